/*
 * Carries a reply of twelve protobuf fields: a required boolean code (field 1) and eleven optional
 * fields numbered 2 to 12, mixing strings, integers and booleans. Builder keeps a value and a
 * presence flag per field; build copies both into the immutable message after checking that code
 * was set, so parsed input without field 1 throws. writeFields, computeSize and toString each
 * visit an optional field only when its flag is set, in ascending field number. The first two of
 * these must stay in step so that sizes match the bytes written. Parsing dispatches known numbers
 * to setters and skips the rest, using a handler shared by all parse methods.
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

public final class BINAnPhomResponse extends AbstractOutputWriter {
	/**
	 * Each setter stores its value and raises the matching flag. A raised flag is never cleared,
	 * and a second call only replaces the value.
	 */
	public static class Builder {
		private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasMatchID = false;
		private boolean hasUid = false;
		private boolean hasPreUid = false;
		private boolean hasCard = false;
		private boolean hasPhom = false;
		private boolean hasHaBai = false;
		private boolean hasMoney = false;
		private boolean hasCanU = false;
		private boolean hasSwapOne = false;
		private boolean hasSwapTwo = false;
		private boolean code;
		private String message;
		private int matchID;
		private int uid;
		private int preUid;
		private int card;
		private String phom;
		private boolean haBai;
		private int money;
		private boolean canU;
		private int swapOne;
		private int swapTwo;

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

		public Builder setPreUid(int preUid) {
			this.preUid = preUid;
			hasPreUid = true;
			return this;
		}

		public Builder setCard(int card) {
			this.card = card;
			hasCard = true;
			return this;
		}

		public Builder setPhom(String phom) {
			this.phom = phom;
			hasPhom = true;
			return this;
		}

		public Builder setHaBai(boolean haBai) {
			this.haBai = haBai;
			hasHaBai = true;
			return this;
		}

		/**
		 * money is a plain int; zero or a negative amount is still written once flagged.
		 */
		public Builder setMoney(int money) {
			this.money = money;
			hasMoney = true;
			return this;
		}

		public Builder setCanU(boolean canU) {
			this.canU = canU;
			hasCanU = true;
			return this;
		}

		public Builder setSwapOne(int swapOne) {
			this.swapOne = swapOne;
			hasSwapOne = true;
			return this;
		}

		public Builder setSwapTwo(int swapTwo) {
			this.swapTwo = swapTwo;
			hasSwapTwo = true;
			return this;
		}

		public BINAnPhomResponse build() {
			return new BINAnPhomResponse(this);
		}
	}

	/**
	 * Each optional value sits beside its own flag, because the value alone cannot tell an absent
	 * field from zero, false or null, the defaults left when its setter was never called.
	 */
	private final boolean code;
	private final String message;
	private final boolean hasMessage;
	private final int matchID;
	private final boolean hasMatchID;
	private final int uid;
	private final boolean hasUid;
	private final int preUid;
	private final boolean hasPreUid;
	private final int card;
	private final boolean hasCard;
	private final String phom;
	private final boolean hasPhom;
	private final boolean haBai;
	private final boolean hasHaBai;
	private final int money;
	private final boolean hasMoney;
	private final boolean canU;
	private final boolean hasCanU;
	private final int swapOne;
	private final boolean hasSwapOne;
	private final int swapTwo;
	private final boolean hasSwapTwo;

	public static Builder newBuilder() {
		return new Builder();
	}

	private BINAnPhomResponse(Builder builder) {
		// Only code is checked. Every other field may be missing, and its getter then returns 0,
		// false or null.
		if (builder.hasCode == false) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  code:" + builder.hasCode);
		}
		code = builder.code;
		message = builder.message;
		hasMessage = builder.hasMessage;
		matchID = builder.matchID;
		hasMatchID = builder.hasMatchID;
		uid = builder.uid;
		hasUid = builder.hasUid;
		preUid = builder.preUid;
		hasPreUid = builder.hasPreUid;
		card = builder.card;
		hasCard = builder.hasCard;
		phom = builder.phom;
		hasPhom = builder.hasPhom;
		haBai = builder.haBai;
		hasHaBai = builder.hasHaBai;
		money = builder.money;
		hasMoney = builder.hasMoney;
		canU = builder.canU;
		hasCanU = builder.hasCanU;
		swapOne = builder.swapOne;
		hasSwapOne = builder.hasSwapOne;
		swapTwo = builder.swapTwo;
		hasSwapTwo = builder.hasSwapTwo;
	}

	public boolean getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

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

	public int getPreUid() {
		return preUid;
	}

	public boolean hasPreUid() {
		return hasPreUid;
	}

	public int getCard() {
		return card;
	}

	public boolean hasCard() {
		return hasCard;
	}

	public String getPhom() {
		return phom;
	}

	public boolean hasPhom() {
		return hasPhom;
	}

	public boolean getHaBai() {
		return haBai;
	}

	/**
	 * Check this before getHaBai, which returns false both when set false and when absent.
	 */
	public boolean hasHaBai() {
		return hasHaBai;
	}

	public int getMoney() {
		return money;
	}

	public boolean hasMoney() {
		return hasMoney;
	}

	public boolean getCanU() {
		return canU;
	}

	public boolean hasCanU() {
		return hasCanU;
	}

	public int getSwapOne() {
		return swapOne;
	}

	public boolean hasSwapOne() {
		return hasSwapOne;
	}

	public int getSwapTwo() {
		return swapTwo;
	}

	public boolean hasSwapTwo() {
		return hasSwapTwo;
	}

	/**
	 * Prints code every time and each other field only when flagged, so an unset int does not show
	 * as 0. For example, code true with money 50 gives the class name followed by code = true and
	 * money = 50.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (this.hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		if (this.hasMatchID) {
			retValue += "matchID = " + this.matchID + "   ";
		}
		if (this.hasUid) {
			retValue += "uid = " + this.uid + "   ";
		}
		if (this.hasPreUid) {
			retValue += "preUid = " + this.preUid + "   ";
		}
		if (this.hasCard) {
			retValue += "card = " + this.card + "   ";
		}
		if (this.hasPhom) {
			retValue += "phom = " + this.phom + "   ";
		}
		if (this.hasHaBai) {
			retValue += "haBai = " + this.haBai + "   ";
		}
		if (this.hasMoney) {
			retValue += "money = " + this.money + "   ";
		}
		if (this.hasCanU) {
			retValue += "canU = " + this.canU + "   ";
		}
		if (this.hasSwapOne) {
			retValue += "swapOne = " + this.swapOne + "   ";
		}
		if (this.hasSwapTwo) {
			retValue += "swapTwo = " + this.swapTwo + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * All field numbers here are below 16, so every tag takes one byte. For code true, matchID 7
	 * and canU false the total is 2 + 2 + 2 = 6 bytes.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeBooleanSize(1, code);
		// Each branch must mirror the one in writeFields, with the same field number and type, or
		// the size will differ from the bytes written.
		if (this.hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(2, this.message);
		}
		if (this.hasMatchID) {
			totalSize += ComputeSizeUtil.computeIntSize(3, this.matchID);
		}
		if (this.hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(4, this.uid);
		}
		if (this.hasPreUid) {
			totalSize += ComputeSizeUtil.computeIntSize(5, this.preUid);
		}
		if (this.hasCard) {
			totalSize += ComputeSizeUtil.computeIntSize(6, this.card);
		}
		if (this.hasPhom) {
			totalSize += ComputeSizeUtil.computeStringSize(7, this.phom);
		}
		if (this.hasHaBai) {
			totalSize += ComputeSizeUtil.computeBooleanSize(8, this.haBai);
		}
		if (this.hasMoney) {
			totalSize += ComputeSizeUtil.computeIntSize(9, this.money);
		}
		if (this.hasCanU) {
			totalSize += ComputeSizeUtil.computeBooleanSize(10, this.canU);
		}
		if (this.hasSwapOne) {
			totalSize += ComputeSizeUtil.computeIntSize(11, this.swapOne);
		}
		if (this.hasSwapTwo) {
			totalSize += ComputeSizeUtil.computeIntSize(12, this.swapTwo);
		}
		// Adds zero, as the method below reports no nested content.
		totalSize += this.computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * Compute size of all nested fields of this message (including groups and nested messages), DOES NOT INCLUDE SIZE OF THIS
	 * MESSAGE
	 */
	private int computeNestedMessageSize() {
		// No field here is a nested message or group.
		int nestedMessageSize = 0;
		return nestedMessageSize;
	}

	/**
	 * Writes code unconditionally, since the constructor guaranteed it was set, then each flagged
	 * field by ascending number.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeBoolean(1, code);
		if (this.hasMessage) {
			writer.writeString(2, this.message);
		}
		if (this.hasMatchID) {
			writer.writeInt(3, this.matchID);
		}
		if (this.hasUid) {
			writer.writeInt(4, this.uid);
		}
		if (this.hasPreUid) {
			writer.writeInt(5, this.preUid);
		}
		if (this.hasCard) {
			writer.writeInt(6, this.card);
		}
		if (this.hasPhom) {
			writer.writeString(7, this.phom);
		}
		if (this.hasHaBai) {
			writer.writeBoolean(8, this.haBai);
		}
		if (this.hasMoney) {
			writer.writeInt(9, this.money);
		}
		if (this.hasCanU) {
			writer.writeBoolean(10, this.canU);
		}
		if (this.hasSwapOne) {
			writer.writeInt(11, this.swapOne);
		}
		if (this.hasSwapTwo) {
			writer.writeInt(12, this.swapTwo);
		}
	}

	/**
	 * These numbers drive the switch in populateBuilderWithField, while writeFields and
	 * computeSize use literal numbers. Changing one side without the other breaks round trips.
	 */
	private final static int fieldNumberCode = 1;
	private final static int fieldNumberMessage = 2;
	private final static int fieldNumberMatchID = 3;
	private final static int fieldNumberUid = 4;
	private final static int fieldNumberPreUid = 5;
	private final static int fieldNumberCard = 6;
	private final static int fieldNumberPhom = 7;
	private final static int fieldNumberHaBai = 8;
	private final static int fieldNumberMoney = 9;
	private final static int fieldNumberCanU = 10;
	private final static int fieldNumberSwapOne = 11;
	private final static int fieldNumberSwapTwo = 12;

	/**
	 * Reads fields until the input ends, skipping unknown ones, and builds the message.
	 */
	static BINAnPhomResponse parseFields(InputReader reader) throws IOException {
		// Reads the first tag before the loop. If that number is not positive, build runs on an
		// empty builder and throws for the missing code.
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINAnPhomResponse.newBuilder();
		while (nextFieldNumber > 0) {
			// False means the number had no case, so the reader must consume that field's content
			// to reach the next tag.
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
		// Starts true; only the default case clears it.
		boolean fieldFound = true; // be optimistic
		switch (fieldNumber) {
		case fieldNumberCode:
			// Fields may arrive in any order, and a number seen twice keeps the last value read.
			builder.setCode(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(reader.readString(fieldNumber));
			break;
		case fieldNumberMatchID:
			builder.setMatchID(reader.readInt(fieldNumber));
			break;
		case fieldNumberUid:
			builder.setUid(reader.readInt(fieldNumber));
			break;
		case fieldNumberPreUid:
			builder.setPreUid(reader.readInt(fieldNumber));
			break;
		case fieldNumberCard:
			builder.setCard(reader.readInt(fieldNumber));
			break;
		case fieldNumberPhom:
			builder.setPhom(reader.readString(fieldNumber));
			break;
		case fieldNumberHaBai:
			builder.setHaBai(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMoney:
			builder.setMoney(reader.readInt(fieldNumber));
			break;
		case fieldNumberCanU:
			builder.setCanU(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberSwapOne:
			builder.setSwapOne(reader.readInt(fieldNumber));
			break;
		case fieldNumberSwapTwo:
			builder.setSwapTwo(reader.readInt(fieldNumber));
			break;
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	/**
	 * Every InputReader below is given the handler that is current when it is made.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Changes handling for all later parses of this class, from any caller, since the field is
	 * static.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINAnPhomResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Parses a complete buffer; the loop ends when the reader reports no further positive field
	 * number.
	 */
	public static BINAnPhomResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Consumes fields until the reader signals the end, so the whole stream is taken as one
	 * message.
	 */
	public static BINAnPhomResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads a length prefix, then wraps the stream so parsing stops after that many bytes, leaving
	 * any following message in place.
	 */
	public static BINAnPhomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, limit);
		return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
	}
}
