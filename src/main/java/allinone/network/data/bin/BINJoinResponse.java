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

/**
 * This message uses field numbers 1 to 19. Field 1 (code) is required, fields 2 to 18 are optional
 * with one presence flag each, and field 19 is a repeated list of BINPlayer. The field numbers are
 * the tags on the wire, so changing one breaks decoding by any peer still using the old number.
 */
public final class BINJoinResponse extends AbstractOutputWriter {

	// Field numbers
	private static final int fieldNumberCode = 1;
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberMatchId = 3;
	private static final int fieldNumberIsViewer = 4;
	private static final int fieldNumberTurnId = 5;
	private static final int fieldNumberDeck = 6;
	private static final int fieldNumberPotMoney = 7;
	private static final int fieldNumberCards = 8;
	private static final int fieldNumberRemainTime = 9;
	private static final int fieldNumberTime = 10;
	private static final int fieldNumberIsInvite = 11;
	private static final int fieldNumberZoneId = 12;
	private static final int fieldNumberMatchNum = 13;
	private static final int fieldNumberMinBet = 14;
	private static final int fieldNumberRoomName = 15;
	private static final int fieldNumberTotalTime = 16;
	private static final int fieldNumberCapacity = 17;
	private static final int fieldNumberChuongId = 18;
	private static final int fieldNumberPlayerList = 19;

	// Default UnknownTagHandler
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	// Fields
	// required
	private final boolean code;
	// optional
	private final String message;
	private final boolean hasMessage;
	// optional
	private final int matchId;
	private final boolean hasMatchId;
	// optional
	private final boolean isViewer;
	private final boolean hasIsViewer;
	// optional
	private final int turnId;
	private final boolean hasTurnId;
	// optional
	private final int deck;
	private final boolean hasDeck;
	// optional
	private final long potMoney;
	private final boolean hasPotMoney;
	// optional
	private final String cards;
	private final boolean hasCards;
	// optional
	private final int remainTime;
	private final boolean hasRemainTime;
	// optional
	private final int time;
	private final boolean hasTime;
	// optional
	private final boolean isInvite;
	private final boolean hasIsInvite;
	// optional
	private final int zoneId;
	private final boolean hasZoneId;
	// optional
	private final int matchNum;
	private final boolean hasMatchNum;
	// optional
	private final int minBet;
	private final boolean hasMinBet;
	// optional
	private final String roomName;
	private final boolean hasRoomName;
	// optional
	private final int totalTime;
	private final boolean hasTotalTime;
	// optional
	private final int capacity;
	private final boolean hasCapacity;
	// optional
	private final int chuongId;
	private final boolean hasChuongId;
	// repeated
	private final Vector playerList;

	/**
	 * Create a new Builder object for BINJoinResponse
	 *
	 * @return A new Builder object
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	private BINJoinResponse(Builder builder) {
		// Only code is checked. Any combination of optional fields, including none, is accepted.
		if (!builder.hasCode) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}
		this.code = builder.code;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
		this.matchId = builder.matchId;
		this.hasMatchId = builder.hasMatchId;
		this.isViewer = builder.isViewer;
		this.hasIsViewer = builder.hasIsViewer;
		this.turnId = builder.turnId;
		this.hasTurnId = builder.hasTurnId;
		this.deck = builder.deck;
		this.hasDeck = builder.hasDeck;
		this.potMoney = builder.potMoney;
		this.hasPotMoney = builder.hasPotMoney;
		this.cards = builder.cards;
		this.hasCards = builder.hasCards;
		this.remainTime = builder.remainTime;
		this.hasRemainTime = builder.hasRemainTime;
		this.time = builder.time;
		this.hasTime = builder.hasTime;
		this.isInvite = builder.isInvite;
		this.hasIsInvite = builder.hasIsInvite;
		this.zoneId = builder.zoneId;
		this.hasZoneId = builder.hasZoneId;
		this.matchNum = builder.matchNum;
		this.hasMatchNum = builder.hasMatchNum;
		this.minBet = builder.minBet;
		this.hasMinBet = builder.hasMinBet;
		this.roomName = builder.roomName;
		this.hasRoomName = builder.hasRoomName;
		this.totalTime = builder.totalTime;
		this.hasTotalTime = builder.hasTotalTime;
		this.capacity = builder.capacity;
		this.hasCapacity = builder.hasCapacity;
		this.chuongId = builder.chuongId;
		this.hasChuongId = builder.hasChuongId;
		// The builder's Vector is shared, not copied. Elements added through the same builder
		// after build() also appear in this message, and in every other message built from that
		// builder.
		this.playerList = builder.playerList;
	}

	/**
	 * required 1: code
	 *
	 * @return code
	 */
	public boolean getCode() {
		return code;
	}

	/**
	 * optional 2: message
	 *
	 * @return the value for message
	 */
	public String getMessage() {
		// This is null when the field was not set; use hasMessage to tell absence apart from a
		// received value.
		return message;
	}

	/**
	 * Check presence of field (optional 2: message)
	 *
	 * @return true message field is present
	 */
	public boolean hasMessage() {
		return hasMessage;
	}

	/**
	 * optional 3: matchId
	 *
	 * @return the value for matchId
	 */
	public int getMatchId() {
		// This is 0 when the field is unset. A received 0 and an absent field read the same here,
		// and only hasMatchId separates them.
		return matchId;
	}

	/**
	 * Check presence of field (optional 3: matchId)
	 *
	 * @return true matchId field is present
	 */
	public boolean hasMatchId() {
		return hasMatchId;
	}

	/**
	 * optional 4: isViewer
	 *
	 * @return the value for isViewer
	 */
	public boolean getIsViewer() {
		return isViewer;
	}

	/**
	 * Check presence of field (optional 4: isViewer)
	 *
	 * @return true isViewer field is present
	 */
	public boolean hasIsViewer() {
		return hasIsViewer;
	}

	/**
	 * optional 5: turnId
	 *
	 * @return the value for turnId
	 */
	public int getTurnId() {
		return turnId;
	}

	/**
	 * Check presence of field (optional 5: turnId)
	 *
	 * @return true turnId field is present
	 */
	public boolean hasTurnId() {
		return hasTurnId;
	}

	/**
	 * optional 6: deck
	 *
	 * @return the value for deck
	 */
	public int getDeck() {
		return deck;
	}

	/**
	 * Check presence of field (optional 6: deck)
	 *
	 * @return true deck field is present
	 */
	public boolean hasDeck() {
		return hasDeck;
	}

	/**
	 * optional 7: potMoney
	 *
	 * @return the value for potMoney
	 */
	public long getPotMoney() {
		return potMoney;
	}

	/**
	 * Check presence of field (optional 7: potMoney)
	 *
	 * @return true potMoney field is present
	 */
	public boolean hasPotMoney() {
		return hasPotMoney;
	}

	/**
	 * optional 8: cards
	 *
	 * @return the value for cards
	 */
	public String getCards() {
		return cards;
	}

	/**
	 * Check presence of field (optional 8: cards)
	 *
	 * @return true cards field is present
	 */
	public boolean hasCards() {
		return hasCards;
	}

	/**
	 * optional 9: remainTime
	 *
	 * @return the value for remainTime
	 */
	public int getRemainTime() {
		return remainTime;
	}

	/**
	 * Check presence of field (optional 9: remainTime)
	 *
	 * @return true remainTime field is present
	 */
	public boolean hasRemainTime() {
		return hasRemainTime;
	}

	/**
	 * optional 10: time
	 *
	 * @return the value for time
	 */
	public int getTime() {
		return time;
	}

	/**
	 * Check presence of field (optional 10: time)
	 *
	 * @return true time field is present
	 */
	public boolean hasTime() {
		return hasTime;
	}

	/**
	 * optional 11: isInvite
	 *
	 * @return the value for isInvite
	 */
	public boolean getIsInvite() {
		return isInvite;
	}

	/**
	 * Check presence of field (optional 11: isInvite)
	 *
	 * @return true isInvite field is present
	 */
	public boolean hasIsInvite() {
		return hasIsInvite;
	}

	/**
	 * optional 12: zoneId
	 *
	 * @return the value for zoneId
	 */
	public int getZoneId() {
		return zoneId;
	}

	/**
	 * Check presence of field (optional 12: zoneId)
	 *
	 * @return true zoneId field is present
	 */
	public boolean hasZoneId() {
		return hasZoneId;
	}

	/**
	 * optional 13: matchNum
	 *
	 * @return the value for matchNum
	 */
	public int getMatchNum() {
		return matchNum;
	}

	/**
	 * Check presence of field (optional 13: matchNum)
	 *
	 * @return true matchNum field is present
	 */
	public boolean hasMatchNum() {
		return hasMatchNum;
	}

	/**
	 * optional 14: minBet
	 *
	 * @return the value for minBet
	 */
	public int getMinBet() {
		return minBet;
	}

	/**
	 * Check presence of field (optional 14: minBet)
	 *
	 * @return true minBet field is present
	 */
	public boolean hasMinBet() {
		return hasMinBet;
	}

	/**
	 * optional 15: roomName
	 *
	 * @return the value for roomName
	 */
	public String getRoomName() {
		return roomName;
	}

	/**
	 * Check presence of field (optional 15: roomName)
	 *
	 * @return true roomName field is present
	 */
	public boolean hasRoomName() {
		return hasRoomName;
	}

	/**
	 * optional 16: totalTime
	 *
	 * @return the value for totalTime
	 */
	public int getTotalTime() {
		return totalTime;
	}

	/**
	 * Check presence of field (optional 16: totalTime)
	 *
	 * @return true totalTime field is present
	 */
	public boolean hasTotalTime() {
		return hasTotalTime;
	}

	/**
	 * optional 17: capacity
	 *
	 * @return the value for capacity
	 */
	public int getCapacity() {
		return capacity;
	}

	/**
	 * Check presence of field (optional 17: capacity)
	 *
	 * @return true capacity field is present
	 */
	public boolean hasCapacity() {
		return hasCapacity;
	}

	/**
	 * optional 18: chuongId
	 *
	 * @return the value for chuongId
	 */
	public int getChuongId() {
		return chuongId;
	}

	/**
	 * Check presence of field (optional 18: chuongId)
	 *
	 * @return true chuongId field is present
	 */
	public boolean hasChuongId() {
		return hasChuongId;
	}

	/**
	 * repeated 19: playerList
	 *
	 * @return the value for playerList
	 */
	public Vector getPlayerList() {
		// This returns the stored Vector itself, so changing it changes what toString, computeSize
		// and writeFields see.
		return playerList;
	}

	/**
	 * Unset optional fields are left out, while code and playerList are always printed. For
	 * example, code true, matchId 7 and no players gives
	 * "allinone.network.data.bin.BINJoinResponse(code = true   matchId = 7   playerList = []   )".
	 */
	public String toString() {

		String retValue = "";

		retValue += this.getClass()
				.getName() + "(";
		retValue += "code = " + this.code + "   ";
		if (this.hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		if (this.hasMatchId) {
			retValue += "matchId = " + this.matchId + "   ";
		}
		if (this.hasIsViewer) {
			retValue += "isViewer = " + this.isViewer + "   ";
		}
		if (this.hasTurnId) {
			retValue += "turnId = " + this.turnId + "   ";
		}
		if (this.hasDeck) {
			retValue += "deck = " + this.deck + "   ";
		}
		if (this.hasPotMoney) {
			retValue += "potMoney = " + this.potMoney + "   ";
		}
		if (this.hasCards) {
			retValue += "cards = " + this.cards + "   ";
		}
		if (this.hasRemainTime) {
			retValue += "remainTime = " + this.remainTime + "   ";
		}
		if (this.hasTime) {
			retValue += "time = " + this.time + "   ";
		}
		if (this.hasIsInvite) {
			retValue += "isInvite = " + this.isInvite + "   ";
		}
		if (this.hasZoneId) {
			retValue += "zoneId = " + this.zoneId + "   ";
		}
		if (this.hasMatchNum) {
			retValue += "matchNum = " + this.matchNum + "   ";
		}
		if (this.hasMinBet) {
			retValue += "minBet = " + this.minBet + "   ";
		}
		if (this.hasRoomName) {
			retValue += "roomName = " + this.roomName + "   ";
		}
		if (this.hasTotalTime) {
			retValue += "totalTime = " + this.totalTime + "   ";
		}
		if (this.hasCapacity) {
			retValue += "capacity = " + this.capacity + "   ";
		}
		if (this.hasChuongId) {
			retValue += "chuongId = " + this.chuongId + "   ";
		}
		retValue += "playerList = " + this.playerList + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * This must count exactly the fields writeFields emits, under the same presence checks. A size
	 * prefix written from this value would otherwise not match the encoded bytes.
	 */
	public int computeSize() {

		int totalSize = 0;

		// required 1: code
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, this.code);

		// optional 2: message
		if (this.hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, this.message);
		}

		// optional 3: matchId
		if (this.hasMatchId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, this.matchId);
		}

		// optional 4: isViewer
		if (this.hasIsViewer) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsViewer, this.isViewer);
		}

		// optional 5: turnId
		if (this.hasTurnId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTurnId, this.turnId);
		}

		// optional 6: deck
		if (this.hasDeck) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDeck, this.deck);
		}

		// optional 7: potMoney
		if (this.hasPotMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberPotMoney, this.potMoney);
		}

		// optional 8: cards
		if (this.hasCards) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCards, this.cards);
		}

		// optional 9: remainTime
		if (this.hasRemainTime) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberRemainTime, this.remainTime);
		}

		// optional 10: time
		if (this.hasTime) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTime, this.time);
		}

		// optional 11: isInvite
		if (this.hasIsInvite) {
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsInvite, this.isInvite);
		}

		// optional 12: zoneId
		if (this.hasZoneId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberZoneId, this.zoneId);
		}

		// optional 13: matchNum
		if (this.hasMatchNum) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchNum, this.matchNum);
		}

		// optional 14: minBet
		if (this.hasMinBet) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMinBet, this.minBet);
		}

		// optional 15: roomName
		if (this.hasRoomName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberRoomName, this.roomName);
		}

		// optional 16: totalTime
		if (this.hasTotalTime) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTotalTime, this.totalTime);
		}

		// optional 17: capacity
		if (this.hasCapacity) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCapacity, this.capacity);
		}

		// optional 18: chuongId
		if (this.hasChuongId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberChuongId, this.chuongId);
		}

		// nested messages, from your current message
		totalSize += this.computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {

		int messageSize = 0;

		// repeated 19: playerList
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberPlayerList, 8, this.playerList);

		return messageSize;
	}

	/**
	 * code is written unconditionally because it is required. Optional fields are written only
	 * when their flag is set, so an optional set to 0 or false is still sent, while an unset one
	 * is not.
	 */
	public void writeFields(OutputWriter writer) throws IOException {

		// required 1: code
		writer.writeBoolean(fieldNumberCode, code);

		// optional 2: message
		if (this.hasMessage) {
			writer.writeString(fieldNumberMessage, message);
		}

		// optional 3: matchId
		if (this.hasMatchId) {
			writer.writeInt(fieldNumberMatchId, matchId);
		}

		// optional 4: isViewer
		if (this.hasIsViewer) {
			writer.writeBoolean(fieldNumberIsViewer, isViewer);
		}

		// optional 5: turnId
		if (this.hasTurnId) {
			writer.writeInt(fieldNumberTurnId, turnId);
		}

		// optional 6: deck
		if (this.hasDeck) {
			writer.writeInt(fieldNumberDeck, deck);
		}

		// optional 7: potMoney
		if (this.hasPotMoney) {
			writer.writeLong(fieldNumberPotMoney, potMoney);
		}

		// optional 8: cards
		if (this.hasCards) {
			writer.writeString(fieldNumberCards, cards);
		}

		// optional 9: remainTime
		if (this.hasRemainTime) {
			writer.writeInt(fieldNumberRemainTime, remainTime);
		}

		// optional 10: time
		if (this.hasTime) {
			writer.writeInt(fieldNumberTime, time);
		}

		// optional 11: isInvite
		if (this.hasIsInvite) {
			writer.writeBoolean(fieldNumberIsInvite, isInvite);
		}

		// optional 12: zoneId
		if (this.hasZoneId) {
			writer.writeInt(fieldNumberZoneId, zoneId);
		}

		// optional 13: matchNum
		if (this.hasMatchNum) {
			writer.writeInt(fieldNumberMatchNum, matchNum);
		}

		// optional 14: minBet
		if (this.hasMinBet) {
			writer.writeInt(fieldNumberMinBet, minBet);
		}

		// optional 15: roomName
		if (this.hasRoomName) {
			writer.writeString(fieldNumberRoomName, roomName);
		}

		// optional 16: totalTime
		if (this.hasTotalTime) {
			writer.writeInt(fieldNumberTotalTime, totalTime);
		}

		// optional 17: capacity
		if (this.hasCapacity) {
			writer.writeInt(fieldNumberCapacity, capacity);
		}

		// optional 18: chuongId
		if (this.hasChuongId) {
			writer.writeInt(fieldNumberChuongId, chuongId);
		}

		// repeated 19: playerList
		writer.writeList(fieldNumberPlayerList, 8, this.playerList);
	}

	static BINJoinResponse parseFields(InputReader reader) throws IOException {

		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINJoinResponse.newBuilder();
		// This runs until the reader reports a field number of zero or below, which ends the
		// message.
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// New tag is already fetched at this point
				reader.getPreviousTagDataTypeAndReadContent();
			}

			nextFieldNumber = getNextFieldNumber(reader);
		}

		// This throws UninitializedMessageException when field 1 never appeared in the input.
		// Optional fields that never appeared keep their defaults and report false from their has
		// methods.
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * This returns false only for field numbers this message does not define, and the caller then
	 * skips that field.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {

		boolean fieldFound = true;
		switch (fieldNumber) {
		case BINJoinResponse.fieldNumberCode:
			// Every scalar case calls a setter that overwrites, so when a tag appears twice the
			// last value read wins.
			builder.setCode(reader.readBoolean(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberMessage:
			builder.setMessage(reader.readString(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberMatchId:
			builder.setMatchId(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberIsViewer:
			builder.setIsViewer(reader.readBoolean(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberTurnId:
			builder.setTurnId(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberDeck:
			builder.setDeck(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberPotMoney:
			builder.setPotMoney(reader.readLong(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberCards:
			builder.setCards(reader.readString(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberRemainTime:
			builder.setRemainTime(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberTime:
			builder.setTime(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberIsInvite:
			builder.setIsInvite(reader.readBoolean(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberZoneId:
			builder.setZoneId(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberMatchNum:
			builder.setMatchNum(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberMinBet:
			builder.setMinBet(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberRoomName:
			builder.setRoomName(reader.readString(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberTotalTime:
			builder.setTotalTime(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberCapacity:
			builder.setCapacity(reader.readInt(fieldNumber));
			break;
		case BINJoinResponse.fieldNumberChuongId:
			builder.setChuongId(reader.readInt(fieldNumber));
			break;

		case fieldNumberPlayerList:
			// readMessages yields one raw byte[] per player entry. Each entry is decoded with its
			// own reader, so decoding a player never moves the outer reader. Repeated occurrences
			// of field 19 append to the list rather than replace it.
			Vector vcPlayerList = reader.readMessages(fieldNumber);
			for (int i = 0; i < vcPlayerList.size(); i++) {
				// Each element is the raw encoded bytes of one player, not a decoded object.
				byte[] eachBinData = (byte[]) vcPlayerList.elementAt(i);
				BINPlayer.Builder builderPlayerList = BINPlayer.newBuilder();
				// Nested readers use this class's unknownTagHandler, so setUnknownTagHandler here
				// also governs unknown tags inside players.
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

				boolean boolPlayerList = true;
				int nestedFieldPlayerList;
				// Unlike the outer loop, this one skips nothing. It stops as soon as
				// BINPlayer.populateBuilderWithField returns false, so the first field that method
				// does not accept ends this player, and anything after it in eachBinData is left
				// unread.
				while (boolPlayerList) {
					nestedFieldPlayerList = getNextFieldNumber(innerInputReader);
					// The same field number variable is read and then handed to BINPlayer,
					// mirroring the outer parse loop without its skip step.
					boolPlayerList = BINPlayer.populateBuilderWithField(innerInputReader, builderPlayerList,
							nestedFieldPlayerList);
				}
				builder.addElementPlayerList(builderPlayerList.build());
			}
			break;
		default:
			fieldFound = false;
		}
		return fieldFound;
	}

	/**
	 * Set static unknown tag handler which will be used on all future and existing classes.
	 *
	 * @param unknownTagHandler Unknown tag handler
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		// The handler is static, so it applies to every parse started afterwards, including the
		// nested player readers created in populateBuilderWithField.
		BINJoinResponse.unknownTagHandler = unknownTagHandler;
	}

	public static BINJoinResponse parseFrom(byte[] data) throws IOException {
		// The whole array is parsed as one message. No length prefix is expected.
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static BINJoinResponse parseFrom(InputStream inputStream) throws IOException {
		// This reads the stream as one message until the reader reports no further field. Use
		// parseDelimitedFrom when several messages share one stream.
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINJoinResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// readDelimitedSize reads the length prefix. The DelimitedInputStream then limits parsing
		// to that many bytes, so later messages on the same stream are left for the next call.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	public static class Builder {

		// required
		private boolean code;
		/**
		 * All presence flags start false, so a fresh builder fails build() until setCode is
		 * called.
		 */
		private boolean hasCode = false;
		// optional
		private String message;
		private boolean hasMessage = false;
		// optional
		private int matchId;
		private boolean hasMatchId = false;
		// optional
		private boolean isViewer;
		private boolean hasIsViewer = false;
		// optional
		private int turnId;
		private boolean hasTurnId = false;
		// optional
		private int deck;
		private boolean hasDeck = false;
		// optional
		private long potMoney;
		private boolean hasPotMoney = false;
		// optional
		private String cards;
		private boolean hasCards = false;
		// optional
		private int remainTime;
		private boolean hasRemainTime = false;
		// optional
		private int time;
		private boolean hasTime = false;
		// optional
		private boolean isInvite;
		private boolean hasIsInvite = false;
		// optional
		private int zoneId;
		private boolean hasZoneId = false;
		// optional
		private int matchNum;
		private boolean hasMatchNum = false;
		// optional
		private int minBet;
		private boolean hasMinBet = false;
		// optional
		private String roomName;
		private boolean hasRoomName = false;
		// optional
		private int totalTime;
		private boolean hasTotalTime = false;
		// optional
		private int capacity;
		private boolean hasCapacity = false;
		// optional
		private int chuongId;
		private boolean hasChuongId = false;
		// repeated
		private Vector playerList;
		/**
		 * This flag becomes true once setPlayerList or addElementPlayerList is called, and stays
		 * true.
		 */
		private boolean hasPlayerList = false;

		private Builder() {
			// The builder starts with an empty Vector, so addElementPlayerList works without a
			// prior setPlayerList.
			this.playerList = new Vector();
		}

		/**
		 * required 1: code
		 *
		 * @param code
		 * @return this builder instance
		 */
		public Builder setCode(boolean code) {
			this.code = code;
			this.hasCode = true;
			return this;
		}

		/**
		 * optional 2: message
		 *
		 * @param message
		 * @return this builder instance
		 */
		public Builder setMessage(String message) {
			// A null argument still marks the field present.
			this.message = message;
			this.hasMessage = true;
			return this;
		}

		/**
		 * optional 3: matchId
		 *
		 * @param matchId
		 * @return this builder instance
		 */
		public Builder setMatchId(int matchId) {
			this.matchId = matchId;
			this.hasMatchId = true;
			return this;
		}

		/**
		 * optional 4: isViewer
		 *
		 * @param isViewer
		 * @return this builder instance
		 */
		public Builder setIsViewer(boolean isViewer) {
			this.isViewer = isViewer;
			this.hasIsViewer = true;
			return this;
		}

		/**
		 * optional 5: turnId
		 *
		 * @param turnId
		 * @return this builder instance
		 */
		public Builder setTurnId(int turnId) {
			this.turnId = turnId;
			this.hasTurnId = true;
			return this;
		}

		/**
		 * optional 6: deck
		 *
		 * @param deck
		 * @return this builder instance
		 */
		public Builder setDeck(int deck) {
			this.deck = deck;
			this.hasDeck = true;
			return this;
		}

		/**
		 * optional 7: potMoney
		 *
		 * @param potMoney
		 * @return this builder instance
		 */
		public Builder setPotMoney(long potMoney) {
			// potMoney is the only 64-bit field, and it is sized and written as a long in
			// computeSize and writeFields.
			this.potMoney = potMoney;
			this.hasPotMoney = true;
			return this;
		}

		/**
		 * optional 8: cards
		 *
		 * @param cards
		 * @return this builder instance
		 */
		public Builder setCards(String cards) {
			this.cards = cards;
			this.hasCards = true;
			return this;
		}

		/**
		 * optional 9: remainTime
		 *
		 * @param remainTime
		 * @return this builder instance
		 */
		public Builder setRemainTime(int remainTime) {
			this.remainTime = remainTime;
			this.hasRemainTime = true;
			return this;
		}

		/**
		 * optional 10: time
		 *
		 * @param time
		 * @return this builder instance
		 */
		public Builder setTime(int time) {
			this.time = time;
			this.hasTime = true;
			return this;
		}

		/**
		 * optional 11: isInvite
		 *
		 * @param isInvite
		 * @return this builder instance
		 */
		public Builder setIsInvite(boolean isInvite) {
			this.isInvite = isInvite;
			this.hasIsInvite = true;
			return this;
		}

		/**
		 * optional 12: zoneId
		 *
		 * @param zoneId
		 * @return this builder instance
		 */
		public Builder setZoneId(int zoneId) {
			this.zoneId = zoneId;
			this.hasZoneId = true;
			return this;
		}

		/**
		 * optional 13: matchNum
		 *
		 * @param matchNum
		 * @return this builder instance
		 */
		public Builder setMatchNum(int matchNum) {
			this.matchNum = matchNum;
			this.hasMatchNum = true;
			return this;
		}

		/**
		 * optional 14: minBet
		 *
		 * @param minBet
		 * @return this builder instance
		 */
		public Builder setMinBet(int minBet) {
			this.minBet = minBet;
			this.hasMinBet = true;
			return this;
		}

		/**
		 * optional 15: roomName
		 *
		 * @param roomName
		 * @return this builder instance
		 */
		public Builder setRoomName(String roomName) {
			this.roomName = roomName;
			this.hasRoomName = true;
			return this;
		}

		/**
		 * optional 16: totalTime
		 *
		 * @param totalTime
		 * @return this builder instance
		 */
		public Builder setTotalTime(int totalTime) {
			this.totalTime = totalTime;
			this.hasTotalTime = true;
			return this;
		}

		/**
		 * optional 17: capacity
		 *
		 * @param capacity
		 * @return this builder instance
		 */
		public Builder setCapacity(int capacity) {
			this.capacity = capacity;
			this.hasCapacity = true;
			return this;
		}

		/**
		 * optional 18: chuongId
		 *
		 * @param chuongId
		 * @return this builder instance
		 */
		public Builder setChuongId(int chuongId) {
			this.chuongId = chuongId;
			this.hasChuongId = true;
			return this;
		}

		/**
		 * repeated 19: playerList
		 *
		 * @param playerList
		 * @return this builder instance
		 */
		public Builder setPlayerList(Vector playerList) {
			// The flag is set whether or not the Vector passed in is empty.
			if (!this.hasPlayerList) {
				this.hasPlayerList = true;
			}
			// This replaces the current Vector, discarding elements added earlier. The Vector
			// passed in is kept as is, not copied, and later addElementPlayerList calls add to it.
			this.playerList = playerList;
			return this;
		}

		/**
		 * Add one element to playerList.
		 *
		 * @return this builder instance
		 */
		public Builder addElementPlayerList(BINPlayer element) {
			// The element is appended, so calling this twice with the same player lists it twice.
			if (!this.hasPlayerList) {
				this.hasPlayerList = true;
			}
			playerList.addElement(element);
			return this;
		}

		/**
		 * Build the BINJoinResponse
		 *
		 * @return the build BINJoinResponse instance
		 */
		public BINJoinResponse build() {
			// Each call makes a new message from the builder's current state. All of them share
			// this builder's playerList Vector.
			return new BINJoinResponse(this);
		}
	}
}
