/*
 * Holds a small protobuf-style message with two optional integers, id (field 1) and sttToi (field
 * 2), and converts it to and from wire form. Values enter through the chainable Builder or through
 * parseFields, which the parseFrom and parseDelimitedFrom entry points call with an InputReader
 * using the class-wide unknown-tag handler. computeSize and writeFields include only the fields
 * whose has-flag is set.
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

public final class BINToiList extends AbstractOutputWriter {
	private static final int fieldNumberId = 1;
	private static final int fieldNumberSttToi = 2;

	/**
	 * Static, so setUnknownTagHandler changes it for every later parse of this class.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Both fields are optional and the constructor checks nothing, so an empty builder yields a
	 * message for which computeSize returns 0 and writeFields writes nothing.
	 */
	private final int id;
	private final boolean hasId;
	private final int sttToi;
	private final boolean hasSttToi;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINToiList(Builder builder) {
		this.id = builder.id;
		this.hasId = builder.hasId;
		this.sttToi = builder.sttToi;
		this.hasSttToi = builder.hasSttToi;
	}

	public int getId() {
		return id;
	}

	public boolean hasId() {
		return hasId;
	}

	public int getSttToi() {
		return sttToi;
	}

	public boolean hasSttToi() {
		return hasSttToi;
	}

	@Override
	public String toString() {
		// With only id 3 set, the result is "allinone.network.data.bin.BINToiList(id = 3   )".
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		if (this.hasId) {
			retValue += "id = " + this.id + "   ";
		}
		if (this.hasSttToi) {
			retValue += "sttToi = " + this.sttToi + "   ";
		}

		retValue += ")";
		return retValue;
	}

	@Override
	public int computeSize() {
		// Must count the same fields, numbers and types that writeFields writes, so that a size
		// prefix matches the bytes that follow it.
		int totalSize = 0;

		if (hasId) {
			totalSize += ComputeSizeUtil.computeIntSize(1, this.id);
		}
		if (hasSttToi) {
			totalSize += ComputeSizeUtil.computeIntSize(2, this.sttToi);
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
		if (hasId) {
			writer.writeInt(1, this.id);
		}
		if (hasSttToi) {
			writer.writeInt(2, this.sttToi);
		}
	}

	/**
	 * Reads field numbers until the reader returns zero or less; an unrecognised field is consumed
	 * and skipped, and a repeated field keeps its last value. With no required fields, this never
	 * fails for a field that is missing.
	 */
	static BINToiList parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);

		Builder builder = BINToiList.newBuilder();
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

	static boolean populateBuilderWithField(final InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		default:
			fieldFound = false;
			break;
		case fieldNumberId:
			builder.setId(reader.readInt(fieldNumber));
			break;
		case fieldNumberSttToi:
			builder.setSttToi(reader.readInt(fieldNumber));
			break;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINToiList.unknownTagHandler = unknownTagHandler;
	}

	public static BINToiList parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINToiList parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads the length prefix and then limits the reader to that many bytes, leaving any later
	 * data in the stream.
	 */
	public static BINToiList parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Each setter stores its value together with a has-flag that the message keeps, so an unset
	 * field is left out of both size and output.
	 */
	public static class Builder {
		private int id;
		private boolean hasId = false;
		private int sttToi;
		private boolean hasSttToi = false;

		private Builder() {
		}

		public Builder setId(int id) {
			this.id = id;
			hasId = true;
			return this;
		}

		public Builder setSttToi(int sttToi) {
			this.sttToi = sttToi;
			hasSttToi = true;
			return this;
		}

		public BINToiList build() {
			return new BINToiList(this);
		}
	}
}
