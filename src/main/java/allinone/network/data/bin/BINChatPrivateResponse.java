/*
 * Holds one immutable private-chat reply with a required success flag and text and an optional
 * sender id and sender name, and converts it to and from the protobuf wire format. Values enter
 * through Builder, whose setters store each value along with a has-flag. build passes the builder
 * to the private constructor, which rejects it unless code and message were both set. writeFields
 * and computeSize always emit the two required fields and emit each optional field only when its
 * flag is true, in field-number order. The parse methods feed each decoded field into a fresh
 * Builder and finish with build, so decoded input faces the same required-field check.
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
 * @Description:  Chat私聊消息返回
 */
@SuppressWarnings("all")
public final class BINChatPrivateResponse extends AbstractOutputWriter {
	private final boolean code;
	private final String message;
	private final int srcUid;
	/**
	 * Only setSrcUid sets this. When it is false, srcUid stays the int default 0 and is left out
	 * of output, so the flag, not the value, tells an absent id from an explicit 0.
	 */
	private final boolean hasSrcUid;
	private final String srcName;
	private final boolean hasSrcName;

	// Field numbers
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberSrcUid = 3;
	private static final int fieldNumberSrcName = 4;

	// Builder
	public static Builder newBuilder() {
		return new Builder();
	}

	private BINChatPrivateResponse(Builder builder) {
		// Only the has-flags are tested, so setMessage(null) still counts as present. Input
		// lacking field 1 or 2 ends in this exception rather than in a message holding defaults.
		if (!(builder.hasCode && builder.hasMessage)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code:" + builder.hasCode + " message:" + builder.hasMessage);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.srcUid = builder.srcUid;
		this.hasSrcUid = builder.hasSrcUid;
		this.srcName = builder.srcName;
		this.hasSrcName = builder.hasSrcName;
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
	public int getSrcUid() {
		return srcUid;
	}

	/**
	 * Optional field
	 */
	public boolean hasSrcUid() {
		return hasSrcUid;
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
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// Required fields are always printed and optional ones only when flagged. For example,
		// code=true, message "hi", srcUid 5 and no name gives "...BINChatPrivateResponse(code =
		// true   message = hi   srcUid = 5   )".
		retValue += "code = " + code + "   ";
		retValue += "message = " + message + "   ";
		if (hasSrcUid) {
			retValue += "srcUid = " + srcUid + "   ";
		}
		if (hasSrcName) {
			retValue += "srcName = " + srcName + "   ";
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
		// Under the standard protobuf encoding a bool field takes 2 bytes (a 1-byte tag and a
		// 1-byte value), and a short string takes a tag, a length and its bytes. So code=true with
		// message "hi" sums to 2 + 4 = 6 before any optional fields.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		if (hasSrcUid) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSrcUid, srcUid);
		}
		if (hasSrcName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSrcName, srcName);
		}

		// This always adds 0, because none of the fields is a nested message.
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
		// This must write exactly the fields computeSize counted, under the same flags, or a
		// length computed in advance would not match the bytes written.
		output.writeBoolean(fieldNumberCode, code);
		output.writeString(fieldNumberMessage, message);
		if (hasSrcUid) {
			output.writeInt(fieldNumberSrcUid, srcUid);
		}
		if (hasSrcName) {
			output.writeString(fieldNumberSrcName, srcName);
		}
	}

	/**
	 * Reads fields until none are left and builds the message
	 */
	static BINChatPrivateResponse parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = BINChatPrivateResponse.newBuilder();
		// Fields arrive in whatever order the sender used. A field seen twice calls its setter
		// again, so the last value wins. The loop stops once the reader reports a field number of
		// 0 or less.
		while (fieldNumber > 0) {
			// An unknown number leaves its payload unread. The call below moves the reader past
			// that payload, so the next field number comes from a tag rather than from the middle
			// of the payload.
			if (!populateBuilderWithField(input, builder, fieldNumber)) {
				// When unknownTagHandler is in use it's important to do this:
				// Unknown tag handler is in use!
				input.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(input);
		}
		// This runs the required-field check after all input has been consumed, so input missing
		// code or message throws UninitializedMessageException here.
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
		case fieldNumberSrcUid:
			builder.setSrcUid(input.readInt(fieldNumber));
			break;
		case fieldNumberSrcName:
			builder.setSrcName(input.readString(fieldNumber));
			break;
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	/**
	 * Every later parse of this class shares this handler. Each parse method hands the current
	 * handler to its InputReader when the parse starts, so setUnknownTagHandler affects only
	 * parses begun afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINChatPrivateResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Used for parsing/decoding a byte array
	 * 
	 */
	public static BINChatPrivateResponse parseFrom(byte[] data) throws IOException {

		InputReader reader = new InputReader(data, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Used for parsing/decoding an input stream
	 * 
	 */
	public static BINChatPrivateResponse parseFrom(InputStream inputStream) throws IOException {

		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Read message length prefix for delimited stream format before reading message
	 * 
	 */
	public static BINChatPrivateResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first and the stream is then limited to that many bytes.
		// Parsing therefore stops at this message's end and leaves any following bytes on the
		// stream for the next message.
		int messageSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream in = new DelimitedInputStream(inputStream, messageSize);

		InputReader reader = new InputReader(in, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Get one from newBuilder. Setters chain and may be called repeatedly. Each build call copies
	 * the current values into a new immutable message, so one builder can produce several
	 * messages.
	 */
	public static class Builder {

		// Members
		private boolean code;
		private boolean hasCode = false;
		private String message;
		private boolean hasMessage = false;
		private int srcUid;
		private boolean hasSrcUid = false;
		private String srcName;
		private boolean hasSrcName = false;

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
		public Builder setSrcUid(int srcUid) {
			this.srcUid = srcUid;
			this.hasSrcUid = true;
			return this;
		}
		public Builder setSrcName(String srcName) {
			this.srcName = srcName;
			this.hasSrcName = true;
			return this;
		}

		public BINChatPrivateResponse build() {
			BINChatPrivateResponse message = new BINChatPrivateResponse(this);
			return message;
		}
	}
}
