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
 * Immutable message whose five fields are all required. The only constructor rejects a builder
 * that lacks any of them, so every instance has all five set.
 */
public final class BINAnnouncement extends AbstractOutputWriter {
	/**
	 * These numbers are the tags written on the wire, and the peer decodes by them. Changing one
	 * breaks messages exchanged with it.
	 */
	private static final int fieldNumberId = 1;
	private static final int fieldNumberTitle = 2;
	private static final int fieldNumberMsg = 3;
	private static final int fieldNumberDate = 4;
	private static final int fieldNumberIsRead = 5;
	/**
	 * One handler is shared by every parse of this class. A handler installed through
	 * setUnknownTagHandler applies to all later parses on all threads.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final int id;
	private final String title;
	private final String msg;
	private final String date;
	private final boolean isRead;
		
	/**
	 * Get a new builder to create an instance of this message.
	 * 
	 * @return A new builder.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private BINAnnouncement(Builder builder) {
		if (!builder.hasId
				|| !builder.hasTitle
				|| !builder.hasMsg
				|| !builder.hasDate
				|| !builder.hasIsRead) {
			// Each field's flag is listed so the missing ones can be read off, e.g. " title:false"
			// when setTitle was never called.
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " id:" + builder.hasId
					+ " title:" + builder.hasTitle
					+ " msg:" + builder.hasMsg
					+ " date:" + builder.hasDate
					+ " isRead:" + builder.hasIsRead
					);
		}
		
		this.id = builder.id;
		this.title = builder.title;
		this.msg = builder.msg;
		this.date = builder.date;
		this.isRead = builder.isRead;
	}
	
	public int getId() {
		return id;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public String getMsg() {
		return this.msg;
	}
	
	public String getDate() {
		return this.date;
	}
	
	public boolean getIsRead() {
		return this.isRead;
	}
	
	/**
	 * Create String from all the data in the object. This is only used for debugging.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		retValue += "title = " + this.title + "   ";
		retValue += "msg = " + this.msg + "   ";
		retValue += "date = " + this.date + "   ";
		retValue += "isRead = " + this.isRead + "   ";
		retValue += ")";

		return retValue;
	}
	
	/**
	 * Compute the number of bytes it will take to create this message.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		// This must cover exactly the fields writeFields writes. A field added to one but not the
		// other makes the computed size disagree with the bytes actually written.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, this.id);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTitle, this.title);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMsg, this.msg);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDate, this.date);
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsRead, this.isRead);
		
		totalSize += computeNestedMessageSize();		
		return totalSize;
	}
	
	/**
	 * Always zero, since no field of this message is itself a message.
	 */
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
	writer.writeString(fieldNumberTitle, this.title);
	writer.writeString(fieldNumberMsg, this.msg);
	writer.writeString(fieldNumberDate, this.date);
	writer.writeBoolean(fieldNumberIsRead, this.isRead);
	}
	
	static BINAnnouncement parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINAnnouncement.newBuilder();
		
		// The loop runs until the reader returns a field number of zero or less.
		while (nextFieldNumber > 0) {
			// A field that appears twice is set twice, and the later value replaces the earlier
			// one.
			boolean isFieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!isFieldFound) {
				reader.getPreviousTagDataTypeAndReadContent(); // Unknown field - the implicit action is to skip it.
			}
			
			nextFieldNumber = getNextFieldNumber(reader);
		}
		
		// Throws UninitializedMessageException if the input lacked any required field, even when
		// every field present was read without error.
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
			case fieldNumberTitle :
				builder.setTitle(reader.readString(fieldNumber));
				break;
			case fieldNumberMsg :
				builder.setMsg(reader.readString(fieldNumber));
				break;
			case fieldNumberDate :
				builder.setDate(reader.readString(fieldNumber));
				break;
			case fieldNumberIsRead :
				builder.setIsRead(reader.readBoolean(fieldNumber));
				break;
			// Returning false makes the caller read and discard the unknown field's content before
			// asking for the next field number.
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
		BINAnnouncement.unknownTagHandler = unknownTagHandler;
	}
	
	/**
	 * Parse the data into a new message.
	 * @param 	data Encoded data of a message instance
	 * @throws 	IOException if the data can not be read
	 */
	public static BINAnnouncement parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}
	
	/**
	 * Parse the data from an InputStream into a new message.
	 * @param	inputStream An InputStream which holds PB data
	 * @throws IOException if a ProtoBuf instance could not be parsed from
	 * 		the data in the InputStream
	 */
	public static BINAnnouncement parseFrom(InputStream inputStream) throws IOException {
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
	public static BINAnnouncement parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The size prefix is read first, and the inner stream is limited to that many bytes. This
		// keeps bytes of a following message on the same stream from being consumed.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}
	
	/**
	 * Only reachable through newBuilder. Each has-flag records that its setter was called,
	 * whatever the value, and build checks the flags, not the values.
	 */
	public static class Builder {
		private boolean hasId = false;
		private int id;
		private boolean hasTitle = false;
		private String title;
		private boolean hasMsg = false;
		private String msg;
		private boolean hasDate = false;
		private String date;
		private boolean hasIsRead = false;
		private boolean isRead;
		
		private Builder() {
		}
		
		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}
		
		public Builder setTitle(String title) {
			this.title = title;
			this.hasTitle = true;
			return this;
		}
		
		public Builder setMsg(String msg) {
			this.msg = msg;
			this.hasMsg = true;
			return this;
		}
		
		public Builder setDate(String date) {
			this.date = date;
			this.hasDate = true;
			return this;
		}
		
		public Builder setIsRead(boolean isRead) {
			this.isRead = isRead;
			this.hasIsRead = true;
			return this;
		}
		
		/**
		 * Can be called more than once. Each call copies the current values into a new instance,
		 * so later setter calls do not change instances already built.
		 */
		public BINAnnouncement build() {
			return new BINAnnouncement(this);
		}
	}
}
