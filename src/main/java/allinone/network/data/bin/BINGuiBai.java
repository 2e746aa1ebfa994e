/*
 * Holds an immutable message of three required int fields, card, dstUid and phomId, and converts
 * it to and from protocol buffer bytes. Each Builder setter stores a value and flags it, and build
 * passes the builder to the private constructor, which throws unless all three flags are set.
 * Because no field is optional, toString, computeSize and writeFields handle every field
 * unconditionally, and parseFields fills a Builder field by field before that same check runs.
 */
package allinone.network.data.bin;

public final class BINGuiBai extends net.jarlehansen.protobuf.javame.AbstractOutputWriter{
    
    /**
     * Wire field numbers 1 to 3, shared by the parse switch, the size calculation and writeFields.
     */
    private final static int fieldNumberCard = 1;
    private final static int fieldNumberDstUid = 2;
    private final static int fieldNumberPhomId = 3;
    
    /**
     * Passed to every InputReader this class creates; replacing it through setUnknownTagHandler
     * affects only later parses.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler = net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl.newInstance();
    
    /**
     * @return Builder for BINGuiBai
     */
    public final static Builder newBuilder() { return new Builder(); }
    
    private final int card;
    private final int dstUid;
    private final int phomId;
    
    private BINGuiBai(Builder builder) {
            // The text reports each flag, so a builder missing only dstUid produces " card:true
            // dstUid:false phomId:true"; an explicit 0 counts as present because only the flags
            // are tested.
            if (!builder.hasCard || !builder.hasDstUid || !builder.hasPhomId) { throw new net.jarlehansen.protobuf.javame.UninitializedMessageException("Not all required fields were included (" + false + " = not included in message), "+ " card:" + builder.hasCard + " dstUid:" + builder.hasDstUid + " phomId:" + builder.hasPhomId); }
            this.card = builder.card;
            this.dstUid = builder.dstUid;
            this.phomId = builder.phomId;
    }
	
	
	/**
	 * Getter for field card
	 */
	public final int getCard() { return card; }
	
	/**
	 * Getter for field dstUid
	 */
	public final int getDstUid() { return dstUid; }
	
	/**
	 * Getter for field phomId
	 */
	public final int getPhomId() { return phomId; }
	
	
	/**
	 * With card 5, dstUid 100 and phomId 2 this yields "allinone.network.data.bin.BINGuiBai(card =
	 * 5   dstUid = 100   phomId = 2   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
			retValue += "card = " + card + "   ";
			retValue += "dstUid = " + dstUid + "   ";
			retValue += "phomId = " + phomId + "   ";
		return retValue + ")";
	}

	
	/**
	 * Each field costs a one-byte tag plus its varint; with card 5, dstUid 100 and phomId 2, all
	 * under 128 and so one byte each, the total is 2 + 2 + 2 = 6 bytes.
	 */
	public int computeSize()  {
		int totalSize = 0;
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberCard, card);
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberDstUid, dstUid);
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberPhomId, phomId);
		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}
	
	
	/**
	 * Writes all three fields in field-number order; computeSize counts exactly these three, so
	 * the two must change together.
	 */
	public void writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter output) throws java.io.IOException  {
			output.writeInt(fieldNumberCard, card);
			output.writeInt(fieldNumberDstUid, dstUid);
			output.writeInt(fieldNumberPhomId, phomId);
	}
    
	/**
	 * Reads until the field number is zero or less; a repeated field keeps its last value, and
	 * build throws UninitializedMessageException if the input lacked any of the three fields.
	 */
	static BINGuiBai parseFields(net.jarlehansen.protobuf.javame.input.InputReader input) throws java.io.IOException  {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
        while (fieldNumber > 0) {
            boolean fieldFound = populateBuilderWithField(input, builder, fieldNumber);
            // Consumes an unrecognized field's content so the following tag is read from the
            // correct position.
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
     * Returns false for any number outside 1 to 3, which makes parseFields skip that field.
     */
    static boolean populateBuilderWithField(net.jarlehansen.protobuf.javame.input.InputReader input, Builder builder, int fieldNumber) throws java.io.IOException  {
        boolean fieldFound = true;
		switch (fieldNumber) {
			case fieldNumberCard: {
				builder.setCard(input.readInt(fieldNumberCard)); 
				break;
			}
			case fieldNumberDstUid: {
				builder.setDstUid(input.readInt(fieldNumberDstUid)); 
				break;
			}
			case fieldNumberPhomId: {
				builder.setPhomId(input.readInt(fieldNumberPhomId)); 
				break;
			}
			default: {
				fieldFound = false;
			}
		}
		return fieldFound;
    }
    
    
    public static void setUnknownTagHandler(net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler) { BINGuiBai.unknownTagHandler = unknownTagHandler; }
    
    public static BINGuiBai parseFrom(byte[] data) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(data, unknownTagHandler)); }
    public static BINGuiBai parseFrom(java.io.InputStream inputStream) throws java.io.IOException  { return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(inputStream, unknownTagHandler)); }
    /**
     * Reads the length prefix, then bounds the reader to that many bytes so consecutive messages
     * on one stream can be read one at a time.
     */
    public static BINGuiBai parseDelimitedFrom(java.io.InputStream inputStream) throws java.io.IOException  {
        int size = net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(new net.jarlehansen.protobuf.javame.input.DelimitedInputStream(inputStream, size), unknownTagHandler));
    }
	
    
    /**
     * Builder class for BINGuiBai
     */
    public static class Builder {
        
        /**
         * Values start at 0 with every flag false; setters can be chained in any order, and a
         * later call to the same setter replaces the earlier value.
         */
        private int card;
        private int dstUid;
        private int phomId;
        
        private boolean hasCard = false;
		private boolean hasDstUid = false;
		private boolean hasPhomId = false;
        
        /**
         * @see Builder
         */
        private Builder() {}
		
		/**
         * @see BINGuiBai
         * @param card Field card
         */
        public Builder setCard(int card) {
            this.card = card;
            hasCard = true;
            return this;
        }
		
		/**
         * @see BINGuiBai
         * @param dstUid Field dstUid
         */
        public Builder setDstUid(int dstUid) {
            this.dstUid = dstUid;
            hasDstUid = true;
            return this;
        }
		
		/**
         * @see BINGuiBai
         * @param phomId Field phomId
         */
        public Builder setPhomId(int phomId) {
            this.phomId = phomId;
            hasPhomId = true;
            return this;
        }
		
        
        public BINGuiBai build() { return new BINGuiBai(this); }
        
    }
    
    
}
