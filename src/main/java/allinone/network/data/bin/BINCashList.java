/*
 * Holds an id and a cash amount as an immutable message that is encoded to and parsed from the
 * protobuf wire format through the jarlehansen javame library. A Builder collects values and
 * records which ones were set, and build copies them into the final object. computeSize and
 * writeFields handle only the fields whose has flag is true. parseFields walks the tags from an
 * InputReader, feeds known fields into a Builder and skips the others. Neither field is required,
 * so an empty input yields an object with both flags false.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINCashList extends AbstractOutputWriter {
	
    // ---  fieldNumbers ---
    private static final int fieldNumberId = 1;
    private static final int fieldNumberCash = 2;

    /**
     * Shared by every parse of this class. Each parseFrom call reads the current value when it
     * creates its InputReader, so setUnknownTagHandler affects only later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // --- fields ---
    private final int id;
    /**
     * Each has flag separates an absent field from one set to zero. getId returns 0 in both cases,
     * but only a set field is written, sized or printed.
     */
    private final boolean hasId;
    private final long cash;
    private final boolean hasCash;

    // --- Klassene Methoden ---
    public static Builder newBuilder() {
        return new Builder();
    }

    private BINCashList(final Builder builder) {
        id = builder.id;
        hasId = builder.hasId;
        cash = builder.cash;
        hasCash = builder.hasCash;
    }

    // --- get Methoden ---
    public int getId() {
        return id;
    }

    public boolean hasId() {
        return hasId;
    }

    public long getCash() {
        return cash;
    }

    public boolean hasCash() {
        return hasCash;
    }


    public String toString() {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        if (hasId) {
            retValue += "id = " + id + "   ";
        }
        if (hasCash) {
            retValue += "cash = " + cash + "   ";
        }
        return retValue + ")";
    }

    /**
     * Adds up the size of each field using the same has checks as writeFields, so the two agree on
     * which fields exist. With neither field set the size is 0.
     */
    public int computeSize() {
        int totalSize = 0;
        if (hasId) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
        }
        if (hasCash) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
        }

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * Always 0, because this message declares no nested message fields.
     */
    private int computeNestedMessageSize() {
        int totalNestedMessageSize = 0;
        return totalNestedMessageSize;
    }

    public void writeFields(final OutputWriter outputWriter) throws IOException {

        if (hasId) {
            outputWriter.writeInt(fieldNumberId, id);
        }
        if (hasCash) {
            outputWriter.writeLong(fieldNumberCash, cash);
        }

    }


    static BINCashList parseFields(final InputReader inputReader) throws IOException {

        // A field number of 0 or less ends the loop, so an empty input builds a message with no
        // fields set.
        int nextFieldNumber = getNextFieldNumber(inputReader);
        final Builder builder = newBuilder();

        while (nextFieldNumber  > 0) {
            if (!populateBuilderWithField(inputReader, builder, nextFieldNumber)) {
                // An unmatched field number is handed back to the reader, which consumes its
                // content by the previous tag's data type. This keeps the next tag read aligned.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            nextFieldNumber = getNextFieldNumber(inputReader);
        };

        return builder.build();
    }

    static int getNextFieldNumber(final InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(final InputReader inputReader, final Builder builder, final int fieldNumber) throws IOException {

        boolean fieldFound = true;
        // A repeated field number calls the setter again, so the last value wins: id 3 followed by
        // id 9 leaves id 9.
        switch (fieldNumber) {
            case fieldNumberId:
                builder.setId(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberCash:
                builder.setCash(inputReader.readLong(fieldNumber));
                break;

            default:
                fieldFound = false;
                break;
        }

        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
        BINCashList.unknownTagHandler = unknownTagHandler;
    }

    public static BINCashList parseFrom(final byte[] value) throws IOException {
        return parseFields(new InputReader(value, unknownTagHandler));
    }

    public static BINCashList parseFrom(final InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINCashList parseDelimitedFrom(final InputStream inputStream) throws IOException {
        // Reads the length prefix first and limits the reader to that many bytes, so several
        // messages can be read one after another from the same stream.
        final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler);
        return parseFields(inputReader);
    }

    public static class Builder {

        // --- fields ---
        private int id;
        private boolean hasId = false;
        private long cash;
        private boolean hasCash = false;

        // --- Builder Methoden ---
        private Builder(){}

        /**
         * Setters return the builder for chaining, as in
         * newBuilder().setId(7).setCash(500L).build().
         */
        public Builder setId(final int value) {
            id = value;
            hasId = true;
            return this;
        }

        public Builder setCash(final long value) {
            cash = value;
            hasCash = true;
            return this;
        }

        public BINCashList build() {
            return new BINCashList(this);
        }
    }

}
