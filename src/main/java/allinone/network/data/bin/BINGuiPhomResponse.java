/*
 * Holds a reply message with a required boolean code and eight optional fields, each paired with a
 * has-flag that records whether it was set. A Builder gathers values, and build insists only on
 * code. computeSize, writeFields and toString all test the same has-flags, so an unset optional
 * field is never counted, written or printed. parseFields rebuilds the flags from whichever tags
 * arrive, and the static parseFrom and parseDelimitedFrom methods are the decoding entry points.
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

public final class BINGuiPhomResponse extends AbstractOutputWriter {

	/**
	 * These numbers are used only for parsing; computeSize and writeFields use the matching
	 * literals 1 to 9, so both must change together.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberMatchID = 3;
	private static final int fieldNumberUid = 4;
	private static final int fieldNumberDstuid = 5;
	private static final int fieldNumberCards = 6;
	private static final int fieldNumberPhom = 7;
	private static final int fieldNumberPhomId = 8;
	private static final int fieldNumberCanU = 9;
	/**
	 * One handler serves every parse of this class and is captured when each InputReader is built,
	 * so setUnknownTagHandler only affects later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	/**
	 * code is the only required field and so has no has-flag; every other field is a has-flag and
	 * value pair copied from the builder.
	 */
	private final boolean code;
	private final boolean hasMessage;
	private final String message;
	private final boolean hasMatchID;
	private final int matchID;
	private final boolean hasUid;
	private final int uid;
	private final boolean hasDstuid;
	private final int dstuid;
	private final boolean hasCards;
	private final String cards;
	private final boolean hasPhom;
	private final String phom;
	private final boolean hasPhomId;
	private final int phomId;
	private final boolean hasCanU;
	private final boolean canU;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINGuiPhomResponse(Builder builder) {
		// Only code is checked, so any optional field may be absent; a response built or parsed
		// without code throws UninitializedMessageException.
		if (!(builder.hasCode)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}

		code = builder.code;
		hasMessage = builder.hasMessage;
		message = builder.message;
		hasMatchID = builder.hasMatchID;
		matchID = builder.matchID;
		hasUid = builder.hasUid;
		uid = builder.uid;
		hasDstuid = builder.hasDstuid;
		dstuid = builder.dstuid;
		hasCards = builder.hasCards;
		cards = builder.cards;
		hasPhom = builder.hasPhom;
		phom = builder.phom;
		hasPhomId = builder.hasPhomId;
		phomId = builder.phomId;
		hasCanU = builder.hasCanU;
		canU = builder.canU;
	}

	public boolean getCode() {
		return code;
	}

	/**
	 * Returns null when message was never set; hasMessage tells whether a value was actually
	 * given.
	 */
	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	/**
	 * Like the other optional int getters, this returns 0 when unset, which cannot be told apart
	 * from a real 0 without hasMatchID.
	 */
	public int getMatchID() {
		return matchID;
	}

	public boolean hasMatchID() {
		return hasMatchID;
	}

	public int getUid() {
		return uid;
	}

	public boolean hasUid() {
		return hasUid;
	}

	public int getDstuid() {
		return dstuid;
	}

	public boolean hasDstuid() {
		return hasDstuid;
	}

	public String getCards() {
		return cards;
	}

	public boolean hasCards() {
		return hasCards;
	}

	public String getPhom() {
		return phom;
	}

	public boolean hasPhom() {
		return hasPhom;
	}

	public int getPhomId() {
		return phomId;
	}

	public boolean hasPhomId() {
		return hasPhomId;
	}

	/**
	 * Returns false when unset; hasCanU shows whether false was actually sent.
	 */
	public boolean getCanU() {
		return canU;
	}

	public boolean hasCanU() {
		return hasCanU;
	}

	/**
	 * code is always printed; optional fields appear only when their has-flag is true, in
	 * field-number order.
	 */
	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}
		if (hasMatchID) {
			retValue += "matchID = " + matchID + "   ";
		}
		if (hasUid) {
			retValue += "uid = " + uid + "   ";
		}
		if (hasDstuid) {
			retValue += "dstuid = " + dstuid + "   ";
		}
		if (hasCards) {
			retValue += "cards = " + cards + "   ";
		}
		if (hasPhom) {
			retValue += "phom = " + phom + "   ";
		}
		if (hasPhomId) {
			retValue += "phomId = " + phomId + "   ";
		}
		if (hasCanU) {
			retValue += "canU = " + canU + "   ";
		}
		
		return retValue + ")";
	}

	/**
	 * code is always counted and each optional field only when its has-flag is set. For example, a
	 * response with only code set totals the size of field 1 alone, because every has-check fails
	 * and the nested size is 0.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		totalSize += ComputeSizeUtil.computeBooleanSize(1, code);

		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(2, message);
		}
		if (hasMatchID) {
			totalSize += ComputeSizeUtil.computeIntSize(3, matchID);
		}
		if (hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(4, uid);
		}
		if (hasDstuid) {
			totalSize += ComputeSizeUtil.computeIntSize(5, dstuid);
		}
		if (hasCards) {
			totalSize += ComputeSizeUtil.computeStringSize(6, cards);
		}
		if (hasPhom) {
			totalSize += ComputeSizeUtil.computeStringSize(7, phom);
		}
		if (hasPhomId) {
			totalSize += ComputeSizeUtil.computeIntSize(8, phomId);
		}
		if (hasCanU) {
			totalSize += ComputeSizeUtil.computeBooleanSize(9, canU);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * No field is a nested message, so this contributes 0.
	 */
	private int computeNestedMessageSize() {
		return 0;
	}
	
	/**
	 * Field 1 is written unconditionally and each optional field under the same has-flag test
	 * computeSize uses; changing one condition without the other would make the written length
	 * differ from the computed size.
	 */
	@Override
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeBoolean(1, code);

		if (hasMessage) {
			outputWriter.writeString(2, message);
		}
		if (hasMatchID) {
			outputWriter.writeInt(3, matchID);
		}
		if (hasUid) {
			outputWriter.writeInt(4, uid);
		}
		if (hasDstuid) {
			outputWriter.writeInt(5, dstuid);
		}
		if (hasCards) {
			outputWriter.writeString(6, cards);
		}
		if (hasPhom) {
			outputWriter.writeString(7, phom);
		}
		if (hasPhomId) {
			outputWriter.writeInt(8, phomId);
		}
		if (hasCanU) {
			outputWriter.writeBoolean(9, canU);
		}
	}

	/**
	 * The loop reads tags while the field number is positive, reading past the content of unknown
	 * numbers, and a repeated field keeps its last value. Optional fields missing from the input
	 * leave their has-flags false, and a missing code makes build throw.
	 */
	static BINGuiPhomResponse parseFields(InputReader inputReader) throws IOException {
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
	 * Maps each of the nine known numbers to the matching read call and setter, and returns false
	 * for any other number so the caller reads its content instead.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean existingData = true;
		
		switch (fieldNumber) {
			case fieldNumberCode: builder.setCode(inputReader.readBoolean(fieldNumber)); break;
			case fieldNumberMessage: builder.setMessage(inputReader.readString(fieldNumber)); break;
			case fieldNumberMatchID: builder.setMatchID(inputReader.readInt(fieldNumber)); break;
			case fieldNumberUid: builder.setUid(inputReader.readInt(fieldNumber)); break;
			case fieldNumberDstuid: builder.setDstuid(inputReader.readInt(fieldNumber)); break;
			case fieldNumberCards: builder.setCards(inputReader.readString(fieldNumber)); break;
			case fieldNumberPhom: builder.setPhom(inputReader.readString(fieldNumber)); break;
			case fieldNumberPhomId: builder.setPhomId(inputReader.readInt(fieldNumber)); break;
			case fieldNumberCanU: builder.setCanU(inputReader.readBoolean(fieldNumber)); break;
			default: existingData = false; 
		}
		
		return existingData;
	}

	/**
	 * Swaps the class-wide handler; parses already running keep the reader they were built with.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINGuiPhomResponse.unknownTagHandler = unknownTagHandler;
	}
	
	public static BINGuiPhomResponse parseFrom(byte[] byteArray) throws IOException {
		return parseFields(new InputReader(byteArray, unknownTagHandler));
	}
	
	public static BINGuiPhomResponse parseFrom(InputStream in) throws IOException {
		return parseFields(new InputReader(in, unknownTagHandler));
	}
	
	/**
	 * The length prefix bounds the parse to one message, so bytes after it stay on the stream for
	 * the next read.
	 */
	public static BINGuiPhomResponse parseDelimitedFrom(InputStream in) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(in);
		
		return parseFields(new InputReader(new DelimitedInputStream(in, size), unknownTagHandler));
	}

	/**
	 * Every has-flag starts false. A setter turns it true even when given null, 0 or false, so
	 * such values are still written and reported as present.
	 */
	public static class Builder {
		
		private boolean hasCode = false;
		private boolean code;
		private boolean hasMessage = false;
		private String message;
		private boolean hasMatchID = false;
		private int matchID;
		private boolean hasUid = false;
		private int uid;
		private boolean hasDstuid = false;
		private int dstuid;
		private boolean hasCards = false;
		private String cards;
		private boolean hasPhom = false;
		private String phom;
		private boolean hasPhomId = false;
		private int phomId;
		private boolean hasCanU = false;
		private boolean canU;

		private Builder() {
		}

		/**
		 * Setting code is what lets build succeed; every other setter is optional.
		 */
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

		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			hasMatchID = true;
			return this;
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			hasUid = true;
			return this;
		}

		public Builder setDstuid(int dstuid) {
			this.dstuid = dstuid;
			hasDstuid = true;
			return this;
		}

		public Builder setCards(String cards) {
			this.cards = cards;
			hasCards = true;
			return this;
		}

		public Builder setPhom(String phom) {
			this.phom = phom;
			hasPhom = true;
			return this;
		}

		public Builder setPhomId(int phomId) {
			this.phomId = phomId;
			hasPhomId = true;
			return this;
		}

		public Builder setCanU(boolean canU) {
			this.canU = canU;
			hasCanU = true;
			return this;
		}

		public BINGuiPhomResponse build() {
			return new BINGuiPhomResponse(this);
		}
	}
}
