/*
 * Holds an immutable reply made of a required boolean code and an optional string message, and
 * converts it to and from protobuf wire format using the javame protobuf library. Instances are
 * created through the Builder, and construction fails if code was never set. Parsing reads field
 * numbers from an InputReader, feeds known ones into a fresh Builder, skips the rest, then builds.
 * Writing emits code as field 1 and emits message as field 2 only when it was set.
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

public final class BINGetHelpResponse extends AbstractOutputWriter {
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private final boolean code;
	private final java.lang.String message;
	private final boolean hasMessage;
	/**
	 * Static, so replacing it through setUnknownTagHandler affects every later parseFrom and
	 * parseDelimitedFrom call in the process.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINGetHelpResponse(Builder builder) {
		// Code is required: a parsed stream without field 1 fails here instead of defaulting to
		// false.
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}

		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
	}

	public boolean getCode() {
		return code;
	}

	public java.lang.String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	@Override
	public java.lang.String toString() {
		java.lang.String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}
		retValue += ")";

		return retValue;
	}

	/**
	 * Mirrors writeFields, including the hasMessage condition, so the computed size matches the
	 * bytes written; the two must change together.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	@SuppressWarnings("all")
	private int computeNestedMessageSize() {
		int nestedSize = 0;

		return nestedSize;
	}

	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			outputWriter.writeString(fieldNumberMessage, message);
		}
	}

	static BINGetHelpResponse parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = BINGetHelpResponse.newBuilder();
		// The loop stops on the first non-positive field number returned by the reader.
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// The unknown field's payload is consumed so the next getNextFieldNumber starts at
				// the following tag rather than inside the skipped data.
				inputReader.getPreviousTagDataTypeAndReadContent(); // Not possible to parse field, read as unknown
			}

			fieldNumber = getNextFieldNumber(inputReader);
		}

		return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	/**
	 * Returns false for any field number other than 1 or 2. A repeated field overwrites the
	 * earlier value, so the last occurrence wins.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound;
		switch (fieldNumber) {
			case fieldNumberCode:
				fieldFound = true;
				builder.setCode(inputReader.readBoolean(fieldNumber));
				break;
			case fieldNumberMessage:
				fieldFound = true;
				builder.setMessage(inputReader.readString(fieldNumber));
				break;

			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGetHelpResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetHelpResponse parseFrom(byte[] bytes) throws IOException {
		return parseFields(new InputReader(bytes, unknownTagHandler));
	}

	public static BINGetHelpResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads the length prefix first and limits the reader to that many bytes, so several delimited
	 * messages on one stream can be read one after another.
	 */
	public static BINGetHelpResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}

	/**
	 * Builder for the immutable class BINGetHelpResponse
	 */
	public static class Builder {
		private boolean code;
		private java.lang.String message;

		/**
		 * These flags record whether a setter ran, because the default false and null values
		 * cannot show that on their own.
		 */
		private boolean hasCode = false;
		private boolean hasMessage = false;

		private Builder() {
		}

		public Builder setCode(boolean code) {
			this.code = code;
			this.hasCode = true;

			return this;
		}

		public Builder setMessage(java.lang.String message) {
			this.message = message;
			this.hasMessage = true;

			return this;
		}

		/**
		 * Each call creates a new instance from the builder's current values, so one builder can
		 * produce several messages.
		 */
		public BINGetHelpResponse build() {
			return new BINGetHelpResponse(this);
		}
	}
}
