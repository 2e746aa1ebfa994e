/*
 * Carries the reply to an owner change: a required boolean code plus optional match id, old owner
 * and new owner ints, encoded to and parsed from the protobuf wire format. Values flow from a
 * Builder through the private constructor into immutable fields, and the constructor rejects a
 * builder whose code was never set. computeSize and writeFields always include code, and include
 * each optional field only when its has flag is set. parseFields reads tags into a Builder and
 * skips unknown ones. Because the required check runs in the constructor, parsing input that lacks
 * field 1 fails at build time.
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

public final class BINChangeOwnerResponse extends AbstractOutputWriter {
	
    // ---  fieldNumbers ---
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMatchID = 2;
    private static final int fieldNumberOldOwner = 3;
    private static final int fieldNumberNewOwner = 4;

    /**
     * Shared by every parse of this class. Each parse reads the current value when it creates its
     * InputReader, so setUnknownTagHandler affects only later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // --- fields ---
    private final boolean code;
    private final int matchID;
    private final boolean hasMatchID;
    private final int oldOwner;
    private final boolean hasOldOwner;
    private final int newOwner;
    private final boolean hasNewOwner;

    // --- Klassene Methoden ---
    public static Builder newBuilder() {
        return new Builder();
    }

    private BINChangeOwnerResponse(final Builder builder) {

        // Throws UninitializedMessageException when setCode was never called, whether by
        // application code or by a parse that saw no field 1. The exception message then reports
        // code:false.
        if (!builder.hasCode) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode ); 
        }

        code = builder.code;
        matchID = builder.matchID;
        hasMatchID = builder.hasMatchID;
        oldOwner = builder.oldOwner;
        hasOldOwner = builder.hasOldOwner;
        newOwner = builder.newOwner;
        hasNewOwner = builder.hasNewOwner;
    }

    // --- get Methoden ---
    public boolean getCode() {
        return code;
    }

    public int getMatchID() {
        return matchID;
    }

    public boolean hasMatchID() {
        return hasMatchID;
    }

    public int getOldOwner() {
        return oldOwner;
    }

    public boolean hasOldOwner() {
        return hasOldOwner;
    }

    public int getNewOwner() {
        return newOwner;
    }

    public boolean hasNewOwner() {
        return hasNewOwner;
    }


    public String toString() {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
 
        // code is printed every time because it is always present. The optional fields appear only
        // when set, for example "code = true   matchID = 5   ".
        retValue += "code = " + code + "   ";
        if (hasMatchID) {
            retValue += "matchID = " + matchID + "   ";
        }
        if (hasOldOwner) {
            retValue += "oldOwner = " + oldOwner + "   ";
        }
        if (hasNewOwner) {
            retValue += "newOwner = " + newOwner + "   ";
        }
        return retValue + ")";
    }

    /**
     * Mirrors writeFields field for field: code always counts, and each optional int counts only
     * when its flag is set. Adding a field therefore means updating this method, writeFields and
     * the parse switch together.
     */
    public int computeSize() {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        if (hasMatchID) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
        }
        if (hasOldOwner) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOldOwner, oldOwner);
        }
        if (hasNewOwner) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNewOwner, newOwner);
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

        outputWriter.writeBoolean(fieldNumberCode, code);
        if (hasMatchID) {
            outputWriter.writeInt(fieldNumberMatchID, matchID);
        }
        if (hasOldOwner) {
            outputWriter.writeInt(fieldNumberOldOwner, oldOwner);
        }
        if (hasNewOwner) {
            outputWriter.writeInt(fieldNumberNewOwner, newOwner);
        }

    }


    static BINChangeOwnerResponse parseFields(final InputReader inputReader) throws IOException {

        int nextFieldNumber = getNextFieldNumber(inputReader);
        final Builder builder = newBuilder();

        // A field number of 0 or less ends the loop. Reaching this point without field 1 makes
        // build throw.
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
        // Each case reads its value with the type that matches its write call. A repeated field
        // overwrites the earlier value in the builder.
        switch (fieldNumber) {
            case fieldNumberCode:
                builder.setCode(inputReader.readBoolean(fieldNumber));
                break;

            case fieldNumberMatchID:
                builder.setMatchID(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberOldOwner:
                builder.setOldOwner(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberNewOwner:
                builder.setNewOwner(inputReader.readInt(fieldNumber));
                break;

            default:
                fieldFound = false;
                break;
        }

        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
        BINChangeOwnerResponse.unknownTagHandler = unknownTagHandler;
    }

    public static BINChangeOwnerResponse parseFrom(final byte[] value) throws IOException {
        return parseFields(new InputReader(value, unknownTagHandler));
    }

    public static BINChangeOwnerResponse parseFrom(final InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINChangeOwnerResponse parseDelimitedFrom(final InputStream inputStream) throws IOException {
        // Reads the length prefix first and limits the reader to that many bytes, so consecutive
        // messages on one stream can be parsed in turn.
        final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler);
        return parseFields(inputReader);
    }

    public static class Builder {

        // --- fields ---
        private boolean code;
        /**
         * Flags start false, and build relies on hasCode to enforce the required field.
         */
        private boolean hasCode = false;
        private int matchID;
        private boolean hasMatchID = false;
        private int oldOwner;
        private boolean hasOldOwner = false;
        private int newOwner;
        private boolean hasNewOwner = false;

        // --- Builder Methoden ---
        private Builder(){}

        public Builder setCode(final boolean value) {
            code = value;
            hasCode = true;
            return this;
        }

        public Builder setMatchID(final int value) {
            matchID = value;
            hasMatchID = true;
            return this;
        }

        public Builder setOldOwner(final int value) {
            oldOwner = value;
            hasOldOwner = true;
            return this;
        }

        public Builder setNewOwner(final int value) {
            newOwner = value;
            hasNewOwner = true;
            return this;
        }

        /**
         * Can be called more than once. Each call copies the current builder values into a new
         * object, so later setter calls do not change objects already built.
         */
        public BINChangeOwnerResponse build() {
            return new BINChangeOwnerResponse(this);
        }
    }

}
