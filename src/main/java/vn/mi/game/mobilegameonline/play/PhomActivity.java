/*
 * Turns the server's Phom match packets into updates of the shared match state (Save.matchInfo and
 * the static MatchInfo.myCard) and into card views and animations on the views passed in by the
 * caller. parserPoker loads the dealt hand. parserMatchTurn stores the discarded cards in
 * Save.matchInfo.cards, and parserAnPhom later reads cards[0] from there as the card being eaten;
 * parserMatchPick overwrites it with the drawn card. The pick, eat and turn parsers refresh the
 * suggested groups in phoms, which sortCard uses through searchPhom and convertCardToPos.
 * parserHaPhom records the order in which players lay down, and parserMatchEnd uses that order to
 * break ties in the ranking. Subclasses supply the hand drawing (setupCardMe), the deal layout
 * (executeStartMatch) and the seat mapping (getBackPosition).
 */
package vn.mi.game.mobilegameonline.play;

import allinone.network.data.bin.BINAnPhomResponse;
import allinone.network.data.bin.BINBocPhomResponse;
import allinone.network.data.bin.BINEndMatchResponse;
import allinone.network.data.bin.BINGetPokerResponse;
import allinone.network.data.bin.BINGuiBai;
import allinone.network.data.bin.BINGuiPhomResponse;
import allinone.network.data.bin.BINHaPhomResponse;
import allinone.network.data.bin.BINPlayer;
import allinone.network.data.bin.BINTurnResponse;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.fensario.allinone.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.CardGui;
import vn.mi.game.mobilegameonline.data.ImageId;
import vn.mi.game.mobilegameonline.data.MatchInfo;
import vn.mi.game.mobilegameonline.data.Player;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;
import vn.mi.game.mobilegameonline.utility.Utility;

public abstract class PhomActivity extends GameActivity {
	/**
	 * Suggested groups as card values, one Integer[] per group. Each parser rebuilds it from a
	 * string such as "1#2#3;14#15#16", split on ";" into groups and on "#" into cards. searchPhom
	 * reads it against the current hand.
	 */
	Vector<Integer[]> phoms;
	Vector<BINGuiPhomResponse> binGuiPhom;
	/**
	 * One summary line per seat, built by parserMatchEnd. Seats of observers stay null.
	 */
	String resultListNote[] = null;
	abstract void setupCardMe();
	abstract void executeStartMatch(int cardIndex, int margin);
	abstract int getBackPosition(int j);
	/**
	 * Latest lay-down permission from the eat or draw packets. It keeps its old value when a
	 * packet leaves the field out.
	 */
	boolean canHaPhom = false;
	/**
	 * Latest permission to eat, taken from turn packets. It also keeps its old value when the
	 * field is absent.
	 */
	boolean canEat = false;
	
	final int downcardWidth =(int) (35*Config.DENSITY);
	final int downcardHeight =(int) (45*Config.DENSITY);
	
	/**** In game*****/
	public void parserPoker(BINGetPokerResponse resGetPoker,ViewGroup[] attack, Animation[] pickAnimation) {
		// Handles the deal. The seat order, the starting uid and the hand are stored only when the
		// packet's match id equals the current one.
		int i=0;
		try {
			long matchId =  resGetPoker.getMatchId();
			if(matchId == Save.matchInfo.matchId) {
				Vector<Integer> orderList = resGetPoker.getOrderList();
				// orderId is sized to the packet's order list, so it holds exactly the ids sent.
				Save.matchInfo.orderId = new long[orderList.size()];
				for(i=0;i<orderList.size();i++) {
					Save.matchInfo.orderId[i] = orderList.elementAt(i);					
				}
				if(resGetPoker.hasBeginId()) {
					Save.matchInfo.beginUid = resGetPoker.getBeginId();
				} else {
					// -1 marks that no player was named to start.
					Save.matchInfo.beginUid = -1l;
				}
				
				// A fresh deal is counted as 13 cards unless the card string gives the hand.
				Save.matchInfo.myNumCard = 13;
				Save.matchInfo.player[Save.matchInfo.pos].numHand = Save.matchInfo.myNumCard;
				if(resGetPoker.hasCard()) {
					String strCards = resGetPoker.getCard();				
					String[] sCard = strCards.split("#");
					// The hand is rebuilt from scratch on each deal, so no cards from an earlier
					// match remain.
					MatchInfo.myCard = new Vector<Integer>();
					for(i=0;i<sCard.length;i++) {
						try {
							MatchInfo.myCard.add(Integer.valueOf(sCard[i]));
						} catch (Exception e) {
							// A token that is not a number still takes a slot, as 0, so myNumCard
							// equals the number of "#" tokens.
							MatchInfo.myCard.add(0);
							e.printStackTrace();
						}
					}
					Save.matchInfo.myNumCard = MatchInfo.myCard.size();
					Save.matchInfo.player[Save.matchInfo.pos].numHand = Save.matchInfo.myNumCard;
				}
				if(resGetPoker.hasMatchNum()) {
					Save.matchInfo.matchNum = resGetPoker.getMatchNum();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		// This reset runs even when the match id did not match or parsing failed, so every seat
		// becomes a playing seat.
		for(i=0;i<Save.matchInfo.getNumPlayer();i++) {
			Save.matchInfo.player[i].isObserve = false;
		}
		// The start layout is drawn only once a non-empty hand exists. The own seat's attack area
		// is cleared first so no cards from an earlier layout remain.
		if(MatchInfo.myCard!=null && MatchInfo.myCard.size()>0){
			attack[Save.matchInfo.pos].removeAllViews();
			executeStartMatch(0,0);
		}
	}
	
	public boolean parserAnPhom(final BINAnPhomResponse resAn, ViewGroup attack, Animation[][] sendCardAnimation, TextView[] reject, Animation rejectAnimation) {
		try {
			// Handles one player eating another's discard. The money moves from preUid to uid, and
			// the eaten card (Save.matchInfo.cards[0], left there by the preceding turn) moves
			// into the eater's hand and downCard. Returns canU, or false if anything throws.
			boolean canU = false;
			if(resAn.hasCanU())
				canU = resAn.getCanU();
			if(resAn.hasHaBai())
				canHaPhom = resAn.getHaBai();				
			long uid = resAn.getUid();
			long money = resAn.getMoney();
			int pos = 0;
			
			int p_uid = resAn.getPreUid();
			pos = Save.matchInfo.getPlayerPosFromID(p_uid);
			// The seat that gave up the card shows the amount without a sign, and the eater's seat
			// shows it with "+". Both labels run the same animation.
			reject[pos].setVisibility(View.VISIBLE);
			reject[pos].setText(Utility.standardMoney(money)+Config.coinText);
			reject[pos].startAnimation(rejectAnimation);	
			
			pos = Save.matchInfo.getPlayerPosFromID(uid);
			reject[pos].setVisibility(View.VISIBLE);
			reject[pos].setText("+"+Utility.standardMoney(money)+Config.coinText);	
			reject[pos].startAnimation(rejectAnimation);	
			for(int i=0;i<Save.matchInfo.getNumPlayer();i++) {
				if(Save.matchInfo.player[i].id == p_uid) {
					Player player = Save.matchInfo.player[i];					
					player.money-=money;
					
					try {
						if(Save.matchInfo.player[i].cardRemoveds != null && Save.matchInfo.player[i].cardRemoveds.size() > 0) {
							// The eaten card is the last entry in the giver's discard pile, so it
							// is removed from the top.
							Save.matchInfo.player[i].cardRemoveds.removeElementAt(Save.matchInfo.player[i].cardRemoveds.size()-1);
							int count = 0;
							int backUser = i;
							int nextUser = backUser;
															
							// Discard piles are rebalanced. Starting at the seat after the giver
							// and wrapping round, the first non-observing seat whose pile is
							// longer than the giver's hands its top card to the giver. At most
							// numPlayer-1 seats are checked. Example: 4 seats, the giver at seat 1
							// now has 2 discards and seat 2 has 3; seat 2's top card moves to seat
							// 1 and both end with 2.
							while(true){
								nextUser = (nextUser + 1)%Save.matchInfo.getNumPlayer();								
								if(!Save.matchInfo.player[nextUser].isObserve && Save.matchInfo.player[nextUser].cardRemoveds != null && Save.matchInfo.player[backUser].cardRemoveds.size() < Save.matchInfo.player[nextUser].cardRemoveds.size()){
									Save.matchInfo.player[backUser].cardRemoveds.add(Save.matchInfo.player[nextUser].cardRemoveds.elementAt(Save.matchInfo.player[nextUser].cardRemoveds.size()-1));
									Save.matchInfo.player[nextUser].cardRemoveds.removeElementAt(Save.matchInfo.player[nextUser].cardRemoveds.size()-1);
									break;
								}
								count++;
								
								if(count == Save.matchInfo.getNumPlayer() - 1)
									break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}				
			}
		
			// Only the own hand stores card values. For other seats only the numHand count rises.
			if(uid == Save.matchInfo.player[Save.matchInfo.pos].id){
				MatchInfo.myCard.add(Save.matchInfo.cards[0]);				
				Save.matchInfo.myNumCard++;
				
			}
			for(int i=0;i<Save.matchInfo.getNumPlayer();i++){
				if(Save.matchInfo.player[i].id == uid) {
					Player player = Save.matchInfo.player[i];					
					player.money+=money;
					if(Save.matchInfo.player[i].downCard == null){
						Save.matchInfo.player[i].downCard = new Vector<Integer>();
					}					
						// The eaten card is shown face up in the eater's laid-down cards, so it
						// goes into downCard at once.
						Save.matchInfo.player[i].downCard.add(Save.matchInfo.cards[0]);												
					
					player.numHand++;	
					if(Save.matchInfo.cards != null){
						int length = Save.matchInfo.cards.length;					
						attack.removeAllViews();
						int marginLeft = 0;
						// The cards overlap, each shifted by 40% of a card width. Because the
						// shift is added after every card, the view ends up one shift wider than
						// the last card. Example: sizeCard 60 and 1 card gives marginLeft 24 and
						// width 84.
						for(int j=0;j<length;j++) {
							ImageView imgCard = new ImageView(this);
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Phom.sizeCard,Phom.cardHeigth);
							lp.leftMargin = marginLeft;
							marginLeft += Phom.sizeCard * 0.4;						
							lp.gravity = Gravity.TOP;
							imgCard.setLayoutParams(lp);
							imgCard.setImageResource(ImageId.card[Save.matchInfo.cards[j]-1]);
							imgCard.setScaleType(ScaleType.FIT_XY);
							attack.addView(imgCard);
						}
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) attack.getLayoutParams();
						lp.width = Phom.sizeCard + marginLeft;
						attack.setLayoutParams(lp);
						// The animation row comes from the subclass's getBackPosition for the
						// eater's seat, and the column is the eater's seat.
						pos = getBackPosition(i);
						attack.startAnimation(sendCardAnimation[pos][i]);
					}								
					break;
				}	
			}	
			
			// The suggestion groups are replaced only when the packet carries them. A group with a
			// token that is not a number throws, and the method then returns false.
			if(resAn.hasPhom()) {								
				phoms = new Vector<Integer[]>();;
				String strPhom = resAn.getPhom();								
				if(strPhom.length()>0) {
					String[] sPhoms = strPhom.split(";");
					if(sPhoms!=null && sPhoms.length>0) {
						for(int i=0;i<sPhoms.length;i++) {
							String[] sCard = sPhoms[i].split("#");
							Integer[] card = new Integer[sCard.length];
							if(sCard!=null && sCard.length>0) {
								for(int j=0;j<sCard.length;j++) {
									card[j] = Integer.valueOf(sCard[j]);
								}
								phoms.add(card);								
							}
						}
					}
				}
			}
			Utility.freeMem(TAG + ": parserAnPhom-> ");
			return canU;
		} catch (Exception e) {
			e.printStackTrace();		
		}
		return false;
	}
	
	public boolean parserMatchPick(BINBocPhomResponse resBoc, ViewGroup attack, Animation[] attackAnimation) {
		try {
			// Handles a draw. The drawn card becomes Save.matchInfo.cards, is added to the own
			// hand when the drawer (nextId) is this user, and animates from the drawer's seat.
			// Returns canU, or false if anything throws.
			boolean canU = false;
			if(resBoc.hasCanU())
				canU = resBoc.getCanU();
			if(resBoc.hasHaBai())
				canHaPhom = resBoc.getHaBai();	
			if(resBoc.hasCard()){
				Save.matchInfo.cards = new int[1];
				Save.matchInfo.cards[0] = resBoc.getCard();
				if(Save.matchInfo.cards!=null) {
					attack.removeAllViews();					
					ImageView imgCard = new ImageView(this);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Phom.sizeCard,Phom.cardHeigth);			
					lp.gravity = Gravity.TOP;
					imgCard.setLayoutParams(lp);
					// A value of 0 or less shows the card back. Otherwise the face image is
					// ImageId.card[value-1], so a value of 1 maps to index 0.
					if(Save.matchInfo.cards[0] > 0){
						if(Save.matchInfo.nextId == Save.matchInfo.player[Save.matchInfo.pos].id){
							// The card is added only if the hand does not already hold it, so a
							// repeated draw packet does not count the card twice in numHand and
							// myNumCard.
							boolean exists = false;
							if(MatchInfo.myCard!=null && MatchInfo.myCard.size()>0) {
								for(int i=0;i<MatchInfo.myCard.size();i++) {
									if(MatchInfo.myCard.elementAt(i)==Save.matchInfo.cards[0]) {
										exists = true;										
									}
								}
							}
							if(!exists) {
								MatchInfo.myCard.add(Save.matchInfo.cards[0]);
								Save.matchInfo.player[Save.matchInfo.pos].numHand++;
								Save.matchInfo.myNumCard++;
							}
						}						
						imgCard.setImageResource(ImageId.card[Save.matchInfo.cards[0]-1]);
					}else {
						imgCard.setImageResource(R.drawable.card1);
					}
					imgCard.setScaleType(ScaleType.FIT_XY);
					attack.addView(imgCard);
				}				
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) attack.getLayoutParams();
				// A single card, so the view width is exactly one card with no overlap shift.
				lp.width = Phom.sizeCard;
				attack.setLayoutParams(lp);				
				// The drawer's seat index picks the animation. If nextId matches no seat, no
				// animation runs.
				for(int i=0;i<Save.matchInfo.getNumPlayer();i++) {
					if(Save.matchInfo.player[i].id == Save.matchInfo.nextId) {
						attack.startAnimation(attackAnimation[i]);
						break;
					}
				} 
			}
			
			// Unlike parserMatchTurn, this replaces the suggestions for any drawer, not only this
			// user.
			if(resBoc.hasPhom()) {								
				phoms = new Vector<Integer[]>();;
				String strPhom = resBoc.getPhom();								
				if(strPhom.length()>0) {
					String[] sPhoms = strPhom.split(";");
					if(sPhoms!=null && sPhoms.length>0) {
						for(int i=0;i<sPhoms.length;i++) {
							String[] sCard = sPhoms[i].split("#");
							Integer[] card = new Integer[sCard.length];
							if(sCard!=null && sCard.length>0) {
								for(int j=0;j<sCard.length;j++) {
									card[j] = Integer.valueOf(sCard[j]);
								}
								phoms.add(card);
							}
						}
					}
				}
			}
			Utility.freeMem(TAG + ": parserMatchPick-> ");
			return canU;
		} catch (Exception e) {
			e.printStackTrace();		
		}
		return false;
	}
	
	public boolean parserMatchTurn(BINTurnResponse resTurn, ViewGroup attack, Animation[] attackAnimation, TextView[] reject, Animation rejectAnimation) {
		try {						
			// Handles a discard. It sets the next player, stores the discarded cards in
			// Save.matchInfo.cards, removes them from the discarder's count (and from the own
			// hand), and animates them from that seat.
			long uid = 0;		
			boolean isGiveUp = false;
			// cards is cleared first, so a packet without cards leaves it null and nothing is
			// drawn or counted.
			Save.matchInfo.cards = null;	
			
			// This test uses nextId as it stood before this packet, which is updated below.
			if(Save.matchInfo.nextId == Save.userInfo.id || Save.matchInfo.beginUid == Save.userInfo.id) {
				if(resTurn.hasPhom()) {								
					phoms = new Vector<Integer[]>();;
					String strPhom = resTurn.getPhom();								
					if(strPhom.length()>0) {
						String[] sPhoms = strPhom.split(";");
						if(sPhoms!=null && sPhoms.length>0) {
							for(int i=0;i<sPhoms.length;i++) {
								String[] sCard = sPhoms[i].split("#");
								Integer[] card = new Integer[sCard.length];
								if(sCard!=null && sCard.length>0) {
									for(int j=0;j<sCard.length;j++) {
										card[j] = Integer.valueOf(sCard[j]);
									}
									phoms.add(card);
								}
							}
						}
					}
				}	
			}
			if(resTurn.hasCanEat())
				canEat = resTurn.getCanEat();
			String cardTurn[];
			
			if(resTurn.hasIsGiveUp())
				isGiveUp = resTurn.getIsGiveUp();		
			
			if(Save.matchInfo.matchId == resTurn.getMatchId()){
				if(resTurn.hasNextId()) {
					Save.matchInfo.nextId = resTurn.getNextId();
				}else{
					// -1 means no next player.
					Save.matchInfo.nextId = -1;
				}
				if(resTurn.hasCard()){
					String strCards = resTurn.getCard();
					// An empty card string gives a zero-length array. cards is then not null but
					// empty, so the pile and count updates below are skipped.
					cardTurn = new String[0];
					if(strCards.compareTo("")!=0){
						cardTurn = strCards.split("#");	
					}
					if(cardTurn!=null){						
						Save.matchInfo.cards = new int[cardTurn.length];
						int length = cardTurn.length;
						for(int i=0;i<length;i++) {		
							try {
								Save.matchInfo.cards[i] = Integer.valueOf(cardTurn[i]);		
							} catch (Exception e) {
								// A token that is not a number becomes 0.
								Save.matchInfo.cards[i] = 0;
								e.printStackTrace();
							}
						}
					}					
					
				}
				if(resTurn.hasUid()){
				
					uid = resTurn.getUid();					

					int length = Save.matchInfo.getNumPlayer();
					for(int i=0;i<length;i++){
						if(Save.matchInfo.player[i].id == uid){	
							// A give-up shows the reject text on the player's seat, whether or not
							// cards came with it.
							if(isGiveUp){								
								reject[i].setText(R.string.title_ingame_reject);
								reject[i].setVisibility(View.VISIBLE);
								reject[i].startAnimation(rejectAnimation);
							}
							if(Save.matchInfo.cards != null && Save.matchInfo.cards.length > 0){	
								if(Save.matchInfo.player[i].cardRemoveds == null){
									Save.matchInfo.player[i].cardRemoveds = new Vector<Integer>();
								}
								
								// Only the first card joins the discard pile, while numHand below
								// drops by the full count.
								Save.matchInfo.player[i].cardRemoveds.add(Save.matchInfo.cards[0]);
								
								if(i == Save.matchInfo.pos){
									Player player = Save.matchInfo.player[i];					
									player.numHand-=Save.matchInfo.cards.length;	
									Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
									if(Save.matchInfo.cards !=null){
										// The own hand is rebuilt without any card equal to one
										// discarded, so duplicates of a discarded value are
										// dropped too.
										Vector<Integer> card = new Vector<Integer>();
										int myCardLength = MatchInfo.myCard.size();
										for(int j=0;j<myCardLength;j++){
											boolean exists = false;
											for(int k=0;k<Save.matchInfo.cards.length;k++){
												if(MatchInfo.myCard.elementAt(j)==Save.matchInfo.cards[k]){
													exists = true;
												}
											}
											if(!exists){
												card.add(MatchInfo.myCard.elementAt(j));
											}
										}
										MatchInfo.myCard = card;
									}									
								}else{
									Player player = Save.matchInfo.player[i];					
									player.numHand-=Save.matchInfo.cards.length;		
								}
							}														
						}
					}

					// This redraws the discarded cards with the same 40% overlap and width rule as
					// in parserAnPhom, then animates them from the discarder's seat.
					if(Save.matchInfo.cards != null){
						int l = Save.matchInfo.cards.length;
						for(int i=0;i<length;i++) {						
							if(Save.matchInfo.player[i].id == uid) {								
								attack.removeAllViews();
								int marginLeft = 0;
								for(int j=0;j<l;j++) {
									ImageView imgCard = new ImageView(this);
									FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Phom.sizeCard,Phom.cardHeigth);
									lp.leftMargin = marginLeft;
									marginLeft += Phom.sizeCard * 0.4;								
									lp.gravity = Gravity.TOP;
									imgCard.setLayoutParams(lp);
									imgCard.setImageResource(ImageId.card[Save.matchInfo.cards[j]-1]);
									imgCard.setScaleType(ScaleType.FIT_XY);
									attack.addView(imgCard);
								}
								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) attack.getLayoutParams();
								lp.width = Phom.sizeCard + marginLeft;
								attack.setLayoutParams(lp);
								attack.startAnimation(attackAnimation[i]);
								break;
							}
						}
					}
				}									
			}
			Utility.freeMem(TAG + ": parserMatchTurn-> ");
			// Returns true only when this user made the discard. Packets with no uid return false,
			// and an exception returns true.
			if(uid == 0 || uid != Save.userInfo.id)
				return false;
			else
				return true;
		} catch (Exception e) {
			e.printStackTrace();		
		}
		
		return true;
	}
	
	public long parserMatchEnd(BINEndMatchResponse resEnd, long uidDest, ViewGroup attack, Animation[] attackAnimation, ImageView[] level) {
		try {
			// -1 means no perfect win. Values above 0 change how cards, badges and sounds are
			// handled below.
			int perfectType = -1;
			if(resEnd.hasPerfectType()) {
				perfectType = resEnd.getPerfectType();
			}
			long finalUid = 0;
			Vector<BINPlayer> list = resEnd.getPlayerList();
			resultListNote = new String[Save.matchInfo.getNumPlayer()];
			int i=0;
			for(i=0;i<list.size();i++) {
				BINPlayer player = list.get(i);
				long uid = player.getId();
				// Entries with uid 0 are skipped, and entries that match no seat change nothing.
				if(uid!=0) {
					for(int j=0;j<Save.matchInfo.getNumPlayer();j++) {
						if(uid == Save.matchInfo.player[j].id) {
							if(player.hasPoint()) {
								Save.matchInfo.player[j].point = player.getPoint();
							}
							if(player.hasCash()) {
								Save.matchInfo.player[j].money = player.getCash();
							}
							if(player.hasMoney()) {
								Save.matchInfo.player[j].winMoney = (int) player.getMoney();
							}	
							// A seat is marked out when the server says so or when its new cash is
							// below minBet.
							if(player.getNotEnoughMoney() || player.getIsOutGame() || Save.matchInfo.player[j].money < Save.matchInfo.minBet){
								Save.matchInfo.player[j].isOut = true;
							}
							if(player.hasIsWin()) {
								boolean isWin = player.getIsWin();
								if (isWin == true) {
									// With several winners, finalUid keeps the last one in the
									// list.
									finalUid = uid;
								}
							}	
							// finalUid is already set for this entry when it won, so a perfect
							// winner's shown cards become an empty array. Other players' cards and
							// numHand are replaced only when a non-empty string is sent.
							if(perfectType > 0 && finalUid == uid){
									Save.matchInfo.player[j].cards = new int[0];																
							}else {							
								if(player.hasCards()) {
									String strCards = player.getCards();
									if(strCards.length() > 0) {
										String[] sCard = strCards.split("#");
										Save.matchInfo.player[j].cards = new int[sCard.length];
										Save.matchInfo.player[j].numHand = sCard.length;
										for(int k=0;k<sCard.length;k++) {
											try {
												Save.matchInfo.player[j].cards[k] = Integer.valueOf(sCard[k]);									
											} catch (Exception e) {
												Save.matchInfo.player[j].cards[k] = 0;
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
		
			if(resEnd.hasNewOwner()) {
				Save.matchInfo.roomOwnerId = resEnd.getNewOwner();
				Save.matchInfo.isOwner = Save.matchInfo.roomOwnerId == Save.matchInfo.player[Save.matchInfo.pos].id;
			}
			/*****Update Level********/
			for(i=0;i<Save.matchInfo.getNumPlayer();i++) {					
				if(!Save.matchInfo.player[i].isObserve) {
					int levelID = 0;
				// The rank counts other non-observing seats with fewer points. On equal points, a
				// seat that comes earlier in orderHaBai counts as ahead. Example: points 10, 5, 5
				// with seat 2 laid down before seat 1 give ranks 2, 0 and 1. A seat missing from
				// orderHaBai keeps key 0.
				for(int j=0;j<Save.matchInfo.getNumPlayer();j++) {
					if(j!=i && !Save.matchInfo.player[j].isObserve) {
						if(Save.matchInfo.player[j].point < Save.matchInfo.player[i].point) {
							levelID++;
						} else if(Save.matchInfo.player[j].point == Save.matchInfo.player[i].point) {
							if(Save.matchInfo.orderHaBai != null && Save.matchInfo.orderHaBai.size() > 0){
								int key1 = 0;
								int key2 = 0;
								for(int k=0;k<Save.matchInfo.orderHaBai.size();k++){
									if(Save.matchInfo.orderHaBai.elementAt(k) == Save.matchInfo.player[i].id){
										key1 = k;
									}
									if(Save.matchInfo.orderHaBai.elementAt(k) == Save.matchInfo.player[j].id){
										key2 = k;
									}
								}
									
								if(key2 < key1){
									levelID++;
								}
							}
						}
					}
				}
				// In a normal end every non-observer gets a rank badge from
				// ImageId.level[levelID]. In a perfect end only the winner gets a badge, and only
				// for types 11, 12 and 1.
				if(perfectType <= 0) { 					
					level[i].setVisibility(View.VISIBLE);
					level[i].setBackgroundResource(ImageId.level[levelID]);
				}else{
					if(Save.matchInfo.player[i].id == finalUid) {
						if(perfectType == 11) {
							level[i].setVisibility(View.VISIBLE);
							level[i].setBackgroundResource(R.drawable.uden);
						}							
						else if(perfectType == 12) {
							level[i].setVisibility(View.VISIBLE);
							level[i].setBackgroundResource(R.drawable.utai);
						}
						else if(perfectType == 1) {
							level[i].setVisibility(View.VISIBLE);
							level[i].setBackgroundResource(R.drawable.u);							
						}
					}
				}
				
				
				
							
				// Sounds play only for this user's seat. A perfect win outranks a point total of
				// 1000, which outranks the sign of winMoney (0, above 0, below 0).
				if(perfectType>0 && Save.userInfo.id == finalUid && Save.matchInfo.player[i].id == finalUid) {						
					SoundMan.playSound(SoundMan.SOUND_PHOM_U);
				}else if(Save.matchInfo.player[i].id == Save.userInfo.id) {
					if(Save.matchInfo.player[i].point == 1000){
						SoundMan.playSound(SoundMan.SOUND_PHOM_MOM);
					}else{
						if(Save.matchInfo.player[i].winMoney == 0)
							SoundMan.playSound(SoundMan.SOUND_END_MATCH);
						else if(Save.matchInfo.player[i].winMoney > 0)
							SoundMan.playSound(SoundMan.SOUND_WIN);
						else
							SoundMan.playSound(SoundMan.SOUND_LOST);
					}
				}
				// Positive amounts get a "+" sign, negative ones keep their own "-", and 0 stays
				// "0".
				String money = Save.matchInfo.player[i].winMoney+"";
				if(Save.matchInfo.player[i].winMoney > 0){
					money = "+" + Save.matchInfo.player[i].winMoney + "";
				}
				String note = Save.matchInfo.player[i].userName+":"+money+Config.coinText+" ";
				// Points appear only when above 0. A total of 1000 gets a fixed word instead of
				// the number.
				if(Save.matchInfo.player[i].point > 0){
					String point = " "+Save.matchInfo.player[i].point+" \u0111i\u1ec3m ";
					if(Save.matchInfo.player[i].point == 1000){
						point = " M\u00f3m";
					}
					note+=point;
				}
				
				if(Save.matchInfo.player[i].id == finalUid){
					note+=": Th\u1eafng";
				}
				resultListNote[i] = note;
				}
			}
			
			Utility.freeMem(TAG + ": parserMatchEnd-> ");
			// Returns the winner's uid, 0 if the packet named none, or -1 if parsing threw.
			return finalUid; 
		} catch (Exception e) {
			e.printStackTrace();		
		}
		
		return -1;
	}
	
	/****Ha Bai****/
	public CardGui[] parserHaPhom(BINHaPhomResponse resHa, ImageView[] level){
		// Handles a lay-down by the player in nextId. It records the lay-down order, merges the
		// listed cards into that seat's downCard, and takes them out of the own hand when the seat
		// is this user's. It then returns the attached send-card list from parserCardGuiObject,
		// even if this part threw.
		try {
			if(Save.matchInfo.nextId == Save.userInfo.id) {
				// Once this user lays down, the old suggestions are dropped so sortCard no longer
				// groups by them.
				phoms.removeAllElements();
			}
			if(resHa.hasPhoms()) {
				String strCards = resHa.getPhoms();
				if(strCards.length() > 0) {
					// Both paths skip all updates when only one seat exists.
					if(Save.matchInfo.getNumPlayer() > 1){
						for(int j=0;j<Save.matchInfo.getNumPlayer();j++){
							if(Save.matchInfo.player[j].id == Save.matchInfo.nextId){
								if(Save.matchInfo.orderHaBai == null){
									Save.matchInfo.orderHaBai = new Vector<Long>();
								}
								int count = 0;
								for(int i=0;i< Save.matchInfo.getNumPlayer();i++){
									if(!Save.matchInfo.player[i].isObserve){
										count++;
									}
								}
								
								// orderHaBai keeps at most as many ids as there are non-observing
								// seats. When it is full, the oldest id is removed before the new
								// one is appended.
								if(Save.matchInfo.orderHaBai.size() >= count){
									Save.matchInfo.orderHaBai.removeElementAt(0);
								}
								
								Save.matchInfo.orderHaBai.add(Save.matchInfo.player[j].id);
								
								level[j].setVisibility(View.GONE);								
								String[] sCard = strCards.split(";");
								if(Save.matchInfo.player[j].downCard == null)
									Save.matchInfo.player[j].downCard = new Vector<Integer>();
								// On a seat's first lay-down, downCard is emptied, so cards eaten
								// earlier stay only if this packet lists them again.
								if(!Save.matchInfo.player[j].downCarded){
									Save.matchInfo.player[j].downCard.removeAllElements();
								}
								Save.matchInfo.player[j].downCarded = true;
								// downCardBefore lets the count below subtract only the cards this
								// packet added.
								int downCardBefore = Save.matchInfo.player[j].downCard.size();
								for(int i=0;i<sCard.length;i++) {	
									String[] strNames = sCard[i].split("#");
									for(int t=0;t<strNames.length;t++) {	
										try {
											if(j == Save.matchInfo.pos) {
												// The own hand loses one matching card per listed
												// value, searched from its end.
												for (int m=MatchInfo.myCard.size()-1; m>=0; m--){
													if ( MatchInfo.myCard.elementAt(m)
															==Integer.valueOf(strNames[t]))
													{
														MatchInfo.myCard.removeElementAt(m);
														break;
													}
												}
											}	
											// A value already in downCard is not added again, so
											// repeated values in the packet do not grow the pile.
											boolean exists = false;		
											if(Save.matchInfo.player[j].downCard.size()>0) {
												for(int k=0;k<Save.matchInfo.player[j].downCard.size();k++) {
													if(Save.matchInfo.player[j].downCard.elementAt(k)==Integer.valueOf(strNames[t])) {
														exists = true;														
													}
												}
											}	
											if(!exists) {
												Save.matchInfo.player[j].downCard.add(Integer.valueOf(strNames[t]));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}									
									}																	
								}
								Save.matchInfo.player[j].sortDownCard(true);
									
								// The own hand is recounted and filtered only when
								// Save.matchInfo.cards is non-empty.
								if(Save.matchInfo.cards != null && Save.matchInfo.cards.length > 0){															
									if(j == Save.matchInfo.pos){
										Player player = Save.matchInfo.player[j];					
										// numHand drops by the cards this packet added to
										// downCard.
										player.numHand-=Save.matchInfo.player[Save.matchInfo.pos].downCard.size() - downCardBefore;	
										Save.matchInfo.myNumCard = Save.matchInfo.player[Save.matchInfo.pos].numHand;
										if(Save.matchInfo.player[Save.matchInfo.pos].downCard !=null){
											Vector<Integer> card = new Vector<Integer>();
											int myCardLength = MatchInfo.myCard.size();
											for(int k=0;k<myCardLength;k++){
												boolean exists = false;
												for(int i=0;i<Save.matchInfo.player[Save.matchInfo.pos].downCard.size();i++){
													if(MatchInfo.myCard.elementAt(k)==Save.matchInfo.player[Save.matchInfo.pos].downCard.elementAt(i)){
														exists = true;
													}
												}
												if(!exists){
													card.add(MatchInfo.myCard.elementAt(k));
												}
											}
											MatchInfo.myCard = card;
										}									
									}									
								}
							}
						}
					}						
				}
				else{
					// An empty lay-down string means the player laid down nothing. The order is
					// still recorded, and on the first such packet the seat is marked laid down
					// with the mom badge.
					if(Save.matchInfo.getNumPlayer() > 1){
						for(int i=0;i<Save.matchInfo.getNumPlayer();i++){
							if(Save.matchInfo.player[i].id == Save.matchInfo.nextId){
								if(Save.matchInfo.orderHaBai == null){
									Save.matchInfo.orderHaBai = new Vector<Long>();
								}
								int count = 0;
								for(int j=0;j<Save.matchInfo.getNumPlayer();j++){
									if(!Save.matchInfo.player[j].isObserve){
										count++;
									}
								}
								
								if(Save.matchInfo.orderHaBai.size() >= count){
									Save.matchInfo.orderHaBai.removeElementAt(0);
								}
								
								Save.matchInfo.orderHaBai.add(Save.matchInfo.player[i].id);
								if(!Save.matchInfo.player[i].downCarded)
								{
									Save.matchInfo.player[i].downCarded = true;
									
									level[i].setBackgroundResource(R.drawable.mom);
									level[i].setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		Utility.freeMem(TAG + ": parserCardGuiObject-> ");
		return parserCardGuiObject(resHa);
	}
	/****Sort Card*******/			
	public void sortCard(final boolean asc) {
		
		// Sorts the own hand by rank alone, (value-1)%13, so values 1 and 14 tie at 0 and value 13
		// ranks 12. Collections.sort is stable, so cards of equal rank keep their order.
		Collections.sort(MatchInfo.myCard, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {            	
            	a = (a-1)%13;
            	b = (b-1)%13;
                return asc? a.compareTo(b): b.compareTo(a);
            }
        });
		// searchPhom returns positions in the freshly sorted hand, so it must run after the sort.
		Vector<Integer[]> result = searchPhom(MatchInfo.myCard); 
		Vector<Integer> list_Phom = new Vector<Integer>();
		Vector<Integer> list_NotPhom = new Vector<Integer>();
		if(result!=null && result.size()>0) {
			for (int i=0;i<result.size();i++) {
				Integer[] phom = result.elementAt(i);				
				for(int j=0;j<phom.length;j++) {					
					// Cards of the suggested groups go first, in group order and once each. The
					// rest of the hand follows in sorted order.
					if(!list_Phom.contains(MatchInfo.myCard.elementAt(phom[j]))) {
						list_Phom.add(MatchInfo.myCard.elementAt(phom[j]));
						list_NotPhom.add(MatchInfo.myCard.elementAt(phom[j]));
					}
				}				
			}
			for(int k=0;k<MatchInfo.myCard.size();k++) {
				boolean exists = false;
				if(list_Phom!=null && list_Phom.size()>0) {
					for(int j=0;j<list_Phom.size();j++) {
						if(list_Phom.elementAt(j)==MatchInfo.myCard.elementAt(k)) {
							exists = true;
							break;
						}
					}
				}
				if(!exists) {
					list_NotPhom.add(MatchInfo.myCard.elementAt(k));
				}
			}
			// The hand is replaced only when at least one group was found. Otherwise it stays just
			// sorted.
			MatchInfo.myCard = list_NotPhom;
		}
	}
	
	public Vector<Integer[]> searchPhom(Vector<Integer> card) {
		// Each group of card values becomes an array of positions in MatchInfo.myCard. Example:
		// group {5,6,7} with hand [7,5,6] gives [1,2,0].
		Vector<Integer[]> list_Phom = new Vector<Integer[]>();
		if(phoms!=null && phoms.size()>0) {
			for(int i=0;i<phoms.size();i++) {
				if(phoms.elementAt(i).length > 0) {
					Integer[] t = new Integer[phoms.elementAt(i).length];					
					for(int j=0;j<phoms.elementAt(i).length;j++) {						
						t[j] = convertCardToPos(phoms.elementAt(i)[j]);						
						// The first missing card stops the group. Its last slot is then null or
						// -1, and the check below drops the group, so only complete groups are
						// returned.
						if(t[j] < 0)
							break;							
					}	
					if(t[t.length-1] != null && t[t.length-1] >= 0)
						list_Phom.add(t);		
				}
			}
			return list_Phom;
		}
		return list_Phom;
	}
	
	public int convertCardToPos(int card) {			
		// Returns the first position of the value in the own hand. It returns -1 when the hand is
		// null, empty or lacks the value.
		if(MatchInfo.myCard!=null && MatchInfo.myCard.size()>0) {
			for(int i=0;i<MatchInfo.myCard.size();i++) {
				if(MatchInfo.myCard.elementAt(i)==card) {
					return i;
				}
			}
		} 
		return -1;
	}
	
/**** Send Card *****/
	public CardGui[] parserCardGuiObject(BINHaPhomResponse resHa){
		// Copies each send-card entry's card, destination uid and group id into a CardGui. The
		// result is null when the packet has no entries or reading them throws.
		CardGui[]  cardGui = null;
		try {
			Vector<BINGuiBai> guiBais = resHa.getGuiBai();
			if(guiBais!=null && guiBais.size()>0) {
				cardGui = new CardGui[guiBais.size()];
				for(int i=0;i<guiBais.size();i++) {
					BINGuiBai bgc = guiBais.get(i);
					cardGui[i] = new CardGui();
					cardGui[i].card = bgc.getCard();
					cardGui[i].destId = bgc.getDstUid();
					cardGui[i].phomId = bgc.getPhomId();					
				}
			}
			return cardGui;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cardGui;
	}
	
	/***Send Card Gui****/
	 public synchronized void parserCardGui(BINGuiPhomResponse resGui, ViewGroup sendCardAttack, Animation[][] sendCardAnimation) {
		try {			
				// Handles cards sent onto another player's laid-down group. The sender's hand
				// loses them, the receiver's downCard gains them, and they animate from the
				// sender's seat to the receiver's.
				int fromPos = -1, toPos = -1;				
				long sourceId = resGui.getUid();
				long destId = resGui.getDstuid();
				String strCard = resGui.getCards();
				String[] sCard = strCard.split("#");
				int[] cards = new int[sCard.length];
				if(sCard!=null && sCard.length>0) {
					for(int i=0;i<sCard.length;i++) {
						// A token that is not a number throws here and ends the whole method
						// before any state changes.
						cards[i] = Integer.valueOf(sCard[i]);
					}
					for(int i=0;i<Save.matchInfo.getNumPlayer();i++) {
						if(Save.matchInfo.player[i].id == sourceId) {
							if(i==Save.matchInfo.pos) {
								// Each sent value removes one matching card from the own hand, and
								// setupCardMe then redraws the hand.
								for(int j=0;j<cards.length;j++){
									if(MatchInfo.myCard != null && MatchInfo.myCard.size() > 0){
										for(int k=0;k<MatchInfo.myCard.size();k++){
											if(MatchInfo.myCard.elementAt(k) == cards[j]){
												MatchInfo.myCard.remove(k);
												break;
											}
										}
									}
								}
								setupCardMe();
							}
							// fromPos is the sender's seat and toPos the receiver's. The animation
							// runs only when both are found, and uses
							// sendCardAnimation[fromPos][toPos].
							fromPos = i;
						}												
						else if(Save.matchInfo.player[i].id == destId){
							// The cards are appended without a duplicate check, and only when the
							// receiver already has a downCard. If the sender and receiver ids are
							// equal, this branch never runs and toPos stays -1.
							for(int j=0;j<cards.length;j++){
								if(Save.matchInfo.player[i].downCard != null){
									Save.matchInfo.player[i].downCard.add(cards[j]);		
								}
							}
							toPos = i;
						}
					}
					if(cards!=null && cards.length>0) {
						// The animation is skipped unless both seats were found, because both
						// index sendCardAnimation.
						if(fromPos >= 0&&toPos >= 0){
							sendCardAttack.removeAllViews();
							int marginLeft = 0;
							for(int j=0;j<cards.length;j++) {
								ImageView imgCard = new ImageView(this);
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Phom.sizeCard,Phom.cardHeigth);
								
								lp.leftMargin = marginLeft;	
								marginLeft += Phom.sizeCard * 0.4;
								
								lp.gravity = Gravity.TOP;
								imgCard.setLayoutParams(lp);
								imgCard.setImageResource(ImageId.card[cards[j]-1]);
								imgCard.setScaleType(ScaleType.FIT_XY);
								sendCardAttack.addView(imgCard);
							}
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sendCardAttack.getLayoutParams();
							// The same 40% overlap applies, so the width is one card plus one
							// shift per card sent.
							lp.width = Phom.sizeCard + marginLeft;
							sendCardAttack.setLayoutParams(lp);
							sendCardAttack.startAnimation(sendCardAnimation[fromPos][toPos]);						
						}
						
					}
				}				
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utility.freeMem(TAG + ": parserCardGui-> ");
	}
}
