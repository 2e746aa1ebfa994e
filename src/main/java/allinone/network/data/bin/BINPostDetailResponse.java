/*
 * Represents a response with a required boolean code, an optional text message, an optional long
 * server time and a list of BINPost entries, and converts it to and from the javame protobuf wire
 * format. Values are collected in the Builder, and build() rejects any builder on which setCode
 * was never called. Parsing reads field numbers one at a time and hands each to
 * populateBuilderWithField, which decodes every post in tag 3 through its own InputReader and
 * BINPost's field parser. computeSize and writeFields apply the same presence checks, so the
 * computed size matches the bytes written.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINPostDetailResponse extends AbstractOutputWriter {
	// Field Numbers
	private static final int fieldNumberCode = 1;
	/**
	 * These numbers are the wire tags used by the parse switch, the size computation and the
	 * writer alike, so changing one changes the format on both the reading and the writing side.
	 */
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberPostList = 3;
	private static final int fieldNumberServerTime = 4;
	
	// Fields
	private final boolean code;
	private final String message;
	/**
	 * Records whether a message was supplied; message and server time are sent and printed only
	 * when their flag is true, and unset values read back as null and 0.
	 */
	private final boolean hasMessage;
	private final Vector postList;
	private final long serverTime;
	private final boolean hasServerTime;
			
	/**
	 * Static and shared by every parse of this class, including the inner readers created for each
	 * post, so replacing it through setUnknownTagHandler affects all later parses.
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
    	private boolean hasPostList = false;
		/**
		 * Starts as an empty Vector, so the built response has a non-null list unless setPostList
		 * is given null.
		 */
		private Vector postList = new Vector<BINPost>();
    	public Builder setPostList(Vector postList) {
    		if (!hasPostList) {
				hasPostList = true;
			}
    		// Stores the caller's Vector itself rather than a copy, so later addElementPostList
    		// calls append to that same Vector.
    		this.postList = postList;
    		return this;
    	}
    
		public Builder addElementPostList(BINPost element) {
			if (!hasPostList) {
				hasPostList = true;
			}
			// Elements keep the order of the calls, and the built message receives this same
			// Vector, so adding through the builder after build also changes that message's list.
			postList.addElement(element);
			return this;
		}
		private boolean hasServerTime = false;
		private long serverTime;
    	public Builder setServerTime(long serverTime) {
    		this.serverTime = serverTime;
			hasServerTime = true;
    		return this;
    	}
        public BINPostDetailResponse build() {
            return new BINPostDetailResponse(this);
        }    
    }
    
	// Constructor
	private BINPostDetailResponse(Builder builder) {
		// Code is the only required field, so parsing input that lacks tag 1 fails here with
		// UninitializedMessageException instead of returning a partial message.
		if (!builder.hasCode) {
				throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +  " code:" + builder.hasCode);

		}
		this.code = builder.code;		this.message = builder.message;		this.hasMessage = builder.hasMessage;		this.postList = builder.postList;
		this.serverTime = builder.serverTime;		this.hasServerTime = builder.hasServerTime;	}

	// Getter 
	public boolean getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public boolean hasMessage() {
		return hasMessage;
	}	public Vector getPostList() {
		return postList;
	}	public long getServerTime() {
		return serverTime;
	}
	public boolean hasServerTime() {
		return hasServerTime;
	}	public String toString() {
		// Code and the post list are always printed, while message and serverTime appear only when
		// set.
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		retValue += "postList = " + this.postList + "   ";
		
		if (this.hasServerTime) {
			retValue += "serverTime = " + this.serverTime + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Sums the encoded size of each present field: with code true, no message and serverTime set,
	 * it adds the boolean for tag 1, skips tag 2, adds the long for tag 4 and then the post list
	 * for tag 3.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		
		if (this.hasServerTime) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberServerTime, this.serverTime);
		}
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}
	private int computeNestedMessageSize() {
		int messageSize = 0;
		
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberPostList, 8, postList);
		
		return messageSize;
				
	}	
	
	/**
	 * Writes tags in the order 1, 2, 3, 4 under the same presence conditions as computeSize, so a
	 * size computed beforehand agrees with what is written.
	 */
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			outputWriter.writeString(fieldNumberMessage, message);
		}
		outputWriter.writeList(fieldNumberPostList, 8, postList);
		if (this.hasServerTime) {
			outputWriter.writeLong(fieldNumberServerTime, this.serverTime);
		}
	}	

	// Parse	
	static BINPostDetailResponse parseFields(InputReader inputReader) throws IOException {
		// The loop runs while the reader returns a positive field number and stops at the first
		// one that is not.
		int nextFieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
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
					// A repeated tag calls the setter again, so the last value read wins.
					builder.setCode(inputReader.readBoolean(fieldNumber));
				break;
			case fieldNumberMessage:
					builder.setMessage(inputReader.readString(fieldNumber));
				break;
			case fieldNumberPostList:
					// Each element comes back as the raw bytes of one post, which are decoded
					// separately below.
					Vector vcPostList = inputReader.readMessages(fieldNumberPostList);
					for (int i = 0 ; i < vcPostList.size() ; i ++) {
						byte[] eachBinData = (byte[])vcPostList.elementAt(i);
						BINPost.Builder builderPostList = BINPost.newBuilder();
							
						InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
						int nestedFieldPostList = 0;
						boolean boolPostList = true;
						// Keeps feeding field numbers to BINPost's parser until it returns false,
						// then builds that post and appends it.
						while (boolPostList) {
							nestedFieldPostList = getNextFieldNumber(innerInputReader);
							boolPostList = BINPost.populateBuilderWithField(innerInputReader, builderPostList, nestedFieldPostList);
						}
						builder.addElementPostList(builderPostList.build());
					}
				break;
			case fieldNumberServerTime:
					builder.setServerTime(inputReader.readLong(fieldNumber));
				break;
			default:
			// Field not found
				found = false;
		}
		return found;
	}	
		
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINPostDetailResponse.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse from byte array
	 * 
	 * @param data Byte array with message data
	 * @return message
	 * @throws IOException
	 */
	public static BINPostDetailResponse parseFrom(byte[] data) throws IOException {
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
	public static BINPostDetailResponse parseFrom(InputStream inputStream) throws IOException {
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
	public static BINPostDetailResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The size prefix is read first and the stream is capped at that many bytes, so parsing
		// stops at the end of this message.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return parseFields(inputReader);
	}

}
