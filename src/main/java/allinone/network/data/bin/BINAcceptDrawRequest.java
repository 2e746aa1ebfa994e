/*
 * Carries a match id, a user id and an accept flag, all three required, and converts them to and
 * from protobuf bytes with the javame protobuf library. Callers fill the nested Builder, and the
 * constructor rejects it if any field was never set. writeFields and computeSize emit and measure
 * the fields in tag order. The static parse methods wrap their input in an InputReader bound to
 * the class-wide unknown-tag handler, feed each tag into a fresh Builder and build once the reader
 * yields no more fields.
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

public final class BINAcceptDrawRequest extends AbstractOutputWriter {

    // Fields
    private final int matchId;
    /**
     * Tag numbers are shared by writeFields, computeSize and the parser switch, so changing one
     * breaks exchange with peers that use the old number.
     */
    private static final int fieldNumberMatchId = 1;

    private final int uid;
    private static final int fieldNumberUid = 2;

    private final boolean isAccept;
    private static final int fieldNumberIsAccept = 3;

    /**
     * Static, so one handler serves every parse of this class; the static block installs the
     * library default and setUnknownTagHandler replaces it for all later parses.
     */
    private static UnknownTagHandler unknownTagHandler;

    // Static methods
    public static Builder newBuilder() {
        return new Builder();
    }

    // Constructors
    static {
        unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    }

    private BINAcceptDrawRequest(Builder builder) {
        // A stream carrying tags 1 and 2 but not 3 fails here, and the exception text ends
        // "matchId:true uid:true isAccept:false".
        if (!builder.hasMatchId || !builder.hasUid
                || !builder.hasIsAccept) {
            throw new UninitializedMessageException(
                "Not all required fields were included (false = not included in message), "
                    + " matchId:" + builder.hasMatchId
                    + " uid:" + builder.hasUid
                    + " isAccept:" + builder.hasIsAccept);
        }
        this.matchId = builder.matchId;
        this.uid = builder.uid;
        this.isAccept = builder.isAccept;
    }

    // Methods
    public int getMatchId() {
        return matchId;
    }

    public int getUid() {
        return uid;
    }

    public boolean getIsAccept() {
        return isAccept;
    }

    public String toString() {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "matchId = " + matchId + "   ";
        retValue += "uid = " + uid + "   ";
        retValue += "isAccept = " + isAccept + "   ";

        return retValue + ")";
    }

    public int computeSize() {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsAccept, isAccept);
        totalSize += computeNestedMessageSize();

        return totalSize;

    }

    /**
     * Always returns zero because this message holds no sub-messages.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;

        // Add totalSize for all sub message objects

        return totalSize;
    }

    /**
     * Every field is written unconditionally, with the same tags and in the same order that
     * computeSize measures; a new field must be added to both or the computed size will not match
     * the bytes written.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeInt(fieldNumberMatchId, matchId);
        writer.writeInt(fieldNumberUid, uid);
        writer.writeBoolean(fieldNumberIsAccept, isAccept);

    }

    /**
     * Fills one Builder tag by tag; a repeated tag calls its setter again, so the last occurrence
     * wins.
     */
    static BINAcceptDrawRequest parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        while (nextFieldNumber > 0) {
            boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
            if (!found) {
                // Tags this class does not know have their content read by the reader according to
                // the tag's data type, so the loop moves on to the next tag instead of stopping.
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(reader);
        }

        // Required fields are checked only here, after all input has been read, so a missing field
        // surfaces as UninitializedMessageException from the parse call.
        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    /**
     * Returns false for an unrecognised number without reading anything and leaves the skip to
     * parseFields.
     */
    static boolean populateBuilderWithField(final InputReader reader, final Builder builder, final int fieldNumber) throws IOException {
        boolean found = true;

        switch (fieldNumber) {
        case fieldNumberMatchId:
            builder.setMatchId(reader.readInt(fieldNumber));
            break;
        case fieldNumberUid:
            builder.setUid(reader.readInt(fieldNumber));
            break;
        case fieldNumberIsAccept:
            builder.setIsAccept(reader.readBoolean(fieldNumber));
            break;
        default:
            found = false;
            break;
        }

        return found;
    }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINAcceptDrawRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINAcceptDrawRequest parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINAcceptDrawRequest parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINAcceptDrawRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        // The length prefix bounds the DelimitedInputStream, so parsing stops at this message's
        // end and leaves later bytes in the stream for the next call.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);

        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }

    // Builder
    public static class Builder {

        // Builder Fields
        private int matchId;
        /**
         * Each has-flag records whether its setter ran; the value alone cannot show that, since 0
         * and false are valid values.
         */
        private boolean hasMatchId = false;

        private int uid;
        private boolean hasUid = false;

        private boolean isAccept;
        private boolean hasIsAccept = false;

        private Builder() {
        }

        // Builder Methods

        public Builder setMatchId(int matchId) {
            this.matchId = matchId;
            this.hasMatchId = true;

            return this;
        }

        public Builder setUid(int uid) {
            this.uid = uid;
            this.hasUid = true;

            return this;
        }

        public Builder setIsAccept(boolean isAccept) {
            this.isAccept = isAccept;
            this.hasIsAccept = true;

            return this;
        }

        /**
         * Throws UninitializedMessageException unless all three setters have been called.
         */
        public BINAcceptDrawRequest build() {
            return new BINAcceptDrawRequest(this);
        }

    }
}
