/*
 * Holds one immutable chat reply with a required success flag and text, plus four optional fields:
 * a user id, a sender name, a match id and a type. It converts this reply to and from the protobuf
 * wire format. Builder setters store each value with a has-flag, and build passes the builder to
 * the private constructor, which throws unless code and message were set. writeFields and
 * computeSize always include the two required fields and include each optional field only when its
 * flag is true, in field-number order 1 to 6. The parse methods decode fields from bytes or a
 * stream into a fresh Builder and call build, so decoded input passes the same check.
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

/**
 * @Description:  Chat返回信息
 */
@SuppressWarnings("all")
public final class BINChatResponse extends AbstractOutputWriter {
	private final boolean code;
	private final String message;
	private final int uid;
	/**
	 * Each optional value has its own flag, so an absent uid, matchId or type can be told apart
	 * from an explicit 0, and an absent srcName from one set to null.
	 */
	private final boolean hasUid;
	private final String srcName;
	private final boolean hasSrcName;
	private final int matchId;
	private final boolean hasMatchId;
	private final int type;
	private final boolean hasType;

	// Field numbers
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberUid = 3;
	private static final int fieldNumberSrcName = 4;
	private static final int fieldNumberMatchId = 5;
	private static final int fieldNumberType = 6;

	// Builder
	public static Builder newBuilder() {
		return new Builder();
	}

	private BINChatResponse(Builder builder) {
		// Only code and message are enforced, and only by flag. The four optional fields may all
		// be missing, in which case their getters return 0 or null.
		if (!(builder.hasCode && builder.hasMessage)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code:" + builder.hasCode + " message:" + builder.hasMessage);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
		this.srcName = builder.srcName;
		this.hasSrcName = builder.hasSrcName;
		this.matchId = builder.matchId;
		this.hasMatchId = builder.hasMatchId;
		this.type = builder.type;
		this.hasType = builder.hasType;
	}

	/**
	 * Mandatory field
	 */
	public boolean getCode() {
		return code;
	}

	/**
	 * Mandatory field
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Optional field
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * Optional field
	 */
	public boolean hasUid() {
		return hasUid;
	}

	/**
	 * Optional field
	 */
	public String getSrcName() {
		return srcName;
	}

	/**
	 * Optional field
	 */
	public boolean hasSrcName() {
		return hasSrcName;
	}

	/**
	 * Optional field
	 */
	public int getMatchId() {
		return matchId;
	}

	/**
	 * Optional field
	 */
	public boolean hasMatchId() {
		return hasMatchId;
	}

	/**
	 * Optional field
	 */
	public int getType() {
		return type;
	}

	/**
	 * Optional field
	 */
	public boolean hasType() {
		return hasType;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// Required fields always print and the optional ones only when flagged. For example,
		// code=false, message "x", matchId 3 and type 2 give "...BINChatResponse(code = false
		// message = x   matchId = 3   type = 2   )".
		retValue += "code = " + code + "   ";
		retValue += "message = " + message + "   ";
		if (hasUid) {
			retValue += "uid = " + uid + "   ";
		}
		if (hasSrcName) {
			retValue += "srcName = " + srcName + "   ";
		}
		if (hasMatchId) {
			retValue += "matchId = " + matchId + "   ";
		}
		if (hasType) {
			retValue += "type = " + type + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Serialized size of this message, must be public
	 */
	@Override
	public int computeSize() {
		int totalSize = 0;
		// Under the standard protobuf encoding, code=true and message "x" take 2 + 3 = 5 bytes.
		// Setting uid 12 adds 2 more (a 1-byte tag and a 1-byte varint), for 7.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		if (hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
		}
		if (hasSrcName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSrcName, srcName);
		}
		if (hasMatchId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);
		}
		if (hasType) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberType, type);
		}

		// This always adds 0, because no field is a nested message.
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	/**
	 * Writes all set fields, must be public
	 */
	@Override
	public void writeFields(OutputWriter output) throws IOException {
		// Each optional write here is guarded by the same flag as in computeSize, so the computed
		// size matches the bytes produced. Adding a field means changing both methods together.
		output.writeBoolean(fieldNumberCode, code);
		output.writeString(fieldNumberMessage, message);
		if (hasUid) {
			output.writeInt(fieldNumberUid, uid);
		}
		if (hasSrcName) {
			output.writeString(fieldNumberSrcName, srcName);
		}
		if (hasMatchId) {
			output.writeInt(fieldNumberMatchId, matchId);
		}
		if (hasType) {
			output.writeInt(fieldNumberType, type);
		}
	}

	/**
	 * Reads fields until none are left and builds the message
	 */
	static BINChatResponse parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = BINChatResponse.newBuilder();
		// Field order on the wire does not matter, and a repeated number lets its last value win.
		// The loop stops when the reader reports a field number of 0 or less.
		while (fieldNumber > 0) {
			// An unknown number returns false without reading its payload. The call inside then
			// consumes that payload so the next tag is read from the right position.
			if (!populateBuilderWithField(input, builder, fieldNumber)) {
				// When unknownTagHandler is in use it's important to do this:
				// Unknown tag handler is in use!
				input.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(input);
		}
		// The required check runs only here, after every field is read. Input without field 1 or 2
		// throws UninitializedMessageException instead of returning a partly filled message.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	/**
	 * Returns false if the field number is unknown
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
		case fieldNumberCode:
			builder.setCode(input.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(input.readString(fieldNumber));
			break;
		case fieldNumberUid:
			builder.setUid(input.readInt(fieldNumber));
			break;
		case fieldNumberSrcName:
			builder.setSrcName(input.readString(fieldNumber));
			break;
		case fieldNumberMatchId:
			builder.setMatchId(input.readInt(fieldNumber));
			break;
		case fieldNumberType:
			builder.setType(input.readInt(fieldNumber));
			break;
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	/**
	 * This handler is shared by all parses of this class. Each InputReader receives the handler
	 * current at its creation, so a later setUnknownTagHandler does not affect a parse already
	 * running.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINChatResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Used for parsing/decoding a byte array
	 * 
	 */
	public static BINChatResponse parseFrom(byte[] data) throws IOException {

		InputReader reader = new InputReader(data, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Used for parsing/decoding an input stream
	 * 
	 */
	public static BINChatResponse parseFrom(InputStream inputStream) throws IOException {

		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Read message length prefix for delimited stream format before reading message
	 * 
	 */
	public static BINChatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read before any field and the stream is capped at that many bytes.
		// The parse ends at this message's boundary, and later bytes remain for the next message.
		int messageSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream in = new DelimitedInputStream(inputStream, messageSize);

		InputReader reader = new InputReader(in, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Get one from newBuilder. Setters chain and can be repeated, and every build call copies the
	 * current values into a new immutable message, so one builder can yield several messages.
	 */
	public static class Builder {

		// Members
		private boolean code;
		private boolean hasCode = false;
		private String message;
		private boolean hasMessage = false;
		private int uid;
		private boolean hasUid = false;
		private String srcName;
		private boolean hasSrcName = false;
		private int matchId;
		private boolean hasMatchId = false;
		private int type;
		private boolean hasType = false;

		private Builder() {
		}

		public Builder setCode(boolean code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}
		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}
		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}
		public Builder setSrcName(String srcName) {
			this.srcName = srcName;
			this.hasSrcName = true;
			return this;
		}
		public Builder setMatchId(int matchId) {
			this.matchId = matchId;
			this.hasMatchId = true;
			return this;
		}
		public Builder setType(int type) {
			this.type = type;
			this.hasType = true;
			return this;
		}

		public BINChatResponse build() {
			BINChatResponse message = new BINChatResponse(this);
			return message;
		}
	}
}
