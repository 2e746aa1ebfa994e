/*
 * Holds an immutable message of twelve fields, one required boolean and eleven optional ones, and
 * moves it to and from the protobuf wire format through the javame library. A Builder collects
 * values and presence flags, and build() hands them to the private constructor, which rejects a
 * message without the code field. Writing goes through computeSize and writeFields, which visit
 * the same fields under the same presence checks. Reading goes from parseFrom or
 * parseDelimitedFrom into parseFields, which passes each decoded field to populateBuilderWithField
 * and ends with build(), so a parsed message obeys the same required-field rule as a built one.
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

public final class BINCancelResponse extends AbstractOutputWriter {

    /**
     * Wire field numbers. The reading switch, the size computation and the writer all key on
     * these, so changing one changes the encoded tag and breaks decoding of data written with the
     * old number.
     */
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberMatchID = 3;
    private static final int fieldNumberCancelID = 4;
    private static final int fieldNumberNewOwner = 5;
    private static final int fieldNumberNextId = 6;
    private static final int fieldNumberIsNewRound = 7;
    private static final int fieldNumberMoney = 8;
    private static final int fieldNumberSttToi = 9;
    private static final int fieldNumberIsPlaying = 10;
    private static final int fieldNumberOwnerMoney = 11;
    private static final int fieldNumberPlayerMoney = 12;

    /**
     * Shared by every parse of this class: each parseFrom and parseDelimitedFrom call passes the
     * current handler to its new InputReader.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Fields
    private final boolean code;						// field nr: 1, boolean
    /**
     * Optional fields come in pairs of value and has-flag. When the flag is false the value keeps
     * its Java default (null, 0 or false), so the flag is the only way to tell an absent field
     * from one sent as 0 or false.
     */
    private final String message;					// field nr: 2, utf-string
    private final boolean hasMessage;
    private final int matchID;						// field nr: 3, int32 
    private final boolean hasMatchID;
    private final int cancelID;						// field nr: 4, int32 
    private final boolean hasCancelID;
    private final int newOwner;						// field nr: 5, int32 
    private final boolean hasNewOwner;
    private final int nextId;						// field nr: 6, int32 
    private final boolean hasNextId;
    private final boolean isNewRound;				// field nr: 7, boolean
    private final boolean hasIsNewRound;
    private final long money;						// field nr: 8, int64 
    private final boolean hasMoney;
    private final int sttToi;						// field nr: 9, int32 
    private final boolean hasSttToi;
    private final boolean isPlaying;				// field nr: 10, boolean
    private final boolean hasIsPlaying;
    private final long ownerMoney;					// field nr: 11, int64 
    private final boolean hasOwnerMoney;
    private final long playerMoney;					// field nr: 12, int64 
    private final boolean hasPlayerMoney;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only reached through Builder.build(), so every instance has passed this check. For example,
     * an empty byte array given to parseFrom leaves hasCode false and ends here with
     * UninitializedMessageException.
     */
    private BINCancelResponse(Builder builder) {
        if (!builder.hasCode) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "+" code:" + builder.hasCode);
        }

        // code has no has-flag in the message because the check above guarantees it was set.
        code = builder.code;

        message = builder.message;
        hasMessage = builder.hasMessage;

        matchID = builder.matchID;
        hasMatchID = builder.hasMatchID;

        cancelID = builder.cancelID;
        hasCancelID = builder.hasCancelID;

        newOwner = builder.newOwner;
        hasNewOwner = builder.hasNewOwner;

        nextId = builder.nextId;
        hasNextId = builder.hasNextId;

        isNewRound = builder.isNewRound;
        hasIsNewRound = builder.hasIsNewRound;

        money = builder.money;
        hasMoney = builder.hasMoney;

        sttToi = builder.sttToi;
        hasSttToi = builder.hasSttToi;

        isPlaying = builder.isPlaying;
        hasIsPlaying = builder.hasIsPlaying;

        ownerMoney = builder.ownerMoney;
        hasOwnerMoney = builder.hasOwnerMoney;

        playerMoney = builder.playerMoney;
        hasPlayerMoney = builder.hasPlayerMoney;
    }

    // Getters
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

    public int getCancelID() {
        return cancelID;
    }

    public boolean hasCancelID() {
        return hasCancelID;
    }

    public int getNewOwner() {
        return newOwner;
    }

    public boolean hasNewOwner() {
        return hasNewOwner;
    }

    public int getNextId() {
        return nextId;
    }

    public boolean hasNextId() {
        return hasNextId;
    }

    public boolean getIsNewRound() {
        return isNewRound;
    }

    public boolean hasIsNewRound() {
        return hasIsNewRound;
    }

    public long getMoney() {
        return money;
    }

    public boolean hasMoney() {
        return hasMoney;
    }

    public int getSttToi() {
        return sttToi;
    }

    public boolean hasSttToi() {
        return hasSttToi;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public boolean hasIsPlaying() {
        return hasIsPlaying;
    }

    public long getOwnerMoney() {
        return ownerMoney;
    }

    public boolean hasOwnerMoney() {
        return hasOwnerMoney;
    }

    public long getPlayerMoney() {
        return playerMoney;
    }

    public boolean hasPlayerMoney() {
        return hasPlayerMoney;
    }

    /**
     * code is always printed and the optional fields only when present, each followed by three
     * spaces; e.g. code true and matchID 7 alone give
     * allinone.network.data.bin.BINCancelResponse(code = true   matchID = 7   ).
     */
    @Override
    public String toString() {
        String retValue = "";

        retValue = retValue + getClass().getName() + "(";

        retValue = retValue + "code = "  + code + "   ";
        if( hasMessage ) {
            retValue = retValue + "message = "  + message + "   ";
        }
        if( hasMatchID ) {
            retValue = retValue + "matchID = "  + matchID + "   ";
        }
        if( hasCancelID ) {
            retValue = retValue + "cancelID = "  + cancelID + "   ";
        }
        if( hasNewOwner ) {
            retValue = retValue + "newOwner = "  + newOwner + "   ";
        }
        if( hasNextId ) {
            retValue = retValue + "nextId = "  + nextId + "   ";
        }
        if( hasIsNewRound ) {
            retValue = retValue + "isNewRound = "  + isNewRound + "   ";
        }
        if( hasMoney ) {
            retValue = retValue + "money = "  + money + "   ";
        }
        if( hasSttToi ) {
            retValue = retValue + "sttToi = "  + sttToi + "   ";
        }
        if( hasIsPlaying ) {
            retValue = retValue + "isPlaying = "  + isPlaying + "   ";
        }
        if( hasOwnerMoney ) {
            retValue = retValue + "ownerMoney = "  + ownerMoney + "   ";
        }
        if( hasPlayerMoney ) {
            retValue = retValue + "playerMoney = "  + playerMoney + "   ";
        }

        return retValue + ")";
    }

    @Override
    public int computeSize() {
        // Must skip exactly the fields writeFields skips, since the total stands for the byte
        // count the writer produces. Under the protobuf encoding a message with only code set
        // counts 2 bytes, one for the tag of field 1 and one for the boolean.
        int totalSize = 0;

        // Counted unconditionally, matching the unconditional write of code in writeFields.
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        if( hasMessage ) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }
        if( hasMatchID ) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
        }
        if( hasCancelID ) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCancelID, cancelID);
        }
        if( hasNewOwner ) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNewOwner, newOwner);
        }
        if( hasNextId ) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNextId, nextId);
        }
        if( hasIsNewRound ) {
            totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsNewRound, isNewRound);
        }
        if( hasMoney ) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, money);
        }
        if( hasSttToi ) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSttToi, sttToi);
        }
        if( hasIsPlaying ) {
            totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsPlaying, isPlaying);
        }
        if( hasOwnerMoney ) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberOwnerMoney, ownerMoney);
        }
        if( hasPlayerMoney ) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberPlayerMoney, playerMoney);
        }
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * Always returns 0: none of the twelve fields is itself a message, so there is no nested size
     * to add.
     */
    private int computeNestedMessageSize() {
        int nestedSize = 0;

        return nestedSize;
    }

    /**
     * Writes in ascending field-number order, code always and each optional field only when its
     * has-flag is set, so an unset field is left out of the output rather than written as 0 or
     * false.
     */
    @Override
    public void writeFields(OutputWriter outputWriter) throws IOException {
        outputWriter.writeBoolean(fieldNumberCode, code);
        if( hasMessage ) {
            outputWriter.writeString(fieldNumberMessage, message);
        }
        if( hasMatchID ) {
            outputWriter.writeInt(fieldNumberMatchID, matchID);
        }
        if( hasCancelID ) {
            outputWriter.writeInt(fieldNumberCancelID, cancelID);
        }
        if( hasNewOwner ) {
            outputWriter.writeInt(fieldNumberNewOwner, newOwner);
        }
        if( hasNextId ) {
            outputWriter.writeInt(fieldNumberNextId, nextId);
        }
        if( hasIsNewRound ) {
            outputWriter.writeBoolean(fieldNumberIsNewRound, isNewRound);
        }
        if( hasMoney ) {
            outputWriter.writeLong(fieldNumberMoney, money);
        }
        if( hasSttToi ) {
            outputWriter.writeInt(fieldNumberSttToi, sttToi);
        }
        if( hasIsPlaying ) {
            outputWriter.writeBoolean(fieldNumberIsPlaying, isPlaying);
        }
        if( hasOwnerMoney ) {
            outputWriter.writeLong(fieldNumberOwnerMoney, ownerMoney);
        }
        if( hasPlayerMoney ) {
            outputWriter.writeLong(fieldNumberPlayerMoney, playerMoney);
        }
    }

    /**
     * Loops until getNextFieldNumber returns 0 or less, which ends the message. Each known field
     * overwrites the builder's earlier value, so if a field number appears twice the last
     * occurrence wins.
     */
    static BINCancelResponse parseFields(InputReader inputReader) throws IOException {
        int fieldNumber = getNextFieldNumber(inputReader);

        Builder builder = BINCancelResponse.newBuilder();

        while(fieldNumber > 0) {
            boolean success = populateBuilderWithField(inputReader, builder, fieldNumber);
            // For an unknown field number the payload is still unread; consuming it here lets the
            // next tag be read from the right position.
            if (!success) {
                // Unknown tag, skip it
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = getNextFieldNumber(inputReader);
        }

        // build() applies the required-field check, so input lacking field 1 throws here only
        // after the whole input has been read.
        return builder.build();
    }

    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * Returns true when fieldNumber is one of the twelve known fields and its value has been read
     * into builder, and false otherwise so the caller skips the content. Each case calls the
     * reader method that matches that field's wire type.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {

        switch (fieldNumber) {
            case fieldNumberCode:
                builder.setCode( inputReader.readBoolean( fieldNumber ) );
                return true;
            case fieldNumberMessage:
                builder.setMessage( inputReader.readString( fieldNumber ) );
                return true;
            case fieldNumberMatchID:
                builder.setMatchID( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberCancelID:
                builder.setCancelID( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberNewOwner:
                builder.setNewOwner( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberNextId:
                builder.setNextId( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberIsNewRound:
                builder.setIsNewRound( inputReader.readBoolean( fieldNumber ) );
                return true;
            case fieldNumberMoney:
                builder.setMoney( inputReader.readLong( fieldNumber ) );
                return true;
            case fieldNumberSttToi:
                builder.setSttToi( inputReader.readInt( fieldNumber ) );
                return true;
            case fieldNumberIsPlaying:
                builder.setIsPlaying( inputReader.readBoolean( fieldNumber ) );
                return true;
            case fieldNumberOwnerMoney:
                builder.setOwnerMoney( inputReader.readLong( fieldNumber ) );
                return true;
            case fieldNumberPlayerMoney:
                builder.setPlayerMoney( inputReader.readLong( fieldNumber ) );
                return true;
            default:
                return false;
        }
    }

    /**
     * Replaces the shared handler given to the InputReader of every later parse of this class.
     */
    public static void setUnknownTagHandler(UnknownTagHandler tagHandler) {
        unknownTagHandler = tagHandler;
    }

    /* Static helper methods for parsing input stream */
    public static BINCancelResponse parseFrom(final byte[] data) throws IOException {
        // Treats the whole array as one message, reading fields up to its last byte.
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    /**
     * Reads fields until the reader reports no further field, so the stream must end where the
     * message ends; parseDelimitedFrom is for streams carrying several messages.
     */
    public static BINCancelResponse parseFrom(final InputStream is) throws IOException {
        return parseFields(new InputReader(is, unknownTagHandler));
    }

    public static BINCancelResponse parseDelimitedFrom(final InputStream is) throws IOException {
        // The length prefix comes first; the DelimitedInputStream then limits parsing to that many
        // bytes, so parsing stops at this message's end instead of reading into the next one.
        final int size = DelimitedSizeUtil.readDelimitedSize(is);

        return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
    }

    /* Inner builder class */
    public static class Builder {
        /**
         * Mutable staging area. Each setter stores a value and raises its has-flag, and build()
         * may be called repeatedly, each call making a new message from the current state.
         */
        private boolean code;
        private String message;
        private int matchID;
        private int cancelID;
        private int newOwner;
        private int nextId;
        private boolean isNewRound;
        private long money;
        private int sttToi;
        private boolean isPlaying;
        private long ownerMoney;
        private long playerMoney;

        /**
         * Start false and are only ever set to true; this builder has no way to clear a field once
         * set.
         */
        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasMatchID = false;
        private boolean hasCancelID = false;
        private boolean hasNewOwner = false;
        private boolean hasNextId = false;
        private boolean hasIsNewRound = false;
        private boolean hasMoney = false;
        private boolean hasSttToi = false;
        private boolean hasIsPlaying = false;
        private boolean hasOwnerMoney = false;
        private boolean hasPlayerMoney = false;

        private Builder() {
        }

        /**
         * Calling this is what lets build() succeed; calling it twice keeps the last value.
         */
        public Builder setCode(boolean code) {
            this.code = code;
            this.hasCode = true;
            return this;
        }

        /**
         * Returns this so setters can be chained, e.g.
         * newBuilder().setCode(true).setMessage(text).build().
         */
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

        public Builder setCancelID(int cancelID) {
            this.cancelID = cancelID;
            this.hasCancelID = true;
            return this;
        }

        public Builder setNewOwner(int newOwner) {
            this.newOwner = newOwner;
            this.hasNewOwner = true;
            return this;
        }

        public Builder setNextId(int nextId) {
            this.nextId = nextId;
            this.hasNextId = true;
            return this;
        }

        public Builder setIsNewRound(boolean isNewRound) {
            this.isNewRound = isNewRound;
            this.hasIsNewRound = true;
            return this;
        }

        public Builder setMoney(long money) {
            this.money = money;
            this.hasMoney = true;
            return this;
        }

        public Builder setSttToi(int sttToi) {
            this.sttToi = sttToi;
            this.hasSttToi = true;
            return this;
        }

        public Builder setIsPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;
            this.hasIsPlaying = true;
            return this;
        }

        public Builder setOwnerMoney(long ownerMoney) {
            this.ownerMoney = ownerMoney;
            this.hasOwnerMoney = true;
            return this;
        }

        public Builder setPlayerMoney(long playerMoney) {
            this.playerMoney = playerMoney;
            this.hasPlayerMoney = true;
            return this;
        }

        /**
         * Throws UninitializedMessageException if setCode was never called. Otherwise it copies
         * every value and flag into a new message, leaving the builder as it was for further use.
         */
        public BINCancelResponse build() {
            return new BINCancelResponse(this);
        }

    }
}
