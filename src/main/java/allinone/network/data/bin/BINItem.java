/*
 * Represents an item as an immutable protobuf message, with a required int id and optional value,
 * description and num, converted to and from wire bytes by the javame protobuf library. The nested
 * Builder records each value with a has-flag, and the private constructor copies them and rejects
 * a build that lacks id. computeSize and writeFields emit id first and then each optional field
 * only when its flag is set, in tag order 1 to 4. The parse entry points build an InputReader with
 * the class-wide unknown-tag handler, and parseFields fills a fresh Builder until the reader
 * yields a non-positive field number.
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

public final class BINItem
    extends AbstractOutputWriter
{
    /**
     * Tag numbers used both when writing and as switch labels when reading. Bytes written under
     * one numbering are misread if these change.
     */
    @SuppressWarnings("unused")
    private static final int fieldNumberId = 1;
    @SuppressWarnings("unused")
    private static final int fieldNumberValue = 2;
    @SuppressWarnings("unused")
    private static final int fieldNumberDescription = 3;
    @SuppressWarnings("unused")
    private static final int fieldNumberNum = 4;
    /**
     * Shared by every parse of BINItem and replaced only through setUnknownTagHandler.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
        
    /**
     * id needs no has-flag because construction fails without it. Unset optional ints read as 0
     * and an unset description as null, so the has-methods are what separate "absent" from a real
     * 0.
     */
    private final int id;
    private final int value;
    private final boolean hasValue;
    private final String description;
    private final boolean hasDescription;
    private final int num;
    private final boolean hasNum;
    

    public static class Builder
    {

        private int id;
        private int value;
        private String description;
        private int num;
        /**
         * The flags start false. A repeated setter call, or a repeated tag while parsing,
         * overwrites the earlier value.
         */
        private boolean hasId = false;
        private boolean hasValue = false;
        private boolean hasDescription = false;
        private boolean hasNum = false;
        
        private Builder(){
        }
        
    
        public Builder setId(int id)
        {
            this.id = id;
            this.hasId = true;
            return this;
        }
    
        public Builder setValue(int value)
        {
            this.value = value;
            this.hasValue = true;
            return this;
        }
    
        public Builder setDescription(String description)
        {
            this.description = description;
            this.hasDescription = true;
            return this;
        }
    
        public Builder setNum(int num)
        {
            this.num = num;
            this.hasNum = true;
            return this;
        }
    
        public BINItem build()
        {
            return new BINItem(this);
        }
    }
    
    public static Builder newBuilder(){
        return new Builder();
    }
    
    private BINItem(Builder builder)
    {
        // Only the id flag is checked. For example, newBuilder().setValue(3).build() throws
        // UninitializedMessageException with text ending " id:false".
        if (!builder.hasId)
        {
            throw new UninitializedMessageException("Not all required fields were included"+" (false = not included in message), "+" id:"+ builder.hasId);
        }
        this.id = builder.id;
        this.value = builder.value;
        this.hasValue = builder.hasValue;
        this.description = builder.description;
        this.hasDescription = builder.hasDescription;
        this.num = builder.num;
        this.hasNum = builder.hasNum;
    }
    

    public int getId()
    {
        return this.id;
    }
    

    public int getValue()
    {
        return this.value;
    }
    

    public boolean hasValue()
    {
        return this.hasValue;
    }
    

    public String getDescription()
    {
        return this.description;
    }
    

    public boolean hasDescription()
    {
        return this.hasDescription;
    }
    

    public int getNum()
    {
        return this.num;
    }
    

    public boolean hasNum()
    {
        return this.hasNum;
    }


    /**
     * Convert the message to a string.
     */
    public String toString()
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        // id is always printed and the others only when flagged. For example, id 7 with only num 2
        // set gives "allinone.network.data.bin.BINItem(id = 7   num = 2   )".
        retValue += "id = " + this.id +   "   ";
        if(this.hasValue)
        {
            retValue += "value = " + this.value +   "   ";
        }
        if(this.hasDescription)
        {
            retValue += "description = " + this.description +   "   ";
        }
        if(this.hasNum)
        {
            retValue += "num = " + this.num +   "   ";
        }
        retValue += ")";
        return retValue;
    }

    /** Calculate the size of message in bytes.*/
    public int computeSize()
    {
        int totalSize = 0;
        // id is always counted. The optional fields are counted under the same flags writeFields
        // uses, so the computed size equals the bytes written.
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
        if(this.hasValue)// value optional field
        {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberValue, value);
        }
        if(this.hasDescription)// description optional field
        {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDescription, description);
        }
        if(this.hasNum)// num optional field
        {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNum, num);
        }
        totalSize += computeNestedMessageSize();
        return totalSize;
    }
    
    /**
     * Returns 0 because no field of BINItem is an embedded message.
     */
    private int computeNestedMessageSize(){
        int totalSize = 0;
        
        return totalSize;
    }
    

    /** Write fields to an output stream.
     * @param output The output writer to receive messages.
     * @throws IOException */
    public void writeFields(OutputWriter output) throws IOException
    {
        // id is written even when it is 0, since it is required. The optional fields follow in tag
        // order, each only if set.
        output.writeInt(fieldNumberId, id);
        if(this.hasValue)// value optional field
        {
            output.writeInt(fieldNumberValue, value);
        }
        if(this.hasDescription)// description optional field
        {
            output.writeString(fieldNumberDescription, description);
        }
        if(this.hasNum)// num optional field
        {
            output.writeInt(fieldNumberNum, num);
        }
    }
    

    /** 
     * Read all fields and build the message.
     */
    static BINItem parseFields(InputReader input) throws IOException
    {
        // The loop ends on the first non-positive field number. An unknown tag has its content
        // consumed so that the next tag read starts at a real tag boundary.
        int nextFieldNumber = getNextFieldNumber(input);
        Builder builder = BINItem.newBuilder();
        while(nextFieldNumber > 0)
        {
            if(!populateBuilderWithField(input, builder, nextFieldNumber))
            {
                // Unknown field: consume its content
                input.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(input);
        }
        return builder.build();
    }
    
    
    /*package*/ static int getNextFieldNumber(InputReader input) throws IOException{
        int nextFieldNumber = input.getNextFieldNumber();
        
        return nextFieldNumber;
    }
    
    /*package*/ static boolean populateBuilderWithField(InputReader input, BINItem.Builder builder, int fieldNumber)
        throws IOException
    {
        boolean fieldFound = true;
        // Tags 1, 2 and 4 are read as ints and tag 3 as a string. Any other number returns false,
        // leaving parseFields to skip its content.
        switch(fieldNumber)
        {
            case fieldNumberId:
                builder.setId(input.readInt(fieldNumber));
                break;
            case fieldNumberValue:
                builder.setValue(input.readInt(fieldNumber));
                break;
            case fieldNumberDescription:
                builder.setDescription(input.readString(fieldNumber));
                break;
            case fieldNumberNum:
                builder.setNum(input.readInt(fieldNumber));
                break;
            default:
                fieldFound = false;
                break;
        }
        return fieldFound;
    }



    // ********* deserialize methods *********
    /** Set the {@link net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler} for this class of messages.
     * @param unknownTagHandler The UnknownTagHandler to use for all messages after registering the implementation.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
    {
        // Affects every BINItem parse that begins after the call, because each parse entry point
        // passes the current static handler to its new reader.
        BINItem.unknownTagHandler = unknownTagHandler;
    }


    /** Read an new instance of BINItem from a byte array.*/
    public static BINItem parseFrom(final byte[] byteArray)
        throws IOException
    {
        // The whole array is taken as one message.
        return BINItem.parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    
    /** Read an new instance of BINItem from an {@link InputStream}.*/
    public static BINItem parseFrom(final InputStream inputStream)
        throws IOException
    {
        return BINItem.parseFields(new InputReader(inputStream, unknownTagHandler));
    }
    
    /** Read a delimited message from the stream. The message is prefixed by its size.*/
    public static BINItem parseDelimitedFrom(InputStream in)
        throws IOException
    {
        // The size prefix bounds the reader, so parsing stops at the end of this item and leaves
        // later bytes in the stream for the next read.
        final int readDelimitedSize = DelimitedSizeUtil.readDelimitedSize(in);
        final InputReader input = new InputReader(new DelimitedInputStream(in, readDelimitedSize), unknownTagHandler);
        return BINItem.parseFields(input);
    }

} // class: BINItem
