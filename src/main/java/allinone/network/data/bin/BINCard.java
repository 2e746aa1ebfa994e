/*
 * Holds an immutable message of five required fields, two strings and three int32 values, and
 * converts it to and from the protobuf wire format through the javame library. The Builder records
 * each value with a has-flag, and the private constructor refuses to create a message unless all
 * five flags are set. Output goes through computeSize and writeFields, which always cover all five
 * fields. Input goes from parseFrom or parseDelimitedFrom through parseFields, which fills a
 * Builder field by field and ends with build(), so incomplete input is rejected.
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

public final class BINCard extends AbstractOutputWriter {

    /**
     * Wire field numbers used alike by writing, size computation and the reading switch. A changed
     * number no longer matches data encoded with the old one.
     */
    private static final int fieldNumberId = 1;
    private static final int fieldNumberName = 2;
    private static final int fieldNumberCodeLen = 3;
    private static final int fieldNumberSerialLen = 4;
    private static final int fieldNumberDesMsg = 5;

    /**
     * Shared by every parse of this class, and replaced for later parses by setUnknownTagHandler.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Fields
    private final int id;							// field nr: 1, int32 
    /**
     * The message keeps no has-flags: the constructor's check makes every field present in every
     * instance.
     */
    private final String name;						// field nr: 2, utf-string
    private final int codeLen;						// field nr: 3, int32 
    private final int serialLen;					// field nr: 4, int32 
    private final String desMsg;					// field nr: 5, utf-string

    public static Builder newBuilder() {
        return new Builder();
    }

    private BINCard(Builder builder) {
        // Each flag appears in the exception text. For example, input carrying only id and name
        // reports codeLen:false serialLen:false desMsg:false, so the missing fields can be read
        // off the message.
        if (!builder.hasId || !builder.hasName || !builder.hasCodeLen || !builder.hasSerialLen || !builder.hasDesMsg) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "+" id:" + builder.hasId + " name:" + builder.hasName + " codeLen:" + builder.hasCodeLen + " serialLen:" + builder.hasSerialLen + " desMsg:" + builder.hasDesMsg);
        }

        id = builder.id;

        name = builder.name;

        codeLen = builder.codeLen;

        serialLen = builder.serialLen;

        desMsg = builder.desMsg;
    }

    // Getters
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCodeLen() {
        return codeLen;
    }

    public int getSerialLen() {
        return serialLen;
    }

    public String getDesMsg() {
        return desMsg;
    }

    @Override
    public String toString() {
        String retValue = "";

        retValue = retValue + getClass().getName() + "(";

        // All five fields are printed unconditionally, each followed by three spaces, since all
        // are always present.
        retValue = retValue + "id = "  + id + "   ";
        retValue = retValue + "name = "  + name + "   ";
        retValue = retValue + "codeLen = "  + codeLen + "   ";
        retValue = retValue + "serialLen = "  + serialLen + "   ";
        retValue = retValue + "desMsg = "  + desMsg + "   ";

        return retValue + ")";
    }

    @Override
    public int computeSize() {
        // Sums all five fields unconditionally, mirroring writeFields. Under the protobuf
        // encoding, id 1 costs 2 bytes: one for the tag and one for the varint value.
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, name);
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCodeLen, codeLen);
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSerialLen, serialLen);
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDesMsg, desMsg);
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * Always returns 0, because no field is itself a message.
     */
    private int computeNestedMessageSize() {
        int nestedSize = 0;

        return nestedSize;
    }

    @Override
    public void writeFields(OutputWriter outputWriter) throws IOException {
        // Writes all five fields in field-number order, with no presence checks because
        // construction guarantees every field.
        outputWriter.writeInt(fieldNumberId, id);
        outputWriter.writeString(fieldNumberName, name);
        outputWriter.writeInt(fieldNumberCodeLen, codeLen);
        outputWriter.writeInt(fieldNumberSerialLen, serialLen);
        outputWriter.writeString(fieldNumberDesMsg, desMsg);
    }

    static BINCard parseFields(InputReader inputReader) throws IOException {
        // Reads until getNextFieldNumber returns 0 or less. A repeated field number overwrites the
        // earlier value, and an unknown one has its content consumed by the caller's else branch
        // before the next tag is read.
        int fieldNumber = getNextFieldNumber(inputReader);

        Builder builder = BINCard.newBuilder();

        while(fieldNumber > 0) {
            boolean success = populateBuilderWithField(inputReader, builder, fieldNumber);
            if (!success) {
                // Unknown tag, skip it
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = getNextFieldNumber(inputReader);
        }

        // The required-field check runs here, so a stream missing any of the five fields throws
        // after it has been read to the end.
        return builder.build();
    }

    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * Returns true when the value of a known field has been read into builder, and false for any
     * other number so parseFields skips its content.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {

        switch (fieldNumber) {
            case fieldNumberId:
                builder.setId( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberName:
                builder.setName( inputReader.readString( fieldNumber ) );
                return true;
            case fieldNumberCodeLen:
                builder.setCodeLen( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberSerialLen:
                builder.setSerialLen( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberDesMsg:
                builder.setDesMsg( inputReader.readString( fieldNumber ) );
                return true;
            default:
                return false;
        }
    }

    public static void setUnknownTagHandler(UnknownTagHandler tagHandler) {
        unknownTagHandler = tagHandler;
    }

    /* Static helper methods for parsing input stream */
    public static BINCard parseFrom(final byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINCard parseFrom(final InputStream is) throws IOException {
        return parseFields(new InputReader(is, unknownTagHandler));
    }

    /**
     * Limits parsing to the length read from the prefix, so reading stops at this message's end.
     */
    public static BINCard parseDelimitedFrom(final InputStream is) throws IOException {
        final int size = DelimitedSizeUtil.readDelimitedSize(is);

        return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
    }

    /* Inner builder class */
    public static class Builder {
        /**
         * Each setter stores a value and marks it present, and build() may be called again to make
         * another message from the current state.
         */
        private int id;
        private String name;
        private int codeLen;
        private int serialLen;
        private String desMsg;

        private boolean hasId = false;
        private boolean hasName = false;
        private boolean hasCodeLen = false;
        private boolean hasSerialLen = false;
        private boolean hasDesMsg = false;

        private Builder() {
        }

        public Builder setId(int id) {
            this.id = id;
            this.hasId = true;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            this.hasName = true;
            return this;
        }

        public Builder setCodeLen(int codeLen) {
            this.codeLen = codeLen;
            this.hasCodeLen = true;
            return this;
        }

        public Builder setSerialLen(int serialLen) {
            this.serialLen = serialLen;
            this.hasSerialLen = true;
            return this;
        }

        public Builder setDesMsg(String desMsg) {
            this.desMsg = desMsg;
            this.hasDesMsg = true;
            return this;
        }

        /**
         * Throws UninitializedMessageException unless all five setters have been called at least
         * once.
         */
        public BINCard build() {
            return new BINCard(this);
        }

    }
}
