/*
 * Turns the deal, turn and end-of-match messages of the TienLen card game into the shared match
 * state in Save.matchInfo and the static hand MatchInfo.myCard, then updates the card and text
 * views to match. Card lists arrive as "#"-separated numeric ids, and each id selects the drawable
 * ImageId.card[id - 1]. parserPoker fills the local hand and sets isNewRound, then hands off to
 * the subclass's executeStartMatch. parserMatchTurn reads isNewRound to choose a sound, removes
 * played cards from the hand counts and draws them. parserMatchEnd syncs cash, ownership, the
 * revealed hands and the winner's final cards.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINCashList;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINOutOffMoney;
import allinone.network.data.bin.BINResultList;
import allinone.network.data.bin.BINTurnResponse;

import android.text.TextUtils;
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

/**
 * Abstract game screen whose subclasses supply executeStartMatch to lay out the dealt hand.
 */
public abstract class TienLenActivity extends GameActivity  {
	
	/**
	 * Notes from the last end-of-match result list, in the same descending-money order as that
	 * sorted list; reset to null at the start of each parserMatchEnd and left null when the
	 * message has no result list.
	 */
	String[] resultListNote = null;

	/**
	 * Called by parserPoker with (0, 0) once the local hand is non-empty and the local attack
	 * group has been cleared.
	 */
	abstract void executeStartMatch(int cardIndex, int margin);
	
	/**
	 * Everything inside the try is skipped when the match id differs, but the observe reset and
	 * the executeStartMatch call below still run whenever MatchInfo.myCard already holds cards.
	 */
	public void parserPoker(BINGetPokerResponse resGetpoker,ViewGroup[] attack,Animation[] pickAnimation) {
		Save.matchInfo.isNewRound = true;
			try {
					long poker_matchId = resGetpoker.getMatchId();
					if(poker_matchId == Save.matchInfo.matchId) {
						// thu tu chia bai
						Vector<Integer> orderList = resGetpoker.getOrderList();
						// The server order list of Integer ids is copied into a fresh long array
						// sized to the list.
						Save.matchInfo.orderId = new long[orderList.size()];
						for(int i = 0; i < orderList.size();i++) {
							Save.matchInfo.orderId[i] = orderList.elementAt(i);
						}						
						//player bat dau, -1 neu khong co
						if(resGetpoker.hasBeginId()) {
							// beginUid stays -1 when the message names no starting player.
							Save.matchInfo.beginUid = resGetpoker.getBeginId();
						}else {
							Save.matchInfo.beginUid = -1;
						}
						//so bai
						Save.matchInfo.myNumCard = 13;
						Save.matchInfo.player[Save.matchInfo.pos].numHand = Save.matchInfo.myNumCard;
						if(resGetpoker.hasCard()) {
							String cardStringTemp = resGetpoker.getCard();
							
							// For example "3#16#41" gives [3, 16, 41]; a token that is not a
							// number is stored as 0, so the hand keeps one entry per token.
							String[] cards = cardStringTemp.split("#");
							MatchInfo.myCard = new Vector<Integer>();
							for(int i = 0; i < cards.length;i++) {
								try {
									MatchInfo.myCard.add(Integer.valueOf(cards[i]));
								} catch (Exception e) {
									MatchInfo.myCard.add(0);
									e.printStackTrace();
								}
							}
						}
						
						//so van
						if(resGetpoker.hasMatchNum()) {
							// When the message has no match number, the previous value is kept.
							Save.matchInfo.matchNum = resGetpoker.getMatchNum();
						}
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			
			//thang co neu la nguoi xem
				for(int i = 0; i < Save.matchInfo.getNumPlayer();i++) {
					Save.matchInfo.player[i].isObserve = false;
				}
				
			if(MatchInfo.myCard != null && MatchInfo.myCard.size()>0) {
				attack[Save.matchInfo.pos].removeAllViews();
				executeStartMatch(0, 0);
			}
		}
		
	/**
	 * Returns true when the turn's uid is the local user, false when the match id differs or no
	 * uid is given, and true after any caught exception. Save.matchInfo.cards is cleared first, so
	 * a turn without cards leaves it null.
	 */
	public boolean parserMatchTurn(BINTurnResponse resTurn,ViewGroup attack,Animation[] attackAnimation,TextView[] reject,Animation rejectAnimation) {
			try {
				long turnUid = 0;
				boolean tempIsNewround = Save.matchInfo.isNewRound;
				String[] cardOut = new String[0];
				Save.matchInfo.cards = null;
				boolean isGiveUp = resTurn.getIsGiveUp();
				if(Save.matchInfo.matchId == resTurn.getMatchId()) {
					// xac dinh nguoi danh tiep
					Save.matchInfo.nextId = resTurn.hasNextId() ? resTurn.getNextId():-1;
					//xac dinh cay bai
					if(resTurn.hasCard()) {
						String t = resTurn.getCard();
						if(!TextUtils.isEmpty(t)) {
							// An empty card string leaves cardOut at length zero, which gives an
							// empty cards array rather than null.
							cardOut = t.split("#");
						}
						if(cardOut != null) {
							Save.matchInfo.cards = new int[cardOut.length];
							int counter = 0;
							for(int i = 0; i < cardOut.length;i++) {
								try {
									Save.matchInfo.cards[counter++] = Integer.valueOf(cardOut[i]);
								} catch (Exception e) {
									Save.matchInfo.cards[counter++] = 0;
									e.printStackTrace();
								}
							}
						}
					}
					//xac dinh tien cuoc
					boolean hasTurnInfo = resTurn.getHasTurnInfo();
					// With turn info, the loser (lostId) gets a "-amount" label and the winner
					// (winId) a "+amount" label; the positions from getPlayerPosFromID index the
					// reject array directly.
					if(hasTurnInfo) {
						long beFightId = resTurn.getLostId();
						long fightId = resTurn.getWinId();
						long finalBet = resTurn.getMoney();
						int bePos = Save.matchInfo.getPlayerPosFromID(beFightId);
						int meoPos = Save.matchInfo.getPlayerPosFromID(fightId);
						reject[bePos].setText("-"+Utility.standardMoney(finalBet)+Config.coinText);
						reject[bePos].setVisibility(View.VISIBLE);
						reject[bePos].startAnimation(rejectAnimation);
	
						reject[meoPos].setText("+"+Utility.standardMoney(finalBet)+Config.coinText);
						reject[meoPos].setVisibility(View.VISIBLE);
						reject[meoPos].startAnimation(rejectAnimation);
						
						if(resTurn.hasPreMoney()) {
							SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHATDE);
						}else {
							// Without preMoney the sound is picked by card count: 4 cards, or 6 or
							// 8 cards, each have their own sound, and any other count plays none.
							switch (cardOut.length) {
								case 4:
									SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_TUQUY);
									break;
								case 6:
								case 8:
									SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_3DOITHONG);
								break;

							default:
								break;
							}
						}
	
					}else {
						if(isGiveUp) {
							SoundMan.playSound(SoundMan.SOUND_TIENLEN_BOQUA);
						}else {
							// The first play of a round always uses the turn-card sound, whatever
							// was played.
							if(tempIsNewround) {
								//danh lai la khi moi dau loat
								SoundMan.playSound(SoundMan.SOUND_TURN_CARD);
							}else {
								//danh cho khac dang binh thuong thi
								if(cardOut.length == 1) {
									//danh binh thuong thi'
									int cardId = Integer.valueOf(cardOut[0]);
									// A single-card play picks its sound from the card id: 41 has
									// one sound, 2, 15 and 28 share another, and all other ids use
									// the normal play sound; a non-numeric id throws here and ends
									// in the outer catch.
									if(cardId == 41) {
										SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_2DO);
									}else if(cardId == 2||cardId == 15||cardId == 28) {
										SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT_2);
									}else {
										SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT);
									}
								}else {
									SoundMan.playSound(SoundMan.SOUND_TIENLEN_CHAT);
								}
							}
						}
					}
					
					if(resTurn.hasIsNewRound()) {
						// Applied only after the sound is chosen, so the next turn sees the round
						// state this message reports.
						Save.matchInfo.isNewRound = resTurn.getIsNewRound();
					}
					
					//xac dinh ai danh
					if(resTurn.hasUid()) {
						turnUid = resTurn.getUid();
						int playerCount = Save.matchInfo.getNumPlayer();
						for(int i = 0; i < playerCount; i++) {
							// The pass label and the hand-count update apply to the seat whose id
							// equals the turn uid.
							if(Save.matchInfo.player[i].id == turnUid) {
								
								if(isGiveUp) {
									reject[i].setText("Bỏ lượt");
									reject[i].setVisibility(View.VISIBLE);
									reject[i].startAnimation(rejectAnimation);
								}
								
							 //thuc hien xoa bai tren tay minh
								if(Save.matchInfo.cards != null) {
									if(i == Save.matchInfo.pos) {
										// For example, with myCard [3, 16, 41, 50], played cards
										// [16, 41] and numHand 13, numHand becomes 11 and myCard
										// is rebuilt as [3, 50], keeping the order of the cards
										// left.
										Save.matchInfo.player[i].numHand = Save.matchInfo.player[i].numHand - Save.matchInfo.cards.length;
										Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
								        
										if(Save.matchInfo.cards != null) {
											Vector<Integer> myCardList = new Vector<Integer>();
											int len = MatchInfo.myCard.size();
											for(int t = 0; t < len; t++) {
												boolean isOut = false;
												for(int j = 0; j < Save.matchInfo.cards.length; j++) {
													if(MatchInfo.myCard.elementAt(t) == Save.matchInfo.cards[j]) {
														isOut = true;
													}
												}
												if(!isOut){
													myCardList.add(MatchInfo.myCard.elementAt(t));
												}
											}
											MatchInfo.myCard = myCardList;
										}
					
									}else{
										Save.matchInfo.player[i].numHand = Save.matchInfo.player[i].numHand - Save.matchInfo.cards.length;
									}
								}
								
							}
						}					
						
					
					//danh`
					if(Save.matchInfo.cards != null&&!isGiveUp) {					
					int cardCount = Save.matchInfo.cards.length;
					for(int i = 0; i < playerCount; i++) {
						if(Save.matchInfo.player[i].id == turnUid) {
							attack.removeAllViews();
							int cardShift = 0;
							
							for(int j = 0; j < cardCount; j++) {
								ImageView cardImg = new ImageView(this);
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(TienLen.sizeCard, TienLen.cardHeigth);
								lp.leftMargin = cardShift;
								// Cards overlap by 40% of the card width: with sizeCard 100 and
								// three cards, the margins are 0, 40 and 80, cardShift ends at 120
								// and the group width is set to 220.
								cardShift += (int)(TienLen.sizeCard*0.4);
								lp.gravity = Gravity.TOP;
								cardImg.setLayoutParams(lp);
								cardImg.setImageResource(ImageId.card[Save.matchInfo.cards[j]-1]);
								cardImg.setScaleType(ScaleType.FIT_XY);
								attack.addView(cardImg);
							}
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)attack.getLayoutParams();
							lp.width = TienLen.sizeCard + cardShift;
							attack.setLayoutParams(lp);
							// The animation is chosen by the player's seat index, so each seat can
							// fly its cards in from its own side.
							attack.startAnimation(attackAnimation[i]);
							break;
							
						}
					}
					}else {
						//thang danh neu vong moi
						if(isGiveUp) {
							// With two players, a pass that gives the turn to the local user
							// clears the shown cards so that user plays into an empty table.
							if(Save.matchInfo.nextId == Save.userInfo.id && Save.matchInfo.numPlayer == 2) {
								attack.removeAllViews();
							}
						}
					}
					}
				}
				Utility.freeMem(TAG+": Turn-> ");
				if(turnUid != 0 && turnUid == Save.userInfo.id) {
					return true;
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		
/**
 * Returns true only when outId matched a seat and that player was removed, and false otherwise or
 * after a caught exception. toUid picks the seat whose animation shows the last cards.
 */
public boolean parserMatchEnd(final BINEndMatchResponse resEnd,ViewGroup[] cardGroup,long toUid,ViewGroup attack,Animation[] attackAnimation) {
			int playerCount = Save.matchInfo.getNumPlayer();
			try {
				boolean isEndGame2Player = false;
				long idWinMatch = 0;
				//doc danh sach cash
				Vector<BINCashList> listcash = resEnd.getCashList();
				// Entries with uid 0 are skipped; after each other entry, Save.userInfo.cash is
				// refreshed from the local seat's money.
				for(int i = 0; i < listcash.size(); i++) {
					BINCashList t = listcash.get(i);
					long uid = t.getId();
					long cash = t.getCash();
					if(uid != 0) {
					for(int j = 0; j < Save.matchInfo.getNumPlayer(); j++) {
						if(uid == Save.matchInfo.player[j].id) {
							Save.matchInfo.player[j].money = cash;
						}
					}
					Save.userInfo.cash = Save.matchInfo.player[Save.matchInfo.pos].money;
					}
				}
				
				//danh sach cac thang out khong con meo de choi
				Vector<BINOutOffMoney> listOutOfMoney = resEnd.getOutOffMoneyList();
				if(listOutOfMoney != null) {
					// A player listed here is marked out with money set to 0.
					for(BINOutOffMoney temp : listOutOfMoney) {
						long uid = temp.getId();
						if(uid != 0) {
							for(int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
								if(uid == Save.matchInfo.player[i].id) {
									Save.matchInfo.player[i].money = 0;
									Save.matchInfo.player[i].isOut = true;
								}
							}
						}
					}
				}
				
				//chuyen quyen chu' phong' cho thang khac
				if(resEnd.hasNewOwner()) {
					Save.matchInfo.roomOwnerId = resEnd.getNewOwner();
					// Set true when the local seat becomes owner, false when ownership passes to another player.
					Save.matchInfo.isOwner = Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id;
				}
				
				resultListNote = null;
				//xac nhan xem co nhung tinh' huong' dac biet
				int perfectType = resEnd.getPerfectType();
				// On a perfect finish, every other seat is reset to 13 cards with a zero-filled
				// array, which the revealed hands below then overwrite.
				if (perfectType > 0) {
					for (int i = 0; i < playerCount; i++) {
						if (Save.matchInfo.pos != i) {
							Save.matchInfo.player[i].numHand = 13;
							Save.matchInfo.player[i].cards = new int[13];
						}
					}
				}

				Vector<BINResultList> resultList = resEnd.getResultList();
				if(resultList != null) {
					// Sorted by money in descending order, so index 0 is the biggest winner.
					Collections.sort(resultList, new Comparator<BINResultList>() {
						@Override
						public int compare(BINResultList arg0, BINResultList arg1) {
							Long e1 = arg0.getMoney();
							Long e2 = arg1.getMoney();
							return e2.compareTo(e1);
						}
					});
					// Both arrays are sized from the cash list. The loop reads resultList.get(i)
					// up to that size or the result list size, whichever is smaller.
					resultListNote = new String[listcash.size()];
					long[] resultUserId = new long[listcash.size()];
					for(int i = 0; i < listcash.size() && i < resultList.size();i++) {
						BINResultList t = resultList.get(i);
						if(t.hasNote()) {
							// "Mi" is replaced by the coin text, and commas and parentheses are
							// turned into spaces; for example "a,(b)" becomes "a  b ".
							resultListNote[i] = t.getNote().replaceAll("Mi", Config.coinText);
							if(resultListNote[i].contains(",")) {
								resultListNote[i] = resultListNote[i].replaceAll(",", " ");
							}
							if(resultListNote[i].contains("(")) {
								resultListNote[i] = resultListNote[i].replaceAll("\\(", " ");
							}
							if(resultListNote[i].contains(")")) {
								resultListNote[i] = resultListNote[i].replaceAll("\\)", " ");
							}
						}
						if(t.hasId()) {
							resultUserId[i] = t.getId();
							if(resultUserId[i] == Save.userInfo.id) {
								long tMoney = t.getMoney();
								//play sound
								if(tMoney == 0) {
									SoundMan.playSound(SoundMan.SOUND_END_MATCH);
								}else if(tMoney > 0){
									SoundMan.playSound(SoundMan.SOUND_WIN);
								}else {
									SoundMan.playSound(SoundMan.SOUND_LOST);
								}
							}
						
							//dua ra bai cho moi thang
							if(t.hasCards()) {
								String tCard = t.getCards();
								if(tCard.length() > 0) {
									for(int j = 0; j < Save.matchInfo.getNumPlayer();j++) {
										if(Save.matchInfo.player[j].id == resultUserId[i]) {
											// The revealed hand is stored on the matching seat,
											// with unparsable tokens stored as 0.
											String[] cards = tCard.split("#");
											Save.matchInfo.player[j].cards = new int[cards.length];
											for(int k = 0; k < cards.length;k++) {
												try {
													Save.matchInfo.player[j].cards[k] = Integer.valueOf(cards[k]);
												} catch (Exception e) {
													Save.matchInfo.player[j].cards[k] = 0;
													e.printStackTrace();
												}
											}
											// On a perfect finish, the local hand is rebuilt from
											// the revealed ids with a count of 13; unparsable
											// tokens are dropped here rather than stored as 0.
											if(perfectType>0) {
												if(resultUserId[i] == Save.userInfo.id ) {
													Log.v("set card cho toi", Save.matchInfo.player[j].userName);
													MatchInfo.myCard = new Vector<Integer>();
													Save.matchInfo.myNumCard = 13;
													for(int k = 0; k < cards.length;k++) {
														try {
															MatchInfo.myCard.add(Integer.valueOf(cards[k]));
														} catch (Exception e) {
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
					}
				}
				if(resEnd.hasOutId()) {
					long idOut = resEnd.getOutId();
					
					if(idOut != 0 ) {
						for(int i = 0;  i < Save.matchInfo.getNumPlayer(); i++) {
							if(Save.matchInfo.player[i].id == idOut) {
								// The player who left is removed from the seat list, which marks a
								// two-player game as ended.
								Save.matchInfo.deletePlayer(i);
								isEndGame2Player = true;
							}
						}
					}
				}
				if(resEnd.hasIdWin()) {
					idWinMatch = resEnd.getIdWin();
				}
				//xoa bai
				if(resEnd.hasLastCards()) {
					String cLast = resEnd.getLastCards();
					String[] cards = cLast.split("#");
					// An unparsable token leaves its slot at 0.
					int[] lastCards = new int[cards.length];
					for(int i = 0; i < cards.length;i++) {
						try {
							lastCards[i] = Integer.valueOf(cards[i]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					for(int i = 0;  i < Save.matchInfo.getNumPlayer(); i++) {
						if(Save.matchInfo.player[i].id == idWinMatch) {
							// The winner's hand count drops by the number of last cards; for the
							// local seat myCard is also filtered as in parserMatchTurn.
							if(i != Save.matchInfo.pos) {
								Save.matchInfo.player[i].numHand = Save.matchInfo.player[i].numHand - lastCards.length;
							}else{
								Save.matchInfo.player[i].numHand = Save.matchInfo.player[i].numHand - lastCards.length;
								Save.matchInfo.myNumCard = Save.matchInfo.player[i].numHand;
								if(lastCards != null) {
									Vector<Integer> myCardList = new Vector<Integer>();
									int len = MatchInfo.myCard.size();
									for(int t = 0; t < len; t++) {
										boolean isOut = false;
										for(int j = 0; j < lastCards.length; j++) {
											if(MatchInfo.myCard.elementAt(t) == lastCards[j]) {
												isOut = true;
											}
										}
										if(!isOut){
											myCardList.add(MatchInfo.myCard.elementAt(t));
										}
									}
									MatchInfo.myCard = myCardList;
								}
	
							}
						}
					}
					
					
					if(lastCards != null) {
						int cardCount = lastCards.length;
						for(int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
							// The last cards are drawn with the same overlapping layout as a turn,
							// animated from the seat whose id equals toUid rather than the
							// winner's seat.
							if(Save.matchInfo.player[i].id == toUid) {
								attack.removeAllViews();
								int cardShift = 0;
								
								for(int j = 0; j < cardCount; j++) {
									ImageView cardImg = new ImageView(this);
									FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(TienLen.sizeCard, TienLen.cardHeigth);
									lp.leftMargin = cardShift;
									cardShift += (int)(TienLen.sizeCard*0.4);
									lp.gravity = Gravity.TOP;
									cardImg.setLayoutParams(lp);
									cardImg.setImageResource(ImageId.card[lastCards[j]-1]);
									cardImg.setScaleType(ScaleType.FIT_XY);
									attack.addView(cardImg);
								}
								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)attack.getLayoutParams();
								lp.width = TienLen.sizeCard + cardShift;
								attack.setLayoutParams(lp);
								attack.startAnimation(attackAnimation[i]);
								break;
								
							}
						}
						
					}
				}
				// Runs only when no exception was thrown, before the removal flag is returned.
				Utility.freeMem(TAG+": matchEnd-> ");
				return isEndGame2Player;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
}
