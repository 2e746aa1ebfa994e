/*
 * Holds one message with a single optional int uid, created through Builder and encoded or parsed
 * through matching size, write and parse methods. Nothing is required, so empty input parses into
 * an instance whose hasUid is false and whose uid is 0.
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

public final class BINOfflineMessageRequest extends AbstractOutputWriter
{
    private final int uid;
    private final boolean hasUid;
    private static final int fieldNumberUid = 1;
    
    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * There is no required-field check: build succeeds even when setUid was never called.
     */
    private BINOfflineMessageRequest(Builder builder)
    {
        this.uid = builder.uid;
        this.hasUid = builder.hasUid;
    }

    /**
     * Returns 0 when uid was not set; hasUid tells absence apart from a real 0.
     */
    public int getUid()
    {
        return uid;
    }

    public boolean hasUid()
    {
        return hasUid;
    }

    /**
     * With no uid, the result is just "allinone.network.data.bin.BINOfflineMessageRequest()".
     */
    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        if (this.hasUid) {
            retValue += "uid = " + this.uid + "   ";
        }

        return retValue + ")";
    }

    /**
     * Returns 0 for an instance without uid, and writeFields then writes nothing, so the encoded
     * message is empty.
     */
    public int computeSize()
    {
        int totalSize = 0;

        if (this.hasUid) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, this.uid);
        }

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        int totalSize = 0;

        return totalSize;
    }

    public void writeFields(OutputWriter writer) throws IOException
    {
        if (this.hasUid) {
            writer.writeInt(fieldNumberUid, this.uid);
        }
    }

    /**
     * Loops until the field number is not above 0. Unknown numbers are skipped, and a repeated uid
     * overwrites the earlier one, so the last value wins.
     */
    static BINOfflineMessageRequest parseFields(InputReader reader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        while (nextFieldNumber > 0) {
            if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
                // Consumes the unrecognized field's content so the next tag read starts after it.
                reader.getPreviousTagDataTypeAndReadContent();
            }

            nextFieldNumber = getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException
    {
        return reader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException
    {
        boolean fieldFound = true;

        switch (fieldNumber) {
        case fieldNumberUid:
            builder.setUid(reader.readInt(fieldNumber));
            break;
        default:
            fieldFound = false;
            break;
        }

        return fieldFound;
    }

    /**
     * Static, so setUnknownTagHandler changes the handler for every later parse of this class.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
    {
        BINOfflineMessageRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINOfflineMessageRequest parseFrom(byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINOfflineMessageRequest parseFrom(InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix and limits parsing to that many bytes, so data after this message
     * stays in the stream.
     */
    public static BINOfflineMessageRequest parseDelimitedFrom(InputStream inputStream) throws IOException
    {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    public static class Builder
    {
        private int uid;

        private boolean hasUid = false;

        private Builder()
        {
        }

        public Builder setUid(int uid)
        {
            this.uid = uid;
            this.hasUid = true;

            return this;
        }

        public BINOfflineMessageRequest build()
        {
            return new BINOfflineMessageRequest(this);
        }
    }
}
