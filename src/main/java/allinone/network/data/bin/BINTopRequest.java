/*
 * Holds a protobuf-style message with a single optional integer uid in field 1, and converts it to
 * and from wire form. It is built through the chainable Builder or decoded by parseFields, which
 * both parseFrom overloads and parseDelimitedFrom call with an InputReader using the class-wide
 * unknown-tag handler.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINTopRequest extends AbstractOutputWriter {
	
	private static final int fieldNumberUid = 1;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * getUid returns 0 when uid was never set, so hasUid is the only way to tell absence from an
	 * explicit 0.
	 */
	private final int uid;
	private final boolean hasUid;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINTopRequest(Builder builder) {
		this.uid = builder.uid;
		this.hasUid = builder.hasUid;
	}

	public int getUid() {
		return uid;
	}

	public boolean hasUid() {
		return hasUid;
	}

	@Override
	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		if (this.hasUid) {
			retValue += "uid = " + this.uid + "   ";
		}

		retValue += ")";
		return retValue;
	}

	@Override
	public int computeSize() {
		// An empty request has size 0 and writeFields writes no bytes for it.
		int totalSize = 0;

		if (hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(1, this.uid);
		}

		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}

	@Override
	public void writeFields(OutputWriter writer) throws IOException {
		if (hasUid) {
			writer.writeInt(1, this.uid);
		}
	}

	/**
	 * Loops until the reader reports a field number of zero or less; a repeated field 1 keeps its
	 * last value, and any other number is consumed and skipped.
	 */
	static BINTopRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);

		Builder builder = BINTopRequest.newBuilder();
		while (nextFieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!fieldFound) reader.getPreviousTagDataTypeAndReadContent();
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Only field 1 is recognised; false for any other number makes parseFields skip that field's
	 * content.
	 */
	static boolean populateBuilderWithField(final InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		default:
			fieldFound = false;
			break;
		case fieldNumberUid:
			builder.setUid(reader.readInt(fieldNumber));
			break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINTopRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINTopRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINTopRequest parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * The size prefix bounds the reader, so bytes after this message remain unread in the stream.
	 */
	public static BINTopRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * setUid records both the value and its presence flag; build copies both into a new message.
	 */
	public static class Builder {
		private int uid;
		private boolean hasUid = false;

		private Builder() {
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			hasUid = true;
			return this;
		}

		public BINTopRequest build() {
			return new BINTopRequest(this);
		}
	}
}
