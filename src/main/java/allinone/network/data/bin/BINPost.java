/*
 * Holds one post record with five required fields (id, title, content, avatar, date) and converts
 * it to and from the protocol-buffer wire format through the javame protobuf library. Values reach
 * an instance only through Builder, whose build call passes the builder to the private
 * constructor, which rejects any missing field. For output, computeSize gives the encoded length
 * and writeFields emits the fields. For input, the parseFrom variants wrap the source in an
 * InputReader, and parseFields fills a fresh Builder tag by tag until the reader reports no more
 * fields.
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

public final class BINPost extends AbstractOutputWriter
{
    private static final int fieldNumberId = 1;
    private static final int fieldNumberTitle = 2;
    private static final int fieldNumberContent = 3;
    private static final int fieldNumberAvatar = 4;
    private static final int fieldNumberDate = 5;

    /**
     * Shared by every parse of this class rather than held per instance, so setUnknownTagHandler
     * changes it for all later parseFrom and parseDelimitedFrom calls.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final int id;
    private final String title;
    private final String content;
    private final int avatar;
    private final long date;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINPost(final Builder builder)
    {
        // All five fields are required, so a decoded message lacking any one of them fails here
        // instead of yielding defaults. For example, a builder given only id and title throws with
        // text ending id:true title:true content:false avatar:false date:false.
        if (!builder.hasId || !builder.hasTitle || !builder.hasContent || !builder.hasAvatar || !builder.hasDate)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +
                                                    " id:" + builder.hasId +
                                                    " title:" + builder.hasTitle +
                                                    " content:" + builder.hasContent +
                                                    " avatar:" + builder.hasAvatar +
                                                    " date:" + builder.hasDate);
        }

        this.id = builder.id;
        this.title = builder.title;
        this.content = builder.content;
        this.avatar = builder.avatar;
        this.date = builder.date;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public int getAvatar()
    {
        return avatar;
    }

    public long getDate()
    {
        return date;
    }

    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";
        retValue += "id = " + id + "   ";
        retValue += "title = " + title + "   ";
        retValue += "content = " + content + "   ";
        retValue += "avatar = " + avatar + "   ";
        retValue += "date = " + date + "   ";
        retValue += ")";

        return retValue;
    }

    /**
     * Sums each field's encoded length with its tag and must name the same fields, numbers and
     * types as writeFields, or the size will not match the bytes written. Under the standard
     * varint encoding, id 5 takes 2 bytes (one tag byte, one value byte), and title "hi" takes 4
     * (tag, length and two bytes).
     */
    public int computeSize()
    {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeIntSize(1, id);
        totalSize += ComputeSizeUtil.computeStringSize(2, title);
        totalSize += ComputeSizeUtil.computeStringSize(3, content);
        totalSize += ComputeSizeUtil.computeIntSize(4, avatar);
        totalSize += ComputeSizeUtil.computeLongSize(5, date);
        // No field is a nested message, so this adds zero and the total is just the five field
        // sizes.
        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        return 0;
    }

    /**
     * All five fields are written unconditionally, in ascending tag order, because the constructor
     * guarantees each one was set.
     */
    public void writeFields(OutputWriter output) throws IOException
    {
        output.writeInt(1, id);
        output.writeString(2, title);
        output.writeString(3, content);
        output.writeInt(4, avatar);
        output.writeLong(5, date);
    }

    /**
     * A field number of zero or less ends the loop, so required fields are checked only once, in
     * build, after everything has been read. A repeated tag overwrites the earlier value, because
     * each setter replaces it.
     */
    static BINPost parseFields(final InputReader input) throws IOException
    {
        int tag = getNextFieldNumber(input);
        final Builder builder = newBuilder();
        while (tag > 0)
        {
            // An unrecognised field's content still has to be consumed, or the next read would
            // start inside that field's bytes instead of at the next tag.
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
     * Returns true only for tags 1 to 5, after reading the value with the reader method that
     * matches that field's type. parseFields never passes tag 0, because its loop stops first.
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
                    builder.setId(input.readInt(tag));
                    break;
                }
            case 2:
                {
                    builder.setTitle(input.readString(tag));
                    break;
                }
            case 3:
                {
                    builder.setContent(input.readString(tag));
                    break;
                }
            case 4:
                {
                    builder.setAvatar(input.readInt(tag));
                    break;
                }
            case 5:
                {
                    builder.setDate(input.readLong(tag));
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
        BINPost.unknownTagHandler = unknownTagHandler;
    }

    public static BINPost parseFrom(final byte data[]) throws IOException
    {
        return BINPost.parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINPost parseFrom(final InputStream input) throws IOException
    {
        return BINPost.parseFields(new InputReader(input, unknownTagHandler));
    }

    /**
     * Reads a length prefix, then limits the reader to that many bytes, so parsing stops at this
     * message's end and leaves the rest of the stream for whatever follows.
     */
    public static BINPost parseDelimitedFrom(final InputStream input) throws IOException
    {
        final int size = DelimitedSizeUtil.readDelimitedSize(input);
        return BINPost.parseFields(new InputReader(new DelimitedInputStream(input, size), unknownTagHandler));
    }

    /**
     * Keeps a has-flag beside each value, so the constructor can tell an unset field from one set
     * to its default, such as id 0. Setters return the builder for chaining and may be called
     * again to replace a value.
     */
    public static class Builder
    {
        private boolean hasId = false;
        private int id;
        private boolean hasTitle = false;
        private String title;
        private boolean hasContent = false;
        private String content;
        private boolean hasAvatar = false;
        private int avatar;
        private boolean hasDate = false;
        private long date;

        private Builder()
        {
        }

        public Builder setId(final int id)
        {
            this.id = id;
            this.hasId = true;

            return this;
        }

        /**
         * Marks the title present even when it is null, so build does not reject a null title.
         */
        public Builder setTitle(final String title)
        {
            this.title = title;
            this.hasTitle = true;

            return this;
        }

        public Builder setContent(final String content)
        {
            this.content = content;
            this.hasContent = true;

            return this;
        }

        public Builder setAvatar(final int avatar)
        {
            this.avatar = avatar;
            this.hasAvatar = true;

            return this;
        }

        public Builder setDate(final long date)
        {
            this.date = date;
            this.hasDate = true;

            return this;
        }

        public BINPost build()
        {
            return new BINPost(this);
        }
    }
}
