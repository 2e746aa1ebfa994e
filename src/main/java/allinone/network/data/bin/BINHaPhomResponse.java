/*
 * Holds one response message with a required boolean code, six optional scalar or string fields
 * each paired with a presence flag, and a repeated list of BINGuiBai messages, and converts it to
 * and from the protobuf wire format through the javame library. Instances are made only by
 * Builder.build, which rejects a builder whose code was never set. Writing goes through
 * computeSize and writeFields, which must emit the same fields under the same conditions. Reading
 * goes through parseFrom or parseDelimitedFrom into parseFields, which feeds each field number to
 * populateBuilderWithField. The static unknownTagHandler is shared by every parse of this class,
 * including the inner readers built for GuiBai entries.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINHaPhomResponse extends AbstractOutputWriter {

    /**
     * Shared by all parses of this class, including the per-entry readers built for GuiBai;
     * setUnknownTagHandler replaces it for every later parse.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Fields; only code is required
    private final boolean code;
    private final String message;
    /**
     * Each has-flag records whether the matching builder setter was called; when it is false the
     * value field holds its Java default (null or 0) and is left out of toString, computeSize and
     * writeFields.
     */
    private final boolean hasMessage;
    private final int matchID;
    private final boolean hasMatchID;
    private final int uid;
    private final boolean hasUid;
    private final int uType;
    private final boolean hasUType;
    private final String phoms;
    private final boolean hasPhoms;
    private final int card;
    private final boolean hasCard;
    /**
     * Has no presence flag: the list is always counted and written, and an empty Vector (the
     * builder's default) stands for no entries.
     */
    private final Vector guiBai;

    // Field numbers
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberMatchID = 3;
    private static final int fieldNumberUid = 4;
    private static final int fieldNumberUType = 5;
    private static final int fieldNumberPhoms = 6;
    private static final int fieldNumberCard = 7;
    private static final int fieldNumberGuiBai = 8;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies the builder's values, but the Vector reference is assigned, so later changes to the
     * builder's list show up in this message too. Throws UninitializedMessageException when code
     * was never set, so parsing bytes that contain no field 1 fails here.
     */
    private BINHaPhomResponse(Builder builder) {
        if (!builder.hasCode) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
        }
        this.code = builder.code;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.matchID = builder.matchID;
        this.hasMatchID = builder.hasMatchID;
        this.uid = builder.uid;
        this.hasUid = builder.hasUid;
        this.uType = builder.uType;
        this.hasUType = builder.hasUType;
        this.phoms = builder.phoms;
        this.hasPhoms = builder.hasPhoms;
        this.card = builder.card;
        this.hasCard = builder.hasCard;
        this.guiBai = builder.guiBai;
    }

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

    public int getUid() {
        return uid;
    }

    public boolean hasUid() {
        return hasUid;
    }

    public int getUType() {
        return uType;
    }

    public boolean hasUType() {
        return hasUType;
    }

    public String getPhoms() {
        return phoms;
    }

    public boolean hasPhoms() {
        return hasPhoms;
    }

    public int getCard() {
        return card;
    }

    public boolean hasCard() {
        return hasCard;
    }

    /**
     * Returns the Vector the message holds; its elements are BINGuiBai instances when it was
     * filled by parsing or by addElementGuiBai.
     */
    public Vector getGuiBai() {
        return guiBai;
    }

    @Override
    public String toString() {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        retValue += "code = " + this.code + "   ";
        if (this.hasMessage) {
            retValue += "message = " + this.message + "   ";
        }
        if (this.hasMatchID) {
            retValue += "matchID = " + this.matchID + "   ";
        }
        if (this.hasUid) {
            retValue += "uid = " + this.uid + "   ";
        }
        if (this.hasUType) {
            retValue += "uType = " + this.uType + "   ";
        }
        if (this.hasPhoms) {
            retValue += "phoms = " + this.phoms + "   ";
        }
        if (this.hasCard) {
            retValue += "card = " + this.card + "   ";
        }
        retValue += "guiBai = " + this.guiBai + "   ";
        retValue += ")";
        return retValue;
    }

    /**
     * The literal numbers 1 to 7 match the field-number constants used by writeFields, and every
     * condition here must match writeFields exactly, or a length prefix computed from this size
     * would disagree with the bytes written. code is counted even when it is false.
     */
    public int computeSize() {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeBooleanSize(1, this.code);
        if (this.hasMessage) {
            totalSize += ComputeSizeUtil.computeStringSize(2, this.message);
        }
        if (this.hasMatchID) {
            totalSize += ComputeSizeUtil.computeIntSize(3, this.matchID);
        }
        if (this.hasUid) {
            totalSize += ComputeSizeUtil.computeIntSize(4, this.uid);
        }
        if (this.hasUType) {
            totalSize += ComputeSizeUtil.computeIntSize(5, this.uType);
        }
        if (this.hasPhoms) {
            totalSize += ComputeSizeUtil.computeStringSize(6, this.phoms);
        }
        if (this.hasCard) {
            totalSize += ComputeSizeUtil.computeIntSize(7, this.card);
        }
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * The GuiBai list is sized with the same field number and the same second argument (8) as the
     * writeList call in writeFields, so the two stay in step.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        messageSize += ComputeSizeUtil.computeListSize(8, 8, this.guiBai);
        return messageSize;
    }

    public void writeFields(OutputWriter outputWriter) throws IOException {
        // code is required, so it is written unconditionally; the optional fields follow in
        // field-number order, each only when its has-flag is set.
        outputWriter.writeBoolean(fieldNumberCode, this.code);
        if (this.hasMessage) {
            outputWriter.writeString(fieldNumberMessage, this.message);
        }
        if (this.hasMatchID) {
            outputWriter.writeInt(fieldNumberMatchID, this.matchID);
        }
        if (this.hasUid) {
            outputWriter.writeInt(fieldNumberUid, this.uid);
        }
        if (this.hasUType) {
            outputWriter.writeInt(fieldNumberUType, this.uType);
        }
        if (this.hasPhoms) {
            outputWriter.writeString(fieldNumberPhoms, this.phoms);
        }
        if (this.hasCard) {
            outputWriter.writeInt(fieldNumberCard, this.card);
        }
        outputWriter.writeList(fieldNumberGuiBai, 8, this.guiBai);
    }

    /**
     * Reads field numbers until getNextFieldNumber returns zero or less. A field number that
     * populateBuilderWithField does not handle makes the reader consume that field's content, so
     * the next tag can be read. A repeated scalar field overwrites the earlier value, while each
     * GuiBai occurrence appends. build at the end enforces the required code.
     */
    static BINHaPhomResponse parseFields(InputReader inputReader) throws IOException {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder builder = BINHaPhomResponse.newBuilder();
        while (nextFieldNumber > 0) {
            if (!populateBuilderWithField(inputReader, builder, nextFieldNumber)) {
                inputReader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(inputReader);
        }
        return builder.build();
    }

    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    /**
     * Returns true when the field number was handled and its value stored in the builder, and
     * false for any other number so the caller can skip it. BINGuiBai's own version of this method
     * is reused for nested entries.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;
        switch (fieldNumber) {
            case fieldNumberCode: {
                builder.setCode(inputReader.readBoolean(fieldNumber));
                break;
            }
            case fieldNumberMessage: {
                builder.setMessage(inputReader.readString(fieldNumber));
                break;
            }
            case fieldNumberMatchID: {
                builder.setMatchID(inputReader.readInt(fieldNumber));
                break;
            }
            case fieldNumberUid: {
                builder.setUid(inputReader.readInt(fieldNumber));
                break;
            }
            case fieldNumberUType: {
                builder.setUType(inputReader.readInt(fieldNumber));
                break;
            }
            case fieldNumberPhoms: {
                builder.setPhoms(inputReader.readString(fieldNumber));
                break;
            }
            case fieldNumberCard: {
                builder.setCard(inputReader.readInt(fieldNumber));
                break;
            }
            case fieldNumberGuiBai: {

                // Each GuiBai element arrives as raw bytes and is decoded with its own InputReader
                // over those bytes and the shared unknownTagHandler, then appended to the builder.
                Vector vcGuiBai = inputReader.readMessages(fieldNumber);
                for (int i = 0; i < vcGuiBai.size(); i++) {
                    byte[] eachBinData = (byte[]) vcGuiBai.elementAt(i);
                    BINGuiBai.Builder builderGuiBai = BINGuiBai.newBuilder();
                    InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                    boolean boolGuiBai = true;
                    // Unlike parseFields, this loop stops at the first nested field number that
                    // BINGuiBai.populateBuilderWithField returns false for, and the entry is built
                    // from whatever was set up to then.
                    while (boolGuiBai) {
                        int nestedFieldGuiBai = getNextFieldNumber(innerInputReader);
                        boolGuiBai = BINGuiBai.populateBuilderWithField(innerInputReader, builderGuiBai, nestedFieldGuiBai);
                    }
                    builder.addElementGuiBai(builderGuiBai.build());
                }

                break;
            }
            default: {
                fieldFound = false;
            }
        }
        return fieldFound;
    }

    /**
     * Static and unsynchronized: the new handler applies to every later parseFrom,
     * parseDelimitedFrom and nested GuiBai decode of this class.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        BINHaPhomResponse.unknownTagHandler = unknownTagHandler;
    }

    public static BINHaPhomResponse parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINHaPhomResponse parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix first and limits parsing to that many bytes, so any following messages
     * in the same stream are left unread.
     */
    public static BINHaPhomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    /**
     * Mutable accumulator in which each setter stores a value, raises its has-flag and returns the
     * builder so calls can be chained. If it is built more than once, every built message shares
     * the same GuiBai Vector.
     */
    public static class Builder {

        // Field values
        private boolean code;
        private String message;
        private int matchID;
        private int uid;
        private int uType;
        private String phoms;
        private int card;
        private Vector guiBai;

        // Has-booleans for all fields
        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasMatchID = false;
        private boolean hasUid = false;
        private boolean hasUType = false;
        private boolean hasPhoms = false;
        private boolean hasCard = false;
        private boolean hasGuiBai = false;

        /**
         * Starts with an empty Vector, so addElementGuiBai can append without a null check and an
         * untouched list serializes as no entries.
         */
        private Builder() {
            this.guiBai = new Vector();
        }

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

        public Builder setUid(int uid) {
            this.uid = uid;
            this.hasUid = true;
            return this;
        }

        public Builder setUType(int uType) {
            this.uType = uType;
            this.hasUType = true;
            return this;
        }

        public Builder setPhoms(String phoms) {
            this.phoms = phoms;
            this.hasPhoms = true;
            return this;
        }

        public Builder setCard(int card) {
            this.card = card;
            this.hasCard = true;
            return this;
        }

        /**
         * Replaces the whole list with the caller's Vector, which is then held by reference;
         * passing null makes a later addElementGuiBai throw NullPointerException.
         */
        public Builder setGuiBai(Vector guiBai) {
            if (!this.hasGuiBai) {
                this.hasGuiBai = true;
            }
            this.guiBai = guiBai;
            return this;
        }

        public Builder addElementGuiBai(BINGuiBai element) {
            if (!hasGuiBai) {
                this.hasGuiBai = true;
            }
            this.guiBai.addElement(element);
            return this;
        }

        public BINHaPhomResponse build() {
            return new BINHaPhomResponse(this);
        }
    }
}
