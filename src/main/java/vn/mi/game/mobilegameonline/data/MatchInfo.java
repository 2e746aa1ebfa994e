/*
 * Keeps the client's view of one table: match settings, the player seats, the local user's seat
 * index and room-owner details. It is filled either by setMatchInfoFull from a join response,
 * which seats everyone through setPlayer, or by setMatchInfo when the local user creates a match,
 * which seats only them via setPlayerForOwner; addPlayer and deletePlayer then keep the seats
 * current. Several steps read or write the shared Save.matchInfo and Save.userInfo, so those must
 * be set before these methods run.
 */
package vn.mi.game.mobilegameonline.data;

import allinone.network.data.bin.BINJoinResponse;
import allinone.network.data.bin.BINJoinedResponse;
import allinone.network.data.bin.BINMatchNewResponse;
import allinone.network.data.bin.BINPlayer;

import java.util.Vector;

import org.json.JSONArray;

import vn.mi.game.mobilegameonline.utility.Save;

public class MatchInfo {
	public long beginUid;
	public boolean isNewRound;
	public boolean startedMatch;
	public long maxBet;
	public long potMoney;
	public int numPlayer;
	/**
	 * Seat array sized to the maxPlayer given when filled; only the first numPlayer entries are
	 * set.
	 */
	public Player[] player;
	public long minTo;//số tiền để gà
	public long minBet;
	public long matchId;
	public int capacity;
	public int available;
	public long totalTime;
	public long ownerCash;
	public int myNumCard;
	/**
	 * Index of the local user's seat in player, found by matching Save.userInfo.id.
	 */
	public int pos;
	public boolean isOwner;
	public long turn;
	public int roomOwnerAvatar;
	public int roomOwnerLevel;
	public long roomOwnerMoney;
	public boolean isInvite;
	public String lastCards;//lá xách từ vòng trước
	public int joinZone;
	public long roomOwnerId;
	public String roomName = "";
	public String roomOwnerName = "";
	/**
	 * Static, so it is shared by every instance; each constructor call resets it to null.
	 */
	public static Vector<Integer> myCard = null;
	public Vector<Integer> poker = null;
	public long nextId;
	public int matchNum;
	public long minToSave = 0;
	public int[] cards;
	public long[] orderId;// thứ tự lá bài được phát
	public boolean isJoinAfterPlaying;
	public Vector<Long> orderHaBai;// Thứ tự được úp bài khi thối hoặc kết
									// thúc
	public JSONArray chessBoard;

	/**
	 * Sets defaults; roomOwnerAvatar, roomOwnerLevel and matchNum start at 1, beginUid and nextId
	 * at -1, and chessBoard is an empty array rather than null.
	 */
	public MatchInfo() {
		startedMatch = false;
		maxBet = 0;
		potMoney = 0;
		numPlayer = 0;
		minTo = 0;
		minBet = 0;
		matchId = 0;
		capacity = 0;
		available = 0;
		totalTime = 0;
		ownerCash = 0;
		pos = 0;
		isOwner = false;
		turn = 0;
		roomOwnerAvatar = 1;
		roomOwnerLevel = 1;
		roomOwnerMoney = 0;
		isInvite = false;
		matchId = 0;
		lastCards = "";
		joinZone = 0;
		roomOwnerId = 0;
		roomName = "";
		roomOwnerName = "";
		player = null;
		beginUid = -1;
		myCard = null;
		matchNum = 1;
		nextId = -1;
		cards = null;
		orderId = null;
		orderHaBai = null;
		isJoinAfterPlaying = false;
		chessBoard = new JSONArray();
	}

	public void setMyMauBinhCard(int[] _chi1, int[] _chi2,int[] _chi3)
	{
		
	}

	/**
	 * Copies a join response; optional fields are taken only when present, so otherwise earlier
	 * values stay. The single outer catch logs any failure and leaves fields already set in place.
	 */
	public void setMatchInfoFull(BINJoinResponse resJoin, int maxPlayer) {
		try {
			if (resJoin.hasTurnId()) {
				beginUid = resJoin.getTurnId();
			}

			isInvite = resJoin.getIsInvite();
			matchId = resJoin.getMatchId();
			minBet = resJoin.getMinBet();
			if (resJoin.hasZoneId()) {
				joinZone = resJoin.getZoneId();
			}
			if (resJoin.hasTotalTime()) {
				totalTime = resJoin.getTotalTime();
			}

			isJoinAfterPlaying = resJoin.getIsViewer();
			
			// bịch vào để hiện thị tiếp bài (phát lên khi người chơi vừa vào)
			if (resJoin.hasCards()) {
				String card = resJoin.getCards();
				
				// An empty string leaves poker untouched; otherwise the '#'-separated numbers go
				// to the shared Save.matchInfo.poker, e.g. "12#5#x" gives [12, 5] with "x" logged
				// and skipped.
				if (card.length() > 0) {
					String newCards[] = card.split("#");
	
					Save.matchInfo.poker = new Vector<Integer>();
					for (int j = 0; j < newCards.length; j++) {
						try {
							Save.matchInfo.poker.add(Integer
									.valueOf(newCards[j]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (resJoin.hasPotMoney()) {
				potMoney = resJoin.getPotMoney();
			}

			// setPlayer catches its own errors, so a bad player list does not undo the fields set
			// above.
			setPlayer(resJoin.getPlayerList(), maxPlayer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used when the local user opens a new match: copies settings, syncs Save.userInfo.cash to the
	 * owner cash, records the local user as room owner and seats only them.
	 */
	public void setMatchInfo(BINMatchNewResponse resNew, boolean isOwner,
			int maxPlayer, String roomname) {
		try {
			minBet = resNew.getMinBet();
			available = resNew.getAvail();
			matchId = resNew.getMatchId();
			totalTime = resNew.getTotalTime();
			ownerCash = resNew.getOwnerCash();
			Save.userInfo.cash = ownerCash;
			this.isOwner = isOwner;

			roomOwnerId = Save.userInfo.id;
			
			setPlayerForOwner(maxPlayer);
			this.roomName = roomname;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Allocates maxPlayer seats and fills slot 0 from Save.userInfo, so numPlayer is 1 and pos is
	 * 0.
	 */
	public void setPlayerForOwner(int maxPlayer) {
		player = new Player[maxPlayer];
		this.numPlayer = 1;
		player[0] = new Player();
		player[0].isOut = false;
		player[0].id = Save.userInfo.id;
		player[0].isReady = false;
		player[0].userName = Save.userInfo.name;
		player[0].level = Save.userInfo.level;
		player[0].numHand = 0;
		player[0].money = Save.userInfo.cash;
		player[0].isObserve = false;
		player[0].avatar = Save.userInfo.avatar;
		pos = 0;
	}

	/**
	 * Rebuilds every seat from the server list in order. If the list is longer than maxPlayer, the
	 * index error is caught and logged, leaving later seats, the pos scan and the startedMatch
	 * update undone.
	 */
	public void setPlayer(Vector<BINPlayer> playerList, int maxPlayer) {
		try {
			player = new Player[maxPlayer];
			numPlayer = playerList.size();
			for (int i = 0; i < playerList.size(); i++) {
				player[i] = new Player();
				BINPlayer temp = playerList.get(i);
				player[i].isOut = temp.getIsOutGame();
				player[i].id = temp.getId();
				player[i].isReady = temp.getReady();
				player[i].userName = temp.getName();
				player[i].level = temp.getLevel();
				if (temp.hasNumHand()) {
					player[i].numHand = temp.getNumHand();
				}
				player[i].money = temp.getCash();
				player[i].isObserve = temp.getIsViewer();

				player[i].avatar = temp.getAvatar();
				
				//bịch thêm vào cho quà bài đã đánh của người khác
				if (temp.hasPlayedCards()) {
					String cardRemoveds = temp.getPlayedCards();

					// Played cards use the same '#'-separated format and are stored on seat i of
					// the shared Save.matchInfo; unparseable entries are logged and skipped.
					if (cardRemoveds.length() > 0) {
						String newCards[] = cardRemoveds.split("#");

						Save.matchInfo.player[i].cardRemoveds = new Vector<Integer>();
						for (int j = 0; j < newCards.length; j++) {
							try {
								Save.matchInfo.player[i].cardRemoveds
										.add(Integer
												.valueOf(newCards[j]));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// The owner's entry supplies the room fields, including roomName taken from the
				// owner's name; isOwner becomes true only when that entry is the local user.
				if (temp.getIsOwner()) {
					roomOwnerAvatar = temp.getAvatar();
					roomOwnerLevel = temp.getLevel();
					roomOwnerId = temp.getId();
					roomName = temp.getName();
					roomOwnerMoney = temp.getCash();
					isOwner = temp.getId() == Save.userInfo.id;
				}
				// Keeps the local cash in step with the server's figure for the local user.
				if (Save.userInfo.id == temp.getId()) {
					Save.userInfo.cash = temp.getCash();
				}
			}

			// If the local user is not in the list, pos keeps its previous value.
			for (int i = 0; i < numPlayer; i++) {

				if (player[i].id == Save.userInfo.id) {
					pos = i;
				}
			}
			// A local seat marked as viewer sets the shared startedMatch flag, which addPlayer
			// then uses to seat newcomers as observers.
			Save.matchInfo.startedMatch = Save.matchInfo.player[pos].isObserve;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the seat at pos by shifting later seats down one, e.g. with 3 seats, removing index
	 * 1 moves seat 2 to 1, clears slot 2 and leaves numPlayer at 2; this.pos is then recomputed.
	 * With numPlayer 0 only the pos scan runs.
	 */
	public void deletePlayer(int pos) {
		if (numPlayer > 0) {
			if (pos != numPlayer - 1) {
				for (int i = pos; i < numPlayer - 1; i++) {
					player[i] = player[i + 1];
				}
				player[numPlayer - 1] = null;
			}
			numPlayer--;
		}
		for (int i = 0; i < numPlayer; i++) {
			if (player[i].id == Save.userInfo.id) {
				this.pos = i;
			}
		}
	}

	/**
	 * Adds a joined user at the next free slot; a full table ignores the join. A user already
	 * seated is only marked back in. When Save.matchInfo.startedMatch is true the newcomer is
	 * seated as an observer. Example: numPlayer 2 with 4 seats puts the user at index 2 and raises
	 * numPlayer to 3.
	 */
	public void addPlayer(BINJoinedResponse joined) {
		try {
			if (numPlayer >= player.length) {
				return;
			}
			int id = joined.getUid();
			for (int i = 0; i < numPlayer; i++) {
				if (player[i].id == id) {
					player[i].isOut = false;
					return;
				}
			}
			player[numPlayer] = new Player();
			player[numPlayer].isOut = false;
			player[numPlayer].id = id;
			player[numPlayer].isReady = false;
			player[numPlayer].userName = joined.getName();
			player[numPlayer].level = joined.getLevel();
			player[numPlayer].numHand = 0;
			player[numPlayer].money = joined.getCash();
			if (Save.matchInfo.startedMatch) {
				player[numPlayer].isObserve = true;
			}

			player[numPlayer].avatar = joined.getAvatar();

			numPlayer++;

			for (int i = 0; i < numPlayer; i++) {
				if (player[i].id == Save.userInfo.id) {
					pos = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getNumPlayer() {
		return numPlayer;
	}

	/**
	 * Changes only the count, not the array, so callers must keep the first num seats filled.
	 */
	public void setNumPlayer(int num) {
		this.numPlayer = num;
	}

	/**
	 * Linear search of the filled seats; returns null when no seat has that id.
	 */
	public Player getPlayerFromID(long id) {
		Player rslt = null;
		for (int i = 0; i < numPlayer; i++) {
			if (player[i].id == id) {
				rslt = player[i];
				break;
			}
		}
		return rslt;
	}

	/**
	 * Assumes player is allocated and pos points at a filled seat.
	 */
	public Player getMyInfor() {
		return player[this.pos];
	}

	public Player getPlayerFromPos(int pos) {
		return player[pos];
	}

	/**
	 * Returns the seat index for id, or -1 if no filled seat matches.
	 */
	public int getPlayerPosFromID(long id) {
		int rslt = -1;
		for (int i = 0; i < numPlayer; i++) {
			if (player[i].id == id) {
				rslt = i;
				break;
			}
		}
		return rslt;
	}
}
