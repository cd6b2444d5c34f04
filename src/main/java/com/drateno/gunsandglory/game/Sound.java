/*
 * Static sound layer over MediaPlayer: a single looping music player is tracked in currentLoop and
 * currentLoopId, and each one-shot effect gets its own player that releases itself when it
 * completes. Every player that starts is added to activePlayers and removed when it is stopped or
 * finishes. Nothing starts while the current profile has sound disabled. A player is registered
 * with HostAudioTracker when the activity reports useAppington(), and pausing or resuming also
 * mutes or unmutes through the activity.
 */
package com.drateno.gunsandglory.game;

import android.media.MediaPlayer;
import android.util.Log;

import com.appington.ads.HostAudioTracker;
import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.datastorage.UserProfile;

import java.util.ArrayList;

/**
 * Central class for playing sounds.
 */
public class Sound {
	
	
	public final static int MUSIC_LOOP_ID_NOTHING = 0;
	
	public final static int MAX_ACTIVE_SFX_PLAYERS = 8;
	
	/**
	 * MUSIC_LOOP_ID_NOTHING (0) before any music has played, -1 after stopMusic, otherwise the
	 * resource id of the current loop.
	 */
	private static int currentLoopId;
	
	private static MediaPlayer currentLoop;
	
    public static int currentBackgroundLoop;
    public static int mNowPlaying;
    
    public static ArrayList<MediaPlayer> activePlayers = new ArrayList<MediaPlayer>();
 
	

    public Sound() {
    }
    
    /**
     * Restarts the paused loop only when a real loop id is set, so nothing happens after stopMusic
     * or before the first playMusic.
     */
    public static void resumeMusic(){
    	if(UserProfile.getCurrentProfile().isSoundEnabled()) {
    		GameActivity.getInstance().unmuteAppington();
    		if (currentLoopId > 0 && currentLoop != null) {
    			try {
					currentLoop.start();
				} catch (Exception e) {
	    			Log.e("GnG", "Error resuming music",e);
				}
    		}
    	}
    }
  
    /**
     * Only music is paused; one-shot effects already playing keep going.
     */
    public static void pauseAllSounds() {
    	// pause loop (music)
    	Sound.pauseMusic();
    	
    }

    public static void playMusic(int id) {    
    	try{
        	// Stopping first keeps at most one looping player alive; if sound is disabled,
        	// currentLoop is left null afterwards.
        	if (currentLoop!=null) {
        		Sound.stopMusic();
        	}
    		if(UserProfile.getCurrentProfile().isSoundEnabled()) {
    			currentLoop = MediaPlayer.create(GameActivity.getInstance(), id);
    			if (GameActivity.getInstance().useAppington()) {
    				HostAudioTracker.register(currentLoop);
    			}
    			currentLoop.setLooping(true);
    			currentLoop.start();
    			activePlayers.add(currentLoop);
    			currentLoopId = id;
    		}
    	}
    	catch(Exception e) {
			Log.e("GnG", "Error playing music: "+id,e);
    	}
	}

    /**
     * Example: with loop A playing, setBackgroundLoop(0) stops A and plays nothing, while
     * currentBackgroundLoop stays A; calling it again with A does nothing.
     */
    public static void setBackgroundLoop(int id){    
    	if (id>0) {
    		Sound.currentBackgroundLoop = id;
    	}
        if (Sound.currentLoopId != id) {
        	Sound.stopMusic();
	        if (id >0) {
        		Sound.playMusic(id);
        	}
        }
    }
    private static void stopMusic() {
        try {
        	Sound.currentLoopId = -1;
        	if (Sound.currentLoop != null) {
        		Sound.currentLoop.stop();
        		Sound.currentLoop.release();
        		activePlayers.remove(Sound.currentLoop);
        		Sound.currentLoop = null;	
        	}
        }
        catch (Exception e) {
        	Log.e("GnG", "Error stopping music",e);
        }
    }
    
    private static void pauseMusic() {
    	GameActivity.getInstance().muteAppington();
        try {
            // isPlaying is checked because pause() is valid only on a started or paused player;
            // any exception is ignored.
            if (Sound.currentLoop != null && Sound.currentLoop.isPlaying()) {
            	Sound.currentLoop.pause();
            }
        }
        catch (Exception e) {
        }
    }
    
    public static void playSound(int sound){    
    	if(UserProfile.getCurrentProfile().isSoundEnabled()) {
	    	try {
		    		MediaPlayer mpl = MediaPlayer.create(GameActivity.getInstance(), sound);
		    		if (GameActivity.getInstance().useAppington()) {
		    			HostAudioTracker.register(mpl);
		    		}
		    		// The completion listener removes the player from activePlayers and releases
		    		// it once the clip ends.
		    		mpl.setOnCompletionListener(new MediaPlayerCompletionLister());
		    		mpl.start();
		    		activePlayers.add(mpl);
	    	} catch (Exception e) {
				Log.e("GnG", "Error playing sound music: "+sound,e);
	    	}
    	}
    }

    public static class MediaPlayerCompletionLister implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			activePlayers.remove(mp);
			mp.release();
		}
    	
    }

 
}
