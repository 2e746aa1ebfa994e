/*
 * Holds one immutable protobuf message with a required boolean code (field 1) and an optional
 * string message (field 2), plus its Builder. Builder setters store a value and a has-flag, and
 * build passes the builder to the private constructor, which throws if code was never set.
 * computeSize and writeFields always include code and include message only when set. parseFields
 * reads tags through populateBuilderWithField until the input ends, skipping unknown numbers, and
 * then builds, so input without field 1 fails instead of giving a default.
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

public final class BINPingResponse extends AbstractOutputWriter
{

    // Fields
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;

    /**
     * Shared by every parse of this class; setUnknownTagHandler replaces it for all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Message's fields
    private final boolean code;
    
    
    private final String message;
    private final boolean hasMessage;
    

    
    
    public static Builder newBuilder()
    {
        return new Builder();
    }
    



    private BINPingResponse(Builder builder)
    {
    	// Only the has-flag is checked, so code false counts as set as long as setCode was called.
    	if(builder.hasCode == false)
    		throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code"+":" + builder.hasCode);

        this.code = builder.code;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
    }
    

    
    public boolean getCode()
    {
        return this.code;
    }
    

    
    
    /**
     * Returns null when no message was set, since the builder's String starts as null.
     */
    public String getMessage()
    {
        return this.message;
    }
    
    public boolean hasMessage()
    {
        return hasMessage;
    }
    

    /**
     * e.g. code true and message "ok" give the class name followed by "(code = true   message = ok
     * )"; without a message only the code part appears.
     */
    public String toString() 
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        
                 
        retValue += "code = " + this.code + "   ";
		        
        
        if(this.hasMessage){
	        retValue += "message = " + this.message + "   ";
        }
        

        
        retValue += ")";
        return retValue;
    }
    
    
    /**
     * Worked example: code takes one tag byte plus one value byte and "ok" takes one tag byte, one
     * length byte and two content bytes, so 2 + 4 = 6.
     */
    public int computeSize()
    {
        int totalSize = 0;
               
                
        // Counted unconditionally because code is required and is always written.
        totalSize += ComputeSizeUtil.computeBooleanSize(1, this.code);
	    
        if(hasMessage){
        	totalSize += ComputeSizeUtil.computeStringSize(2, this.message);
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
    
    
    /**
     * The literals 1 and 2 here must match the fieldNumber constants used by
     * populateBuilderWithField, or a written message would not read back.
     */
    public void writeFields(OutputWriter output) throws IOException
    {
         
                
        output.writeBoolean(1, this.code);
        
     
              
        // Uses the same condition as computeSize so the counted and written bytes agree.
        if(hasMessage){
	        output.writeString(2, this.message);
        }
	      

	     
        

        
    }
    
    
    
    static BINPingResponse parseFields(InputReader input) throws IOException
    {
        int fieldNumber = getNextFieldNumber(input);
        Builder builder = newBuilder();
        // Ends when getNextFieldNumber returns zero or less; a repeated field keeps its last value
        // because the setters overwrite.
        while (fieldNumber > 0)
        {
            boolean found = populateBuilderWithField(input, builder, fieldNumber);
            if (!found)
            {
                // Consumes the content of an unknown field so the following tag can be read.
                input.getPreviousTagDataTypeAndReadContent();
            }
            
            fieldNumber = getNextFieldNumber(input);
        }
        
        // Throws UninitializedMessageException when the input carried no field 1.
        final BINPingResponse binPingResponse = builder.build();
        return binPingResponse;
    }


    static int getNextFieldNumber(InputReader reader) throws IOException
    {
    	return reader.getNextFieldNumber();
    }



    /**
     * Returns true for fields 1 and 2 after storing the value read, and false for any other
     * number, leaving its content unread for the caller.
     */
    static boolean populateBuilderWithField(final InputReader input, Builder builder, final int fieldNumber) throws IOException
    {
    	boolean found = true;
    	switch (fieldNumber)
        {
        
	        case fieldNumberCode:
	            builder.setCode(input.readBoolean(fieldNumber));
	            break;
            
	         
	        case fieldNumberMessage:
	            builder.setMessage(input.readString(fieldNumber));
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
        BINPingResponse.unknownTagHandler = unknownTagHandler;
    }
    
    public static BINPingResponse parseFrom(final byte[] byteArray) throws IOException
    {
    	
        return parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    

    

    public static BINPingResponse parseFrom(InputStream input) throws IOException
    {
        return parseFields(new InputReader(input, unknownTagHandler));
    }

    

    /**
     * Reads a length prefix and limits the stream to that many bytes, so parsing stops at this
     * message's end and later bytes stay for the next message.
     */
    public static BINPingResponse parseDelimitedFrom(InputStream input) throws IOException
    {
        int size = DelimitedSizeUtil.readDelimitedSize(input);
        final DelimitedInputStream delimitedInput = new DelimitedInputStream(input, size);
        return parseFields(new InputReader(delimitedInput, unknownTagHandler));
    }
    

    
    
    // Static inner Builder class	
    public static class Builder 
    {

    	// Fields
        private boolean code;
        
        private String message;
        
        // Has-bits
        private boolean hasCode = false;
        private boolean hasMessage = false;
        
        
        

        
        // Empty constructor
        private Builder()
        {
            
            
        }
        
        

        
        
        
        
        /**
         * Setting code, even to false, is what lets build succeed.
         */
        public Builder setCode(boolean code)
        {
            this.code = code;
            this.hasCode = true;
            return this;
        }   
        
        
        
        
        /**
         * Marks message present even when given null or an empty string, so it is then counted and
         * written.
         */
        public Builder setMessage(String message)
        {
            this.message = message;
            this.hasMessage = true;
            return this;
        }   
        
        
        

        

        
        public BINPingResponse build()
        {
            return new BINPingResponse(this);
        }
    }
 // End of Builder class
}
