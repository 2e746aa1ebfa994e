/*
 * Defines a protobuf-style turn request message with a required match id, optional scalar, string
 * and flag fields, and one optional embedded BINChessPiece. Values go into the mutable Builder,
 * and build() checks the required field before copying them into an immutable instance.
 * computeSize and writeFields serialize only the fields whose has-flags are set, and they must
 * agree byte for byte. The static parse methods read field numbers from an InputReader, fill a
 * Builder through populateBuilderWithField, skip unrecognised tags and finish with build(). All
 * parse entry points share one static unknown-tag handler.
 */
package allinone.network.data.bin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class BINTurnRequest extends AbstractOutputWriter {

	/**
	 * The parse switch uses these constants, but computeSize and writeFields use the literal
	 * numbers 1 to 13, so the two sets must be kept equal by hand.
	 */
	private static final int fieldNumberMatchId = 1;
	private static final int fieldNumberCard = 2;
	private static final int fieldNumberIsGiveUp = 3;
	private static final int fieldNumberIsShow = 4;
	private static final int fieldNumberIsApprove = 5;
	private static final int fieldNumberAction = 6;
	private static final int fieldNumberBetMoney = 7;
	private static final int fieldNumberChessPiece = 8;
	private static final int fieldNumberIsSamCall = 9;
	private static final int fieldNumberChi1 = 10;
	private static final int fieldNumberChi2 = 11;
	private static final int fieldNumberChi3 = 12;
	private static final int fieldNumberUid = 13;
	/**
	 * This static field is shared by every parse entry point and by the readers made for nested
	 * chess pieces, so replacing it through setUnknownTagHandler changes all later parses in the
	 * process.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	private final int matchId;
	private final String card;
	/**
	 * Each optional value is paired with a has-flag, and its getter returns the stored value
	 * whether set or not (0, false or null), so callers should test the flag first.
	 */
	private final boolean hasCard;
	private final boolean isGiveUp;
	private final boolean hasIsGiveUp;
	private final boolean isShow;
	private final boolean hasIsShow;
	private final boolean isApprove;
	private final boolean hasIsApprove;
	private final int action;
	private final boolean hasAction;
	private final long betMoney;
	private final boolean hasBetMoney;
	private final BINChessPiece chessPiece;
	private final boolean hasChessPiece;
	private final boolean isSamCall;
	private final boolean hasIsSamCall;
	private final String chi1;
	private final boolean hasChi1;
	private final String chi2;
	private final boolean hasChi2;
	private final String chi3;
	private final boolean hasChi3;
	private final int uid;
	private final boolean hasUid;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * The same check runs on parsing, because parseFields ends in build(), so input that lacks
	 * field 1 throws UninitializedMessageException instead of returning a message.
	 */
	private BINTurnRequest(Builder builder) {
		if (!builder.hasMatchId) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " matchId:" + builder.hasMatchId);
		}
		matchId = builder.matchId;
		card = builder.card;
		hasCard = builder.hasCard;
		isGiveUp = builder.isGiveUp;
		hasIsGiveUp = builder.hasIsGiveUp;
		isShow = builder.isShow;
		hasIsShow = builder.hasIsShow;
		isApprove = builder.isApprove;
		hasIsApprove = builder.hasIsApprove;
		action = builder.action;
		hasAction = builder.hasAction;
		betMoney = builder.betMoney;
		hasBetMoney = builder.hasBetMoney;
		chessPiece = builder.chessPiece;
		hasChessPiece = builder.hasChessPiece;
		isSamCall = builder.isSamCall;
		hasIsSamCall = builder.hasIsSamCall;
		chi1 = builder.chi1;
		hasChi1 = builder.hasChi1;
		chi2 = builder.chi2;
		hasChi2 = builder.hasChi2;
		chi3 = builder.chi3;
		hasChi3 = builder.hasChi3;
		uid = builder.uid;
		hasUid = builder.hasUid;
	}

	public int getMatchId() {
		return matchId;
	}

	public String getCard() {
		return card;
	}

	public boolean hasCard() {
		return hasCard;
	}

	public boolean getIsGiveUp() {
		return isGiveUp;
	}

	public boolean hasIsGiveUp() {
		return hasIsGiveUp;
	}

	public boolean getIsShow() {
		return isShow;
	}

	public boolean hasIsShow() {
		return hasIsShow;
	}

	public boolean getIsApprove() {
		return isApprove;
	}

	public boolean hasIsApprove() {
		return hasIsApprove;
	}

	public int getAction() {
		return action;
	}

	public boolean hasAction() {
		return hasAction;
	}

	public long getBetMoney() {
		return betMoney;
	}

	public boolean hasBetMoney() {
		return hasBetMoney;
	}

	public BINChessPiece getChessPiece() {
		return chessPiece;
	}

	public boolean hasChessPiece() {
		return hasChessPiece;
	}

	public boolean getIsSamCall() {
		return isSamCall;
	}

	public boolean hasIsSamCall() {
		return hasIsSamCall;
	}

	public String getChi1() {
		return chi1;
	}

	public boolean hasChi1() {
		return hasChi1;
	}

	public String getChi2() {
		return chi2;
	}

	public boolean hasChi2() {
		return hasChi2;
	}

	public String getChi3() {
		return chi3;
	}

	public boolean hasChi3() {
		return hasChi3;
	}

	public int getUid() {
		return uid;
	}

	public boolean hasUid() {
		return hasUid;
	}

	/**
	 * With matchId 5 and only card "x" set, the result is
	 * "allinone.network.data.bin.BINTurnRequest(matchId = 5   card = x   )"; unset optional fields
	 * are left out entirely.
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "matchId = " + matchId + "   ";
		if (hasCard) {
			retValue += "card = " + card + "   ";
		}
		if (hasIsGiveUp) {
			retValue += "isGiveUp = " + isGiveUp + "   ";
		}
		if (hasIsShow) {
			retValue += "isShow = " + isShow + "   ";
		}
		if (hasIsApprove) {
			retValue += "isApprove = " + isApprove + "   ";
		}
		if (hasAction) {
			retValue += "action = " + action + "   ";
		}
		if (hasBetMoney) {
			retValue += "betMoney = " + betMoney + "   ";
		}
		if (hasChessPiece) {
			retValue += "chessPiece = " + chessPiece + "   ";
		}
		if (hasIsSamCall) {
			retValue += "isSamCall = " + isSamCall + "   ";
		}
		if (hasChi1) {
			retValue += "chi1 = " + chi1 + "   ";
		}
		if (hasChi2) {
			retValue += "chi2 = " + chi2 + "   ";
		}
		if (hasChi3) {
			retValue += "chi3 = " + chi3 + "   ";
		}
		if (hasUid) {
			retValue += "uid = " + uid + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * The result must equal the exact byte count that writeFields emits, tag plus value for each
	 * present field. The chess piece is added last through computeNestedMessageSize, which does
	 * not matter because a sum does not depend on order.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(1, matchId);
		if (hasCard) {
			totalSize += ComputeSizeUtil.computeStringSize(2, card);
		}
		if (hasIsGiveUp) {
			totalSize += ComputeSizeUtil.computeBooleanSize(3, isGiveUp);
		}
		if (hasIsShow) {
			totalSize += ComputeSizeUtil.computeBooleanSize(4, isShow);
		}
		if (hasIsApprove) {
			totalSize += ComputeSizeUtil.computeBooleanSize(5, isApprove);
		}
		if (hasAction) {
			totalSize += ComputeSizeUtil.computeIntSize(6, action);
		}
		if (hasBetMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(7, betMoney);
		}
		if (hasIsSamCall) {
			totalSize += ComputeSizeUtil.computeBooleanSize(9, isSamCall);
		}
		if (hasChi1) {
			totalSize += ComputeSizeUtil.computeStringSize(10, chi1);
		}
		if (hasChi2) {
			totalSize += ComputeSizeUtil.computeStringSize(11, chi2);
		}
		if (hasChi3) {
			totalSize += ComputeSizeUtil.computeStringSize(12, chi3);
		}
		if (hasUid) {
			totalSize += ComputeSizeUtil.computeIntSize(13, uid);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		if (hasChessPiece) {
			// The embedded message counts its tag, its length prefix and the payload size that
			// BINChessPiece reports.
			messageSize += ComputeSizeUtil.computeMessageSize(8, chessPiece.computeSize());
		}
		return messageSize;
	}

	/**
	 * Fields are written in ascending field-number order, and matchId is written unconditionally
	 * because the constructor guarantees it was set.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(1, matchId);
		if (hasCard) {
			writer.writeString(2, card);
		}
		if (hasIsGiveUp) {
			writer.writeBoolean(3, isGiveUp);
		}
		if (hasIsShow) {
			writer.writeBoolean(4, isShow);
		}
		if (hasIsApprove) {
			writer.writeBoolean(5, isApprove);
		}
		if (hasAction) {
			writer.writeInt(6, action);
		}
		if (hasBetMoney) {
			writer.writeLong(7, betMoney);
		}
		if (hasChessPiece) {
			// writeMessage emits the tag and a length prefix taken from computeSize, and the
			// nested fields follow inline, so that prefix must match the bytes
			// chessPiece.writeFields actually writes.
			writer.writeMessage(8, chessPiece.computeSize());
			chessPiece.writeFields(writer);
		}
		if (hasIsSamCall) {
			writer.writeBoolean(9, isSamCall);
		}
		if (hasChi1) {
			writer.writeString(10, chi1);
		}
		if (hasChi2) {
			writer.writeString(11, chi2);
		}
		if (hasChi3) {
			writer.writeString(12, chi3);
		}
		if (hasUid) {
			writer.writeInt(13, uid);
		}
	}

	/**
	 * The loop runs while the reader returns a positive field number and stops at zero or below. A
	 * field that appears twice is simply set again, so its last occurrence wins.
	 */
	static BINTurnRequest parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		while (nextFieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!fieldFound) {
				// The content of an unrecognised tag is consumed here so that the next
				// getNextFieldNumber call starts on a tag boundary.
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
		boolean fieldFound = true;
		switch (fieldNumber) {
		case fieldNumberMatchId:
			builder.setMatchId(reader.readInt(fieldNumber));
			break;
		case fieldNumberCard:
			builder.setCard(reader.readString(fieldNumber));
			break;
		case fieldNumberIsGiveUp:
			builder.setIsGiveUp(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberIsShow:
			builder.setIsShow(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberIsApprove:
			builder.setIsApprove(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberAction:
			builder.setAction(reader.readInt(fieldNumber));
			break;
		case fieldNumberBetMoney:
			builder.setBetMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberChessPiece:
			// Each element is the raw bytes of one embedded message, and each is decoded by its
			// own InputReader that shares the static handler.
			Vector vcChessPiece = reader.readMessages(8);
			for (int i = 0; i < vcChessPiece.size(); i++) {
				byte[] eachBinData = (byte[]) vcChessPiece.elementAt(i);
				BINChessPiece.Builder builderChessPiece = BINChessPiece.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				int nestedFieldChessPiece = 0;
				boolean boolChessPiece = true;
				// The inner loop ends at the first field number that
				// BINChessPiece.populateBuilderWithField reports as not found, including the
				// number returned at the end of the data. Unlike parseFields, it does not skip
				// that tag's content.
				while (boolChessPiece) {
					nestedFieldChessPiece = getNextFieldNumber(innerInputReader);
					boolChessPiece = BINChessPiece.populateBuilderWithField(innerInputReader, builderChessPiece, nestedFieldChessPiece);
				}
				// When the vector holds several pieces, each one calls setChessPiece, so only the
				// last one is kept.
				builder.setChessPiece(builderChessPiece.build());
			}
			break;
		case  fieldNumberIsSamCall:
			builder.setIsSamCall(reader.readBoolean(fieldNumber));
			break;
		case  fieldNumberChi1:
			builder.setChi1(reader.readString(fieldNumber));
			break;
		case  fieldNumberChi2:
			builder.setChi2(reader.readString(fieldNumber));
			break;
		case  fieldNumberChi3:
			builder.setChi3(reader.readString(fieldNumber));
			break;
		case  fieldNumberUid:
			builder.setUid(reader.readInt(fieldNumber));
			break;
		default:
			fieldFound = false;
		}
		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINTurnRequest.unknownTagHandler = unknownTagHandler;
	}

	public static BINTurnRequest parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINTurnRequest parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * A length prefix is read first, and the stream is then limited to that many bytes. With a
	 * prefix of 10, at most 10 bytes are parsed, and whatever follows is left in the stream for
	 * the next call.
	 */
	public static BINTurnRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Each setter also sets the matching has-flag, so a default value such as setIsGiveUp(false)
	 * or setAction(0) is still written to the wire.
	 */
	public static class Builder {

		private int matchId;
		private boolean hasMatchId = false;
		private String card;
		private boolean hasCard = false;
		private boolean isGiveUp;
		private boolean hasIsGiveUp = false;
		private boolean isShow;
		private boolean hasIsShow = false;
		private boolean isApprove;
		private boolean hasIsApprove = false;
		private int action;
		private boolean hasAction = false;
		private long betMoney;
		private boolean hasBetMoney = false;
		private BINChessPiece chessPiece;
		private boolean hasChessPiece = false;
		private boolean isSamCall;
		private boolean hasIsSamCall = false;
		private String chi1;
		private boolean hasChi1 = false;
		private String chi2;
		private boolean hasChi2 = false;
		private String chi3;
		private boolean hasChi3 = false;
		private int uid;
		private boolean hasUid = false;

		private Builder() {
		}

		public Builder setMatchId(int matchId) {
			this.matchId = matchId;
			this.hasMatchId = true;
			return this;
		}

		public Builder setCard(String card) {
			this.card = card;
			this.hasCard = true;
			return this;
		}

		public Builder setIsGiveUp(boolean isGiveUp) {
			this.isGiveUp = isGiveUp;
			this.hasIsGiveUp = true;
			return this;
		}

		public Builder setIsShow(boolean isShow) {
			this.isShow = isShow;
			this.hasIsShow = true;
			return this;
		}

		public Builder setIsApprove(boolean isApprove) {
			this.isApprove = isApprove;
			this.hasIsApprove = true;
			return this;
		}

		public Builder setAction(int action) {
			this.action = action;
			this.hasAction = true;
			return this;
		}

		public Builder setBetMoney(long betMoney) {
			this.betMoney = betMoney;
			this.hasBetMoney = true;
			return this;
		}

		public Builder setChessPiece(BINChessPiece chessPiece) {
			this.chessPiece = chessPiece;
			this.hasChessPiece = true;
			return this;
		}

		public Builder setIsSamCall(boolean isSamCall) {
			this.isSamCall = isSamCall;
			this.hasIsSamCall = true;
			return this;
		}

		public Builder setChi1(String chi1) {
			this.chi1 = chi1;
			this.hasChi1 = true;
			return this;
		}
		
		public Builder setChi2(String chi2) {
			this.chi2 = chi2;
			this.hasChi2 = true;
			return this;
		}

		public Builder setChi3(String chi3) {
			this.chi3 = chi3;
			this.hasChi3 = true;
			return this;
		}

		public Builder setUid(int uid) {
			this.uid = uid;
			this.hasUid = true;
			return this;
		}

		/**
		 * Every call creates a new instance holding the builder's current values; the strings and
		 * the chess piece are shared by reference, not duplicated.
		 */
		public BINTurnRequest build() {
			return new BINTurnRequest(this);
		}
	}
}
