/*
 * Turns the poker server's deal, turn and end-of-match responses into the shared Save.matchInfo
 * state and shows the matching per-seat labels and hand images. At a deal, parserPoker resets the
 * board and the player's own hand, then starts the match through executeStartMatch. During play,
 * parserMatchTurn appends community cards, tracks the minimum bet, maximum bet and pot, and shows
 * each player's action; when a new round starts, updatePlayerList refreshes cash. parserMatchEnd
 * adds the last board cards and applies final cash, hand types, revealed cards and winnings. Every
 * card list arrives as '#'-separated integers, and any token that fails to parse is stored as 0.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINTurnResponse;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public abstract class PokerActivity extends GameActivity {

	/**
	 * Number of community cards added by the latest turn or end message, set to the token count of
	 * that message; subclasses presumably read it to animate only the new cards.
	 */
	int numPoker;
	/**
	 * Set after each turn to true exactly when the current minimum bet is 0.
	 */
	boolean next = false;
	
	public void parserPoker(final BINGetPokerResponse resGetpoker) {
		try {
			long matchId = resGetpoker.getMatchId();
			if (matchId == Save.matchInfo.matchId) {
				Vector<Integer> orderList = resGetpoker.getOrderList();
				// orderId is rebuilt on each deal, so its length always equals the size of the
				// server's order list.
				Save.matchInfo.orderId = new long[orderList.size()];
				for (int i = 0; i < orderList.size(); i++) {
					Save.matchInfo.orderId[i] = orderList.elementAt(i);
				}
				if (resGetpoker.hasBeginId())
					Save.matchInfo.beginUid = resGetpoker.getBeginId();
				else
					Save.matchInfo.beginUid = -1;

				if (resGetpoker.hasCard()) {
					String cards = resGetpoker.getCard();
					final String delims = "#";
					String[] tokens = cards.split(delims);
					// myCard is static on MatchInfo and is replaced here only when this message
					// carries cards; otherwise the previous vector stays.
					MatchInfo.myCard = new Vector<Integer>();
					Save.matchInfo.player[Save.matchInfo.pos].numHand = 0;
					int count = 0;
					for (int i = 0; i < tokens.length; i++) {
						// numHand is reset before the loop and added to once per token; myNumCard
						// copies the resulting total.
						Save.matchInfo.player[Save.matchInfo.pos].numHand++;
						try {
							MatchInfo.myCard
									.add(Integer.valueOf(tokens[count]));
						} catch (Exception e) {
							// A bad token still counts toward numHand and is stored as 0, so
							// "12#x#40" yields [12, 0, 40] with numHand 3.
							MatchInfo.myCard.add(Integer.valueOf(0));
							e.printStackTrace();
						}
						count++;
					}
					Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
				}

				if (resGetpoker.hasMatchNum())
					Save.matchInfo.matchNum = resGetpoker.getMatchNum();

				if (resGetpoker.hasMinBet())
					Save.matchInfo.minTo = resGetpoker.getMinBet();

				if (resGetpoker.hasMaxBet())
					Save.matchInfo.maxBet = resGetpoker.getMaxBet();
				if(resGetpoker.hasPotMoney())
					Save.matchInfo.potMoney = resGetpoker.getPotMoney();
				if (Save.matchInfo.poker == null) {
					Save.matchInfo.poker = new Vector<Integer>();
				}
				// Clearing the board at deal time lets parserMatchTurn and parserMatchEnd simply
				// append cards.
				Save.matchInfo.poker.removeAllElements();
				// Snapshot of the minimum bet that parserMatchTurn subtracts from a bet to show
				// only the raise.
				Save.matchInfo.minToSave = Save.matchInfo.minTo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when the match id differs or parsing threw: every seat loses observer status,
		// its down cards and its hand type (-1).
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isObserve = false;
			if (Save.matchInfo.player[i].downCard != null)
				Save.matchInfo.player[i].downCard.removeAllElements();
			Save.matchInfo.player[i].cardType = -1;
		}

		// Starts the match only if the static hand holds cards, which may be left over from an
		// earlier deal when this message had none.
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			executeStartMatch(0, 0);
		}

		Utility.freeMem(PokerActivity.class.getSimpleName() + ": getPoker-> ");
	}

	/**
	 * Returns true when the acting uid equals the current user's id, false otherwise (also when
	 * the message has no uid), and true if any exception escapes.
	 */
	public boolean parserMatchTurn(BINTurnResponse resTurn, Animation[] attackAnimation, TextView[] reject, Animation rejectAnimation, ImageView[] result) {
		try {
			long uid = 0;
			boolean isGiveup = false;
			String betDes = "", betMoneyStr = "";
			
			// The new-round refresh happens before the match-id check, so it applies even to a
			// message for another match.
			if(resTurn.getIsNewRound()) {
				updatePlayerList(resTurn, result);
			}
			
			isGiveup = resTurn.hasIsGiveUp() ? resTurn.getIsGiveUp() : false;

			if (Save.matchInfo.matchId == resTurn.getMatchId()) {
				if (resTurn.hasCard()) {
					String cards = resTurn.getCard();
					if (cards.length() > 0) {
						final String delims = "#";
						String[] tokens = cards.split(delims);
						// Cards are appended, not replaced: a flop "3#17#29" adds three cards and
						// sets numPoker to 3 before setupCardPreview runs.
						numPoker = tokens.length;
						if (Save.matchInfo.poker == null) {
							Save.matchInfo.poker = new Vector<Integer>();
						}
						for (int i = 0; i < tokens.length; i++) {
							try {
								Save.matchInfo.poker.add(Integer
										.valueOf(tokens[i]));
							} catch (Exception e) {
								Save.matchInfo.poker.add(Integer.valueOf(0));
							}
						}

						setupCardPreview();
					}
				} 

				if (resTurn.hasMinBet()) {
					Save.matchInfo.minTo = resTurn.getMinBet();
				}
				
				if(resTurn.hasMaxBet()) {
					Save.matchInfo.maxBet = resTurn.getMaxBet();
				}
				
				if(resTurn.hasPotMoney())
					Save.matchInfo.potMoney = resTurn.getPotMoney();
				
				next = Save.matchInfo.minTo == 0 ? true : false;
				// -1 marks that the server named no next player.
				Save.matchInfo.nextId = resTurn.hasNextId() ?  resTurn.getNextId() : -1;

				if (resTurn.hasUid()) {
					uid = resTurn.getUid();
					int begin;
					long money;
					int end;

					begin = 0;
					end = Save.matchInfo.getNumPlayer();

					for (int i = begin; i < end; i++) {
						if (Save.matchInfo.player[i].id == uid) {
							// -1 means no bet amount was sent; only a positive amount is taken
							// from the player's money.
							money = -1;
							betDes = "+";
							if (resTurn.hasBetMoney()) {
								money = resTurn.getBetMoney();
							}
							if(money > 0) {
								Save.matchInfo.player[i].money -= money;
							}

							if (resTurn.hasBetDes()) {
								betDes = resTurn.getBetDes();
								betMoneyStr = betDes;
							}

							// A fold shows only the bet description.
							if (isGiveup) {
								Save.matchInfo.player[i].isFold = true;
								reject[i].setText(betDes);
								reject[i].setVisibility(View.VISIBLE);
								reject[i].startAnimation(rejectAnimation);
							} else {

								if (money >= 0) {
									// minToSave still holds the minimum from before this message
									// (it is updated at the end), so with minToSave 100 and a bet
									// of 300 the label reads the description plus "200" and the
									// coin text; a bet of 100 or less shows the description alone.
									if (money - Save.matchInfo.minToSave <= 0) {
										reject[i].setText(betDes);
									}
									else {
										reject[i].setText(betDes
												+ " "
												+ Utility.standardMoney(money-Save.matchInfo.minToSave)
												+ Config.coinText);
									}

									reject[i].setVisibility(View.VISIBLE);
									reject[i].startAnimation(rejectAnimation);

								} else {
									reject[i].setText(betDes);
									reject[i].setVisibility(View.VISIBLE);
									reject[i].startAnimation(rejectAnimation);
								}
							}

						}
					}

				}
			}

			// The sound is chosen from the bet description text, which stays empty when the server
			// sent none.
			SoundMan.playSoundPoker(betMoneyStr);
			// Keeps the snapshot in step so the next turn measures raises against this turn's
			// minimum.
			Save.matchInfo.minToSave = Save.matchInfo.minTo;
			
			Utility.freeMem(TAG + ": turn-> ");
			return uid != 0 && uid == Save.userInfo.id ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}


	/**
	 * Cash is updated for every listed player who sits at a seat, while the hand type image and
	 * focus cards are applied only to the current user's seat (pos).
	 */
	public void updatePlayerList(BINTurnResponse resTurn, ImageView[] result) {
		try {
			Vector<BINPlayer> list = resTurn.getPlayerList();

			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					BINPlayer playerInfo = list.get(i);
					long playerId = playerInfo.getId();
					for(int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
						// update money for player 
						if (Save.matchInfo.player[j].id == playerId) {
							Save.matchInfo.player[j].money = (playerInfo.getCash());
							if(j == Save.matchInfo.pos) {
								String tempString;
								int count;
								if (playerInfo.hasCardsType()) {
									Save.matchInfo.player[j].cardType = playerInfo.getCardsType();
									count = 0;
									// Linear search of pokerId for the hand type; the matching
									// index selects the image in pokerImageId, and when nothing
									// matches no image is shown.
									while (count < ImageId.pokerId.length
											&& ImageId.pokerId[count] != Save.matchInfo.player[j]
													.cardType) {
										count++;
									}

									if (count < ImageId.pokerId.length) {
										result[j].setVisibility(View.VISIBLE);
										result[j].setBackgroundResource(ImageId.pokerImageId[count]);
									}

								}
								if (playerInfo.hasFocusCards()) {
									tempString = playerInfo.getFocusCards();
									if (tempString.length() > 0) {
										final String delims = "#";
										String[] tokens = tempString.split(delims);
										if (Save.matchInfo.poker == null) {
											Save.matchInfo.poker = new Vector<Integer>();
										}
										if (Save.matchInfo.player[j].downCard == null) {
											Save.matchInfo.player[j].downCard = new Vector<Integer>();
										}
										// Focus cards replace the previous down cards instead of
										// adding to them.
										Save.matchInfo.player[j].downCard.removeAllElements();
										for (count = 0; count < tokens.length; count++) {
											try {
												Save.matchInfo.player[j].downCard
														.add(Integer
																.valueOf(tokens[count]));
											} catch (Exception e) {
												Save.matchInfo.player[j].downCard
														.add(Integer.valueOf(0));
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utility.freeMem(TAG + ": updatePlaylist-> ");
	}
	


	/**
	 * No match-id check is done here, and the method returns false on every path.
	 */
	public boolean parserMatchEnd(BINEndMatchResponse resEnd, ViewGroup[] cardGroup, long uidDest, Animation[] attackAnimation, TextView[] reject, Animation rejectAnimation, ImageView[] result, ImageView resultAll) {
		try {
			int i;
			long uid;

			if (resEnd.hasPoker()) {
				String tempString = resEnd.getPoker();
				if (tempString.compareTo("") != 0) {
					final String delims = "#";
					String[] tokens = tempString.split(delims);
					int count;
					if (Save.matchInfo.poker == null) {
						Save.matchInfo.poker = new Vector<Integer>();
					}
					
					// If the board already holds five cards, numPoker is 0 so no new cards are
					// counted, though the tokens are still appended; with three on the board and
					// "40#51" sent, numPoker is 2.
					if(Save.matchInfo.poker.size() == 5) {
						numPoker = 0;
					}
					else {
						numPoker = tokens.length;
					}
					
					for (count = 0; count < tokens.length; count++) {
						try {
							Save.matchInfo.poker.add(Integer
									.valueOf(tokens[count]));
						} catch (Exception e) {
							Save.matchInfo.poker.add(Integer.valueOf(0));
							e.printStackTrace();
						}
					}

				}
			}

			if (resEnd.hasNewOwner()) {
				Save.matchInfo.roomOwnerId = resEnd.getNewOwner();
				// Ownership is only ever granted here, never revoked.
				if (Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id) {
					Save.matchInfo.isOwner = true;
				}
			}

			
			Vector<BINPlayer> list = resEnd.getPlayerList();

			if (list != null && list.size() > 0) {
				for (i = 0;
						i < list.size(); i++) {
					BINPlayer playerInfo = list.get(i);
					uid = playerInfo.getId();
					for (int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
						// update money for player
						if (Save.matchInfo.player[j].id == uid) {
							Save.matchInfo.player[j].money = playerInfo.getCash();
							if (playerInfo.hasIsFold()) {
								Save.matchInfo.player[j].isFold = playerInfo.getIsFold();
							}
							if (playerInfo.getNotEnoughMoney() == true) {
								// A player flagged as short of money is marked out; the flag is
								// not cleared here.
								Save.matchInfo.player[j].isOut = true;
							}
							if (playerInfo.hasCardsType()) {
								try {
									Save.matchInfo.player[j].cardType = playerInfo.getCardsType();
									int count = 0;
									while (count < ImageId.pokerId.length
											&& ImageId.pokerId[count] != Save.matchInfo.player[j]
													.cardType) {
										count++;
									}

									// Unlike updatePlayerList, the image is shown for any
									// non-negative type even when the search found no match; the
									// surrounding catch keeps an indexing exception from stopping
									// the rest of this player's update.
									if (Save.matchInfo.player[j].cardType >= 0) {
										result[j].setVisibility(View.VISIBLE);
										result[j].setBackgroundResource(ImageId.pokerImageId[count]);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							String tempString;
							String[] tokens;
							int count;
							if (playerInfo.hasFocusCards()) {
								tempString = playerInfo.getFocusCards();
								if (tempString.length() > 0) {
									final String delims = "#";
									tokens = tempString.split(delims);
									if (Save.matchInfo.player[j].downCard == null) {
										Save.matchInfo.player[j].downCard = new Vector<Integer>();
									}
									Save.matchInfo.player[j].downCard.removeAllElements();
									for (count = 0; count < tokens.length; count++) {
										try {
											Save.matchInfo.player[j].downCard
													.add(Integer
															.valueOf(tokens[count]));
										} catch (Exception e) {
											Save.matchInfo.player[j].downCard
													.add(Integer.valueOf(0));
											e.printStackTrace();
										}
									}

								}
							}
							if (playerInfo.hasCards()) {
								// Hien quan bai
								tempString = playerInfo.getCards();
								if (tempString.length() > 0) {
									final String delims = "#";
									tokens = tempString.split(delims);
									// Revealed cards replace the seat's card array, and numHand
									// follows the token count.
									Save.matchInfo.player[j].cards = new int[tokens.length];
									Save.matchInfo.player[j].numHand = tokens.length;
									int index = 0;
									for (count = 0; count < tokens.length; count++) {
										try {
											Save.matchInfo.player[j].cards[index] = Integer
													.valueOf(tokens[count]);
										} catch (Exception e) {
											Save.matchInfo.player[j].cards[index] = 0;
											e.printStackTrace();
										}
										index++;
									}
								}

								// Result labels stay animated for 5000 ms, longer than turn
								// labels.
								rejectAnimation.setDuration(5000);
								long money = 0;
								if(playerInfo.hasMoney()) {
									money = playerInfo.getMoney();
								}
								// Only the current user's result plays a sound: 0 is the
								// end-of-match sound, a gain is the win sound, and a loss is the
								// lost sound.
								if (Save.matchInfo.player[j].id == Save.userInfo.id){
									if(money == 0) {
										SoundMan.playSound(SoundMan.SOUND_END_MATCH);
									}
									else if(money > 0){
										SoundMan.playSound(SoundMan.SOUND_WIN);
									}
									else {
										SoundMan.playSound(SoundMan.SOUND_LOST);
									}
								}
								// Non-negative results get an explicit "+"; negative amounts
								// already carry their minus sign.
								if (money >= 0) {
									reject[j].setText("+" + Utility.standardMoney(money)
											+ Config.coinText);
								} else {
									reject[j].setText(Utility.standardMoney(money) + Config.coinText);
								}
								reject[j].setVisibility(View.VISIBLE);
								// Every revealed seat's label is made visible, but the shared
								// animation starts only for the seat matched by the last list
								// entry.
								if (i == list.size() - 1)
									reject[j].startAnimation(rejectAnimation);
							}
						}
					}
					
					// The pot is reassigned once per listed player with the same value.
					if(resEnd.hasPotMoney())
						Save.matchInfo.potMoney = resEnd.getPotMoney();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utility.freeMem(PokerActivity.class.getSimpleName() + ": endMatch-> ");
		return false;
	}
	
	/**
	 * Called after new community cards are appended during a turn so the subclass can display
	 * them.
	 */
	abstract void setupCardPreview();
	
	/**
	 * Called from parserPoker with (0, 0) once the player's own hand is known.
	 */
	abstract void executeStartMatch(int cardIndex, int margin);
	
}
