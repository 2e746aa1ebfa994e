/*
 * Holds one immutable protobuf message with a required boolean code, an optional text message, a
 * list of BINChat entries and an optional long server time, encoded with the protobuf-javame
 * library. A Builder collects the values, and its build call hands itself to the private
 * constructor, which rejects a builder whose code was never set. On output, computeSize and
 * writeFields walk the same fields with the same numbers. On input, each parseFrom variant wraps
 * its source in an InputReader for parseFields, which feeds tag after tag to
 * populateBuilderWithField, decodes field 3 element by element into BINChat builders, and then
 * builds.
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

public final class BINOfflineMessageResponse extends AbstractOutputWriter
{

    // Fields
    private static final int fieldNumberCode = 1;
    private static final int fieldNumberMessage = 2;
    private static final int fieldNumberMsgLis = 3;
    private static final int fieldNumberServerTime = 4;

    /**
     * Shared by every parse of this class, including the inner readers made for each nested
     * BINChat; setUnknownTagHandler replaces it for all later parses.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    // Message's fields
    private final boolean code;
    
    
    private final String message;
    private final boolean hasMessage;
    
    
    /**
     * Never null unless setMsgLis was given null, because the builder starts with an empty Vector;
     * elements added by the parser are BINChat objects.
     */
    private final Vector msgLis;
    
    
    private final long serverTime;
    private final boolean hasServerTime;
    

    
    
    public static Builder newBuilder()
    {
        return new Builder();
    }
    



    private BINOfflineMessageResponse(Builder builder)
    {
    	// code is field 1 and the only required field, so parsing bytes that lack it ends in this
    	// exception from build rather than in a message with a default value.
    	if(builder.hasCode == false)
    		throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code"+":" + builder.hasCode);

        this.code = builder.code;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        // The builder's Vector is shared, not copied, so adding to the same builder after build
        // also changes this message's list.
        this.msgLis = builder.msgLis;
        this.serverTime = builder.serverTime;
        this.hasServerTime = builder.hasServerTime;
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
        return hasMessage;
    }
    

    
    
    public Vector getMsgLis()
    {
        return this.msgLis;
    }
    
    
    
    
    public long getServerTime()
    {
        return this.serverTime;
    }
    
    public boolean hasServerTime()
    {
        return hasServerTime;
    }
    

    /**
     * code and msgLis are always printed, and the others only when set; e.g. code true, no
     * message, an empty list and server time 5 give the class name followed by "(code = true
     * msgLis = []   serverTime = 5   )".
     */
    public String toString() 
    {
        String retValue = "";
        retValue += this.getClass().getName() + "(";
        
                 
        retValue += "code = " + this.code + "   ";
		        
        
        if(this.hasMessage){
	        retValue += "message = " + this.message + "   ";
        }
        
        
        {
	        retValue += "msgLis = " + this.msgLis + "   ";
        }
        
        if(this.hasServerTime){
	        retValue += "serverTime = " + this.serverTime + "   ";
        }
        

        
        retValue += ")";
        return retValue;
    }
    
    
    /**
     * Must count exactly the fields writeFields emits, with the same numbers and types, or the
     * computed length would disagree with the bytes actually written.
     */
    public int computeSize()
    {
        int totalSize = 0;
               
                
        // Counted unconditionally because code is required; in protobuf encoding a boolean under
        // field 1 takes one tag byte plus one value byte, so 2 bytes.
        totalSize += ComputeSizeUtil.computeBooleanSize(1, this.code);
	    
        if(hasMessage){
        	totalSize += ComputeSizeUtil.computeStringSize(2, this.message);
        }
	    
        if(hasServerTime){
        	totalSize += ComputeSizeUtil.computeLongSize(4, this.serverTime);
        }
	    
        
        totalSize += computeNestedMessageSize();       
        return totalSize;
    }
    
    /**
     * Only the list field is counted here, and the library's list helper sizes its elements.
     */
    private int computeNestedMessageSize()
    {
    	int messageSize = 0;
        
                 
        
                
        {
	        // The list is counted even when empty, just as writeFields always calls writeList.
	        messageSize += ComputeSizeUtil.computeListSize(3, 8, msgLis);
        }
        
        

        return messageSize;
    }
    
    
    public void writeFields(OutputWriter output) throws IOException
    {
         
                
        // The literal numbers 1 to 4 used here must match the fieldNumber constants that
        // populateBuilderWithField switches on, or a written message would not read back.
        output.writeBoolean(1, this.code);
        
     
              
        if(hasMessage){
	        output.writeString(2, this.message);
        }
	      

	     
                
        {
	        output.writeList(3, 8, this.msgLis);
        }    
	      

        
        if(hasServerTime){
	        output.writeLong(4, this.serverTime);
        }
	      
    }
    
    
    
    /**
     * Reads tags until getNextFieldNumber returns zero or less, which marks the end of input;
     * fields may come in any order, and a repeated scalar field keeps its last value because each
     * setter overwrites it.
     */
    static BINOfflineMessageResponse parseFields(InputReader input) throws IOException
    {
        int fieldNumber = getNextFieldNumber(input);
        Builder builder = newBuilder();
        while (fieldNumber > 0)
        {
            boolean found = populateBuilderWithField(input, builder, fieldNumber);
            if (!found)
            {
                // For a number this class does not know, the tag's content is still consumed here
                // so the next getNextFieldNumber starts at the following tag.
                input.getPreviousTagDataTypeAndReadContent();
            }
            
            fieldNumber = getNextFieldNumber(input);
        }
        
        // Throws UninitializedMessageException if no field 1 was seen in the input.
        final BINOfflineMessageResponse binOfflineMessageResponse = builder.build();
        return binOfflineMessageResponse;
    }


    static int getNextFieldNumber(InputReader reader) throws IOException
    {
    	return reader.getNextFieldNumber();
    }



    /**
     * Returns true when fieldNumber is one of 1 to 4 and its value was read into the builder, and
     * false otherwise, leaving that value unread for the caller.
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
            
	         
	        case fieldNumberMsgLis:
		        
		        // Each element of the returned Vector is the raw bytes of one nested BINChat,
		        // decoded below with its own reader.
		        Vector vcMsgLis = input.readMessages(3);
		        for (int i = 0; i < vcMsgLis.size(); i++) {
		        	byte[] eachBinData = (byte[]) vcMsgLis.elementAt(i);
		            BINChat.Builder builderMsgLis = BINChat.newBuilder();
		            
					// A fresh reader over just this element's bytes keeps the nested fields apart
					// from the outer stream.
					final InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					int nestedFieldMsgLis = 0;
					
	            	boolean boolMsgLis = true;
		            // Stops at the first field number that BINChat.populateBuilderWithField does
		            // not accept, which includes the end-of-input number; each accepted field is
		            // stored in the nested builder.
		            while(boolMsgLis)
					{
		            	nestedFieldMsgLis = getNextFieldNumber(innerInputReader);
	            		boolMsgLis = BINChat.populateBuilderWithField(innerInputReader, builderMsgLis, nestedFieldMsgLis);
					}		            
				
		            // Appends rather than replaces, so several occurrences of field 3 in one
		            // stream accumulate in arrival order.
		            builder.addElementMsgLis(builderMsgLis.build());
					
		        }

	            break;
	        
	         
	        case fieldNumberServerTime:
	            builder.setServerTime(input.readLong(fieldNumber));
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
        BINOfflineMessageResponse.unknownTagHandler = unknownTagHandler;
    }
    
    public static BINOfflineMessageResponse parseFrom(final byte[] byteArray) throws IOException
    {
    	
        return parseFields(new InputReader(byteArray, unknownTagHandler));
    }
    

    

    public static BINOfflineMessageResponse parseFrom(InputStream input) throws IOException
    {
        return parseFields(new InputReader(input, unknownTagHandler));
    }

    

    /**
     * Reads a length prefix first and limits the stream to that many bytes, so parsing stops at
     * this message's boundary and the rest of the stream is left for the next one.
     */
    public static BINOfflineMessageResponse parseDelimitedFrom(InputStream input) throws IOException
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
        
        private Vector msgLis;
        
        private long serverTime;
        
        // Has-bits
        private boolean hasCode = false;
        private boolean hasMessage = false;
        
        /**
         * Set by both list methods but never read by build or by the message.
         */
        private boolean hasMsgLis = false;
        
        private boolean hasServerTime = false;
        

        
        // Starts with an empty message list
        private Builder()
        {
            // Pre-creating the Vector lets addElementMsgLis work without a prior setMsgLis, and
            // lets an unset list encode as empty.
            this.msgLis = new Vector();
            
        }
        
        

        
        public Builder setCode(boolean code)
        {
            this.code = code;
            this.hasCode = true;
            return this;
        }   
        
        
        
        
        public Builder setMessage(String message)
        {
            this.message = message;
            this.hasMessage = true;
            return this;
        }   
        
        
        
        
        /**
         * Keeps the caller's Vector itself, so later addElementMsgLis calls append to that same
         * Vector.
         */
        public Builder setMsgLis(Vector msgLis)
        {
            if(this.hasMsgLis == false){
	            this.hasMsgLis = true;
            }
            this.msgLis = msgLis;
            return this;
        }
        
        public Builder addElementMsgLis(BINChat element){
            if(this.hasMsgLis == false){
	            this.hasMsgLis = true;
            }
            
            this.msgLis.addElement(element);
            return this;
        }
        
        
        
        public Builder setServerTime(long serverTime)
        {
            this.serverTime = serverTime;
            this.hasServerTime = true;
            return this;
        }   
        

        

        
        public BINOfflineMessageResponse build()
        {
            return new BINOfflineMessageResponse(this);
        }
    }
 // End of Builder class
}
