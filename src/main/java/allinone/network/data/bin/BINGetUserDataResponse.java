/*
 * Holds an immutable reply made of a required boolean code plus an optional message, cash,
 * imageData and uid, and converts it to and from protocol buffer bytes. Values enter through the
 * Builder, whose setters also raise a presence flag for each field. build copies values and flags
 * into the private constructor, which rejects a builder that has no code. The presence flags then
 * decide which optional fields toString, computeSize and writeFields include, so an unset field is
 * left out rather than sent as a default. Parsing runs the other way: parseFrom or
 * parseDelimitedFrom wraps the input in an InputReader, and parseFields feeds each field into a
 * fresh Builder before building.
 */
package allinone.network.data.bin;

public final class BINGetUserDataResponse extends net.jarlehansen.protobuf.javame.AbstractOutputWriter{
    
    /**
     * Wire field numbers; the same constants drive the switch in populateBuilderWithField and the
     * writes in writeFields, so changing one changes the encoded format for both reading and
     * writing.
     */
    private final static int fieldNumberCode = 1;
    private final static int fieldNumberMessage = 2;
    private final static int fieldNumberCash = 3;
    private final static int fieldNumberImageData = 4;
    private final static int fieldNumberUid = 5;
    
    /**
     * Shared by every parse entry point of this class and handed to each InputReader when it is
     * created, so a replacement through setUnknownTagHandler affects only readers made afterwards.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler = net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl.newInstance();
    
    /**
     * @return Builder for BINGetUserDataResponse
     */
    public final static Builder newBuilder() { return new Builder(); }
    
    private final boolean code;
    private final String message;
    /**
     * Presence flags for the optional fields; when a flag is false its value stays at the builder
     * default (null or 0) and is neither printed nor serialized.
     */
    private final boolean hasMessage;
    private final long cash;
    private final boolean hasCash;
    private final String imageData;
    private final boolean hasImageData;
    private final int uid;
    private final boolean hasUid;
    
    private BINGetUserDataResponse(Builder builder) {
            // Only code is required; a builder with just setCash(5) fails here with a text ending
            // in " code:false", while every optional field may be absent.
            if (!builder.hasCode) { throw new net.jarlehansen.protobuf.javame.UninitializedMessageException("Not all required fields were included (" + false + " = not included in message), "+ " code:" + builder.hasCode); }
            this.code = builder.code;
            this.message = builder.message;
            this.hasMessage = builder.hasMessage;
            this.cash = builder.cash;
            this.hasCash = builder.hasCash;
            this.imageData = builder.imageData;
            this.hasImageData = builder.hasImageData;
            this.uid = builder.uid;
            this.hasUid = builder.hasUid;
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
	 * Getter for field cash
	 */
	public final long getCash() { return cash; }
	
	/**
	 * Has field cash
	 */
	public final boolean hasCash() { return hasCash; }
	
	/**
	 * Getter for field imageData
	 */
	public final String getImageData() { return imageData; }
	
	/**
	 * Has field imageData
	 */
	public final boolean hasImageData() { return hasImageData; }
	
	/**
	 * Getter for field uid
	 */
	public final int getUid() { return uid; }
	
	/**
	 * Has field uid
	 */
	public final boolean hasUid() { return hasUid; }
	
	
	/**
	 * Builds a one-line dump of the class name and each present field, each followed by three
	 * spaces; with code true and only cash 5 set it gives
	 * "allinone.network.data.bin.BINGetUserDataResponse(code = true   cash = 5   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
			retValue += "code = " + code + "   ";
			if (hasMessage) { retValue += "message = " + message + "   "; }
			if (hasCash) { retValue += "cash = " + cash + "   "; }
			if (hasImageData) { retValue += "imageData = " + imageData + "   "; }
			if (hasUid) { retValue += "uid = " + uid + "   "; }
		return retValue + ")";
	}

	
	/**
	 * Sums the encoded size of exactly the fields writeFields emits, under the same presence
	 * tests, so the two must stay in step; a response with only code set needs a one-byte tag plus
	 * a one-byte boolean, two bytes in total.
	 */
	public int computeSize()  {
		int totalSize = 0;
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) { totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeStringSize(fieldNumberMessage, message); }
		if (hasCash) { totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeLongSize(fieldNumberCash, cash); }
		if (hasImageData) { totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeStringSize(fieldNumberImageData, imageData); }
		if (hasUid) { totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberUid, uid); }
		return totalSize + computeNestedMessageSize();
	}
	
	/**
	 * Returns zero because none of this message's fields is a nested message.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}
	
	
	/**
	 * Writes fields in field-number order: code unconditionally and the rest only when their flag
	 * is set.
	 */
	public void writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter output) throws java.io.IOException  {
			output.writeBoolean(fieldNumberCode, code);
		if (hasMessage) { output.writeString(fieldNumberMessage, message); }
		if (hasCash) { output.writeLong(fieldNumberCash, cash); }
		if (hasImageData) { output.writeString(fieldNumberImageData, imageData); }
		if (hasUid) { output.writeInt(fieldNumberUid, uid); }
	}
    
	/**
	 * Reads field numbers until getNextFieldNumber returns zero or less, which ends the message; a
	 * repeated field number calls its setter again, so the last value wins, and build throws at
	 * the end if code never arrived.
	 */
	static BINGetUserDataResponse parseFields(net.jarlehansen.protobuf.javame.input.InputReader input) throws java.io.IOException  {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
        while (fieldNumber > 0) {
            boolean fieldFound = populateBuilderWithField(input, builder, fieldNumber);
            if (!fieldFound) {
                // Consumes the content of an unrecognized field so the reader stays aligned on the
                // next tag; otherwise those unread bytes would be decoded as the next tag.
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
     * Returns false only for field numbers outside 1 to 5, which tells parseFields to skip that
     * field; recognized fields go through the Builder setters, so their presence flags are raised
     * as well.
     */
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
			case fieldNumberCash: {
				builder.setCash(input.readLong(fieldNumberCash)); 
				break;
			}
			case fieldNumberImageData: {
				builder.setImageData(input.readString(fieldNumberImageData)); 
				break;
			}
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
    
    
    public static void setUnknownTagHandler(net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler) { BINGetUserDataResponse.unknownTagHandler = unknownTagHandler; }
    
    public static BINGetUserDataResponse parseFrom(byte[] data) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(data, unknownTagHandler)); }
    public static BINGetUserDataResponse parseFrom(java.io.InputStream inputStream) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(inputStream, unknownTagHandler)); }
    /**
     * Reads the length prefix first and limits reading to that many bytes, so several messages can
     * follow one another on the same stream.
     */
    public static BINGetUserDataResponse parseDelimitedFrom(java.io.InputStream inputStream) throws java.io.IOException  {
        int size = net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(new net.jarlehansen.protobuf.javame.input.DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
	
    
    /**
     * Builder class for BINGetUserDataResponse
     */
    public static class Builder {
        
        /**
         * Values start at Java defaults (false, null, 0) with every flag false; setters may be
         * called in any order and any number of times, each returns the builder for chaining, and
         * build can be called again to make further objects from the same state.
         */
        private boolean code;
        private String message;
        private long cash;
        private String imageData;
        private int uid;
        
        private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasCash = false;
		private boolean hasImageData = false;
		private boolean hasUid = false;
        
        /**
         * @see Builder
         */
        private Builder() {}
		
		/**
         * @see BINGetUserDataResponse
         * @param code Field code
         */
        public Builder setCode(boolean code) {
            this.code = code;
            hasCode = true;
            return this;
        }
		
		/**
         * @see BINGetUserDataResponse
         * @param message Field message
         */
        public Builder setMessage(String message) {
            this.message = message;
            hasMessage = true;
            return this;
        }
		
		/**
         * @see BINGetUserDataResponse
         * @param cash Field cash
         */
        public Builder setCash(long cash) {
            this.cash = cash;
            hasCash = true;
            return this;
        }
		
		/**
         * @see BINGetUserDataResponse
         * @param imageData Field imageData
         */
        public Builder setImageData(String imageData) {
            this.imageData = imageData;
            hasImageData = true;
            return this;
        }
		
		/**
         * @see BINGetUserDataResponse
         * @param uid Field uid
         */
        public Builder setUid(int uid) {
            this.uid = uid;
            hasUid = true;
            return this;
        }
		
        
        /**
         * Hands this builder to the private constructor, where the check for code takes place.
         */
        public BINGetUserDataResponse build() { return new BINGetUserDataResponse(this); }
        
    }
    
    
}
