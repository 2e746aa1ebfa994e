/*
 * Holds one immutable protobuf message with a single optional int field, id, plus its Builder. The
 * Builder setter records a value and a has-flag, and build copies both into the message.
 * writeFields and computeSize emit or count id only when it was set, and parseFields reads tags
 * through populateBuilderWithField until the input ends, skipping unknown numbers. With no
 * required field, build never rejects a builder, and empty input yields a message whose hasId is
 * false and getId is 0.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINOutOffMoney extends AbstractOutputWriter
{

    // Fields
    private static final int fieldNumberId = 1;

    /**
     * Shared by every parse of this class; setUnknownTagHandler replaces it for all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Message's fields
    private final int id;
    private final boolean hasId;
    

    
    
    public static Builder newBuilder()
    {
        return new Builder();
    }
    



    private BINOutOffMoney(Builder builder)
    {
        this.id = builder.id;
        this.hasId = builder.hasId;
    }
    
    
    
    
    /**
     * Returns 0 when id was never set, so use hasId to tell an absent id from a real 0.
     */
    public int getId()
    {
        return this.id;
    }
    
    public boolean hasId()
    {
        return hasId;
    }
    

    /**
     * e.g. id 7 gives the class name followed by "(id = 7   )", while an unset id gives the class
     * name followed by "()".
     */
    public String toString() 
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        
                 
        
        if(this.hasId){
	        retValue += "id = " + this.id + "   ";
        }
        

        
        retValue += ")";
        return retValue;
    }
    
    
    public int computeSize()
    {
        int totalSize = 0;
               
                
        
        // Worked example: id 5 takes one tag byte plus one varint byte, so 2 bytes; an unset id
        // adds nothing, so an empty message encodes to zero bytes.
        if(hasId){
        	totalSize += ComputeSizeUtil.computeIntSize(1, this.id);
        }
	    
        
        totalSize += computeNestedMessageSize();       
        return totalSize;
    }
    
    /**
     * With no nested fields this always returns 0.
     */
    private int computeNestedMessageSize()
    {
    	int messageSize = 0;
        
                 
        

        return messageSize;
    }
    
    
    public void writeFields(OutputWriter output) throws IOException
    {
         
                
        
        // Uses the same condition as computeSize so the counted and written bytes agree.
        if(hasId){
	        output.writeInt(1, this.id);
        }
	      

	     
        

        
    }
    
    
    
    static BINOutOffMoney parseFields(InputReader input) throws IOException
    {
        int fieldNumber = getNextFieldNumber(input);
        Builder builder = newBuilder();
        // getNextFieldNumber returns zero or less once the input is exhausted, which ends the
        // loop.
        while (fieldNumber > 0)
        {
            boolean found = populateBuilderWithField(input, builder, fieldNumber);
            if (!found)
            {
                // Consumes the content of a field this class does not know so reading can go on at
                // the next tag.
                input.getPreviousTagDataTypeAndReadContent();
            }
            
            fieldNumber = getNextFieldNumber(input);
        }
        
        final BINOutOffMoney binOutOffMoney = builder.build();
        return binOutOffMoney;
    }


    static int getNextFieldNumber(InputReader reader) throws IOException
    {
    	return reader.getNextFieldNumber();
    }



    /**
     * Returns true only for field 1, after storing its value; any other number returns false with
     * its content still unread.
     */
    static boolean populateBuilderWithField(final InputReader input, Builder builder, final int fieldNumber) throws IOException
    {
    	boolean found = true;
    	switch (fieldNumber)
        {
        
	        case fieldNumberId:
	            builder.setId(input.readInt(fieldNumber));
	            break;
            
                    
            default:
            {
            	found = false;
            }
            break;
        }
        
        return found;
        
    }
    

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler)
    {
        BINOutOffMoney.unknownTagHandler = unknownTagHandler;
    }
    
    public static BINOutOffMoney parseFrom(final byte[] byteArray) throws IOException
    {
    	
        return parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    

    

    public static BINOutOffMoney parseFrom(InputStream input) throws IOException
    {
        return parseFields(new InputReader(input, unknownTagHandler));
    }

    

    public static BINOutOffMoney parseDelimitedFrom(InputStream input) throws IOException
    {
        // The length prefix bounds the reader so parsing stops at this message and the rest of the
        // stream stays for the next one.
        int size = DelimitedSizeUtil.readDelimitedSize(input);
        final DelimitedInputStream delimitedInput = new DelimitedInputStream(input, size);
        return parseFields(new InputReader(delimitedInput, unknownTagHandler));
    }
    

    
    
    // Static inner Builder class	
    public static class Builder 
    {

    	// Fields
        private int id;
        
        // Has-bits
        private boolean hasId = false;
        
        
        

        
        // Empty constructor
        private Builder()
        {
            
            
        }
        
        

        
        
        
        
        
        
        /**
         * Any value, 0 included, marks id as present, so it will be written and counted.
         */
        public Builder setId(int id)
        {
            this.id = id;
            this.hasId = true;
            return this;
        }   
        
        
        
        

        

        
        public BINOutOffMoney build()
        {
            return new BINOutOffMoney(this);
        }
    }
 // End of Builder class
}
