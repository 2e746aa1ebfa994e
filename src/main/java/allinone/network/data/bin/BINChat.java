/*
 * Carries one chat line as a protobuf message with four required fields: sender id, sender name,
 * text and a long date value. A Builder collects the fields and build() refuses to create the
 * immutable message unless all four were set. computeSize and writeFields cover the same four
 * fields in tag order, and parseFields reads tags into a Builder until the input ends, then
 * builds.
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

public final class BINChat extends AbstractOutputWriter {
	/**
	 * Tag numbers used by both writing and parsing, so they must match what the other side of the
	 * connection uses.
	 */
	private static final int fieldNumberSrcUid = 1;
	private static final int fieldNumberSrcName = 2;
	private static final int fieldNumberMsg = 3;
	private static final int fieldNumberDate = 4;
	/**
	 * Shared by every InputReader this class creates; setUnknownTagHandler replaces it for later
	 * parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final int srcUid;
	private final String srcName;
	private final String msg;
	private final long date;
	

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * All four fields are required, and the exception text shows which flags were false, for
	 * example " srcUid:true srcName:true msg:false date:true" when only the message text was
	 * missing.
	 */
	private BINChat(final Builder builder) {
		if(!builder.hasSrcUid || !builder.hasSrcName
		|| !builder.hasMsg || !builder.hasDate) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " srcUid:" + builder.hasSrcUid
					+ " srcName:" + builder.hasSrcName
					+ " msg:" + builder.hasMsg
					+ " date:" + builder.hasDate
					);
		}
		this.srcUid = builder.srcUid;
		this.srcName = builder.srcName;
		this.msg = builder.msg;
		this.date = builder.date;		
	}

	public int getSrcUid() {
		return srcUid;
	}

	public String getSrcName() {
		return srcName;
	}

	public String getMsg() {
		return msg;
	}

	public long getDate() {
		return date;
	}

	

	/**
	 * Prints every field, since none can be absent in a built message.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "srcUid = " + srcUid + "   ";
		retValue += "srcName = " + srcName + "   ";
		retValue += "msg = " + msg + "   ";
		retValue += "date = " + date + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Matches writeFields field for field; with no optional fields there are no presence checks.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSrcUid, srcUid);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSrcName, srcName);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMsg, msg);
		totalSize += ComputeSizeUtil.computeLongSize(fieldNumberDate, date);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	/**
	 * Always zero, because this message has no nested-message fields.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}

	/**
	 * Writes all four fields in ascending tag order; date goes out as a long and srcUid as an int.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		
		writer.writeInt(fieldNumberSrcUid, srcUid);
		writer.writeString(fieldNumberSrcName, srcName);
		writer.writeString(fieldNumberMsg, msg);
		writer.writeLong(fieldNumberDate, date);	
	}

	/**
	 * A repeated tag overwrites the builder's earlier value; a stream missing any of the four
	 * fields throws from build() after the whole input is read.
	 */
	static BINChat parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// Unknown tag: the reader reads its content so the next field number read is a
				// real tag.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	/**
	 * Returns true only for tags 1 to 4, which BINChargingResponse-style nested loops rely on to
	 * know when to stop.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, 
											Builder builder, 
											int fieldNumber) throws IOException {
		boolean fieldFound = true;
		
		switch (fieldNumber) {
			case fieldNumberSrcUid:
				builder.setSrcUid(inputReader.readInt(fieldNumber));
				break;
				
			case fieldNumberSrcName:
				builder.setSrcName(inputReader.readString(fieldNumber));
				break;
			
			case fieldNumberMsg:
				builder.setMsg(inputReader.readString(fieldNumber));
				break;
				
			case fieldNumberDate:
				builder.setDate(inputReader.readLong(fieldNumber));
				break;
						
			default:
				fieldFound = false;
				break;
		}
		
		return fieldFound;
	}

	public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
		BINChat.unknownTagHandler = unknownTagHandler;
	}

	public static BINChat parseFrom(final byte[] data) throws IOException {
		final InputReader inputReader = new InputReader(data, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINChat parseFrom(final InputStream inputStream) throws IOException {
		final InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	/**
	 * The length prefix bounds the stream, so only this message's bytes are parsed.
	 */
	public static BINChat parseDelimitedFrom(final InputStream inputStream) throws IOException {
		   final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		   final InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
	       return parseFields(inputReader);
	}

	/**
	 * Each setter also marks its field present; build() needs all four marks.
	 */
	public static class Builder {
		private int srcUid;
		private String srcName;
		private String msg;
		private long date;
		

		private boolean hasSrcUid = false;
		private boolean hasSrcName = false;
		private boolean hasMsg = false;
		private boolean hasDate = false;
		
		/**
		 * Nothing to set up: no lists, and all presence flags start false.
		 */
		private Builder()
		{
			
		}
		
		public Builder setSrcUid(final int srcUid) {
			this.srcUid = srcUid;
			this.hasSrcUid = true;
			return this;
		}
		
		public Builder setSrcName(final String srcName) {
			this.srcName = srcName;
			this.hasSrcName = true;
			return this;
		}

		public Builder setMsg(final String msg) {
			this.msg = msg;
			this.hasMsg = true;
			return this;
		}

		public Builder setDate(final long date) {
			this.date = date;
			this.hasDate = true;
			return this;
		}
		
		
		/**
		 * Throws UninitializedMessageException when any field was left unset.
		 */
		public BINChat build() {
			return new BINChat(this); 			
		}
	}
	
	
}
