/*
 * Holds one immutable turn response message and converts it to and from a protobuf-style tagged
 * binary form using the javame protobuf runtime. A caller fills a Builder through chained setters
 * and calls build, which rejects the message unless code was set; the result exposes each field
 * through a getter and, for optional fields, a has method. For output, computeSize and writeFields
 * cover the same fields under the same has checks, so the size they report describes the bytes
 * written. For input, parseFrom and parseDelimitedFrom wrap the data in an InputReader and hand it
 * to parseFields, which loops over tags and lets populateBuilderWithField fill a fresh Builder,
 * decoding nested chess piece and player messages with their own populate methods. One static
 * unknown tag handler is passed to every reader these methods create, including the nested ones.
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
 * Instances come only from Builder because the constructor is private, and every instance field is
 * final; playerList holds a Vector reference whose elements themselves remain mutable.
 */
public final class BINTurnResponse extends AbstractOutputWriter {
    
	/**
	 * Each field follows one pattern: a static field number that tags it on the wire, the value,
	 * and for optional fields a has flag saying whether the value was set. code has no has flag
	 * because the constructor refuses a Builder where it was not set, so it is always present and
	 * always written.
	 */
	private static final int fieldNumberCode = 1;
    private final boolean code;
    private static final int fieldNumberMessage = 2;
    private final String message;
    /**
     * Presence flags like this one decide whether toString, computeSize and writeFields include
     * the field; when a flag is false the value is the Java default (null, 0 or false) that the
     * Builder field started with.
     */
    private final boolean hasMessage;
    private static final int fieldNumberMatchId = 3;
    private final int matchId;
    private final boolean hasMatchId;
    private static final int fieldNumberUid = 4;
    private final int uid;
    private final boolean hasUid;
    private static final int fieldNumberCard = 5;
    private final String card;
    private final boolean hasCard;
    private static final int fieldNumberIsShow = 6;
    private final boolean isShow;
    private final boolean hasIsShow;
    private static final int fieldNumberAction = 7;
    private final int action;
    private final boolean hasAction;
    private static final int fieldNumberIsApprove = 8;
    private final boolean isApprove;
    private final boolean hasIsApprove;
    private static final int fieldNumberToUid = 9;
    private final int toUid;
    private final boolean hasToUid;
    private static final int fieldNumberBetMoney = 10;
    /**
     * The money amounts (betMoney, money, preMoney, minBet, maxBet, potMoney) are long and go
     * through computeLongSize, writeLong and readLong, while the ids and counts are int and use
     * the int methods.
     */
    private final long betMoney;
    private final boolean hasBetMoney;
    private static final int fieldNumberNextId = 11;
    private final int nextId;
    private final boolean hasNextId;
    private static final int fieldNumberDeck = 12;
    private final int deck;
    private final boolean hasDeck;
    private static final int fieldNumberCanEat = 13;
    private final boolean canEat;
    private final boolean hasCanEat;
    private static final int fieldNumberCanU = 14;
    private final boolean canU;
    private final boolean hasCanU;
    private static final int fieldNumberPhom = 15;
    private final String phom;
    private final boolean hasPhom;
    private static final int fieldNumberChessPiece = 16;
    /**
     * A nested message rather than a scalar, so it is sized from its own computeSize, written as a
     * header plus its own fields, and parsed from a separate byte body.
     */
    private final BINChessPiece chessPiece;
    private final boolean hasChessPiece;
    private static final int fieldNumberRemainTime = 17;
    private final int remainTime;
    private final boolean hasRemainTime;
    private static final int fieldNumberIsGiveUp = 18;
    private final boolean isGiveUp;
    private final boolean hasIsGiveUp;
    private static final int fieldNumberIsNewRound = 19;
    private final boolean isNewRound;
    private final boolean hasIsNewRound;
    private static final int fieldNumberHasTurnInfo = 20;
    /**
     * The value field itself is named hasTurnInfo, so its presence flag becomes hasHasTurnInfo;
     * getHasTurnInfo returns the value and hasHasTurnInfo reports whether it was set.
     */
    private final boolean hasTurnInfo;
    private final boolean hasHasTurnInfo;
    private static final int fieldNumberWinId = 21;
    private final int winId;
    private final boolean hasWinId;
    private static final int fieldNumberLostId = 22;
    private final int lostId;
    private final boolean hasLostId;
    private static final int fieldNumberPreId = 23;
    private final int preId;
    private final boolean hasPreId;
    private static final int fieldNumberMoney = 24;
    private final long money;
    private final boolean hasMoney;
    private static final int fieldNumberPreMoney = 25;
    private final long preMoney;
    private final boolean hasPreMoney;
    private static final int fieldNumberMinBet = 26;
    private final long minBet;
    private final boolean hasMinBet;
    private static final int fieldNumberMaxBet = 27;
    private final long maxBet;
    private final boolean hasMaxBet;
    private static final int fieldNumberPotMoney = 28;
    private final long potMoney;
    private final boolean hasPotMoney;
    private static final int fieldNumberIsFinalSort = 29;
    private final boolean isFinalSort;
    private final boolean hasIsFinalSort;
    private static final int fieldNumberBetDes = 30;
    private final String betDes;
    private final boolean hasBetDes;
    private static final int fieldNumberIsVisibleCard = 31;
    private final boolean isVisibleCard;
    private final boolean hasIsVisibleCard;
    private static final int fieldNumberIsSamCall = 32;
    private final boolean isSamCall;
    private final boolean hasIsSamCall;
    private static final int fieldNumberIsNonCall = 33;
    private final boolean isNonCall;
    private final boolean hasIsNonCall;
    private static final int fieldNumberPlayerList = 34;
    /**
     * The list has no presence flag in the message: it is always printed, always counted in
     * computeNestedMessageSize and always passed to writeList, even when empty.
     */
    private final Vector playerList;

    /**
     * Static and shared by all parse calls; each parse passes the handler that is current at the
     * moment its InputReader is created, so setUnknownTagHandler affects readers made after it
     * runs.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    /**
     * Copies each value and presence flag from the builder one to one; the Builder stays usable
     * afterwards, so calling build again makes another message with the same values, and both
     * would refer to the same playerList Vector.
     */
    private BINTurnResponse(Builder builder) {
        // code is the only required field; a builder on which setCode was never called makes build
        // throw UninitializedMessageException, including one filled by parseFields from input that
        // lacks field 1.
        if (!builder.hasCode) {
        	throw new UninitializedMessageException(
				"Not all required fields were included (false = not included in message), "
				+ " code:" + builder.hasCode);
        }
        code = builder.code;

    	message = builder.message;
        hasMessage = builder.hasMessage;

    	matchId = builder.matchId;
        hasMatchId = builder.hasMatchId;

    	uid = builder.uid;
        hasUid = builder.hasUid;

    	card = builder.card;
        hasCard = builder.hasCard;

    	isShow = builder.isShow;
        hasIsShow = builder.hasIsShow;

    	action = builder.action;
        hasAction = builder.hasAction;

    	isApprove = builder.isApprove;
        hasIsApprove = builder.hasIsApprove;

    	toUid = builder.toUid;
        hasToUid = builder.hasToUid;

    	betMoney = builder.betMoney;
        hasBetMoney = builder.hasBetMoney;

    	nextId = builder.nextId;
        hasNextId = builder.hasNextId;

    	deck = builder.deck;
        hasDeck = builder.hasDeck;

    	canEat = builder.canEat;
        hasCanEat = builder.hasCanEat;

    	canU = builder.canU;
        hasCanU = builder.hasCanU;

    	phom = builder.phom;
        hasPhom = builder.hasPhom;

    	chessPiece = builder.chessPiece;
        hasChessPiece = builder.hasChessPiece;

    	remainTime = builder.remainTime;
        hasRemainTime = builder.hasRemainTime;

    	isGiveUp = builder.isGiveUp;
        hasIsGiveUp = builder.hasIsGiveUp;

    	isNewRound = builder.isNewRound;
        hasIsNewRound = builder.hasIsNewRound;

    	hasTurnInfo = builder.hasTurnInfo;
        hasHasTurnInfo = builder.hasHasTurnInfo;

    	winId = builder.winId;
        hasWinId = builder.hasWinId;

    	lostId = builder.lostId;
        hasLostId = builder.hasLostId;

    	preId = builder.preId;
        hasPreId = builder.hasPreId;

    	money = builder.money;
        hasMoney = builder.hasMoney;

    	preMoney = builder.preMoney;
        hasPreMoney = builder.hasPreMoney;

    	minBet = builder.minBet;
        hasMinBet = builder.hasMinBet;

    	maxBet = builder.maxBet;
        hasMaxBet = builder.hasMaxBet;

    	potMoney = builder.potMoney;
        hasPotMoney = builder.hasPotMoney;

    	isFinalSort = builder.isFinalSort;
        hasIsFinalSort = builder.hasIsFinalSort;

    	betDes = builder.betDes;
        hasBetDes = builder.hasBetDes;

    	isVisibleCard = builder.isVisibleCard;
        hasIsVisibleCard = builder.hasIsVisibleCard;

    	isSamCall = builder.isSamCall;
        hasIsSamCall = builder.hasIsSamCall;

    	isNonCall = builder.isNonCall;
        hasIsNonCall = builder.hasIsNonCall;

    	// The reference is taken as is, so the message and the builder point to the same Vector
    	// object.
    	playerList = builder.playerList;
    }

    /**
     * Always meaningful, since build guarantees code was set; there is no hasCode method on the
     * message.
     */
    public boolean getCode() {
        return code;
    }

    /**
     * When hasMessage is false this is null, because only setMessage assigns the builder's message
     * field.
     */
    public String getMessage() {
        return message;
    }
    public boolean hasMessage() {
        return hasMessage;
    }

    public int getMatchId() {
        return matchId;
    }
    public boolean hasMatchId() {
        return hasMatchId;
    }

    public int getUid() {
        return uid;
    }
    public boolean hasUid() {
        return hasUid;
    }

    public String getCard() {
        return card;
    }
    public boolean hasCard() {
        return hasCard;
    }

    public boolean getIsShow() {
        return isShow;
    }
    public boolean hasIsShow() {
        return hasIsShow;
    }

    public int getAction() {
        return action;
    }
    public boolean hasAction() {
        return hasAction;
    }

    public boolean getIsApprove() {
        return isApprove;
    }
    public boolean hasIsApprove() {
        return hasIsApprove;
    }

    public int getToUid() {
        return toUid;
    }
    public boolean hasToUid() {
        return hasToUid;
    }

    public long getBetMoney() {
        return betMoney;
    }
    public boolean hasBetMoney() {
        return hasBetMoney;
    }

    public int getNextId() {
        return nextId;
    }
    public boolean hasNextId() {
        return hasNextId;
    }

    public int getDeck() {
        return deck;
    }
    public boolean hasDeck() {
        return hasDeck;
    }

    public boolean getCanEat() {
        return canEat;
    }
    public boolean hasCanEat() {
        return hasCanEat;
    }

    public boolean getCanU() {
        return canU;
    }
    public boolean hasCanU() {
        return hasCanU;
    }

    public String getPhom() {
        return phom;
    }
    public boolean hasPhom() {
        return hasPhom;
    }

    /**
     * Null when hasChessPiece is false; check hasChessPiece before calling methods on the result.
     */
    public BINChessPiece getChessPiece() {
        return chessPiece;
    }
    public boolean hasChessPiece() {
        return hasChessPiece;
    }

    public int getRemainTime() {
        return remainTime;
    }
    public boolean hasRemainTime() {
        return hasRemainTime;
    }

    public boolean getIsGiveUp() {
        return isGiveUp;
    }
    public boolean hasIsGiveUp() {
        return hasIsGiveUp;
    }

    public boolean getIsNewRound() {
        return isNewRound;
    }
    public boolean hasIsNewRound() {
        return hasIsNewRound;
    }

    /**
     * Returns the value of field 20; whether it was present is reported by hasHasTurnInfo, not by
     * this getter.
     */
    public boolean getHasTurnInfo() {
        return hasTurnInfo;
    }
    public boolean hasHasTurnInfo() {
        return hasHasTurnInfo;
    }

    public int getWinId() {
        return winId;
    }
    public boolean hasWinId() {
        return hasWinId;
    }

    public int getLostId() {
        return lostId;
    }
    public boolean hasLostId() {
        return hasLostId;
    }

    public int getPreId() {
        return preId;
    }
    public boolean hasPreId() {
        return hasPreId;
    }

    public long getMoney() {
        return money;
    }
    public boolean hasMoney() {
        return hasMoney;
    }

    public long getPreMoney() {
        return preMoney;
    }
    public boolean hasPreMoney() {
        return hasPreMoney;
    }

    public long getMinBet() {
        return minBet;
    }
    public boolean hasMinBet() {
        return hasMinBet;
    }

    public long getMaxBet() {
        return maxBet;
    }
    public boolean hasMaxBet() {
        return hasMaxBet;
    }

    public long getPotMoney() {
        return potMoney;
    }
    public boolean hasPotMoney() {
        return hasPotMoney;
    }

    public boolean getIsFinalSort() {
        return isFinalSort;
    }
    public boolean hasIsFinalSort() {
        return hasIsFinalSort;
    }

    public String getBetDes() {
        return betDes;
    }
    public boolean hasBetDes() {
        return hasBetDes;
    }

    public boolean getIsVisibleCard() {
        return isVisibleCard;
    }
    public boolean hasIsVisibleCard() {
        return hasIsVisibleCard;
    }

    public boolean getIsSamCall() {
        return isSamCall;
    }
    public boolean hasIsSamCall() {
        return hasIsSamCall;
    }

    public boolean getIsNonCall() {
        return isNonCall;
    }
    public boolean hasIsNonCall() {
        return hasIsNonCall;
    }

    /**
     * There is no has method for the list, so an absent list shows up as the empty Vector the
     * Builder starts with.
     */
    public Vector getPlayerList() {
        return playerList;
    }

    /**
     * <code>builder</code> 생성.
     * @return Builder 인스턴스
    */
    public static Builder newBuilder() {
        // Every call returns an independent Builder with all presence flags false and its own
        // empty playerList.
        return new Builder();
    }
    
    /**
     * <code>builder</code> 클래스.
     */
    public static class Builder {
        /**
         * Working copies of the message values; the private message constructor reads them
         * directly when build is called.
         */
        private boolean code;
        private String message;
        private int matchId;
        private int uid;
        private String card;
        private boolean isShow;
        private int action;
        private boolean isApprove;
        private int toUid;
        private long betMoney;
        private int nextId;
        private int deck;
        private boolean canEat;
        private boolean canU;
        private String phom;
        private BINChessPiece chessPiece;
        private int remainTime;
        private boolean isGiveUp;
        private boolean isNewRound;
        private boolean hasTurnInfo;
        private int winId;
        private int lostId;
        private int preId;
        private long money;
        private long preMoney;
        private long minBet;
        private long maxBet;
        private long potMoney;
        private boolean isFinalSort;
        private String betDes;
        private boolean isVisibleCard;
        private boolean isSamCall;
        private boolean isNonCall;
        private Vector playerList;

        /**
         * Each flag turns true in its matching setter; unlike the message, the builder also tracks
         * hasCode, which the constructor checks, and hasPlayerList, which the message does not
         * keep.
         */
        private boolean hasCode;
        private boolean hasMessage;
        private boolean hasMatchId;
        private boolean hasUid;
        private boolean hasCard;
        private boolean hasIsShow;
        private boolean hasAction;
        private boolean hasIsApprove;
        private boolean hasToUid;
        private boolean hasBetMoney;
        private boolean hasNextId;
        private boolean hasDeck;
        private boolean hasCanEat;
        private boolean hasCanU;
        private boolean hasPhom;
        private boolean hasChessPiece;
        private boolean hasRemainTime;
        private boolean hasIsGiveUp;
        private boolean hasIsNewRound;
        private boolean hasHasTurnInfo;
        private boolean hasWinId;
        private boolean hasLostId;
        private boolean hasPreId;
        private boolean hasMoney;
        private boolean hasPreMoney;
        private boolean hasMinBet;
        private boolean hasMaxBet;
        private boolean hasPotMoney;
        private boolean hasIsFinalSort;
        private boolean hasBetDes;
        private boolean hasIsVisibleCard;
        private boolean hasIsSamCall;
        private boolean hasIsNonCall;
        private boolean hasPlayerList;

        /**
         * The false assignments repeat Java's defaults; the step that matters is giving playerList
         * a new empty Vector so addElementPlayerList can append before any setPlayerList call.
         */
        private Builder() {
        	hasCode = false;
        	hasMessage = false;
        	hasMatchId = false;
        	hasUid = false;
        	hasCard = false;
        	hasIsShow = false;
        	hasAction = false;
        	hasIsApprove = false;
        	hasToUid = false;
        	hasBetMoney = false;
        	hasNextId = false;
        	hasDeck = false;
        	hasCanEat = false;
        	hasCanU = false;
        	hasPhom = false;
        	hasChessPiece = false;
        	hasRemainTime = false;
        	hasIsGiveUp = false;
        	hasIsNewRound = false;
        	hasHasTurnInfo = false;
        	hasWinId = false;
        	hasLostId = false;
        	hasPreId = false;
        	hasMoney = false;
        	hasPreMoney = false;
        	hasMinBet = false;
        	hasMaxBet = false;
        	hasPotMoney = false;
        	hasIsFinalSort = false;
        	hasBetDes = false;
        	hasIsVisibleCard = false;
        	hasIsSamCall = false;
        	hasIsNonCall = false;
        	playerList = new Vector();
        	hasPlayerList = false;
        }

    	/**
    	 * Each setter stores the value, marks the field present and returns this so calls chain,
    	 * as in newBuilder().setCode(true).setMatchId(5).build(); calling a setter twice keeps the
    	 * last value.
    	 */
    	public Builder setCode(boolean value) {
            code = value;
            hasCode = true;
            return this;
        }
    	public Builder setMessage(String value) {
            message = value;
            hasMessage = true;
            return this;
        }
    	public Builder setMatchId(int value) {
            matchId = value;
            hasMatchId = true;
            return this;
        }
    	public Builder setUid(int value) {
            uid = value;
            hasUid = true;
            return this;
        }
    	public Builder setCard(String value) {
            card = value;
            hasCard = true;
            return this;
        }
    	public Builder setIsShow(boolean value) {
            isShow = value;
            hasIsShow = true;
            return this;
        }
    	public Builder setAction(int value) {
            action = value;
            hasAction = true;
            return this;
        }
    	public Builder setIsApprove(boolean value) {
            isApprove = value;
            hasIsApprove = true;
            return this;
        }
    	public Builder setToUid(int value) {
            toUid = value;
            hasToUid = true;
            return this;
        }
    	public Builder setBetMoney(long value) {
            betMoney = value;
            hasBetMoney = true;
            return this;
        }
    	public Builder setNextId(int value) {
            nextId = value;
            hasNextId = true;
            return this;
        }
    	public Builder setDeck(int value) {
            deck = value;
            hasDeck = true;
            return this;
        }
    	public Builder setCanEat(boolean value) {
            canEat = value;
            hasCanEat = true;
            return this;
        }
    	public Builder setCanU(boolean value) {
            canU = value;
            hasCanU = true;
            return this;
        }
    	public Builder setPhom(String value) {
            phom = value;
            hasPhom = true;
            return this;
        }
    	/**
    	 * The nested message is stored by reference, and hasChessPiece becomes true for whatever
    	 * argument is passed.
    	 */
    	public Builder setChessPiece(BINChessPiece value) {
    		chessPiece = value;
            hasChessPiece = true;
            return this;
        }
    	public Builder setRemainTime(int value) {
            remainTime = value;
            hasRemainTime = true;
            return this;
        }
    	public Builder setIsGiveUp(boolean value) {
            isGiveUp = value;
            hasIsGiveUp = true;
            return this;
        }
    	public Builder setIsNewRound(boolean value) {
            isNewRound = value;
            hasIsNewRound = true;
            return this;
        }
    	public Builder setHasTurnInfo(boolean value) {
            hasTurnInfo = value;
            hasHasTurnInfo = true;
            return this;
        }
    	public Builder setWinId(int value) {
            winId = value;
            hasWinId = true;
            return this;
        }
    	public Builder setLostId(int value) {
            lostId = value;
            hasLostId = true;
            return this;
        }
    	public Builder setPreId(int value) {
            preId = value;
            hasPreId = true;
            return this;
        }
    	public Builder setMoney(long value) {
            money = value;
            hasMoney = true;
            return this;
        }
    	public Builder setPreMoney(long value) {
            preMoney = value;
            hasPreMoney = true;
            return this;
        }
    	public Builder setMinBet(long value) {
            minBet = value;
            hasMinBet = true;
            return this;
        }
    	public Builder setMaxBet(long value) {
            maxBet = value;
            hasMaxBet = true;
            return this;
        }
    	public Builder setPotMoney(long value) {
            potMoney = value;
            hasPotMoney = true;
            return this;
        }
    	public Builder setIsFinalSort(boolean value) {
            isFinalSort = value;
            hasIsFinalSort = true;
            return this;
        }
    	public Builder setBetDes(String value) {
            betDes = value;
            hasBetDes = true;
            return this;
        }
    	public Builder setIsVisibleCard(boolean value) {
            isVisibleCard = value;
            hasIsVisibleCard = true;
            return this;
        }
    	public Builder setIsSamCall(boolean value) {
            isSamCall = value;
            hasIsSamCall = true;
            return this;
        }
    	public Builder setIsNonCall(boolean value) {
            isNonCall = value;
            hasIsNonCall = true;
            return this;
        }
    	/**
    	 * Replaces the whole list, dropping anything added earlier with addElementPlayerList;
    	 * elements added after this call go into the Vector passed here.
    	 */
    	public Builder setPlayerList(Vector value) {
       		if (!hasPlayerList) {
        		hasPlayerList = true;
        	}
            playerList = value;
            return this;
        }
        /**
         * Appends to whichever Vector the builder currently holds, the one from the constructor or
         * the one given to setPlayerList; parseFields uses this to collect each decoded player in
         * input order.
         */
        public Builder addElementPlayerList(BINPlayer value) {
        	if (!hasPlayerList) {
        		hasPlayerList = true;
        	}
        	playerList.addElement(value);
            return this;
        }

        /**
         * DTO 인스턴스 생성
         * @return DTO 인스턴스
         */
        public BINTurnResponse build() {
        	// Throws UninitializedMessageException when setCode was never called; otherwise
        	// returns a new message on each call.
        	return new BINTurnResponse(this);
        }
    }

    @Override
    public String toString() {
    	// Produces a readable dump: the class name, then name = value pairs each followed by three
    	// spaces, with code and playerList always shown and other fields only when their has flag
    	// is true. For example code true and matchId 5 with an empty list gives
    	// allinone.network.data.bin.BINTurnResponse(code = true   matchId = 5   playerList = []
    	// ).
    	String retValue = "";
    	retValue += this.getClass().getName() + "(";
        	retValue += "code = " + this.code + "   ";
        	if(this.hasMessage) {
        		retValue += "message = " + this.message + "   ";
        	}
        	if(this.hasMatchId) {
        		retValue += "matchId = " + this.matchId + "   ";
        	}
        	if(this.hasUid) {
        		retValue += "uid = " + this.uid + "   ";
        	}
        	if(this.hasCard) {
        		retValue += "card = " + this.card + "   ";
        	}
        	if(this.hasIsShow) {
        		retValue += "isShow = " + this.isShow + "   ";
        	}
        	if(this.hasAction) {
        		retValue += "action = " + this.action + "   ";
        	}
        	if(this.hasIsApprove) {
        		retValue += "isApprove = " + this.isApprove + "   ";
        	}
        	if(this.hasToUid) {
        		retValue += "toUid = " + this.toUid + "   ";
        	}
        	if(this.hasBetMoney) {
        		retValue += "betMoney = " + this.betMoney + "   ";
        	}
        	if(this.hasNextId) {
        		retValue += "nextId = " + this.nextId + "   ";
        	}
        	if(this.hasDeck) {
        		retValue += "deck = " + this.deck + "   ";
        	}
        	if(this.hasCanEat) {
        		retValue += "canEat = " + this.canEat + "   ";
        	}
        	if(this.hasCanU) {
        		retValue += "canU = " + this.canU + "   ";
        	}
        	if(this.hasPhom) {
        		retValue += "phom = " + this.phom + "   ";
        	}
        	// The nested message goes through string concatenation, so its own toString decides
        	// the text shown here.
        	if(this.hasChessPiece) {
        		retValue += "chessPiece = " + this.chessPiece + "   ";
        	}
        	if(this.hasRemainTime) {
        		retValue += "remainTime = " + this.remainTime + "   ";
        	}
        	if(this.hasIsGiveUp) {
        		retValue += "isGiveUp = " + this.isGiveUp + "   ";
        	}
        	if(this.hasIsNewRound) {
        		retValue += "isNewRound = " + this.isNewRound + "   ";
        	}
        	if(this.hasHasTurnInfo) {
        		retValue += "hasTurnInfo = " + this.hasTurnInfo + "   ";
        	}
        	if(this.hasWinId) {
        		retValue += "winId = " + this.winId + "   ";
        	}
        	if(this.hasLostId) {
        		retValue += "lostId = " + this.lostId + "   ";
        	}
        	if(this.hasPreId) {
        		retValue += "preId = " + this.preId + "   ";
        	}
        	if(this.hasMoney) {
        		retValue += "money = " + this.money + "   ";
        	}
        	if(this.hasPreMoney) {
        		retValue += "preMoney = " + this.preMoney + "   ";
        	}
        	if(this.hasMinBet) {
        		retValue += "minBet = " + this.minBet + "   ";
        	}
        	if(this.hasMaxBet) {
        		retValue += "maxBet = " + this.maxBet + "   ";
        	}
        	if(this.hasPotMoney) {
        		retValue += "potMoney = " + this.potMoney + "   ";
        	}
        	if(this.hasIsFinalSort) {
        		retValue += "isFinalSort = " + this.isFinalSort + "   ";
        	}
        	if(this.hasBetDes) {
        		retValue += "betDes = " + this.betDes + "   ";
        	}
        	if(this.hasIsVisibleCard) {
        		retValue += "isVisibleCard = " + this.isVisibleCard + "   ";
        	}
        	if(this.hasIsSamCall) {
        		retValue += "isSamCall = " + this.isSamCall + "   ";
        	}
        	if(this.hasIsNonCall) {
        		retValue += "isNonCall = " + this.isNonCall + "   ";
        	}
        	// Printed unconditionally because the message keeps no presence flag for the list; an
        	// empty Vector prints as [].
        	retValue += "playerList = " + this.playerList + "   ";
    	retValue += ")";
    	return retValue;
    }

    /**
     * Sums the encoded size of every field that writeFields will emit, under the same has checks
     * and with the same field numbers, in the same way writeFields uses chessPiece.computeSize as
     * the length of the nested chess piece. A field added to writeFields must be added here with
     * the same condition, or the reported size will no longer match the bytes written.
     */
    public int computeSize() {
        int totalSize = 0;
        // Counted without a check since build guarantees code is set, mirroring the unconditional
        // writeBoolean in writeFields.
        totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberCode, code);
        if (hasMessage) {
	        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
        }
        if (hasMatchId) {
	        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMatchId, matchId);
        }
        if (hasUid) {
	        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUid, uid);
        }
        if (hasCard) {
	        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberCard, card);
        }
        if (hasIsShow) {
	        // Literal field numbers here and below equal the matching constants at the top, 6
	        // being fieldNumberIsShow; they must stay equal to the numbers used in writeFields and
	        // populateBuilderWithField.
	        totalSize += ComputeSizeUtil.computeBooleanSize(6, isShow);
        }
        if (hasAction) {
	        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAction, action);
        }
        if (hasIsApprove) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(8, isApprove);
        }
        if (hasToUid) {
	        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberToUid, toUid);
        }
        if (hasBetMoney) {
	        totalSize += ComputeSizeUtil.computeLongSize(10, betMoney);
        }
        if (hasNextId) {
	        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNextId, nextId);
        }
        if (hasDeck) {
	        totalSize += ComputeSizeUtil.computeIntSize(12, deck);
        }
        if (hasCanEat) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(13, canEat);
        }
        if (hasCanU) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(14, canU);
        }
        if (hasPhom) {
	        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberPhom, phom);
        }
        // Field 16, chessPiece, is left out of this sequence because its size depends on its own
        // contents and is added in computeNestedMessageSize.
        if (hasRemainTime) {
	        totalSize += ComputeSizeUtil.computeIntSize(17, remainTime);
        }
        if (hasIsGiveUp) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(18, isGiveUp);
        }
        if (hasIsNewRound) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(19, isNewRound);
        }
        if (hasHasTurnInfo) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(20, hasTurnInfo);
        }
        if (hasWinId) {
	        totalSize += ComputeSizeUtil.computeIntSize(21, winId);
        }
        if (hasLostId) {
	        totalSize += ComputeSizeUtil.computeIntSize(22, lostId);
        }
        if (hasPreId) {
	        totalSize += ComputeSizeUtil.computeIntSize(23, preId);
        }
        if (hasMoney) {
	        totalSize += ComputeSizeUtil.computeLongSize(24, money);
        }
        if (hasPreMoney) {
	        totalSize += ComputeSizeUtil.computeLongSize(25, preMoney);
        }
        if (hasMinBet) {
	        totalSize += ComputeSizeUtil.computeLongSize(26, minBet);
        }
        if (hasMaxBet) {
	        totalSize += ComputeSizeUtil.computeLongSize(27, maxBet);
        }
        if (hasPotMoney) {
	        totalSize += ComputeSizeUtil.computeLongSize(28, potMoney);
        }
        if (hasIsFinalSort) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(29, isFinalSort);
        }
        if (hasBetDes) {
	        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberBetDes, betDes);
        }
        if (hasIsVisibleCard) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(31, isVisibleCard);
        }
        if (hasIsSamCall) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(32, isSamCall);
        }
        if (hasIsNonCall) {
	        totalSize += ComputeSizeUtil.computeBooleanSize(33, isNonCall);
        }
        totalSize += computeNestedMessageSize();
        return totalSize;
    }
    /**
     * Returns the encoded size of the two message-typed fields: the chess piece, sized from its
     * own computeSize and tagged with field 16 only when present, and the player list for field
     * 34, which is always counted.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        if (hasChessPiece) {
    		// computeMessageSize receives field 16 and the body size that chessPiece computes for
    		// itself, matching the size passed to writeMessage in writeFields.
    		messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberChessPiece, chessPiece.computeSize());
    	}
        // The list is sized without a presence check, matching the unconditional writeList call;
        // the 8 passed here must stay the same as the 8 passed to writeList.
        messageSize += ComputeSizeUtil.computeListSize(fieldNumberPlayerList, 8, playerList);  // field in BINTurnResponse
        return messageSize;
    }


	/**
	 * Writes every present field in field-number order, with the chess piece placed between field
	 * 15 and field 17 and the player list last. The conditions must stay in step with computeSize,
	 * since the two together describe the same bytes.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
        // Written unconditionally, just as computeSize counts it without a check.
        writer.writeBoolean(fieldNumberCode, code);
        if (hasMessage) {
	        writer.writeString(fieldNumberMessage, message);
        }
        if (hasMatchId) {
	        writer.writeInt(fieldNumberMatchId, matchId);
        }
        if (hasUid) {
	        writer.writeInt(fieldNumberUid, uid);
        }
        if (hasCard) {
	        writer.writeString(fieldNumberCard, card);
        }
        if (hasIsShow) {
	        writer.writeBoolean(6, isShow);
        }
        if (hasAction) {
	        writer.writeInt(fieldNumberAction, action);
        }
        if (hasIsApprove) {
	        writer.writeBoolean(8, isApprove);
        }
        if (hasToUid) {
	        writer.writeInt(fieldNumberToUid, toUid);
        }
        if (hasBetMoney) {
	        writer.writeLong(10, betMoney);
        }
        if (hasNextId) {
	        writer.writeInt(fieldNumberNextId, nextId);
        }
        if (hasDeck) {
	        writer.writeInt(12, deck);
        }
        if (hasCanEat) {
	        writer.writeBoolean(13, canEat);
        }
        if (hasCanU) {
	        writer.writeBoolean(14, canU);
        }
        if (hasPhom) {
	        writer.writeString(fieldNumberPhom, phom);
        }
        // Here the chess piece sits in field order, whereas computeSize counts it separately; the
        // position differs but the set of fields covered is the same.
        if (hasChessPiece) {
	        // The header carries field 16 and the body size from chessPiece.computeSize, then
	        // chessPiece.writeFields emits the body; the two calls must stay in this order so the
	        // size precedes the bytes it describes.
	        writer.writeMessage(fieldNumberChessPiece, chessPiece.computeSize());
	        chessPiece.writeFields(writer);
	    }
        if (hasRemainTime) {
	        writer.writeInt(17, remainTime);
        }
        if (hasIsGiveUp) {
	        writer.writeBoolean(18, isGiveUp);
        }
        if (hasIsNewRound) {
	        writer.writeBoolean(19, isNewRound);
        }
        if (hasHasTurnInfo) {
	        writer.writeBoolean(20, hasTurnInfo);
        }
        if (hasWinId) {
	        writer.writeInt(21, winId);
        }
        if (hasLostId) {
	        writer.writeInt(22, lostId);
        }
        if (hasPreId) {
	        writer.writeInt(23, preId);
        }
        if (hasMoney) {
	        writer.writeLong(24, money);
        }
        if (hasPreMoney) {
	        writer.writeLong(25, preMoney);
        }
        if (hasMinBet) {
	        writer.writeLong(26, minBet);
        }
        if (hasMaxBet) {
	        writer.writeLong(27, maxBet);
        }
        if (hasPotMoney) {
	        writer.writeLong(28, potMoney);
        }
        if (hasIsFinalSort) {
	        writer.writeBoolean(29, isFinalSort);
        }
        if (hasBetDes) {
	        writer.writeString(fieldNumberBetDes, betDes);
        }
        if (hasIsVisibleCard) {
	        writer.writeBoolean(31, isVisibleCard);
        }
        if (hasIsSamCall) {
	        writer.writeBoolean(32, isSamCall);
        }
        if (hasIsNonCall) {
	        writer.writeBoolean(33, isNonCall);
        }
        // Always called, even for an empty list, matching the unconditional sizing in
        // computeNestedMessageSize.
        writer.writeList(fieldNumberPlayerList, 8, playerList);
    }


    /**
	 * @param reader - inputReader
	 * @return DTO 반환
	 */
    static BINTurnResponse parseFields(InputReader reader) throws IOException {
        // Reads the first field number before the loop so an input with no fields ends at once and
        // goes straight to build, which then throws because code is missing.
        int tag = getNextFieldNumber(reader);
        Builder builder = newBuilder();

        // Any field number above zero is processed; the first one of zero or less ends parsing.
        // For example tags 1, 3 and 99 set code and matchId, skip field 99, and the next
        // non-positive number stops the loop.
        while (tag > 0) {
            if (!populateBuilderWithField(reader, builder, tag)) {
                // Reached for a field number no case handles; reading its content here moves the
                // reader past that field, and the value is not stored, so unknown fields do not
                // appear in the built message or in later re-encoding.
                reader.getPreviousTagDataTypeAndReadContent();
            }
        	tag = getNextFieldNumber(reader);
        }
        // Throws UninitializedMessageException if field 1 (code) never appeared in the input.
        return builder.build();
    }

    /**
     * 저장된 fieldNumber 반환
     * @param reader - InputReader
     * @return 저장된 fieldNumber
     */
    static int getNextFieldNumber(InputReader reader) throws IOException {
        // Thin wrapper so the outer loop and the nested chess piece and player loops fetch field
        // numbers the same way.
        return reader.getNextFieldNumber();
    }

    /**
     * @param reader - inputReader
     * @return 필드 처리 여부
     */
    static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
    	// Returns true when the field number matched a case and its value was read into the
    	// builder, and false otherwise, without reading that field's content. For example 6 reads
    	// a boolean into setIsShow and returns true, while 99 returns false.
    	boolean fieldFound = true;
    	/** 변수 선언*/
		Vector vcChessPiece;
		// Locals for the two nested cases are declared once up front because all cases of the
		// switch share one scope; innerInputReader is reused by both cases.
		byte[] eachBinData;
		BINChessPiece.Builder builderChessPiece;
		int nestedFieldChessPiece;
		boolean boolChessPiece;
		InputReader innerInputReader;
		Vector vcPlayerList;
		byte[] eachBinData2;
		BINPlayer.Builder builderPlayerList;
		int nestedFieldPlayerList;
		boolean boolPlayerList;

        // Each case reads the value with the reader method for the field's type (boolean, String,
        // int or long) and passes it to the matching setter; literal case labels equal the field
        // number constants, for example 10 is fieldNumberBetMoney.
        switch (fieldNumber) {
	        case fieldNumberCode:
    	        builder.setCode(reader.readBoolean(fieldNumber));
		        break;
	        case fieldNumberMessage:
    	        builder.setMessage(reader.readString(fieldNumber));
		        break;
	        case fieldNumberMatchId:
    	        builder.setMatchId(reader.readInt(fieldNumber));
		        break;
	        case fieldNumberUid:
    	        builder.setUid(reader.readInt(fieldNumber));
		        break;
	        case fieldNumberCard:
    	        builder.setCard(reader.readString(fieldNumber));
		        break;
	        case 6:
    	        builder.setIsShow(reader.readBoolean(fieldNumber));
		        break;
	        case fieldNumberAction:
    	        builder.setAction(reader.readInt(fieldNumber));
		        break;
	        case 8:
    	        builder.setIsApprove(reader.readBoolean(fieldNumber));
		        break;
	        case fieldNumberToUid:
    	        builder.setToUid(reader.readInt(fieldNumber));
		        break;
	        case 10:
    	        builder.setBetMoney(reader.readLong(fieldNumber));
		        break;
	        case fieldNumberNextId:
    	        builder.setNextId(reader.readInt(fieldNumber));
		        break;
	        case 12:
    	        builder.setDeck(reader.readInt(fieldNumber));
		        break;
	        case 13:
    	        builder.setCanEat(reader.readBoolean(fieldNumber));
		        break;
	        case 14:
    	        builder.setCanU(reader.readBoolean(fieldNumber));
		        break;
	        case fieldNumberPhom:
    	        builder.setPhom(reader.readString(fieldNumber));
		        break;
	        case fieldNumberChessPiece:
        		// readMessages returns a Vector whose elements are cast to byte arrays, each the
        		// raw body of one nested chess piece.
        		vcChessPiece = reader.readMessages(fieldNumberChessPiece);
    			// Every body is decoded into its own BINChessPiece and stored through
    			// setChessPiece, which replaces the previous one, so with several bodies only the
    			// last is kept.
    			for (int i = 0; i < vcChessPiece.size(); i++) {
    				eachBinData = (byte[])vcChessPiece.elementAt(i);
    				builderChessPiece = BINChessPiece.newBuilder();
    				boolChessPiece = true;
			        // A separate InputReader over the body's bytes keeps the nested field numbers
			        // apart from the outer stream; it receives the same static unknown tag
			        // handler.
			        innerInputReader = new InputReader(eachBinData, unknownTagHandler);

			        // Reads nested fields until BINChessPiece.populateBuilderWithField returns
			        // false for a field number it does not handle; decoding of this body stops at
			        // that point.
			        while (boolChessPiece) {
			            nestedFieldChessPiece = getNextFieldNumber(innerInputReader);
	    		        boolChessPiece = BINChessPiece.populateBuilderWithField(innerInputReader, builderChessPiece, nestedFieldChessPiece);
			        }
    				// Runs once per body, so an empty Vector from readMessages leaves chessPiece
    				// unset and hasChessPiece false.
    				builder.setChessPiece(builderChessPiece.build());
    			}
		        break;
	        case 17:
    	        builder.setRemainTime(reader.readInt(fieldNumber));
		        break;
	        case 18:
    	        builder.setIsGiveUp(reader.readBoolean(fieldNumber));
		        break;
	        case 19:
    	        builder.setIsNewRound(reader.readBoolean(fieldNumber));
		        break;
	        case 20:
    	        builder.setHasTurnInfo(reader.readBoolean(fieldNumber));
		        break;
	        case 21:
    	        builder.setWinId(reader.readInt(fieldNumber));
		        break;
	        case 22:
    	        builder.setLostId(reader.readInt(fieldNumber));
		        break;
	        case 23:
    	        builder.setPreId(reader.readInt(fieldNumber));
		        break;
	        case 24:
    	        builder.setMoney(reader.readLong(fieldNumber));
		        break;
	        case 25:
    	        builder.setPreMoney(reader.readLong(fieldNumber));
		        break;
	        case 26:
    	        builder.setMinBet(reader.readLong(fieldNumber));
		        break;
	        case 27:
    	        builder.setMaxBet(reader.readLong(fieldNumber));
		        break;
	        case 28:
    	        builder.setPotMoney(reader.readLong(fieldNumber));
		        break;
	        case 29:
    	        builder.setIsFinalSort(reader.readBoolean(fieldNumber));
		        break;
	        case fieldNumberBetDes:
    	        builder.setBetDes(reader.readString(fieldNumber));
		        break;
	        case 31:
    	        builder.setIsVisibleCard(reader.readBoolean(fieldNumber));
		        break;
	        case 32:
    	        builder.setIsSamCall(reader.readBoolean(fieldNumber));
		        break;
	        case 33:
    	        builder.setIsNonCall(reader.readBoolean(fieldNumber));
		        break;
	        case 34:
        		// Same pattern as the chess piece case, with 34 being fieldNumberPlayerList, but
        		// each decoded BINPlayer is appended, so the list keeps every player in the order
        		// the bodies were read.
        		vcPlayerList = reader.readMessages(34);
    			for (int i = 0; i < vcPlayerList.size(); i++) {
    				eachBinData2 = (byte[])vcPlayerList.elementAt(i);
    				builderPlayerList = BINPlayer.newBuilder();
    				boolPlayerList = true;
			        // A fresh reader per player body, so field numbers read from one body do not
			        // carry into the next.
			        innerInputReader = new InputReader(eachBinData2, unknownTagHandler);

			        // Like the chess piece loop, this ends at the first field number that
			        // BINPlayer.populateBuilderWithField rejects.
			        while (boolPlayerList) {
			            nestedFieldPlayerList = getNextFieldNumber(innerInputReader);
	    		        boolPlayerList = BINPlayer.populateBuilderWithField(innerInputReader, builderPlayerList, nestedFieldPlayerList);
			        }
    				// Appends to the builder's current Vector, adding to any players collected
    				// from earlier field 34 occurrences.
    				builder.addElementPlayerList(builderPlayerList.build());
    			}
		        break;
		// Nothing is read for an unknown field here; parseFields reads past its content when it
		// sees false.
		default:
			fieldFound = false;
			break;
        }
		return fieldFound;
    }

    /**
     * unknownTagHandler setting
     * @param unknownTagHandler - setting data
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        // Because the field is static, the new handler is used by every reader created after this
        // call, including nested readers created later in a parse already running; readers already
        // created keep the handler they were given.
        BINTurnResponse.unknownTagHandler = unknownTagHandler;
    }

    /**
     * bin데이터 파싱
     * @param data
     * @return DTO 반환
     * @throws IOException
     */
    public static BINTurnResponse parseFrom(byte[] data) throws IOException {
        // Parses the whole byte array as one message with no length prefix; parsing stops at the
        // first non-positive field number.
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    /**
     * bin데이터 파싱
     * @param inputStream
     * @return DTO 반환
     * @throws IOException
     */
    public static BINTurnResponse parseFrom(InputStream inputStream) throws IOException {
        // Reads the stream as one message without a size prefix, so it consumes fields until a
        // non-positive field number ends parseFields; use parseDelimitedFrom when messages follow
        // one another on a stream.
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * 리더에서 데이터에 맞게 size만큼 읽어와서 inputstream 생성하고 파싱
     * @param inputStream
     * @return DTO 생성
     * @throws IOException
     */
    public static BINTurnResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reading the length first and limiting the stream to that many bytes lets several
        // delimited messages sit one after another on a single stream, each parse stopping at its
        // own end.
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }
}
