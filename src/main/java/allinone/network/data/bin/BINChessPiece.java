/*
 * Holds a protobuf message of four required int fields: a from column and row, and a to column and
 * row. A caller fills a Builder, and build() passes it to the private constructor, which rejects
 * any unset field. computeSize and writeFields serialize fields 1 to 4 in order. parseFrom and
 * parseDelimitedFrom wrap their input in an InputReader that uses the class-wide
 * unknownTagHandler. parseFields then feeds each field number to populateBuilderWithField and
 * builds the result the same way.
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

/**
 * A representation of a protobuf message
 */
public final class BINChessPiece extends AbstractOutputWriter {

    // Input fields
    private final int frCol;
    private final int frRow;
    private final int toCol;
    private final int toRow;

    // Field numbers
    private static final int fieldNumberFrCol = 1;
    /**
     * These tag numbers are used both when writing and when matching fields during parsing, so
     * changing one changes the wire format and older encoded bytes would land in different fields.
     */
    private static final int fieldNumberFrRow = 2;
    private static final int fieldNumberToCol = 3;
    private static final int fieldNumberToRow = 4;

    /**
     * Static and shared: every parse passes this handler to a new InputReader, so replacing it
     * through setUnknownTagHandler affects all later parses of this class.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder() {
        return new Builder();
    }

    private BINChessPiece(Builder builder) {
        // Presence is tracked by the has-flags rather than by value, so 0 is a valid coordinate.
        // For example, a builder with only setFrCol(0) throws, reporting frCol:true and the other
        // three false.
        if (!builder.hasFrCol || !builder.hasFrRow || !builder.hasToCol || !builder.hasToRow) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
                    + " frCol:" + builder.hasFrCol
                    + " frRow:" + builder.hasFrRow
                    + " toCol:" + builder.hasToCol
                    + " toRow:" + builder.hasToRow
            );
        }

        frCol = builder.frCol;
        frRow = builder.frRow;
        toCol = builder.toCol;
        toRow = builder.toRow;
    }

    public int getFrCol() {
        return frCol;
    }

    public int getFrRow() {
        return frRow;
    }

    public int getToCol() {
        return toCol;
    }

    public int getToRow() {
        return toRow;
    }

    public String toString() {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "frCol = " + frCol + "   ";
        retValue += "frRow = " + frRow + "   ";
        retValue += "toCol = " + toCol + "   ";
        retValue += "toRow = " + toRow + "   ";

        return retValue + ")";
    }

    /**
     * All four fields are counted even when zero, matching writeFields, which writes them
     * unconditionally; the two methods must stay in step or the computed length will not match the
     * bytes written.
     */
    public int computeSize() {
        int totalSize = 0;

        // Field frCol
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberFrCol, frCol);

        // Field frRow
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberFrRow, frRow);

        // Field toCol
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberToCol, toCol);

        // Field toRow
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberToRow, toRow);


        // There are no nested message fields, so this always adds 0.
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize() {
        int totalSize = 0;


        return totalSize;
    }

    /**
     * Writes the fields in field-number order with the same tags that computeSize counts.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        // Field frCol
        writer.writeInt(fieldNumberFrCol, frCol);

        // Field frRow
        writer.writeInt(fieldNumberFrRow, frRow);

        // Field toCol
        writer.writeInt(fieldNumberToCol, toCol);

        // Field toRow
        writer.writeInt(fieldNumberToRow, toRow);

    }

    /**
     * Loops until the reader reports a field number of 0 or less, which ends the message. If a
     * field appears twice, the later setter call overwrites the value, so the last one wins. Empty
     * input sets nothing, so build() throws UninitializedMessageException.
     */
    static BINChessPiece parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = BINChessPiece.newBuilder();

        while (nextFieldNumber > 0) {
            boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);

            // The unknown field's content must be consumed so that the next getNextFieldNumber
            // call reads a tag rather than leftover payload.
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


    /**
     * Returns false for field numbers outside 1 to 4, which tells parseFields to skip that field's
     * content.
     */
    static boolean populateBuilderWithField(InputReader reader, BINChessPiece.Builder builder, int fieldNumber) throws IOException {
        switch (fieldNumber) {
            case fieldNumberFrCol:
                // Field frCol
                builder.setFrCol(reader.readInt(fieldNumber));
                return true;
            case fieldNumberFrRow:
                // Field frRow
                builder.setFrRow(reader.readInt(fieldNumber));
                return true;
            case fieldNumberToCol:
                // Field toCol
                builder.setToCol(reader.readInt(fieldNumber));
                return true;
            case fieldNumberToRow:
                // Field toRow
                builder.setToRow(reader.readInt(fieldNumber));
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
        BINChessPiece.unknownTagHandler = unknownTagHandler;
    }


    /**
     * Parse a byte array as this class
     *
     * @param data data to be parsed
     * @return parsed representation
     * @throws IOException deserialisation exception
     */
    public static BINChessPiece parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    /**
     * Parse an input stream as this class
     *
     * @param inputStream stream of data to be parsed
     * @return parsed representation
     * @throws IOException deserialisation exception
     */
    public static BINChessPiece parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }


    /**
     * Parse a delimited input stream as this class
     *
     * @param inputStream stream of data to be parsed
     * @return parsed representation
     * @throws IOException deserialisation exception
     */
    public static BINChessPiece parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads the length prefix first and hands it with the stream to DelimitedInputStream, so
        // parsing is bounded by that length rather than running on into whatever follows.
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
        private int frCol;
        private int frRow;
        private int toCol;
        private int toRow;

        // Required flags
        private boolean hasFrCol = false;
        private boolean hasFrRow = false;
        private boolean hasToCol = false;
        private boolean hasToRow = false;

        private Builder() {
        }

        public Builder setFrCol(int frCol) {
            this.frCol = frCol;
            hasFrCol = true;
            return this;
        }

        public Builder setFrRow(int frRow) {
            this.frRow = frRow;
            hasFrRow = true;
            return this;
        }

        public Builder setToCol(int toCol) {
            this.toCol = toCol;
            hasToCol = true;
            return this;
        }

        public Builder setToRow(int toRow) {
            this.toRow = toRow;
            hasToRow = true;
            return this;
        }


        /**
         * Throws UninitializedMessageException unless all four setters have been called at least
         * once.
         */
        public BINChessPiece build() {
            return new BINChessPiece(this);
        }
    }
}
