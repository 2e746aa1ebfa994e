/*
 * Carries the answer to a comment submission: a required boolean code and an optional message
 * text, encoded as protocol-buffer fields 1 and 2. The hasMessage flag copied from the Builder
 * decides whether the message takes part in toString, computeSize and writeFields. A response
 * without a message therefore encodes only the code field. Parsing fills a Builder field by field
 * through parseFields and requires only the code at build time.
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

public final class BINPostCommentResponse extends AbstractOutputWriter
{
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;

    /**
     * Static and shared by every parse of this class. setUnknownTagHandler replaces it for all
     * later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final boolean code;
    private final String message;
    /**
     * Records whether a message was supplied. When it is false, getMessage returns null, because
     * the builder never assigned a value.
     */
    private final boolean hasMessage;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINPostCommentResponse(final Builder builder)
    {
        // Only code is required. A missing message is allowed, and a builder with no code throws
        // with text ending code:false.
        if (!builder.hasCode)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
        }

        this.code = builder.code;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
    }

    public boolean getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean hasMessage()
    {
        return hasMessage;
    }

    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "code = " + code + "   ";
        if (hasMessage) retValue += "message = " + message + "   ";
        retValue += ")";

        return retValue;
    }

    /**
     * A response with code true and no message takes 2 bytes (one tag byte, one value byte).
     * Adding message "ok" adds 4 more (tag, length and two characters), for 6 in total.
     */
    public int computeSize()
    {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
        if (hasMessage) totalSize += ComputeSizeUtil.computeStringSize(2, message);
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        return 0;
    }

    public void writeFields(OutputWriter output) throws IOException
    {
        output.writeBoolean(1, code);
        // Skipping the message when it is absent keeps the written bytes in step with computeSize,
        // which skips it under the same condition.
        if (hasMessage) output.writeString(2, message);
    }

    /**
     * Stops when the reader reports a field number of zero or less. A message field that never
     * appears leaves hasMessage false in the built response.
     */
    static BINPostCommentResponse parseFields(final InputReader input) throws IOException
    {
        int tag = getNextFieldNumber(input);
        final Builder builder = newBuilder();
        while (tag > 0)
        {
            // Unrecognised fields are consumed, not kept, so parsing can continue at the next tag.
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
     * Returns true only for field 1, read as a boolean, and field 2, read as a string. Any other
     * number, including 0, returns false.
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
                    builder.setCode(input.readBoolean(tag));
                    break;
                }
            case 2:
                {
                    builder.setMessage(input.readString(tag));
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
        BINPostCommentResponse.unknownTagHandler = unknownTagHandler;
    }

    public static BINPostCommentResponse parseFrom(final byte data[]) throws IOException
    {
        return BINPostCommentResponse.parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINPostCommentResponse parseFrom(final InputStream input) throws IOException
    {
        return BINPostCommentResponse.parseFields(new InputReader(input, unknownTagHandler));
    }

    /**
     * Limits reading to the prefixed length, so bytes after this message remain in the stream.
     */
    public static BINPostCommentResponse parseDelimitedFrom(final InputStream input) throws IOException
    {
        final int size = DelimitedSizeUtil.readDelimitedSize(input);
        return BINPostCommentResponse.parseFields(new InputReader(new DelimitedInputStream(input, size),
                unknownTagHandler));
    }

    public static class Builder
    {
        private boolean hasCode = false;
        private boolean code;
        private boolean hasMessage = false;
        private String message;

        private Builder()
        {
        }

        public Builder setCode(final boolean code)
        {
            this.code = code;
            this.hasCode = true;

            return this;
        }

        /**
         * Sets hasMessage even for a null value, so a null message counts as present.
         */
        public Builder setMessage(final String message)
        {
            this.message = message;
            this.hasMessage = true;

            return this;
        }

        public BINPostCommentResponse build()
        {
            return new BINPostCommentResponse(this);
        }
    }
}
