/*
 * Wraps a single required integer, the channel id, as a protocol-buffer message for the javame
 * protobuf library. Callers fill a Builder and call build, which throws
 * UninitializedMessageException unless setChannelId ran; the result is immutable. For output,
 * computeSize and writeFields both emit field 1. For input, every parseFrom variant wraps its
 * source in an InputReader carrying the class-wide unknown-tag handler and passes it to
 * parseFields, which replays each field into a fresh Builder and then builds.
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

public final class BINGetTableListRequest extends AbstractOutputWriter
        {

    private static final int fieldNumberChannelId = 1;
    /**
     * Static, so one handler serves every parse entry point of this class; replacing it through
     * setUnknownTagHandler changes how all later parses treat unrecognised tags.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final int channelId;

    public static Builder newBuilder()
        {
        return new Builder();
        }

    /**
     * Only the presence flag is checked, so an explicitly set channel id of 0 is accepted while a
     * builder that never had setChannelId called is rejected.
     */
    private BINGetTableListRequest(Builder builder)
        {
        if(!builder.hasChannelId)
            {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + (" channelId:" + builder.hasChannelId));
            }

        channelId = builder.channelId;
        }

    public int getChannelId()
        {
        return channelId;
        }

    public String toString()
        {
        String retValue = "";
        retValue += this.getClass().getName() + "(";

        retValue += "channelId = " + channelId + "   ";
        
        return retValue + ")";
        }

    public int computeSize()
        {
        int totalSize = 0;
        // Field number 1 must stay the same as in writeFields and fieldNumberChannelId, or the
        // computed size and the written bytes disagree and readers assign the value to the wrong
        // field.
        totalSize += ComputeSizeUtil.computeIntSize(1, channelId);

        // Adds nothing, because this message has no nested message fields.
        totalSize += computeNestedMessageSize();

        return totalSize;
        }

    private int computeNestedMessageSize()
        {

        return 0;
        }

    public void writeFields(OutputWriter output) throws IOException
        {
        output.writeInt(1, channelId);

        }

    static BINGetTableListRequest parseFields(InputReader inputReader) throws IOException
        {
        // Reading goes on while the reader reports a field number above zero. A repeated field 1
        // overwrites the earlier value, so the last one wins. If field 1 never appears, build
        // throws UninitializedMessageException.
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder bulder = BINGetTableListRequest.newBuilder();

        while(nextFieldNumber > 0)
            {
            if(!populateBuilderWithField(inputReader, bulder, nextFieldNumber))
                {
                // Unknown tag: skip its content and continue on next field
                inputReader.getPreviousTagDataTypeAndReadContent();
                }
            nextFieldNumber = getNextFieldNumber(inputReader);
            }
        
        return bulder.build();
        }

    static int getNextFieldNumber(InputReader inputReader) throws IOException
        {
        return inputReader.getNextFieldNumber();
        }

    /**
     * Returns false for any field number other than 1, which tells parseFields to skip that
     * field's content; true means the value was consumed into the builder.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException
        {
        boolean populatedBuffer = true;
        switch(fieldNumber)
            {
            case fieldNumberChannelId:
                {
                builder.setChannelId(inputReader.readInt(fieldNumber));
                break;
                }

            default:
                {
                populatedBuffer = false;
                }
            }
        return populatedBuffer;
        }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
        {
        BINGetTableListRequest.unknownTagHandler = unknownTagHandler;
        }

    public static BINGetTableListRequest parseFrom(byte[] inputBuffer) throws IOException
        {
        return parseFields(new InputReader(inputBuffer, unknownTagHandler));
        }

    public static BINGetTableListRequest parseFrom(InputStream inputStream) throws IOException
        {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
        }

    public static BINGetTableListRequest parseDelimitedFrom(InputStream inputStream) throws IOException
        {
        // The length prefix is read first, and DelimitedInputStream limits parsing to that many
        // bytes, so anything after this message on the same stream stays unread.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
        }

    public static class Builder
    {
        private int channelId;

        /**
         * Needed because channelId defaults to 0, which alone cannot tell an unset id from an
         * explicit 0.
         */
        private boolean hasChannelId = false;

        private Builder()
            {
            }

        
        public Builder setChannelId(int channelId)
            {
            this.channelId = channelId;
            hasChannelId = true;
            return this;
            }

        public BINGetTableListRequest build()
            {
            return new BINGetTableListRequest(this);
            }
        }
}
