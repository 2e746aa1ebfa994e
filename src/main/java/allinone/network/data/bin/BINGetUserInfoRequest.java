/*
 * Holds an immutable request carrying a single required uid and converts it to and from protocol
 * buffer bytes. The Builder records uid together with a presence flag, the private constructor
 * refuses to build without it, and computeSize, writeFields and the parse methods encode and
 * decode that one field.
 */
package allinone.network.data.bin;

public final class BINGetUserInfoRequest extends net.jarlehansen.protobuf.javame.AbstractOutputWriter{
    
    /**
     * uid travels as field number 1; both the parse switch and writeFields use this constant.
     */
    private final static int fieldNumberUid = 1;
    
    /**
     * Shared by all parse entry points and passed to each new InputReader, so setUnknownTagHandler
     * changes only readers created after the call.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler = net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl.newInstance();
    
    /**
     * @return Builder for BINGetUserInfoRequest
     */
    public final static Builder newBuilder() { return new Builder(); }
    
    private final int uid;
    
    private BINGetUserInfoRequest(Builder builder) {
            // Rejects a builder whose setUid was never called, so every built instance has a uid;
            // an explicit uid of 0 passes, because the check tests the flag and not the value.
            if (!builder.hasUid) { throw new net.jarlehansen.protobuf.javame.UninitializedMessageException("Not all required fields were included (" + false + " = not included in message), "+ " uid:" + builder.hasUid); }
            this.uid = builder.uid;
    }
	
	
	/**
	 * Getter for field uid
	 */
	public final int getUid() { return uid; }
	
	
	/**
	 * With uid 7 this yields "allinone.network.data.bin.BINGetUserInfoRequest(uid = 7   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
			retValue += "uid = " + uid + "   ";
		return retValue + ")";
	}

	
	public int computeSize()  {
		int totalSize = 0;
		// The size is the tag plus the varint value; uid 300 takes one tag byte and two value
		// bytes, three in total.
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}
	
	
	public void writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter output) throws java.io.IOException  {
			output.writeInt(fieldNumberUid, uid);
	}
    
	/**
	 * Loops until the field number is zero or less; unknown fields are skipped at the next branch,
	 * a repeated uid keeps the last value, and build throws if no uid was read.
	 */
	static BINGetUserInfoRequest parseFields(net.jarlehansen.protobuf.javame.input.InputReader input) throws java.io.IOException  {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
        while (fieldNumber > 0) {
            boolean fieldFound = populateBuilderWithField(input, builder, fieldNumber);
            if (!fieldFound) {
                input.getPreviousTagDataTypeAndReadContent();
            }
            fieldNumber = getNextFieldNumber(input);
        }
        return builder.build();
    }
    
	
    static int getNextFieldNumber(net.jarlehansen.protobuf.javame.input.InputReader input) throws java.io.IOException  {
       return input.getNextFieldNumber();
    }
    
    /**
     * Returns false for any field number other than 1, so parseFields skips that field's content.
     */
    static boolean populateBuilderWithField(net.jarlehansen.protobuf.javame.input.InputReader input, Builder builder, int fieldNumber) throws java.io.IOException  {
        boolean fieldFound = true;
		switch (fieldNumber) {
			case fieldNumberUid: {
				builder.setUid(input.readInt(fieldNumberUid)); 
				break;
			}
			default: {
				fieldFound = false;
			}
		}
		return fieldFound;
    }
    
    
    public static void setUnknownTagHandler(net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler) { BINGetUserInfoRequest.unknownTagHandler = unknownTagHandler; }
    
    public static BINGetUserInfoRequest parseFrom(byte[] data) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(data, unknownTagHandler)); }
    public static BINGetUserInfoRequest parseFrom(java.io.InputStream inputStream) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(inputStream, unknownTagHandler)); }
    /**
     * Reads the length prefix, then restricts the reader to that many bytes so the following
     * message on the stream stays unread.
     */
    public static BINGetUserInfoRequest parseDelimitedFrom(java.io.InputStream inputStream) throws java.io.IOException  {
        int size = net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(new net.jarlehansen.protobuf.javame.input.DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
	
    
    /**
     * Builder class for BINGetUserInfoRequest
     */
    public static class Builder {
        
        private int uid;
        
        /**
         * Stays false until setUid runs, and the constructor checks it.
         */
        private boolean hasUid = false;
        
        /**
         * @see Builder
         */
        private Builder() {}
		
		/**
         * @see BINGetUserInfoRequest
         * @param uid Field uid
         */
        public Builder setUid(int uid) {
            this.uid = uid;
            hasUid = true;
            return this;
        }
		
        
        public BINGetUserInfoRequest build() { return new BINGetUserInfoRequest(this); }
        
    }
    
    
}
