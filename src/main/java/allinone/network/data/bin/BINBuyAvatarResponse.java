/*
 * Holds an immutable reply with a required boolean code and optional message, avatarId and a
 * 64-bit cash amount, and converts it to and from protobuf wire format. The Builder collects
 * values and a has-flag per field; the private constructor copies them and throws if code was
 * never set. computeSize and writeFields go through the fields in the same order with the same
 * presence tests, so size and output agree. parseFields feeds each tag number from the reader to
 * populateBuilderWithField, passes over numbers it does not know, and builds when the reader
 * returns no further field.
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

public final class BINBuyAvatarResponse extends AbstractOutputWriter {

	/**
	 * One handler per class, shared by all parses; setUnknownTagHandler replaces it for every
	 * later parse call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	// Fields
	private final boolean /* bool */code;
	private static final int fieldNumberCode = 1;

	private final String /* string */message;
	private final boolean hasMessage;
	private static final int fieldNumberMessage = 2;

	private final int /* int32 */avatarId;
	private final boolean hasAvatarId;
	private static final int fieldNumberAvatarId = 3;

	/**
	 * cash is the only int64 here, so every step for it uses the long variants (computeLongSize,
	 * writeLong, readLong); changing its type means changing all three together.
	 */
	private final long /* int64 */cash;
	private final boolean hasCash;
	private static final int fieldNumberCash = 4;

	// Constructors
	private BINBuyAvatarResponse(final Builder builder) {

		// With no setCode call, for example after parsing bytes that lack field 1, construction
		// fails with UninitializedMessageException.
		if (!builder.hasCode) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " code:" + builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;

		this.avatarId = builder.avatarId;
		this.hasAvatarId = builder.hasAvatarId;
		this.cash = builder.cash;
		this.hasCash = builder.hasCash;
		
	}

	// Getters
	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public int getAvatarId() {
		return avatarId;
	}

	public boolean hasAvatarId() {
		return hasAvatarId;
	}

	public long getCash() {
		return cash;
	}

	public boolean hasCash() {
		return hasCash;
	}
	
	// Others
	public String toString() {
		String retValue = "";
		retValue = retValue + getClass().getName() + "(";
		// code is always printed, and optional fields only when flagged; code=false with cash=500
		// gives the class name then "(code = false   cash = 500   )".
		retValue = retValue + "code = " + code + "   ";
		if (hasMessage) {
			retValue = retValue + "message = " + message + "   ";
		}
		if (hasAvatarId) {
			retValue = retValue + "avatarId = " + avatarId + "   ";
		}
		if (hasCash) {
			retValue = retValue + "cash = " + cash + "   ";
		}
		retValue = retValue + ")";
		return retValue;
	}

	// Size
	public int computeSize() {
		int totalSize = 0;

		// The required code is sized whether true or false, just as writeFields always writes it.
		totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize = totalSize + ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		if (hasAvatarId) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(fieldNumberAvatarId, avatarId);
		}
		if (hasCash) {
			totalSize = totalSize + ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
		}
		
		totalSize = totalSize + computeNestedMessageSize();

		return totalSize;
	}

	// Used by computeSize()
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	// Methods
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Order and conditions mirror computeSize; any field added to one must be added to the
		// other.
		outputWriter.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			outputWriter.writeString(fieldNumberMessage, message);
		}
		if (hasAvatarId) {
			outputWriter.writeInt(fieldNumberAvatarId, avatarId);
		}
		if (hasCash) {
			outputWriter.writeLong(fieldNumberCash, cash);
		}
		
	}

	// Parsers
	static BINBuyAvatarResponse parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		BINBuyAvatarResponse.Builder builder = newBuilder();

		// Ends once the reader yields 0 or less; a field repeated in the input keeps its last
		// value.
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// No fields intercepted by populateBuilderWithField(..), so remove
				// tag and content
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		BINBuyAvatarResponse parsedMessage = builder.build();
		return parsedMessage;
	}

	// Get field number
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	// Set value to field based on fieldnumber
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber)
			throws IOException {
		boolean isFieldPopulated = true;

		// Field numbers 1 to 4 map to setters; any other number returns false and is left for the
		// caller to consume.
		switch (fieldNumber) {
		case 1:
			builder.setCode(inputReader.readBoolean(fieldNumber));
			break;
		case 2:
			builder.setMessage(inputReader.readString(fieldNumber));
			break;
		case 3:
			builder.setAvatarId(inputReader.readInt(fieldNumber));
			break;
		case 4:
			builder.setCash(inputReader.readLong(fieldNumber));
			break;
		default:
			isFieldPopulated = false;
			break;
		}

		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINBuyAvatarResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINBuyAvatarResponse parseFrom(byte[] protobuf) throws IOException {
		InputReader inputReader = new InputReader(protobuf, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBuyAvatarResponse parseFrom(InputStream inputStream) throws IOException {
		InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	public static BINBuyAvatarResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix first, so the wrapped stream limits this parse to one message
		// and leaves later bytes for the next.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}

	// Builder
	public static class Builder {
		private boolean code;
		private boolean hasCode = false;;
		private String message;
		private boolean hasMessage = false;;
		private int avatarId;
		private boolean hasAvatarId = false;;
		/**
		 * An unset cash stays 0 with hasCash false, so callers must check hasCash to tell "no
		 * amount" from zero.
		 */
		private long cash;
		private boolean hasCash = false;;

		private Builder() {
		}

		public Builder setCode(boolean value) {
			code = value;
			hasCode = true;
			return this;
		}

		public Builder setMessage(String value) {
			message = value;
			hasMessage = true;
			return this;
		}

		public Builder setAvatarId(int value) {
			avatarId = value;
			hasAvatarId = true;
			return this;
		}

		public Builder setCash(long value) {
			cash = value;
			hasCash = true;
			return this;
		}

		// Build the protobuf object
		public BINBuyAvatarResponse build() {
			return new BINBuyAvatarResponse(this);
		}
	}
}
