/*
 * Holds an immutable reply with a required boolean code, an optional message and an optional
 * nested BINUserInfo, and converts it to and from protocol buffer bytes. Builder setters store
 * values and raise presence flags, and build passes them to the private constructor, which
 * requires code. Encoding writes userInfo as a length-prefixed submessage, so computeSize and
 * writeFields both depend on userInfo.computeSize. Decoding reads each userInfo field as raw bytes
 * and rebuilds it through BINUserInfo.Builder inside populateBuilderWithField.
 */
package allinone.network.data.bin;

import java.util.Vector;

public final class BINGetUserInfoResponse extends net.jarlehansen.protobuf.javame.AbstractOutputWriter{
    
    private final static int fieldNumberCode = 1;
    private final static int fieldNumberMessage = 2;
    /**
     * Field 3 holds a nested message rather than a scalar, which is why it is sized separately and
     * parsed from raw bytes.
     */
    private final static int fieldNumberUserInfo = 3;
    
    /**
     * Used by top-level readers and also by the inner readers that decode userInfo, so replacing
     * it through setUnknownTagHandler affects both.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler = net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl.newInstance();
    
    /**
     * @return Builder for BINGetUserInfoResponse
     */
    public final static Builder newBuilder() { return new Builder(); }
    
    private final boolean code;
    private final String message;
    private final boolean hasMessage;
    private final BINUserInfo userInfo;
    private final boolean hasUserInfo;
    
    private BINGetUserInfoResponse(Builder builder) {
            // Only code is required; message and userInfo may both be missing.
            if (!builder.hasCode) { throw new net.jarlehansen.protobuf.javame.UninitializedMessageException("Not all required fields were included (" + false + " = not included in message), "+ " code:" + builder.hasCode); }
            this.code = builder.code;
            this.message = builder.message;
            this.hasMessage = builder.hasMessage;
            this.userInfo = builder.userInfo;
            this.hasUserInfo = builder.hasUserInfo;
    }
	
	
	/**
	 * Getter for field code
	 */
	public final boolean getCode() { return code; }
	
	/**
	 * Getter for field message
	 */
	public final String getMessage() { return message; }
	
	/**
	 * Has field message
	 */
	public final boolean hasMessage() { return hasMessage; }
	
	/**
	 * Getter for field userInfo
	 */
	public final BINUserInfo getUserInfo() { return userInfo; }
	
	/**
	 * Has field userInfo
	 */
	public final boolean hasUserInfo() { return hasUserInfo; }
	
	
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
			retValue += "code = " + code + "   ";
			if (hasMessage) { retValue += "message = " + message + "   "; }
			if (hasUserInfo) { retValue += "userInfo = " + userInfo + "   "; }
		return retValue + ")";
	}

	
	/**
	 * Adds the scalar fields here and leaves userInfo to computeNestedMessageSize, so the total
	 * matches what writeFields emits.
	 */
	public int computeSize()  {
		int totalSize = 0;
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) { totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeStringSize(fieldNumberMessage, message); }
		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int messageSize = 0;
		// computeMessageSize wraps userInfo.computeSize() with the tag and length prefix; this
		// length must equal the one writeFields writes, or a reader would misplace the end of the
		// submessage.
		if (hasUserInfo) { 
				messageSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeMessageSize(fieldNumberUserInfo, userInfo.computeSize()); 
		}
		return messageSize;
	}
	
	
	public void writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter output) throws java.io.IOException  {
			output.writeBoolean(fieldNumberCode, code);
		if (hasMessage) { output.writeString(fieldNumberMessage, message); }
		// The header carrying the submessage byte length has to come first, with the nested fields
		// written inline right after it; this order is what lets a reader find the submessage
		// boundary.
		if (hasUserInfo) {
			output.writeMessage(fieldNumberUserInfo, userInfo.computeSize());
			userInfo.writeFields(output);
		}
	}
    
	/**
	 * Reads fields until the field number is zero or less; a repeated field number overwrites the
	 * earlier value, and build throws if code never arrived.
	 */
	static BINGetUserInfoResponse parseFields(net.jarlehansen.protobuf.javame.input.InputReader input) throws java.io.IOException  {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
        while (fieldNumber > 0) {
            boolean fieldFound = populateBuilderWithField(input, builder, fieldNumber);
            if (!fieldFound) {
                // Skips the content of an unrecognized top-level field so the next tag is read
                // from the right position.
                input.getPreviousTagDataTypeAndReadContent();
            }
            fieldNumber = getNextFieldNumber(input);
        }
        return builder.build();
    }
    
	
    static int getNextFieldNumber(net.jarlehansen.protobuf.javame.input.InputReader input) throws java.io.IOException  {
       return input.getNextFieldNumber();
    }
    
    static boolean populateBuilderWithField(net.jarlehansen.protobuf.javame.input.InputReader input, Builder builder, int fieldNumber) throws java.io.IOException  {
        boolean fieldFound = true;
		switch (fieldNumber) {
			case fieldNumberCode: {
				builder.setCode(input.readBoolean(fieldNumberCode)); 
				break;
			}
			case fieldNumberMessage: {
				builder.setMessage(input.readString(fieldNumberMessage)); 
				break;
			}
			case fieldNumberUserInfo: {
				// readMessages returns the raw bytes of each field 3 occurrence; each element is
				// decoded in turn and passed to setUserInfo, so the last one wins, and an empty
				// vector leaves userInfo unset.
				Vector vcUserInfo = input.readMessages(fieldNumberUserInfo);
				for (int idx = 0; idx < vcUserInfo.size();idx++) {
					byte[] eachBinData = (byte[]) vcUserInfo.elementAt(idx);
					BINUserInfo.Builder builderUserInfo = BINUserInfo.newBuilder();
					boolean boolUserInfo = true;
					// A separate reader over just this element's bytes, so nested field numbers
					// never mix with the outer message.
					net.jarlehansen.protobuf.javame.input.InputReader innerInputReader = new net.jarlehansen.protobuf.javame.input.InputReader(eachBinData, unknownTagHandler);
					int nestedFieldUserInfo;
					// Continues while BINUserInfo.populateBuilderWithField reports a recognized
					// field; the first field number it does not handle, including the end-of-data
					// number, ends the loop, and unlike parseFields nothing here skips content.
					while (boolUserInfo) {
						nestedFieldUserInfo = getNextFieldNumber(innerInputReader);
						boolUserInfo = BINUserInfo.populateBuilderWithField(innerInputReader, builderUserInfo, nestedFieldUserInfo);
					}
					builder.setUserInfo(builderUserInfo.build());
				}
				break;
			}
			default: {
				fieldFound = false;
			}
		}
		return fieldFound;
    }
    
    
    public static void setUnknownTagHandler(net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler) { BINGetUserInfoResponse.unknownTagHandler = unknownTagHandler; }
    
    public static BINGetUserInfoResponse parseFrom(byte[] data) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(data, unknownTagHandler)); }
    public static BINGetUserInfoResponse parseFrom(java.io.InputStream inputStream) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(inputStream, unknownTagHandler)); }
    /**
     * Reads the length prefix and limits parsing to that many bytes, leaving later messages on the
     * stream untouched.
     */
    public static BINGetUserInfoResponse parseDelimitedFrom(java.io.InputStream inputStream) throws java.io.IOException  {
        int size = net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(new net.jarlehansen.protobuf.javame.input.DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
	
    
    /**
     * Builder class for BINGetUserInfoResponse
     */
    public static class Builder {
        
        private boolean code;
        private String message;
        /**
         * userInfo starts null with its flag false, so it is neither sized nor written unless
         * setUserInfo is called.
         */
        private BINUserInfo userInfo;
        
        private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasUserInfo = false;
        
        /**
         * @see Builder
         */
        private Builder() {}
		
		/**
         * @see BINGetUserInfoResponse
         * @param code Field code
         */
        public Builder setCode(boolean code) {
            this.code = code;
            hasCode = true;
            return this;
        }
		
		/**
         * @see BINGetUserInfoResponse
         * @param message Field message
         */
        public Builder setMessage(String message) {
            this.message = message;
            hasMessage = true;
            return this;
        }
		
		/**
         * @see BINGetUserInfoResponse
         * @param userInfo Field userInfo
         */
        public Builder setUserInfo(BINUserInfo userInfo) {
            this.userInfo = userInfo;
            hasUserInfo = true;
            return this;
        }
		
        
        public BINGetUserInfoResponse build() { return new BINGetUserInfoResponse(this); }
        
    }
    
    
}
