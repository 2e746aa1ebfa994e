/*
 * Represents a reply with a required boolean code on tag 1 and an optional text message on tag 2,
 * and converts it to and from the javame protobuf wire format. Values go through the Builder, and
 * build() throws UninitializedMessageException when setCode was never called, so parsed input
 * without tag 1 fails. The hasMessage flag travels from the builder into the message and decides
 * whether the text is counted in computeSize, written by writeFields and shown by toString.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINPostNewResponse extends AbstractOutputWriter {
	// Field Numbers
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	
	// Fields
	private final boolean code;
	private final String message;
	/**
	 * False when no text was supplied, in which case getMessage returns null.
	 */
	private final boolean hasMessage;
			
	/**
	 * Static and shared by every parse of this class; setUnknownTagHandler replaces it for all
	 * later calls.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}
	
    // MessageInnerClass
    public static class Builder {				
		private boolean hasCode = false;
		private boolean code;
    	public Builder setCode(boolean code) {
    		// setCode(false) still marks the code as set, so false is an accepted value for the
    		// required field.
    		this.code = code;
			hasCode = true;
    		return this;
    	}
    	private boolean hasMessage = false;
		private String message;
    	public Builder setMessage(String message) {
    		this.message = message;
			hasMessage = true;
    		return this;
    	}
        public BINPostNewResponse build() {
            return new BINPostNewResponse(this);
        }    
    }
    
	// Constructor
	private BINPostNewResponse(Builder builder) {
		if (!builder.hasCode) {
				throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +  " code:" + builder.hasCode);

		}
		this.code = builder.code;		this.message = builder.message;
		this.hasMessage = builder.hasMessage;	}

	// Getter 
	public boolean getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public boolean hasMessage() {
		return hasMessage;
	}	public String toString() {
		String retValue = "";
		// Code is always printed; the message only when hasMessage is true.
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		retValue += ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;
		// With code set and no message, the total is just the boolean field for tag 1, since the
		// nested part adds zero here.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}
	/**
	 * No nested fields exist in this message, so this always returns zero.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		
		return messageSize;
				
	}	
	
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Mirrors computeSize: tag 1 always, tag 2 only when hasMessage is true.
		outputWriter.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			outputWriter.writeString(fieldNumberMessage, message);
		}
	}	

	// Parse	
	static BINPostNewResponse parseFields(InputReader inputReader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
		// Loops while the reader returns a positive field number; unrecognised tags are consumed
		// so reading can continue.
		while (nextFieldNumber > 0) {
			boolean found = populateBuilderWithField(inputReader, builder, nextFieldNumber);
			if (!found) {
				// can't read the message, try to skip it
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(inputReader);
		}
		return builder.build();
	}	
				
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}		

			
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean found = true;
		switch (fieldNumber) {
			case fieldNumberCode:
					// Repeated tags overwrite the builder, so the last value read wins.
					builder.setCode(inputReader.readBoolean(fieldNumber));
				break;
			case fieldNumberMessage:
					builder.setMessage(inputReader.readString(fieldNumber));
				break;
			default:
			// Field not found
				found = false;
		}
		return found;
	}	
		
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINPostNewResponse.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse from byte array
	 * 
	 * @param data Byte array with message data
	 * @return message
	 * @throws IOException
	 */
	public static BINPostNewResponse parseFrom(byte[] data) throws IOException {
		InputReader inputReader = new InputReader(data, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	/**
	 * Parse from InputStream
	 * 
	 * @param inputStream Inputstream containing message data
	 * @return message
	 * @throws IOException
	 */
	public static BINPostNewResponse parseFrom(InputStream inputStream) throws IOException {
		InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	/**
	 * Parse from length-delimited InputStream
	 * 
	 * @param inputStream Inputstream containing delimited message data
	 * @return message
	 * @throws IOException
	 */
	public static BINPostNewResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first and reading is capped at that many bytes, so parsing
		// stops at the end of this message.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return parseFields(inputReader);
	}

}
