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

/**
 * A representation of a protobuf message
 */
public final class BINChuongCard extends AbstractOutputWriter {

    // Input fields
    private final int uid;
    private final int card;

    // Field numbers
    private static final int fieldNumberUid = 1;
    private static final int fieldNumberCard = 2;

    /**
     * One handler serves every parse of this class, and setUnknownTagHandler changes it for every
     * later parse.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder() {
        return new Builder();
    }

    private BINChuongCard(Builder builder) {
        // Both fields are required. Presence comes from the has-flags, so a uid or card of 0 is
        // accepted while an unset field throws.
        if (!builder.hasUid || !builder.hasCard) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
                    + " uid:" + builder.hasUid
                    + " card:" + builder.hasCard
            );
        }

        uid = builder.uid;
        card = builder.card;
    }

    public int getUid() {
        return uid;
    }

    public int getCard() {
        return card;
    }

    public String toString() {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "uid = " + uid + "   ";
        retValue += "card = " + card + "   ";

        return retValue + ")";
    }

    /**
     * This has to match writeFields byte for byte. For example, uid 5 and card 40 take a tag byte
     * and a value byte each, 4 bytes in total.
     */
    public int computeSize() {
        int totalSize = 0;

        // Field uid
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);

        // Field card
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCard, card);


        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize() {
        int totalSize = 0;


        return totalSize;
    }

    public void writeFields(OutputWriter writer) throws IOException {
        // Field uid
        writer.writeInt(fieldNumberUid, uid);

        // Field card
        writer.writeInt(fieldNumberCard, card);

    }

    /**
     * Stops when the next field number is 0 or less. Unknown fields are skipped, a repeated field
     * keeps its last value, and missing fields make build() throw.
     */
    static BINChuongCard parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = BINChuongCard.newBuilder();

        while (nextFieldNumber > 0) {
            boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);

            if (!found) {
                // Unknown field: read and discard its content
                reader.getPreviousTagDataTypeAndReadContent();
            }

            nextFieldNumber = getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }


    static boolean populateBuilderWithField(InputReader reader, BINChuongCard.Builder builder, int fieldNumber) throws IOException {
        switch (fieldNumber) {
            case fieldNumberUid:
                // Field uid
                builder.setUid(reader.readInt(fieldNumber));
                return true;
            case fieldNumberCard:
                // Field card
                builder.setCard(reader.readInt(fieldNumber));
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets the UnknownTagHandler for the class, default is DefaultUnknownTagHandlerImpl
     *
     * @param unknownTagHandler handler to be set
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINChuongCard.unknownTagHandler = unknownTagHandler;
    }


    /**
     * Parse a byte array as this class
     *
     * @param data data to be parsed
     * @return parsed representation
     * @throws IOException deserialisation exception
     */
    public static BINChuongCard parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    /**
     * Parse an input stream as this class
     *
     * @param inputStream stream of data to be parsed
     * @return parsed representation
     * @throws IOException deserialisation exception
     */
    public static BINChuongCard parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }


    /**
     * Parse a delimited input stream as this class
     *
     * @param inputStream stream of data to be parsed
     * @return parsed representation
     * @throws IOException deserialisation exception
     */
    public static BINChuongCard parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads the length prefix, then bounds the parse to that many bytes so following messages
        // stay unread.
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(
                new DelimitedInputStream(inputStream, limit),
                unknownTagHandler
        ));
    }


    /**
     * The builder class
     */
    public static class Builder {

        // Input fields
        private int uid;
        private int card;

        // Required flags
        private boolean hasUid = false;
        private boolean hasCard = false;

        private Builder() {
        }

        public Builder setUid(int uid) {
            this.uid = uid;
            hasUid = true;
            return this;
        }

        public Builder setCard(int card) {
            this.card = card;
            hasCard = true;
            return this;
        }


        /**
         * Takes a copy of the current values, so the builder can keep changing without affecting
         * the built message.
         */
        public BINChuongCard build() {
            return new BINChuongCard(this);
        }
    }
}
