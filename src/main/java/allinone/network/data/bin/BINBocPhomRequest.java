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
 * Message with a single required field, matchID. Parsing an input that never carries tag 1 fails.
 */
public final class BINBocPhomRequest extends AbstractOutputWriter {
	/**
	 * Tag of matchID on the wire. The peer must use the same number.
	 */
	private static final int fieldNumberMatchID = 1;
	/**
	 * Static and shared, so setUnknownTagHandler affects every subsequent parse of this class.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final int matchID;
		
	/**
	 * Get a new builder to create an instance of this message.
	 * 
	 * @return A new builder.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private BINBocPhomRequest(Builder builder) {
		// Rejects a builder on which setMatchID was never called, including the builder used for
		// an empty input.
		if (!builder.hasMatchID) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " matchID:" + builder.hasMatchID
					);
		}
		
		this.matchID = builder.matchID;
	}
	
	public int getMatchID() {
		return matchID;
	}
	
	/**
	 * Create String from all the data in the object. This is only used for debugging.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "matchID = " + this.matchID + "   ";
		retValue += ")";

		return retValue;
	}
	
	/**
	 * Compute the number of bytes it will take to create this message.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		// Kept in step with writeFields: both handle matchID only.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, this.matchID);
		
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
	writer.writeInt(fieldNumberMatchID, this.matchID);
	}
	
	static BINBocPhomRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINBocPhomRequest.newBuilder();
		
		// Every tag other than 1 is read and discarded. If tag 1 occurs more than once, the last
		// value wins.
		while (nextFieldNumber > 0) {
			boolean isFieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!isFieldFound) {
				reader.getPreviousTagDataTypeAndReadContent(); // Unknown field - the implicit action is to skip it.
			}
			
			nextFieldNumber = getNextFieldNumber(reader);
		}
		
		// Throws UninitializedMessageException when no matchID was read.
		return builder.build();
	}
	
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}
	
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean isFieldFound = true;
		
		switch(fieldNumber) {
			case fieldNumberMatchID :
				builder.setMatchID(reader.readInt(fieldNumber));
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
		BINBocPhomRequest.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse the data into a new message.
	 * @param 	data Encoded data of a message instance
	 * @throws 	IOException if the data can not be read
	 */
	public static BINBocPhomRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}
	
	/**
	 * Parse the data from an InputStream into a new message.
	 * @param	inputStream An InputStream which holds PB data
	 * @throws IOException if a ProtoBuf instance could not be parsed from
	 * 		the data in the InputStream
	 */
	public static BINBocPhomRequest parseFrom(InputStream inputStream) throws IOException {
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
	public static BINBocPhomRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The size prefix bounds the bytes read, so a following message on the same stream is left
		// intact.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}
	
	/**
	 * Created only through newBuilder. hasMatchID becomes true on the first setMatchID call and
	 * never returns to false.
	 */
	public static class Builder {
		private boolean hasMatchID = false;
		private int matchID;
		
		private Builder() {
		}
		
		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			this.hasMatchID = true;
			return this;
		}
		
		/**
		 * May be called repeatedly, and each result is an independent instance.
		 */
		public BINBocPhomRequest build() {
			return new BINBocPhomRequest(this);
		}
	}
}
