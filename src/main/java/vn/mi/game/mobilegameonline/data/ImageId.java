package vn.mi.game.mobilegameonline.data;

import com.fensario.allinone.R;

/**
 * Resource tables looked up by game values.
 */
public class ImageId {
	/**
	 * Card faces: card value n (1..52) uses card[n - 1].
	 */
	public static int[] card = {
			R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8,
			R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14, R.drawable.c15, R.drawable.c16,
			R.drawable.c17, R.drawable.c18, R.drawable.c19, R.drawable.c20, R.drawable.c21, R.drawable.c22, R.drawable.c23, R.drawable.c24,
			R.drawable.c25, R.drawable.c26, R.drawable.c27, R.drawable.c28, R.drawable.c29, R.drawable.c30, R.drawable.c31, R.drawable.c32,
			R.drawable.c33, R.drawable.c34, R.drawable.c35, R.drawable.c36, R.drawable.c37, R.drawable.c38, R.drawable.c39, R.drawable.c40,
			R.drawable.c41, R.drawable.c42, R.drawable.c43, R.drawable.c44, R.drawable.c45, R.drawable.c46, R.drawable.c47, R.drawable.c48,
			R.drawable.c49, R.drawable.c50, R.drawable.c51, R.drawable.c52
	};

	/**
	 * Hand types (Player.cardType) sent by the server for Poker, Xi to, Lieng and Ba cay, weakest
	 * first: 0 high card, 1 pair, 2 two pairs, 3 three of a kind, 4 straight, 5 flush,
	 * 6 full house, 7 four of a kind, 8 straight flush. pokerImageId holds the image at the same
	 * index.
	 */
	public static int[] pokerId = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	public static int[] pokerImageId = {
			R.drawable.mauthau, R.drawable.doi, R.drawable.thu,
			R.drawable.xamchi, R.drawable.sanh, R.drawable.thung,
			R.drawable.culu, R.drawable.tuquy, R.drawable.thungphasanh
	};

	/**
	 * Lieng result images, indexed by cardType (0..12).
	 */
	public static int[] liengImageId = {
			R.drawable.lieng0, R.drawable.lieng1, R.drawable.lieng2, R.drawable.lieng3, R.drawable.lieng4, R.drawable.lieng5, R.drawable.lieng6,
			R.drawable.lieng7, R.drawable.lieng8, R.drawable.lieng9, R.drawable.lieng10, R.drawable.lieng11, R.drawable.lieng12
	};

	/**
	 * Phom ranks: first, second, third, last.
	 */
	public static int[] level = { R.drawable.nhat, R.drawable.nhi, R.drawable.ba, R.drawable.bet };

	/**
	 * Phom card sending from seat i to seat j (0..3); a seat never sends to itself.
	 */
	public static int[][] sendCardAnimation = {
			{ 0, R.anim.send_card_12, R.anim.send_card_13, R.anim.send_card_14 },
			{ R.anim.send_card_21, 0, R.anim.send_card_23, R.anim.send_card_24 },
			{ R.anim.send_card_31, R.anim.send_card_32, 0, R.anim.send_card_34 },
			{ R.anim.send_card_41, R.anim.send_card_42, R.anim.send_card_43, 0 }
	};

	/**
	 * Table images by number of seated players, for 4 and for 6 seat tables.
	 */
	public static int[] desk4 = { R.drawable.desk0, R.drawable.desk1, R.drawable.desk2, R.drawable.desk3, R.drawable.desk4 };
	public static int[] desk6 = {
			R.drawable.desk0, R.drawable.desk_6_1, R.drawable.desk_6_2, R.drawable.desk_6_3,
			R.drawable.desk_6_4, R.drawable.desk_6_5, R.drawable.desk_6_6
	};

	/**
	 * Emoticons and their text codes, paired by position. Every code is 3 characters long and none
	 * is the start of another (Utility.getEmoticonText relies on both).
	 */
	public static int[] emoId = {
			R.drawable.emo_01, R.drawable.emo_02, R.drawable.emo_03, R.drawable.emo_04, R.drawable.emo_05, R.drawable.emo_06,
			R.drawable.emo_07, R.drawable.emo_08, R.drawable.emo_09, R.drawable.emo_10, R.drawable.emo_11, R.drawable.emo_12,
			R.drawable.emo_13, R.drawable.emo_14, R.drawable.emo_15, R.drawable.emo_16, R.drawable.emo_17, R.drawable.emo_18,
			R.drawable.emo_19, R.drawable.emo_20, R.drawable.emo_21, R.drawable.emo_22, R.drawable.emo_23, R.drawable.emo_24
	};
	public static String[] mEmoticonsText = {
			":01", ":02", ":03", ":04", ":05", ":06", ":07", ":08", ":09", ":10", ":11", ":12",
			":13", ":14", ":15", ":16", ":17", ":18", ":19", ":20", ":21", ":22", ":23", ":24"
	};
}
