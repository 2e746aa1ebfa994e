/*
 * Holds a two-field protobuf message, an int destination id and a long amount, and converts it to
 * and from the wire format with the protobuf-javame library. Callers fill a Builder, and its build
 * step rejects a message missing either field; the resulting object is immutable. computeSize and
 * writeFields supply the size and bytes for encoding. Decoding goes from parseFrom or
 * parseDelimitedFrom into parseFields, which hands each tag to populateBuilderWithField and ends
 * with the same build check.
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

public final class BINTransferCashRequest extends AbstractOutputWriter {

    /**
     * Wire tag numbers used by computeSize, writeFields and the parse switch alike, so changing
     * one changes the encoded format for every peer.
     */
    private static final int fieldNumberDstUid = 1;
    private static final int fieldNumberMoney = 2;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int dstUid;
        private long money;

        /**
         * These flags record whether each setter ran, since a default 0 cannot be told apart from
         * an explicit 0.
         */
        private boolean hasDstUid = false;
        private boolean hasMoney = false;

        private Builder() {
        }

        public Builder setDstUid(int dstUid) {
            this.dstUid = dstUid;
            this.hasDstUid = true;
            return this;
        }

        public Builder setMoney(long money) {
            this.money = money;
            this.hasMoney = true;
            return this;
        }

        public BINTransferCashRequest build() {
            return new BINTransferCashRequest(this);
        }
    }

    private BINTransferCashRequest(Builder builder) {
        // Both fields are required: a Builder missing either one throws here and no object is
        // made, including one that parseFields filled from input lacking a tag.
        if (!builder.hasDstUid || !builder.hasMoney) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + 
                    " dstUid:" + builder.hasDstUid +
                    " money:" + builder.hasMoney);
        }

        this.dstUid = builder.dstUid;
        this.money = builder.money;
    }

    private final int dstUid;
    public int getDstUid() {
        return dstUid;
    }

    private final long money;
    public long getMoney() {
        return money;
    }

    /**
     * For dstUid 7 and money 100 this yields
     * allinone.network.data.bin.BINTransferCashRequest(dstUid = 7   money = 100   ).
     */
    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";
        retValue += "dstUid = " + dstUid + "   ";
        retValue += "money = " + money + "   ";
        retValue += ")";
        return retValue;
    }

    public int computeSize() {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDstUid, dstUid);
        totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, money);

        // No field is a nested message, so this adds 0.
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize() {
        int totalSize = 0;

        return totalSize;
    }

    /**
     * Both fields are written unconditionally in tag order, and the sizes counted in computeSize
     * must describe exactly these writes.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeInt(fieldNumberDstUid, dstUid);
        writer.writeLong(fieldNumberMoney, money);
    }

    static BINTransferCashRequest parseFields(InputReader input) throws IOException {
        int fieldNumber = getNextFieldNumber(input);
        Builder builder = newBuilder();
        // A field number of 0 or less from the reader ends the loop; if the same tag appears twice
        // its setter runs again and the later value wins.
        for (; fieldNumber > 0; fieldNumber = getNextFieldNumber(input)) {
            boolean populated = populateBuilderWithField(input, builder, fieldNumber);
            if (! populated) {
                // The content of an unrecognised tag is still read past, so the next
                // getNextFieldNumber call starts at the following field rather than inside this
                // one's data.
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
            case fieldNumberDstUid:
                builder.setDstUid(input.readInt(fieldNumber));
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
     * Static and shared by every parse entry point; replacing it affects only readers created
     * afterwards, since each InputReader gets the handler when constructed.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
    public static void setUnknownTagHandler(UnknownTagHandler handler) {
        unknownTagHandler = handler;
    }

    public static BINTransferCashRequest parseFrom(byte[] data) throws IOException {
        InputReader input = new InputReader(data, unknownTagHandler);
        return parseFields(input);
    }

    public static BINTransferCashRequest parseFrom(InputStream inputStream) throws IOException {
        InputReader input = new InputReader(inputStream, unknownTagHandler);
        return parseFields(input);
    }

    /**
     * A length prefix is read first and the reader is limited to that many bytes, so further
     * messages in the same stream are left unread.
     */
    public static BINTransferCashRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
        DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, delimitedSize);
        InputReader input = new InputReader(delimitedInputStream, unknownTagHandler);
        return parseFields(input);
    }

}
