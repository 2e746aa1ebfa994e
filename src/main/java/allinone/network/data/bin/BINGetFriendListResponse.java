/*
 * Holds a reply made of a required boolean code, an optional message and a list of BINUserInfo
 * entries, and converts it to and from the protobuf wire format with the javame protobuf library.
 * Callers fill a Builder, and the constructor rejects it when code was never set. parseFields
 * feeds each field read from an InputReader into a Builder, decoding every list element with
 * BINUserInfo's own field handler, and then calls build, so input without field 1 fails to parse.
 * computeSize and writeFields visit the same fields with the same presence tests, so the reported
 * size matches the bytes written.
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

public final class BINGetFriendListResponse extends AbstractOutputWriter
{

    /**
     * Required, so it keeps no has-flag and is always sized, written and printed.
     */
    private final boolean code;
    private final String message;
    /**
     * Decides whether message is sized, written and printed; an unset message is left out, even
     * from toString.
     */
    private final boolean hasMessage;
    /**
     * The very Vector held by the Builder, not a copy, so later additions through the Builder show
     * up in built messages too; it is written even when empty.
     */
    private final Vector friendList;

    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberFriendList = 3;

    /**
     * Shared by every parse of this class and by the inner reader built for each list element.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder()
    {
        return new Builder();
    }

    private BINGetFriendListResponse(final Builder builder)
    {

        // Rejects a Builder on which setCode was never called; for example
        // newBuilder().setMessage("x").build() throws UninitializedMessageException.
        if (!builder.hasCode)
        {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
        }
        this.code = builder.code;

        this.message = builder.message;
        this.hasMessage = builder.hasMessage;

        this.friendList = builder.friendList;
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

    public Vector getFriendList()
    {
        return friendList;
    }

    /**
     * Prints code and friendList on every call, but message only when it was set; an empty list
     * appears as [].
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

        retValue += "friendList = " + this.friendList + "   ";
        retValue += ")";
        return retValue;
    }

    /**
     * Must count exactly what writeFields emits; the list part is added through
     * computeNestedMessageSize.
     */
    public int computeSize()
    {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

        if (this.hasMessage)
        {

            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }
        // Compute size for nested messages

        totalSize += computeNestedMessageSize();

        return totalSize;
    }

    private int computeNestedMessageSize()
    {
        int messageSize = 0;
        // The 8 here matches the value writeFields passes to writeList for this field; change both
        // together or size and output disagree.
        messageSize += ComputeSizeUtil.computeListSize(fieldNumberFriendList, 8, friendList);
        return messageSize;

    }

    /**
     * Field-number order: code on every call, message only when flagged, then the list even if
     * empty.
     */
    public void writeFields(final OutputWriter outputWriter) throws IOException
    {

        outputWriter.writeBoolean(fieldNumberCode, code);
        if (this.hasMessage)
        {
            outputWriter.writeString(fieldNumberMessage, message);
        }

        outputWriter.writeList(fieldNumberFriendList, 8, friendList);
    }

    static BINGetFriendListResponse parseFields(final InputReader inputReader) throws IOException
    {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder builder = BINGetFriendListResponse.newBuilder();

        // Runs until getNextFieldNumber returns zero or less; a second code or message overwrites
        // the first in the Builder.
        while (nextFieldNumber > 0)
        {
            boolean fieldFound = populateBuilderWithField(inputReader, builder, nextFieldNumber);

            if (!fieldFound)
            {
                // Reads past the content of any field number not handled here, so extra fields do
                // not stop the parse.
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
        case fieldNumberFriendList:

            // Each element is the raw bytes of one BINUserInfo message; decoded entries are
            // appended, so several occurrences of field 3 build one combined list.
            java.util.Vector vcFriendList = (java.util.Vector) inputReader.readMessages(fieldNumberFriendList);
            for (int i = 0; i < vcFriendList.size(); i++)
            {

                byte[] eachBinData = (byte[]) (byte[]) vcFriendList.elementAt(i);
                BINUserInfo.Builder builderFriendList = BINUserInfo.newBuilder();

                InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

                boolean boolFriendList = true;
                int nestedFieldFriendList;

                // Unlike the loop in parseFields, this one does not read past unhandled fields; it
                // ends at the first field number that BINUserInfo.populateBuilderWithField reports
                // as not handled.
                while (boolFriendList)
                {
                    nestedFieldFriendList = BINGetFriendListResponse.getNextFieldNumber(innerInputReader);
                    boolFriendList = BINUserInfo.populateBuilderWithField(innerInputReader, builderFriendList, nestedFieldFriendList);
                }
                builder.addElementFriendList(builderFriendList.build());

            }

            break;
        default:
            fieldFound = false;
            break;

        }
        return fieldFound;
    }

    public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler)
    {
        BINGetFriendListResponse.unknownTagHandler = unknownTagHandler;
    }

    // static public methods
    public static BINGetFriendListResponse parseFrom(final byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINGetFriendListResponse parseFrom(final InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * The length prefix bounds the reader, so parsing stops at this message's end and later bytes
     * stay in the stream.
     */
    public static BINGetFriendListResponse parseDelimitedFrom(final InputStream inputStream) throws IOException
    {
        final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        final InputReader delimitedReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
        return parseFields(delimitedReader);
    }

    /**
     * Mutable accumulator; build does not reset it, so messages built from one Builder share its
     * friendList Vector.
     */
    public static class Builder
    {
        private boolean code;
        private String message;
        private java.util.Vector friendList;

        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasFriendList = false;

        private Builder()
        {
            // An empty Vector lets addElementFriendList append without setFriendList, and a list
            // never touched is written as empty.
            friendList = new java.util.Vector();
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
         * Replaces the whole list, dropping earlier additions; the given Vector is then shared
         * with messages built afterwards.
         */
        public Builder setFriendList(final java.util.Vector friendList)
        {
            if (!hasFriendList)
            {
                hasFriendList = true;
            }
            this.friendList = friendList;
            return this;
        }

        public Builder addElementFriendList(BINUserInfo friendList)
        {
            if (!hasFriendList)
            {
                hasFriendList = true;
            }

            this.friendList.addElement(friendList);
            return this;
        }

        public BINGetFriendListResponse build()
        {
            return new BINGetFriendListResponse(this);
        }

    }
}
