/*
 * Holds an invitation message with three required integers (a match id, a source user id and a
 * destination user id) and converts it to and from the protobuf wire format through the javame
 * library. Builder collects the values, and the private constructor rejects any builder that is
 * missing one of them, so every instance has all three set. writeFields and computeSize both cover
 * the three fields in field-number order. Parsing goes through parseFields, which dispatches each
 * field number to populateBuilderWithField and finishes with build.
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

public final class BINInviteRequest extends AbstractOutputWriter {

    /**
     * Shared by every parse of this class; setUnknownTagHandler replaces it for all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Required fields
    private final int matchID;
    private final int srcUid;
    private final int dstUid;

    // Field numbers
    private static final int fieldNumberMatchID = 1;
    private static final int fieldNumberSrcUid = 2;
    private static final int fieldNumberDstUid = 3;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * All three fields are required. The exception message lists each has-flag, for example
     * "matchID:true srcUid:true dstUid:false" when only the destination was never set, which is
     * also what parsing bytes that lack field 3 produces.
     */
    private BINInviteRequest(Builder builder) {
        if (!builder.hasMatchID || !builder.hasSrcUid || !builder.hasDstUid) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " matchID:" + builder.hasMatchID
                    + " srcUid:" + builder.hasSrcUid + " dstUid:" + builder.hasDstUid);
        }
        this.matchID = builder.matchID;
        this.srcUid = builder.srcUid;
        this.dstUid = builder.dstUid;
    }

    public int getMatchID() {
        return matchID;
    }

    public int getSrcUid() {
        return srcUid;
    }

    public int getDstUid() {
        return dstUid;
    }

    @Override
    public String toString() {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        retValue += "matchID = " + this.matchID + "   ";
        retValue += "srcUid = " + this.srcUid + "   ";
        retValue += "dstUid = " + this.dstUid + "   ";
        retValue += ")";
        return retValue;
    }

    /**
     * The literal numbers 1 to 3 equal the field-number constants writeFields uses. With no
     * optional fields, every value is always counted, so the size depends only on the three
     * integers.
     */
    public int computeSize() {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeIntSize(1, this.matchID);
        totalSize += ComputeSizeUtil.computeIntSize(2, this.srcUid);
        totalSize += ComputeSizeUtil.computeIntSize(3, this.dstUid);
        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    /**
     * Always returns 0, because this message has no nested or repeated fields.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        return messageSize;
    }

    public void writeFields(OutputWriter outputWriter) throws IOException {
        outputWriter.writeInt(fieldNumberMatchID, this.matchID);
        outputWriter.writeInt(fieldNumberSrcUid, this.srcUid);
        outputWriter.writeInt(fieldNumberDstUid, this.dstUid);
    }

    /**
     * Loops until getNextFieldNumber returns zero or less, and an unrecognised field number makes
     * the reader consume that field's content and move on. A repeated field number overwrites the
     * earlier value, and build then throws if any of the three fields never appeared.
     */
    static BINInviteRequest parseFields(InputReader inputReader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder builder = BINInviteRequest.newBuilder();
        while (nextFieldNumber > 0) {
            if (!populateBuilderWithField(inputReader, builder, nextFieldNumber)) {
                inputReader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(inputReader);
        }
        return builder.build();
    }

    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * Returns false for any number other than 1, 2 or 3 and leaves the builder untouched, so
     * parseFields can skip that field.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;
        switch (fieldNumber) {
            case fieldNumberMatchID: {
                builder.setMatchID(inputReader.readInt(fieldNumber));
                break;
            }
            case fieldNumberSrcUid: {
                builder.setSrcUid(inputReader.readInt(fieldNumber));
                break;
            }
            case fieldNumberDstUid: {
                builder.setDstUid(inputReader.readInt(fieldNumber));
                break;
            }
            default: {
                fieldFound = false;
            }
        }
        return fieldFound;
    }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINInviteRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINInviteRequest parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINInviteRequest parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * The leading length prefix bounds the reader, so parsing stops at the end of this message and
     * any following bytes in the stream stay unread.
     */
    public static BINInviteRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    /**
     * Each setter stores a value and marks it present. The int fields default to 0 but still count
     * as missing until their setter is called, so setMatchID(0) is needed to send a zero match id.
     */
    public static class Builder {

        // Field values
        private int matchID;
        private int srcUid;
        private int dstUid;

        // Has-booleans for all fields
        private boolean hasMatchID = false;
        private boolean hasSrcUid = false;
        private boolean hasDstUid = false;

        private Builder() {
        }

        public Builder setMatchID(int matchID) {
            this.matchID = matchID;
            this.hasMatchID = true;
            return this;
        }

        public Builder setSrcUid(int srcUid) {
            this.srcUid = srcUid;
            this.hasSrcUid = true;
            return this;
        }

        public Builder setDstUid(int dstUid) {
            this.dstUid = dstUid;
            this.hasDstUid = true;
            return this;
        }

        public BINInviteRequest build() {
            return new BINInviteRequest(this);
        }
    }
}
