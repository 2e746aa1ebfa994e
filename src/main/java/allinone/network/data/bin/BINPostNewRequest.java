/*
 * Represents a request holding a single required text message on tag 1, and converts it to and
 * from the javame protobuf wire format. The Builder collects the text, and build() throws
 * UninitializedMessageException if setMessage was never called; this also applies to parsed input
 * lacking tag 1. Parsing loops over field numbers, keeps tag 1 and skips any other tag, and
 * computeSize and writeFields both treat the message as always present.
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

public final class BINPostNewRequest extends AbstractOutputWriter {
	// Field Numbers
	private static final int fieldNumberMessage = 1;
	
	// Fields
	private final String message;
			
	/**
	 * Static and shared by all parses of this class, so setUnknownTagHandler swaps it for every
	 * later call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}
	
    // MessageInnerClass
    public static class Builder {				
		private boolean hasMessage = false;
		private String message;
    	public Builder setMessage(String message) {
    		// Calling again replaces the earlier text, and passing null still marks the field as
    		// set.
    		this.message = message;
			hasMessage = true;
    		return this;
    	}
        public BINPostNewRequest build() {
            return new BINPostNewRequest(this);
        }    
    }
    
	// Constructor
	private BINPostNewRequest(Builder builder) {
		if (!builder.hasMessage) {
				throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " message:" + builder.hasMessage);

		}
		this.message = builder.message;	}

	// Getter 
	public String getMessage() {
		return message;
	}
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// The message is printed unconditionally because the constructor guarantees it was set.
		retValue += "message = " + this.message + "   ";
		retValue += ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;
		// Counted without a presence check, since a built instance always has its message.
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}
	/**
	 * This message has no nested fields, so this always returns zero.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		
		return messageSize;
				
	}	
	
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Matches computeSize by writing tag 1 unconditionally.
		outputWriter.writeString(fieldNumberMessage, message);
	}	

	// Parse	
	static BINPostNewRequest parseFields(InputReader inputReader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
		// Runs while the reader yields positive field numbers; an unknown tag is consumed so the
		// loop can move on to the next one.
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
			case fieldNumberMessage:
					// If tag 1 appears more than once, each read overwrites the builder, so the
					// last text wins.
					builder.setMessage(inputReader.readString(fieldNumber));
				break;
			default:
			// Field not found
				found = false;
		}
		return found;
	}	
		
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINPostNewRequest.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse from byte array
	 * 
	 * @param data Byte array with message data
	 * @return message
	 * @throws IOException
	 */
	public static BINPostNewRequest parseFrom(byte[] data) throws IOException {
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
	public static BINPostNewRequest parseFrom(InputStream inputStream) throws IOException {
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
	public static BINPostNewRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix first and limits reading to that many bytes, so parsing ends at
		// this message's boundary instead of running to the end of the stream.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return parseFields(inputReader);
	}

}
