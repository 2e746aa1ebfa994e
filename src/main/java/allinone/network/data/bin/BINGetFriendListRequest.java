/*
 * Holds a request with three optional fields, an onLine flag and two ints, start and len, and
 * converts it to and from the protobuf wire format with the javame protobuf library. Each field
 * has a has-flag set by its Builder setter, and computeSize, writeFields and toString include a
 * field only when that flag is set, so a request built with no setters sizes to 0 and writes
 * nothing. parseFields feeds each field read from an InputReader into a Builder, reading past
 * field numbers it does not handle; since no field is required, build never rejects a Builder.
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

public final class BINGetFriendListRequest extends AbstractOutputWriter
{

    private final boolean onLine;
    /**
     * Presence is kept apart from the value, so setOnLine(false) still sends field 1, while an
     * unset onLine is omitted even though getOnLine also returns false.
     */
    private final boolean hasOnLine;
    private final int start;
    /**
     * setStart(0) sends start with value 0, while never calling setStart sends nothing; getStart
     * returns 0 in both cases, so only hasStart tells them apart.
     */
    private final boolean hasStart;
    private final int len;
    private final boolean hasLen;

    private static final int fieldNumberOnLine = 1;
    private static final int fieldNumberStart = 2;
    private static final int fieldNumberLen = 3;

    /**
     * One handler for every parse of this class; setUnknownTagHandler swaps it for all parses that
     * start afterwards.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * No required-field check: any mix of set and unset fields builds.
     */
    private BINGetFriendListRequest(final Builder builder)
    {

        this.onLine = builder.onLine;
        this.hasOnLine = builder.hasOnLine;

        this.start = builder.start;
        this.hasStart = builder.hasStart;

        this.len = builder.len;
        this.hasLen = builder.hasLen;
    }

    public boolean getOnLine()
    {
        return onLine;
    }

    public boolean hasOnLine()
    {
        return hasOnLine;
    }

    public int getStart()
    {
        return start;
    }

    public boolean hasStart()
    {
        return hasStart;
    }

    public int getLen()
    {
        return len;
    }

    public boolean hasLen()
    {
        return hasLen;
    }

    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";

        if (this.hasOnLine)
        {
            retValue += "onLine = " + this.onLine + "   ";
        }

        if (this.hasStart)
        {
            retValue += "start = " + this.start + "   ";
        }

        if (this.hasLen)
        {
            retValue += "len = " + this.len + "   ";
        }
        retValue += ")";
        return retValue;
    }

    /**
     * Counts exactly the fields writeFields emits; with only len set, the result is the size of
     * field 3 alone.
     */
    public int computeSize()
    {
        int totalSize = 0;

        if (this.hasOnLine)
        {

            totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberOnLine, onLine);
        }

        if (this.hasStart)
        {

            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberStart, start);
        }

        if (this.hasLen)
        {

            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLen, len);
        }
        // Compute size for nested messages

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * No field here is a nested message, so this always adds 0.
     */
    private int computeNestedMessageSize()
    {
        int messageSize = 0;
        return messageSize;

    }

    /**
     * Field-number order, each field only when its flag is set; the same tests as in computeSize
     * keep size and output equal.
     */
    public void writeFields(final OutputWriter outputWriter) throws IOException
    {

        if (this.hasOnLine)
        {
            outputWriter.writeBoolean(fieldNumberOnLine, onLine);
        }
        if (this.hasStart)
        {
            outputWriter.writeInt(fieldNumberStart, start);
        }
        if (this.hasLen)
        {
            outputWriter.writeInt(fieldNumberLen, len);
        }
    }

    static BINGetFriendListRequest parseFields(final InputReader inputReader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder builder = BINGetFriendListRequest.newBuilder();

        // Runs until getNextFieldNumber returns zero or less; a repeated field number overwrites
        // the earlier value in the Builder.
        while (nextFieldNumber > 0)
        {
            boolean fieldFound = populateBuilderWithField(inputReader, builder, nextFieldNumber);

            if (!fieldFound)
            {
                // Reads past the content of any field number not handled above, so extra fields in
                // the input do not stop the parse.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(inputReader);

        }

        return builder.build();
    }

    static int getNextFieldNumber(final InputReader inputReader) throws IOException
    {
        return inputReader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(final InputReader inputReader, final Builder builder, final int nextFieldNumber) throws IOException
    {

        boolean fieldFound = true;

        switch (nextFieldNumber)
        {
        case fieldNumberOnLine:

            boolean onLine = (boolean) inputReader.readBoolean(nextFieldNumber);

            builder.setOnLine(onLine);

            break;
        case fieldNumberStart:

            int start = (int) inputReader.readInt(nextFieldNumber);

            builder.setStart(start);

            break;
        case fieldNumberLen:

            int len = (int) inputReader.readInt(nextFieldNumber);

            builder.setLen(len);

            break;
        default:
            fieldFound = false;
            break;

        }
        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler)
    {
        BINGetFriendListRequest.unknownTagHandler = unknownTagHandler;
    }

    // static public methods
    public static BINGetFriendListRequest parseFrom(final byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINGetFriendListRequest parseFrom(final InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * The length prefix bounds the reader, so parsing ends at this message and leaves later bytes
     * in the stream.
     */
    public static BINGetFriendListRequest parseDelimitedFrom(final InputStream inputStream) throws IOException
    {
        final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader delimitedReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
        return parseFields(delimitedReader);
    }

    /**
     * Setter values persist across build calls, so one Builder can produce several requests with
     * the same settings.
     */
    public static class Builder
    {
        private boolean onLine;
        private int start;
        private int len;

        private boolean hasOnLine = false;
        private boolean hasStart = false;
        private boolean hasLen = false;

        private Builder()
        {
        }

        public Builder setOnLine(final boolean onLine)
        {
            this.onLine = onLine;
            hasOnLine = true;
            return this;
        }

        public Builder setStart(final int start)
        {
            this.start = start;
            hasStart = true;
            return this;
        }

        public Builder setLen(final int len)
        {
            this.len = len;
            hasLen = true;
            return this;
        }

        public BINGetFriendListRequest build()
        {
            return new BINGetFriendListRequest(this);
        }

    }
}
