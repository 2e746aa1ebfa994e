/*
 * Central static audio controller for the game screens. initSoundRes has to run before anything
 * else: it reads the music and sound switches from preferences, keeps the context, and loads every
 * effect into one SoundPool, storing the returned sample ids in the public SOUND_ fields.
 * playSound and playSoundPoker play those ids only while soundOn is set. Background music goes
 * through a single lazily created MusicService. A Timer plus a Handler replay one effect at a
 * fixed interval until a time budget runs out. The switch methods flip a flag and save it through
 * the context kept by initSoundRes.
 */
package vn.mi.game.mobilegameonline.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.fensario.allinone.R;

import java.util.Timer;
import java.util.TimerTask;

public class SoundMan {

	public static boolean lastSoundState;
	/**
	 * Both default to true but are overwritten from preferences by the first initSoundRes call and
	 * then toggled by switchMusic and switchSound.
	 */
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	public static boolean setted;
	
	/**
	 * These two hold raw resource ids for MusicService, not SoundPool sample ids; both stay 0
	 * until initSoundRes runs.
	 */
	public static int MUCSIC_IN_GAME;
	public static int MUSIC_LOBBY;
	
	/**
	 * Each SOUND_ field holds the sample id returned by SoundPool.load, or 0 before initSoundRes;
	 * pass them to playSound.
	 */
	public static int SOUND_TURN_CARD;
	public static int SOUND_READY;
	public static int SOUND_JOIN;
	public static int SOUND_MY_TURN;
	public static int SOUND_ALLIN;
	public static int SOUND_CALL;
	public static int SOUND_CHECK;
	public static int SOUND_FOLD;
	public static int SOUND_PASSCARD;
	public static int SOUND_END_MATCH;
	public static int SOUND_START;
	public static int SOUND_TICK;
	
	
	public static int SOUND_BAUCUA_CHON;
	public static int SOUND_BAUCUA_HET_VAN;
	public static int SOUND_BAUCUA_QUAY;
	
	public static int SOUND_COTUONG_AN;
	public static int SOUND_COTUONG_CHIEU_TUONG;
	public static int SOUND_COTUONG_XANH_DI;
	public static int SOUND_COTUONG_DO_DI;
	public static int SOUND_COTUONG_HET_GIO;
	public static int SOUND_COTUONG_XIN_HOA;
	
	public static int SOUND_TIENLEN_BOQUA;
	public static int SOUND_TIENLEN_CHAT;
	public static int SOUND_TIENLEN_CHAT_2;
	public static int SOUND_TIENLEN_CHAT_2DO;
	public static int SOUND_TIENLEN_CHAT_TUQUY;
	public static int SOUND_TIENLEN_CHATDE;
	public static int SOUND_TIENLEN_CHAT_3DOITHONG;
	
	public static int SOUND_WIN;
	public static int SOUND_LOST;
	public static int SOUND_XITO_LAT;
	
	public static int SOUND_PHOM_AN;
	public static int SOUND_PHOM_BOC;
	public static int SOUND_PHOM_U;
	public static int SOUND_PHOM_MOM;
	
	/**
	 * Kept from the first initSoundRes call and reused later for preference writes and for
	 * creating MusicService.
	 */
	private static Context mContext;
	private static SoundPool soundPool;
	private static MusicService mService;
	private static boolean loaded = false;
	
	@SuppressWarnings("deprecation")
	public static void initSoundRes(Context context){
		// Later calls do nothing, so the context and flags from the first call stay in use.
		if(loaded == false){
			musicOn = SharePrefrenceUtil.getEnableMusic(context);
			soundOn= SharePrefrenceUtil.getEnableSound(context);
			mContext = context;
			
			// With a maximum of one stream, starting an effect can cut off the one still playing.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			// load returns an id at once but decodes in the background, so playing right after
			// startup may be silent.
			SOUND_TURN_CARD = soundPool.load(mContext, R.raw.card, 1);  //lat  bai
			SOUND_READY = soundPool.load(mContext, R.raw.ready, 1);
			SOUND_JOIN = soundPool.load(mContext, R.raw.join, 1);  // am thanh vao ban
			SOUND_MY_TURN = soundPool.load(mContext, R.raw.myturn, 1);
			SOUND_ALLIN = soundPool.load(mContext, R.raw.onactallin, 1);
			SOUND_CALL = soundPool.load(mContext, R.raw.onactcall, 1);
			SOUND_CHECK = soundPool.load(mContext, R.raw.onactcheck, 1);  // bo qua
			SOUND_FOLD = soundPool.load(mContext, R.raw.onactfold, 1);    // up bai
			SOUND_PASSCARD = soundPool.load(mContext, R.raw.passcard, 1);
			SOUND_END_MATCH = soundPool.load(mContext, R.raw.ring, 1);
			SOUND_START = soundPool.load(mContext, R.raw.start, 1);
			SOUND_TICK = soundPool.load(mContext, R.raw.tick, 1);
			SOUND_BAUCUA_CHON = soundPool.load(mContext, R.raw.baucua_chon, 1);
			SOUND_BAUCUA_HET_VAN = soundPool.load(mContext, R.raw.baucua_het_van, 1);
			SOUND_BAUCUA_QUAY = soundPool.load(mContext, R.raw.baucua_quay, 1);
			SOUND_COTUONG_AN = soundPool.load(mContext, R.raw.cotuong_an, 1);
			SOUND_COTUONG_CHIEU_TUONG = soundPool.load(mContext, R.raw.cotuong_chieu_tuong, 1);
			SOUND_COTUONG_XANH_DI = soundPool.load(mContext, R.raw.cotuong_xanh_di, 1);
			SOUND_COTUONG_DO_DI = soundPool.load(mContext, R.raw.cotuong_do_di, 1);
			SOUND_COTUONG_HET_GIO = soundPool.load(mContext, R.raw.cotuong_sap_het_gio, 1);
			SOUND_COTUONG_XIN_HOA = soundPool.load(mContext, R.raw.cotuong_xinhoa, 1);
			SOUND_TIENLEN_BOQUA = soundPool.load(mContext, R.raw.tien_len_bo_qua, 1);
			SOUND_TIENLEN_CHAT = soundPool.load(mContext, R.raw.tienlen_chat, 1);
			SOUND_TIENLEN_CHAT_TUQUY = soundPool.load(mContext, R.raw.tienlen_chat_tuquy, 1);
			SOUND_TIENLEN_CHATDE = soundPool.load(mContext, R.raw.tienlen_chattiep, 1);
			SOUND_TIENLEN_CHAT_2 = soundPool.load(mContext, R.raw.tienlen_hai, 1);
			SOUND_TIENLEN_CHAT_2DO = soundPool.load(mContext, R.raw.tienlen_hai_do, 1);
			SOUND_TIENLEN_CHAT_3DOITHONG = soundPool.load(mContext, R.raw.tienlen_chat_3doithong, 1);
			SOUND_WIN = soundPool.load(mContext, R.raw.thang, 1);
			SOUND_LOST = soundPool.load(mContext, R.raw.thua, 1);
			SOUND_XITO_LAT = soundPool.load(mContext, R.raw.xito_latbai, 1);
			SOUND_PHOM_AN = soundPool.load(mContext, R.raw.phom_an, 1);
			SOUND_PHOM_BOC = soundPool.load(mContext, R.raw.phom_boc_bai, 1);
			SOUND_PHOM_U = soundPool.load(mContext, R.raw.phom_u, 1);
			SOUND_PHOM_MOM = soundPool.load(mContext, R.raw.phom_mom, 1);
			
			MUCSIC_IN_GAME = R.raw.lobby;
			MUSIC_LOBBY = R.raw.bg;
			
			loaded = true;
		}
	}
	
	/**
	 * Only the first call uses songRes to build the service; later calls just resume the existing
	 * service whatever songRes is.
	 */
	public static void playMusic(int songRes){
		if(musicOn){
			if(mService == null) {
				mService = new MusicService(mContext,songRes,true);
				mService.execute();
			} else {
				mService.start();
			}
			
		}else{
			// With music switched off, any running music is paused instead of started.
			pauseMusic();
		}
	}

	public static void pauseMusic() {
		if(mService != null) mService.pause();
	}
	
	public static void stopMusic(){
		if(mService != null) mService.release();
	}
	
	public static void playSound(int sound){
		// Plays at full left and right volume, priority 0, no loop, normal rate; soundPool exists
		// only after initSoundRes.
		if(soundOn) soundPool.play(sound, 1, 1, 0, 0, 1);
	}
	
	private static Timer repeatSoundTimer;
	
	/**
	 * timePlay accumulates tick on each timer run and is compared against MAX_TIME, both in
	 * milliseconds.
	 */
	static long timePlay = 0;
	static long MAX_TIME = 0;
	
	/**
	 * Example: timeMax 3000 and tick 1000 give timePlay 1000 and 2000, which play, then 3000,
	 * which stops the timer, so the effect sounds twice.
	 */
	public static void doUpdate(int sound,long tick) {
		timePlay += tick;
		if (timePlay >= MAX_TIME) {
			stopTimer();
		}else{
			playSound(sound);
		}
		
		
	}
	
	/**
	 * Resets the budget and cancels any earlier repeat, so only one repeating effect runs at a
	 * time.
	 */
	public static void playSound(int sound, long timeMax, long tick){
		MAX_TIME = timeMax;
		timePlay = 0;
		
		final int msound = sound;
		final long mtick = tick;
		
		stopTimer();
		
		if (repeatSoundTimer == null) {
			repeatSoundTimer = new Timer();
			final Runnable mRunnable = new Runnable() {
				public void run() {
					doUpdate(msound,mtick);
				}
			};	
			// The Handler binds to the calling thread's Looper, so doUpdate runs there rather than
			// on the Timer thread; the caller needs a Looper.
			final Handler mHandler = new Handler();
			repeatSoundTimer.schedule(new TimerTask() {
				@Override
				public void run() {
						mHandler.post(mRunnable);
				}
			}, 0, tick);
		}
	}
	
	public static void stopTimer(){
		// Nulling the reference lets the next repeat request build a new Timer, because a
		// cancelled Timer cannot be scheduled again.
		if(repeatSoundTimer != null) repeatSoundTimer.cancel();
		repeatSoundTimer = null;
	}
	
	/**
	 * Compares betDes with fixed bet labels, two of which share the call sound; any other label
	 * plays nothing, and a null betDes throws.
	 */
	public static void playSoundPoker(String betDes){
		if(soundOn){
			if(betDes.equals("B\u1ecf qua")) playSound(SOUND_CHECK);
			else if(betDes.equals("Theo") || betDes.equals("Th\u00eam")) playSound(SOUND_CALL);
			else if(betDes.equals("T\u1ed1 h\u1ebft")) playSound(SOUND_ALLIN);
			else if(betDes.equals("\u00dap b\u1ecf")) playSound(SOUND_FOLD);
		}
	}
	
	public static void switchMusic(){
		// Relies on mContext from initSoundRes to save the new value.
		musicOn = !musicOn;
		SharePrefrenceUtil.setEnableMusic(musicOn,mContext);
	}
	
	public static void switchSound(){
		soundOn = !soundOn;
		SharePrefrenceUtil.setEnableSound(soundOn,mContext);
	}
	
}
