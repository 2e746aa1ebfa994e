/*
 * Carries a response with one required boolean code and four optional fields: message text, match
 * id, owner money and player money. These are encoded as protobuf with the javame protobuf
 * library. Each optional value travels with a has-flag copied from the Builder. writeFields,
 * computeSize and toString all check those flags, so absent fields are not written, counted or
 * printed. Parsing runs an InputReader bound to the class-wide unknown-tag handler into a Builder,
 * and build() then insists that code was present.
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

public final class BINAcceptDrawResponse extends AbstractOutputWriter {

    // Fields
    private final boolean code;
    /**
     * Tags 1 to 5 are used alike by the writer, the size calculation and the parser switch; a
     * field's number and encoding type must agree across all three.
     */
    private static final int fieldNumberCode = 1;

    private final String message;
    /**
     * An unset optional field keeps the Builder default, null for message and 0 for the ints, so
     * callers must check the has method to tell an absent field from a sent 0.
     */
    private final boolean hasMessage;
    private static final int fieldNumberMessage = 2;

    private final int matchID;
    private final boolean hasMatchID;
    private static final int fieldNumberMatchID = 3;

    private final int ownerMoney;
    private final boolean hasOwnerMoney;
    private static final int fieldNumberOwnerMoney = 4;

    private final int playerMoney;
    private final boolean hasPlayerMoney;
    private static final int fieldNumberPlayerMoney = 5;

    /**
     * Static and shared by all parses of this class; setUnknownTagHandler replaces it globally.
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

    private BINAcceptDrawResponse(Builder builder) {
        // Only code is checked, so a response with just code set builds and writes a single field.
        if (!builder.hasCode) {
            throw new UninitializedMessageException(
                "Not all required fields were included (false = not included in message), "
                    + " code:" + builder.hasCode);
        }
        this.code = builder.code;
        // Values and flags are copied in pairs; the flags drive later output, so a value without
        // its flag would be dropped when writing.
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.matchID = builder.matchID;
        this.hasMatchID = builder.hasMatchID;
        this.ownerMoney = builder.ownerMoney;
        this.hasOwnerMoney = builder.hasOwnerMoney;
        this.playerMoney = builder.playerMoney;
        this.hasPlayerMoney = builder.hasPlayerMoney;
    }

    // Methods
    public boolean getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasMessage() {
        return hasMessage;
    }
    public int getMatchID() {
        return matchID;
    }

    public boolean hasMatchID() {
        return hasMatchID;
    }
    public int getOwnerMoney() {
        return ownerMoney;
    }

    public boolean hasOwnerMoney() {
        return hasOwnerMoney;
    }
    public int getPlayerMoney() {
        return playerMoney;
    }

    public boolean hasPlayerMoney() {
        return hasPlayerMoney;
    }

    public String toString() {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "code = " + code + "   ";
        // Absent optional fields are left out, so code true with matchID 12 prints the class name
        // followed by "(code = true   matchID = 12   )".
        if (hasMessage) {
            retValue += "message = " + message + "   ";
        }
        if (hasMatchID) {
            retValue += "matchID = " + matchID + "   ";
        }
        if (hasOwnerMoney) {
            retValue += "ownerMoney = " + ownerMoney + "   ";
        }
        if (hasPlayerMoney) {
            retValue += "playerMoney = " + playerMoney + "   ";
        }

        return retValue + ")";
    }

    public int computeSize() {
        int totalSize = 0;

        // Under protobuf varint encoding, code true takes a tag byte plus a value byte and
        // ownerMoney 300 takes a tag byte plus two value bytes, giving 5 bytes in total when only
        // those two are present.
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        // Each guard here mirrors one in writeFields; keeping them identical keeps the computed
        // size equal to the bytes actually written.
        if (hasMessage) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }
        if (hasMatchID) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
        }
        if (hasOwnerMoney) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOwnerMoney, ownerMoney);
        }
        if (hasPlayerMoney) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPlayerMoney, playerMoney);
        }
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
        // code is written every time, even when false, because build() on the parsing side rejects
        // a message without it.
        writer.writeBoolean(fieldNumberCode, code);
        if (hasMessage) {
            writer.writeString(fieldNumberMessage, message);
        }
        if (hasMatchID) {
            writer.writeInt(fieldNumberMatchID, matchID);
        }
        if (hasOwnerMoney) {
            writer.writeInt(fieldNumberOwnerMoney, ownerMoney);
        }
        if (hasPlayerMoney) {
            writer.writeInt(fieldNumberPlayerMoney, playerMoney);
        }

    }

    /**
     * Uses the same loop as the request types: one Builder, the last occurrence of a repeated tag
     * wins, and the required check runs only in build().
     */
    static BINAcceptDrawResponse parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        while (nextFieldNumber > 0) {
            boolean found = populateBuilderWithField(reader, builder, nextFieldNumber);
            if (!found) {
                // The reader reads an unrecognised tag's content by its data type, so the loop
                // continues with the following tag.
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(final InputReader reader, final Builder builder, final int fieldNumber) throws IOException {
        boolean found = true;

        switch (fieldNumber) {
        case fieldNumberCode:
            builder.setCode(reader.readBoolean(fieldNumber));
            break;
        case fieldNumberMessage:
            builder.setMessage(reader.readString(fieldNumber));
            break;
        case fieldNumberMatchID:
            builder.setMatchID(reader.readInt(fieldNumber));
            break;
        case fieldNumberOwnerMoney:
            builder.setOwnerMoney(reader.readInt(fieldNumber));
            break;
        case fieldNumberPlayerMoney:
            builder.setPlayerMoney(reader.readInt(fieldNumber));
            break;
        // Unknown numbers return false without consuming data; parseFields performs the skip.
        default:
            found = false;
            break;
        }

        return found;
    }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINAcceptDrawResponse.unknownTagHandler = unknownTagHandler;
    }

    public static BINAcceptDrawResponse parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINAcceptDrawResponse parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static BINAcceptDrawResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        // The size prefix limits the wrapped stream to this one message, so bytes after it stay
        // for the next read.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);

        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }

    // Builder
    public static class Builder {

        // Builder Fields
        private boolean code;
        /**
         * hasCode guards the only required field; the other has-flags only mark whether an
         * optional field is present.
         */
        private boolean hasCode = false;

        private String message;
        private boolean hasMessage = false;

        private int matchID;
        private boolean hasMatchID = false;

        private int ownerMoney;
        private boolean hasOwnerMoney = false;

        private int playerMoney;
        private boolean hasPlayerMoney = false;

        private Builder() {
        }

        // Builder Methods

        public Builder setCode(boolean code) {
            this.code = code;
            this.hasCode = true;

            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            this.hasMessage = true;

            return this;
        }

        public Builder setMatchID(int matchID) {
            this.matchID = matchID;
            this.hasMatchID = true;

            return this;
        }

        public Builder setOwnerMoney(int ownerMoney) {
            this.ownerMoney = ownerMoney;
            this.hasOwnerMoney = true;

            return this;
        }

        public Builder setPlayerMoney(int playerMoney) {
            this.playerMoney = playerMoney;
            this.hasPlayerMoney = true;

            return this;
        }

        /**
         * Fails only when setCode was never called.
         */
        public BINAcceptDrawResponse build() {
            return new BINAcceptDrawResponse(this);
        }

    }
}
