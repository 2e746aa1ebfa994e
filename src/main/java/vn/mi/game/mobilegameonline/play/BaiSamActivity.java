/*
 * Handles server messages for a 13-card shedding game: the deal, each turn, and the end of the
 * match. parserPoker stores the turn order and the local hand, then starts the match through
 * executeStartMatch. parserMatchTurn floats money changes, plays sounds, shrinks hand counts and
 * draws the played cards in the shared attack area. parserMatchEnd settles balances, ownership,
 * result notes, revealed hands and the last cards played. All three read and write the shared
 * Save.matchInfo and the static MatchInfo.myCard, and all three silently ignore responses whose
 * match id differs from the current one.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINCashList;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINOutOffMoney;
import allinone.network.data.bin.BINResultList;
import allinone.network.data.bin.BINTurnResponse;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public abstract class BaiSamActivity extends GameActivity {
	/**
	 * Filled by parserMatchEnd with one display note per result entry, ordered by payout from
	 * highest to lowest. It is reset to null at the start of each end-of-match parse and stays
	 * null when the response has no result list; entries whose result has no note stay null.
	 */
	public String[] resultListNote = null;
	
	/**
	 * Called by parserPoker once the local hand has been parsed and is non-empty, after the local
	 * seat's attack area has been cleared; parserPoker always passes 0 for both arguments.
	 */
	public abstract void executeStartMatch(int cardIndex, int margin);
	
	public void parserPoker(BINGetPokerResponse resGetpoker, ViewGroup[] attack,
			Animation[] pickAnimation) {
		// Set before the match id check, so even a response for another match marks the next turn
		// as opening a new round.
		Save.matchInfo.isNewRound = true;
		
		try {
			long matchId1 = resGetpoker.getMatchId();
			// A response for a different match leaves order, hand and match number unchanged;
			// MatchInfo.myCard then keeps whatever it held before, and the start step at the end
			// still runs if that is non-empty.
			if (matchId1 == Save.matchInfo.matchId) {
				Vector<Integer> orderListTmp = resGetpoker.getOrderList();
				Save.matchInfo.orderId = new long[orderListTmp.size()];
				for (int i = 0; i < orderListTmp.size(); i++) {
					Save.matchInfo.orderId[i] = orderListTmp.elementAt(i);
				}

				if (resGetpoker.hasBeginId())
					Save.matchInfo.beginUid = resGetpoker.getBeginId();
				else
					Save.matchInfo.beginUid = -1;

				// The hand size is fixed at 13 here regardless of how many cards the card string
				// holds.
				Save.matchInfo.myNumCard = 13;
				Save.matchInfo.player[Save.matchInfo.pos].numHand = Save.matchInfo.myNumCard;
				if (resGetpoker.hasCard()) {
					String cardText = resGetpoker.getCard();
					// Cards arrive as '#'-separated numbers; an entry that fails to parse becomes
					// 0 rather than aborting the deal, so "3#x#17" yields [3, 0, 17].
					String[] cardArr = cardText.split("#");
					MatchInfo.myCard = new Vector<Integer>();
					for (int i = 0; i < cardArr.length; i++) {
						try {
							MatchInfo.myCard.add(Integer.valueOf(cardArr[i]));
						} catch (Exception ex) {
							MatchInfo.myCard.add(0);
							ex.printStackTrace();
						}
					}
				}
				if (resGetpoker.hasMatchNum()) {
					Save.matchInfo.matchNum = resGetpoker.getMatchNum();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs even when the try block failed or the match id did not match, so every seated
		// player ends up marked as playing.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isObserve = false;
		}

		if (MatchInfo.myCard != null && MatchInfo.myCard.size() > 0) {
			attack[Save.matchInfo.pos].removeAllViews();
			executeStartMatch(0,0);// bat dau game trong chinh ham nay
		}
	}

	/**
	 * Returns true only when the turn names a uid equal to the local user's id, and also true if
	 * any exception is thrown while parsing; false means another player acted or no uid was sent.
	 */
	public boolean parserMatchTurn(BINTurnResponse resTurn, ViewGroup attack,
			Animation[] attackAnimation, TextView[] reject, Animation rejectAnimation) {
		try {
			long uidMes = 0;

			// Read before isNewRound is overwritten below, so the sound choice uses the round state from
			// before this turn.
			boolean newRound = Save.matchInfo.isNewRound;

			// Starts empty so cardStrings.length is 0 for the sound choice when the response
			// carries no cards; Save.matchInfo.cards then stays null, which skips all hand and
			// table updates below.
			String[] cardStrings = new String[] {};
			Save.matchInfo.cards = null;

			boolean isGiveUp = resTurn.getIsGiveUp();
			if (Save.matchInfo.matchId == resTurn.getMatchId()) {
				Save.matchInfo.nextId = (resTurn.hasNextId()) ? resTurn
						.getNextId() : -1;

				if (resTurn.hasCard()) {
					String cardString = resTurn.getCard();
					// An empty card string keeps the empty array, so cards becomes a length-0
					// array rather than null: hand counts stay unchanged, but the table area is
					// still cleared.
					if (cardString.compareTo("") != 0)
						cardStrings = cardString.split("#");

					if (cardStrings != null) {
						Save.matchInfo.cards = new int[cardStrings.length];
						for (int i = 0, length = cardStrings.length; i < length; i++) {
							try {
								Save.matchInfo.cards[i] = Integer
										.valueOf(cardStrings[i]);
							} catch (Exception ex) {
								Save.matchInfo.cards[i] = 0;
								ex.printStackTrace();
							}
						}
					}
				}

				// A fight entry moves money from the loser's seat to the winner's; the same amount
				// is floated as "-" over the losing seat and "+" over the winning one.
				boolean isFight = resTurn.getHasTurnInfo();
				if (isFight) {
					long be_fight_id = resTurn.getLostId();
					long fighter_id = resTurn.getWinId();
					long money = resTurn.getMoney();
					int pos1 = Save.matchInfo
							.getPlayerPosFromID(be_fight_id);
					int pos2 = Save.matchInfo.getPlayerPosFromID(fighter_id);
					reject[pos1].setText("-" + 
							Utility.standardMoney(money) + Config.coinText);
					reject[pos1].setVisibility(View.VISIBLE);
					reject[pos1].startAnimation(rejectAnimation);
					reject[pos2].setText("+" + 
							Utility.standardMoney(money) + Config.coinText);
					reject[pos2].setVisibility(View.VISIBLE);
					reject[pos2].startAnimation(rejectAnimation);

					
					
					// Without pre-money, the sound depends on how many cards were played: 4 picks
					// one sound, 6 or 8 another, and any other count plays nothing.
					if (resTurn.hasPreMoney()) {
						SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHATDE);
					} else {
						switch (cardStrings.length) {
						case 4:
							SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_TUQUY);
							break;
						case 6:
						case 8:
							SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_3DOITHONG);
							break;
						}
					}
				} else if (isGiveUp) {// neu la bo luot, bo luot ko can danh dau
					SoundMan.playSound(SoundMan.SOUND_TIENLEN_BOQUA);
				} else if (newRound) {
					SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
				} else if (cardStrings.length == 1) {
					// Single-card plays pick a sound by the card's numeric value; multi-card plays
					// fall through to the plain play sound.
					int card = Integer.valueOf(cardStrings[0]);
					if (card == 41)
						SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_2DO);
					else if (card == 2 || card == 15 || card == 28)
						SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_2);
					else
						SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT);
				} else {
					SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT);
				}

				// Updated only when the server sends the flag; otherwise the previous round state
				// carries into the next turn.
				if (resTurn.hasIsNewRound()) {
					Save.matchInfo.isNewRound = resTurn.getIsNewRound();
				}

				if (resTurn.hasUid()) {
					uidMes = resTurn.getUid();
					int length = Save.matchInfo.getNumPlayer();
					int length2;
					int i, j;
					for (i = 0; i < length; i++) {
						if (Save.matchInfo.player[i].id == uidMes) {
							if (isGiveUp) {
								reject[i].setText("Bỏ lượt");
								reject[i].setVisibility(View.VISIBLE);
								reject[i].startAnimation(rejectAnimation);
							}
							if (Save.matchInfo.cards != null) {
								// For the local seat, both numHand and myNumCard drop by the
								// number of played cards, and the played cards are removed from
								// MatchInfo.myCard.
								if (i == Save.matchInfo.pos) {// la minh
									Save.matchInfo.player[i].numHand -= Save.matchInfo.cards.length;
									Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
									// Xoa cac la vua danh
									if (Save.matchInfo.cards != null) {
										{
											// Rebuilds the hand, keeping only cards not found
											// among the played values; the comparison unboxes each
											// Integer, so it matches by value. Every hand entry
											// equal to any played value is dropped, e.g. hand [5,
											// 9, 12] with played [9] becomes [5, 12].
											Vector<Integer> card = new Vector<Integer>();
											length2 = MatchInfo.myCard.size();
											for (int j2 = 0; j2 < length2; j2++) {
												boolean isPicked=false;
												for(int k=0;k<Save.matchInfo.cards.length;k++)
													if(MatchInfo.myCard.elementAt(j2)==Save.matchInfo.cards[k])
														isPicked=true;
												if(!isPicked)
													card.add(MatchInfo.myCard.elementAt(j2));
											}
											MatchInfo.myCard = card;
										}
									}
								} else {
									Save.matchInfo.player[i].numHand -= Save.matchInfo.cards.length;
								}
							}
						}
					}

					// Draws the played cards into the shared attack area only for an actual play,
					// not a pass; the loop stops at the first seat whose id matches.
					if (Save.matchInfo.cards != null && !isGiveUp) {
						length2 = Save.matchInfo.cards.length;
						for (i = 0; i < length; i++) {
							if (Save.matchInfo.player[i].id == uidMes) {
								attack.removeAllViews();
								int margin = 0;
								for (j = 0; j < length2; j++) {
									ImageView card = new ImageView(this);
									FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
											TienLen.sizeCard, TienLen.cardHeigth);
									params.leftMargin = margin;
									// Each card is offset by 40% of a card width from the previous
									// one, and the compound assignment truncates to int. With
									// sizeCard 50, three cards sit at 0, 20 and 40, margin ends at
									// 60, and the area's width becomes 50 + 60 = 110.
									margin += TienLen.sizeCard * 0.4;
									params.gravity = Gravity.TOP;
									card.setLayoutParams(params);
									// Card values are 1-based indices into ImageId.card, so value
									// 1 shows the first image.
									card.setImageResource(ImageId.card[Save.matchInfo.cards[j] - 1]);
									card.setScaleType(ScaleType.FIT_XY);
									attack.addView(card);
								}

								FrameLayout.LayoutParams attackParams = (FrameLayout.LayoutParams) attack
										.getLayoutParams();
								attackParams.width = TienLen.sizeCard + margin;
								attack.setLayoutParams(attackParams);
								// The animation is picked by seat index, so attackAnimation needs
								// an entry for every seat.
								attack.startAnimation(attackAnimation[i]);
								break;
							}
						}
					} else if (isGiveUp
							&& Save.matchInfo.nextId == Save.userInfo.id
							&& Save.matchInfo.numPlayer == 2) {
						attack.removeAllViews();
					}
				}
			}

			Utility.freeMem(TAG + ": Turn-> ");
			if (uidMes != 0 && uidMes == Save.userInfo.id) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Returns true when the response's outId names a seated player, who is then removed and whose
	 * card group is hidden; returns false otherwise or on any exception. uidDest selects the seat
	 * where the last cards are drawn.
	 */
	public boolean parserMatchEnd(BINEndMatchResponse resEnd, ViewGroup[] cardGroup, long uidDest,
			ViewGroup attack, Animation[] attackAnimation) {

		int length = Save.matchInfo.getNumPlayer();
		boolean exit = false;
		try {
			long idWin = 0;
			Vector<BINCashList> list = resEnd.getCashList();
			for (int i = 0; i < list.size(); i++) {
				BINCashList item = list.get(i);
				long uid = item.getId();
				long money = item.getCash();
				if (uid != 0) {
					for (int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
						if (uid == Save.matchInfo.player[j].id) {
							Save.matchInfo.player[j].money = money;
						}
					}
					// Local cash is re-read from the local seat after each non-zero entry, so it
					// ends as the local player's updated balance.
					Save.userInfo.cash = Save.matchInfo.player[Save.matchInfo.pos].money;
				}
			}
			Vector<BINOutOffMoney> listOutOfMoney = resEnd.getOutOffMoneyList();
			if (listOutOfMoney != null)
				for (BINOutOffMoney item1 : listOutOfMoney) {
					long uid = item1.getId();
					if (uid != 0) {
						for (int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
							if (uid == Save.matchInfo.player[j].id) {
								// Players listed as out of money get a balance of 0 and isOut set.
								Save.matchInfo.player[j].money = 0;
								Save.matchInfo.player[j].isOut = true;
							}
						}
					}
				}
			if (resEnd.hasNewOwner()) {
				Save.matchInfo.roomOwnerId = resEnd.getNewOwner();
				// isOwner follows whether the local seat is the new owner.
				Save.matchInfo.isOwner = Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id;

			}

			resultListNote = null;
			// perfectType > 0: the other players' hands are reset to 13 cards
			int perfectType = resEnd.getPerfectType();
			if(perfectType>0)
			{
				for (int i2 = 0; i2 < length; i2++) {
					if (Save.matchInfo.pos != i2) {
						// Each other seat gets a fresh 13-entry array of zeros, which the result
						// loop below overwrites for any player whose cards are listed.
						Save.matchInfo.player[i2].numHand = 13;
						Save.matchInfo.player[i2].cards = new int[13];
					}
				}
			}
			
			
			Vector<BINResultList> listResult = resEnd.getResultList();
			if (listResult != null) {

				// Sorts by money, descending: payouts 500, -200, 0 become 500, 0, -200, and the
				// notes and uids below follow this order.
				Collections.sort(listResult, new Comparator<BINResultList>() {
					@Override public int compare(BINResultList value0, BINResultList value1) {// sap xep, nguoi thang cuoc lon len truoc
						Long money0 = value0.getMoney();
						Long money1 = value1.getMoney();
						return money1.compareTo(money0);
					}
				});
				
				// Both arrays are sized by the cash list count but filled from the sorted result
				// list, so the result list needs at least that many entries; otherwise the lookup
				// throws and the method returns false.
				resultListNote = new String[list.size()];
				long[] listUid = new long[list.size()];
				for (int i1 = 0; i1 < list.size(); i1++) {
					BINResultList item = listResult.get(i1);// phai so sanh voi list ban dau
					if (item.hasNote()) {
						// "Mi" becomes the coin text, and commas and parentheses become spaces, so
						// "a,b(c)" reads "a b c ".
						resultListNote[i1] = item.getNote().replaceAll("Mi", Config.coinText);
						if (resultListNote[i1].contains(",")) {
							resultListNote[i1] = resultListNote[i1].replaceAll(",", " ");
						}
						if (resultListNote[i1].contains("("))
							resultListNote[i1] = resultListNote[i1].replaceAll("\\(", " ");
						if (resultListNote[i1].contains(")"))
							resultListNote[i1] = resultListNote[i1].replaceAll("\\)", " ");
					}
					if (item.hasId()) {
						listUid[i1] = item.getId();
						if (listUid[i1]== Save.userInfo.id) {
							// Sound for the local player: zero payout plays the end sound,
							// positive the win sound, negative the loss sound.
							long money = item.getMoney();
							if (money == 0) {
								SoundMan.playSound(SoundMan.SOUND_END_MATCH);
							}
							else if (money > 0) {
								SoundMan.playSound(SoundMan.SOUND_WIN);
							}
							else {
								SoundMan.playSound(SoundMan.SOUND_LOST);
							}
						}
						if (item.hasCards()) {
							String cards = item.getCards();
							if (cards.length() > 0) {
								for (int i2 = 0; i2 < Save.matchInfo.getNumPlayer(); i2++) {
									if (Save.matchInfo.player[i2].id == listUid[i1]) {
										Log.v("Save.matchInfo.player[i1]", Save.matchInfo.player[i2].userName);
										String[] cardInfos = cards.split("#");
										// The result cards replace that player's cards array;
										// unparsable entries become 0.
										Save.matchInfo.player[i2].cards = new int[cardInfos.length];
										for (int i3 = 0; i3 < cardInfos.length; i3++) {
											try {
												Save.matchInfo.player[i2].cards[i3] = Integer.valueOf(cardInfos[i3]);
											} catch (Exception ex) {														
												Save.matchInfo.player[i2].cards[i3] = 0;
												ex.printStackTrace();
											}
										}
										
										
										// perfect hand: my own cards are taken from the result
										if (perfectType>0
												&& listUid[i1]== Save.userInfo.id) {
											Log.v("set card cho toi", Save.matchInfo.player[i2].userName);
											MatchInfo.myCard = new Vector<Integer>();
											// In the perfect case the local hand count is set to
											// 10, while myCard receives every parsable card from
											// the result; unparsable entries are skipped here
											// instead of being stored as 0.
											Save.matchInfo.myNumCard = 10;
											for (int i3 = 0; i3 < cardInfos.length; i3++) {
												try {
													MatchInfo.myCard.add(Integer.valueOf(cardInfos[i3]));
												} catch (Exception ex) {														
													ex.printStackTrace();
												}
											}											
										}
										
									}
								}
							}
						}
					}
				}
			}

			if (resEnd.hasOutId()) {
				long uid = resEnd.getOutId();
				if (uid != 0) {
					for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
						
						
						if (Save.matchInfo.player[i].id == uid) {// ai out thi xoa bo
							exit = true;
							Save.matchInfo.deletePlayer(i);
							cardGroup[i].setVisibility(View.GONE);
						}
					}
				}
			}

			if (resEnd.hasIdWin()) {
				idWin = resEnd.getIdWin();
			}

			if (resEnd.hasLastCards()) {
				String cardText = resEnd.getLastCards();
				String[] cardArr = cardText.split("#");
				// Entries that fail to parse stay 0, the int array default.
				int[] cards = new int[cardArr.length];
				for (int i = 0; i < cardArr.length; i++) {
					try {
						cards[i] = Integer.valueOf(cardArr[i]);
					} catch (Exception e) {


						e.printStackTrace();
					}
				}

				for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {// update so la bai con lai khi end match
					// Only the winner's hand shrinks by the number of last cards; for a local
					// winner, the same by-value filter as in parserMatchTurn removes them from
					// myCard.
					if (Save.matchInfo.player[i].id == idWin) {
						if (i != Save.matchInfo.pos) {
							Save.matchInfo.player[i].numHand -= cards.length;
						} else {
							Save.matchInfo.player[i].numHand -= cards.length;
							Save.matchInfo.myNumCard = Save.matchInfo.player[i].numHand;
							if (cards != null) {
								Vector<Integer> card = new Vector<Integer>();
								int length2 = MatchInfo.myCard.size();
								for (int j2 = 0; j2 < length2; j2++) {
									boolean isPicked=false;
									for(int k=0;k<cards.length;k++)
										if(MatchInfo.myCard.elementAt(j2)==cards[k])
											isPicked=true;
									if(!isPicked)
										card.add(MatchInfo.myCard.elementAt(j2));
								}
								MatchInfo.myCard = card;
							}
						}
					}
				}

				if (cards != null) {
					int length2 = cards.length;
					for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
						// The last cards are drawn for the seat matching uidDest, not necessarily
						// the winner, using the same 40% overlap layout as a turn play.
						if (Save.matchInfo.player[i].id == uidDest) {
							attack.removeAllViews();
							int margin = 0;
							for (int j = 0; j < length2; j++) {
								ImageView card = new ImageView(this);
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
										TienLen.sizeCard, TienLen.cardHeigth);
								params.leftMargin = margin;
								margin += TienLen.sizeCard * 0.4;
								params.gravity = Gravity.TOP;
								card.setLayoutParams(params);
								card.setImageResource(ImageId.card[cards[j] - 1]);
								card.setScaleType(ScaleType.FIT_XY);
								attack.addView(card);
							}
							FrameLayout.LayoutParams attackParams = (FrameLayout.LayoutParams) attack
									.getLayoutParams();
							attackParams.width = TienLen.sizeCard + margin;
							attack.setLayoutParams(attackParams);
							attack.startAnimation(attackAnimation[i]);
							break;
						}
					}
				}
			}
			Utility.freeMem(TAG + ": matchEnd-> ");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return exit;
	}

}
