/*
 * Carries a required boolean result code and an optional text message, and encodes and decodes
 * them in protobuf wire format. The message's has-flag travels from Builder into the object. That
 * flag decides whether toString, computeSize and writeFields include the message, so an absent
 * message adds no bytes. Parsing fills a Builder from tags in any order and finishes through
 * build, which throws when no code field was read.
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

public final class BINReplyResponse extends AbstractOutputWriter {
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	/**
	 * One handler for all parses of this class. setUnknownTagHandler replaces it only for readers
	 * created afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();
	private final boolean code;
	private final String message;
	/**
	 * Tells an unset message apart from a set one. getMessage returns null when no message was
	 * set, so callers should test hasMessage first.
	 */
	private final boolean hasMessage;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINReplyResponse(Builder builder) {
		// Only code is checked; message may be left unset.
		if (!(builder.hasCode)) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), "
							+ " code:" + builder.hasCode);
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

	public String toString() {
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		// With code false and no message, the text after the class name is "(code = false   )".
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		// Only a set message is counted. code is always counted because it is required.
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage,
					message);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			writer.writeString(fieldNumberMessage, message);
		}
	}

	/**
	 * Loops while the reader returns positive field numbers. A repeated field overwrites its
	 * earlier value, and input without field 1 ends in UninitializedMessageException from build.
	 */
	static BINReplyResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINReplyResponse.newBuilder();
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Consumes the content of a field number this class does not know, so the next tag
				// can be read.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader,
			Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
		case fieldNumberCode:
			builder.setCode(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(reader.readString(fieldNumber));
			break;
		default:
			fieldFound = false;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINReplyResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINReplyResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINReplyResponse parseFrom(InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINReplyResponse parseDelimitedFrom(InputStream inputStream)
			throws IOException {
		// Reads the length prefix first and limits the reader to that many bytes, so bytes after
		// this message stay in the stream.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	public static class Builder {
		private boolean code;
		private String message;

		private boolean hasCode = false;
		private boolean hasMessage = false;

		private Builder() {
		}

		public Builder setCode(boolean code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}

		/**
		 * Marks the message present whatever string is passed.
		 */
		public Builder setMessage(String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public BINReplyResponse build() {
			return new BINReplyResponse(this);
		}
	}
}
