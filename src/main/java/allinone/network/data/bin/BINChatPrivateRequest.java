/*
 * Holds a private chat request as a protobuf message: an optional match id, plus required message
 * text, sender id and receiver id. The Builder records each value with a presence flag and build()
 * rejects it unless the three required fields are set; matchID is left out when it was never
 * given. computeSize and writeFields include matchID only under its flag, so the size and the
 * written bytes agree. parseFields reads tags from a byte array, a stream or a length-delimited
 * stream into a Builder and builds once input ends.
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

public final class BINChatPrivateRequest extends AbstractOutputWriter {
	/**
	 * Tag numbers shared by writing and parsing; matchID takes tag 1 although it is the only
	 * optional field.
	 */
	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberSrcUid = 3;
	private static final int fieldNumberDstUid = 4;
	/**
	 * One handler for the class, used by every InputReader the parse methods create.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final int matchID;
	/**
	 * Without this flag a stored 0 could not be told apart from an unset matchID.
	 */
	private final boolean hasMatchID;
	private final String message;
	private final int srcUid;
	private final int dstUid;
	

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * matchID is not checked; the exception lists only the three required flags, such as "
	 * message:true srcUid:true dstUid:false".
	 */
	private BINChatPrivateRequest(final Builder builder) {
		if(!builder.hasMessage
		|| !builder.hasSrcUid
		|| !builder.hasDstUid) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " message:" + builder.hasMessage
					+ " srcUid:" + builder.hasSrcUid
					+ " dstUid:" + builder.hasDstUid
					);
		}
		this.matchID = builder.matchID;
		this.hasMatchID = builder.hasMatchID;
		this.message = builder.message;
		this.srcUid = builder.srcUid;
		this.dstUid = builder.dstUid;
	}

	/**
	 * Returns 0 when matchID was never set; check hasMatchID first.
	 */
	public int getMatchID() {
		return matchID;
	}

	public boolean hasMatchID() {
		return hasMatchID;
	}
	
	public String getMessage() {
		return message;
	}

	public int getSrcUid() {
		return srcUid;
	}

	public int getDstUid() {
		return dstUid;
	}

	/**
	 * Prints matchID only when set, then the three required fields.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		if(hasMatchID) {
			retValue += "matchID = " + matchID + "   ";
		}
		retValue += "message = " + message + "   ";
		retValue += "srcUid = " + srcUid + "   ";
		retValue += "dstUid = " + dstUid + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Skips matchID under the same condition as writeFields, so both see the same field set.
	 */
	public int computeSize() {
		int totalSize = 0;

		if (hasMatchID) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		}
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSrcUid, srcUid);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDstUid, dstUid);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	/**
	 * Always zero; this message has no nested fields.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}

	/**
	 * Field order is tag order: matchID if present, then message, srcUid and dstUid.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		
		if (hasMatchID) {
			writer.writeInt(fieldNumberMatchID, matchID);
		}
		writer.writeString(fieldNumberMessage, message);
		writer.writeInt(fieldNumberSrcUid, srcUid);
		writer.writeInt(fieldNumberDstUid, dstUid);
		
	}

	/**
	 * Loops until getNextFieldNumber gives zero or less; a later repeat of a tag replaces the
	 * earlier value, and missing required fields throw only at build().
	 */
	static BINChatPrivateRequest parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// Unmatched tag: its content is read here so parsing goes on at the next tag.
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
	 * Returns false for any tag outside 1 to 4 so parseFields can read past that field's content.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, 
											Builder builder, 
											int fieldNumber) throws IOException {
		boolean fieldFound = true;
		
		switch (fieldNumber) {
			case fieldNumberMatchID:
				builder.setMatchID(inputReader.readInt(fieldNumber));
				break;				
			
			case fieldNumberMessage:
				builder.setMessage(inputReader.readString(fieldNumber));
				break;
									
			case fieldNumberSrcUid:
				builder.setSrcUid(inputReader.readInt(fieldNumber));
				break;
				
			case fieldNumberDstUid:
				builder.setDstUid(inputReader.readInt(fieldNumber));
				break;				
				
			default:
				fieldFound = false;
				break;
		}
		
		return fieldFound;
	}

	/**
	 * Affects only parses started after the call, since each parse passes the current handler to
	 * its new InputReader.
	 */
	public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
		BINChatPrivateRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINChatPrivateRequest parseFrom(final byte[] data) throws IOException {
		final InputReader inputReader = new InputReader(data, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINChatPrivateRequest parseFrom(final InputStream inputStream) throws IOException {
		final InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	/**
	 * Reads the length prefix and caps the stream at that size, so bytes after this message stay
	 * unread.
	 */
	public static BINChatPrivateRequest parseDelimitedFrom(final InputStream inputStream) throws IOException {
		   final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		   final InputReader inputReader = new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler);
	       return parseFields(inputReader);
	}

	/**
	 * Each setter stores its value and sets the matching presence flag; calling one twice keeps
	 * the last value.
	 */
	public static class Builder {
		private int matchID;
		private String message;
		private int srcUid;
		private int dstUid;

		private boolean hasMatchID = false;
		private boolean hasMessage = false;
		private boolean hasSrcUid = false;
		private boolean hasDstUid = false;
		
		private Builder()
		{
			
		}
		
		/**
		 * Setting matchID, even to 0, makes it appear in toString, computeSize and the written
		 * bytes.
		 */
		public Builder setMatchID(final int matchID) {
			this.matchID = matchID;
			this.hasMatchID = true;
			return this;
		}
		
		public Builder setMessage(final String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setSrcUid(final int srcUid) {
			this.srcUid = srcUid;
			this.hasSrcUid = true;
			return this;
		}

		public Builder setDstUid(final int dstUid) {
			this.dstUid = dstUid;
			this.hasDstUid = true;
			return this;
		}
		
		/**
		 * Fails with UninitializedMessageException when message, srcUid or dstUid is still unset.
		 */
		public BINChatPrivateRequest build() {
			return new BINChatPrivateRequest(this); 			
		}
	}
}
