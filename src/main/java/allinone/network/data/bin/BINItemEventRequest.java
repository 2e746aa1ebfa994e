/*
 * Wraps a single required int, action, as an immutable protobuf message. A Builder must receive
 * setAction before build, otherwise construction throws UninitializedMessageException. computeSize
 * and writeFields always emit tag 1 with the action value. Parsing reads tags until a non-positive
 * field number, sets action on tag 1 and consumes the content of any other tag. All parse entry
 * points pass the class-wide unknown-tag handler to a new InputReader.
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

public final class BINItemEventRequest
    extends AbstractOutputWriter
{
    /**
     * Tag 1 both labels action on output and selects it in populateBuilderWithField on input.
     */
    @SuppressWarnings("unused")
    private static final int fieldNumberAction = 1;
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
        
    /**
     * No has-flag is kept, because every built instance is guaranteed to contain action.
     */
    private final int action;
    

    public static class Builder
    {

        private int action;
        /**
         * Stays false until setAction runs, so building from a fresh builder throws.
         */
        private boolean hasAction = false;
        
        private Builder(){
        }
        
    
        public Builder setAction(int action)
        {
            this.action = action;
            this.hasAction = true;
            return this;
        }
    
        public BINItemEventRequest build()
        {
            return new BINItemEventRequest(this);
        }
    }
    
    public static Builder newBuilder(){
        return new Builder();
    }
    
    private BINItemEventRequest(Builder builder)
    {
        if (!builder.hasAction)
        {
            // For example, newBuilder().build() throws with text ending " action:false".
            throw new UninitializedMessageException("Not all required fields were included"+" (false = not included in message), "+" action:"+ builder.hasAction);
        }
        this.action = builder.action;
    }
    

    public int getAction()
    {
        return this.action;
    }


    /**
     * Convert the message to a string.
     */
    public String toString()
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        // For example, action 3 gives "allinone.network.data.bin.BINItemEventRequest(action = 3
        // )".
        retValue += "action = " + this.action +   "   ";
        retValue += ")";
        return retValue;
    }

    /** Calculate the size of message in bytes.*/
    public int computeSize()
    {
        int totalSize = 0;
        // The size is the tag plus the encoded action value. The nested part adds nothing.
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAction, action);
        totalSize += computeNestedMessageSize();
        return totalSize;
    }
    
    /**
     * Returns 0 because the message holds no embedded message.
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
        // Always written, 0 included, because action is required.
        output.writeInt(fieldNumberAction, action);
    }
    

    /** 
     * Read all fields and build the message.
     */
    static BINItemEventRequest parseFields(InputReader input) throws IOException
    {
        // If tag 1 appears twice, the last value wins through setAction. If it never appears
        // before the loop ends, build throws.
        int nextFieldNumber = getNextFieldNumber(input);
        Builder builder = BINItemEventRequest.newBuilder();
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
    
    /*package*/ static boolean populateBuilderWithField(InputReader input, BINItemEventRequest.Builder builder, int fieldNumber)
        throws IOException
    {
        boolean fieldFound = true;
        switch(fieldNumber)
        {
            // Only tag 1 is known. Every other number returns false, and parseFields then reads
            // and discards that field's content.
            case fieldNumberAction:
                builder.setAction(input.readInt(fieldNumber));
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
        // Replaces the handler used by all later parses of this class.
        BINItemEventRequest.unknownTagHandler = unknownTagHandler;
    }


    /** Read an new instance of BINItemEventRequest from a byte array.*/
    public static BINItemEventRequest parseFrom(final byte[] byteArray)
        throws IOException
    {
        // Parses the full array as one message.
        return BINItemEventRequest.parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    
    /** Read an new instance of BINItemEventRequest from an {@link InputStream}.*/
    public static BINItemEventRequest parseFrom(final InputStream inputStream)
        throws IOException
    {
        return BINItemEventRequest.parseFields(new InputReader(inputStream, unknownTagHandler));
    }
    
    /** Read a delimited message from the stream. The message is prefixed by its size.*/
    public static BINItemEventRequest parseDelimitedFrom(InputStream in)
        throws IOException
    {
        // Reads the size prefix and caps the reader at that many bytes, so data after this message
        // stays in the stream.
        final int readDelimitedSize = DelimitedSizeUtil.readDelimitedSize(in);
        final InputReader input = new InputReader(new DelimitedInputStream(in, readDelimitedSize), unknownTagHandler);
        return BINItemEventRequest.parseFields(input);
    }

} // class: BINItemEventRequest
