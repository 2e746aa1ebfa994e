/*
 * Holds a reply made of a required boolean code, an optional message, a list of BINAvatar entries
 * and an optional total, and converts it to and from the protobuf wire format with the javame
 * protobuf library. Instances are made only through Builder, and the constructor rejects a Builder
 * on which code was never set. parseFields fills a Builder from an InputReader and then calls
 * build, so input without field 1 fails to parse. computeSize and writeFields visit the same
 * fields with the same presence tests, so the reported size matches the bytes written.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINGetAvatarListResponse extends AbstractOutputWriter
{

    /**
     * Required field whose presence the constructor enforces, so it keeps no has-flag and is
     * always sized, written and printed.
     */
    private final boolean code;
    private final String message;
    /**
     * Presence flags copied from the Builder decide whether message and total are sized, written
     * and printed, not the values themselves, so a total explicitly set to 0 is still sent.
     */
    private final boolean hasMessage;
    /**
     * The very Vector the Builder filled, not a copy, so elements added to the Builder after build
     * also show up here; it is written on every call, even when empty.
     */
    private final Vector avatarList;
    private final int total;
    private final boolean hasTotal;

    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberAvatarList = 3;
    private static final int fieldNumberTotal = 4;

    /**
     * Shared by every parse of this class, including the inner reader built for each avatar;
     * setUnknownTagHandler replaces it for all parses that start afterwards.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINGetAvatarListResponse(final Builder builder)
    {

        // Fails when code was never set, whether by a caller or because parsed input lacked field
        // 1; for example newBuilder().setTotal(5).build() throws UninitializedMessageException.
        if (!builder.hasCode)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
        }
        this.code = builder.code;

        this.message = builder.message;
        this.hasMessage = builder.hasMessage;

        this.avatarList = builder.avatarList;

        this.total = builder.total;
        this.hasTotal = builder.hasTotal;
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

    public Vector getAvatarList()
    {
        return avatarList;
    }

    public int getTotal()
    {
        return total;
    }

    public boolean hasTotal()
    {
        return hasTotal;
    }

    /**
     * With code true, no message, an empty list and total 5 this yields the class name followed by
     * (code = true   avatarList = []   total = 5   ); absent optional fields are left out, but
     * avatarList always appears.
     */
    public String toString()
    {
        String retValue = "";

        retValue += this.getClass().getName() + "(";

        retValue += "code = " + this.code + "   ";

        if (this.hasMessage)
        {
            retValue += "message = " + this.message + "   ";
        }

        retValue += "avatarList = " + this.avatarList + "   ";

        if (this.hasTotal)
        {
            retValue += "total = " + this.total + "   ";
        }
        retValue += ")";
        return retValue;
    }

    /**
     * Adds up the encoded size of exactly the fields writeFields emits, so a field added to one
     * method needs the same presence test in the other.
     */
    public int computeSize()
    {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

        if (this.hasMessage)
        {

            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }

        if (this.hasTotal)
        {

            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTotal, total);
        }
        // Compute size for nested messages

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        int messageSize = 0;
        // The 8 here is the same value writeFields passes to writeList for this field; the two
        // calls must stay in step or size and output disagree.
        messageSize += ComputeSizeUtil.computeListSize(fieldNumberAvatarList, 8, avatarList);
        return messageSize;

    }

    /**
     * Emits fields in field-number order: code always, message and total only when flagged, and
     * avatarList on every call.
     */
    public void writeFields(final OutputWriter outputWriter) throws IOException
    {

        outputWriter.writeBoolean(fieldNumberCode, code);
        if (this.hasMessage)
        {
            outputWriter.writeString(fieldNumberMessage, message);
        }

        outputWriter.writeList(fieldNumberAvatarList, 8, avatarList);
        if (this.hasTotal)
        {
            outputWriter.writeInt(fieldNumberTotal, total);
        }
    }

    static BINGetAvatarListResponse parseFields(final InputReader inputReader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder builder = BINGetAvatarListResponse.newBuilder();

        // Runs until getNextFieldNumber returns zero or less; fields may arrive in any order, and
        // a second occurrence of code, message or total overwrites the first in the Builder.
        while (nextFieldNumber > 0)
        {
            boolean fieldFound = populateBuilderWithField(inputReader, builder, nextFieldNumber);

            if (!fieldFound)
            {
                // Reads past the content of a field number this class does not handle, so input
                // carrying extra fields still parses.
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
        case fieldNumberCode:

            boolean code = (boolean) inputReader.readBoolean(nextFieldNumber);

            builder.setCode(code);

            break;
        case fieldNumberMessage:

            String message = (String) inputReader.readString(nextFieldNumber);

            builder.setMessage(message);

            break;
        case fieldNumberAvatarList:

            // Each element returned is the raw bytes of one avatar, decoded below with its own
            // InputReader; results are appended, so several occurrences of field 3 accumulate
            // rather than replace one another.
            java.util.Vector vcAvatarList = (java.util.Vector) inputReader.readMessages(fieldNumberAvatarList);
            for (int i = 0; i < vcAvatarList.size(); i++)
            {

                byte[] eachBinData = (byte[]) (byte[]) vcAvatarList.elementAt(i);
                BINAvatar.Builder builderAvatarList = BINAvatar.newBuilder();

                InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

                boolean boolAvatarList = true;
                int nestedFieldAvatarList;

                // Unlike the loop in parseFields, this one does not read past unhandled fields; it
                // ends at the first field number for which BINAvatar.populateBuilderWithField
                // returns false.
                while (boolAvatarList)
                {
                    nestedFieldAvatarList = BINGetAvatarListResponse.getNextFieldNumber(innerInputReader);
                    boolAvatarList = BINAvatar.populateBuilderWithField(innerInputReader, builderAvatarList, nestedFieldAvatarList);
                }
                builder.addElementAvatarList(builderAvatarList.build());

            }

            break;
        case fieldNumberTotal:

            int total = (int) inputReader.readInt(nextFieldNumber);

            builder.setTotal(total);

            break;
        default:
            fieldFound = false;
            break;

        }
        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler)
    {
        BINGetAvatarListResponse.unknownTagHandler = unknownTagHandler;
    }

    // static public methods
    public static BINGetAvatarListResponse parseFrom(final byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINGetAvatarListResponse parseFrom(final InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix and limits the reader to that many bytes, so parsing stops at this
     * message's end and the rest of the stream stays for later reads.
     */
    public static BINGetAvatarListResponse parseDelimitedFrom(final InputStream inputStream) throws IOException
    {
        final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader delimitedReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
        return parseFields(delimitedReader);
    }

    /**
     * Mutable accumulator; build does not reset it, so two build calls give two messages that
     * share one avatarList Vector.
     */
    public static class Builder
    {
        private boolean code;
        private String message;
        private java.util.Vector avatarList;
        private int total;

        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasAvatarList = false;
        private boolean hasTotal = false;

        private Builder()
        {
            // Starting with an empty Vector lets addElementAvatarList append without a prior
            // setAvatarList, and an untouched list is written as empty.
            avatarList = new java.util.Vector();
        }

        public Builder setCode(final boolean code)
        {
            this.code = code;
            hasCode = true;
            return this;
        }

        public Builder setMessage(final String message)
        {
            this.message = message;
            hasMessage = true;
            return this;
        }

        /**
         * Replaces the whole list, dropping anything added before; the given Vector is then shared
         * with every message built afterwards.
         */
        public Builder setAvatarList(final java.util.Vector avatarList)
        {
            if (!hasAvatarList)
            {
                hasAvatarList = true;
            }
            this.avatarList = avatarList;
            return this;
        }

        public Builder addElementAvatarList(BINAvatar avatarList)
        {
            if (!hasAvatarList)
            {
                hasAvatarList = true;
            }

            this.avatarList.addElement(avatarList);
            return this;
        }

        public Builder setTotal(final int total)
        {
            this.total = total;
            hasTotal = true;
            return this;
        }

        public BINGetAvatarListResponse build()
        {
            return new BINGetAvatarListResponse(this);
        }

    }
}
