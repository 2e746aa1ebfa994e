/*
 * Plays one raw audio resource on a background task and keeps it quiet during phone calls.
 * Creating the object registers a call-state listener at once. Running the task builds and starts
 * the MediaPlayer, after which start, pause and isPlaying act on it. During a call the listener
 * pauses playback and saves, then clears, the shared SoundMan.soundOn flag. When the call ends it
 * restores that flag but does not resume playback. release must be called to free the player and
 * unregister the listener; until then the listener stays active.
 */
package vn.mi.game.mobilegameonline.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class MusicService extends AsyncTask<Void, Void, Void>{
	private Context context;
	private  MediaPlayer player;
	private  int raw;
	private boolean isLooping;
	public MusicService(Context context, int raw, boolean looping){
		this.context = context;
		this.isLooping = looping;
		this.raw = raw;
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);   
		TelephonyMgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE
			 | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	@Override
	protected Void doInBackground(Void... params) {
		init();
		start();
		return null;
	}
	// Mutes sound during calls and restores the previous state when the call ends
	private final PhoneStateListener phoneListener = new PhoneStateListener() {
		   @Override
		   public void onCallStateChanged(int state, String incomingNumber) {
		    // The setted guard saves the sound state only at the start of a call. Example: soundOn
		    // true, then ringing saves true and sets false, offhook skips the save, and idle
		    // restores true.
		    if (state == TelephonyManager.CALL_STATE_RINGING
		      || state == TelephonyManager.CALL_STATE_OFFHOOK) {    
		    	MusicService.this.pause();
		    	if (!SoundMan.setted) {
					SoundMan.lastSoundState = SoundMan.soundOn;
					SoundMan.setted= true;
					SoundMan.soundOn = false;
				}
		    } else if (state == TelephonyManager.CALL_STATE_IDLE) {    
		    	SoundMan.soundOn = SoundMan.lastSoundState ;
				SoundMan.setted = false;
			} 
		   }

		   @Override
		   public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		   }
	};
	 /**
	  * If create fails it returns null, the next call throws and is caught, and player stays null,
	  * so start, pause and isPlaying then do nothing.
	  */
	 public void init() {
		 try {
			 player = MediaPlayer.create(context, raw);
			 player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			 player.setLooping(isLooping);
			 player.setVolume(10, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	 } 
	 public void start(){
		 if(player!=null){
			 player.start();
		 }
	 }
	 public void pause(){
		 if(player!=null){
			 player.pause();
		 }
	 }
	 public int getRaw(){
		 return raw;
	 }
	 public boolean isPlaying(){
		 if(player != null){
			 return player.isPlaying();
		 }
		 return false;
	 }
	 /**
	  * Setting player to null makes later start, pause and isPlaying calls harmless. Unregistering
	  * the listener stops further call handling.
	  */
	 public void release(){
        if(player!=null){
        player.reset();
			player.release();
			player = null;
		}
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		TelephonyMgr.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        
	 }
}
