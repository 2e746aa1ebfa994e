/*
 * Holds one immutable message with a required boolean code and seven optional fields, each
 * optional one paired with a has-flag that records whether it was set. Values get in only through
 * the nested Builder: callers or parseFields fill it, and build hands it to the private
 * constructor, which rejects a builder that never set code. computeSize and writeFields walk the
 * same fields under the same has-flags, so the reported size matches the bytes written. The parse
 * entry points wrap their input in an InputReader that uses a class-wide unknown-tag handler, and
 * feed it tag by tag into a fresh Builder.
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

public final class BINLostResponse extends AbstractOutputWriter
{
    /**
     * code has no has-flag in this class because it is always present once an instance exists: the
     * constructor refuses builders without it.
     */
    private final boolean code;
    private static final int fieldNumberCode = 1;
    
    private final String message;
    private final boolean hasMessage;
    private static final int fieldNumberMessage = 2;
    
    private final int matchID;
    private final boolean hasMatchID;
    private static final int fieldNumberMatchID = 3;

    private final int srcUid;
    private final boolean hasSrcUid;
    private static final int fieldNumberSrcUid = 4;
    
    private final String srcName;
    private final boolean hasSrcName;
    private static final int fieldNumberSrcName = 5;
    
    private final int ownerMoney;
    private final boolean hasOwnerMoney;
    private static final int fieldNumberOwnerMoney = 7;
    
    private final int playerMoney;
    private final boolean hasPlayerMoney;
    private static final int fieldNumberPlayerMoney = 8;
    
    private final int dstUid;
    private final boolean hasDstUid;
    /**
     * Field numbers do not follow declaration order: dstUid uses 6 while ownerMoney and
     * playerMoney use 7 and 8. Only these numbers, not field order, match values on the wire, so
     * renumbering one makes this class unable to read data written with the old number.
     */
    private static final int fieldNumberDstUid = 6;
    
    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINLostResponse(Builder builder)
    {
        // Only code is checked, so any mix of optional fields is accepted, including none. For
        // parsed input with no field 1, this throws from build, so the parse fails instead of
        // returning a message with a default code.
        if (!builder.hasCode) { throw new UninitializedMessageException(
                "Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode); }

        this.code = builder.code;

        // Optional values are copied together with their flags. An unset field keeps the builder
        // default (null for strings, 0 for ints), and its flag is false.
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.matchID = builder.matchID;
        this.hasMatchID = builder.hasMatchID;
        this.srcUid = builder.srcUid;
        this.hasSrcUid = builder.hasSrcUid;
        this.srcName = builder.srcName;
        this.hasSrcName = builder.hasSrcName;
        this.dstUid = builder.dstUid;
        this.hasDstUid = builder.hasDstUid;
        this.ownerMoney = builder.ownerMoney;
        this.hasOwnerMoney = builder.hasOwnerMoney;
        this.playerMoney = builder.playerMoney;
        this.hasPlayerMoney = builder.hasPlayerMoney;
    }

    public boolean getCode()
    {
        return code;
    }

    /**
     * Returns null when no message was set; check hasMessage to tell an absent value from a set
     * one.
     */
    public String getMessage()
    {
        return message;
    }

    public boolean hasMessage()
    {
        return hasMessage;
    }

    /**
     * Like the other int getters, this returns 0 when the field was absent, so a 0 alone does not
     * show the field was sent.
     */
    public int getMatchID()
    {
        return matchID;
    }

    public boolean hasMatchID()
    {
        return hasMatchID;
    }

    public int getSrcUid()
    {
        return srcUid;
    }

    public boolean hasSrcUid()
    {
        return hasSrcUid;
    }
    public int getOwnerMoney()
    {
        return ownerMoney;
    }

    public boolean hasOwnerMoney()
    {
        return hasOwnerMoney;
    }
    
    public int getPlayerMoney()
    {
        return playerMoney;
    }

    public boolean hasPlayerMoney()
    {
        return hasPlayerMoney;
    }

    public String getSrcName()
    {
        return srcName;
    }

    public boolean hasSrcName()
    {
        return hasSrcName;
    }

    public int getDstUid()
    {
        return dstUid;
    }

    public boolean hasDstUid()
    {
        return hasDstUid;
    }

    
    /**
     * Builds text with code always first and each optional field only when its flag is set, each
     * followed by three spaces. For example, code true with only matchID 5 gives
     * "allinone.network.data.bin.BINLostResponse(code = true   matchID = 5   )".
     */
    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "code = " + this.code + "   ";
        if (this.hasMessage) {
            retValue += "message = " + this.message + "   ";
        }

        if (this.hasMatchID) {
            retValue += "matchID = " + this.matchID + "   ";
        }
        
        if (this.hasSrcUid) {
            retValue += "srcUid = " + this.srcUid + "   ";
        }
        
        if (this.hasSrcName) {
            retValue += "srcName = " + this.srcName + "   ";
        }
        
        if (this.hasDstUid) {
            retValue += "dstUid = " + this.dstUid + "   ";
        }
        
        if (this.hasOwnerMoney) {
            retValue += "ownerMoney = " + this.ownerMoney + "   ";
        }
        
        if (this.hasPlayerMoney) {
            retValue += "playerMoney = " + this.playerMoney + "   ";
        }

        return retValue + ")";
    }

    /**
     * Sums the encoded size of each field that writeFields will emit. The conditions here must
     * stay identical to those in writeFields, or the size would disagree with the written bytes.
     * In standard protobuf encoding, code alone takes two bytes: one for the tag and one for the
     * value.
     */
    public int computeSize()
    {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);

        if (this.hasMessage) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
        }

        if (this.hasMatchID) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, this.matchID);
        }
        
        if (this.hasSrcUid) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSrcUid, this.srcUid);
        }
        
        if (this.hasSrcName) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSrcName, this.srcName);
        }

        if (this.hasDstUid) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDstUid, this.dstUid);
        }
        
        if (this.hasOwnerMoney) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOwnerMoney, this.ownerMoney);
        }
        if (this.hasPlayerMoney) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPlayerMoney, this.playerMoney);
        }
        
        // Always adds 0 here, since this message has no nested message fields.
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        int totalSize = 0;

        return totalSize;
    }

    /**
     * Writes code unconditionally and each optional field only when flagged, in ascending
     * field-number order, which is why dstUid (6) comes before ownerMoney (7).
     */
    public void writeFields(OutputWriter writer) throws IOException
    {
        writer.writeBoolean(fieldNumberCode, this.code);

        if (this.hasMessage) {
            writer.writeString(fieldNumberMessage, this.message);
        }

        if (this.hasMatchID) {
            writer.writeInt(fieldNumberMatchID, this.matchID);
        }

        if (this.hasSrcUid) {
            writer.writeInt(fieldNumberSrcUid, this.srcUid);
        }
        
        if (this.hasSrcName) {
            writer.writeString(fieldNumberSrcName, this.srcName);
        }

        if (this.hasDstUid) {
            writer.writeInt(fieldNumberDstUid, this.dstUid);
        }

        if (this.hasOwnerMoney) {
            writer.writeInt(fieldNumberOwnerMoney, this.ownerMoney);
        }
        
        if (this.hasPlayerMoney) {
            writer.writeInt(fieldNumberPlayerMoney, this.playerMoney);
        }
        
    }

    /**
     * Reads tags until getNextFieldNumber returns a value not above 0, then builds. A field seen
     * twice is set twice, so the later value wins.
     */
    static BINLostResponse parseFields(InputReader reader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        while (nextFieldNumber > 0) {
            // For an unrecognized field number the switch returns false. The reader then consumes
            // that field's content so the next tag read starts after it rather than inside its
            // data.
            if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
                reader.getPreviousTagDataTypeAndReadContent();
            }

            nextFieldNumber = getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException
    {
        return reader.getNextFieldNumber();
    }

    /**
     * Returns true when fieldNumber matches one of the eight known numbers and the value was
     * stored. The read method must match the type written for that number: boolean for 1, string
     * for 2 and 5, int for the rest.
     */
    static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException
    {
        boolean fieldFound = true;

        switch (fieldNumber) {
        case fieldNumberCode:
            builder.setCode(reader.readBoolean(fieldNumber));
            break;
        case fieldNumberMessage:
            builder.setMessage(reader.readString(fieldNumber));
            break;
        case fieldNumberMatchID:
            builder.setMatchID(reader.readInt(fieldNumber));
            break;
        case fieldNumberSrcUid:
            builder.setSrcUid(reader.readInt(fieldNumber));
            break;
        case fieldNumberSrcName:
            builder.setSrcName(reader.readString(fieldNumber));
            break;
        case fieldNumberDstUid:
            builder.setDstUid(reader.readInt(fieldNumber));
            break;
        case fieldNumberOwnerMoney:
            builder.setOwnerMoney(reader.readInt(fieldNumber));
            break;
        case fieldNumberPlayerMoney:
            builder.setPlayerMoney(reader.readInt(fieldNumber));
            break;
        default:
            fieldFound = false;
            break;
        }

        return fieldFound;
    }

    /**
     * Static, so one handler serves every later parse of this class. setUnknownTagHandler swaps it
     * for all of them, while a reader already created keeps the handler it was given.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
    {
        BINLostResponse.unknownTagHandler = unknownTagHandler;
    }

    public static BINLostResponse parseFrom(byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINLostResponse parseFrom(InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix first and limits the reader to that many bytes, so parsing stops at
     * the end of this one message and the stream can hold further data after it.
     */
    public static BINLostResponse parseDelimitedFrom(InputStream inputStream) throws IOException
    {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    /**
     * Mutable collector of field values: each setter stores a value, marks it present and returns
     * this for chaining. build can be called more than once, and each call snapshots the current
     * values.
     */
    public static class Builder
    {
        private boolean code;

        private boolean hasCode = false;

        private String message;

        private boolean hasMessage = false;

        private int matchID;

        private boolean hasMatchID = false;
        
        private int srcUid;

        private boolean hasSrcUid = false;
        
        private String srcName;

        private boolean hasSrcName = false;
        
        private int ownerMoney;

        private boolean hasOwnerMoney = false;
        
        private int playerMoney;

        private boolean hasPlayerMoney = false;
        
        private int dstUid;

        private boolean hasDstUid = false;

        private Builder()
        {
        }

        /**
         * Must be called before build, since code is the one field the constructor demands.
         */
        public Builder setCode(boolean code)
        {
            this.code = code;
            this.hasCode = true;

            return this;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            this.hasMessage = true;

            return this;
        }

        public Builder setMatchID(int matchID)
        {
            this.matchID = matchID;
            this.hasMatchID = true;

            return this;
        }
        
        public Builder setSrcUid(int srcUid)
        {
            this.srcUid = srcUid;
            this.hasSrcUid = true;

            return this;
        }

        public Builder setSrcName(String srcName)
        {
            this.srcName = srcName;
            this.hasSrcName = true;

            return this;
        }

        public Builder setDstUid(int dstUid)
        {
            this.dstUid = dstUid;
            this.hasDstUid = true;

            return this;
        }

        public Builder setOwnerMoney(int ownerMoney)
        {
        	this.ownerMoney = ownerMoney;
            this.hasOwnerMoney = true;

            return this;
        }
        
        public Builder setPlayerMoney(int playerMoney)
        {
        	this.playerMoney = playerMoney;
            this.hasPlayerMoney = true;

            return this;
        }        
        
        public BINLostResponse build()
        {
            return new BINLostResponse(this);
        }
    }
}
