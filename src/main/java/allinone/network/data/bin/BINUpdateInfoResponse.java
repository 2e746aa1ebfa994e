/*
 * Holds a reply made of one boolean and one text value and converts it to and from the protobuf
 * wire format. A Builder collects both values, and build() refuses to create the immutable
 * instance unless both were set. Parsing runs from parseFrom or parseDelimitedFrom into
 * parseFields, which passes each field number to populateBuilderWithField and then calls build().
 * computeSize must count exactly the bytes that writeFields writes.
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

public final class BINUpdateInfoResponse extends AbstractOutputWriter {
	private final boolean code;
	private final String message;

	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINUpdateInfoResponse(final Builder builder) {
		// Both fields are required, so a Builder given only setCode(true) fails here with the text
		// ending "code:true message:false", and parsed input that lacks field 2 throws.
		if (!builder.hasCode || !builder.hasMessage) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message),"
							+ "  code:" + builder.hasCode + " message:"
							+ builder.hasMessage);
		}
		code = builder.code;
		message = builder.message;
	}

	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		retValue += "message = " + this.message + "   ";
		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;
		// In protobuf encoding, code on field 1 costs 2 bytes (one tag byte and one value byte),
		// and message "ok" on field 2 costs 1 tag + 1 length + 2 = 4 bytes, so the total is 6.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		totalSize += ComputeSizeUtil
				.computeStringSize(fieldNumberMessage, message);
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * No field here is a nested message, so this adds 0.
	 */
	private int computeNestedMessageSize() {
		int totalSize = 0;
		return totalSize;
	}

	public static class Builder {
		private boolean code;
		private boolean hasCode = false;
		private String message;
		private boolean hasMessage = false;

		private Builder() {
		}

		public Builder setCode(final boolean code) {
			this.code = code;
			hasCode = true;
			return this;
		}

		public Builder setMessage(final String message) {
			this.message = message;
			hasMessage = true;
			return this;
		}

		public BINUpdateInfoResponse build() {
			return new BINUpdateInfoResponse(this);
		}
	}

	public void writeFields(final OutputWriter writer) throws IOException {
		writer.writeBoolean(fieldNumberCode, code);
		writer.writeString(fieldNumberMessage, message);
	}

	/**
	 * Fields are accepted in any order, and when a field number repeats, the later setter call
	 * overwrites the earlier value.
	 */
	static BINUpdateInfoResponse parseFields(final InputReader reader)
			throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		final Builder builder = newBuilder();

		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// Numbers other than 1 and 2 are not stored, and the reader is asked to read that
				// field's content so the next getNextFieldNumber starts at the following tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}

		// Throws UninitializedMessageException when either field never arrived, including for
		// input with no fields.
		return builder.build();
	}

	static int getNextFieldNumber(final InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(final InputReader reader,
			final Builder builder, final int fieldNumber) throws IOException {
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
			break;
		}

		return fieldFound;
	}

	/**
	 * Handler used for unknown tags while parsing
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();

	/**
	 * Replaces the handler used for unknown tags while parsing.
	 */
	public static void setUnknownTagHandler(
			final UnknownTagHandler unknownTagHandler) {
		// Because the handler is static, it applies to every later parse of this class, since each
		// parse method reads it when building its InputReader.
		BINUpdateInfoResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Creates new instance of BINUpdateInfoResponse by reading from a byte
	 * array
	 *
	 * @param data
	 *            The byte array
	 * @return New instance
	 * @throws IOException
	 */
	public static BINUpdateInfoResponse parseFrom(final byte[] data)
			throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Creates new instance of BINUpdateInfoResponse by reading from a
	 * java.io.InputStream.
	 *
	 * @return New instance
	 * @throws IOException
	 */
	public static BINUpdateInfoResponse parseFrom(final InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINUpdateInfoResponse parseDelimitedFrom(
			final InputStream inputStream) throws IOException {
		final int limit = DelimitedSizeUtil
				.readDelimitedSize(inputStream);
		// The length prefix bounds the DelimitedInputStream, so parsing stops after one message
		// and leaves the rest of the stream for the next call.
		return parseFields(new InputReader(new DelimitedInputStream(inputStream,
				limit), unknownTagHandler));
	}
}
