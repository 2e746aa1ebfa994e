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

/**
 * Both fields are required, so no has flags are stored and every instance sizes, prints and writes
 * both.
 */
public final class BINKickOutRequest extends AbstractOutputWriter {

    private static final int fieldNumberMatchID = 1; 
     private static final int fieldNumberUid = 2; 

                 
	/**
	 * Static and shared by all parses of this class. setUnknownTagHandler swaps it for every later
	 * parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    
    private final int matchID; 
     
    private final int uid; 
        
	
	/**
	 * The builder tracks presence only so the constructor can reject a missing field. Repeated
	 * setter calls keep the last value.
	 */
	public static class Builder {
		
			
		private boolean hasMatchID = false ;  
            private int matchID ;   
		
			
		private boolean hasUid = false ;  
            private int uid ;  
		
		
		private Builder() {}
		
		
		public Builder setMatchID(int matchID) {
			this.hasMatchID = true;
			this.matchID = matchID;
			return this;
		}
			
			
			
		public Builder setUid(int uid) {
			this.hasUid = true;
			this.uid = uid;
			return this;
		}
		
		
		
		public BINKickOutRequest build() {
			return new BINKickOutRequest(this);
		}
		
	}
			
			
			
	public static Builder newBuilder() {
		return new Builder();
	}
		
				
				
 
	private BINKickOutRequest(Builder builder) {	
		// A missing matchID or uid throws UninitializedMessageException, and the exception message
		// lists which flags were false. Parsed input lacking either tag fails here from inside
		// parseFields.
		if (!builder.hasMatchID || !builder.hasUid) 
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					 + " matchID:" + builder.hasMatchID
					 + " uid:" + builder.hasUid);
		
			
		this.matchID = builder.matchID;
		
			
		this.uid = builder.uid;
		
		
	}

	 
			  
             	public int getMatchID() { 
			  
			   
			return matchID;
		}
			 
		
		  
             	public int getUid() { 
			  
			   
			return uid;
		}
			 
		
		
	public String toString() {
		String retValue = "";
		retValue = retValue + this.getClass().getName() + "(";
		retValue = retValue + "matchID = " + this.matchID + "   ";
		retValue = retValue + "uid = " + this.uid + "   ";
		
		return retValue + ")";
	}

	/**
	 * Always sizes both fields and must equal what writeFields emits. For example, matchID=5 and
	 * uid=300 give 1+1 plus 1+2 bytes, 5 in total.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		int count = 0;
		
		return count;
	}
		
		
	/**
	 * Both fields are written unconditionally, in field-number order.
	 */
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeInt(fieldNumberMatchID, matchID);
		outputWriter.writeInt(fieldNumberUid, uid);
	}

	/**
	 * Get the next field number 
	 * @return Field number. 0 = stream end
	 */
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	/**
	 * Populate the builder with the data from input stream.
	 * @return true if field is found
	 */
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		
		switch(fieldNumber) {
			case fieldNumberMatchID: 
                builder.setMatchID(inputReader.readInt(fieldNumber));
                break;
			case fieldNumberUid: 
                builder.setUid(inputReader.readInt(fieldNumber));
                break;
                        
			default:
				fieldFound = false;
				break;
		}
		
		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler handler) {
		unknownTagHandler = handler;
	}
	
	/**
	 * Parse Protocol Buffer byte data
	 * @param data byte array. Must follow proto-buffer byte format
	 * @return POJO filled with data from byte array
	 * @throws IOException
	 */
	public static BINKickOutRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}
	
	/**
	 * Parse Protocol Buffer byte stream data
	 * @param inputStream stream that follows proto-buffer byte format
	 * @return POJO filled with data from byte stream
	 * @throws IOException
	 */
	public static BINKickOutRequest parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Parse one size-delimited Protocol Buffer message from the stream.
	 * @param inputStream the input stream to read from 
	 * @return the message read from the stream
	 * @throws IOException thrown if an error occurred while reading from the stream 
	 */
	public static BINKickOutRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The size prefix limits reading to this one message, leaving following bytes untouched.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	/**
	 * Parse all fields from the Protocol Buffer data
	 */
	static BINKickOutRequest parseFields(InputReader inputReader) throws IOException {
		// Field number 0 ends the loop. Empty input reaches build() and throws because neither
		// required field was set.
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = BINKickOutRequest.newBuilder();
		while (fieldNumber > 0) {
			if (populateBuilderWithField(inputReader, builder, fieldNumber) == false) {
				// Skips the content of an unrecognised tag so the reader stays aligned on the next
				// tag.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			
			fieldNumber = getNextFieldNumber(inputReader);
		}
		return builder.build();
	}
	
}
