/*
 * Holds one immutable message with a required boolean code and six optional fields, among them
 * ownerCash, the only 64-bit value. Builder is the sole way to set values, and build passes it to
 * the private constructor, which throws when code was never set. computeSize and writeFields test
 * the same has-flags, so the size they report agrees with the bytes emitted. parseFields routes
 * each incoming field number to the matching Builder setter. Every parse entry point shares one
 * static unknown-tag handler.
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

public final class BINMatchNewResponse extends AbstractOutputWriter
{
    /**
     * No has-flag is needed because the constructor guarantees code was set, so every instance
     * carries it.
     */
    private final boolean code;
    private static final int fieldNumberCode = 1;
    
    private final String message;
    private final boolean hasMessage;
    private static final int fieldNumberMessage = 2;
    
    private final int matchId;
    private final boolean hasMatchId;
    private static final int fieldNumberMatchId = 3;

    private final int minBet;
    private final boolean hasMinBet;
    private static final int fieldNumberMinBet = 4;
    
    /**
     * ownerCash is a long, handled by computeLongSize, writeLong and readLong. Keep all three on
     * the long variants, or size, output and input stop agreeing for values outside the int range.
     */
    private final long ownerCash;
    private final boolean hasOwnerCash;
    private static final int fieldNumberOwnerCash = 5;
    
    private final int avail;
    private final boolean hasAvail;
    private static final int fieldNumberAvail = 6;
    
    private final int totalTime;
    private final boolean hasTotalTime;
    private static final int fieldNumberTotalTime = 7;
    
    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINMatchNewResponse(Builder builder)
    {
        // A builder lacking code is rejected here, so parsing input that has no field 1 fails at
        // build instead of yielding a default code.
        if (!builder.hasCode) { throw new UninitializedMessageException(
                "Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode); }

        this.code = builder.code;

        // Optional fields are copied with their flags. Absent ones keep the builder defaults
        // (null, 0 or 0L), and their flag is false.
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.matchId = builder.matchId;
        this.hasMatchId = builder.hasMatchId;
        this.minBet = builder.minBet;
        this.hasMinBet = builder.hasMinBet;
        this.ownerCash = builder.ownerCash;
        this.hasOwnerCash = builder.hasOwnerCash;
        this.avail = builder.avail;
        this.hasAvail = builder.hasAvail;
        this.totalTime = builder.totalTime;
        this.hasTotalTime = builder.hasTotalTime;
    }

    public boolean getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean hasMessage()
    {
        return hasMessage;
    }

    public int getMatchId()
    {
        return matchId;
    }

    public boolean hasMatchId()
    {
        return hasMatchId;
    }

    public int getMinBet()
    {
        return minBet;
    }

    public boolean hasMinBet()
    {
        return hasMinBet;
    }
    
    /**
     * Returns 0 when absent; check hasOwnerCash to tell an absent value from a real zero.
     */
    public long getOwnerCash()
    {
        return ownerCash;
    }

    public boolean hasOwnerCash()
    {
        return hasOwnerCash;
    }
    
    public int getAvail()
    {
        return avail;
    }

    public boolean hasAvail()
    {
        return hasAvail;
    }

    public int getTotalTime()
    {
        return totalTime;
    }

    public boolean hasTotalTime()
    {
        return hasTotalTime;
    }

    /**
     * code is always printed, and the rest only when flagged. For example, code false with only
     * minBet 100 gives "allinone.network.data.bin.BINMatchNewResponse(code = false   minBet = 100
     * )".
     */
    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "code = " + this.code + "   ";
        if (this.hasMessage) {
            retValue += "message = " + this.message + "   ";
        }

        if (this.hasMatchId) {
            retValue += "matchId = " + this.matchId + "   ";
        }
        
        if (this.hasMinBet) {
            retValue += "minBet = " + this.minBet + "   ";
        }
        
        if (this.hasOwnerCash) {
            retValue += "ownerCash = " + this.ownerCash + "   ";
        }
        
        if (this.hasAvail) {
            retValue += "avail = " + this.avail + "   ";
        }
        
        if (this.hasTotalTime) {
            retValue += "totalTime = " + this.totalTime + "   ";
        }

        return retValue + ")";
    }

    /**
     * Must test exactly the flags writeFields tests, or the reported size differs from the bytes
     * written. In standard protobuf encoding, an instance with only code set sizes to two bytes:
     * one tag byte and one value byte.
     */
    public int computeSize()
    {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);

        if (this.hasMessage) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
        }

        if (this.hasMatchId) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, this.matchId);
        }
        
        if (this.hasMinBet) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMinBet, this.minBet);
        }
        
        if (this.hasOwnerCash) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberOwnerCash, this.ownerCash);
        }
        
        if (this.hasAvail) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAvail, this.avail);
        }

        if (this.hasTotalTime) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTotalTime, this.totalTime);
        }
        
        // Always adds 0, since this message has no nested message fields.
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        int totalSize = 0;

        return totalSize;
    }

    /**
     * Emits code first and always, then each flagged field in ascending field-number order from 2
     * to 7.
     */
    public void writeFields(OutputWriter writer) throws IOException
    {
        writer.writeBoolean(fieldNumberCode, this.code);

        if (this.hasMessage) {
            writer.writeString(fieldNumberMessage, this.message);
        }

        if (this.hasMatchId) {
            writer.writeInt(fieldNumberMatchId, this.matchId);
        }

        if (this.hasMinBet) {
            writer.writeInt(fieldNumberMinBet, this.minBet);
        }

        if (this.hasOwnerCash) {
            writer.writeLong(fieldNumberOwnerCash, this.ownerCash);
        }
        
        if (this.hasAvail) {
            writer.writeInt(fieldNumberAvail, this.avail);
        }
        
        if (this.hasTotalTime) {
            writer.writeInt(fieldNumberTotalTime, this.totalTime);
        }
    }

    /**
     * Loops until getNextFieldNumber returns a value not above 0, then builds, which throws if
     * field 1 never arrived. A repeated field overwrites the earlier value, so the last one wins.
     */
    static BINMatchNewResponse parseFields(InputReader reader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        while (nextFieldNumber > 0) {
            // When the switch reports an unknown number, this consumes that field's content so the
            // next tag read starts after it.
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
     * Returns false for any number other than 1 to 7. Each case must use the reader matching the
     * written type: boolean for 1, string for 2, long for 5 and int for the rest.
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
        case fieldNumberMatchId:
            builder.setMatchId(reader.readInt(fieldNumber));
            break;
        case fieldNumberMinBet:
            builder.setMinBet(reader.readInt(fieldNumber));
            break;
        case fieldNumberOwnerCash:
            builder.setOwnerCash(reader.readLong(fieldNumber));
            break; 
        case fieldNumberAvail:
            builder.setAvail(reader.readInt(fieldNumber));
            break; 
        case fieldNumberTotalTime:
            builder.setTotalTime(reader.readInt(fieldNumber));
            break;
        default:
            fieldFound = false;
            break;
        }

        return fieldFound;
    }

    /**
     * Static, so one handler serves every later parse of this class; setUnknownTagHandler swaps it
     * for all of them.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
    {
        BINMatchNewResponse.unknownTagHandler = unknownTagHandler;
    }

    public static BINMatchNewResponse parseFrom(byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINMatchNewResponse parseFrom(InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix and caps the reader at that many bytes, so parsing ends with this
     * message and leaves later stream data unread.
     */
    public static BINMatchNewResponse parseDelimitedFrom(InputStream inputStream) throws IOException
    {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    /**
     * Each setter stores its value, marks it present and returns this for chaining. build may be
     * called repeatedly, and each call snapshots the current values.
     */
    public static class Builder
    {
        private boolean code;

        private boolean hasCode = false;

        private String message;

        private boolean hasMessage = false;

        private int matchId;

        private boolean hasMatchId = false;
        
        private int minBet;

        private boolean hasMinBet = false;
        
        private long ownerCash;

        private boolean hasOwnerCash = false;
        
        private int avail;

        private boolean hasAvail = false;
  
        private int totalTime;

        private boolean hasTotalTime = false;

        
        private Builder()
        {
        }

        /**
         * Must be called before build, since code is the only field the constructor requires.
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

        public Builder setMatchId(int matchId)
        {
            this.matchId = matchId;
            this.hasMatchId = true;

            return this;
        }
        
        public Builder setMinBet(int minBet)
        {
            this.minBet = minBet;
            this.hasMinBet = true;

            return this;
        }
        
        public Builder setOwnerCash(long ownerCash)
        {
            this.ownerCash = ownerCash;
            this.hasOwnerCash = true;

            return this;
        }
        
        
        public Builder setAvail(int avail)
        {
            this.avail = avail;
            this.hasAvail = true;

            return this;
        }
        
        
        public Builder setTotalTime(int totalTime)
        {
            this.totalTime = totalTime;
            this.hasTotalTime = true;

            return this;
        }
        
        public BINMatchNewResponse build()
        {
            return new BINMatchNewResponse(this);
        }
    }
}
