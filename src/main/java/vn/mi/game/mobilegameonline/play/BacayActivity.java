/*
 * Applies server match messages to the shared state in Save.matchInfo and to per-seat labels and
 * images. parserPoker handles a deal for the current match: it records the seat order, the
 * starting player, the local hand and the betting limits. It then resets every seat's shown cards
 * and type, and hands layout to the subclass through executeStartMatch. parserMatchTurn applies
 * one bet or fold and labels the acting seat; on a new round it first refreshes cash through
 * updatePlayerList. parserMatchEnd writes final cash, folds, hands and results for each listed
 * seat. minToSave carries the previous minimum bet between messages so a turn label can show the
 * raise.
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

public abstract class BacayActivity extends GameActivity {
	// ----------------------------------------------------------------
	// play
	// ----------------------------------------------------------------	
	public void parserPoker(BINGetPokerResponse resGetpoker) {

		try {
			long matchId = resGetpoker.getMatchId();
			
			// A message for another match changes no deal state, but the seat reset and the start
			// call below still run with whatever MatchInfo.myCard already holds.
			if(matchId == Save.matchInfo.matchId) {
				Vector<Integer> orderList = resGetpoker.getOrderList();
				// orderId is rebuilt at the list's size on each deal; an empty list gives a
				// zero-length array.
				Save.matchInfo.orderId = new long[orderList.size()];
				
				for(int i=0;i<orderList.size();i++) {
					Save.matchInfo.orderId[i] = orderList.elementAt(i);
				}
				
				if(resGetpoker.hasBeginId()) {
					Save.matchInfo.beginUid = resGetpoker.getBeginId();
				}else {
					// -1 marks that no starting player was sent.
					Save.matchInfo.beginUid = -1;
				}
				
				if(resGetpoker.hasCard()) {
					String card = resGetpoker.getCard();
					// Cards arrive as '#'-separated integers: "12#5#40" gives myCard [12, 5, 40]
					// and numHand 3. myCard is replaced only when a hand is sent.
					String[] cards = card.split("#");
					MatchInfo.myCard = new Vector<Integer>();
					Save.matchInfo.player[Save.matchInfo.pos].numHand = 0;
					
					// lấy ra cards
					for (int i=0;i<cards.length;i++) {
						// numHand is reset before the loop, so each token adds to a count that
						// starts at zero; myNumCard copies the result.
						Save.matchInfo.player[Save.matchInfo.pos].numHand++;
						try{
							MatchInfo.myCard.add(Integer.valueOf(cards[i]));
						}catch(Exception e) {
							// A token that fails to parse is stored as 0 so the count and
							// positions still match the string: "12#x" gives [12, 0].
							MatchInfo.myCard.add(0);
							e.printStackTrace();
						}
					}
					Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
				}

				if (resGetpoker.hasMatchNum()) {
					Save.matchInfo.matchNum = resGetpoker.getMatchNum();
				}

				if (resGetpoker.hasMinBet()) {
					Save.matchInfo.minTo = resGetpoker.getMinBet();
				}

				if (resGetpoker.hasMaxBet()) {
					Save.matchInfo.maxBet = resGetpoker.getMaxBet();
				}

				if (resGetpoker.hasPotMoney()) {
					Save.matchInfo.potMoney = resGetpoker.getPotMoney();
				}

				if (Save.matchInfo.poker == null) {
					Save.matchInfo.poker = new Vector<Integer>();
				}
				// The poker vector is created if missing and emptied at every deal.
				Save.matchInfo.poker.removeAllElements();
				
				// Snapshotting the deal's minimum lets the first turn label compute how far a bet
				// rose above it.
				Save.matchInfo.minToSave = Save.matchInfo.minTo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This loop is outside the try, so it also runs after a parse error; cardType -1 means no
		// type to show.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isObserve = false;

			if (Save.matchInfo.player[i].downCard != null) {
				Save.matchInfo.player[i].downCard.removeAllElements();
			}
			Save.matchInfo.player[i].cardType = -1;
			
		}

		// The subclass is asked to start only when a hand is held, with card index and margin both
		// 0.
		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			executeStartMatch(0, 0);
		}
		// clear mem
		Utility.freeMem(BacayActivity.class.getSimpleName()+": getPoker-> ");
	}	
	abstract void executeStartMatch(final int cardIndex, final int margin);
	

	/**
	 * Returns true only when a uid was sent and equals the local user's id, and also true if an
	 * exception is caught; with no uid it returns false.
	 */
	public boolean parserMatchTurn(BINTurnResponse resTurn, Animation[] attackAnimation, TextView[] reject,
			Animation rejectAnimation, ImageView[] result) {
		String cmdType = "";
		try {
			boolean isNewRound = resTurn.getIsNewRound();

			// Cash and shown cards are refreshed before this turn's bet is applied.
			if (isNewRound) {
				// neu la vong moi thi dua ve moi choi
				updatePlayerList(resTurn, result);
			}

			boolean isGiveUp = false;
			if (resTurn.hasIsGiveUp()) {
				isGiveUp = resTurn.getIsGiveUp();
			}
			long uId = 0;
			int who = Save.matchInfo.pos;
			
			if(Save.matchInfo.matchId == resTurn.getMatchId()) {
				if (resTurn.hasMinBet()) {
					Save.matchInfo.minTo = resTurn.getMinBet();
				}

				if (resTurn.hasMaxBet()) {
					Save.matchInfo.maxBet = resTurn.getMaxBet();
				}

				if (resTurn.hasPotMoney()) {
					Save.matchInfo.potMoney = resTurn.getPotMoney();
				}

				if (resTurn.hasNextId()) {
					Save.matchInfo.nextId = resTurn.getNextId();
				} else {
					// -1 marks that no next player was sent.
					Save.matchInfo.nextId = -1;
				}

				if (resTurn.hasUid()) {
					uId = resTurn.getUid();

					int numPlayer = Save.matchInfo.getNumPlayer();
					for (int i = 0; i < numPlayer; i++) {
						if (Save.matchInfo.player[i].id == uId) {
							who = i;
							// money stays -1 when no bet amount was sent; it is subtracted from
							// the seat's cash only when positive.
							long money = -1;
							String command = "+";

							if (resTurn.hasBetMoney()) {
								money = resTurn.getBetMoney();
							}

							if (money > 0) {
								// tru tien
								Save.matchInfo.player[who].money -= money;

							} 

							if (resTurn.hasBetDes()) {
								command = resTurn.getBetDes();
								// cmdType is what picks the sound below; it stays empty if no bet
								// description arrives.
								cmdType =command;
							}

							if (isGiveUp) {
								// bo cuoc
								Save.matchInfo.player[who].isFold = true;

								reject[who].setText(command);

								reject[who].setVisibility(View.VISIBLE);
								reject[who].startAnimation(rejectAnimation);

							} else {
								if (money >= 0) {
									// The label shows the rise over the previous minimum: with
									// minToSave 100 and a bet of 300 it reads the command plus
									// standardMoney(200) and the coin text; a bet of 100 or less
									// shows only the command.
									if (money - Save.matchInfo.minToSave <= 0) {
										reject[who].setText(command);
									} else {
										reject[who].setText(command + " "
												+ Utility.standardMoney(money - Save.matchInfo.minToSave)
												+ Config.coinText);
									}

									reject[who].setVisibility(View.VISIBLE);
									reject[who].startAnimation(rejectAnimation);

								} else {
									// A negative money here means no amount was sent, so only the
									// command is shown.
									reject[who].setText(command);
									reject[who].setVisibility(View.VISIBLE);
									reject[who].startAnimation(rejectAnimation);
								}
							}
						}
					}
				}
			}
			
			SoundMan.playSoundPoker(cmdType);
			// This turn's minimum becomes the base for the next turn's raise label.
			Save.matchInfo.minToSave = Save.matchInfo.minTo;
			// clear mem
			Utility.freeMem(TAG + ": turn-> ");
			return (uId != 0 && uId == Save.userInfo.id);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Sets cash for each listed player found among the seats. For the local seat only, it also
	 * shows the card-type image and replaces downCard with the sent cards.
	 */
	public void updatePlayerList(BINTurnResponse resTurn, ImageView[] result) {
		try {
			Vector<BINPlayer> playerList = resTurn.getPlayerList();

			if (playerList != null && playerList.size() > 0) {
				for (int i = 0; i < playerList.size(); i++) {
					BINPlayer player = playerList.get(i);
					long uid = player.getId();

					int numPlayer = Save.matchInfo.getNumPlayer();
					for (int j = 0; j < numPlayer; j++) {
						if (Save.matchInfo.player[j].id == uid) {
							Save.matchInfo.player[j].money = player.getCash();
							
							if(j==Save.matchInfo.pos) {
								int k=0;
								
								if(player.hasCardsType()){
									Save.matchInfo.player[j].cardType = player.getCardsType();
									
									// Linear search for the type in pokerId; pokerImageId is read
									// at the same index, and k equals pokerId.length when there is
									// no match, so no image is set.
									for(k=0;k<ImageId.pokerId.length;k++) {
										if(ImageId.pokerId[k]==Save.matchInfo.player[j].cardType){
											break;
										}
									}
									
									if(k<ImageId.pokerId.length){
										result[j].setVisibility(View.VISIBLE);
										result[j].setBackgroundResource(ImageId.pokerImageId[k]);
									}
									
								}
								
								if(player.hasFocusCards()) {
									String card = player.getFocusCards();

									if (card.length() > 0) {
										// show bai
										String[] cards = card.split("#");
										if (Save.matchInfo.poker == null) {
											Save.matchInfo.poker = new Vector<Integer>();
										}

										if (Save.matchInfo.player[j].downCard == null) {
											Save.matchInfo.player[j].downCard = new Vector<Integer>();
										}
										// Earlier shown cards are dropped so the vector holds only
										// this message's cards.
										Save.matchInfo.player[j].downCard.removeAllElements();
										
										for (k=0;k<cards.length;k++){
											try{
												// Tokens that fail to parse are stored as 0, keeping
												// the order of the string.
												Save.matchInfo.player[j].downCard.add(Integer.valueOf(cards[k]));
											}catch(Exception e) {
												Save.matchInfo.player[j].downCard.add(0);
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// clear mem
		Utility.freeMem(TAG + ": updatePlaylist-> ");

	}
	
	/**
	 * Unlike updatePlayerList, this updates every matched seat, not only the local one. It always
	 * returns false, including after an exception.
	 */
	public boolean parserMatchEnd(BINEndMatchResponse resEnd,ViewGroup[] cardGroup,long uidDest,Animation[] attackAnimation,
			TextView[] reject, Animation rejectAnimation, ImageView[] result, ImageView resultAll) {
		try {
			if (resEnd.hasNewOwner()) {
				Save.matchInfo.roomOwnerId = resEnd.getNewOwner();

				// isOwner follows whether the local seat is the new owner.
				Save.matchInfo.isOwner = Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id;
			}

			Vector<BINPlayer> endList = resEnd.getPlayerList();
			
			if(endList != null && endList.size()>0) {
				for(int i=0;i< endList.size();i++) {
					BINPlayer end = endList.get(i);
					long uid = end.getId();

					int numPlayer = Save.matchInfo.getNumPlayer();
					for (int j = 0; j < numPlayer; j++) {
						if (Save.matchInfo.player[j].id == uid) {
							Save.matchInfo.player[j].money = end.getCash();

							if (end.hasIsFold()) {
								Save.matchInfo.player[j].isFold = end.getIsFold();
							}

							if (end.getNotEnoughMoney()) {
								// isOut is set to true here but not reset here.
								Save.matchInfo.player[j].isOut = true;
							}
							if (end.hasCardsType()) {
								try {
									Save.matchInfo.player[j].cardType = end.getCardsType();
									int k=0;
									// k is the position of cardType in pokerId and selects the
									// image from pokerImageId; a negative type shows no image.
									for(k=0;k<ImageId.pokerId.length;k++) {
										if(ImageId.pokerId[k]==Save.matchInfo.player[j].cardType){
											break;
										}
									}
									if(Save.matchInfo.player[j].cardType>=0){
										result[j].setVisibility(View.VISIBLE);
										result[j].setBackgroundResource(ImageId.pokerImageId[k]);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							if(end.hasFocusCards()){
								String card = end.getFocusCards();
								if(card.length()>0) {
									String[]cards = card.split("#");
									
									if (Save.matchInfo.player[j].downCard == null) {
										Save.matchInfo.player[j].downCard = new Vector<Integer>();
									}
									// downCard is cleared before refilling, so a repeated end
									// message does not double the cards.
									Save.matchInfo.player[j].downCard.removeAllElements();

									for (int k = 0; k < cards.length; k++) {
										try{
											Save.matchInfo.player[j].downCard.add(Integer.valueOf(cards[k]));
										}catch(Exception e) {
											Save.matchInfo.player[j].downCard.add(0);
											e.printStackTrace();
										}

									}
								}
							}

							if (end.hasCards()) {
								String card = end.getCards();	                        	
								if(card.length()>0) {
									String[] cards = card.split("#");
									int numCard = 0;

									// cards is sized to the token count and numCard advances in
									// step with k, so "3#x#9" gives [3, 0, 9] and numHand 3.
									Save.matchInfo.player[j].cards = new int[cards.length];
									Save.matchInfo.player[j].numHand = cards.length;

									for (int k = 0; k < cards.length; k++) {
										try{
											Save.matchInfo.player[j].cards[numCard] = Integer.valueOf(cards[k]);
										}catch(Exception e) {
											Save.matchInfo.player[j].cards[numCard] = 0;
											e.printStackTrace();
										}
										numCard++;
									}

								}

								// The shared label animation is lengthened to 5000 ms for the
								// result display.
								rejectAnimation.setDuration(5000);
								long money = 0;
								if (end.hasMoney()) {
									money = end.getMoney();
								}
								
								// The sound plays only for the local user's row: 0 plays the
								// end-of-match sound, positive the win sound, negative the loss
								// sound.
								if(Save.matchInfo.player[j].id == Save.userInfo.id) {
									if(money == 0) {
										SoundMan.playSound(SoundMan.SOUND_END_MATCH);
									}else if(money>0) {
										SoundMan.playSound(SoundMan.SOUND_WIN);
									}else {
										SoundMan.playSound(SoundMan.SOUND_LOST);
									}
								}

								// Gains get an explicit plus sign; negative amounts get no added
								// sign.
								if (money >= 0) {
									reject[j].setText("+" + Utility.standardMoney(money) + Config.coinText);
								} else {
									reject[j].setText(Utility.standardMoney(money) + Config.coinText);
								}

								reject[j].setVisibility(View.VISIBLE);
								// Only the last list entry's label starts the shared animation;
								// earlier labels are just made visible. Rows without cards never
								// reach this point.
								if (i == endList.size() - 1) {
									reject[j].startAnimation(rejectAnimation);
								}
							}
						}
					}
					// Runs once per list entry with the same source value, so the pot ends at the
					// message's pot money.
					if (resEnd.hasPotMoney()) {
						Save.matchInfo.potMoney = resEnd.getPotMoney();
					}
					
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		// clear mem
		Utility.freeMem(BacayActivity.class.getSimpleName()+": endMatch-> ");
		
		return false;
	}
}
