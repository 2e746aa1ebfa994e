/*
 * Carries two required integers, matchId and dstUid, as a protobuf message with no optional
 * fields. Callers fill a Builder or parse bytes through parseFields. The private constructor
 * refuses to produce a message unless both values were set, which is why computeSize, writeFields
 * and toString use both fields without presence checks. Unrecognised tags in parsed input are read
 * past, and every parse of this class shares the static unknown-tag handler.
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

public final class BINLostRequest extends AbstractOutputWriter {

	private static final int fieldNumberMatchId = 1;
	private static final int fieldNumberDstUid = 2;
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final int matchId;
	private final int dstUid;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Fails with UninitializedMessageException when either field is missing, and the exception
	 * text names which flags were false; a stream carrying only field 1 reports matchId:true
	 * dstUid:false.
	 */
	private BINLostRequest(Builder builder) {
		if (!builder.hasMatchId || !builder.hasDstUid) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " matchId:" + builder.hasMatchId + " dstUid:" + builder.hasDstUid);
		}

		this.matchId = builder.matchId;
		this.dstUid = builder.dstUid;
	}

	public int getMatchId() {
		return matchId;
	}

	public int getDstUid() {
		return dstUid;
	}

	@Override
	@SuppressWarnings("nls")
	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "matchId = " + this.matchId + "   ";
		retValue += "dstUid = " + this.dstUid + "   ";
		retValue += ")";
		return retValue;
	}

	@Override
	public int computeSize() {
		// Both fields are always counted. With matchId 5 and dstUid 300 the total is 2 + 3 = 5
		// bytes: each field has a one-byte tag, 5 fits in one varint byte and 300 needs two.
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, this.matchId);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDstUid, this.dstUid);
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Always returns 0, since this message has no nested message fields.
	 */
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	@Override
	public void writeFields(OutputWriter output) throws IOException {
		output.writeInt(fieldNumberMatchId, this.matchId);
		output.writeInt(fieldNumberDstUid, this.dstUid);
	}

	/**
	 * Loops over tags until getNextFieldNumber returns a non-positive value. A repeated field
	 * number overwrites the earlier value, and an unknown number has its content read past.
	 * Missing required fields show up only at build().
	 */
	static BINLostRequest parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(input, builder, fieldNumber)) {
				input.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(input);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	/**
	 * Returns false for any field number other than 1 or 2, which leaves the caller to read past
	 * that field.
	 */
	static boolean populateBuilderWithField(InputReader input, Builder builder, int fieldNumber) throws IOException {
		boolean found = true;
		switch (fieldNumber) {
		case fieldNumberMatchId:
			builder.setMatchId(input.readInt(fieldNumber));
			break;
		case fieldNumberDstUid:
			builder.setDstUid(input.readInt(fieldNumber));
			break;
		default:
			found = false;
			break;
		}
		return found;
	}

	/**
	 * Collects the two values together with their presence flags. build() can be called
	 * repeatedly, and each call checks both flags afresh.
	 */
	public static class Builder {

		private boolean hasMatchId;
		private boolean hasDstUid;
		private int matchId;
		private int dstUid;

		private Builder() {
			this.hasMatchId = false;
			this.hasDstUid = false;
		}

		public Builder setMatchId(int matchId) {
			this.matchId = matchId;
			this.hasMatchId = true;
			return this;
		}

		public Builder setDstUid(int dstUid) {
			this.dstUid = dstUid;
			this.hasDstUid = true;
			return this;
		}

		public BINLostRequest build() {
			return new BINLostRequest(this);
		}
	}

	/**
	 * Changes the handler for every later parse of this class, because each parse method passes
	 * the current static value into a new InputReader.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINLostRequest.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Create a new BINLostRequest instance based on a byte array
	 * 
	 * @param input
	 *            The byte array
	 * @return The BINLostRequest instance
	 * @throws IOException
	 *             If there is something wrong with the input
	 */
	public static BINLostRequest parseFrom(byte[] input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	/**
	 * Create a new BINLostRequest instance based on an InputStream
	 * 
	 * @param input
	 *            The InputStream
	 * @return The BINLostRequest instance
	 * @throws IOException
	 *             If there is something wrong with the input stream
	 */
	public static BINLostRequest parseFrom(final InputStream input) throws IOException {
		return parseFields(new InputReader(input, unknownTagHandler));
	}

	/**
	 * Create a new BINLostRequest instance based on a size-delimited InputStream
	 * 
	 * @param input
	 *            The InputStream
	 * @return The BINLostRequest instance
	 * @throws IOException
	 *             If there is something wrong with the input stream
	 */
	public static BINLostRequest parseDelimitedFrom(final InputStream input) throws IOException {
		// The length prefix bounds the reader to this message's bytes, so the stream is left
		// positioned after the message and the next delimited message can be read from it.
		final int size = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFields(new InputReader(new DelimitedInputStream(input, size), unknownTagHandler));
	}

}
