/*
 * Builds an immutable reply message with a required boolean code, optional message text, optional
 * maxTable and defMinBet integers, and a repeated list of nested BINTable messages. Each optional
 * scalar has its own presence flag, and computeSize, writeFields and toString include that field
 * only when the flag is set; the table list goes to the size and write calls every time. Parsing
 * fills a Builder field by field, decoding each table entry from its raw bytes with a separate
 * inner InputReader. build rejects input that never supplied code.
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

public final class BINGetTableListResponse extends AbstractOutputWriter
        {

    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberMaxTable = 3;
    private static final int fieldNumberDefMinBet = 4;
    private static final int fieldNumberTableList = 5;
    /**
     * Used both for the outer reader and for each inner reader created per table entry in
     * populateBuilderWithField, so replacing it affects nested parsing too.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final boolean code;
    private final String message;
    private final boolean hasMessage;
    private final int maxTable;
    private final boolean hasMaxTable;
    private final int defMinBet;
    private final boolean hasDefMinBet;
    /**
     * Holds the Builder's own Vector, not a copy, so elements appended through that same builder
     * after build also appear here; the parser fills it with BINTable objects.
     */
    private final Vector tableList;

    public static Builder newBuilder()
        {
        return new Builder();
        }

    /**
     * Only code is required. A missing optional field keeps the builder's Java default (null for
     * message, 0 for the integers) with its has-flag false, so callers should check hasMessage and
     * the like before trusting a getter.
     */
    private BINGetTableListResponse(Builder builder)
        {
        if(!builder.hasCode)
            {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + (" code:" + builder.hasCode));
            }

        code = builder.code;
        message = builder.message;
        hasMessage = builder.hasMessage;
        maxTable = builder.maxTable;
        hasMaxTable = builder.hasMaxTable;
        defMinBet = builder.defMinBet;
        hasDefMinBet = builder.hasDefMinBet;
        tableList = builder.tableList;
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

    public int getMaxTable()
        {
        return maxTable;
        }

    public boolean hasMaxTable()
        {
        return hasMaxTable;
        }

    public int getDefMinBet()
        {
        return defMinBet;
        }

    public boolean hasDefMinBet()
        {
        return hasDefMinBet;
        }

    public Vector getTableList()
        {
        return tableList;
        }

    public String toString()
        {
        String retValue = "";
        retValue += this.getClass().getName() + "(";

        retValue += "code = " + code + "   ";
        if(hasMessage)
            {
            retValue += "message = " + message + "   ";
            }
        if(hasMaxTable)
            {
            retValue += "maxTable = " + maxTable + "   ";
            }
        if(hasDefMinBet)
            {
            retValue += "defMinBet = " + defMinBet + "   ";
            }
        
        // Printed even when empty, because the message keeps no presence flag for the list.
        retValue += "tableList = " + tableList + "   ";
        
        return retValue + ")";
        }

    public int computeSize()
        {
        int totalSize = 0;
        // Field numbers 1 to 4 here must match writeFields and the fieldNumber constants, or the
        // computed size would differ from the bytes actually written.
        totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
        if(hasMessage)
            {
            totalSize += ComputeSizeUtil.computeStringSize(2, message);
            }
        if(hasMaxTable)
            {
            totalSize += ComputeSizeUtil.computeIntSize(3, maxTable);
            }
        if(hasDefMinBet)
            {
            totalSize += ComputeSizeUtil.computeIntSize(4, defMinBet);
            }

        totalSize += computeNestedMessageSize();

        return totalSize;
        }

    private int computeNestedMessageSize()
        {
        int totalSize = 0;
        // Passes the same field number 5 and second argument 8 as writeList in writeFields; the
        // two calls must stay in step so the list's size matches its encoding.
        totalSize += ComputeSizeUtil.computeListSize(5, 8, tableList);
        return totalSize;
        }

    public void writeFields(OutputWriter output) throws IOException
        {
        output.writeBoolean(1, code);
        if(hasMessage)
            {
            output.writeString(2, message);
            }
        if(hasMaxTable)
            {
            output.writeInt(3, maxTable);
            }
        if(hasDefMinBet)
            {
            output.writeInt(4, defMinBet);
            }

        output.writeList(5, 8, tableList);

        }

    static BINGetTableListResponse parseFields(InputReader inputReader) throws IOException
        {
        int nextFieldNumber = getNextFieldNumber(inputReader);
        Builder bulder = BINGetTableListResponse.newBuilder();

        // Loops until the reader reports a field number of zero or less. Scalar fields seen twice
        // keep the later value, while each field-5 occurrence appends its tables to the list.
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
     * Returns false only for field numbers outside 1 to 5, which makes parseFields skip that
     * field's content.
     */
    static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException
        {
        boolean populatedBuffer = true;
        switch(fieldNumber)
            {
            case fieldNumberCode:
                {
                builder.setCode(inputReader.readBoolean(fieldNumber));
                break;
                }
            case fieldNumberMessage:
                {
                builder.setMessage(inputReader.readString(fieldNumber));
                break;
                }
            case fieldNumberMaxTable:
                {
                builder.setMaxTable(inputReader.readInt(fieldNumber));
                break;
                }
            case fieldNumberDefMinBet:
                {
                builder.setDefMinBet(inputReader.readInt(fieldNumber));
                break;
                }
            case fieldNumberTableList:
                {
                // The elements of the returned Vector are cast to byte[], one per table entry;
                // each is parsed on its own by a new InputReader sharing this class's unknown-tag
                // handler.
                Vector vcTableList = inputReader.readMessages(fieldNumber);
                byte[] eachBinData;
                BINTable.Builder builderTableList;
            	boolean boolTableList;
            	int nestedFieldTableList;
                InputReader innerInputReader;
                for(int i=0; i<vcTableList.size(); i++)
                {
                    eachBinData = (byte[])vcTableList.elementAt(i);
                    builderTableList = BINTable.newBuilder();
                    innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                    boolTableList = true;
                    // Feeds fields to BINTable.populateBuilderWithField until it returns false. No
                    // skip call follows here, so reading of that entry stops at the first field
                    // number the method does not take.
                    while(boolTableList)
                    {
                        nestedFieldTableList = getNextFieldNumber(innerInputReader);
                        boolTableList = BINTable.populateBuilderWithField(innerInputReader, builderTableList, nestedFieldTableList);
                    }
                    // Each entry is built once its fields are read and appended in arrival order,
                    // so the list keeps the order of the encoded bytes.
                    builder.addElementTableList(builderTableList.build());
                }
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
        BINGetTableListResponse.unknownTagHandler = unknownTagHandler;
        }

    public static BINGetTableListResponse parseFrom(byte[] inputBuffer) throws IOException
        {
        return parseFields(new InputReader(inputBuffer, unknownTagHandler));
        }

    public static BINGetTableListResponse parseFrom(InputStream inputStream) throws IOException
        {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
        }

    public static BINGetTableListResponse parseDelimitedFrom(InputStream inputStream) throws IOException
        {
        // Reads the length prefix, then confines parsing to that many bytes, leaving later data on
        // the stream untouched.
        int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
        }

    public static class Builder
    {
        private boolean code;
        private String message;
        private int maxTable;
        private int defMinBet;
        private Vector tableList;

        private boolean hasCode = false;
        private boolean hasMessage = false;
        private boolean hasMaxTable = false;
        private boolean hasDefMinBet = false;
        private boolean hasTableList = false;

        private Builder()
            {
            // Starts with an empty Vector so addElementTableList can append without an earlier
            // setTableList call.
            tableList = new Vector();
            }

        
        public Builder setCode(boolean code)
            {
            this.code = code;
            hasCode = true;
            return this;
            }

        
        public Builder setMessage(String message)
            {
            this.message = message;
            hasMessage = true;
            return this;
            }

        
        public Builder setMaxTable(int maxTable)
            {
            this.maxTable = maxTable;
            hasMaxTable = true;
            return this;
            }

        
        public Builder setDefMinBet(int defMinBet)
            {
            this.defMinBet = defMinBet;
            hasDefMinBet = true;
            return this;
            }

        
        /**
         * Replaces the whole list, dropping elements added before. The given Vector is stored by
         * reference, so later appends land in the caller's object.
         */
        public Builder setTableList(Vector tableList)
            {
            if(!hasTableList)
                {
                hasTableList = true;
                }
            this.tableList = tableList;
            return this;
            }
        
        /**
         * Appends one table to whichever Vector the builder currently holds; the parser calls this
         * once per decoded entry.
         */
        public Builder addElementTableList(BINTable tableList)
            {
            if(!hasTableList)
                {
                hasTableList = true;
                }
            this.tableList.addElement(tableList);
            return this;
            }

        public BINGetTableListResponse build()
            {
            return new BINGetTableListResponse(this);
            }
        }
}
