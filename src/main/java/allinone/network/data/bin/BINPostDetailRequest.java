/*
 * Asks for the details of one post, identified by a single required integer post id in
 * protocol-buffer field 1. Callers set the id on a Builder and call build, which throws if it was
 * never set. computeSize and writeFields serialise the request. The parseFrom and
 * parseDelimitedFrom methods decode bytes through parseFields into a fresh Builder and end with
 * the same build check.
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

public final class BINPostDetailRequest extends AbstractOutputWriter
{
    private static final int fieldNumberPostId = 1;

    /**
     * One handler shared by every parse of this class. setUnknownTagHandler changes it for all
     * later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final int postId;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINPostDetailRequest(final Builder builder)
    {
        // Uses the has-flag rather than the value, so a post id of 0 is accepted but an empty
        // input is not. The error text then ends postId:false.
        if (!builder.hasPostId)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " postId:" + builder.hasPostId);
        }

        this.postId = builder.postId;
    }

    public int getPostId()
    {
        return postId;
    }

    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "postId = " + postId + "   ";
        retValue += ")";

        return retValue;
    }

    /**
     * Gives the same length writeFields produces. For example, post id 42 takes 2 bytes (tag and
     * one value byte), while 300 takes 3, because its varint needs two value bytes.
     */
    public int computeSize()
    {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeIntSize(1, postId);
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        return 0;
    }

    public void writeFields(OutputWriter output) throws IOException
    {
        output.writeInt(1, postId);
    }

    static BINPostDetailRequest parseFields(final InputReader input) throws IOException
    {
        // Loops until the reader returns a field number of zero or less. If field 1 appears more
        // than once, the last value read is kept.
        int tag = getNextFieldNumber(input);
        final Builder builder = newBuilder();
        while (tag > 0)
        {
            // Skips the content of any field other than 1, so the reader stays aligned on tag
            // boundaries.
            if (!populateBuilderWithField(input, builder, tag))
            {
                // Unknown field
                input.getPreviousTagDataTypeAndReadContent();
            }
            tag = getNextFieldNumber(input);
        }

        return builder.build();
    }

    static int getNextFieldNumber(final InputReader input) throws IOException
    {
        return input.getNextFieldNumber();
    }

    /**
     * Only field 1 is recognised and read as an int. Every other number returns false so the
     * caller can skip it.
     */
    static boolean populateBuilderWithField(final InputReader input, final Builder builder, final int tag) throws IOException
    {
        boolean fieldFound = true;

        switch(tag)
        {
            case 0:
                {
                    fieldFound = false;
                    break;
                }
            case 1:
                {
                    builder.setPostId(input.readInt(tag));
                    break;
                }
            default:
                {
                    fieldFound = false;
                }
        }

        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler)
    {
        BINPostDetailRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINPostDetailRequest parseFrom(final byte data[]) throws IOException
    {
        return BINPostDetailRequest.parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINPostDetailRequest parseFrom(final InputStream input) throws IOException
    {
        return BINPostDetailRequest.parseFields(new InputReader(input, unknownTagHandler));
    }

    /**
     * Reads the length prefix, then confines parsing to that many bytes, leaving any following
     * data unread in the stream.
     */
    public static BINPostDetailRequest parseDelimitedFrom(final InputStream input) throws IOException
    {
        final int size = DelimitedSizeUtil.readDelimitedSize(input);
        return BINPostDetailRequest.parseFields(new InputReader(new DelimitedInputStream(input, size), unknownTagHandler));
    }

    /**
     * The has-flag lets build tell a post id that was never set from one set to 0.
     */
    public static class Builder
    {
        private boolean hasPostId = false;
        private int postId;

        private Builder()
        {
        }

        public Builder setPostId(final int postId)
        {
            this.postId = postId;
            this.hasPostId = true;

            return this;
        }

        public BINPostDetailRequest build()
        {
            return new BINPostDetailRequest(this);
        }
    }
}
