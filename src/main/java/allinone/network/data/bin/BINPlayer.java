/*
 * Holds one player's state as an immutable message and converts it to and from the protobuf wire
 * format through the Java ME protobuf library. A Builder collects values and per-field presence
 * flags, and build() hands them to the private constructor, which rejects a message that has no
 * id. writeFields and computeSize walk the same fields in field-number order, emitting only those
 * whose flag is set, followed by two lists of BINKecua and BINDidem entries. The static parse
 * methods wrap the input in an InputReader and feed each field number to populateBuilderWithField,
 * which also decodes nested list entries through their own builders. One static UnknownTagHandler
 * is shared by every reader these methods create.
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
 * Instances cannot be changed through their own methods, since every field is final and set once
 * in the constructor from a Builder. The two list fields are the exception in practice, because
 * they hold the Builder's Vector objects rather than copies.
 */
public final  class BINPlayer extends AbstractOutputWriter {
	/**
	 * id is the only required field, so it has no presence flag and is written, sized and printed
	 * unconditionally.
	 */
	private final  int id;
	/**
	 * From here on, each value field is paired with a has-flag. When the flag is false, the value
	 * is the Java default left in the Builder (0, false or null), and serialization, size
	 * computation and toString all ignore it.
	 */
	private final  String name;
	private final  boolean hasName;
	private final  int avatar;
	private final  boolean hasAvatar;
	private final  int level;
	private final  boolean hasLevel;
	private final  long cash;
	private final  boolean hasCash;
	private final  boolean isViewer;
	private final  boolean hasIsViewer;
	private final  String playedCards;
	private final  boolean hasPlayedCards;
	private final  String eatedCards;
	private final  boolean hasEatedCards;
	private final  String phoms;
	private final  boolean hasPhoms;
	private final  boolean doneBocBai;
	private final  boolean hasDoneBocBai;
	private final  int numHand;
	private final  boolean hasNumHand;
	private final  boolean isOutGame;
	private final  boolean hasIsOutGame;
	private final  String visibleCards;
	private final  boolean hasVisibleCards;
	private final  boolean ready;
	private final  boolean hasReady;
	private final  boolean isOwner;
	private final  boolean hasIsOwner;
	private final  long money;
	private final  boolean hasMoney;
	private final  long kecuaMoney;
	private final  boolean hasKecuaMoney;
	private final  long didemMoney;
	private final  boolean hasDidemMoney;
	private final  long totalMoney;
	private final  boolean hasTotalMoney;
	private final  boolean isWin;
	private final  boolean hasIsWin;
	private final  int point;
	private final  boolean hasPoint;
	private final  boolean notEnoughMoney;
	private final  boolean hasNotEnoughMoney;
	private final  String cards;
	private final  boolean hasCards;
	private final  boolean isU;
	private final  boolean hasIsU;
	private final  int winOrder;
	private final  boolean hasWinOrder;
	private final  int cardsType;
	private final  boolean hasCardsType;
	private final  String focusCards;
	private final  boolean hasFocusCards;
	private final  boolean isFold;
	private final  boolean hasIsFold;
	private final  boolean binhLung;
	private final  boolean hasBinhLung;
	private final  String chi;
	private final  boolean hasChi;
	private final  String chi1;
	private final  boolean hasChi1;
	private final  String chi2;
	private final  boolean hasChi2;
	private final  String chi3;
	private final  boolean hasChi3;
	private final  int winnerId;
	private final  boolean hasWinnerId;
	private final  int numPlays;
	private final  boolean hasNumPlays;
	/**
	 * The two lists have no presence flags. They are always passed to writeList, computeListSize
	 * and toString, and a message with no entries carries an empty Vector. Elements are BINKecua
	 * or BINDidem objects when added through the Builder or by parsing.
	 */
	private final  Vector KecuaList;
	private final  Vector DidemList;

	/**
	 * These are the protobuf field numbers on the wire. They must stay unique compile-time
	 * constants because populateBuilderWithField uses them as switch labels. Changing one changes
	 * the encoded bytes, and data written with the old number would then take the unknown-field
	 * path when parsed.
	 */
	private static final  int fieldNumberId = 1;
	private static final  int fieldNumberName = 2;
	private static final  int fieldNumberAvatar = 3;
	private static final  int fieldNumberLevel = 4;
	private static final  int fieldNumberCash = 5;
	private static final  int fieldNumberIsViewer = 6;
	private static final  int fieldNumberPlayedCards = 7;
	private static final  int fieldNumberEatedCards = 8;
	private static final  int fieldNumberPhoms = 9;
	private static final  int fieldNumberDoneBocBai = 10;
	private static final  int fieldNumberNumHand = 11;
	private static final  int fieldNumberIsOutGame = 12;
	private static final  int fieldNumberVisibleCards = 13;
	private static final  int fieldNumberReady = 14;
	private static final  int fieldNumberIsOwner = 15;
	private static final  int fieldNumberMoney = 16;
	private static final  int fieldNumberKecuaMoney = 17;
	private static final  int fieldNumberDidemMoney = 18;
	private static final  int fieldNumberTotalMoney = 19;
	private static final  int fieldNumberIsWin = 20;
	private static final  int fieldNumberPoint = 21;
	private static final  int fieldNumberNotEnoughMoney = 22;
	private static final  int fieldNumberCards = 23;
	private static final  int fieldNumberIsU = 24;
	private static final  int fieldNumberWinOrder = 25;
	private static final  int fieldNumberCardsType = 26;
	private static final  int fieldNumberFocusCards = 27;
	private static final  int fieldNumberIsFold = 28;
	private static final  int fieldNumberBinhLung = 29;
	private static final  int fieldNumberChi = 30;
	private static final  int fieldNumberChi1 = 31;
	private static final  int fieldNumberChi2 = 32;
	private static final  int fieldNumberChi3 = 33;
	private static final  int fieldNumberWinnerId = 34;
	private static final  int fieldNumberNumPlays = 35;
	private static final  int fieldNumberKecuaList = 36;
	private static final  int fieldNumberDidemList = 37;

	/**
	 * Static, so it is shared by every parse of this class, including the inner readers built for
	 * list entries; replacing it through setUnknownTagHandler affects all later parses.
	 */
	private static  UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Each call returns a fresh Builder with all flags false and both lists empty. The Builder
	 * constructor is private, so this is the only way to obtain one.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Only id is checked, and every other field may be absent. Example:
	 * newBuilder().setName("a").build() throws UninitializedMessageException with a message ending
	 * in "id:false", while newBuilder().setId(5).build() succeeds with all optional flags false.
	 */
	private BINPlayer(Builder builder) {
		if (!builder.hasId)
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  id:" + builder.hasId);
		this.id = builder.id;
		this.name = builder.name;
		this.hasName = builder.hasName;
		this.avatar = builder.avatar;
		this.hasAvatar = builder.hasAvatar;
		this.level = builder.level;
		this.hasLevel = builder.hasLevel;
		this.cash = builder.cash;
		this.hasCash = builder.hasCash;
		this.isViewer = builder.isViewer;
		this.hasIsViewer = builder.hasIsViewer;
		this.playedCards = builder.playedCards;
		this.hasPlayedCards = builder.hasPlayedCards;
		this.eatedCards = builder.eatedCards;
		this.hasEatedCards = builder.hasEatedCards;
		this.phoms = builder.phoms;
		this.hasPhoms = builder.hasPhoms;
		this.doneBocBai = builder.doneBocBai;
		this.hasDoneBocBai = builder.hasDoneBocBai;
		this.numHand = builder.numHand;
		this.hasNumHand = builder.hasNumHand;
		this.isOutGame = builder.isOutGame;
		this.hasIsOutGame = builder.hasIsOutGame;
		this.visibleCards = builder.visibleCards;
		this.hasVisibleCards = builder.hasVisibleCards;
		this.ready = builder.ready;
		this.hasReady = builder.hasReady;
		this.isOwner = builder.isOwner;
		this.hasIsOwner = builder.hasIsOwner;
		this.money = builder.money;
		this.hasMoney = builder.hasMoney;
		this.kecuaMoney = builder.kecuaMoney;
		this.hasKecuaMoney = builder.hasKecuaMoney;
		this.didemMoney = builder.didemMoney;
		this.hasDidemMoney = builder.hasDidemMoney;
		this.totalMoney = builder.totalMoney;
		this.hasTotalMoney = builder.hasTotalMoney;
		this.isWin = builder.isWin;
		this.hasIsWin = builder.hasIsWin;
		this.point = builder.point;
		this.hasPoint = builder.hasPoint;
		this.notEnoughMoney = builder.notEnoughMoney;
		this.hasNotEnoughMoney = builder.hasNotEnoughMoney;
		this.cards = builder.cards;
		this.hasCards = builder.hasCards;
		this.isU = builder.isU;
		this.hasIsU = builder.hasIsU;
		this.winOrder = builder.winOrder;
		this.hasWinOrder = builder.hasWinOrder;
		this.cardsType = builder.cardsType;
		this.hasCardsType = builder.hasCardsType;
		this.focusCards = builder.focusCards;
		this.hasFocusCards = builder.hasFocusCards;
		this.isFold = builder.isFold;
		this.hasIsFold = builder.hasIsFold;
		this.binhLung = builder.binhLung;
		this.hasBinhLung = builder.hasBinhLung;
		this.chi = builder.chi;
		this.hasChi = builder.hasChi;
		this.chi1 = builder.chi1;
		this.hasChi1 = builder.hasChi1;
		this.chi2 = builder.chi2;
		this.hasChi2 = builder.hasChi2;
		this.chi3 = builder.chi3;
		this.hasChi3 = builder.hasChi3;
		this.winnerId = builder.winnerId;
		this.hasWinnerId = builder.hasWinnerId;
		this.numPlays = builder.numPlays;
		this.hasNumPlays = builder.hasNumPlays;
		// The Vectors are assigned, not copied, so the message shares them with its Builder. A
		// later addElementKecuaList on the same Builder also changes the list of an already built
		// message, and several build() calls on one Builder share one Vector.
		this.KecuaList = builder.KecuaList;
		this.DidemList = builder.DidemList;
	}

	/**
	 * Always meaningful, because construction fails when no id was set.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Returns null when hasName() is false, because the Builder field is never assigned in that
	 * case, so check hasName() before relying on the value.
	 */
	public String getName() {
		return name;
	}

	public boolean hasName() {
		return hasName;
	}

	/**
	 * Returns 0 when the avatar is absent, which cannot be told apart from an explicit 0 without
	 * hasAvatar(); the other int and long getters behave the same way.
	 */
	public int getAvatar() {
		return avatar;
	}

	public boolean hasAvatar() {
		return hasAvatar;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return hasLevel;
	}

	public long getCash() {
		return cash;
	}

	public boolean hasCash() {
		return hasCash;
	}

	/**
	 * false is returned both when the field was absent and when it was sent as false; only
	 * hasIsViewer() tells the two apart, and the same holds for every boolean getter here.
	 */
	public boolean getIsViewer() {
		return isViewer;
	}

	public boolean hasIsViewer() {
		return hasIsViewer;
	}

	public String getPlayedCards() {
		return playedCards;
	}

	public boolean hasPlayedCards() {
		return hasPlayedCards;
	}

	public String getEatedCards() {
		return eatedCards;
	}

	public boolean hasEatedCards() {
		return hasEatedCards;
	}

	public String getPhoms() {
		return phoms;
	}

	public boolean hasPhoms() {
		return hasPhoms;
	}

	public boolean getDoneBocBai() {
		return doneBocBai;
	}

	public boolean hasDoneBocBai() {
		return hasDoneBocBai;
	}

	public int getNumHand() {
		return numHand;
	}

	public boolean hasNumHand() {
		return hasNumHand;
	}

	public boolean getIsOutGame() {
		return isOutGame;
	}

	public boolean hasIsOutGame() {
		return hasIsOutGame;
	}

	public String getVisibleCards() {
		return visibleCards;
	}

	public boolean hasVisibleCards() {
		return hasVisibleCards;
	}

	public boolean getReady() {
		return ready;
	}

	public boolean hasReady() {
		return hasReady;
	}

	public boolean getIsOwner() {
		return isOwner;
	}

	public boolean hasIsOwner() {
		return hasIsOwner;
	}

	public long getMoney() {
		return money;
	}

	public boolean hasMoney() {
		return hasMoney;
	}

	public long getKecuaMoney() {
		return kecuaMoney;
	}

	public boolean hasKecuaMoney() {
		return hasKecuaMoney;
	}

	public long getDidemMoney() {
		return didemMoney;
	}

	public boolean hasDidemMoney() {
		return hasDidemMoney;
	}

	public long getTotalMoney() {
		return totalMoney;
	}

	public boolean hasTotalMoney() {
		return hasTotalMoney;
	}

	public boolean getIsWin() {
		return isWin;
	}

	public boolean hasIsWin() {
		return hasIsWin;
	}

	public int getPoint() {
		return point;
	}

	public boolean hasPoint() {
		return hasPoint;
	}

	public boolean getNotEnoughMoney() {
		return notEnoughMoney;
	}

	public boolean hasNotEnoughMoney() {
		return hasNotEnoughMoney;
	}

	public String getCards() {
		return cards;
	}

	public boolean hasCards() {
		return hasCards;
	}

	public boolean getIsU() {
		return isU;
	}

	public boolean hasIsU() {
		return hasIsU;
	}

	public int getWinOrder() {
		return winOrder;
	}

	public boolean hasWinOrder() {
		return hasWinOrder;
	}

	public int getCardsType() {
		return cardsType;
	}

	public boolean hasCardsType() {
		return hasCardsType;
	}

	public String getFocusCards() {
		return focusCards;
	}

	public boolean hasFocusCards() {
		return hasFocusCards;
	}

	public boolean getIsFold() {
		return isFold;
	}

	public boolean hasIsFold() {
		return hasIsFold;
	}

	public boolean getBinhLung() {
		return binhLung;
	}

	public boolean hasBinhLung() {
		return hasBinhLung;
	}

	public String getChi() {
		return chi;
	}

	public boolean hasChi() {
		return hasChi;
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

	public int getWinnerId() {
		return winnerId;
	}

	public boolean hasWinnerId() {
		return hasWinnerId;
	}

	public int getNumPlays() {
		return numPlays;
	}

	public boolean hasNumPlays() {
		return hasNumPlays;
	}

	/**
	 * Returns the Vector object itself, so changes made through it alter what writeFields later
	 * emits. It is non-null unless setKecuaList was given null.
	 */
	public Vector getKecuaList() {
		return KecuaList;
	}

	/**
	 * Same sharing as getKecuaList: the returned Vector is the one the Builder filled, not a
	 * snapshot.
	 */
	public Vector getDidemList() {
		return DidemList;
	}

	/**
	 * Builds a debug string of the class name, id, each flagged optional field as "name = value"
	 * followed by three spaces, and both lists through Vector.toString. Example: id 5 with only
	 * level 3 set gives "allinone.network.data.bin.BINPlayer(id = 5   level = 3   KecuaList = []
	 * DidemList = []   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		if (hasName)
			retValue += "name = " + this.name + "   ";
		if (hasAvatar)
			retValue += "avatar = " + this.avatar + "   ";
		if (hasLevel)
			retValue += "level = " + this.level + "   ";
		if (hasCash)
			retValue += "cash = " + this.cash + "   ";
		if (hasIsViewer)
			retValue += "isViewer = " + this.isViewer + "   ";
		if (hasPlayedCards)
			retValue += "playedCards = " + this.playedCards + "   ";
		if (hasEatedCards)
			retValue += "eatedCards = " + this.eatedCards + "   ";
		if (hasPhoms)
			retValue += "phoms = " + this.phoms + "   ";
		if (hasDoneBocBai)
			retValue += "doneBocBai = " + this.doneBocBai + "   ";
		if (hasNumHand)
			retValue += "numHand = " + this.numHand + "   ";
		if (hasIsOutGame)
			retValue += "isOutGame = " + this.isOutGame + "   ";
		if (hasVisibleCards)
			retValue += "visibleCards = " + this.visibleCards + "   ";
		if (hasReady)
			retValue += "ready = " + this.ready + "   ";
		if (hasIsOwner)
			retValue += "isOwner = " + this.isOwner + "   ";
		if (hasMoney)
			retValue += "money = " + this.money + "   ";
		if (hasKecuaMoney)
			retValue += "kecuaMoney = " + this.kecuaMoney + "   ";
		if (hasDidemMoney)
			retValue += "didemMoney = " + this.didemMoney + "   ";
		if (hasTotalMoney)
			retValue += "totalMoney = " + this.totalMoney + "   ";
		if (hasIsWin)
			retValue += "isWin = " + this.isWin + "   ";
		if (hasPoint)
			retValue += "point = " + this.point + "   ";
		if (hasNotEnoughMoney)
			retValue += "notEnoughMoney = " + this.notEnoughMoney + "   ";
		if (hasCards)
			retValue += "cards = " + this.cards + "   ";
		if (hasIsU)
			retValue += "isU = " + this.isU + "   ";
		if (hasWinOrder)
			retValue += "winOrder = " + this.winOrder + "   ";
		if (hasCardsType)
			retValue += "cardsType = " + this.cardsType + "   ";
		if (hasFocusCards)
			retValue += "focusCards = " + this.focusCards + "   ";
		if (hasIsFold)
			retValue += "isFold = " + this.isFold + "   ";
		if (hasBinhLung)
			retValue += "binhLung = " + this.binhLung + "   ";
		if (hasChi)
			retValue += "chi = " + this.chi + "   ";
		if (hasChi1)
			retValue += "chi1 = " + this.chi1 + "   ";
		if (hasChi2)
			retValue += "chi2 = " + this.chi2 + "   ";
		if (hasChi3)
			retValue += "chi3 = " + this.chi3 + "   ";
		if (hasWinnerId)
			retValue += "winnerId = " + this.winnerId + "   ";
		if (hasNumPlays)
			retValue += "numPlays = " + this.numPlays + "   ";
		// The lists are printed even when empty, unlike the flagged fields above.
		retValue += "KecuaList = " + this.KecuaList + "   ";
		retValue += "DidemList = " + this.DidemList + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Adds the encoded size of id, each flagged field and both lists. The conditions must mirror
	 * writeFields exactly so that the count matches the bytes written. Strings go through
	 * computeStringSize, the cash and money fields through computeLongSize, and the rest through
	 * the int or boolean variant, matching the writer calls used for each field.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, this.id);
		if (hasName)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, this.name);
		if (hasAvatar)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAvatar, this.avatar);
		if (hasLevel)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, this.level);
		if (hasCash)
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberCash, this.cash);
		if (hasIsViewer)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsViewer, this.isViewer);
		if (hasPlayedCards)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPlayedCards, this.playedCards);
		if (hasEatedCards)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberEatedCards, this.eatedCards);
		if (hasPhoms)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPhoms, this.phoms);
		if (hasDoneBocBai)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberDoneBocBai, this.doneBocBai);
		if (hasNumHand)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNumHand, this.numHand);
		if (hasIsOutGame)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsOutGame, this.isOutGame);
		if (hasVisibleCards)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberVisibleCards, this.visibleCards);
		if (hasReady)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberReady, this.ready);
		if (hasIsOwner)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsOwner, this.isOwner);
		if (hasMoney)
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, this.money);
		if (hasKecuaMoney)
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberKecuaMoney, this.kecuaMoney);
		if (hasDidemMoney)
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberDidemMoney, this.didemMoney);
		if (hasTotalMoney)
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberTotalMoney, this.totalMoney);
		if (hasIsWin)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsWin, this.isWin);
		if (hasPoint)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPoint, this.point);
		if (hasNotEnoughMoney)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberNotEnoughMoney, this.notEnoughMoney);
		if (hasCards)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCards, this.cards);
		if (hasIsU)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsU, this.isU);
		if (hasWinOrder)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberWinOrder, this.winOrder);
		if (hasCardsType)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCardsType, this.cardsType);
		if (hasFocusCards)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberFocusCards, this.focusCards);
		if (hasIsFold)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberIsFold, this.isFold);
		if (hasBinhLung)
			totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberBinhLung, this.binhLung);
		if (hasChi)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberChi, this.chi);
		if (hasChi1)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberChi1, this.chi1);
		if (hasChi2)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberChi2, this.chi2);
		if (hasChi3)
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberChi3, this.chi3);
		if (hasWinnerId)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberWinnerId, this.winnerId);
		if (hasNumPlays)
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNumPlays, this.numPlays);

		// The list sizes are added last, just as writeFields writes the lists last.
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Each list is sized with the same field number and the same 8 that writeFields passes to
	 * writeList. If the two calls ever differ, the computed size and the written bytes disagree.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberKecuaList, 8, this.KecuaList);
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberDidemList, 8, this.DidemList);
		return messageSize;
	}

	/**
	 * Writes id first, then each optional field whose flag is set in ascending field-number order,
	 * then the two lists. An absent field produces no bytes at all, so a reader of the output sees
	 * it as unset rather than as a default value.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberId, this.id);
		if (hasName)
			writer.writeString(fieldNumberName, this.name);
		if (hasAvatar)
			writer.writeInt(fieldNumberAvatar, this.avatar);
		if (hasLevel)
			writer.writeInt(fieldNumberLevel, this.level);
		if (hasCash)
			writer.writeLong(fieldNumberCash, this.cash);
		if (hasIsViewer)
			writer.writeBoolean(fieldNumberIsViewer, this.isViewer);
		if (hasPlayedCards)
			writer.writeString(fieldNumberPlayedCards, this.playedCards);
		if (hasEatedCards)
			writer.writeString(fieldNumberEatedCards, this.eatedCards);
		if (hasPhoms)
			writer.writeString(fieldNumberPhoms, this.phoms);
		if (hasDoneBocBai)
			writer.writeBoolean(fieldNumberDoneBocBai, this.doneBocBai);
		if (hasNumHand)
			writer.writeInt(fieldNumberNumHand, this.numHand);
		if (hasIsOutGame)
			writer.writeBoolean(fieldNumberIsOutGame, this.isOutGame);
		if (hasVisibleCards)
			writer.writeString(fieldNumberVisibleCards, this.visibleCards);
		if (hasReady)
			writer.writeBoolean(fieldNumberReady, this.ready);
		if (hasIsOwner)
			writer.writeBoolean(fieldNumberIsOwner, this.isOwner);
		if (hasMoney)
			writer.writeLong(fieldNumberMoney, this.money);
		if (hasKecuaMoney)
			writer.writeLong(fieldNumberKecuaMoney, this.kecuaMoney);
		if (hasDidemMoney)
			writer.writeLong(fieldNumberDidemMoney, this.didemMoney);
		if (hasTotalMoney)
			writer.writeLong(fieldNumberTotalMoney, this.totalMoney);
		if (hasIsWin)
			writer.writeBoolean(fieldNumberIsWin, this.isWin);
		if (hasPoint)
			writer.writeInt(fieldNumberPoint, this.point);
		if (hasNotEnoughMoney)
			writer.writeBoolean(fieldNumberNotEnoughMoney, this.notEnoughMoney);
		if (hasCards)
			writer.writeString(fieldNumberCards, this.cards);
		if (hasIsU)
			writer.writeBoolean(fieldNumberIsU, this.isU);
		if (hasWinOrder)
			writer.writeInt(fieldNumberWinOrder, this.winOrder);
		if (hasCardsType)
			writer.writeInt(fieldNumberCardsType, this.cardsType);
		if (hasFocusCards)
			writer.writeString(fieldNumberFocusCards, this.focusCards);
		if (hasIsFold)
			writer.writeBoolean(fieldNumberIsFold, this.isFold);
		if (hasBinhLung)
			writer.writeBoolean(fieldNumberBinhLung, this.binhLung);
		if (hasChi)
			writer.writeString(fieldNumberChi, this.chi);
		if (hasChi1)
			writer.writeString(fieldNumberChi1, this.chi1);
		if (hasChi2)
			writer.writeString(fieldNumberChi2, this.chi2);
		if (hasChi3)
			writer.writeString(fieldNumberChi3, this.chi3);
		if (hasWinnerId)
			writer.writeInt(fieldNumberWinnerId, this.winnerId);
		if (hasNumPlays)
			writer.writeInt(fieldNumberNumPlays, this.numPlays);
		// The lists are written unconditionally. An empty Vector still goes through writeList, and
		// computeNestedMessageSize accounts for it the same way.
		writer.writeList(fieldNumberKecuaList, 8, this.KecuaList);
		writer.writeList(fieldNumberDidemList, 8, this.DidemList);
	}

	/**
	 * Reads field numbers and routes each one to populateBuilderWithField. build() at the end
	 * enforces that id was present, so input without field 1 throws UninitializedMessageException
	 * after the whole input is read. When a field number repeats, scalar fields keep the last
	 * value read and list entries accumulate.
	 */
	static BINPlayer parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();
		// A field number of zero or below ends the message. If the first call already returns such
		// a number, no field is read and build() throws because id is unset.
		while (nextFieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!fieldFound) {
				// For a number this class does not handle, the reader is asked to consume that
				// field's content, so the next getNextFieldNumber call starts at the following tag
				// instead of inside the skipped value.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	/**
	 * A static, package-visible wrapper, also used by the nested list loops below with inner
	 * readers.
	 */
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Returns true when the number matched a known field and its value was read into the builder.
	 * For any other number it returns false without touching the reader. parseFields reacts to
	 * false by skipping the field, while the nested loops below stop when a nested class's
	 * populateBuilderWithField returns false.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
		switch (fieldNumber) {
			case fieldNumberId:
				// Each case reads with the reader method matching the type the field is written
				// with in writeFields, so a field's type has to be changed in both places
				// together.
				builder.setId(reader.readInt(fieldNumber));
				break;
			case fieldNumberName:
				builder.setName(reader.readString(fieldNumber));
				break;
			case fieldNumberAvatar:
				builder.setAvatar(reader.readInt(fieldNumber));
				break;
			case fieldNumberLevel:
				builder.setLevel(reader.readInt(fieldNumber));
				break;
			case fieldNumberCash:
				builder.setCash(reader.readLong(fieldNumber));
				break;
			case fieldNumberIsViewer:
				builder.setIsViewer(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberPlayedCards:
				builder.setPlayedCards(reader.readString(fieldNumber));
				break;
			case fieldNumberEatedCards:
				builder.setEatedCards(reader.readString(fieldNumber));
				break;
			case fieldNumberPhoms:
				builder.setPhoms(reader.readString(fieldNumber));
				break;
			case fieldNumberDoneBocBai:
				builder.setDoneBocBai(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberNumHand:
				builder.setNumHand(reader.readInt(fieldNumber));
				break;
			case fieldNumberIsOutGame:
				builder.setIsOutGame(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberVisibleCards:
				builder.setVisibleCards(reader.readString(fieldNumber));
				break;
			case fieldNumberReady:
				builder.setReady(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberIsOwner:
				builder.setIsOwner(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberMoney:
				builder.setMoney(reader.readLong(fieldNumber));
				break;
			case fieldNumberKecuaMoney:
				builder.setKecuaMoney(reader.readLong(fieldNumber));
				break;
			case fieldNumberDidemMoney:
				builder.setDidemMoney(reader.readLong(fieldNumber));
				break;
			case fieldNumberTotalMoney:
				builder.setTotalMoney(reader.readLong(fieldNumber));
				break;
			case fieldNumberIsWin:
				builder.setIsWin(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberPoint:
				builder.setPoint(reader.readInt(fieldNumber));
				break;
			case fieldNumberNotEnoughMoney:
				builder.setNotEnoughMoney(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberCards:
				builder.setCards(reader.readString(fieldNumber));
				break;
			case fieldNumberIsU:
				builder.setIsU(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberWinOrder:
				builder.setWinOrder(reader.readInt(fieldNumber));
				break;
			case fieldNumberCardsType:
				builder.setCardsType(reader.readInt(fieldNumber));
				break;
			case fieldNumberFocusCards:
				builder.setFocusCards(reader.readString(fieldNumber));
				break;
			case fieldNumberIsFold:
				builder.setIsFold(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberBinhLung:
				builder.setBinhLung(reader.readBoolean(fieldNumber));
				break;
			case fieldNumberChi:
				builder.setChi(reader.readString(fieldNumber));
				break;
			case fieldNumberChi1:
				builder.setChi1(reader.readString(fieldNumber));
				break;
			case fieldNumberChi2:
				builder.setChi2(reader.readString(fieldNumber));
				break;
			case fieldNumberChi3:
				builder.setChi3(reader.readString(fieldNumber));
				break;
			case fieldNumberWinnerId:
				builder.setWinnerId(reader.readInt(fieldNumber));
				break;
			case fieldNumberNumPlays:
				builder.setNumPlays(reader.readInt(fieldNumber));
				break;
			case fieldNumberKecuaList:
				// The code treats each element of the returned Vector as the raw bytes of one
				// entry and decodes each entry separately below.
				Vector vcKecuaList = reader.readMessages(fieldNumberKecuaList);
				for (int i=0; i<vcKecuaList.size(); i++) {
					byte[] eachBinData = (byte[])(byte[])vcKecuaList.elementAt(i);
					BINKecua.Builder builderKecuaList = BINKecua.newBuilder();
					// Each entry gets its own InputReader over just its bytes, using this class's
					// unknown tag handler.
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolKecuaList = true;
					// The loop keeps asking for the next field number and stops the first time
					// BINKecua.populateBuilderWithField returns false. There is no skip step here,
					// so the first number that method does not recognise ends decoding of that
					// entry.
					while (boolKecuaList) {
						int nestedFieldKecuaList = getNextFieldNumber(innerInputReader);
						boolKecuaList = BINKecua.populateBuilderWithField(innerInputReader, builderKecuaList, nestedFieldKecuaList);
					}
					// Each decoded entry is appended, so entries from repeated occurrences of
					// field 36 accumulate in the order they were read.
					builder.addElementKecuaList(builderKecuaList.build());
				}
				break;
			case fieldNumberDidemList:
				// Decoded the same way as the KecuaList case, but with BINDidem builders and field
				// 37.
				Vector vcDidemList = reader.readMessages(fieldNumberDidemList);
				for (int i=0; i<vcDidemList.size(); i++) {
					byte[] eachBinData = (byte[])(byte[])vcDidemList.elementAt(i);
					BINDidem.Builder builderDidemList = BINDidem.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					boolean boolDidemList = true;
					while (boolDidemList) {
						int nestedFieldDidemList = getNextFieldNumber(innerInputReader);
						boolDidemList = BINDidem.populateBuilderWithField(innerInputReader, builderDidemList, nestedFieldDidemList);
					}
					builder.addElementDidemList(builderDidemList.build());
				}
				break;
			default:
				// The reader is left untouched, and parseFields then has the field's content
				// consumed.
				fieldFound = false;
				break;
		}
		return fieldFound;
	}

	/**
	 * Replaces the handler for all later parseFrom and parseDelimitedFrom calls on this class,
	 * including the readers for nested list entries. The assignment has no synchronization, so a
	 * parse running on another thread may use either handler.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		BINPlayer.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Parses the whole array as one message and expects no length prefix.
	 */
	public static BINPlayer parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Parses fields from the stream as one message without a length prefix. For several
	 * consecutive messages on one stream use parseDelimitedFrom, which bounds each read.
	 */
	public static BINPlayer parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static BINPlayer parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the size prefix first, then wraps the stream so parsing of this message is limited
		// to that many bytes. Example: a prefix of 12 limits this message to the next 12 bytes,
		// and whatever follows is left for the next call.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Collects field values before build(). Each setter stores its value, sets the matching
	 * has-flag and returns this for chaining. Setting the same field twice keeps the last value,
	 * and no method clears a flag once it is set.
	 */
	public static class Builder {
		private  int id;
		private  boolean hasId = false;
		private  String name;
		private  boolean hasName = false;
		private  int avatar;
		private  boolean hasAvatar = false;
		private  int level;
		private  boolean hasLevel = false;
		private  long cash;
		private  boolean hasCash = false;
		private  boolean isViewer;
		private  boolean hasIsViewer = false;
		private  String playedCards;
		private  boolean hasPlayedCards = false;
		private  String eatedCards;
		private  boolean hasEatedCards = false;
		private  String phoms;
		private  boolean hasPhoms = false;
		private  boolean doneBocBai;
		private  boolean hasDoneBocBai = false;
		private  int numHand;
		private  boolean hasNumHand = false;
		private  boolean isOutGame;
		private  boolean hasIsOutGame = false;
		private  String visibleCards;
		private  boolean hasVisibleCards = false;
		private  boolean ready;
		private  boolean hasReady = false;
		private  boolean isOwner;
		private  boolean hasIsOwner = false;
		private  long money;
		private  boolean hasMoney = false;
		private  long kecuaMoney;
		private  boolean hasKecuaMoney = false;
		private  long didemMoney;
		private  boolean hasDidemMoney = false;
		private  long totalMoney;
		private  boolean hasTotalMoney = false;
		private  boolean isWin;
		private  boolean hasIsWin = false;
		private  int point;
		private  boolean hasPoint = false;
		private  boolean notEnoughMoney;
		private  boolean hasNotEnoughMoney = false;
		private  String cards;
		private  boolean hasCards = false;
		private  boolean isU;
		private  boolean hasIsU = false;
		private  int winOrder;
		private  boolean hasWinOrder = false;
		private  int cardsType;
		private  boolean hasCardsType = false;
		private  String focusCards;
		private  boolean hasFocusCards = false;
		private  boolean isFold;
		private  boolean hasIsFold = false;
		private  boolean binhLung;
		private  boolean hasBinhLung = false;
		private  String chi;
		private  boolean hasChi = false;
		private  String chi1;
		private  boolean hasChi1 = false;
		private  String chi2;
		private  boolean hasChi2 = false;
		private  String chi3;
		private  boolean hasChi3 = false;
		private  int winnerId;
		private  boolean hasWinnerId = false;
		private  int numPlays;
		private  boolean hasNumPlays = false;
		/**
		 * Each Builder starts with its own empty Vectors, so addElement calls work without any
		 * setup. setKecuaList and setDidemList replace the whole Vector rather than merging into
		 * it.
		 */
		private  Vector KecuaList = new Vector();
		private  boolean hasKecuaList = false;
		private  Vector DidemList = new Vector();
		private  boolean hasDidemList = false;

		private Builder() {
		}

		/**
		 * build() depends only on this setter. Unless it is called, or field 1 is parsed, build()
		 * throws.
		 */
		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		/**
		 * Passing null still sets hasName, so the flag records that the setter was called, not
		 * that the value is non-null; the string setters below behave the same way.
		 */
		public Builder setName(String name) {
			this.name = name;
			this.hasName = true;
			return this;
		}

		public Builder setAvatar(int avatar) {
			this.avatar = avatar;
			this.hasAvatar = true;
			return this;
		}

		/**
		 * No setter checks ranges or content, so any int, long or string is stored and later
		 * encoded as given.
		 */
		public Builder setLevel(int level) {
			this.level = level;
			this.hasLevel = true;
			return this;
		}

		public Builder setCash(long cash) {
			this.cash = cash;
			this.hasCash = true;
			return this;
		}

		public Builder setIsViewer(boolean isViewer) {
			this.isViewer = isViewer;
			this.hasIsViewer = true;
			return this;
		}

		public Builder setPlayedCards(String playedCards) {
			this.playedCards = playedCards;
			this.hasPlayedCards = true;
			return this;
		}

		public Builder setEatedCards(String eatedCards) {
			this.eatedCards = eatedCards;
			this.hasEatedCards = true;
			return this;
		}

		public Builder setPhoms(String phoms) {
			this.phoms = phoms;
			this.hasPhoms = true;
			return this;
		}

		public Builder setDoneBocBai(boolean doneBocBai) {
			this.doneBocBai = doneBocBai;
			this.hasDoneBocBai = true;
			return this;
		}

		public Builder setNumHand(int numHand) {
			this.numHand = numHand;
			this.hasNumHand = true;
			return this;
		}

		public Builder setIsOutGame(boolean isOutGame) {
			this.isOutGame = isOutGame;
			this.hasIsOutGame = true;
			return this;
		}

		public Builder setVisibleCards(String visibleCards) {
			this.visibleCards = visibleCards;
			this.hasVisibleCards = true;
			return this;
		}

		public Builder setReady(boolean ready) {
			this.ready = ready;
			this.hasReady = true;
			return this;
		}

		public Builder setIsOwner(boolean isOwner) {
			this.isOwner = isOwner;
			this.hasIsOwner = true;
			return this;
		}

		public Builder setMoney(long money) {
			this.money = money;
			this.hasMoney = true;
			return this;
		}

		public Builder setKecuaMoney(long kecuaMoney) {
			this.kecuaMoney = kecuaMoney;
			this.hasKecuaMoney = true;
			return this;
		}

		public Builder setDidemMoney(long didemMoney) {
			this.didemMoney = didemMoney;
			this.hasDidemMoney = true;
			return this;
		}

		public Builder setTotalMoney(long totalMoney) {
			this.totalMoney = totalMoney;
			this.hasTotalMoney = true;
			return this;
		}

		public Builder setIsWin(boolean isWin) {
			this.isWin = isWin;
			this.hasIsWin = true;
			return this;
		}

		public Builder setPoint(int point) {
			this.point = point;
			this.hasPoint = true;
			return this;
		}

		public Builder setNotEnoughMoney(boolean notEnoughMoney) {
			this.notEnoughMoney = notEnoughMoney;
			this.hasNotEnoughMoney = true;
			return this;
		}

		public Builder setCards(String cards) {
			this.cards = cards;
			this.hasCards = true;
			return this;
		}

		public Builder setIsU(boolean isU) {
			this.isU = isU;
			this.hasIsU = true;
			return this;
		}

		public Builder setWinOrder(int winOrder) {
			this.winOrder = winOrder;
			this.hasWinOrder = true;
			return this;
		}

		public Builder setCardsType(int cardsType) {
			this.cardsType = cardsType;
			this.hasCardsType = true;
			return this;
		}

		public Builder setFocusCards(String focusCards) {
			this.focusCards = focusCards;
			this.hasFocusCards = true;
			return this;
		}

		public Builder setIsFold(boolean isFold) {
			this.isFold = isFold;
			this.hasIsFold = true;
			return this;
		}

		public Builder setBinhLung(boolean binhLung) {
			this.binhLung = binhLung;
			this.hasBinhLung = true;
			return this;
		}

		public Builder setChi(String chi) {
			this.chi = chi;
			this.hasChi = true;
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

		public Builder setWinnerId(int winnerId) {
			this.winnerId = winnerId;
			this.hasWinnerId = true;
			return this;
		}

		public Builder setNumPlays(int numPlays) {
			this.numPlays = numPlays;
			this.hasNumPlays = true;
			return this;
		}

		/**
		 * Stores the given Vector itself, so later changes the caller makes to it show up in this
		 * builder and in any message built from it.
		 */
		public Builder setKecuaList(Vector KecuaList) {
			if (!this.hasKecuaList)
				this.hasKecuaList = true;
			this.KecuaList = KecuaList;
			return this;
		}

		/**
		 * Appends to whichever Vector the builder currently holds, including one passed to
		 * setKecuaList. Parsing calls this once for each decoded entry.
		 */
		public Builder addElementKecuaList(BINKecua element) {
			if (!this.hasKecuaList)
				this.hasKecuaList = true;
			this.KecuaList.addElement(element);
			return this;
		}

		/**
		 * Replaces the whole list in the same way as setKecuaList, keeping a reference to the
		 * caller's Vector.
		 */
		public Builder setDidemList(Vector DidemList) {
			if (!this.hasDidemList)
				this.hasDidemList = true;
			this.DidemList = DidemList;
			return this;
		}

		/**
		 * Appends to the current DidemList Vector, and parsing calls it for each decoded BINDidem
		 * entry.
		 */
		public Builder addElementDidemList(BINDidem element) {
			if (!this.hasDidemList)
				this.hasDidemList = true;
			this.DidemList.addElement(element);
			return this;
		}

		/**
		 * May be called more than once. Each call creates a new message from the current builder
		 * state, and all such messages share the builder's list Vectors.
		 */
		public BINPlayer build() {
			return new BINPlayer(this);
		}
	}
}
