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
 * Immutable message with three required fields: id, des and cost. Building or parsing fails unless
 * all three were supplied.
 */
public final class BINAvatar extends AbstractOutputWriter {
	/**
	 * Wire tags shared with the peer. Renumbering any of them breaks decoding of messages in both
	 * directions.
	 */
	private static final int fieldNumberId = 1;
	private static final int fieldNumberDes = 2;
	private static final int fieldNumberCost = 3;
	/**
	 * Static, so replacing it through setUnknownTagHandler changes parsing for every later
	 * BINAvatar parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final int id;
	private final String des;
	private final int cost;
		
	/**
	 * Get a new builder to create an instance of this message.
	 * 
	 * @return A new builder.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private BINAvatar(Builder builder) {
		if (!builder.hasId
				|| !builder.hasDes
				|| !builder.hasCost) {
			// The flags show which setters were never called, e.g. " cost:false".
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " id:" + builder.hasId
					+ " des:" + builder.hasDes
					+ " cost:" + builder.hasCost
					);
		}
		
		this.id = builder.id;
		this.des = builder.des;
		this.cost = builder.cost;
	}
	
	public int getId() {
		return id;
	}
	
	public String getDes() {
		return this.des;
	}
	
	public int getCost() {
		return this.cost;
	}
	
	/**
	 * Create String from all the data in the object. This is only used for debugging.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		retValue += "des = " + this.des + "   ";
		retValue += "cost = " + this.cost + "   ";
		retValue += ")";

		return retValue;
	}
	
	/**
	 * Compute the number of bytes it will take to create this message.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		// Must list the same fields as writeFields, or the computed size will not match the bytes
		// written.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, this.id);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDes, this.des);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCost, this.cost);
		
		totalSize += computeNestedMessageSize();		
		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		int totalSize = 0;
		
		return totalSize;
	}
	
	/**
	 * Serialize the object to an OutputWriter instance. When serializing the
	 * message, include a tag for each field.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
	writer.writeInt(fieldNumberId, this.id);
	writer.writeString(fieldNumberDes, this.des);
	writer.writeInt(fieldNumberCost, this.cost);
	}
	
	static BINAvatar parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINAvatar.newBuilder();
		
		// Stops once the reader returns a field number of zero or less. Unknown fields are
		// skipped, and a repeated field keeps its last value.
		while (nextFieldNumber > 0) {
			boolean isFieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!isFieldFound) {
				reader.getPreviousTagDataTypeAndReadContent(); // Unknown field - the implicit action is to skip it.
			}
			
			nextFieldNumber = getNextFieldNumber(reader);
		}
		
		// A payload missing id, des or cost throws UninitializedMessageException here.
		return builder.build();
	}
	
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}
	
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean isFieldFound = true;
		
		switch(fieldNumber) {
			case fieldNumberId :
				builder.setId(reader.readInt(fieldNumber));
				break;
			case fieldNumberDes :
				builder.setDes(reader.readString(fieldNumber));
				break;
			case fieldNumberCost :
				builder.setCost(reader.readInt(fieldNumber));
				break;
			default:
				isFieldFound = false;
			break;
		}
		
		return isFieldFound;
	}
		
	/**
	 * Set an alternative unknown tag handler to be used when parsing messages.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINAvatar.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse the data into a new message.
	 * @param 	data Encoded data of a message instance
	 * @throws 	IOException if the data can not be read
	 */
	public static BINAvatar parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}
	
	/**
	 * Parse the data from an InputStream into a new message.
	 * @param	inputStream An InputStream which holds PB data
	 * @throws IOException if a ProtoBuf instance could not be parsed from
	 * 		the data in the InputStream
	 */
	public static BINAvatar parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}
	
	/**
	 * Parse the data from an InputStream as a delimited message. This will read
	 * the message delimiter (the size of the message), and ensure that only that number
	 * of bytes are used when parsing the PB fields.
	 * @param	inputStream An InputStream which holds PB data
	 * @throws IOException if a ProtoBuf instance could not be parsed from
	 * 		the data in the InputStream
	 */
	public static BINAvatar parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reading is limited to the prefixed size, so the following message on the stream stays
		// unread.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}
	
	/**
	 * The has-flags track setter calls, not values, and build rejects the builder while any flag
	 * is still false.
	 */
	public static class Builder {
		private boolean hasId = false;
		private int id;
		private boolean hasDes = false;
		private String des;
		private boolean hasCost = false;
		private int cost;
		
		private Builder() {
		}
		
		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}
		
		public Builder setDes(String des) {
			this.des = des;
			this.hasDes = true;
			return this;
		}
		
		public Builder setCost(int cost) {
			this.cost = cost;
			this.hasCost = true;
			return this;
		}
		
		/**
		 * Each call yields a separate instance holding the values current at that moment.
		 */
		public BINAvatar build() {
			return new BINAvatar(this);
		}
	}
}
