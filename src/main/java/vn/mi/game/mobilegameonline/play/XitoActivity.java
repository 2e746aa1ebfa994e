/*
 * Turns server messages for a card match (deal, card reveal, turn, new round, end of match) into
 * the shared Save.matchInfo state and draws each seat's cards, bet labels and hand-type images.
 * parserPoker starts a match by resetting per-seat state and laying out the dealt hands.
 * parserShowCard reorders a hand when a card is revealed. parserMatchTurn applies bets and, when a
 * new round starts, first calls updatePlayerList to append the newly dealt cards. parserMatchEnd
 * writes the final cards, money and results. minToSave keeps the previous minimum bet between
 * calls so that a turn label can show only the raise; most failures are caught and printed rather
 * than thrown.
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINTurnResponse;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public abstract class XitoActivity extends GameActivity {
	/**
	 * Set by parserMatchTurn to true when the current minimum bet is zero.
	 */
	boolean next = false;

	public void parserPoker(BINGetPokerResponse resGetpoker,
			ViewGroup[] attack, Animation[] pickAnimation) {
		try {
			long mid = resGetpoker.getMatchId();
			// Match fields are only updated when the message is for the current match, but the
			// per-seat reset and redraw below run either way.
			if (mid == Save.matchInfo.matchId) {// empty cac la bai tren tay va
												// tren ban
				Vector<Integer> order = resGetpoker.getOrderList();
				// The order list is copied into a new array, so its length always equals the
				// server list size.
				Save.matchInfo.orderId = new long[order.size()];
				for (int i = 0; i < order.size(); i++) {
					Save.matchInfo.orderId[i] = order.elementAt(i)
							.intValue();
				}
				if (resGetpoker.hasBeginId()) {
					Save.matchInfo.beginUid = resGetpoker.getBeginId();
				} else {
					Save.matchInfo.beginUid = -1;
				}
				if (resGetpoker.hasCard()) {
					// The own hand arrives as '#'-separated card numbers. A token that is not a
					// number is stored as 0 but still counts toward numHand, so numHand always
					// equals the token count.
					String[] str = resGetpoker.getCard().split("#");// info
																	// nguoi dang
																	// choi
					Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds = new Vector<Integer>();
					Save.matchInfo.player[Save.matchInfo.pos].numHand = 0;
					for (int i = 0; i < str.length; i++) {
						Save.matchInfo.player[Save.matchInfo.pos].numHand++;
						try {
							Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
									.add(Integer.valueOf(str[i]));
						} catch (Exception e) {
							Save.matchInfo.player[Save.matchInfo.pos].cardRemoveds
									.add(0);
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
				// The shared poker vector is reused when it exists and is only emptied, so other
				// holders of the same Vector see the change.
				if (Save.matchInfo.poker == null) {
					Save.matchInfo.poker = new Vector<Integer>();
				} else {
					Save.matchInfo.poker.removeAllElements();
				}
				// Stores the opening minimum bet as the baseline that parserMatchTurn subtracts
				// from the first bet.
				Save.matchInfo.minToSave = Save.matchInfo.minTo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every seat loses its down cards and hand type. Every seat except the own one gets two -1
		// entries appended, which are drawn as face-down backs.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			Save.matchInfo.player[i].isObserve = false;
			if (Save.matchInfo.player[i].downCard != null) {
				Save.matchInfo.player[i].downCard.removeAllElements();
			}
			Save.matchInfo.player[i].cardType = -1;
			if (i != Save.matchInfo.pos && !Save.matchInfo.player[i].isObserve) {
				if (Save.matchInfo.player[i].cardRemoveds == null) {
					Save.matchInfo.player[i].cardRemoveds = new Vector<Integer>();
				}
				Save.matchInfo.player[i].cardRemoveds.add(-1);
				Save.matchInfo.player[i].cardRemoveds.add(-1);
			}

		}
		// Seats whose card list is empty get no redraw, and their attack view keeps its previous
		// content.
		for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
			if (Save.matchInfo.player[i].cardRemoveds != null
					&& Save.matchInfo.player[i].cardRemoveds.size() > 0) {
				int size = Save.matchInfo.player[i].cardRemoveds.size();
				attack[i].removeAllViews();
				int margin = 0;
				for (int j = 0; j < size; j++) {
					ImageView card = new ImageView(this);
					FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
							Xito.myCardWidth, Xito.myCardHeigth
									+ (int) (5 * Config.DENSITY));
					// Assuming seats 0 to 3, this selects the two neighbours of the own seat,
					// wrapping around; for pos 0 those are seats 3 and 1, for pos 2 seats 1 and 3.
					// Neighbours stack their cards downward with topMargin, and every other seat
					// fans them to the right with leftMargin.
					if ((Save.matchInfo.pos > 0
							&& i == Save.matchInfo.pos - 1)
							|| (Save.matchInfo.pos == 0 && i == 3)
							|| (Save.matchInfo.pos < 3
									&& i == Save.matchInfo.pos + 1)
							|| (Save.matchInfo.pos == 3 && i == 0)) {
						cardParams.topMargin = margin;
					} else {
						cardParams.leftMargin = margin;
					}
					// The compound assignment truncates to int on each step. With a card width of
					// 100, three cards sit at offsets 0, 40 and 80, and margin ends at 120.
					margin += 0.4 * Xito.myCardWidth;
					cardParams.gravity = Gravity.TOP;
					card.setLayoutParams(cardParams);

					if (i == Save.matchInfo.pos) {
						// Only the own seat shows faces; card number n maps to ImageId.card[n -
						// 1], so numbering starts at 1.
						card.setImageResource(ImageId.card[Save.matchInfo.player[i].cardRemoveds
								.elementAt(j) - 1]);
					} else {
						card.setImageResource(R.drawable.card1);
					}
					card.setScaleType(ImageView.ScaleType.FIT_XY);
					attack[i].addView(card);
				}
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) attack[i]
						.getLayoutParams();
				if ((Save.matchInfo.pos > 0 && i == Save.matchInfo.pos - 1)
						|| (Save.matchInfo.pos == 0 && i == 3)
						|| (Save.matchInfo.pos < 3 && i == Save.matchInfo.pos + 1)
						|| (Save.matchInfo.pos == 3 && i == 0)) {
					// The container grows along the stacking direction by the final margin plus
					// one card size, taken from TienLen's dimensions.
					params.height = TienLen.cardHeigth + margin;
				} else {
					params.width = TienLen.sizeCard + margin;
				}
				attack[i].setLayoutParams(params);
				attack[i].setVisibility(View.VISIBLE);
				// Each seat has its own pickAnimation entry, indexed by seat.
				attack[i].startAnimation(pickAnimation[i]);
			}
		}
		Utility.freeMem(""+ XitoActivity.class.getSimpleName()+": getPoker-> ");
	}

	public boolean parserShowCard(BINTurnResponse resTurn) {
		try {
			boolean isMyCard = false;

			final long uid = resTurn.getUid();
			final long mid = resTurn.getMatchId();
			if (resTurn.hasCard()) {
				if (mid == Save.matchInfo.matchId) { // day la phien choi
					// hien tai
					int card = Integer.parseInt(resTurn.getCard());
					for (int k = 0; k < Save.matchInfo.getNumPlayer(); k++) {
						if (Save.matchInfo.player[k].id == uid) {
							if (k == Save.matchInfo.pos) {
								isMyCard = true;
								// When the revealed card is the own first card, the list is
								// rebuilt as [second, revealed]. For example, [12, 30] with card
								// 12 becomes [30, 12]. Entries past the second are dropped.
								if (Save.matchInfo.player[k].cardRemoveds != null
										&& Save.matchInfo.player[k].cardRemoveds
												.size() >= 2
										&& Save.matchInfo.player[k].cardRemoveds
												.elementAt(0) == card) {
									int secondCard = Save.matchInfo.player[k].cardRemoveds
											.elementAt(1);
									Save.matchInfo.player[k].cardRemoveds
											.removeAllElements();
									Save.matchInfo.player[k].cardRemoveds
											.add(secondCard);
									Save.matchInfo.player[k].cardRemoveds
											.add(card);
								}
							} else {
								// For another seat, the entry at index 1 is removed and the
								// revealed card appended. For example, [-1, -1] becomes [-1,
								// card].
								if (Save.matchInfo.player[k].cardRemoveds != null
										&& Save.matchInfo.player[k].cardRemoveds
												.size() >= 2) {
									Save.matchInfo.player[k].cardRemoveds
											.removeElementAt(1);
									Save.matchInfo.player[k].cardRemoveds
											.add(card);
								}
							}
						}
					}
				}
			}
			Utility.freeMem(""+ TAG+": showCard-> ");
			// True only when the revealing player sits at the own seat.
			return isMyCard;
		} catch (Exception e) {
			e.printStackTrace();
			try {

				return false;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}

	public boolean parserMatchTurn(BINTurnResponse resTurn,
			ViewGroup[] attack, Animation[] pickAnimation,
			TextView[] reject, Animation rejectAnimation, ImageView[] result) {
		try {

			String str = "";
			// A new round appends the freshly dealt cards before this turn's bet is applied.
			if (resTurn.getIsNewRound()) {
				updatePlayerList(resTurn, result, attack, pickAnimation);
			}
			long uid = 0;
			boolean isGiveUp = false;
			if (resTurn.hasIsGiveUp()) {
				isGiveUp = resTurn.getIsGiveUp();
			}
			if (Save.matchInfo.matchId == resTurn.getMatchId()) {

				if (resTurn.hasMinBet()) {
					Save.matchInfo.minTo = resTurn.getMinBet();
				}
				if (resTurn.hasMaxBet()) {
					Save.matchInfo.maxBet = resTurn.getMaxBet();
				}
				if (resTurn.hasPotMoney()) {
					Save.matchInfo.potMoney = resTurn.getPotMoney();
				}
				// next reflects minTo after this message's update.
				next = Save.matchInfo.minTo == 0;
				Save.matchInfo.nextId = resTurn.hasNextId() ? resTurn.getNextId()
						: -1;
				if (resTurn.hasUid()) {
					uid = resTurn.getUid();

					final int size = Save.matchInfo.getNumPlayer();

					for (int k = 0; k < size; k++) {
						if (Save.matchInfo.player[k].id == uid) {

							long money = -1;
							String beyDes = "+";
							if (resTurn.hasBetMoney()) {
								money = resTurn.getBetMoney();
							}
							// Only a positive bet is deducted from the player's cached money; a
							// missing bet leaves money at -1 and deducts nothing.
							if (money > 0) {
								Save.matchInfo.player[k].money = Save.matchInfo.player[k].money
										- money;
							}

							// The label text defaults to "+" when the message has no description.
							// The description is also what the sound call below receives, or an
							// empty string when absent.
							if (resTurn.hasBetDes()) {
								beyDes = resTurn.getBetDes();
								str = beyDes;
							}
							if (isGiveUp) {
								Save.matchInfo.player[k].isFold = true;
								reject[k].setText(beyDes);
								reject[k].setVisibility(View.VISIBLE);
								reject[k].startAnimation(rejectAnimation);
							} else {
								if (money >= 0) {
									// minToSave still holds the minimum from before this turn.
									// With minToSave 100 and a bet of 300, the label reads the
									// description, a space, the formatted 200 and then "Mi"; a bet
									// of 100 or less shows only the description.
									if (money - Save.matchInfo.minToSave <= 0) {
										reject[k].setText(beyDes);
									} else {
										reject[k]
												.setText(beyDes
														+ " "
														+ Utility.standardMoney(money
																- Save.matchInfo.minToSave)
														+ "Mi");
									}
									reject[k].setVisibility(View.VISIBLE);
									reject[k].startAnimation(rejectAnimation);
								} else {
									reject[k].setText(beyDes);
									reject[k].setVisibility(View.VISIBLE);
									reject[k].startAnimation(rejectAnimation);
								}

							}

						}
					}

				}
			}
			SoundMan.playSoundPoker(str);
			// This must run after the label is built so that the next turn compares against this
			// turn's minimum. It runs even when the match id differs.
			Save.matchInfo.minToSave = Save.matchInfo.minTo;
			Utility.freeMem(""+ XitoActivity.class
					.getSimpleName()+": turn-> ");
			// True when the acting player is the logged-in user. The catch below returns true
			// instead.
			return uid != 0 && uid == Save.userInfo.id;
		} catch (Exception e) {
			e.printStackTrace();
			try {

				return true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}

	public void updatePlayerList(BINTurnResponse resTurn,
			ImageView[] result, ViewGroup[] attack, Animation[] pickAnimation) {
		try {
			boolean isShow = resTurn.getIsVisibleCard();
			// Holds the first dealt card for seats 0 to 3. A value of 0 means nothing new is drawn
			// for that seat.
			int[] listCard = new int[4];
			Vector<BINPlayer> list = resTurn.getPlayerList();

			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					BINPlayer item = list.get(i);
					long uid = item.getId();
					for (int k = 0; k < Save.matchInfo.getNumPlayer(); k++) {
						if (Save.matchInfo.player[k].id == uid) {
							// The server cash value replaces any local deduction made in
							// parserMatchTurn.
							Save.matchInfo.player[k].money = item.getCash();
							if (item.hasCards()) {
								String str = item.getCards();
								if (str.length() > 0) {
									String[] s = str.split("#");
									// s[0] is stored even for hidden seats. Only values above 0
									// produce a redraw below.
									listCard[k] = Integer.valueOf(s[0]);
									if (Save.matchInfo.player[k].cardRemoveds == null) {
										Save.matchInfo.player[k].cardRemoveds = new Vector<Integer>();
									}
									// Cards are appended to the existing list rather than
									// replacing it. Values are kept only when cards are visible or
									// the seat is the own one; otherwise, and on parse failure, -1
									// is added.
									for (int m = 0; m < s.length; m++) {
										try {
											if (isShow || k == Save.matchInfo.pos) {
												Save.matchInfo.player[k].cardRemoveds
														.add(Integer
																.valueOf(s[m]));
											} else {
												Save.matchInfo.player[k].cardRemoveds
														.add(-1);
											}
										} catch (Exception e) {
											Save.matchInfo.player[k].cardRemoveds
													.add(-1);
											e.printStackTrace();
										}

									}
								}
							}
							if (k == Save.matchInfo.pos) {
								int index = 0;
								if (item.hasCardsType()) {

									Save.matchInfo.player[k].cardType = item
											.getCardsType();
									// Linear search of ImageId.pokerId for the hand type. When
									// nothing matches, index ends equal to the length and no image
									// is shown.
									for (index = 0; index < ImageId.pokerId.length; index++) {
										if (ImageId.pokerId[index] == Save.matchInfo.player[k].cardType) {
											break;
										}
									}
									if (index < ImageId.pokerId.length) {
										result[k].setVisibility(View.VISIBLE);
										result[k].setBackgroundResource(ImageId.pokerImageId[index]);
									}
								}
								if (item.hasFocusCards()) {
									String str = item.getFocusCards();// info
																		// aleart
																		// card
									if (str.length() > 0) {
										String[] list2 = str.split("#");
										if (Save.matchInfo.poker == null) {
											Save.matchInfo.poker = new Vector<Integer>();
										}
										if (Save.matchInfo.player[k].downCard == null) {
											Save.matchInfo.player[k].downCard = new Vector<Integer>();
										}
										// Focus cards replace the previous down cards. A
										// non-numeric token becomes 0.
										Save.matchInfo.player[k].downCard
												.removeAllElements();
										for (int i1 = 0; i1 < list2.length; i1++) {
											try {
												Save.matchInfo.player[k].downCard
														.add(Integer
																.valueOf(list2[i1]));
											} catch (Exception e) {
												Save.matchInfo.player[k].downCard
														.add(Integer
																.valueOf(0));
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
			for (int i = 0; i < Save.matchInfo.getNumPlayer(); i++) {
				if (listCard[i] > 0) {
					// Only the first new card is drawn, face up for the own seat and as a back
					// otherwise. It is placed horizontally at margin 0, and the container width
					// becomes sizeCard + 0.4 * sizeCard, truncated.
					int margin = 0;
					attack[i].removeAllViews();
					ImageView card = new ImageView(this);
					FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
							TienLen.sizeCard, TienLen.cardHeigth);
					cardParams.leftMargin = margin;
					margin += 0.4 * TienLen.sizeCard;
					cardParams.gravity = Gravity.TOP;
					card.setLayoutParams(cardParams);
					if (i == Save.matchInfo.pos) {
						card.setImageResource(ImageId.card[listCard[i] - 1]);
					} else {
						card.setImageResource(R.drawable.card1);
					}
					card.setScaleType(ImageView.ScaleType.FIT_XY);
					attack[i].addView(card);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) attack[i]
							.getLayoutParams();
					params.width = TienLen.sizeCard + margin;
					attack[i].setLayoutParams(params);
					attack[i].setVisibility(View.VISIBLE);
					attack[i].startAnimation(pickAnimation[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utility.freeMem(""+ TAG+": updateplaylist-> ");
	}

	public boolean parserMatchEnd(BINEndMatchResponse resEnd,
			TextView[] resultPlay, ViewGroup[] cardGroup, long uidDest,
			ViewGroup[] attack, Animation[] attackAnimation, TextView[] reject,
			Animation rejectAnimation, ImageView[] result,
			ImageView resultAll) {
		try {
			Vector<BINPlayer> list = resEnd.getPlayerList();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					BINPlayer item = list.get(i);
					long uid = item.getId();
					for (int k = 0; k < Save.matchInfo.getNumPlayer(); k++) {
						if (Save.matchInfo.player[k].id == uid) {
							// Final cash, fold and out flags come straight from the server. isOut
							// is only ever set to true here, never cleared.
							Save.matchInfo.player[k].money = item.getCash();
							Save.matchInfo.player[k].isFold = item
									.getIsFold();
							if (item.getNotEnoughMoney()) {
								Save.matchInfo.player[k].isOut = true;
							}

							if (item.hasCardsType()) {
								// The inner try means a failed hand-type lookup or image set does
								// not stop the down cards, cards and money below from being
								// processed.
								try {

									Save.matchInfo.player[k].cardType = item
											.getCardsType();
									int index = 0;
									for (index = 0; index < ImageId.pokerId.length; index++) {
										if (ImageId.pokerId[index] == Save.matchInfo.player[k].cardType) {
											break;
										}
									}
									result[k].setVisibility(View.VISIBLE);
									result[k].setBackgroundResource(ImageId.pokerImageId[index]);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							if (item.hasFocusCards()) {
								String str = item.getFocusCards();
								if (str.length() > 0) {
									String[] list2 = str.split("#");
									if (Save.matchInfo.player[k].downCard == null) {
										Save.matchInfo.player[k].downCard = new Vector<Integer>();
									}
									Save.matchInfo.player[k].downCard
											.removeAllElements();
									for (int j = 0; j < list2.length; j++) {
										try {

											Save.matchInfo.player[k].downCard
													.add(Integer
															.valueOf(list2[j]));
										} catch (Exception e) {
											Save.matchInfo.player[k].downCard
													.add(0);
											e.printStackTrace();
										}
									}
								}
							}
							if (item.hasCards()) {
								String[] list2;
								String str = item.getCards();
								if (str.length() > 0) {
									list2 = str.split("#");
									// Unlike updatePlayerList, the final cards replace the old
									// list. A token that fails to parse becomes -1, a card back.
									if (Save.matchInfo.player[k].cardRemoveds == null) {
										Save.matchInfo.player[k].cardRemoveds = new Vector<Integer>();
									} else {
										Save.matchInfo.player[k].cardRemoveds
												.removeAllElements();
									}
									for (int j = 0; j < list2.length; j++) {
										try {
											Save.matchInfo.player[k].cardRemoveds
													.add(Integer
															.valueOf(list2[j]));
										} catch (Exception e) {
											Save.matchInfo.player[k].cardRemoveds
													.add(-1);
											e.printStackTrace();
										}
									}
								}
								// The shared reject animation is lengthened to five seconds so
								// end-of-match results stay up longer.
								rejectAnimation.setDuration(5 * 1000);
								long money = 0;
								if (item.hasMoney()) {
									money = item.getMoney();
								}
								// The sound depends on the sign of the user's own result: zero
								// plays the end sound, a gain plays win and a loss plays lost.
								if (Save.matchInfo.player[k].id == Save.userInfo.id) {
									if (money == 0) {
										SoundMan.playSound(SoundMan.SOUND_END_MATCH);
									} else if (money > 0) {
										SoundMan.playSound(SoundMan.SOUND_WIN);
									} else {
										SoundMan.playSound(SoundMan.SOUND_LOST);
									}
								}
								// A non-negative result gets an explicit "+". A negative amount is
								// formatted as it comes, followed by Config.coinText.
								if (money >= 0) {
									reject[k]
											.setText("+"
													+ Utility
															.standardMoney(money)
													+ Config.coinText);
								} else {
									reject[k]
											.setText(Utility
													.standardMoney(money)
													+ Config.coinText);
								}
								reject[k].setVisibility(View.VISIBLE);
								// Every result label becomes visible, but the shared animation is
								// started only on the view for the last entry in the server list,
								// and only when that entry has cards.
								if (i == list.size() - 1) {
									reject[k]
											.startAnimation(rejectAnimation);
								}
							}
						}
					}
				}

			}
			if (resEnd.hasPotMoney()) {
				Save.matchInfo.potMoney = resEnd.getPotMoney();
			}
			if (resEnd.hasNewOwner()) {
				Save.matchInfo.roomOwnerId = resEnd.getNewOwner();// id nguoi
																	// choi
				Save.matchInfo.isOwner = Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utility.freeMem(""+ TAG+": endmatch-> ");
		// Always returns false, including after a caught exception.
		return false;
	}
}
