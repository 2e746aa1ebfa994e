/*
 * Holds a request message with four required fields (a match id, a phom string, a card number and
 * a uType value) that cannot change once built. A Builder records each value with a has-flag, and
 * build rejects any message missing one of them. computeSize and writeFields encode the four
 * fields under fixed numbers 1 to 4. The static parse entry points run parseFields, which feeds
 * every tag through populateBuilderWithField and finishes with build, so decoding enforces the
 * same required-field rule.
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

public final class BINHaPhomRequest extends AbstractOutputWriter {

	/**
	 * parseFields matches on these numbers, while computeSize and writeFields hard-code the same
	 * values, so a change must be made in all three places.
	 */
	private static final int fieldNumberMatchID = 1;
	private static final int fieldNumberPhoms = 2;
	private static final int fieldNumberCard = 3;
	private static final int fieldNumberUType = 4;
	/**
	 * Shared by all parses of this class and read when each InputReader is created, so a
	 * replacement only applies to parses that start afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final int matchID;
	private final String phoms;
	private final int card;
	private final int uType;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINHaPhomRequest(Builder builder) {
		// Any unset field, including one missing from parsed input, aborts construction; the
		// message shows each has-flag so the false one points at the missing field.
		if (!(builder.hasMatchID && builder.hasPhoms && builder.hasCard && builder.hasUType)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " matchID:" + builder.hasMatchID + " phoms:" + builder.hasPhoms + " card:" + builder.hasCard + " uType:" + builder.hasUType);
		}

		matchID = builder.matchID;
		phoms = builder.phoms;
		card = builder.card;
		uType = builder.uType;
	}

	public int getMatchID() {
		return matchID;
	}

	public String getPhoms() {
		return phoms;
	}

	public int getCard() {
		return card;
	}

	public int getUType() {
		return uType;
	}

	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "matchID = " + matchID + "   ";
		retValue += "phoms = " + phoms + "   ";
		retValue += "card = " + card + "   ";
		retValue += "uType = " + uType + "   ";
		
		return retValue + ")";
	}

	/**
	 * Each of the four required fields is always added with its tag, since none can be absent.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		totalSize += ComputeSizeUtil.computeIntSize(1, matchID);
		totalSize += ComputeSizeUtil.computeStringSize(2, phoms);
		totalSize += ComputeSizeUtil.computeIntSize(3, card);
		totalSize += ComputeSizeUtil.computeIntSize(4, uType);

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * There are no nested message fields, so this returns 0.
	 */
	private int computeNestedMessageSize() {
		return 0;
	}
	
	/**
	 * Writes fields 1 to 4 in order with the same types computeSize measured, keeping the output
	 * length equal to the computed size.
	 */
	@Override
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeInt(1, matchID);
		outputWriter.writeString(2, phoms);
		outputWriter.writeInt(3, card);
		outputWriter.writeInt(4, uType);
	}

	/**
	 * Reads tags until the reader gives a field number of zero or less; an unknown number has its
	 * content read so parsing can continue, and a duplicate field overwrites the earlier value
	 * before build runs the required check.
	 */
	static BINHaPhomRequest parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder builder = newBuilder();

		while (fieldNumber > 0) {
			boolean existingData = populateBuilderWithField(inputReader, builder, fieldNumber);
			if (!existingData) {
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			
			fieldNumber = getNextFieldNumber(inputReader);
		}
		
		return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	/**
	 * Returns false only for numbers outside 1 to 4, which sends parseFields down its skip path.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean existingData = true;
		
		switch (fieldNumber) {
			case fieldNumberMatchID: builder.setMatchID(inputReader.readInt(fieldNumber)); break;
			case fieldNumberPhoms: builder.setPhoms(inputReader.readString(fieldNumber)); break;
			case fieldNumberCard: builder.setCard(inputReader.readInt(fieldNumber)); break;
			case fieldNumberUType: builder.setUType(inputReader.readInt(fieldNumber)); break;
			default: existingData = false; 
		}
		
		return existingData;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINHaPhomRequest.unknownTagHandler = unknownTagHandler;
	}
	
	public static BINHaPhomRequest parseFrom(byte[] byteArray) throws IOException {
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}
	
	public static BINHaPhomRequest parseFrom(InputStream in) throws IOException {
		return parseFields(new InputReader(in, unknownTagHandler));
	}
	
	/**
	 * Reads the length prefix, then caps the reader at that many bytes so a following message on
	 * the same stream is left intact.
	 */
	public static BINHaPhomRequest parseDelimitedFrom(InputStream in) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(in);
		
		return parseFields(new InputReader(new DelimitedInputStream(in, size), unknownTagHandler));
	}

	/**
	 * Setters store a value and raise its has-flag, can be chained and repeated with the last
	 * value winning, and build checks all four flags through the private constructor.
	 */
	public static class Builder {
		
		private boolean hasMatchID = false;
		private int matchID;
		private boolean hasPhoms = false;
		private String phoms;
		private boolean hasCard = false;
		private int card;
		private boolean hasUType = false;
		private int uType;

		private Builder() {
		}

		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			hasMatchID = true;
			return this;
		}

		public Builder setPhoms(String phoms) {
			this.phoms = phoms;
			hasPhoms = true;
			return this;
		}

		public Builder setCard(int card) {
			this.card = card;
			hasCard = true;
			return this;
		}

		public Builder setUType(int uType) {
			this.uType = uType;
			hasUType = true;
			return this;
		}

		public BINHaPhomRequest build() {
			return new BINHaPhomRequest(this);
		}
	}
}
