/*
 * Holds an immutable message made of a required boolean code, sixteen optional scalar fields each
 * paired with a has flag, a repeated int list and a repeated BINChuongCard list, and converts it
 * to and from the javame protobuf wire format. Instances come only from the nested Builder:
 * parseFrom and parseDelimitedFrom wrap the input in an InputReader, parseFields feeds each tag
 * through populateBuilderWithField into a Builder, and build() rejects the result if code was
 * never set. Writing goes the other way: computeSize and writeFields emit code always, each
 * optional scalar only when its has flag is true, and both lists every time. One static
 * unknown-tag handler is shared by every reader the class creates, including the inner readers for
 * nested entries.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.util.Vector;

@SuppressWarnings("all")
public final class BINGetPokerResponse extends net.jarlehansen.protobuf.javame.AbstractOutputWriter {

	public static Builder newBuilder() { return new Builder(); }

	/**
	 * These are the wire tags, numbered 1 to 19 in declaration order. Changing one changes the tag
	 * written and the case matched in populateBuilderWithField, so data from a peer using the old
	 * number would go to another field or be treated as unknown.
	 */
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberMatchId = 3;
	private static final int fieldNumberBeginId = 4;
	private static final int fieldNumberMatchNum = 5;
	private static final int fieldNumberCard = 6;
	private static final int fieldNumberPotMoney = 7;
	private static final int fieldNumberMinBet = 8;
	private static final int fieldNumberMaxBet = 9;
	private static final int fieldNumberTimeCount = 10;
	private static final int fieldNumberIsChuong = 11;
	private static final int fieldNumberNewChuong = 12;
	private static final int fieldNumberWinMoney = 13;
	private static final int fieldNumberCash = 14;
	private static final int fieldNumberResult = 15;
	private static final int fieldNumberResultRandom = 16;
	private static final int fieldNumberResultPre = 17;
	private static final int fieldNumberOrderList = 18;
	private static final int fieldNumberChuongCard = 19;
	/**
	 * This field is static, so one handler serves every parse of this class. It is also passed to
	 * the inner readers built for each nested chuongCard entry. Replacing it through
	 * setUnknownTagHandler affects all later parses across the class.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler = net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl.newInstance();
	/**
	 * This field has no has flag because the constructor refuses to build without it. It is
	 * therefore always present and always written.
	 */
	private final boolean code;
	private final String message;
	private final boolean hasMessage;
	/**
	 * For each optional field whose has flag is false, the value keeps the builder's Java default
	 * (0, false or null). For example, getMatchId() returns 0 both when absent and when sent as 0,
	 * so callers must check hasMatchId() to tell the two apart.
	 */
	private final int matchId;
	private final boolean hasMatchId;
	private final int beginId;
	private final boolean hasBeginId;
	private final int matchNum;
	private final boolean hasMatchNum;
	private final String card;
	private final boolean hasCard;
	private final long potMoney;
	private final boolean hasPotMoney;
	private final long minBet;
	private final boolean hasMinBet;
	private final long maxBet;
	private final boolean hasMaxBet;
	private final int timeCount;
	private final boolean hasTimeCount;
	private final boolean isChuong;
	private final boolean hasIsChuong;
	private final int newChuong;
	private final boolean hasNewChuong;
	private final long winMoney;
	private final boolean hasWinMoney;
	private final long cash;
	private final boolean hasCash;
	private final int result;
	private final boolean hasResult;
	private final int resultRandom;
	private final boolean hasResultRandom;
	private final int resultPre;
	private final boolean hasResultPre;
	/**
	 * These two lists have no presence flag in the message. They are the Vector objects the
	 * builder held, not copies, so elements added to the builder after build() also appear in the
	 * built message.
	 */
	private final Vector orderList;
	private final Vector chuongCard;

	private BINGetPokerResponse(final Builder builder) {
		// This is the only validity check. For example, newBuilder().setMessage("x").build()
		// throws, and so does parsing bytes that never contain tag 1. Every other field may be
		// missing.
		if (!builder.hasCode) {
			throw new net.jarlehansen.protobuf.javame.UninitializedMessageException("Not all required fields were included (false = not included in message), " +
			" code:" + builder.hasCode);
		}

		code = builder.code;
		message = builder.message;
		hasMessage = builder.hasMessage;
		matchId = builder.matchId;
		hasMatchId = builder.hasMatchId;
		beginId = builder.beginId;
		hasBeginId = builder.hasBeginId;
		matchNum = builder.matchNum;
		hasMatchNum = builder.hasMatchNum;
		card = builder.card;
		hasCard = builder.hasCard;
		potMoney = builder.potMoney;
		hasPotMoney = builder.hasPotMoney;
		minBet = builder.minBet;
		hasMinBet = builder.hasMinBet;
		maxBet = builder.maxBet;
		hasMaxBet = builder.hasMaxBet;
		timeCount = builder.timeCount;
		hasTimeCount = builder.hasTimeCount;
		isChuong = builder.isChuong;
		hasIsChuong = builder.hasIsChuong;
		newChuong = builder.newChuong;
		hasNewChuong = builder.hasNewChuong;
		winMoney = builder.winMoney;
		hasWinMoney = builder.hasWinMoney;
		cash = builder.cash;
		hasCash = builder.hasCash;
		result = builder.result;
		hasResult = builder.hasResult;
		resultRandom = builder.resultRandom;
		hasResultRandom = builder.hasResultRandom;
		resultPre = builder.resultPre;
		hasResultPre = builder.hasResultPre;
		orderList = builder.orderList;
		chuongCard = builder.chuongCard;
	}

	/**
	 * These getters return stored values directly. The two Vector getters hand out the shared list
	 * itself, so changes made through them alter this message.
	 */
	public boolean getCode() { return code; }
	public String getMessage() { return message; }
	public boolean hasMessage() { return hasMessage; }
	public int getMatchId() { return matchId; }
	public boolean hasMatchId() { return hasMatchId; }
	public int getBeginId() { return beginId; }
	public boolean hasBeginId() { return hasBeginId; }
	public int getMatchNum() { return matchNum; }
	public boolean hasMatchNum() { return hasMatchNum; }
	public String getCard() { return card; }
	public boolean hasCard() { return hasCard; }
	public long getPotMoney() { return potMoney; }
	public boolean hasPotMoney() { return hasPotMoney; }
	public long getMinBet() { return minBet; }
	public boolean hasMinBet() { return hasMinBet; }
	public long getMaxBet() { return maxBet; }
	public boolean hasMaxBet() { return hasMaxBet; }
	public int getTimeCount() { return timeCount; }
	public boolean hasTimeCount() { return hasTimeCount; }
	public boolean getIsChuong() { return isChuong; }
	public boolean hasIsChuong() { return hasIsChuong; }
	public int getNewChuong() { return newChuong; }
	public boolean hasNewChuong() { return hasNewChuong; }
	public long getWinMoney() { return winMoney; }
	public boolean hasWinMoney() { return hasWinMoney; }
	public long getCash() { return cash; }
	public boolean hasCash() { return hasCash; }
	public int getResult() { return result; }
	public boolean hasResult() { return hasResult; }
	public int getResultRandom() { return resultRandom; }
	public boolean hasResultRandom() { return hasResultRandom; }
	public int getResultPre() { return resultPre; }
	public boolean hasResultPre() { return hasResultPre; }
	public Vector getOrderList() { return orderList; }
	public Vector getChuongCard() { return chuongCard; }

	/**
	 * Optional fields appear only when their has flag is set, while code and both lists always
	 * appear. For example, code true with only matchId 5 set gives the class name followed by
	 * "(code = true   matchId = 5   orderList = []   chuongCard = []   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += getClass().getName() + "(";
		retValue += "code = " + code + "   ";
		if (hasMessage) {
			retValue += "message = " + message + "   ";
		}
		if (hasMatchId) {
			retValue += "matchId = " + matchId + "   ";
		}
		if (hasBeginId) {
			retValue += "beginId = " + beginId + "   ";
		}
		if (hasMatchNum) {
			retValue += "matchNum = " + matchNum + "   ";
		}
		if (hasCard) {
			retValue += "card = " + card + "   ";
		}
		if (hasPotMoney) {
			retValue += "potMoney = " + potMoney + "   ";
		}
		if (hasMinBet) {
			retValue += "minBet = " + minBet + "   ";
		}
		if (hasMaxBet) {
			retValue += "maxBet = " + maxBet + "   ";
		}
		if (hasTimeCount) {
			retValue += "timeCount = " + timeCount + "   ";
		}
		if (hasIsChuong) {
			retValue += "isChuong = " + isChuong + "   ";
		}
		if (hasNewChuong) {
			retValue += "newChuong = " + newChuong + "   ";
		}
		if (hasWinMoney) {
			retValue += "winMoney = " + winMoney + "   ";
		}
		if (hasCash) {
			retValue += "cash = " + cash + "   ";
		}
		if (hasResult) {
			retValue += "result = " + result + "   ";
		}
		if (hasResultRandom) {
			retValue += "resultRandom = " + resultRandom + "   ";
		}
		if (hasResultPre) {
			retValue += "resultPre = " + resultPre + "   ";
		}
		retValue += "orderList = " + orderList + "   ";
		retValue += "chuongCard = " + chuongCard + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * The size is the sum of the per-field encoded sizes under the same conditions writeFields
	 * uses. This method mirrors writeFields field for field, so a field added to one needs the
	 * identical condition and type in the other, or the reported size will not match the bytes
	 * written.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
		if (hasMessage) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}
		if (hasMatchId) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);
		}
		if (hasBeginId) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberBeginId, beginId);
		}
		if (hasMatchNum) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberMatchNum, matchNum);
		}
		if (hasCard) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeStringSize(fieldNumberCard, card);
		}
		if (hasPotMoney) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeLongSize(fieldNumberPotMoney, potMoney);
		}
		if (hasMinBet) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeLongSize(fieldNumberMinBet, minBet);
		}
		if (hasMaxBet) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeLongSize(fieldNumberMaxBet, maxBet);
		}
		if (hasTimeCount) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberTimeCount, timeCount);
		}
		if (hasIsChuong) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeBooleanSize(fieldNumberIsChuong, isChuong);
		}
		if (hasNewChuong) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberNewChuong, newChuong);
		}
		if (hasWinMoney) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeLongSize(fieldNumberWinMoney, winMoney);
		}
		if (hasCash) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeLongSize(fieldNumberCash, cash);
		}
		if (hasResult) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberResult, result);
		}
		if (hasResultRandom) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberResultRandom, resultRandom);
		}
		if (hasResultPre) {
			totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeIntSize(fieldNumberResultPre, resultPre);
		}
		// The type code passed here must be the same as the one passed to writeList for this tag,
		// so that the counted size matches what is emitted. The list counts even when empty.
		totalSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeListSize(fieldNumberOrderList, 2, orderList);
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * The chuongCard list is sized separately here, using the same type code that writeFields
	 * passes for tag 19.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		messageSize += net.jarlehansen.protobuf.javame.ComputeSizeUtil.computeListSize(fieldNumberChuongCard, 8, chuongCard);
		return messageSize;
	}

	/**
	 * Fields are emitted in ascending tag order. Code is written unconditionally because the
	 * constructor guarantees it is set.
	 */
	public void writeFields(final net.jarlehansen.protobuf.javame.output.OutputWriter writer) throws IOException {
		writer.writeBoolean(fieldNumberCode, code);
		if (hasMessage) {
			writer.writeString(fieldNumberMessage, message);
		}
		if (hasMatchId) {
			writer.writeInt(fieldNumberMatchId, matchId);
		}
		if (hasBeginId) {
			writer.writeInt(fieldNumberBeginId, beginId);
		}
		if (hasMatchNum) {
			writer.writeInt(fieldNumberMatchNum, matchNum);
		}
		if (hasCard) {
			writer.writeString(fieldNumberCard, card);
		}
		if (hasPotMoney) {
			writer.writeLong(fieldNumberPotMoney, potMoney);
		}
		if (hasMinBet) {
			writer.writeLong(fieldNumberMinBet, minBet);
		}
		if (hasMaxBet) {
			writer.writeLong(fieldNumberMaxBet, maxBet);
		}
		if (hasTimeCount) {
			writer.writeInt(fieldNumberTimeCount, timeCount);
		}
		if (hasIsChuong) {
			writer.writeBoolean(fieldNumberIsChuong, isChuong);
		}
		if (hasNewChuong) {
			writer.writeInt(fieldNumberNewChuong, newChuong);
		}
		if (hasWinMoney) {
			writer.writeLong(fieldNumberWinMoney, winMoney);
		}
		if (hasCash) {
			writer.writeLong(fieldNumberCash, cash);
		}
		if (hasResult) {
			writer.writeInt(fieldNumberResult, result);
		}
		if (hasResultRandom) {
			writer.writeInt(fieldNumberResultRandom, resultRandom);
		}
		if (hasResultPre) {
			writer.writeInt(fieldNumberResultPre, resultPre);
		}
		// Both lists are written on every call, whatever the builder's has flags held, because
		// those flags are not carried into the message.
		writer.writeList(fieldNumberOrderList, 2, orderList);
		writer.writeList(fieldNumberChuongCard, 8, chuongCard);
	}

	/**
	 * The loop reads a tag number, lets populateBuilderWithField consume its value, and stops once
	 * the reader reports a number of zero or below. A tag that appears twice overwrites a scalar,
	 * so the last value wins, but appends to a list. The final build() throws if tag 1 never
	 * arrived.
	 */
	static BINGetPokerResponse parseFields(final net.jarlehansen.protobuf.javame.input.InputReader reader) throws IOException {
		int length = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		while (length > 0) {
			// For a tag this class does not know, the reader is asked to deal with the pending
			// field's content before the next tag number is read.
			if (!populateBuilderWithField(reader, builder, length)) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			length = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(final net.jarlehansen.protobuf.javame.input.InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * The method returns true when the tag matched a case and its value was read into the builder.
	 * It returns false for any other number, leaving that field's content for the caller to
	 * handle. The nested parse loop below relies on this return value to know when to stop.
	 */
	static boolean populateBuilderWithField(final net.jarlehansen.protobuf.javame.input.InputReader reader, final Builder builder, final int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
		case fieldNumberCode: {
			builder.setCode(reader.readBoolean(fieldNumber));
			break;
		}
		case fieldNumberMessage: {
			builder.setMessage(reader.readString(fieldNumber));
			break;
		}
		case fieldNumberMatchId: {
			builder.setMatchId(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberBeginId: {
			builder.setBeginId(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberMatchNum: {
			builder.setMatchNum(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberCard: {
			builder.setCard(reader.readString(fieldNumber));
			break;
		}
		case fieldNumberPotMoney: {
			builder.setPotMoney(reader.readLong(fieldNumber));
			break;
		}
		case fieldNumberMinBet: {
			builder.setMinBet(reader.readLong(fieldNumber));
			break;
		}
		case fieldNumberMaxBet: {
			builder.setMaxBet(reader.readLong(fieldNumber));
			break;
		}
		case fieldNumberTimeCount: {
			builder.setTimeCount(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberIsChuong: {
			builder.setIsChuong(reader.readBoolean(fieldNumber));
			break;
		}
		case fieldNumberNewChuong: {
			builder.setNewChuong(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberWinMoney: {
			builder.setWinMoney(reader.readLong(fieldNumber));
			break;
		}
		case fieldNumberCash: {
			builder.setCash(reader.readLong(fieldNumber));
			break;
		}
		case fieldNumberResult: {
			builder.setResult(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberResultRandom: {
			builder.setResultRandom(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberResultPre: {
			builder.setResultPre(reader.readInt(fieldNumber));
			break;
		}
		// Each occurrence of tag 18 carries one int, which is appended in arrival order. For
		// example, three such tags with values 4, 1 and 7 give the list [4, 1, 7].
		case fieldNumberOrderList: {
			builder.addElementOrderList(reader.readInt(fieldNumber));
			break;
		}
		case fieldNumberChuongCard: {
			// The reader returns the nested entries for this tag as raw byte arrays. Each array is
			// decoded on its own below.
			Vector vcChuongCard = reader.readMessages(fieldNumberChuongCard);
			for (int i = 0; i < vcChuongCard.size(); i++) {
				byte[] eachBinData = (byte[])(byte[])vcChuongCard.elementAt(i);

				BINChuongCard.Builder builderChuongCard = BINChuongCard.newBuilder();
				// Each nested entry gets a fresh reader over its own bytes, using the same static
				// handler as the outer parse.
				net.jarlehansen.protobuf.javame.input.InputReader innerInputReader = new net.jarlehansen.protobuf.javame.input.InputReader(eachBinData, unknownTagHandler);
				int nestedFieldChuongCard;
				boolean boolChuongCard = true;
				// This loop keeps reading tags from the inner reader for as long as
				// BINChuongCard.populateBuilderWithField reports that it handled one. The first
				// false ends that entry.
				while (boolChuongCard) {
					nestedFieldChuongCard = getNextFieldNumber(innerInputReader);
					boolChuongCard = BINChuongCard.populateBuilderWithField(innerInputReader, builderChuongCard, nestedFieldChuongCard);
				}
				// The BINChuongCard build() runs here, so any exception it raises stops the whole
				// outer parse.
				builder.addElementChuongCard(builderChuongCard.build());
			}
			break;
		}
		// Returning false here sends the unknown tag back to parseFields for handling.
		default: {
			fieldFound = false;
		}
		}
		return fieldFound;
	}

	/**
	 * This setter is not synchronized. It changes the handler for every parse started afterwards,
	 * in any thread.
	 */
	public static void setUnknownTagHandler(final net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler unknownTagHandler) {
		BINGetPokerResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * The whole array is treated as one message, so the parse ends when the reader reports the end
	 * of the tags.
	 */
	public static BINGetPokerResponse parseFrom(final byte[] data) throws IOException {
		return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(data, unknownTagHandler));
	}

	/**
	 * The stream is read as a single message, so it should contain only this message's bytes.
	 */
	public static BINGetPokerResponse parseFrom(final java.io.InputStream inputStream) throws IOException {
		return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * A size prefix is read first, then the stream is wrapped so that reading stops after that
	 * many bytes. This allows several length-prefixed messages to be read in a row from one
	 * stream.
	 */
	public static BINGetPokerResponse parseDelimitedFrom(final java.io.InputStream inputStream) throws IOException {
		final int limit = net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new net.jarlehansen.protobuf.javame.input.InputReader(new net.jarlehansen.protobuf.javame.input.DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * The Builder is mutable and reusable, and each setter returns this so calls can be chained.
	 * Calling build() again creates a new message, but that message shares the same two list
	 * Vectors with the earlier one.
	 */
	public static class Builder {
		private boolean code;
		/**
		 * This flag is what the message constructor checks. Only setCode sets it, and nothing in
		 * the builder clears it.
		 */
		private boolean hasCode = false;
		private String message;
		private boolean hasMessage = false;
		private int matchId;
		private boolean hasMatchId = false;
		private int beginId;
		private boolean hasBeginId = false;
		private int matchNum;
		private boolean hasMatchNum = false;
		private String card;
		private boolean hasCard = false;
		private long potMoney;
		private boolean hasPotMoney = false;
		private long minBet;
		private boolean hasMinBet = false;
		private long maxBet;
		private boolean hasMaxBet = false;
		private int timeCount;
		private boolean hasTimeCount = false;
		private boolean isChuong;
		private boolean hasIsChuong = false;
		private int newChuong;
		private boolean hasNewChuong = false;
		private long winMoney;
		private boolean hasWinMoney = false;
		private long cash;
		private boolean hasCash = false;
		private int result;
		private boolean hasResult = false;
		private int resultRandom;
		private boolean hasResultRandom = false;
		private int resultPre;
		private boolean hasResultPre = false;
		/**
		 * Each new builder starts with empty lists, so a message built without list calls writes
		 * and prints both lists as empty.
		 */
		private Vector orderList = new Vector();
		private boolean hasOrderList = false;
		private Vector chuongCard = new Vector();
		private boolean hasChuongCard = false;

		private Builder() { }

		public Builder setCode(final boolean code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}

		public Builder setMessage(final String message) {
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		public Builder setMatchId(final int matchId) {
			this.matchId = matchId;
			this.hasMatchId = true;
			return this;
		}

		public Builder setBeginId(final int beginId) {
			this.beginId = beginId;
			this.hasBeginId = true;
			return this;
		}

		public Builder setMatchNum(final int matchNum) {
			this.matchNum = matchNum;
			this.hasMatchNum = true;
			return this;
		}

		public Builder setCard(final String card) {
			this.card = card;
			this.hasCard = true;
			return this;
		}

		public Builder setPotMoney(final long potMoney) {
			this.potMoney = potMoney;
			this.hasPotMoney = true;
			return this;
		}

		public Builder setMinBet(final long minBet) {
			this.minBet = minBet;
			this.hasMinBet = true;
			return this;
		}

		public Builder setMaxBet(final long maxBet) {
			this.maxBet = maxBet;
			this.hasMaxBet = true;
			return this;
		}

		public Builder setTimeCount(final int timeCount) {
			this.timeCount = timeCount;
			this.hasTimeCount = true;
			return this;
		}

		public Builder setIsChuong(final boolean isChuong) {
			this.isChuong = isChuong;
			this.hasIsChuong = true;
			return this;
		}

		public Builder setNewChuong(final int newChuong) {
			this.newChuong = newChuong;
			this.hasNewChuong = true;
			return this;
		}

		public Builder setWinMoney(final long winMoney) {
			this.winMoney = winMoney;
			this.hasWinMoney = true;
			return this;
		}

		public Builder setCash(final long cash) {
			this.cash = cash;
			this.hasCash = true;
			return this;
		}

		public Builder setResult(final int result) {
			this.result = result;
			this.hasResult = true;
			return this;
		}

		public Builder setResultRandom(final int resultRandom) {
			this.resultRandom = resultRandom;
			this.hasResultRandom = true;
			return this;
		}

		public Builder setResultPre(final int resultPre) {
			this.resultPre = resultPre;
			this.hasResultPre = true;
			return this;
		}

		/**
		 * The caller's Vector is stored itself and replaces anything added before. Later changes
		 * the caller makes to it show up in this builder and in any message built from it.
		 */
		public Builder setOrderList(final Vector orderList) {
			if (!hasOrderList) {
				hasOrderList = true;
			}
			this.orderList = orderList;
			return this;
		}

		/**
		 * The int is boxed into an Integer before it is added, so the list holds Integer objects.
		 */
		public Builder addElementOrderList(final int element) {
			if (!hasOrderList) {
				hasOrderList = true;
			}
			this.orderList.addElement(new Integer(element));
			return this;
		}

		/**
		 * As with setOrderList, this discards earlier additions and keeps a reference to the
		 * caller's Vector.
		 */
		public Builder setChuongCard(final Vector chuongCard) {
			if (!hasChuongCard) {
				hasChuongCard = true;
			}
			this.chuongCard = chuongCard;
			return this;
		}

		public Builder addElementChuongCard(final BINChuongCard element) {
			if (!hasChuongCard) {
				hasChuongCard = true;
			}
			this.chuongCard.addElement(element);
			return this;
		}

		/**
		 * The builder's current state is checked and copied here. Scalars are copied by value, but
		 * the two Vectors are shared with this builder rather than copied.
		 */
		public BINGetPokerResponse build() {
			return new BINGetPokerResponse(this);
		}

	}

}
