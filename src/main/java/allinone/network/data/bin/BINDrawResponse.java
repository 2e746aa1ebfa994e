/*
 * Models a protobuf reply with a required boolean code in field 1 and an optional message string,
 * matchID and uid in fields 2 to 4. Building and parsing share one path: Builder setters record
 * values and flags, and build hands the builder to the private constructor. The constructor
 * rejects a missing code with UninitializedMessageException and copies the optional fields
 * together with their flags. computeSize and writeFields always emit code and emit the others only
 * when flagged, while parseFields accepts tags in any order and routes each by number. The static
 * unknown-tag handler is shared by all parsing of this class.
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

public final  class  BINDrawResponse extends AbstractOutputWriter {
	/**
	 * Has no has flag of its own because the constructor refuses to build without it. A value of
	 * false still counts as present.
	 */
	final private boolean code;
	/**
	 * Null when setMessage was never called, so check hasMessage before using it.
	 */
	final private String message;
	final private boolean hasMessage;
	final private int matchID;
	final private boolean hasMatchID;
	final private int uid;
	final private boolean hasUid;
	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;
	private final static int fieldNumberMatchID = 3;
	private final static int fieldNumberUid = 4;
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private  BINDrawResponse(Builder builder) {
		// The check tests whether setCode was called, not what value it set. For example, parsed
		// input holding only field 2 fails here, while code false passes.
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  " +
					 "code:" + builder.hasCode);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.matchID = builder.matchID;
		this.hasMatchID = builder.hasMatchID;
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
	}

	public boolean getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
	public boolean hasMessage() {
		return hasMessage;
	}
	
	public int getMatchID() {
		return matchID;
	}
	
	public boolean hasMatchID() {
		return hasMatchID;
	}
	
	public int getUid() {
		return uid;
	}
	
	public boolean hasUid() {
		return hasUid;
	}
	
	/**
	 * code always appears, and the optional fields appear only when flagged. For example, code
	 * true with uid 4 gives "allinone.network.data.bin.BINDrawResponse(code = true   uid = 4   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}
		if (hasMatchID) {
			retValue += "matchID = " + matchID + "   ";
		}
		if (hasUid) {
			retValue += "uid = " + uid + "   ";
		}
		retValue += ")";
		return retValue;
	}
	
	/**
	 * Counts code always and each optional field only under the same flag writeFields tests, so
	 * the reported size equals what is written.
	 */
	@Override
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		if (hasMatchID) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		}
		if (hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
		}

		return totalSize + computeNestedMessageSize();
	}
	
	private int computeNestedMessageSize() {
		int totalSize = 0;
		
		return totalSize;
	}
	
	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		// code is written with no check because every constructed instance holds it. The optional
		// fields follow in field-number order.
		writer.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			writer.writeString(fieldNumberMessage, message);
		}
		if (hasMatchID) {
			writer.writeInt(fieldNumberMatchID, matchID);
		}
		if (hasUid) {
			writer.writeInt(fieldNumberUid, uid);
		}
	}
	
	static BINDrawResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		// Ends on a field number of zero or less. A field seen twice is set twice, so the later
		// value replaces the earlier one.
		while(nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Consumes the content of a field number outside 1 to 4, keeping the reader
				// aligned with the next tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		// The required-field check happens here. Input with no field 1 throws instead of returning
		// a reply.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		int nextFieldNumber = reader.getNextFieldNumber();
		return nextFieldNumber;
	}

	static boolean populateBuilderWithField(
			InputReader reader, Builder builder, int nextFieldNumber)
			throws IOException {
		boolean fieldFound = true;
		switch(nextFieldNumber) {
			case fieldNumberCode:
				builder.setCode(reader.readBoolean(nextFieldNumber));
				break;
			case fieldNumberMessage:
				builder.setMessage(reader.readString(nextFieldNumber));
				break;
			case fieldNumberMatchID:
				builder.setMatchID(reader.readInt(nextFieldNumber));
				break;
			case fieldNumberUid:
				builder.setUid(reader.readInt(nextFieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINDrawResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINDrawResponse parseFrom(byte[] bytes) throws IOException {
		BINDrawResponse response = parseFields(new InputReader(bytes, unknownTagHandler));
		return response;
	}
	
	public static BINDrawResponse parseFrom(InputStream inputStream) throws IOException {
		BINDrawResponse response = parseFields(new InputReader(inputStream, unknownTagHandler));
		return response;
	}
	
	public static BINDrawResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads a length prefix and restricts parsing to that many bytes, so consecutive replies
		// can be read from one stream.
		int totalBytesInMessage = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, totalBytesInMessage);
		
		BINDrawResponse response = parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
		return response;
	}
	
	/**
	 * All four flags start false. Only setters turn them on, and build passes the whole builder to
	 * the constructor for checking and copying.
	 */
	public static class Builder {
		private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasMatchID = false;
		private boolean hasUid = false;
		private boolean code;
		private String message;
		private int matchID;
		private int uid;

		private Builder() {
		}
		
		/**
		 * Marks code as present even when the value is false, which is what satisfies the
		 * constructor's check.
		 */
		public Builder setCode(boolean code) {
			this.code = code;
			hasCode = true;
			return this;
		}
		public Builder setMessage(String message) {
			this.message = message;
			hasMessage = true;
			return this;
		}
		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			hasMatchID = true;
			return this;
		}
		public Builder setUid(int uid) {
			this.uid = uid;
			hasUid = true;
			return this;
		}
	
		public BINDrawResponse build() {
			return new BINDrawResponse(this);
		}
	}
}
