/*
 * Represents a request with three required text fields, cp, id and os, on tags 1 to 3, and
 * converts it to and from the javame protobuf wire format. The Builder records which setters were
 * called, and build() throws UninitializedMessageException unless all three were, so parsed input
 * missing any of those tags also fails. Because every field is required, computeSize, writeFields
 * and toString handle all three without presence checks, in tag order.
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

public final class BINPushRequest extends AbstractOutputWriter {
	// Field Numbers
	private static final int fieldNumberCp = 1;
	private static final int fieldNumberId = 2;
	private static final int fieldNumberOs = 3;
	
	// Fields
	private final String cp;
	private final String id;
	private final String os;
			
	/**
	 * Static and shared by all parses of this class, so changing it through setUnknownTagHandler
	 * affects every later parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}
	
    // MessageInnerClass
    public static class Builder {				
		/**
		 * Each has-flag only records that its setter ran; a null value passed in still counts as
		 * set.
		 */
		private boolean hasCp = false;
		private String cp;
    	public Builder setCp(String cp) {
    		this.cp = cp;
			hasCp = true;
    		return this;
    	}
    	private boolean hasId = false;
		private String id;
    	public Builder setId(String id) {
    		this.id = id;
			hasId = true;
    		return this;
    	}
    	private boolean hasOs = false;
		private String os;
    	public Builder setOs(String os) {
    		this.os = os;
			hasOs = true;
    		return this;
    	}
        public BINPushRequest build() {
            return new BINPushRequest(this);
        }    
    }
    
	// Constructor
	private BINPushRequest(Builder builder) {
		// The exception text lists every flag; for example, with only cp and os set it ends in
		// cp:true id:false os:true, which shows which tag was missing.
		if (!builder.hasCp || !builder.hasId || !builder.hasOs) {
				throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +  " cp:" + builder.hasCp + " id:" + builder.hasId + " os:" + builder.hasOs);

		}
		this.cp = builder.cp;		this.id = builder.id;		this.os = builder.os;	}

	// Getter 
	public String getCp() {
		return cp;
	}	public String getId() {
		return id;
	}	public String getOs() {
		return os;
	}
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// All three fields are printed unconditionally, since the constructor guarantees each was
		// set.
		retValue += "cp = " + this.cp + "   ";
		retValue += "id = " + this.id + "   ";
		retValue += "os = " + this.os + "   ";
		retValue += ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;
		// Sums the three string fields in tag order, and the nested part adds nothing here.
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCp, cp);		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberId, id);		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberOs, os);
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}
	/**
	 * No nested fields exist, so this always returns zero.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		
		return messageSize;
				
	}	
	
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Writes tags 1, 2 and 3 in order, matching the sizes counted in computeSize.
		outputWriter.writeString(fieldNumberCp, cp);		outputWriter.writeString(fieldNumberId, id);		outputWriter.writeString(fieldNumberOs, os);
	}	

	// Parse	
	static BINPushRequest parseFields(InputReader inputReader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
		// Runs while the reader yields positive field numbers; unknown tags are consumed and the
		// loop continues.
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
			case fieldNumberCp:
					// A repeated tag calls the setter again, so the last value read wins.
					builder.setCp(inputReader.readString(fieldNumber));
				break;
			case fieldNumberId:
					builder.setId(inputReader.readString(fieldNumber));
				break;
			case fieldNumberOs:
					builder.setOs(inputReader.readString(fieldNumber));
				break;
			default:
			// Field not found
				found = false;
		}
		return found;
	}	
		
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINPushRequest.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse from byte array
	 * 
	 * @param data Byte array with message data
	 * @return message
	 * @throws IOException
	 */
	public static BINPushRequest parseFrom(byte[] data) throws IOException {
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
	public static BINPushRequest parseFrom(InputStream inputStream) throws IOException {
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
	public static BINPushRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first and reading is limited to that many bytes, so parsing
		// ends at this message's boundary.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return parseFields(inputReader);
	}

}
