/*
 * Wraps a single required string field, cp, as an immutable protobuf message with size
 * computation, field writing and parsing through the jarlehansen javame library. A Builder records
 * cp and whether it was set, and the private constructor refuses to build without it. writeFields
 * and computeSize include cp unconditionally. parseFields reads tags into a Builder, skips field
 * numbers other than 1, then builds, so input without field 1 raises
 * UninitializedMessageException.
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

public final class BINChargingRequest extends AbstractOutputWriter {
	
    // ---  fieldNumbers ---
    private static final int fieldNumberCp = 1;

    /**
     * Shared by every parse of this class. Each parse reads the current value when it creates its
     * InputReader, so setUnknownTagHandler affects only later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // --- fields ---
    private final String cp;

    // --- Klassene Methoden ---
    public static Builder newBuilder() {
        return new Builder();
    }

    private BINChargingRequest(final Builder builder) {

        // Checks only that setCp was called. The value passed to it is not inspected.
        if (!builder.hasCp) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " cp:" + builder.hasCp ); 
        }

        cp = builder.cp;
    }

    // --- get Methoden ---
    public String getCp() {
        return cp;
    }


    public String toString() {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
 
        retValue += "cp = " + cp + "   ";
        return retValue + ")";
    }

    public int computeSize() {
        int totalSize = 0;
        // There is no has check here because the constructor guarantees cp was set. This matches
        // writeFields, which also writes cp every time.
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCp, cp);

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize() {
        int totalNestedMessageSize = 0;
        return totalNestedMessageSize;
    }

    public void writeFields(final OutputWriter outputWriter) throws IOException {

        outputWriter.writeString(fieldNumberCp, cp);

    }


    static BINChargingRequest parseFields(final InputReader inputReader) throws IOException {

        int nextFieldNumber = getNextFieldNumber(inputReader);
        final Builder builder = newBuilder();

        // A field number of 0 or less ends the loop. An empty input reaches build with hasCp false
        // and throws.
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
        switch (fieldNumber) {
            case fieldNumberCp:
                builder.setCp(inputReader.readString(fieldNumber));
                break;

            default:
                fieldFound = false;
                break;
        }

        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
        BINChargingRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINChargingRequest parseFrom(final byte[] value) throws IOException {
        return parseFields(new InputReader(value, unknownTagHandler));
    }

    public static BINChargingRequest parseFrom(final InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINChargingRequest parseDelimitedFrom(final InputStream inputStream) throws IOException {
        // Reads the length prefix first and limits the reader to that many bytes, so consecutive
        // messages on one stream can be parsed in turn.
        final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler);
        return parseFields(inputReader);
    }

    public static class Builder {

        // --- fields ---
        private String cp;
        private boolean hasCp = false;

        // --- Builder Methoden ---
        private Builder(){}

        /**
         * Sets hasCp on every call whatever the value, and a later call replaces the earlier
         * string.
         */
        public Builder setCp(final String value) {
            cp = value;
            hasCp = true;
            return this;
        }

        public BINChargingRequest build() {
            return new BINChargingRequest(this);
        }
    }

}
