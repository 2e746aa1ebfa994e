/*
 * Holds a message made of one required boolean, many optional scalar fields each paired with a
 * has-flag, and five repeated lists of nested messages, and converts it to and from the Protocol
 * Buffers wire format through the protobuf-javame library. Values are gathered in the nested
 * Builder, either by caller setters or by parseFields, and build() copies them into final fields,
 * failing when code was never set. computeSize and writeFields walk the same fields under the same
 * has-flag tests, so the size one reports must stay in step with the bytes the other writes.
 * Parsing reads field numbers until the reader reports none, hands each to
 * populateBuilderWithField, and decodes every nested list element through its own InputReader. All
 * parsing shares one static UnknownTagHandler, and the list Vectors are shared by reference
 * between a builder and the messages it builds.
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

/**
 * Instances have no setters and every field is final, but the five list fields refer to Vectors
 * that stay reachable through the builder and the getters, so their contents can still change
 * after construction.
 */
public final class BINEndMatchResponse extends AbstractOutputWriter {

	// fields number
	private static final int fieldNumberCode = 1;
	/**
	 * These numbers are the wire tags used by writeFields and by the switch in
	 * populateBuilderWithField; computeSize and computeNestedMessageSize repeat them as literals,
	 * so renumbering a field means changing both places.
	 */
	private static final int fieldNumberMessage = 2;
	private static final int fieldNumberMatchID = 3;
	private static final int fieldNumberPlayerList = 4;
	private static final int fieldNumberNewChuong = 5;
	private static final int fieldNumberNewOwner = 6;
	private static final int fieldNumberIdWin = 7;
	private static final int fieldNumberIsDraw = 8;
	private static final int fieldNumberOwnerMoney = 9;
	private static final int fieldNumberPlayerMoney = 10;
	private static final int fieldNumberPerfectType = 11;
	private static final int fieldNumberOutId = 12;
	private static final int fieldNumberUidTurn = 13;
	private static final int fieldNumberLastCards = 14;
	private static final int fieldNumberOutOffMoneyList = 15;
	private static final int fieldNumberCashList = 16;
	private static final int fieldNumberToiList = 17;
	private static final int fieldNumberResultList = 18;
	private static final int fieldNumberIsFight = 19;
	private static final int fieldNumberBe_fight = 20;
	private static final int fieldNumberFighter = 21;
	private static final int fieldNumberFightMoney = 22;
	private static final int fieldNumberIsOverFight = 23;
	private static final int fieldNumberPre_be_fight = 24;
	private static final int fieldNumberOldMoney = 25;
	private static final int fieldNumberPoker = 26;
	private static final int fieldNumberPotMoney = 27;
	private static final int fieldNumberIsMauBinh = 28;

	// fields
	private final boolean code;
	/**
	 * Each optional value travels with a has-flag; only a setter assigns the value and it also
	 * sets the flag, so when the flag is false the value is the Java default (null, 0 or false),
	 * and it is then not written, not sized and not printed.
	 */
	private final String message;
	private final boolean hasMessage;
	private final int matchID;
	private final boolean hasMatchID;
	/**
	 * Repeated fields carry no has-flag in the message: each list is always passed to writeList,
	 * sized and printed, and an empty Vector stands for no elements.
	 */
	private final Vector playerList;
	private final int newChuong;
	private final boolean hasNewChuong;
	private final int newOwner;
	private final boolean hasNewOwner;
	private final int idWin;
	private final boolean hasIdWin;
	private final boolean isDraw;
	private final boolean hasIsDraw;
	private final long ownerMoney;
	private final boolean hasOwnerMoney;
	private final long playerMoney;
	private final boolean hasPlayerMoney;
	private final int perfectType;
	private final boolean hasPerfectType;
	private final int outId;
	private final boolean hasOutId;
	private final int uidTurn;
	private final boolean hasUidTurn;
	private final String lastCards;
	private final boolean hasLastCards;
	private final Vector OutOffMoneyList;
	private final Vector CashList;
	private final Vector ToiList;
	private final Vector ResultList;
	private final boolean isFight;
	private final boolean hasIsFight;
	private final int be_fight;
	private final boolean hasBe_fight;
	private final int fighter;
	private final boolean hasFighter;
	private final long fightMoney;
	private final boolean hasFightMoney;
	private final boolean isOverFight;
	private final boolean hasIsOverFight;
	private final int pre_be_fight;
	private final boolean hasPre_be_fight;
	private final long oldMoney;
	private final boolean hasOldMoney;
	private final String poker;
	private final boolean hasPoker;
	private final long potMoney;
	private final boolean hasPotMoney;
	private final boolean isMauBinh;
	private final boolean hasIsMauBinh;

	/**
	 * Every parse in this class reads this one static handler, both for the top-level InputReader
	 * and for the readers created per nested list element; setUnknownTagHandler replaces it for
	 * all later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Static method to get new Builder instance
	 * 
	 * @return new Builder instance
	 */
	public static Builder newBuilder() {
		// Each call returns a fresh builder whose five list Vectors are new and empty, so separate
		// builders never share lists unless a caller passes the same Vector to two of them.
		return new Builder();
	}

	/**
	 * Constructor
	 * 
	 * @param builder builder instance
	 */
	private BINEndMatchResponse(Builder builder) {
		// code is the only field checked; every other field may be absent. Parsing data that lacks
		// field 1 reaches this check through build() and ends in this exception.
		if (!builder.hasCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " code:" + builder.hasCode);
		}

		code = builder.code;
		message = builder.message;
		hasMessage = builder.hasMessage;
		matchID = builder.matchID;
		hasMatchID = builder.hasMatchID;
		// The Vector reference is copied as is, so the message and its builder hold the same list;
		// elements added through the builder after build() also appear in this message.
		playerList = builder.playerList;
		newChuong = builder.newChuong;
		hasNewChuong = builder.hasNewChuong;
		newOwner = builder.newOwner;
		hasNewOwner = builder.hasNewOwner;
		idWin = builder.idWin;
		hasIdWin = builder.hasIdWin;
		isDraw = builder.isDraw;
		hasIsDraw = builder.hasIsDraw;
		ownerMoney = builder.ownerMoney;
		hasOwnerMoney = builder.hasOwnerMoney;
		playerMoney = builder.playerMoney;
		hasPlayerMoney = builder.hasPlayerMoney;
		perfectType = builder.perfectType;
		hasPerfectType = builder.hasPerfectType;
		outId = builder.outId;
		hasOutId = builder.hasOutId;
		uidTurn = builder.uidTurn;
		hasUidTurn = builder.hasUidTurn;
		lastCards = builder.lastCards;
		hasLastCards = builder.hasLastCards;
		OutOffMoneyList = builder.OutOffMoneyList;
		CashList = builder.CashList;
		ToiList = builder.ToiList;
		ResultList = builder.ResultList;
		isFight = builder.isFight;
		hasIsFight = builder.hasIsFight;
		be_fight = builder.be_fight;
		hasBe_fight = builder.hasBe_fight;
		fighter = builder.fighter;
		hasFighter = builder.hasFighter;
		fightMoney = builder.fightMoney;
		hasFightMoney = builder.hasFightMoney;
		isOverFight = builder.isOverFight;
		hasIsOverFight = builder.hasIsOverFight;
		pre_be_fight = builder.pre_be_fight;
		hasPre_be_fight = builder.hasPre_be_fight;
		oldMoney = builder.oldMoney;
		hasOldMoney = builder.hasOldMoney;
		poker = builder.poker;
		hasPoker = builder.hasPoker;
		potMoney = builder.potMoney;
		hasPotMoney = builder.hasPotMoney;
		isMauBinh = builder.isMauBinh;
		hasIsMauBinh = builder.hasIsMauBinh;
	}

	/**
	 * required bool code = 1;
	 */
	public boolean getCode() {
		// Construction fails without code, so this value was always set explicitly; false is a set
		// value, not an absent one.
		return code;
	}

	/**
	 * optional string message = 2;
	 */
	public String getMessage() {
		// When hasMessage() is false this is null, the Java default, because only setMessage
		// assigns the string.
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	/**
	 * optional int32 matchID = 3;
	 */
	public int getMatchID() {
		// When hasMatchID() is false this returns 0, which cannot be told apart from a transmitted
		// 0 without checking the flag; the other int, long and bool getters follow the same rule.
		return matchID;
	}

	public boolean hasMatchID() {
		return hasMatchID;
	}

	/**
	 * repeated BINPlayer playerList = 4;
	 */
	public Vector getPlayerList() {
		// Returns the live Vector, not a copy; elements are BINPlayer objects when filled by
		// addElementPlayerList or by parsing, and a caller that changes the Vector changes what
		// this message later writes and prints.
		return playerList;
	}

	/**
	 * optional int32 newChuong = 5;
	 */
	public int getNewChuong() {
		return newChuong;
	}

	public boolean hasNewChuong() {
		return hasNewChuong;
	}

	/**
	 * optional int32 newOwner = 6;
	 */
	public int getNewOwner() {
		return newOwner;
	}

	public boolean hasNewOwner() {
		return hasNewOwner;
	}

	/**
	 * optional int32 idWin = 7;
	 */
	public int getIdWin() {
		return idWin;
	}

	public boolean hasIdWin() {
		return hasIdWin;
	}

	/**
	 * optional bool isDraw = 8;
	 */
	public boolean getIsDraw() {
		// false here can mean either a transmitted false or an absent field; hasIsDraw() tells
		// which.
		return isDraw;
	}

	public boolean hasIsDraw() {
		return hasIsDraw;
	}

	/**
	 * optional int64 ownerMoney = 9;
	 */
	public long getOwnerMoney() {
		return ownerMoney;
	}

	public boolean hasOwnerMoney() {
		return hasOwnerMoney;
	}

	/**
	 * optional int64 playerMoney = 10;
	 */
	public long getPlayerMoney() {
		return playerMoney;
	}

	public boolean hasPlayerMoney() {
		return hasPlayerMoney;
	}

	/**
	 * optional int32 perfectType = 11;
	 */
	public int getPerfectType() {
		return perfectType;
	}

	public boolean hasPerfectType() {
		return hasPerfectType;
	}

	/**
	 * optional int32 outId = 12;
	 */
	public int getOutId() {
		return outId;
	}

	public boolean hasOutId() {
		return hasOutId;
	}

	/**
	 * optional int32 uidTurn = 13;
	 */
	public int getUidTurn() {
		return uidTurn;
	}

	public boolean hasUidTurn() {
		return hasUidTurn;
	}

	/**
	 * optional string lastCards = 14;
	 */
	public String getLastCards() {
		// Null when hasLastCards() is false, for the same reason as getMessage.
		return lastCards;
	}

	public boolean hasLastCards() {
		return hasLastCards;
	}

	/**
	 * repeated BINOutOffMoney OutOffMoneyList = 15;
	 */
	public Vector getOutOffMoneyList() {
		// Same live-reference rule as getPlayerList; elements are BINOutOffMoney objects when
		// filled by parsing or addElementOutOffMoneyList.
		return OutOffMoneyList;
	}

	/**
	 * repeated BINCashList CashList = 16;
	 */
	public Vector getCashList() {
		// Live Vector shared with the builder; parsed elements are BINCashList objects.
		return CashList;
	}

	/**
	 * repeated BINToiList ToiList = 17;
	 */
	public Vector getToiList() {
		// Live Vector shared with the builder; parsed elements are BINToiList objects.
		return ToiList;
	}

	/**
	 * repeated BINResultList ResultList = 18;
	 */
	public Vector getResultList() {
		// Live Vector shared with the builder; parsed elements are BINResultList objects.
		return ResultList;
	}

	/**
	 * optional bool isFight = 19;
	 */
	public boolean getIsFight() {
		return isFight;
	}

	public boolean hasIsFight() {
		return hasIsFight;
	}

	/**
	 * optional int32 be_fight = 20;
	 */
	public int getBe_fight() {
		return be_fight;
	}

	public boolean hasBe_fight() {
		return hasBe_fight;
	}

	/**
	 * optional int32 fighter = 21;
	 */
	public int getFighter() {
		return fighter;
	}

	public boolean hasFighter() {
		return hasFighter;
	}

	/**
	 * optional int64 fightMoney = 22;
	 */
	public long getFightMoney() {
		return fightMoney;
	}

	public boolean hasFightMoney() {
		return hasFightMoney;
	}

	/**
	 * optional bool isOverFight = 23;
	 */
	public boolean getIsOverFight() {
		return isOverFight;
	}

	public boolean hasIsOverFight() {
		return hasIsOverFight;
	}

	/**
	 * optional int32 pre_be_fight = 24;
	 */
	public int getPre_be_fight() {
		return pre_be_fight;
	}

	public boolean hasPre_be_fight() {
		return hasPre_be_fight;
	}

	/**
	 * optional int64 oldMoney = 25;
	 */
	public long getOldMoney() {
		return oldMoney;
	}

	public boolean hasOldMoney() {
		return hasOldMoney;
	}

	/**
	 * optional string poker = 26;
	 */
	public String getPoker() {
		// Null when hasPoker() is false, since only setPoker assigns it.
		return poker;
	}

	public boolean hasPoker() {
		return hasPoker;
	}

	/**
	 * optional int64 potMoney = 27;
	 */
	public long getPotMoney() {
		return potMoney;
	}

	public boolean hasPotMoney() {
		return hasPotMoney;
	}

	/**
	 * optional bool isMauBinh = 28;
	 */
	public boolean getIsMauBinh() {
		return isMauBinh;
	}

	public boolean hasIsMauBinh() {
		return hasIsMauBinh;
	}

	/**
	 * Returns the message fields and values as String
	 */
	public String toString() {
		// Builds the text by repeated concatenation, each entry followed by three spaces. code and
		// the five lists are always included, optional fields only when their flag is set, so with
		// only code=true and matchID=7 set the scalar entries read "code = true   matchID = 7   "
		// and every unset optional field is left out rather than shown as its default.
		String retValue = "";
		retValue = retValue + getClass().getName() + "(";
		retValue = retValue + "code = " + code + "   ";

		if (hasMessage) {
			retValue = retValue + "message = " + message + "   ";
		}

		if (hasMatchID) {
			retValue = retValue + "matchID = " + matchID + "   ";
		}

		// Lists are printed through the Vector's own toString, which in turn relies on each
		// element's toString.
		retValue = retValue + "playerList = " + playerList + "   ";

		if (hasNewChuong) {
			retValue = retValue + "newChuong = " + newChuong + "   ";
		}

		if (hasNewOwner) {
			retValue = retValue + "newOwner = " + newOwner + "   ";
		}

		if (hasIdWin) {
			retValue = retValue + "idWin = " + idWin + "   ";
		}

		if (hasIsDraw) {
			retValue = retValue + "isDraw = " + isDraw + "   ";
		}

		if (hasOwnerMoney) {
			retValue = retValue + "ownerMoney = " + ownerMoney + "   ";
		}

		if (hasPlayerMoney) {
			retValue = retValue + "playerMoney = " + playerMoney + "   ";
		}

		if (hasPerfectType) {
			retValue = retValue + "perfectType = " + perfectType + "   ";
		}

		if (hasOutId) {
			retValue = retValue + "outId = " + outId + "   ";
		}

		if (hasUidTurn) {
			retValue = retValue + "uidTurn = " + uidTurn + "   ";
		}

		if (hasLastCards) {
			retValue = retValue + "lastCards = " + lastCards + "   ";
		}

		retValue = retValue + "OutOffMoneyList = " + OutOffMoneyList + "   ";

		retValue = retValue + "CashList = " + CashList + "   ";

		retValue = retValue + "ToiList = " + ToiList + "   ";

		retValue = retValue + "ResultList = " + ResultList + "   ";

		if (hasIsFight) {
			retValue = retValue + "isFight = " + isFight + "   ";
		}

		if (hasBe_fight) {
			retValue = retValue + "be_fight = " + be_fight + "   ";
		}

		if (hasFighter) {
			retValue = retValue + "fighter = " + fighter + "   ";
		}

		if (hasFightMoney) {
			retValue = retValue + "fightMoney = " + fightMoney + "   ";
		}

		if (hasIsOverFight) {
			retValue = retValue + "isOverFight = " + isOverFight + "   ";
		}

		if (hasPre_be_fight) {
			retValue = retValue + "pre_be_fight = " + pre_be_fight + "   ";
		}

		if (hasOldMoney) {
			retValue = retValue + "oldMoney = " + oldMoney + "   ";
		}

		if (hasPoker) {
			retValue = retValue + "poker = " + poker + "   ";
		}

		if (hasPotMoney) {
			retValue = retValue + "potMoney = " + potMoney + "   ";
		}

		if (hasIsMauBinh) {
			retValue = retValue + "isMauBinh = " + isMauBinh + "   ";
		}

		// The closing parenthesis follows the trailing spaces of the last entry.
		retValue = retValue + ")";
		return retValue;
	}

	/**
	 * GPB size
	 */
	public int computeSize() {
		// Sums the encoded size of every field writeFields emits, under the same conditions;
		// adding a field to one method without the other makes the reported size disagree with the
		// bytes actually written.
		int totalSize = 0;

		// code is counted without a flag test because writeFields always writes it. Under the
		// standard encoding a bool in field 1 costs one tag byte plus one value byte, so code
		// alone contributes 2.
		totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(1, code);

		if (hasMessage) {
			totalSize = totalSize + ComputeSizeUtil.computeStringSize(2, message);
		}

		if (hasMatchID) {
			// An int field with a small number and small value, such as matchID = 5 in field 3,
			// costs one tag byte plus one value byte, so code plus that matchID give 4 bytes
			// before lists.
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(3, matchID);
		}

		if (hasNewChuong) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(5, newChuong);
		}

		if (hasNewOwner) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(6, newOwner);
		}

		if (hasIdWin) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(7, idWin);
		}

		if (hasIsDraw) {
			totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(8, isDraw);
		}

		if (hasOwnerMoney) {
			totalSize = totalSize + ComputeSizeUtil.computeLongSize(9, ownerMoney);
		}

		if (hasPlayerMoney) {
			totalSize = totalSize + ComputeSizeUtil.computeLongSize(10, playerMoney);
		}

		if (hasPerfectType) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(11, perfectType);
		}

		if (hasOutId) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(12, outId);
		}

		if (hasUidTurn) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(13, uidTurn);
		}

		if (hasLastCards) {
			totalSize = totalSize + ComputeSizeUtil.computeStringSize(14, lastCards);
		}

		// From field 16 upward the tag needs two varint bytes: for field 19 with varint wire type
		// the tag value is 19 × 8 = 152, above 127, so isFight costs 3 bytes instead of 2, and the
		// same holds for every field from 19 to 28.
		if (hasIsFight) {
			totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(19, isFight);
		}

		if (hasBe_fight) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(20, be_fight);
		}

		if (hasFighter) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(21, fighter);
		}

		if (hasFightMoney) {
			totalSize = totalSize + ComputeSizeUtil.computeLongSize(22, fightMoney);
		}

		if (hasIsOverFight) {
			totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(23, isOverFight);
		}

		if (hasPre_be_fight) {
			totalSize = totalSize + ComputeSizeUtil.computeIntSize(24, pre_be_fight);
		}

		if (hasOldMoney) {
			totalSize = totalSize + ComputeSizeUtil.computeLongSize(25, oldMoney);
		}

		if (hasPoker) {
			totalSize = totalSize + ComputeSizeUtil.computeStringSize(26, poker);
		}

		if (hasPotMoney) {
			totalSize = totalSize + ComputeSizeUtil.computeLongSize(27, potMoney);
		}

		if (hasIsMauBinh) {
			totalSize = totalSize + ComputeSizeUtil.computeBooleanSize(28, isMauBinh);
		}

		// Lists are sized separately but added into the same total; their place in the sum does
		// not matter, even though writeFields emits them between scalar fields.
		totalSize = totalSize + computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * Passes each list with its field number and the same list type constant 8 that writeFields
	 * uses; the field numbers here are literals and must match the fieldNumber constants used when
	 * writing.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		messageSize = messageSize + ComputeSizeUtil.computeListSize(4, 8, playerList);

		{
			// The bare braces only scope the statement; each list is counted whether or not it is
			// empty, leaving the empty case to ComputeSizeUtil.
			messageSize = messageSize + ComputeSizeUtil.computeListSize(15, 8, OutOffMoneyList);
		}
		{
			messageSize = messageSize + ComputeSizeUtil.computeListSize(16, 8, CashList);
		}
		{
			messageSize = messageSize + ComputeSizeUtil.computeListSize(17, 8, ToiList);
		}
		{
			messageSize = messageSize + ComputeSizeUtil.computeListSize(18, 8, ResultList);
		}
		return messageSize;
	}

	/**
	 * Write fields to the writer
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		// Fields are written in ascending field-number order: code first and unconditionally,
		// optional fields only when flagged, and every list handed to writeList even when empty.
		writer.writeBoolean(fieldNumberCode, code);

		if (hasMessage) {
			writer.writeString(fieldNumberMessage, message);
		}

		if (hasMatchID) {
			writer.writeInt(fieldNumberMatchID, matchID);
		}

		// playerList (4) sits between matchID (3) and newChuong (5) to keep field-number order;
		// parsing does not rely on this order because populateBuilderWithField accepts fields in
		// any sequence.
		writer.writeList(fieldNumberPlayerList, 8, playerList);

		if (hasNewChuong) {
			writer.writeInt(fieldNumberNewChuong, newChuong);
		}

		if (hasNewOwner) {
			writer.writeInt(fieldNumberNewOwner, newOwner);
		}

		if (hasIdWin) {
			writer.writeInt(fieldNumberIdWin, idWin);
		}

		if (hasIsDraw) {
			writer.writeBoolean(fieldNumberIsDraw, isDraw);
		}

		if (hasOwnerMoney) {
			writer.writeLong(fieldNumberOwnerMoney, ownerMoney);
		}

		if (hasPlayerMoney) {
			writer.writeLong(fieldNumberPlayerMoney, playerMoney);
		}

		if (hasPerfectType) {
			writer.writeInt(fieldNumberPerfectType, perfectType);
		}

		if (hasOutId) {
			writer.writeInt(fieldNumberOutId, outId);
		}

		if (hasUidTurn) {
			writer.writeInt(fieldNumberUidTurn, uidTurn);
		}

		if (hasLastCards) {
			writer.writeString(fieldNumberLastCards, lastCards);
		}

		// The lists for fields 15 to 18 follow lastCards (14) and precede isFight (19), again in
		// field-number order.
		writer.writeList(fieldNumberOutOffMoneyList, 8, OutOffMoneyList);

		writer.writeList(fieldNumberCashList, 8, CashList);

		writer.writeList(fieldNumberToiList, 8, ToiList);

		writer.writeList(fieldNumberResultList, 8, ResultList);

		if (hasIsFight) {
			writer.writeBoolean(fieldNumberIsFight, isFight);
		}

		if (hasBe_fight) {
			writer.writeInt(fieldNumberBe_fight, be_fight);
		}

		if (hasFighter) {
			writer.writeInt(fieldNumberFighter, fighter);
		}

		if (hasFightMoney) {
			writer.writeLong(fieldNumberFightMoney, fightMoney);
		}

		if (hasIsOverFight) {
			writer.writeBoolean(fieldNumberIsOverFight, isOverFight);
		}

		if (hasPre_be_fight) {
			writer.writeInt(fieldNumberPre_be_fight, pre_be_fight);
		}

		if (hasOldMoney) {
			writer.writeLong(fieldNumberOldMoney, oldMoney);
		}

		if (hasPoker) {
			writer.writeString(fieldNumberPoker, poker);
		}

		if (hasPotMoney) {
			writer.writeLong(fieldNumberPotMoney, potMoney);
		}

		if (hasIsMauBinh) {
			writer.writeBoolean(fieldNumberIsMauBinh, isMauBinh);
		}
	}

	/**
	 * Parse fields from the reader and build the message
	 */
	static BINEndMatchResponse parseFields(InputReader reader) throws IOException {
		// The first field number is read before the loop, so empty input goes straight to build(),
		// which then throws because code was never set.
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = BINEndMatchResponse.newBuilder();

		// Continues only while the reader returns a positive field number; any other value ends
		// parsing.
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				// For a number the switch does not handle, the reader is asked to consume that
				// field's content using the data type of the tag just read, so the next
				// getNextFieldNumber call starts at a fresh tag rather than inside the skipped
				// payload.
				reader.getPreviousTagDataTypeAndReadContent();
			}

			nextFieldNumber = getNextFieldNumber(reader);
		}

		// A scalar field seen twice keeps its last value, because each setter overwrites; list
		// fields keep every element from every occurrence, because each one is appended.
		return builder.build();
	}

	/**
	 * Shared by the top-level loop in parseFields and by the nested element loops in
	 * populateBuilderWithField.
	 */
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Returns true when fieldNumber is one of the 28 numbers handled in the switch and its value
	 * has been read into builder; for any other number it reads nothing and returns false, leaving
	 * the caller to decide how to skip or stop.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		case fieldNumberCode:
			builder.setCode(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberMessage:
			builder.setMessage(reader.readString(fieldNumber));
			break;
		case fieldNumberMatchID:
			builder.setMatchID(reader.readInt(fieldNumber));
			break;
		case fieldNumberPlayerList:

			{
				// readMessages yields the raw bytes for this field, and each entry is cast to
				// byte[] and decoded separately below.
				Vector vcPlayerList = reader.readMessages(fieldNumberPlayerList);

				for (int i = 0; i < vcPlayerList.size(); i++) {
					byte[] eachBinData = (byte[]) vcPlayerList.elementAt(i);
					BINPlayer.Builder builderPlayerList = BINPlayer.newBuilder();

					// Each element gets a fresh InputReader over its own byte array, built with
					// the class's current static handler, so element decoding stays within that
					// element's bytes.
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					int nestedFieldPlayerList;
					boolean boolPlayerList = true;

					// Reads nested fields until BINPlayer.populateBuilderWithField returns false;
					// unlike the top-level loop, nothing is skipped here, so the first false ends
					// this element's decoding.
					while (boolPlayerList) {
						nestedFieldPlayerList = getNextFieldNumber(innerInputReader);

						boolPlayerList = BINPlayer.populateBuilderWithField(innerInputReader, builderPlayerList, nestedFieldPlayerList);
					}

					// Appending rather than replacing means repeated occurrences of field 4
					// accumulate in the order they arrive, after any elements already in the
					// builder's Vector.
					builder.addElementPlayerList(builderPlayerList.build());
				}

			}
			break;
		case fieldNumberNewChuong:
			builder.setNewChuong(reader.readInt(fieldNumber));
			break;
		case fieldNumberNewOwner:
			builder.setNewOwner(reader.readInt(fieldNumber));
			break;
		case fieldNumberIdWin:
			builder.setIdWin(reader.readInt(fieldNumber));
			break;
		case fieldNumberIsDraw:
			builder.setIsDraw(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberOwnerMoney:
			builder.setOwnerMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberPlayerMoney:
			builder.setPlayerMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberPerfectType:
			builder.setPerfectType(reader.readInt(fieldNumber));
			break;
		case fieldNumberOutId:
			builder.setOutId(reader.readInt(fieldNumber));
			break;
		case fieldNumberUidTurn:
			builder.setUidTurn(reader.readInt(fieldNumber));
			break;
		case fieldNumberLastCards:
			builder.setLastCards(reader.readString(fieldNumber));
			break;
		case fieldNumberOutOffMoneyList:

			{
				// Same element-by-element decoding as playerList, using BINOutOffMoney builders
				// and appending to OutOffMoneyList.
				Vector vcOutOffMoneyList = reader.readMessages(fieldNumberOutOffMoneyList);

				for (int i = 0; i < vcOutOffMoneyList.size(); i++) {
					byte[] eachBinData = (byte[]) vcOutOffMoneyList.elementAt(i);
					BINOutOffMoney.Builder builderOutOffMoneyList = BINOutOffMoney.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					int nestedFieldOutOffMoneyList;
					boolean boolOutOffMoneyList = true;

					while (boolOutOffMoneyList) {
						nestedFieldOutOffMoneyList = getNextFieldNumber(innerInputReader);

						boolOutOffMoneyList = BINOutOffMoney.populateBuilderWithField(innerInputReader, builderOutOffMoneyList, nestedFieldOutOffMoneyList);
					}

					builder.addElementOutOffMoneyList(builderOutOffMoneyList.build());
				}

			}
			break;
		case fieldNumberCashList:

			{
				// Same decoding pattern, using BINCashList builders and appending to CashList.
				Vector vcCashList = reader.readMessages(fieldNumberCashList);

				for (int i = 0; i < vcCashList.size(); i++) {
					byte[] eachBinData = (byte[]) vcCashList.elementAt(i);
					BINCashList.Builder builderCashList = BINCashList.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					int nestedFieldCashList;
					boolean boolCashList = true;

					while (boolCashList) {
						nestedFieldCashList = getNextFieldNumber(innerInputReader);

						boolCashList = BINCashList.populateBuilderWithField(innerInputReader, builderCashList, nestedFieldCashList);
					}

					builder.addElementCashList(builderCashList.build());
				}

			}
			break;
		case fieldNumberToiList:

			{
				// Same decoding pattern, using BINToiList builders and appending to ToiList.
				Vector vcToiList = reader.readMessages(fieldNumberToiList);

				for (int i = 0; i < vcToiList.size(); i++) {
					byte[] eachBinData = (byte[]) vcToiList.elementAt(i);
					BINToiList.Builder builderToiList = BINToiList.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					int nestedFieldToiList;
					boolean boolToiList = true;

					while (boolToiList) {
						nestedFieldToiList = getNextFieldNumber(innerInputReader);

						boolToiList = BINToiList.populateBuilderWithField(innerInputReader, builderToiList, nestedFieldToiList);
					}

					builder.addElementToiList(builderToiList.build());
				}

			}
			break;
		case fieldNumberResultList:

			{
				// Same decoding pattern, using BINResultList builders and appending to ResultList.
				Vector vcResultList = reader.readMessages(fieldNumberResultList);

				for (int i = 0; i < vcResultList.size(); i++) {
					byte[] eachBinData = (byte[]) vcResultList.elementAt(i);
					BINResultList.Builder builderResultList = BINResultList.newBuilder();

					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					int nestedFieldResultList;
					boolean boolResultList = true;

					while (boolResultList) {
						nestedFieldResultList = getNextFieldNumber(innerInputReader);

						boolResultList = BINResultList.populateBuilderWithField(innerInputReader, builderResultList, nestedFieldResultList);
					}

					builder.addElementResultList(builderResultList.build());
				}

			}
			break;
		case fieldNumberIsFight:
			builder.setIsFight(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberBe_fight:
			builder.setBe_fight(reader.readInt(fieldNumber));
			break;
		case fieldNumberFighter:
			builder.setFighter(reader.readInt(fieldNumber));
			break;
		case fieldNumberFightMoney:
			builder.setFightMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberIsOverFight:
			builder.setIsOverFight(reader.readBoolean(fieldNumber));
			break;
		case fieldNumberPre_be_fight:
			builder.setPre_be_fight(reader.readInt(fieldNumber));
			break;
		case fieldNumberOldMoney:
			builder.setOldMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberPoker:
			builder.setPoker(reader.readString(fieldNumber));
			break;
		case fieldNumberPotMoney:
			builder.setPotMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberIsMauBinh:
			builder.setIsMauBinh(reader.readBoolean(fieldNumber));
			break;
		default:
			// Unknown numbers fall here; the caller in parseFields then consumes the field's
			// content so parsing can go on.
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	/**
	 * Set's an UnknownTagHandler for the class. This handler is invoked in case a unknown tag is found in the
	 * InputStream.
	 * 
	 * @param unknownTagHandler the UnknownTagHandler instance.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		// Takes effect for every later parseFrom and parseDelimitedFrom call and for the nested
		// element readers, since each of them reads this static field when creating its
		// InputReader.
		BINEndMatchResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Static parseFrom method to parse a byte array
	 * 
	 * @param data byte array to parse
	 * @return BINEndMatchResponse instance
	 * @throws IOException in case of unexpected exceptions
	 */
	public static BINEndMatchResponse parseFrom(final byte[] data) throws IOException {
		// Treats the whole array as one message; no length prefix is expected at its start.
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Static parseFrom method to parse a InputStream instance
	 * 
	 * @param inputStream InputStream to parse
	 * @return BINEndMatchResponse instance
	 * @throws IOException in case of unexpected exceptions
	 */
	public static BINEndMatchResponse parseFrom(final InputStream inputStream) throws IOException {
		// Unlike parseDelimitedFrom, no length prefix is read, so the loop in parseFields runs
		// until the reader stops returning positive field numbers.
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Static parseDelimitedFrom method to parse a delimited byte array
	 * 
	 * @param inputStream InputStream to parse
	 * @return BINEndMatchResponse instance
	 * @throws IOException in case of unexpected exceptions
	 */
	public static BINEndMatchResponse parseDelimitedFrom(final InputStream inputStream) throws IOException {
		// The length prefix is read first and the stream is then wrapped to that size, so the
		// reader is bounded to this one message while the stream itself may carry further messages
		// after it.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
	}
	/**
	 * Builder class
	 */
	public static class Builder {
		// fields and boolean flags
		private boolean code;
		/**
		 * Builder state mirrors the message fields; build() copies the scalar values but passes
		 * the list Vectors by reference.
		 */
		private String message;
		private int matchID;
		private Vector playerList;
		private int newChuong;
		private int newOwner;
		private int idWin;
		private boolean isDraw;
		private long ownerMoney;
		private long playerMoney;
		private int perfectType;
		private int outId;
		private int uidTurn;
		private String lastCards;
		private Vector OutOffMoneyList;
		private Vector CashList;
		private Vector ToiList;
		private Vector ResultList;
		private boolean isFight;
		private int be_fight;
		private int fighter;
		private long fightMoney;
		private boolean isOverFight;
		private int pre_be_fight;
		private long oldMoney;
		private String poker;
		private long potMoney;
		private boolean isMauBinh;

		/**
		 * Flags start false and are set by the setters; none of the setters clears a flag again,
		 * and build() checks only hasCode.
		 */
		private boolean hasCode = false;
		private boolean hasMessage = false;
		private boolean hasMatchID = false;
		private boolean hasPlayerList = false;
		private boolean hasNewChuong = false;
		private boolean hasNewOwner = false;
		private boolean hasIdWin = false;
		private boolean hasIsDraw = false;
		private boolean hasOwnerMoney = false;
		private boolean hasPlayerMoney = false;
		private boolean hasPerfectType = false;
		private boolean hasOutId = false;
		private boolean hasUidTurn = false;
		private boolean hasLastCards = false;
		private boolean hasOutOffMoneyList = false;
		private boolean hasCashList = false;
		private boolean hasToiList = false;
		private boolean hasResultList = false;
		private boolean hasIsFight = false;
		private boolean hasBe_fight = false;
		private boolean hasFighter = false;
		private boolean hasFightMoney = false;
		private boolean hasIsOverFight = false;
		private boolean hasPre_be_fight = false;
		private boolean hasOldMoney = false;
		private boolean hasPoker = false;
		private boolean hasPotMoney = false;
		private boolean hasIsMauBinh = false;

		/**
		 * private constructor
		 */
		private Builder() {
			// Lists start as empty Vectors rather than null, so addElement calls can append at
			// once and an untouched list reaches the message as an empty Vector.
			playerList = new Vector();
			OutOffMoneyList = new Vector();
			CashList = new Vector();
			ToiList = new Vector();
			ResultList = new Vector();
		}

		/**
		 * Set required code
		 * 
		 * @param code value to set
		 * @return this Builder instance
		 */
		public Builder setCode(boolean code) {
			// Setting code, even to false, satisfies the required-field check that build() relies
			// on.
			this.code = code;
			hasCode = true;
			return this;
		}

		/**
		 * Set optional message
		 * 
		 * @param message value to set
		 * @return this Builder instance
		 */
		public Builder setMessage(String message) {
			// A later call replaces the earlier value; the flag stays set, since no method clears
			// it.
			this.message = message;
			hasMessage = true;
			return this;
		}

		/**
		 * Set optional matchID
		 * 
		 * @param matchID value to set
		 * @return this Builder instance
		 */
		public Builder setMatchID(int matchID) {
			this.matchID = matchID;
			hasMatchID = true;
			return this;
		}

		/**
		 * Set repeated playerList
		 * 
		 * @param playerList value to set
		 * @return this Builder instance
		 */
		public Builder setPlayerList(Vector playerList) {
			// Stores the caller's own Vector, replacing the builder's; later changes made by the
			// caller, by addElementPlayerList or through the built message's getter all act on
			// that one Vector. Passing null makes a later addElementPlayerList call throw
			// NullPointerException.
			if (!this.hasPlayerList) {
				this.hasPlayerList = true;
			}
			this.playerList = playerList;
			return this;
		}

		/**
		 * Add element to repeated playerList
		 * 
		 * @param element element to add
		 * @return this Builder instance
		 */
		public Builder addElementPlayerList(BINPlayer element) {
			// Appends to whichever Vector the builder currently holds, which may be one passed
			// earlier to setPlayerList; parsing calls this once per decoded element.
			if (!this.hasPlayerList) {
				this.hasPlayerList = true;
			}
			this.playerList.addElement(element);
			return this;
		}

		/**
		 * Set optional newChuong
		 * 
		 * @param newChuong value to set
		 * @return this Builder instance
		 */
		public Builder setNewChuong(int newChuong) {
			this.newChuong = newChuong;
			hasNewChuong = true;
			return this;
		}

		/**
		 * Set optional newOwner
		 * 
		 * @param newOwner value to set
		 * @return this Builder instance
		 */
		public Builder setNewOwner(int newOwner) {
			this.newOwner = newOwner;
			hasNewOwner = true;
			return this;
		}

		/**
		 * Set optional idWin
		 * 
		 * @param idWin value to set
		 * @return this Builder instance
		 */
		public Builder setIdWin(int idWin) {
			// Overwrites any earlier value; parsing calls this for each occurrence of field 7, so
			// the last one read wins.
			this.idWin = idWin;
			hasIdWin = true;
			return this;
		}

		/**
		 * Set optional isDraw
		 * 
		 * @param isDraw value to set
		 * @return this Builder instance
		 */
		public Builder setIsDraw(boolean isDraw) {
			this.isDraw = isDraw;
			hasIsDraw = true;
			return this;
		}

		/**
		 * Set optional ownerMoney
		 * 
		 * @param ownerMoney value to set
		 * @return this Builder instance
		 */
		public Builder setOwnerMoney(long ownerMoney) {
			// Takes the full long range and is written through writeLong, whereas the int fields
			// go through writeInt.
			this.ownerMoney = ownerMoney;
			hasOwnerMoney = true;
			return this;
		}

		/**
		 * Set optional playerMoney
		 * 
		 * @param playerMoney value to set
		 * @return this Builder instance
		 */
		public Builder setPlayerMoney(long playerMoney) {
			this.playerMoney = playerMoney;
			hasPlayerMoney = true;
			return this;
		}

		/**
		 * Set optional perfectType
		 * 
		 * @param perfectType value to set
		 * @return this Builder instance
		 */
		public Builder setPerfectType(int perfectType) {
			this.perfectType = perfectType;
			hasPerfectType = true;
			return this;
		}

		/**
		 * Set optional outId
		 * 
		 * @param outId value to set
		 * @return this Builder instance
		 */
		public Builder setOutId(int outId) {
			this.outId = outId;
			hasOutId = true;
			return this;
		}

		/**
		 * Set optional uidTurn
		 * 
		 * @param uidTurn value to set
		 * @return this Builder instance
		 */
		public Builder setUidTurn(int uidTurn) {
			this.uidTurn = uidTurn;
			hasUidTurn = true;
			return this;
		}

		/**
		 * Set optional lastCards
		 * 
		 * @param lastCards value to set
		 * @return this Builder instance
		 */
		public Builder setLastCards(String lastCards) {
			// Like setMessage, a repeated call replaces the string and the flag remains set.
			this.lastCards = lastCards;
			hasLastCards = true;
			return this;
		}

		/**
		 * Set repeated OutOffMoneyList
		 * 
		 * @param OutOffMoneyList value to set
		 * @return this Builder instance
		 */
		public Builder setOutOffMoneyList(Vector OutOffMoneyList) {
			// Stores the given Vector itself, with the same sharing rule as setPlayerList.
			if (!this.hasOutOffMoneyList) {
				this.hasOutOffMoneyList = true;
			}
			this.OutOffMoneyList = OutOffMoneyList;
			return this;
		}

		/**
		 * Add element to repeated OutOffMoneyList
		 * 
		 * @param element element to add
		 * @return this Builder instance
		 */
		public Builder addElementOutOffMoneyList(BINOutOffMoney element) {
			// Appends to the current OutOffMoneyList Vector; parsing calls this once per decoded
			// element of field 15.
			if (!this.hasOutOffMoneyList) {
				this.hasOutOffMoneyList = true;
			}
			this.OutOffMoneyList.addElement(element);
			return this;
		}

		/**
		 * Set repeated CashList
		 * 
		 * @param CashList value to set
		 * @return this Builder instance
		 */
		public Builder setCashList(Vector CashList) {
			// Stores the given Vector itself, with the same sharing rule as setPlayerList.
			if (!this.hasCashList) {
				this.hasCashList = true;
			}
			this.CashList = CashList;
			return this;
		}

		/**
		 * Add element to repeated CashList
		 * 
		 * @param element element to add
		 * @return this Builder instance
		 */
		public Builder addElementCashList(BINCashList element) {
			// Appends to the current CashList Vector; parsing calls this once per decoded element
			// of field 16.
			if (!this.hasCashList) {
				this.hasCashList = true;
			}
			this.CashList.addElement(element);
			return this;
		}

		/**
		 * Set repeated ToiList
		 * 
		 * @param ToiList value to set
		 * @return this Builder instance
		 */
		public Builder setToiList(Vector ToiList) {
			// Stores the given Vector itself, with the same sharing rule as setPlayerList.
			if (!this.hasToiList) {
				this.hasToiList = true;
			}
			this.ToiList = ToiList;
			return this;
		}

		/**
		 * Add element to repeated ToiList
		 * 
		 * @param element element to add
		 * @return this Builder instance
		 */
		public Builder addElementToiList(BINToiList element) {
			// Appends to the current ToiList Vector; parsing calls this once per decoded element
			// of field 17.
			if (!this.hasToiList) {
				this.hasToiList = true;
			}
			this.ToiList.addElement(element);
			return this;
		}

		/**
		 * Set repeated ResultList
		 * 
		 * @param ResultList value to set
		 * @return this Builder instance
		 */
		public Builder setResultList(Vector ResultList) {
			// Stores the given Vector itself, with the same sharing rule as setPlayerList.
			if (!this.hasResultList) {
				this.hasResultList = true;
			}
			this.ResultList = ResultList;
			return this;
		}

		/**
		 * Add element to repeated ResultList
		 * 
		 * @param element element to add
		 * @return this Builder instance
		 */
		public Builder addElementResultList(BINResultList element) {
			// Appends to the current ResultList Vector; parsing calls this once per decoded
			// element of field 18.
			if (!this.hasResultList) {
				this.hasResultList = true;
			}
			this.ResultList.addElement(element);
			return this;
		}

		/**
		 * Set optional isFight
		 * 
		 * @param isFight value to set
		 * @return this Builder instance
		 */
		public Builder setIsFight(boolean isFight) {
			// Field 19 is the first flagged field with a two-byte tag, which computeSize counts
			// through computeBooleanSize.
			this.isFight = isFight;
			hasIsFight = true;
			return this;
		}

		/**
		 * Set optional be_fight
		 * 
		 * @param be_fight value to set
		 * @return this Builder instance
		 */
		public Builder setBe_fight(int be_fight) {
			this.be_fight = be_fight;
			hasBe_fight = true;
			return this;
		}

		/**
		 * Set optional fighter
		 * 
		 * @param fighter value to set
		 * @return this Builder instance
		 */
		public Builder setFighter(int fighter) {
			this.fighter = fighter;
			hasFighter = true;
			return this;
		}

		/**
		 * Set optional fightMoney
		 * 
		 * @param fightMoney value to set
		 * @return this Builder instance
		 */
		public Builder setFightMoney(long fightMoney) {
			this.fightMoney = fightMoney;
			hasFightMoney = true;
			return this;
		}

		/**
		 * Set optional isOverFight
		 * 
		 * @param isOverFight value to set
		 * @return this Builder instance
		 */
		public Builder setIsOverFight(boolean isOverFight) {
			this.isOverFight = isOverFight;
			hasIsOverFight = true;
			return this;
		}

		/**
		 * Set optional pre_be_fight
		 * 
		 * @param pre_be_fight value to set
		 * @return this Builder instance
		 */
		public Builder setPre_be_fight(int pre_be_fight) {
			this.pre_be_fight = pre_be_fight;
			hasPre_be_fight = true;
			return this;
		}

		/**
		 * Set optional oldMoney
		 * 
		 * @param oldMoney value to set
		 * @return this Builder instance
		 */
		public Builder setOldMoney(long oldMoney) {
			this.oldMoney = oldMoney;
			hasOldMoney = true;
			return this;
		}

		/**
		 * Set optional poker
		 * 
		 * @param poker value to set
		 * @return this Builder instance
		 */
		public Builder setPoker(String poker) {
			// Flags the field even when the string is empty, so an empty poker string is still
			// written and printed.
			this.poker = poker;
			hasPoker = true;
			return this;
		}

		/**
		 * Set optional potMoney
		 * 
		 * @param potMoney value to set
		 * @return this Builder instance
		 */
		public Builder setPotMoney(long potMoney) {
			this.potMoney = potMoney;
			hasPotMoney = true;
			return this;
		}

		/**
		 * Set optional isMauBinh
		 * 
		 * @param isMauBinh value to set
		 * @return this Builder instance
		 */
		public Builder setIsMauBinh(boolean isMauBinh) {
			// Last of the optional fields; writeFields emits it after potMoney, keeping
			// field-number order.
			this.isMauBinh = isMauBinh;
			hasIsMauBinh = true;
			return this;
		}

		/**
		 * Build the object and return the instance
		 * 
		 * @return BINEndMatchResponse instance
		 */
		public BINEndMatchResponse build() {
			// May be called more than once; each call makes a new message with copied scalar
			// values, but every such message shares this builder's list Vectors, so elements added
			// afterwards appear in all of them.
			return new BINEndMatchResponse(this);
		}
	}
}
