/*
 * Carries a request to join a match, made of a match id, a position, a user id and a quick-join
 * flag, all four required, and converts it to and from the protocol buffer wire format via the
 * javame protobuf library. The nested Builder gathers values from setters or from parseFields, and
 * build() refuses to create an instance unless every field was set. computeSize and writeFields
 * cover the four fields in tag order with no presence checks, since every built instance has them
 * all.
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

public final class BINJoinRequest extends AbstractOutputWriter {

    /**
     * Tag numbers shared by parsing, sizing and writing; all four must stay in step with the
     * peer's definition.
     */
    private final static int fieldNumberMatchId = 1;

    private final static int fieldNumberPos = 2;

    private final static int fieldNumberUid = 3;

    private final static int fieldNumberQuickJoin = 4;

    /**
     * One handler for every parse in this class; setUnknownTagHandler swaps it for all later
     * parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance(); 
    
    private final int matchId;

    private final int pos;

    private final int uid;

    private final boolean quickJoin;

    public static BINJoinRequest.Builder newBuilder() {
        return new BINJoinRequest.Builder();
    }

    /**
     * Rejects a builder missing any field and lists each presence flag; for example setting
     * matchId 7, pos 2 and uid 99 but not quickJoin ends the message with matchId:true pos:true
     * uid:true quickJoin:false. Parsed bytes lacking any of the tags fail the same way at build().
     */
    private BINJoinRequest(BINJoinRequest.Builder builder) {
        if(!builder.hasMatchId || !builder.hasPos || !builder.hasUid || !builder.hasQuickJoin) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " matchId:" + builder.hasMatchId + " pos:" + builder.hasPos + " uid:" + builder.hasUid + " quickJoin:" + builder.hasQuickJoin);
        }
        this.matchId = builder.matchId;

        this.pos = builder.pos;

        this.uid = builder.uid;

        this.quickJoin = builder.quickJoin;
    }

    public int getMatchId()
    {
        return this.matchId;
    }    

    public int getPos()
    {
        return this.pos;
    }    

    public int getUid()
    {
        return this.uid;
    }    

    public boolean getQuickJoin()
    {
        return this.quickJoin;
    }    



    /**
     * Prints every field, since all are required; matchId 7, pos 2, uid 99 and quickJoin false
     * give the class name followed by (matchId = 7   pos = 2   uid = 99   quickJoin = false   ).
     */
    public String toString()
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        retValue += "matchId = " + this.matchId + "   ";

        retValue += "pos = " + this.pos + "   ";

        retValue += "uid = " + this.uid + "   ";

        retValue += "quickJoin = " + this.quickJoin + "   ";

        retValue += ")";
        return retValue;
    }

    public static void setUnknownTagHandler(UnknownTagHandler handler)
    {
        unknownTagHandler = handler;
    }

    /**
     * Counts all four fields without presence checks, matching writeFields tag for tag; the two
     * must stay in agreement so the computed size equals the bytes written.
     */
    public int computeSize() {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);

        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPos, pos);

        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberQuickJoin, quickJoin);

        totalSize += computeNestedMessageSize();
        return totalSize;
    }
    
        /**
         * Always 0, as this message has no embedded messages or lists.
         */
        private int computeNestedMessageSize() {
            int messageSize = 0;
            return messageSize;
        }

    public void writeFields(OutputWriter outputWriter) throws IOException {
        outputWriter.writeInt(fieldNumberMatchId, matchId);

        outputWriter.writeInt(fieldNumberPos, pos);

        outputWriter.writeInt(fieldNumberUid, uid);

        outputWriter.writeBoolean(fieldNumberQuickJoin, quickJoin);
    }

    /**
     * Loops over tags until a non-positive field number, storing known ones; a repeated tag
     * overwrites the earlier value, and the final build() throws if any required tag never
     * arrived.
     */
    static BINJoinRequest parseFields(InputReader inputReader) throws IOException {
        BINJoinRequest.Builder builder = BINJoinRequest.newBuilder();

        int fieldNumber = BINJoinRequest.getNextFieldNumber(inputReader);
        while (fieldNumber > 0) {
            boolean populateBuilderWithField = populateBuilderWithField(inputReader, builder, fieldNumber);

            if (!populateBuilderWithField) {
                // Makes the reader consume the unrecognised field's content so parsing resumes at
                // the next tag.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = BINJoinRequest.getNextFieldNumber(inputReader);
        }
        return builder.build();
    }

    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(InputReader inputReader, BINJoinRequest.Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;
        switch (fieldNumber) {
            case fieldNumberMatchId:
                builder.setMatchId(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberPos:
                builder.setPos(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberUid:
                builder.setUid(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberQuickJoin:
                builder.setQuickJoin(inputReader.readBoolean(fieldNumber));
                break;

            default:
                fieldFound = false;
                break;
        }
        return fieldFound;
    }

    public static BINJoinRequest parseFrom(byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINJoinRequest parseFrom(InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads the length prefix, then limits the reader to that many bytes so the stream can hold
     * further messages afterwards.
     */
    public static BINJoinRequest parseDelimitedFrom(InputStream inputStream) throws IOException
    {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }
    
    /**
     * Each setter records the value and raises its has-flag; the flags exist only to let build()
     * check completeness.
     */
    public static class Builder {
        private int matchId;
        private boolean hasMatchId = false;

        private int pos;
        private boolean hasPos = false;

        private int uid;
        private boolean hasUid = false;

        private boolean quickJoin;
        private boolean hasQuickJoin = false;

        private Builder() {
        }

        public BINJoinRequest.Builder setMatchId(int matchId)
        {
            this.matchId = matchId;
            hasMatchId = true;
            return this;
        }

        public BINJoinRequest.Builder setPos(int pos)
        {
            this.pos = pos;
            hasPos = true;
            return this;
        }

        public BINJoinRequest.Builder setUid(int uid)
        {
            this.uid = uid;
            hasUid = true;
            return this;
        }

        public BINJoinRequest.Builder setQuickJoin(boolean quickJoin)
        {
            this.quickJoin = quickJoin;
            hasQuickJoin = true;
            return this;
        }


        /**
         * Throws UninitializedMessageException unless all four setters were called at least once.
         */
        public BINJoinRequest build()
        {
            return new BINJoinRequest(this);
        }
    }

}
