/*
 * Holds two required integers, start and len, and converts them to and from the protobuf wire
 * format using the javame protobuf runtime. Objects come only from Builder.build, and the
 * constructor rejects a builder missing either value, so every object carries both. Output goes
 * through computeSize and writeFields, which emit field 1 and then field 2. Input goes from a
 * parseFrom variant into parseFields, which passes each field number to populateBuilderWithField
 * and then builds.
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

public final class BINGetPostListRequest extends AbstractOutputWriter {
	private static final int fieldNumberStart = 1;
	private static final int fieldNumberLen = 2;

	/**
	 * Shared by every parse of this class; setUnknownTagHandler replaces it for all InputReaders
	 * created here afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final int start;
	private final int len;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINGetPostListRequest(Builder builder) {
		// A false flag means the setter was never called, so input lacking field 1 or 2 ends in
		// this exception rather than in a zero default.
		if (!builder.hasStart || !builder.hasLen) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " start:" +  builder.hasStart +  " len:" +  builder.hasLen);
		}

		this.start = builder.start;
		this.len = builder.len;

	}

	public int getStart() {
		return start;
	}


	public int getLen() {
		return len;
	}


	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "start = " + start + "   ";
		retValue += "len = " + len + "   ";

		return retValue + ")";
	}

	public int computeSize() {
		int totalSize = 0;

		// The literals 1 and 2 here and in writeFields must match fieldNumberStart and
		// fieldNumberLen. Under protobuf varint encoding, start = 0 and len = 20 each cost one tag
		// byte plus one value byte, 4 bytes in total.
		totalSize += ComputeSizeUtil.computeIntSize(1, start);
		totalSize += ComputeSizeUtil.computeIntSize(2, len);

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}


	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeInt(1, start);
		outputWriter.writeInt(2, len);

	}

	//----- Parsing functionality
	static BINGetPostListRequest parseFields(InputReader input) throws IOException {
		// Reads field numbers until the reader returns zero or less. A field that appears twice
		// keeps its later value, because the setters overwrite.
		int tag = getNextFieldNumber(input);
		Builder builder = BINGetPostListRequest.newBuilder();
		while (tag > 0) {
			boolean isFieldPopulated = populateBuilderWithField(input, builder, tag);
			if (!isFieldPopulated) {
				//If it is an unknown tag the data has to be read before the next tag
				input.getPreviousTagDataTypeAndReadContent();
			}
			tag = getNextFieldNumber(input);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	/**
	 * Returns false for any field number other than 1 or 2, which tells parseFields to skip that
	 * field's content itself.
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int tag) throws IOException {
		boolean isFieldPopulated = true;
		switch (tag) {
			case fieldNumberStart:
				builder.setStart(input.readInt(tag));
				break;
			case fieldNumberLen:
				builder.setLen(input.readInt(tag));
				break;

			default:
				isFieldPopulated = false;
		}
		return isFieldPopulated;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGetPostListRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINGetPostListRequest parseFrom(byte[] buffer) throws IOException {
		return parseFields(new InputReader(buffer, unknownTagHandler));
	}

	public static BINGetPostListRequest parseFrom(InputStream input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	public static BINGetPostListRequest parseDelimitedFrom(InputStream input) throws IOException {
		// The length prefix bounds the reader to this one message, so bytes after it stay in the
		// stream for the next call.
		int messageSize = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFields(new InputReader(new DelimitedInputStream(input, messageSize), unknownTagHandler));
	}

	public static class Builder {
		private int start;
		private boolean hasStart = false;

		private int len;
		private boolean hasLen = false;



		private Builder() {

		}

		/**
		 * Each setter also marks its field present; the constructor checks these marks, not the
		 * values.
		 */
		public Builder setStart(int i) {
			this.start = i;
			hasStart = true;
			return this;
		}

		public Builder setLen(int i) {
			this.len = i;
			hasLen = true;
			return this;
		}


		public BINGetPostListRequest build() {
			return new BINGetPostListRequest(this);
		}
	}

}
