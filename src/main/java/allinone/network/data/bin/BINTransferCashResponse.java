/*
 * Holds a three-field protobuf message, a required boolean code plus an optional string and an
 * optional long, and encodes and decodes it with the protobuf-javame library. A Builder collects
 * values, and build rejects a message without code; the constructor copies each optional field
 * together with its presence flag. computeSize, writeFields and toString consult those flags, so
 * absent fields are neither counted, written nor printed. Parsing runs parseFrom or
 * parseDelimitedFrom into parseFields, which passes each tag to populateBuilderWithField and
 * finishes with the same build check.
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

public final class BINTransferCashResponse extends AbstractOutputWriter {

    /**
     * Wire tag numbers shared by size computation, writing and the parse switch; they must agree
     * with the layout the other side uses.
     */
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberMoney = 3;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean code;
        private String message;
        private long money;

        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasMoney = false;

        private Builder() {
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

        public Builder setMoney(long money) {
            this.money = money;
            this.hasMoney = true;
            return this;
        }

        public BINTransferCashResponse build() {
            return new BINTransferCashResponse(this);
        }
    }

    private BINTransferCashResponse(Builder builder) {
        // Only code is required, so a parsed reply lacking tag 1 makes parseFields throw
        // UninitializedMessageException here.
        if (!builder.hasCode) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + 
                    " code:" + builder.hasCode);
        }

        this.code = builder.code;

        // Each optional field keeps the builder's flag, so an unset message stays null and an
        // unset money stays 0 with hasMoney false.
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;

        this.money = builder.money;
        this.hasMoney = builder.hasMoney;
    }

    private final boolean code;
    public boolean getCode() {
        return code;
    }

    private final boolean hasMessage;
    private final String message;
    public String getMessage() {
        return message;
    }
    /**
     * Check this before relying on getMessage, which returns null when the field was never set.
     */
    public boolean hasMessage() {
        return hasMessage;
    }

    private final boolean hasMoney;
    private final long money;
    public long getMoney() {
        return money;
    }
    /**
     * This is the only way to tell an absent amount from an explicit 0, since getMoney returns 0
     * in both cases.
     */
    public boolean hasMoney() {
        return hasMoney;
    }

    /**
     * With code true and only money 50 set, this gives
     * allinone.network.data.bin.BINTransferCashResponse(code = true   money = 50   ), leaving the
     * message part out.
     */
    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";
        retValue += "code = " + code + "   ";
        if (hasMessage) retValue += "message = " + message + "   ";
        if (hasMoney) retValue += "money = " + money + "   ";
        retValue += ")";
        return retValue;
    }

    public int computeSize() {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        // Each optional field is counted only when present, matching the guarded writes in
        // writeFields; a mismatch would make the declared size disagree with the bytes written.
        if (hasMessage) totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        if (hasMoney) totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, money);

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * There are no nested message fields, so this contributes 0.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;

        return totalSize;
    }

    public void writeFields(OutputWriter writer) throws IOException {
        // code is written even when false, because the reading side requires it.
        writer.writeBoolean(fieldNumberCode, code);
        if (hasMessage) writer.writeString(fieldNumberMessage, message);
        if (hasMoney) writer.writeLong(fieldNumberMoney, money);
    }

    static BINTransferCashResponse parseFields(InputReader input) throws IOException {
        int fieldNumber = getNextFieldNumber(input);
        Builder builder = newBuilder();
        // The loop ends at a field number of 0 or less; a repeated tag calls its setter again, so
        // the last value wins.
        for (; fieldNumber > 0; fieldNumber = getNextFieldNumber(input)) {
            boolean populated = populateBuilderWithField(input, builder, fieldNumber);
            if (! populated) {
                // Reads past the content of a tag this class does not know, so later fields still
                // line up.
                input.getPreviousTagDataTypeAndReadContent();
            }
        }
        return builder.build();
    }

    static int getNextFieldNumber(InputReader input) throws IOException {
        return input.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;
        switch (fieldNumber) {
            case fieldNumberCode:
                builder.setCode(input.readBoolean(fieldNumber));
                break;
            case fieldNumberMessage:
                builder.setMessage(input.readString(fieldNumber));
                break;
            case fieldNumberMoney:
                builder.setMoney(input.readLong(fieldNumber));
                break;
            default:
                fieldFound = false;
                break;
        }

        return fieldFound;
    }

    /**
     * One static handler serves every parse entry point, and a new one applies only to
     * InputReaders built after the call.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    public static void setUnknownTagHandler(UnknownTagHandler handler) {
        unknownTagHandler = handler;
    }

    public static BINTransferCashResponse parseFrom(byte[] data) throws IOException {
        InputReader input = new InputReader(data, unknownTagHandler);
        return parseFields(input);
    }

    public static BINTransferCashResponse parseFrom(InputStream inputStream) throws IOException {
        InputReader input = new InputReader(inputStream, unknownTagHandler);
        return parseFields(input);
    }

    /**
     * The length prefix bounds the reader, so any bytes after this message stay in the stream for
     * the next read.
     */
    public static BINTransferCashResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
        DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, delimitedSize);
        InputReader input = new InputReader(delimitedInputStream, unknownTagHandler);
        return parseFields(input);
    }

}
