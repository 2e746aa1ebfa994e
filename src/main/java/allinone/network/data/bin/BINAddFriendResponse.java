/*
 * Holds a reply with a required boolean code and an optional message string, and converts it to
 * and from the protobuf wire format. Instances come from a Builder, whose build checks that code
 * was set. The parse methods read tag by tag into a Builder and end with that same build, so input
 * lacking field 1 fails there. writeFields and computeSize walk the same fields in the same order
 * and must stay in step. All parse entry points share one static unknown-tag handler.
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

public final class BINAddFriendResponse extends AbstractOutputWriter {
	/**
	 * Collects field values, each with a set flag. Setters overwrite, so a field set twice, or
	 * read twice from input, keeps its last value.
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
			hasCode = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			hasMessage = true;
			return this;
		}

		public BINAddFriendResponse build() {
			return new BINAddFriendResponse(this);
		}
	}

	private final boolean code;
	private final String message;
	/**
	 * Only message has a presence flag; code needs none because the constructor refuses to build
	 * without it.
	 */
	private final boolean hasMessage;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINAddFriendResponse(Builder builder) {
		// Fires both for a message built by hand and for parsed input, since parseFields ends in
		// build.
		if (builder.hasCode == false) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code:" + builder.hasCode);
		}
		code = builder.code;
		message = builder.message;
		hasMessage = builder.hasMessage;
	}

	public boolean getCode() {
		return code;
	}

	/**
	 * Returns null when message was never set; check hasMessage first.
	 */
	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (this.hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Sums the encoded size of each field that is written. For code = true and message "ok" that
	 * is 2 bytes for field 1 (tag and value) plus 4 for field 2 (tag, length and two bytes), 6 in
	 * total. It must count exactly the fields that writeFields emits.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
		if (this.hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(2, this.message);
		}
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * Compute size of all nested fields of this message (including groups and nested messages), DOES NOT INCLUDE SIZE OF THIS
	 * MESSAGE
	 */
	private int computeNestedMessageSize() {
		// There is no nested message or group here, so the result stays zero.
		int nestedMessageSize = 0;
		return nestedMessageSize;
	}

	/**
	 * Emits fields in ascending field number. message is skipped when unset, so a reader sees it
	 * as absent rather than empty.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeBoolean(1, code);
		if (this.hasMessage) {
			writer.writeString(2, this.message);
		}
	}

	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;

	/**
	 * Reads fields until the input ends, skipping unknown ones, and builds the message.
	 */
	static BINAddFriendResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINAddFriendResponse.newBuilder();
		// Loops while the reader reports a positive field number, which per the comment above
		// lasts until the input ends.
		while (nextFieldNumber > 0) {
			if (populateBuilderWithField(reader, builder, nextFieldNumber) == false) {
				// Unknown field number, read type to understand how to read data
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true; // be optimistic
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
	 * Shared by every parse call of this class. Each InputReader takes the handler current when it
	 * is made, so a later change affects only later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINAddFriendResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINAddFriendResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINAddFriendResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINAddFriendResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix first, then limits reading to that many bytes, so data after
		// this message stays in the stream for the next read.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, limit);
		return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
	}
}
