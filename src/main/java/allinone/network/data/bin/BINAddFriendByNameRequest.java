/*
 * Encodes and decodes a single required string, a friend name, as a protobuf message using the
 * javame protobuf library. The Builder collects the name, and build() rejects a message without
 * it. writeFields and computeSize handle that one field. The static parse methods read tags from
 * an InputReader bound to the class-wide unknown-tag handler until none remain, then build the
 * result.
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

public final class BINAddFriendByNameRequest extends AbstractOutputWriter {

    // Fields
    private final String friendName;
    /**
     * Tag 1 is used by the writer, the size calculation and the parser switch alike.
     */
    private static final int fieldNumberFriendName = 1;

    /**
     * Shared across every parse of this class and replaceable only globally through
     * setUnknownTagHandler.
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

    private BINAddFriendByNameRequest(Builder builder) {
        // A parsed stream with no tag 1 ends here with "friendName:false" in the exception text;
        // an empty string that was set still passes, since only the flag is tested.
        if (!builder.hasFriendName) {
            throw new UninitializedMessageException(
                "Not all required fields were included (false = not included in message), "
                    + " friendName:" + builder.hasFriendName);
        }
        this.friendName = builder.friendName;
    }

    // Methods
    public String getFriendName() {
        return friendName;
    }

    public String toString() {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        // The full class name is printed, so the name abc gives
        // "allinone.network.data.bin.BINAddFriendByNameRequest(friendName = abc   )".
        retValue += "friendName = " + friendName + "   ";

        return retValue + ")";
    }

    public int computeSize() {
        int totalSize = 0;

        // Must stay in step with writeFields, since both cover exactly the one string field.
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberFriendName, friendName);
        totalSize += computeNestedMessageSize();

        return totalSize;

    }

    /**
     * Always returns zero; there are no sub-messages.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;

        // Add totalSize for all sub message objects

        return totalSize;
    }

    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeString(fieldNumberFriendName, friendName);

    }

    static BINAddFriendByNameRequest parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        // Loops until the reader yields a non-positive field number; a repeated tag 1 overwrites
        // the earlier name, so the last one wins.
        while (nextFieldNumber > 0) {
            boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
            if (!found) {
                // Tags other than 1 have their content read by the reader according to their data
                // type, so the next tag can be found.
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(reader);
        }

        // The required-field check happens here, only after all input has been read.
        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(final InputReader reader, final Builder builder, final int fieldNumber) throws IOException {
        boolean found = true;

        switch (fieldNumber) {
        case fieldNumberFriendName:
            builder.setFriendName(reader.readString(fieldNumber));
            break;
        default:
            found = false;
            break;
        }

        return found;
    }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINAddFriendByNameRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINAddFriendByNameRequest parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINAddFriendByNameRequest parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINAddFriendByNameRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        // The length prefix caps the inner stream at this message's bytes, leaving any following
        // message unread.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);

        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }

    // Builder
    public static class Builder {

        // Builder Fields
        private String friendName;
        /**
         * Tracks whether setFriendName was called; build() depends on this flag rather than on the
         * string.
         */
        private boolean hasFriendName = false;

        private Builder() {
        }

        // Builder Methods

        public Builder setFriendName(String friendName) {
            this.friendName = friendName;
            this.hasFriendName = true;

            return this;
        }

        public BINAddFriendByNameRequest build() {
            return new BINAddFriendByNameRequest(this);
        }

    }
}
