/*
 * Holds one invite-response message as an immutable value, and converts it to and from protobuf
 * wire bytes with the javame protobuf library. A nested Builder collects each value together with
 * a has-flag. The private constructor copies them and refuses to build unless the boolean code was
 * set, so code is the only required field. When writing, computeSize and writeFields walk the same
 * fields in tag order and skip any optional field whose flag is false. When reading, each parse
 * entry point wraps its source in an InputReader that uses the class-wide unknown-tag handler, and
 * parseFields feeds tag after tag into a fresh Builder before building.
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

public final class BINInviteResponse
    extends AbstractOutputWriter
{
    /**
     * Wire tag numbers 1 through 7. Each is used when writing and also as a case label in
     * populateBuilderWithField, so changing one changes both what is emitted and what is
     * recognised on input.
     */
    @SuppressWarnings("unused")
    private static final int fieldNumberCode = 1;
    @SuppressWarnings("unused")
    private static final int fieldNumberMessage = 2;
    @SuppressWarnings("unused")
    private static final int fieldNumberMatchID = 3;
    @SuppressWarnings("unused")
    private static final int fieldNumberSrcUid = 4;
    @SuppressWarnings("unused")
    private static final int fieldNumberSrcName = 5;
    @SuppressWarnings("unused")
    private static final int fieldNumberMinBet = 6;
    @SuppressWarnings("unused")
    private static final int fieldNumberZone = 7;
    /**
     * Static, so one handler serves every parse of this class. It is passed to each InputReader
     * when that reader is created, so replacing it affects only parses that start afterwards.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
        
    /**
     * code has no has-flag because the constructor refuses to build without it, so it is present
     * in every instance that exists.
     */
    private final boolean code;
    /**
     * Each optional value sits beside a flag recording whether it was set. An unset int reads as 0
     * and an unset String as null, so callers must use the has-method to tell a real 0 from an
     * absent field.
     */
    private final String message;
    private final boolean hasMessage;
    private final int matchID;
    private final boolean hasMatchID;
    private final int srcUid;
    private final boolean hasSrcUid;
    private final String srcName;
    private final boolean hasSrcName;
    private final int minBet;
    private final boolean hasMinBet;
    private final int zone;
    private final boolean hasZone;
    

    public static class Builder
    {

        /**
         * The has-flags start false and become true only through a setter. Calling a setter twice
         * keeps the last value, which is also what happens when a parsed stream repeats a tag.
         */
        private boolean code;
        private String message;
        private int matchID;
        private int srcUid;
        private String srcName;
        private int minBet;
        private int zone;
        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasMatchID = false;
        private boolean hasSrcUid = false;
        private boolean hasSrcName = false;
        private boolean hasMinBet = false;
        private boolean hasZone = false;
        
        /**
         * Private, so newBuilder is the only way to obtain a builder.
         */
        private Builder(){
        }
        
    
        public Builder setCode(boolean code)
        {
            this.code = code;
            this.hasCode = true;
            return this;
        }
    
        /**
         * Marks the field present whatever value is passed, null included.
         */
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
    
        public Builder setMinBet(int minBet)
        {
            this.minBet = minBet;
            this.hasMinBet = true;
            return this;
        }
    
        public Builder setZone(int zone)
        {
            this.zone = zone;
            this.hasZone = true;
            return this;
        }
    
        /**
         * May be called repeatedly. Each call copies the builder's current values into a new
         * immutable instance, so later setter calls do not change messages already built.
         */
        public BINInviteResponse build()
        {
            return new BINInviteResponse(this);
        }
    }
    
    public static Builder newBuilder(){
        return new Builder();
    }
    
    private BINInviteResponse(Builder builder)
    {
        // Only code is checked. For example, newBuilder().setMatchID(5).build() throws
        // UninitializedMessageException with text ending " code:false".
        if (!builder.hasCode)
        {
            throw new UninitializedMessageException("Not all required fields were included"+" (false = not included in message), "+" code:"+ builder.hasCode);
        }
        this.code = builder.code;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.matchID = builder.matchID;
        this.hasMatchID = builder.hasMatchID;
        this.srcUid = builder.srcUid;
        this.hasSrcUid = builder.hasSrcUid;
        this.srcName = builder.srcName;
        this.hasSrcName = builder.hasSrcName;
        this.minBet = builder.minBet;
        this.hasMinBet = builder.hasMinBet;
        this.zone = builder.zone;
        this.hasZone = builder.hasZone;
    }
    

    public boolean getCode()
    {
        return this.code;
    }


    public String getMessage()
    {
        return this.message;
    }
    

    public boolean hasMessage()
    {
        return this.hasMessage;
    }
    

    public int getMatchID()
    {
        return this.matchID;
    }
    

    public boolean hasMatchID()
    {
        return this.hasMatchID;
    }
    

    public int getSrcUid()
    {
        return this.srcUid;
    }
    

    public boolean hasSrcUid()
    {
        return this.hasSrcUid;
    }
    

    public String getSrcName()
    {
        return this.srcName;
    }
    

    public boolean hasSrcName()
    {
        return this.hasSrcName;
    }
    

    public int getMinBet()
    {
        return this.minBet;
    }
    

    public boolean hasMinBet()
    {
        return this.hasMinBet;
    }
    

    public int getZone()
    {
        return this.zone;
    }
    

    public boolean hasZone()
    {
        return this.hasZone;
    }


    /**
     * Convert the message to a string.
     */
    public String toString()
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        // code is always printed and each optional field only when flagged. For example, code true
        // with only matchID 42 set gives "allinone.network.data.bin.BINInviteResponse(code = true
        // matchID = 42   )".
        retValue += "code = " + this.code +   "   ";
        if(this.hasMessage)
        {
            retValue += "message = " + this.message +   "   ";
        }
        if(this.hasMatchID)
        {
            retValue += "matchID = " + this.matchID +   "   ";
        }
        if(this.hasSrcUid)
        {
            retValue += "srcUid = " + this.srcUid +   "   ";
        }
        if(this.hasSrcName)
        {
            retValue += "srcName = " + this.srcName +   "   ";
        }
        if(this.hasMinBet)
        {
            retValue += "minBet = " + this.minBet +   "   ";
        }
        if(this.hasZone)
        {
            retValue += "zone = " + this.zone +   "   ";
        }
        retValue += ")";
        return retValue;
    }

    /** Calculate the size of message in bytes.*/
    public int computeSize()
    {
        int totalSize = 0;
        // The required field is always counted. Each optional field adds its tag-plus-value size
        // only under the same has-flag that writeFields checks, so the total matches the bytes
        // actually written. Keep the two methods in step when adding a field.
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        if(this.hasMessage)// message optional field
        {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }
        if(this.hasMatchID)// matchID optional field
        {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
        }
        if(this.hasSrcUid)// srcUid optional field
        {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSrcUid, srcUid);
        }
        if(this.hasSrcName)// srcName optional field
        {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSrcName, srcName);
        }
        if(this.hasMinBet)// minBet optional field
        {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMinBet, minBet);
        }
        if(this.hasZone)// zone optional field
        {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberZone, zone);
        }
        totalSize += computeNestedMessageSize();
        return totalSize;
    }
    
    /**
     * Always returns 0, because no field of this message is itself a message, so there is nothing
     * nested to size.
     */
    private int computeNestedMessageSize(){
        int totalSize = 0;
        
        return totalSize;
    }
    

    /** Write fields to an output stream.
     * @param output The output writer to receive messages.
     * @throws IOException */
    public void writeFields(OutputWriter output) throws IOException
    {
        // Fields go out in ascending tag order with the required code first. An optional field
        // whose flag is false is left out entirely rather than written as a default.
        output.writeBoolean(fieldNumberCode, code);
        if(this.hasMessage)// message optional field
        {
            output.writeString(fieldNumberMessage, message);
        }
        if(this.hasMatchID)// matchID optional field
        {
            output.writeInt(fieldNumberMatchID, matchID);
        }
        if(this.hasSrcUid)// srcUid optional field
        {
            output.writeInt(fieldNumberSrcUid, srcUid);
        }
        if(this.hasSrcName)// srcName optional field
        {
            output.writeString(fieldNumberSrcName, srcName);
        }
        if(this.hasMinBet)// minBet optional field
        {
            output.writeInt(fieldNumberMinBet, minBet);
        }
        if(this.hasZone)// zone optional field
        {
            output.writeInt(fieldNumberZone, zone);
        }
    }
    

    /** 
     * Read all fields and build the message.
     */
    static BINInviteResponse parseFields(InputReader input) throws IOException
    {
        // The first tag is read before the builder exists. The loop runs while the reader reports
        // a positive field number, and anything else ends the message. If no code tag arrives
        // before that point, build throws UninitializedMessageException.
        int nextFieldNumber = getNextFieldNumber(input);
        Builder builder = BINInviteResponse.newBuilder();
        while(nextFieldNumber > 0)
        {
            // The payload of an unrecognised tag is read and discarded. Otherwise the next
            // getNextFieldNumber call would start inside that payload and misread its bytes as a
            // tag.
            if(!populateBuilderWithField(input, builder, nextFieldNumber))
            {
                // Unknown field: consume its content
                input.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(input);
        }
        return builder.build();
    }
    
    
    /*package*/ static int getNextFieldNumber(InputReader input) throws IOException{
        int nextFieldNumber = input.getNextFieldNumber();
        
        return nextFieldNumber;
    }
    
    /*package*/ static boolean populateBuilderWithField(InputReader input, BINInviteResponse.Builder builder, int fieldNumber)
        throws IOException
    {
        boolean fieldFound = true;
        // Each known tag is read with the reader method for its declared type: boolean for 1,
        // string for 2 and 5, int for the rest. Any other number returns false so that parseFields
        // skips its content.
        switch(fieldNumber)
        {
            case fieldNumberCode:
                builder.setCode(input.readBoolean(fieldNumber));
                break;
            case fieldNumberMessage:
                builder.setMessage(input.readString(fieldNumber));
                break;
            case fieldNumberMatchID:
                builder.setMatchID(input.readInt(fieldNumber));
                break;
            case fieldNumberSrcUid:
                builder.setSrcUid(input.readInt(fieldNumber));
                break;
            case fieldNumberSrcName:
                builder.setSrcName(input.readString(fieldNumber));
                break;
            case fieldNumberMinBet:
                builder.setMinBet(input.readInt(fieldNumber));
                break;
            case fieldNumberZone:
                builder.setZone(input.readInt(fieldNumber));
                break;
            default:
                fieldFound = false;
                break;
        }
        return fieldFound;
    }



    // ********* deserialize methods *********
    /** Set the {@link net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler} for this class of messages.
     * @param unknownTagHandler The UnknownTagHandler to use for all messages after registering the implementation.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
    {
        // Replaces the shared handler for every later parse of this class. Readers created before
        // this call were already given the previous handler.
        BINInviteResponse.unknownTagHandler = unknownTagHandler;
    }


    /** Read an new instance of BINInviteResponse from a byte array.*/
    public static BINInviteResponse parseFrom(final byte[] byteArray)
        throws IOException
    {
        // Treats the whole array as one message, so every tag it contains is applied to the same
        // builder.
        return BINInviteResponse.parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    
    /** Read an new instance of BINInviteResponse from an {@link InputStream}.*/
    public static BINInviteResponse parseFrom(final InputStream inputStream)
        throws IOException
    {
        return BINInviteResponse.parseFields(new InputReader(inputStream, unknownTagHandler));
    }
    
    /** Read a delimited message from the stream. The message is prefixed by its size.*/
    public static BINInviteResponse parseDelimitedFrom(InputStream in)
        throws IOException
    {
        // Reads the length prefix first, then limits reading to that many bytes. Parsing therefore
        // stops at this message's end and leaves any following message in the stream unread.
        final int readDelimitedSize = DelimitedSizeUtil.readDelimitedSize(in);
        final InputReader input = new InputReader(new DelimitedInputStream(in, readDelimitedSize), unknownTagHandler);
        return BINInviteResponse.parseFields(input);
    }

} // class: BINInviteResponse
