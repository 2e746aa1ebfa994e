/*
 * Parses server messages for one card match (deal, turn and match end) into the shared static
 * state in Save.matchInfo and MatchInfo.myCard, and updates per-seat views whose arrays are
 * indexed like Save.matchInfo.player. parserPoker stores turn order, the local hand and bet
 * limits, resets every seat, then hands off to the subclass's executeStartMatch. parserMatchTurn
 * applies one player's bet or fold and refreshes seats on a new round through updatePlayerList. It
 * shows the raise measured against minToSave, the minimum saved from the previous message.
 * parserMatchEnd writes each listed player's final cash, hand type, cards and signed winnings.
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

public abstract class LiengActivity extends GameActivity {
	/**
	 * Set by parserMatchTurn to whether the current minimum bet is zero.
	 */
	boolean next = false;
	public void parserPoker(BINGetPokerResponse resGetpoker) {
		try {
			long matchId = resGetpoker.getMatchId();
			// A message for another match skips these updates, but the seat reset below still
			// runs.
			if(matchId == Save.matchInfo.matchId) {
				Vector<Integer> orderList = resGetpoker.getOrderList();
				// Rebuilt to the order list's length, so an empty list leaves a zero-length array.
				Save.matchInfo.orderId = new long[orderList.size()];
				for(int i = 0; i < orderList.size(); i++) {
					Save.matchInfo.orderId[i] = orderList.elementAt(i).intValue();
				}
				if(resGetpoker.hasBeginId())
					Save.matchInfo.beginUid = resGetpoker.getBeginId();
				else
					Save.matchInfo.beginUid = -1;
				if(resGetpoker.hasCard()) {
					// Cards arrive as "#"-separated numbers. Each token adds one to the local
					// seat's numHand, which is not reset here, so myNumCard is the earlier count
					// plus the token count.
					String []cards = resGetpoker.getCard().split("#");
					MatchInfo.myCard = new Vector<Integer>();
					for(int i = 0; i < cards.length; i++) {
						Save.matchInfo.player[Save.matchInfo.pos].numHand ++;
						try {
							MatchInfo.myCard.add(Integer.valueOf(cards[i]));
						} catch (Exception e) {
							// An unparseable token becomes card 0, so later cards keep their
							// positions.
							MatchInfo.myCard.add(Integer.valueOf(0));
							e.printStackTrace();
						}
					}
					Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
				}
				if(resGetpoker.hasMatchNum())
					Save.matchInfo.matchNum = resGetpoker.getMatchNum();
				if(resGetpoker.hasMinBet()) {
					Save.matchInfo.minTo = resGetpoker.getMinBet();
				}
				if(resGetpoker.hasMaxBet()) {
					Save.matchInfo.maxBet = resGetpoker.getMaxBet();
				}
				if(resGetpoker.hasPotMoney()) {
					Save.matchInfo.potMoney = resGetpoker.getPotMoney();
				}
				if(Save.matchInfo.poker == null)
					Save.matchInfo.poker = new Vector<Integer>();
				// Cleared on every deal, so no earlier cards carry into the new match.
				Save.matchInfo.poker.removeAllElements();
				
				// This becomes the baseline that the first turn's raise is measured against.
				Save.matchInfo.minToSave = Save.matchInfo.minTo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a mismatched id or an exception: clears observer flags and face-up
		// cards, and sets card types to -1 (none).
		for(int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isObserve = false;
			if(Save.matchInfo.player[i].downCard != null)
				Save.matchInfo.player[i].downCard.removeAllElements();
			Save.matchInfo.player[i].cardType = -1;
		}
		// myCard is static and only replaced when the message has cards, so a hand from an earlier
		// deal also passes this test.
		if(MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			executeStartMatch(0,0);
		}
	}
	
	/**
	 * Returns true when the acting uid is the local user, and also when an exception is caught.
	 */
	public boolean parserMatchTurn(BINTurnResponse resTurn,ViewGroup attack,Animation[] attackAnimation,TextView[] reject, Animation rejectAnimation, ImageView[] result) {
		try {
			long uid = 0;
			String betType = "";
			// Seats are refreshed before the bet is applied, so a new round's cash is in place
			// first.
			if(resTurn.hasIsNewRound()) {
				updatePlayerList(resTurn, result);
			}
			boolean isGiveUp = false;
			if(resTurn.hasIsGiveUp())
				isGiveUp = resTurn.getIsGiveUp();
			if (Save.matchInfo.matchId == resTurn.getMatchId()) {
				if(resTurn.hasMinBet()) {
					Save.matchInfo.minTo = resTurn.getMinBet();
				}
				if(resTurn.hasMaxBet())
					Save.matchInfo.maxBet = resTurn.getMaxBet();
				if(resTurn.hasPotMoney())
					Save.matchInfo.potMoney = resTurn.getPotMoney();
				next = (Save.matchInfo.minTo == 0);
				// A nextId of -1 means the message named no next player.
				Save.matchInfo.nextId = resTurn.hasNextId()?resTurn.getNextId():-1;
				if(resTurn.hasUid()) {
					uid = resTurn.getUid();
					int len = Save.matchInfo.getNumPlayer();
					for(int i = 0; i < len; i++){
						if(Save.matchInfo.player[i].id == uid) {
							// betMoney stays -1 when absent, and the label defaults to "+".
							long betMoney = -1; String betDes = "+";
							if(resTurn.hasBetMoney())
								betMoney = resTurn.getBetMoney();
							// Only a positive bet is taken from the seat's money; zero or absent
							// leaves it unchanged.
							if(betMoney > 0) {
								Save.matchInfo.player[i].money -= betMoney;
							}
							if(resTurn.hasBetDes()) {
								betDes = resTurn.getBetDes();
								betType = betDes;
							} 
							if(isGiveUp) {
								Save.matchInfo.player[i].isFold = true;
								reject[i].setText(betDes);
								reject[i].setVisibility(View.VISIBLE);
								reject[i].startAnimation(rejectAnimation);
							} else {
								if(betMoney >= 0){
									// The label shows only the amount above the previous minimum.
									// For example, with minToSave 100 and betMoney 300 it reads
									// betDes plus 200 coins, while betMoney 100 shows betDes
									// alone.
									if(betMoney - Save.matchInfo.minToSave <= 0)
										reject[i].setText(betDes);
									else
										reject[i].setText(betDes + " " +Utility.standardMoney(betMoney - Save.matchInfo.minToSave) + Config.coinText);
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
			// betType is empty unless a matching player sent a bet description.
			SoundMan.playSoundPoker(betType);
			// Saved after the label is drawn, so the next turn measures its raise against this
			// minimum.
			Save.matchInfo.minToSave = Save.matchInfo.minTo;
			Utility.freeMem(LiengActivity.class.getSimpleName() + ": turn-> ");
			return (uid != 0 && uid == Save.userInfo.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Called by parserPoker with (0, 0) once the local hand is known.
	 */
	abstract void executeStartMatch(int cardIndex, int margin);
	
	/**
	 * Always returns false. Only listed players whose id matches a seat are updated.
	 */
	public boolean parserMatchEnd(BINEndMatchResponse resEnd, TextView[] resultPlay, ViewGroup []cardGroup, long uidDest, ViewGroup attack,Animation[] attackAnimation,TextView[] reject, Animation rejectAnimation, ImageView[] result, ImageView resultAll) {
		try {
			if(resEnd.hasNewOwner()) {
				Save.matchInfo.roomOwnerId = resEnd.getNewOwner();
				// isOwner follows whether the local user is the new owner.
				Save.matchInfo.isOwner = (Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id);
			}
			/*
			 * hien thi ket qua
			 */
			Vector<BINPlayer> list = resEnd.getPlayerList();
			if(list != null && list.size() > 0) {
				for(int i = 0; i < list.size(); ++i){
					BINPlayer temp = list.get(i);
					long id = temp.getId();
					for(int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
						if(Save.matchInfo.player[j].id == id) {
							Save.matchInfo.player[j].money = temp.getCash();
							if(temp.hasIsFold()) {
								Save.matchInfo.player[j].isFold = temp.getIsFold();
							}
							// A player flagged as lacking money is marked out.
							if(temp.getNotEnoughMoney()) {
								Save.matchInfo.player[j].isOut = true;
							}
							System.out.println("getCardsType= " + temp.getCardsType());
							if(temp.hasCardsType()) {
								try {
									Save.matchInfo.player[j].cardType = temp.getCardsType();
									// cardType indexes liengImageId; an index past the table
									// throws and is caught by the inner try.
									if(Save.matchInfo.player[j].cardType >= 0){
										result[j].setVisibility(View.VISIBLE);
										result[j].setBackgroundResource(ImageId.liengImageId[Save.matchInfo.player[j].cardType]);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if(temp.hasFocusCards()) {
								String card = temp.getFocusCards();
								if(card.length() > 0) {
									String []cards = card.split("#");
									if(Save.matchInfo.player[j].downCard == null)
										Save.matchInfo.player[j].downCard = new Vector<Integer>();
									// Face-up cards are replaced, not appended. A bad token
									// becomes 0.
									Save.matchInfo.player[j].downCard.removeAllElements();
									for(int k = 0; k < cards.length; k++) {
										try {
											Save.matchInfo.player[j].downCard.add(Integer.valueOf(cards[k]));
										} catch (Exception e) {
											Save.matchInfo.player[j].downCard.add(Integer.valueOf(0));
											e.printStackTrace();
										}
									}
								}
							}
							if(temp.hasCards()) {
								String card = temp.getCards();
								if(card.length() > 0) {
									String []cards = card.split("#");
									//lay card tren tay
									Save.matchInfo.player[j].cards = new int[cards.length];
									Save.matchInfo.player[j].numHand = cards.length;
									int numCard = 0;
									for(int k = 0; k < cards.length; k++) {
										try {
											Save.matchInfo.player[j].cards[numCard] = Integer.valueOf(cards[k]);
										} catch (Exception e) {
											Save.matchInfo.player[j].cards[numCard] = 0;
											e.printStackTrace();
										}
										numCard++;
									}
								}
								// The shared animation is lengthened to 5000 ms for every player
								// whose cards are shown.
								rejectAnimation.setDuration(5000);
								long money = 0;
								if(temp.hasMoney())
									money = temp.getMoney();
								if(Save.matchInfo.player[j].id == Save.userInfo.id) {
									if(money == 0)
										SoundMan.playSound(SoundMan.SOUND_END_MATCH);
									else if(money > 0)
										SoundMan.playSound(SoundMan.SOUND_WIN);
									else
										SoundMan.playSound(SoundMan.SOUND_LOST);
								}
								// Non-negative results get an explicit "+"; negative ones carry
								// their own minus sign.
								if(money >= 0)
									reject[j].setText("+" + Utility.standardMoney(money) + Config.coinText);
								else
									reject[j].setText(Utility.standardMoney(money) + Config.coinText);
								reject[j].setVisibility(View.VISIBLE);
								// Every result label is made visible, but only the last list
								// entry's label starts the animation.
								if(i == list.size() - 1)
									reject[j].startAnimation(rejectAnimation);
							}
						}
					}
				}
			}

			// Pot money is applied after the player loop, even when the list is empty.
			if(resEnd.hasPotMoney())
				Save.matchInfo.potMoney = resEnd.getPotMoney();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utility.freeMem(LiengActivity.class.getSimpleName() + ": endMatch-> ");
		return false;
	}
	
	/**
	 * Called by parserMatchTurn on a new round. It updates cash and face-up cards for each listed
	 * seat.
	 */
	private void updatePlayerList(BINTurnResponse resTurn, ImageView[] result) {
		try {
			Vector<BINPlayer> list = resTurn.getPlayerList();
			if(list != null && list.size() > 0) {
				for(int i = 0; i < list.size(); ++i){
					BINPlayer temp = list.get(i);
					long id = temp.getId();
					for(int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
						if(Save.matchInfo.player[j].id == id) {
							Save.matchInfo.player[j].money = temp.getCash();
							int k = 0;
							// Only the local seat shows a hand type here. The server value is
							// looked up in pokerId, and its index picks the image from
							// pokerImageId.
							if((j == Save.matchInfo.pos) && temp.hasCardsType()) {
								Save.matchInfo.player[j].cardType = temp.getCardsType();
								for(k = 0; k < ImageId.pokerId.length; k++){
									if(ImageId.pokerId[k] == Save.matchInfo.player[j].cardType)
										break;
								}
								// If k reached the table length, no entry matched and no image is
								// shown.
								if(k < ImageId.pokerId.length) {
									result[j].setVisibility(View.VISIBLE);
									result[j].setBackgroundResource(ImageId.pokerImageId[k]);
								}
							}
							if(temp.hasFocusCards()) {
								String card = temp.getFocusCards();
								if(card.length() > 0) {
									String []cards = card.split("#");
									// The poker vector is only created here, not filled.
									if(Save.matchInfo.poker == null)
										Save.matchInfo.poker = new Vector<Integer>();
									if(Save.matchInfo.player[j].downCard == null)
										Save.matchInfo.player[j].downCard = new Vector<Integer>();
									// Face-up cards are rebuilt from the message. An unparseable
									// token becomes 0.
									Save.matchInfo.player[j].downCard.removeAllElements();
									for(k = 0; k < cards.length; k++) {
										try {
											Save.matchInfo.player[j].downCard.add(Integer.valueOf(cards[k]));
										} catch (Exception e) {
											Save.matchInfo.player[j].downCard.add(Integer.valueOf(0));
											e.printStackTrace();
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
		// Runs after the update whether or not an exception was caught.
		Utility.freeMem(LiengActivity.class.getSimpleName() + ": updatePlaylist-> ");
	}
}
