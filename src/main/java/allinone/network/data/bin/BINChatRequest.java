/*
 * Holds one immutable chat request with a required message text and type and an optional match id,
 * and converts it to and from the protobuf wire format. Builder setters store each value with a
 * has-flag, and build hands the builder to the private constructor, which throws unless message
 * and type were both set. writeFields and computeSize cover matchID only when its flag is true and
 * cover the two required fields every time, in field-number order. parseFrom and
 * parseDelimitedFrom read fields from bytes or a stream into a fresh Builder and call build, so
 * decoded input faces the same check.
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
 * @Description:  Chat请求
 */
@SuppressWarnings("all")
public final class BINChatRequest extends AbstractOutputWriter {
	private final int matchID;
	/**
	 * This tells an absent match id from an explicit 0. Without setMatchID the value stays the int
	 * default 0 and is neither printed nor written.
	 */
	private final boolean hasMatchID;
	private final String message;
	private final int type;

	// Field numbers
	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberType = 3;

	// Builder
	public static Builder newBuilder() {
		return new Builder();
	}

	private BINChatRequest(Builder builder) {
		// Here type is required and matchID optional, unlike the two response classes where type
		// is optional. Only the flags are checked, so a null message passes.
		if (!(builder.hasMessage && builder.hasType)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  message:" + builder.hasMessage + " type:" + builder.hasType);
		}
		this.matchID = builder.matchID;
		this.hasMatchID = builder.hasMatchID;
		this.message = builder.message;
		this.type = builder.type;
	}

	/**
	 * Optional field
	 */
	public int getMatchID() {
		return matchID;
	}

	/**
	 * Optional field
	 */
	public boolean hasMatchID() {
		return hasMatchID;
	}

	/**
	 * Mandatory field
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Mandatory field
	 */
	public int getType() {
		return type;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		// For example, message "hello", type 1 and no matchID print "...BINChatRequest(message =
		// hello   type = 1   )".
		if (hasMatchID) {
			retValue += "matchID = " + matchID + "   ";
		}
		retValue += "message = " + message + "   ";
		retValue += "type = " + type + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Serialized size of this message, must be public
	 */
	@Override
	public int computeSize() {
		int totalSize = 0;
		if (hasMatchID) {
			// For example, matchID 7 adds 2 bytes under the standard protobuf varint encoding: a
			// 1-byte tag for field 1 and a 1-byte value.
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchID, matchID);
		}
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberType, type);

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
		// This must skip matchID under the same flag as computeSize, so the counted size equals
		// the bytes written.
		if (hasMatchID) {
			output.writeInt(fieldNumberMatchID, matchID);
		}
		output.writeString(fieldNumberMessage, message);
		output.writeInt(fieldNumberType, type);
	}

	/**
	 * Reads fields until none are left and builds the message
	 */
	static BINChatRequest parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = BINChatRequest.newBuilder();
		// Fields may arrive in any order, and a repeated field number overwrites the earlier
		// value. The loop ends when the reader reports a field number of 0 or less.
		while (fieldNumber > 0) {
			// An unknown number returns false with its payload still unread. The call inside moves
			// the reader past that payload, so the next read lands on a tag.
			if (!populateBuilderWithField(input, builder, fieldNumber)) {
				// When unknownTagHandler is in use it's important to do this:
				// Unknown tag handler is in use!
				input.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(input);
		}
		// This throws UninitializedMessageException if the input carried no field 2 or 3, and it
		// does so only after all input has been consumed.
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
		case fieldNumberMatchID:
			builder.setMatchID(input.readInt(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(input.readString(fieldNumber));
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
	 * Being static, one handler serves every parse of this class. Each parse picks up whichever
	 * handler is current when it builds its InputReader.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINChatRequest.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Used for parsing/decoding a byte array
	 * 
	 */
	public static BINChatRequest parseFrom(byte[] data) throws IOException {

		InputReader reader = new InputReader(data, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Used for parsing/decoding an input stream
	 * 
	 */
	public static BINChatRequest parseFrom(InputStream inputStream) throws IOException {

		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(reader);
	}

	/**
	 * Read message length prefix for delimited stream format before reading message
	 * 
	 */
	public static BINChatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Parsing is limited to the prefixed length, so bytes after this message stay on the
		// stream for later reads.
		int messageSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream adapter = new DelimitedInputStream(inputStream, messageSize);

		InputReader reader = new InputReader(adapter, unknownTagHandler);
		return parseFields(reader);
	}

	public static class Builder {

		// Members
		private int matchID;
		private boolean hasMatchID = false;
		private String message;
		private boolean hasMessage = false;
		private int type;
		/**
		 * The constructor's required check reads this. It stays false until setType is called,
		 * even though type already holds 0.
		 */
		private boolean hasType = false;

		private Builder() {
		}

		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			this.hasMatchID = true;
			return this;
		}
		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}
		public Builder setType(int type) {
			this.type = type;
			this.hasType = true;
			return this;
		}

		public BINChatRequest build() {
			BINChatRequest message = new BINChatRequest(this);
			return message;
		}
	}
}
