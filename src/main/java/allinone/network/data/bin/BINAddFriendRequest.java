/*
 * Wraps one required integer user id as a protobuf message using the javame protobuf library.
 * Callers set the id on the Builder and call build(), which throws if it was never set.
 * writeFields and computeSize then emit and measure that single field. The parse methods read tags
 * through an InputReader bound to the class-wide unknown-tag handler into a Builder, and build
 * when the input ends.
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

public final class BINAddFriendRequest extends AbstractOutputWriter {

    // Fields
    private final int uid;
    /**
     * The writer, the size calculation and the parser all share this tag number; changing it
     * breaks exchange with peers that use the old value.
     */
    private static final int fieldNumberUid = 1;

    /**
     * One handler serves every parse of this class; setUnknownTagHandler swaps it for all later
     * calls.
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

    private BINAddFriendRequest(Builder builder) {
        // A uid of 0 is accepted as long as setUid was called, since only the flag is tested.
        if (!builder.hasUid) {
            throw new UninitializedMessageException(
                "Not all required fields were included (false = not included in message), "
                    + " uid:" + builder.hasUid);
        }
        this.uid = builder.uid;
    }

    // Methods
    public int getUid() {
        return uid;
    }

    public String toString() {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        // For uid 42 this yields "allinone.network.data.bin.BINAddFriendRequest(uid = 42   )".
        retValue += "uid = " + uid + "   ";

        return retValue + ")";
    }

    public int computeSize() {
        int totalSize = 0;

        // Under protobuf varint encoding, uid 42 takes one tag byte and one value byte, so
        // computeSize returns 2.
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
        totalSize += computeNestedMessageSize();

        return totalSize;

    }

    /**
     * Always zero; this message has no sub-messages.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;

        // Add totalSize for all sub message objects

        return totalSize;
    }

    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeInt(fieldNumberUid, uid);

    }

    static BINAddFriendRequest parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        // Runs until the reader returns a non-positive field number; if tag 1 appears twice, the
        // later uid replaces the earlier one.
        while (nextFieldNumber > 0) {
            boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
            if (!found) {
                // The reader reads an unknown tag's content by its data type, so parsing continues
                // at the next tag.
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(reader);
        }

        // The required uid is checked only here, after all input is consumed, so a stream without
        // tag 1 throws UninitializedMessageException.
        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(final InputReader reader, final Builder builder, final int fieldNumber) throws IOException {
        boolean found = true;

        switch (fieldNumber) {
        case fieldNumberUid:
            builder.setUid(reader.readInt(fieldNumber));
            break;
        default:
            found = false;
            break;
        }

        return found;
    }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINAddFriendRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINAddFriendRequest parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINAddFriendRequest parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINAddFriendRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        // The size read from the prefix bounds the inner stream to this message, so later bytes
        // stay for the next call.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);

        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }

    // Builder
    public static class Builder {

        // Builder Fields
        private int uid;
        /**
         * Set by setUid; build() checks this flag, not the value.
         */
        private boolean hasUid = false;

        private Builder() {
        }

        // Builder Methods

        public Builder setUid(int uid) {
            this.uid = uid;
            this.hasUid = true;

            return this;
        }

        public BINAddFriendRequest build() {
            return new BINAddFriendRequest(this);
        }

    }
}
