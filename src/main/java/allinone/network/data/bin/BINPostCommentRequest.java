/*
 * Carries a comment submission of two required fields, a message text and the id of the post it
 * belongs to, encoded as protocol-buffer fields 1 and 2. Callers fill a Builder and call build,
 * which throws if either field is missing. computeSize and writeFields serialise the instance. The
 * parseFrom and parseDelimitedFrom methods read bytes into a fresh Builder through parseFields and
 * finish with the same build check.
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

public final class BINPostCommentRequest extends AbstractOutputWriter
{
    private static final int fieldNumberMessage = 1;
    private static final int fieldNumberPostId = 2;

    /**
     * Static and shared by every parse of this class. Replacing it through setUnknownTagHandler
     * affects all later parses, not one message.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final String message;
    private final int postId;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINPostCommentRequest(final Builder builder)
    {
        // Both fields must have been set. A request holding only the message throws with text
        // ending message:true postId:false.
        if (!builder.hasMessage || !builder.hasPostId)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +
                                                    " message:" + builder.hasMessage +
                                                    " postId:" + builder.hasPostId);
        }

        this.message = builder.message;
        this.postId = builder.postId;
    }

    public String getMessage()
    {
        return message;
    }

    public int getPostId()
    {
        return postId;
    }

    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "message = " + message + "   ";
        retValue += "postId = " + postId + "   ";
        retValue += ")";

        return retValue;
    }

    /**
     * Must cover the same fields and types as writeFields. For example, message "ok" with postId 7
     * gives 4 bytes for the string (tag, length and two characters) plus 2 for the int, 6 in
     * total.
     */
    public int computeSize()
    {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeStringSize(1, message);
        totalSize += ComputeSizeUtil.computeIntSize(2, postId);
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        return 0;
    }

    public void writeFields(OutputWriter output) throws IOException
    {
        // Written unconditionally, because the constructor has already required both fields.
        output.writeString(1, message);
        output.writeInt(2, postId);
    }

    /**
     * Reads field numbers until the reader returns zero or less. A repeated field replaces the
     * earlier value, and an input with no fields reaches build empty and throws there.
     */
    static BINPostCommentRequest parseFields(final InputReader input) throws IOException
    {
        int tag = getNextFieldNumber(input);
        final Builder builder = newBuilder();
        while (tag > 0)
        {
            // An unknown field's content must be consumed so that the next field number is read
            // from the right position.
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
     * Maps field 1 to a string read and field 2 to an int read, and returns false for anything
     * else. Tag 0 never arrives from parseFields, because its loop ends first.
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
                    builder.setMessage(input.readString(tag));
                    break;
                }
            case 2:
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
        BINPostCommentRequest.unknownTagHandler = unknownTagHandler;
    }

    public static BINPostCommentRequest parseFrom(final byte data[]) throws IOException
    {
        return BINPostCommentRequest.parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINPostCommentRequest parseFrom(final InputStream input) throws IOException
    {
        return BINPostCommentRequest.parseFields(new InputReader(input, unknownTagHandler));
    }

    /**
     * The length prefix bounds the reader to this one message, so the bytes after it stay in the
     * stream for later reads.
     */
    public static BINPostCommentRequest parseDelimitedFrom(final InputStream input) throws IOException
    {
        final int size = DelimitedSizeUtil.readDelimitedSize(input);
        return BINPostCommentRequest.parseFields(new InputReader(new DelimitedInputStream(input, size), unknownTagHandler));
    }

    /**
     * Each value has a has-flag, so an explicitly set postId of 0 still counts as present.
     */
    public static class Builder
    {
        private boolean hasMessage = false;
        private String message;
        private boolean hasPostId = false;
        private int postId;

        private Builder()
        {
        }

        public Builder setMessage(final String message)
        {
            this.message = message;
            this.hasMessage = true;

            return this;
        }

        public Builder setPostId(final int postId)
        {
            this.postId = postId;
            this.hasPostId = true;

            return this;
        }

        public BINPostCommentRequest build()
        {
            return new BINPostCommentRequest(this);
        }
    }
}
