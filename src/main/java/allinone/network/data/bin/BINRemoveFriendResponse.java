/*
 * Carries the reply to a friend removal: a required boolean code and an optional message text. The
 * Builder tracks which setters ran, and the private constructor throws
 * UninitializedMessageException only when code is missing. The constructor keeps hasMessage so
 * that computeSize, writeFields and toString include the message only when it was set. Parsing
 * reads tags into a fresh Builder via populateBuilderWithField, skips unknown numbers and calls
 * build, so a decoded reply without code is rejected while one without message is accepted. One
 * static UnknownTagHandler serves every parse of this class.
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

public final class BINRemoveFriendResponse extends AbstractOutputWriter {
	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;

	/**
	 * Only the optional message needs a presence flag; the constructor guarantees code.
	 */
	private final boolean hasMessage;
	private final boolean code;
	private final String message;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Setters may be repeated, with the last value winning. Setting message to any value,
	 * including an empty string, marks it present.
	 */
	public static class Builder {

		private boolean hasCode = false;
		private boolean hasMessage = false;

		private boolean code;
		private String message;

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

		public BINRemoveFriendResponse build() {
			return new BINRemoveFriendResponse(this);
		}
	}

	private BINRemoveFriendResponse(Builder builder) {
		// Only code is checked: newBuilder().setCode(false).build() succeeds, with hasMessage
		// false and message null.
		if (!builder.hasCode) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), " + " code:"
							+ builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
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

	@Override
	public String toString() {
		// Omits message entirely when it was not set, rather than printing null.
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		retValue += ")";

		return retValue;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#computeSize()
	 */
	@Override
	public int computeSize() {
		// Counts message only under the same hasMessage test that writeFields uses. A reply with
		// just code sizes to 2: a one-byte tag plus one byte.
		int totalSize = 0;
		/* code */
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);
		/* message */
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
		}

		return totalSize + computeNestedMessageSize();
	}

	/**
	 * There are no nested-message fields, so this adds 0.
	 */
	private int computeNestedMessageSize() {
		int nestedMessageSize = 0;

		return nestedMessageSize;
	}

	/**
	 * @see net.jarlehansen.protobuf.javame.AbstractOutputWriter#writeFields(net.jarlehansen.protobuf.javame.output.OutputWriter)
	 */
	@Override
	public void writeFields(OutputWriter outputWriter) throws IOException {
		/* code */
		outputWriter.writeBoolean(fieldNumberCode, this.code);
		/* message */
		if (hasMessage) {
			// Skipped when unset, so the receiver sees no field 2 at all.
			outputWriter.writeString(fieldNumberMessage, this.message);
		}
	}

	/**
	 * Reads until no field remains. build then needs only code, so a stream holding just field 1
	 * decodes with hasMessage false.
	 */
	static BINRemoveFriendResponse parseFields(InputReader inputReader) throws IOException {
		// 当返回<=0则表示没有更多的域可以读取
		int fieldNumber = getNextFieldNumber(inputReader);
		BINRemoveFriendResponse.Builder binRemoveFriendResponseBuilder = BINRemoveFriendResponse.newBuilder();

		while (fieldNumber > 0) {
			boolean foundField = populateBuilderWithField(inputReader, binRemoveFriendResponseBuilder, fieldNumber);
			// Unknown numbers are skipped by consuming their content here.
			if (!foundField) {
				// Skip unknown fields
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}

		return binRemoveFriendResponseBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader,
			BINRemoveFriendResponse.Builder binRemoveFriendResponseBuilder, int fieldNumber) throws IOException {
		boolean foundField = true;

		switch (fieldNumber) {
		case fieldNumberCode:
			binRemoveFriendResponseBuilder.setCode(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			binRemoveFriendResponseBuilder.setMessage(reader.readString(fieldNumber));
			break;
		default:
			foundField = false;
		}

		return foundField;
	}

	/**
	 * Swaps the handler for all later parses of this class; each parse reads the static field when
	 * it builds its InputReader.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINRemoveFriendResponse.unknownTagHandler = unknownTagHandler;
	}

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static BINRemoveFriendResponse parseFrom(final byte[] data) throws IOException {
		return BINRemoveFriendResponse.parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINRemoveFriendResponse parseFrom(final InputStream inputStream) throws IOException {
		return BINRemoveFriendResponse.parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads a length prefix and bounds parsing to that many bytes, leaving later stream data
	 * unread.
	 */
	public static BINRemoveFriendResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		final int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return BINRemoveFriendResponse.parseFields(
				new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

}
