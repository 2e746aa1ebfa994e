/*
 * Holds a request with one required boolean, getHelp, and converts it to and from the protobuf
 * wire format with the javame protobuf library. The constructor is reached only through
 * Builder.build and rejects a Builder on which setGetHelp was never called. parseFields fills a
 * Builder from an InputReader, so it also fails when field 1 is absent. Because the field is
 * required, computeSize, writeFields and toString always include it and no has-flag is stored.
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

public final class BINGetHelpRequest extends AbstractOutputWriter
{

    /**
     * setGetHelp(false) is still a valid value; only a never-set field is rejected.
     */
    private final boolean getHelp;

    private static final int fieldNumberGetHelp = 1;

    /**
     * Shared by every parse of this class; setUnknownTagHandler replaces it for all parses that
     * start afterwards.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINGetHelpRequest(final Builder builder)
    {

        // For example newBuilder().build() throws UninitializedMessageException, and so does
        // parsing input that has no field 1.
        if (!builder.hasGetHelp)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " getHelp:" + builder.hasGetHelp);
        }
        this.getHelp = builder.getHelp;
    }

    public boolean getGetHelp()
    {
        return getHelp;
    }

    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";

        retValue += "getHelp = " + this.getHelp + "   ";
        retValue += ")";
        return retValue;
    }

    /**
     * Only the one boolean field is counted, matching what writeFields emits.
     */
    public int computeSize()
    {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberGetHelp, getHelp);
        // Compute size for nested messages

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    /**
     * This message has no nested message fields, so this always adds 0.
     */
    private int computeNestedMessageSize()
    {
        int messageSize = 0;
        return messageSize;

    }

    public void writeFields(final OutputWriter outputWriter) throws IOException
    {

        outputWriter.writeBoolean(fieldNumberGetHelp, getHelp);
    }

    static BINGetHelpRequest parseFields(final InputReader inputReader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder builder = BINGetHelpRequest.newBuilder();

        // Runs until getNextFieldNumber returns zero or less; if field 1 occurs twice, the later
        // value wins.
        while (nextFieldNumber > 0)
        {
            boolean fieldFound = populateBuilderWithField(inputReader, builder, nextFieldNumber);

            if (!fieldFound)
            {
                // Reads past the content of any other field number, so extra fields in the input
                // do not stop the parse.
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
        case fieldNumberGetHelp:

            boolean getHelp = (boolean) inputReader.readBoolean(nextFieldNumber);

            builder.setGetHelp(getHelp);

            break;
        default:
            fieldFound = false;
            break;

        }
        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler)
    {
        BINGetHelpRequest.unknownTagHandler = unknownTagHandler;
    }

    // static public methods
    public static BINGetHelpRequest parseFrom(final byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINGetHelpRequest parseFrom(final InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix and bounds the reader by it, so parsing ends at this message and later
     * bytes stay in the stream.
     */
    public static BINGetHelpRequest parseDelimitedFrom(final InputStream inputStream) throws IOException
    {
        final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader delimitedReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
        return parseFields(delimitedReader);
    }

    public static class Builder
    {
        private boolean getHelp;

        private boolean hasGetHelp = false;

        private Builder()
        {
        }

        /**
         * Sets both the value and its presence flag, which build requires.
         */
        public Builder setGetHelp(final boolean getHelp)
        {
            this.getHelp = getHelp;
            hasGetHelp = true;
            return this;
        }

        public BINGetHelpRequest build()
        {
            return new BINGetHelpRequest(this);
        }

    }
}
