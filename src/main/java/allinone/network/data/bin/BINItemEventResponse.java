/*
 * Holds a reply made of a required boolean code, an optional message, action and cash, and a list
 * of BINItem entries, and converts it to and from the protocol buffer wire format through the
 * javame protobuf library. Values are gathered in the nested Builder, either by caller setters or
 * by parseFields reading tags from an InputReader, and build() turns them into an instance with
 * final fields that rejects a missing code. For output, computeSize and writeFields walk the same
 * fields under the same has-flags, so the predicted size matches what is written. All parse entry
 * points share one static unknown-tag handler, which also reads each nested item.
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

public final class BINItemEventResponse extends AbstractOutputWriter {

    /**
     * Wire tag numbers used by parsing, sizing and writing alike; changing one breaks agreement
     * with any peer that encodes the old number.
     */
    private final static int fieldNumberCode = 1;

    private final static int fieldNumberMessage = 2;

    private final static int fieldNumberAction = 3;

    private final static int fieldNumberCash = 4;

    private final static int fieldNumberItemList = 5;

    /**
     * Shared by every parse in this class, including the inner readers built for nested items;
     * replacing it through setUnknownTagHandler affects all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance(); 
    
    private final boolean code;

    private final String message;

    /**
     * Tells presence apart from the field's default value; only flagged optional fields are sized,
     * written and printed.
     */
    private final boolean hasMessage;

    private final int action;

    private final boolean hasAction;

    private final long cash;

    private final boolean hasCash;

    /**
     * Holds the builder's own Vector, not a copy, so it is never null unless setItemList was given
     * null.
     */
    private final Vector itemList;

    public static BINItemEventResponse.Builder newBuilder() {
        return new BINItemEventResponse.Builder();
    }

    /**
     * Only code is checked; without it this throws UninitializedMessageException, so parsing bytes
     * that lack field 1 fails at build(). Absent optional fields keep Java defaults: null message,
     * action 0, cash 0.
     */
    private BINItemEventResponse(BINItemEventResponse.Builder builder) {
        if(!builder.hasCode) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
        }
        this.code = builder.code;

        this.message = builder.message;
        hasMessage = builder.hasMessage;

        this.action = builder.action;
        hasAction = builder.hasAction;

        this.cash = builder.cash;
        hasCash = builder.hasCash;

        // Stores the same Vector reference, so later addElementItemList calls on a reused builder
        // also change this instance's list.
        this.itemList = builder.itemList;
    }

    public boolean getCode()
    {
        return this.code;
    }    

    public String getMessage()
    {
    	return this.message;
    }

    public boolean hasMessage()
    {
    	return this.hasMessage;
    }

    public int getAction()
    {
    	return this.action;
    }

    public boolean hasAction()
    {
    	return this.hasAction;
    }

    public long getCash()
    {
    	return this.cash;
    }

    public boolean hasCash()
    {
    	return this.hasCash;
    }

    /**
     * Returns the live Vector of BINItem objects; changes made to it show up in later size and
     * write calls.
     */
    public Vector getItemList()
    {
    	return this.itemList;
    }



    /**
     * Unset optional fields are left out, while code and itemList always appear; for example code
     * true, message "ok" and no items give the class name followed by (code = true   message = ok
     * itemList = []   ).
     */
    public String toString()
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        retValue += "code = " + this.code + "   ";

        if(hasMessage) {
            retValue += "message = " + this.message + "   ";
        }

        if(hasAction) {
            retValue += "action = " + this.action + "   ";
        }

        if(hasCash) {
            retValue += "cash = " + this.cash + "   ";
        }

        retValue += "itemList = " + this.itemList + "   ";

        retValue += ")";
        return retValue;
    }

    public static void setUnknownTagHandler(UnknownTagHandler handler)
    {
        unknownTagHandler = handler;
    }

    /**
     * Must mirror writeFields: each field counted here under a has-flag is written under the same
     * flag, and the list is always counted, even when empty.
     */
    public int computeSize() {
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);

        if(hasMessage) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }

        if(hasAction) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAction, action);
        }

        if(hasCash) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
        }

        totalSize += computeNestedMessageSize();
        return totalSize;
    }
    
        private int computeNestedMessageSize() {
            int messageSize = 0;
            // Sizes every element of itemList under field 5 in one library call.
            messageSize += ComputeSizeUtil.computeListSize(fieldNumberItemList, 8, itemList);
            return messageSize;
        }

    public void writeFields(OutputWriter outputWriter) throws IOException {
        outputWriter.writeBoolean(fieldNumberCode, code);

        if(hasMessage) {
            outputWriter.writeString(fieldNumberMessage, message);
        }

        if(hasAction) {
            outputWriter.writeInt(fieldNumberAction, action);
        }

        if(hasCash) {
            outputWriter.writeLong(fieldNumberCash, cash);
        }

        // Written last, after the scalar fields, in the same order computeSize adds them.
        outputWriter.writeList(fieldNumberItemList, 8, itemList);
    }

    /**
     * Reads tags until getNextFieldNumber gives a non-positive number, fills a Builder and builds
     * it; a scalar field seen twice keeps the later value, while each occurrence of field 5
     * appends more items.
     */
    static BINItemEventResponse parseFields(InputReader inputReader) throws IOException {
        BINItemEventResponse.Builder builder = BINItemEventResponse.newBuilder();

        int fieldNumber = BINItemEventResponse.getNextFieldNumber(inputReader);
        while (fieldNumber > 0) {
            boolean populateBuilderWithField = populateBuilderWithField(inputReader, builder, fieldNumber);

            if (!populateBuilderWithField) {
                // Unknown field numbers are not stored; this call has the reader consume that
                // field's content so the next tag is read from the right position.
                inputReader.getPreviousTagDataTypeAndReadContent();
            }

            fieldNumber = BINItemEventResponse.getNextFieldNumber(inputReader);
        }
        return builder.build();
    }

    static int getNextFieldNumber(InputReader inputReader) throws IOException {
        return inputReader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(InputReader inputReader, BINItemEventResponse.Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;
        switch (fieldNumber) {
            case fieldNumberCode:
                builder.setCode(inputReader.readBoolean(fieldNumber));
                break;

            case fieldNumberMessage:
                builder.setMessage(inputReader.readString(fieldNumber));
                break;

            case fieldNumberAction:
                builder.setAction(inputReader.readInt(fieldNumber));
                break;

            case fieldNumberCash:
                builder.setCash(inputReader.readLong(fieldNumber));
                break;

            case fieldNumberItemList:
                // Each element comes back as the raw bytes of one embedded item, decoded below
                // with its own InputReader.
                Vector vcItemList = inputReader.readMessages(fieldNumber);
                for(int i = 0; i < vcItemList.size(); i++) {
                    byte[] eachBinData = (byte[])vcItemList.elementAt(i);
                    BINItem.Builder builderItemList = BINItem.newBuilder();
                    InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler) ;
                    boolean boolItemList = true;
                    // The inner loop stops only when BINItem.populateBuilderWithField returns
                    // false, so the item built holds whatever was read up to that point.
                    while(boolItemList) {
                        int nestedFieldItemList = BINItemEventResponse.getNextFieldNumber(innerInputReader);
                        boolItemList = BINItem.populateBuilderWithField(innerInputReader, builderItemList, nestedFieldItemList);
                    }
                    builder.addElementItemList(builderItemList.build());
                }
                break;

            default:
                fieldFound = false;
                break;
        }
        return fieldFound;
    }

    public static BINItemEventResponse parseFrom(byte[] data) throws IOException
    {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static BINItemEventResponse parseFrom(InputStream inputStream) throws IOException
    {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads a length prefix first and confines parsing to that many bytes, which lets several
     * messages sit back to back in one stream.
     */
    public static BINItemEventResponse parseDelimitedFrom(InputStream inputStream) throws IOException
    {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }
    
    /**
     * Collects values with a has-flag per field; setters return the builder so calls can be
     * chained, and build() may follow any mix of them.
     */
    public static class Builder {
        private boolean code;
        private boolean hasCode = false;

        private String message;
        private boolean hasMessage = false;

        private int action;
        private boolean hasAction = false;

        private long cash;
        private boolean hasCash = false;

        private Vector itemList = new Vector();
        private boolean hasItemList = false;

        private Builder() {
        }

        public BINItemEventResponse.Builder setCode(boolean code)
        {
            this.code = code;
            hasCode = true;
            return this;
        }

        public BINItemEventResponse.Builder setMessage(String message)
        {
            this.message = message;
            hasMessage = true;
            return this;
        }

        public BINItemEventResponse.Builder setAction(int action)
        {
            this.action = action;
            hasAction = true;
            return this;
        }

        public BINItemEventResponse.Builder setCash(long cash)
        {
            this.cash = cash;
            hasCash = true;
            return this;
        }

        /**
         * Replaces the whole Vector, discarding items added before; the given Vector is kept by
         * reference.
         */
        public BINItemEventResponse.Builder setItemList(Vector itemList)
        {
            if(!hasItemList) {
                hasItemList = true;
            }
            this.itemList = itemList;
            return this;
        }

        /**
         * Appends to the current Vector, which is the one from setItemList if that was called.
         */
        public BINItemEventResponse.Builder addElementItemList(BINItem element)
        {
            if(!hasItemList) {
                hasItemList = true;
            }
            itemList.addElement(element);
            return this;
        }


        public BINItemEventResponse build()
        {
            return new BINItemEventResponse(this);
        }
    }

}
