/*
 * Holds a message with one required boolean and seven optional fields, built through a nested
 * Builder whose setters store each value and mark it present. Serializing uses computeSize and
 * writeFields, which walk the same fields in the same field-number order and skip any optional
 * field whose presence flag is false. Parsing starts at parseFrom or parseDelimitedFrom, which
 * wrap the input in an InputReader that uses the class-wide unknown-tag handler and pass it to
 * parseFields. That loop hands each field number to populateBuilderWithField and calls build at
 * the end, so the required-field check runs only after all input is read.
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

public final class BINJoinedResponse extends AbstractOutputWriter {

    /**
     * These numbers tag each value on the wire and are shared by computeSize, writeFields and
     * populateBuilderWithField, so changing one must change all three, or the sizes, the writes
     * and the reads will disagree.
     */
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberMatchId = 3;
    private static final int fieldNumberUid = 4;
    private static final int fieldNumberName = 5;
    private static final int fieldNumberAvatar = 6;
    private static final int fieldNumberCash = 7;
    private static final int fieldNumberLevel = 8;


	/**
	 * Static, so one handler serves every parse in this class; setUnknownTagHandler swaps it only
	 * for InputReaders created after the call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    /**
     * code has no presence flag because the constructor refuses to build without it, so every
     * built instance has it set and serializes it.
     */
    private final boolean code;
    private final String message;
    private final boolean hasMessage;
    private final int matchId;
    private final boolean hasMatchId;
    private final int uid;
    private final boolean hasUid;
    private final String name;
    private final boolean hasName;
    private final int avatar;
    private final boolean hasAvatar;
    private final long cash;
    private final boolean hasCash;
    private final int level;
    private final boolean hasLevel;

    /**
     * Every setter marks its field present as well as storing the value, and a second call
     * overwrites the first, so a field number that appears twice in parsed input keeps the value
     * read last.
     */
    public static class Builder {
        private boolean hasCode = false;
        private boolean code;
        private boolean hasMessage = false;
        private String message;
        private boolean hasMatchId = false;
        private int matchId;
        private boolean hasUid = false;
        private int uid;
        private boolean hasName = false;
        private String name;
        private boolean hasAvatar = false;
        private int avatar;
        private boolean hasCash = false;
        private long cash;
        private boolean hasLevel = false;
        private int level;

        private Builder() {
        }

        public Builder setCode(boolean code) {
            this.hasCode = true;
            this.code = code;
            return this;
        }

        /**
         * Presence is marked whatever value is passed, so even a null message sets hasMessage to
         * true.
         */
        public Builder setMessage(String message) {
            this.hasMessage = true;
            this.message = message;
            return this;
        }

        public Builder setMatchId(int matchId) {
            this.hasMatchId = true;
            this.matchId = matchId;
            return this;
        }

        public Builder setUid(int uid) {
            this.hasUid = true;
            this.uid = uid;
            return this;
        }

        public Builder setName(String name) {
            this.hasName = true;
            this.name = name;
            return this;
        }

        public Builder setAvatar(int avatar) {
            this.hasAvatar = true;
            this.avatar = avatar;
            return this;
        }

        public Builder setCash(long cash) {
            this.hasCash = true;
            this.cash = cash;
            return this;
        }

        public Builder setLevel(int level) {
            this.hasLevel = true;
            this.level = level;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current state and throws if setCode
         * was never called.
         */
        public BINJoinedResponse build() {
            return new BINJoinedResponse(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every value and flag from the builder. An input with no field 1, for example an empty
     * byte array, leaves the parse loop without a single pass, and the
     * UninitializedMessageException below is thrown.
     */
    private BINJoinedResponse(Builder builder) {
        if (!builder.hasCode)
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
        this.code = builder.code;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.matchId = builder.matchId;
        this.hasMatchId = builder.hasMatchId;
        this.uid = builder.uid;
        this.hasUid = builder.hasUid;
        this.name = builder.name;
        this.hasName = builder.hasName;
        this.avatar = builder.avatar;
        this.hasAvatar = builder.hasAvatar;
        this.cash = builder.cash;
        this.hasCash = builder.hasCash;
        this.level = builder.level;
        this.hasLevel = builder.hasLevel;
    }

    public boolean getCode() {
        return code;
    }

    /**
     * An absent optional field still has a getter value: the Java default (0, 0L or null). Callers
     * must check the matching hasX method to tell an unset field from a real zero or null.
     */
    public String getMessage() {
        return message;
    }

    public boolean hasMessage() {
        return hasMessage;
    }

    public int getMatchId() {
        return matchId;
    }

    public boolean hasMatchId() {
        return hasMatchId;
    }

    public int getUid() {
        return uid;
    }

    public boolean hasUid() {
        return hasUid;
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    public int getAvatar() {
        return avatar;
    }

    public boolean hasAvatar() {
        return hasAvatar;
    }

    public long getCash() {
        return cash;
    }

    public boolean hasCash() {
        return hasCash;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasLevel() {
        return hasLevel;
    }


    /**
     * code always appears and the others appear only when present. For example, code true with uid
     * 7 gives the class name followed by "(code = true   uid = 7   )".
     */
    public String toString() {
        String retValue = "";
        retValue = retValue + getClass().getName() + "(";
        retValue = retValue + "code = " + this.code + "   ";
        if (hasMessage)
            retValue = retValue + "message = " + this.message + "   ";
        if (hasMatchId)
            retValue = retValue + "matchId = " + this.matchId + "   ";
        if (hasUid)
            retValue = retValue + "uid = " + this.uid + "   ";
        if (hasName)
            retValue = retValue + "name = " + this.name + "   ";
        if (hasAvatar)
            retValue = retValue + "avatar = " + this.avatar + "   ";
        if (hasCash)
            retValue = retValue + "cash = " + this.cash + "   ";
        if (hasLevel)
            retValue = retValue + "level = " + this.level + "   ";
        return retValue + ")";
    }

    /**
     * Adds the encoded size of each field that writeFields will emit, under exactly the same
     * presence conditions. If the two methods drift apart, the computed length no longer matches
     * the bytes actually written.
     */
    public int computeSize() {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        if (hasMessage)
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        if (hasMatchId)
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);
        if (hasUid)
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
        if (hasName)
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, name);
        if (hasAvatar)
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAvatar, avatar);
        if (hasCash)
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
        if (hasLevel)
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, level);
        // There are no nested message fields, so this adds zero; it is kept so the size sum keeps
        // the same shape as in messages that do nest.
        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    private int computeNestedMessageSize() {
        int count = 0;
        return count;
    }

    /**
     * Writes code first and then each present optional field in ascending field-number order,
     * mirroring computeSize.
     */
    public void writeFields(OutputWriter outputWriter) throws IOException {
        outputWriter.writeBoolean(fieldNumberCode, code);
        if (hasMessage)
            outputWriter.writeString(fieldNumberMessage, message);
        if (hasMatchId)
            outputWriter.writeInt(fieldNumberMatchId, matchId);
        if (hasUid)
            outputWriter.writeInt(fieldNumberUid, uid);
        if (hasName)
            outputWriter.writeString(fieldNumberName, name);
        if (hasAvatar)
            outputWriter.writeInt(fieldNumberAvatar, avatar);
        if (hasCash)
            outputWriter.writeLong(fieldNumberCash, cash);
        if (hasLevel)
            outputWriter.writeInt(fieldNumberLevel, level);
    }

    /**
     * Get the next field number
     *
     * @return Field number. 0 = stream end
     */
    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * Populate the builder with the data from input stream.
     * 
     */
    static boolean populateBuilderWithField(InputReader inputReader, BINJoinedResponse.Builder builder, int fieldNumber) throws IOException {
        // A matched case both reads the value and advances the reader past it. Returning false
        // tells parseFields that the value is still unread and must be skipped.
        boolean fieldFound = true;
        switch (fieldNumber) {
            case fieldNumberCode:
                builder.setCode(inputReader.readBoolean(fieldNumber));
                break;
            case fieldNumberMessage:
                builder.setMessage(inputReader.readString(fieldNumber));
                break;
            case fieldNumberMatchId:
                builder.setMatchId(inputReader.readInt(fieldNumber));
                break;
            case fieldNumberUid:
                builder.setUid(inputReader.readInt(fieldNumber));
                break;
            case fieldNumberName:
                builder.setName(inputReader.readString(fieldNumber));
                break;
            case fieldNumberAvatar:
                builder.setAvatar(inputReader.readInt(fieldNumber));
                break;
            case fieldNumberCash:
                builder.setCash(inputReader.readLong(fieldNumber));
                break;
            case fieldNumberLevel:
                builder.setLevel(inputReader.readInt(fieldNumber));
                break;
            // Unknown field numbers are not an error here; the value is left for the caller to
            // consume.
            default:
                fieldFound = false;
                break;
        }
        return fieldFound;
    }
	
	/**
	 * Replaces the shared handler for all later parses of this class; the InputReader created on
	 * each parse is given this handler.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler handler) {
		unknownTagHandler = handler;
	}

	/**
	 * Parse Protocol Buffer byte data
	 * 
	 * @param data byte array. Must follow proto-buffer byte format
	 * @return POJO filled with data from byte array
	 * @throws IOException
	 */
	public static BINJoinedResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Parse Protocol Buffer byte stream data
	 * 
	 * @param inputStream stream that follows proto-buffer byte format
	 * @return POJO filled with data from byte stream
	 * @throws IOException
	 */
	public static BINJoinedResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}


    /**
     * Reads a length prefix first, then limits the reader to that many bytes. This lets several
     * messages sit back to back on one stream, each parsed in turn without reading into the next.
     */
    public static BINJoinedResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
    }

    /**
     * Parse all fields from the Protocol Buffer data
     */
    static BINJoinedResponse parseFields(InputReader inputReader) throws IOException {
        // A return of 0 marks the end of input, per getNextFieldNumber, and ends the loop; a fresh
        // builder starts with every presence flag false.
        int fieldNumber = getNextFieldNumber(inputReader);
        BINJoinedResponse.Builder builder = BINJoinedResponse.newBuilder();
        while (fieldNumber > 0) {
            if (populateBuilderWithField(inputReader, builder, fieldNumber) == false) {
                // Consumes the unrecognized field's content according to its wire type. Without
                // this, the next tag read would start in the middle of the skipped value.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = getNextFieldNumber(inputReader);
        }
        // Throws here if field 1 never appeared in the input, even when other fields were read.
        return builder.build();
    }

}
