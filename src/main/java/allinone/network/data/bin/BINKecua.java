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

/**
 * Message with two optional fields and no required ones. build never throws, and empty input
 * yields an instance with both has flags false.
 */
public final class BINKecua extends AbstractOutputWriter {

    private static final int fieldNumberId = 1; 
     private static final int fieldNumberMoney = 2; 

                 
	/**
	 * Static and shared by all parses of this class. setUnknownTagHandler replaces it for every
	 * later parse, on any thread.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    
    private final int id; 
    private final boolean hasId; 
     
    private final long money; 
    private final boolean hasMoney; 
        
	
	/**
	 * Setting a field again overwrites it, so a repeated tag in parsed data keeps the last value.
	 */
	public static class Builder {
		
			
		private boolean hasId = false ;  
            private int id ;   
		
			
		private boolean hasMoney = false ;  
            private long money ;  
		
		
		private Builder() {}
		
		
		public Builder setId(int id) {
			this.hasId = true;
			this.id = id;
			return this;
		}
			
			
			
		public Builder setMoney(long money) {
			this.hasMoney = true;
			this.money = money;
			return this;
		}
		
		
		
		public BINKecua build() {
			return new BINKecua(this);
		}
		
	}
			
			
			
	public static Builder newBuilder() {
		return new Builder();
	}
		
				
				
 
	private BINKecua(Builder builder) {	
		
			
		this.id = builder.id;
		this.hasId = builder.hasId;
		
			
		this.money = builder.money;
		this.hasMoney = builder.hasMoney;
		
		
	}

	 
			  
             	/**
             	 * Returns 0 when id was never set. hasId separates absence from a real 0, and the
             	 * same holds for money and hasMoney.
             	 */
             	public int getId() { 
			  
			   
			return id;
		}
			 
		
		public boolean hasId() {
			return hasId;
		} 
			
			
		  
             	public long getMoney() { 
			  
			   
			return money;
		}
			 
		
		public boolean hasMoney() {
			return hasMoney;
		} 
			
		
		
	public String toString() {
		String retValue = "";
		retValue = retValue + this.getClass().getName() + "(";
		if (hasId)
			retValue =  retValue + "id = " + this.id + "   ";
		if (hasMoney)
			retValue =  retValue + "money = " + this.money + "   ";
		
		return retValue + ")";
	}

	/**
	 * Must match writeFields exactly. For example, id=1 and money=1000 give 1+1 bytes for id plus
	 * 1+2 for money, 5 in total. With neither set, the size is 0.
	 */
	public int computeSize() {
		int totalSize = 0;
		if (hasId)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		if (hasMoney)
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, money);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		int count = 0;
		
		return count;
	}
		
		
	/**
	 * Absent fields are skipped, so a message with nothing set writes no bytes.
	 */
	public void writeFields(OutputWriter outputWriter) throws IOException {
		if (hasId)
			outputWriter.writeInt(fieldNumberId, id);
		if (hasMoney)
			outputWriter.writeLong(fieldNumberMoney, money);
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
			case fieldNumberId: 
                builder.setId(inputReader.readInt(fieldNumber));
                break;
			case fieldNumberMoney: 
                builder.setMoney(inputReader.readLong(fieldNumber));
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
	public static BINKecua parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}
	
	/**
	 * Parse Protocol Buffer byte stream data
	 * @param inputStream stream that follows proto-buffer byte format
	 * @return POJO filled with data from byte stream
	 * @throws IOException
	 */
	public static BINKecua parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Parse one size-delimited Protocol Buffer message from the stream.
	 * @param inputStream the input stream to read from 
	 * @return the message read from the stream
	 * @throws IOException thrown if an error occurred while reading from the stream 
	 */
	public static BINKecua parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Parsing is confined to the prefixed size, leaving later messages in the stream for the
		// next call.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	/**
	 * Parse all fields from the Protocol Buffer data
	 */
	static BINKecua parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = BINKecua.newBuilder();
		while (fieldNumber > 0) {
			// An unknown tag has its content read and dropped so the next tag is read from the
			// right position.
			if (populateBuilderWithField(inputReader, builder, fieldNumber) == false) {
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			
			fieldNumber = getNextFieldNumber(inputReader);
		}
		return builder.build();
	}
	
}
