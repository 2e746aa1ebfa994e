/*
 * Holds one immutable protobuf message with two optional int fields, action (1) and disTime (2),
 * plus its Builder. Each Builder setter stores a value together with a has-flag, and build copies
 * all four into the message. computeSize and writeFields handle each field only when its flag is
 * set, so they always agree on what is encoded. parseFields reads tags through
 * populateBuilderWithField until the input ends, skipping unknown numbers, and since neither field
 * is required, build never fails.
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

public final class BINPingRequest extends AbstractOutputWriter
{

    // Fields
    private static final int fieldNumberAction = 1;
    private static final int fieldNumberDisTime = 2;

    /**
     * Shared by every parse of this class; setUnknownTagHandler replaces it for all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Message's fields
    private final int action;
    private final boolean hasAction;
    
    
    private final int disTime;
    private final boolean hasDisTime;
    

    
    
    public static Builder newBuilder()
    {
        return new Builder();
    }
    



    private BINPingRequest(Builder builder)
    {
        this.action = builder.action;
        this.hasAction = builder.hasAction;
        this.disTime = builder.disTime;
        this.hasDisTime = builder.hasDisTime;
    }
    
    
    
    
    /**
     * Returns 0 when action was never set; hasAction tells that apart from a real 0.
     */
    public int getAction()
    {
        return this.action;
    }
    
    public boolean hasAction()
    {
        return hasAction;
    }
    
    public boolean hasDisTime(){
    	return hasDisTime;
    }
    
    /**
     * Like getAction, returns 0 when unset, so check hasDisTime first.
     */
    public int disTime(){
    	return this.disTime;
    }
    

    /**
     * e.g. action 3 with no disTime gives the class name followed by "(action = 3   )"; each field
     * appears only when its flag is set.
     */
    public String toString() 
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        
                 
        
        if(this.hasAction){
	        retValue += "action = " + this.action + "   ";
        }
        
        
        if(this.hasDisTime){
	        retValue += "disTime = " + this.disTime + "   ";
        }

        
        retValue += ")";
        return retValue;
    }
    
    
    /**
     * Worked example: action 3 and disTime 10 each take one tag byte plus one varint byte, so 4
     * bytes in total; with neither set the size is 0.
     */
    public int computeSize()
    {
        int totalSize = 0;
               
                
        
        if(hasAction){
        	totalSize += ComputeSizeUtil.computeIntSize(1, this.action);
        }
	    
        if(hasDisTime){
        	totalSize += ComputeSizeUtil.computeIntSize(2, this.disTime);
        }
        
        totalSize += computeNestedMessageSize();       
        return totalSize;
    }
    
    /**
     * No nested fields exist, so this always returns 0.
     */
    private int computeNestedMessageSize()
    {
    	int messageSize = 0;
        
                 
        

        return messageSize;
    }
    
    
    /**
     * Fields are written in number order under the same conditions computeSize counts them, so the
     * computed size matches the bytes written.
     */
    public void writeFields(OutputWriter output) throws IOException
    {
         
                
        
        if(hasAction){
	        output.writeInt(1, this.action);
        }
	      

	     
        

        
        if(this.hasDisTime){
        	output.writeInt(2, this.disTime);
        }
    }
    
    
    
    /**
     * Loops until getNextFieldNumber returns zero or less at the end of input; a field repeated in
     * the stream keeps its last value because the setters overwrite.
     */
    static BINPingRequest parseFields(InputReader input) throws IOException
    {
        int fieldNumber = getNextFieldNumber(input);
        Builder builder = newBuilder();
        while (fieldNumber > 0)
        {
            boolean found = populateBuilderWithField(input, builder, fieldNumber);
            if (!found)
            {
                // Consumes the content of an unknown field so the next tag can be read.
                input.getPreviousTagDataTypeAndReadContent();
            }
            
            fieldNumber = getNextFieldNumber(input);
        }
        
        final BINPingRequest binPingRequest = builder.build();
        return binPingRequest;
    }


    static int getNextFieldNumber(InputReader reader) throws IOException
    {
    	return reader.getNextFieldNumber();
    }



    /**
     * Returns true for fields 1 and 2 after storing the value read, and false for any other
     * number, leaving its content to the caller.
     */
    static boolean populateBuilderWithField(final InputReader input, Builder builder, final int fieldNumber) throws IOException
    {
    	boolean found = true;
    	switch (fieldNumber)
        {
        
	        case fieldNumberAction:
	            builder.setAction(input.readInt(fieldNumber));
	            break;
            
	        
	        case fieldNumberDisTime:
	        	builder.setDisTime(input.readInt(fieldNumber));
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
        BINPingRequest.unknownTagHandler = unknownTagHandler;
    }
    
    public static BINPingRequest parseFrom(final byte[] byteArray) throws IOException
    {	
        return parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    

    

    public static BINPingRequest parseFrom(InputStream input) throws IOException
    {
        return parseFields(new InputReader(input, unknownTagHandler));
    }

    

    /**
     * Reads a length prefix and limits the stream to that many bytes, so several delimited
     * messages can follow each other on one stream.
     */
    public static BINPingRequest parseDelimitedFrom(InputStream input) throws IOException
    {
        int size = DelimitedSizeUtil.readDelimitedSize(input);
        final DelimitedInputStream delimitedInput = new DelimitedInputStream(input, size);
        return parseFields(new InputReader(delimitedInput, unknownTagHandler));
    }
    

    
    
    // Static inner Builder class	
    public static class Builder 
    {

    	// Fields
        private int action;
        private int disTime;
        
        // Has-bits
        private boolean hasAction = false;
        private boolean hasDisTime = false;
        
        
        

        
        // Empty constructor
        private Builder()
        {
            
            
        }
        
        

        
        
        
        
        
        
        /**
         * Any value, 0 included, marks action as present so it is encoded.
         */
        public Builder setAction(int action)
        {
            this.action = action;
            this.hasAction = true;
            return this;
        }   
        
        
        
        /**
         * Marks disTime present even for 0, so it is written and counted.
         */
        public Builder setDisTime(int time){
        	this.disTime = time;
        	this.hasDisTime = true;
        	
        	return this;
        }
        
        

        

        
        public BINPingRequest build()
        {
            return new BINPingRequest(this);
        }
    }
 // End of Builder class
}
