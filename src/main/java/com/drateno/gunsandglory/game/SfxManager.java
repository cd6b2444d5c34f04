/*
 * Throttles and plays sound effects for world events. requestSfx maps an event position through
 * the camera and tile scale, drops it if it falls off screen, and plays it only when its cooldown
 * counter has run out; updateSfx counts every counter down by the frame delta each tick. Types
 * below SFX_NO_VARIATION come in pairs that share a cooldown and pick one of two clips at random.
 * Types from SFX_NO_VARIATION up have a single clip and their own cooldown. playTypicalSound is
 * separate and unthrottled, mapping a numeric code to a character, vehicle or supporter clip.
 */
package com.drateno.gunsandglory.game;

import com.hg.android.R;
import com.drateno.gunsandglory.util.Util;

public class SfxManager {
    // sfx types
    public final static int SFX_SHOT = 0;
    public final static int SFX_CANNON = 1;
    public final static int SFX_ARROW = 2;
    public final static int SFX_GATLING = 3;
    public final static int SFX_SHOTGUN = 4;
    public final static int SFX_RIFLE = 5;
    public final static int SFX_ROCKET_LAUNCH = 6;
    public final static int SFX_ROCKET_EXPLOSION = 7;
    public final static int SFX_POISON_SPLASH = 8;
    
    /**
     * Each type below SFX_NO_VARIATION picks one of this many clips through
     * Util.random(NUMBER_OF_VARIATIONS).
     */
    public final static int NUMBER_OF_VARIATIONS = 2;
    /**
     * Types from this value up have a single clip and index nextSoundInNoVar by type minus this
     * value, so type 10 uses entry 0.
     */
    public final static int SFX_NO_VARIATION = 10;
    
    public final static int SFX_EXPLOSION = SFX_NO_VARIATION; // same as dynamite
    public final static int SFX_MAN_DOWN = SFX_NO_VARIATION + 1;
    public final static int SFX_WAGON_DESTROYED = SFX_NO_VARIATION + 2;
    public final static int SFX_HEALING = SFX_NO_VARIATION + 3;
    
    // the cooldown time for the sfx types with variations
    // every 2 sfx types have to wait until the next may be played
    // (f.e. 0 and 1 share a counter, 2 and 3 share a counter like this) 
    public int[] nextSoundInVar = {200,200,200,500,200,200,200,200,200};
    
    // the cooldown time until a sfx without variations may play again after it has played
    public int[] nextSoundInNoVar = {300,300,300,300,300,300,300};

    // counters for each sfx type
    public int[] lastPlayedCounter = new int[20];
    /**
     * Holds the clip index chosen for each variation type; it is read only within the same
     * requestSfx call.
     */
    public int[] lastPlayedVariation = new int[10];


    /**
     * Not throttled: codes without a case play nothing, and codes 35 and 36 choose between two
     * clips with even odds.
     */
    public void playTypicalSound(int type) {
        switch(type){
            case 1:
                Sound.playSound(R.raw.sound_desperado_yihaa);
                break;
            case 2:
                Sound.playSound(R.raw.sound_mexican_arriba );
                break;
            case 3:
                Sound.playSound( R.raw.sound_deserter_yes_sir);
                break;  
            case 4:
                Sound.playSound( R.raw.sound_indian_hugh);
                break;
            case 5:
                Sound.playSound(R.raw.sound_sniper_laughing);
                break;
            case 6:
                Sound.playSound(R.raw.sound_grandpa_coughing);
                break;
           // train
            case 10:
            case 11:
            case 12:
            case 20:
            case 21:
            case 22:
                Sound.playSound( R.raw.sound_train);
                break;
          // steamer
            case 30:
            case 31:
            case 32:
            case 33:
                Sound.playSound( R.raw.sound_steamer);
                break;
                
         // supporter
            case 35:
            	if (Math.random() < 0.5f) {
            		Sound.playSound(R.raw.sound_pyromaniac_1);
            	} else {
            		Sound.playSound(R.raw.sound_pyromaniac_2);
            	}
            	break;
            	
            case 36:
            	if (Math.random() < 0.5f) {
            		Sound.playSound(R.raw.sound_snakeoilsalesman_1);
            	} else {
            		Sound.playSound(R.raw.sound_snakeoilsalesman_2);
            	}
            	break;
        }    
    }

 
    public void requestSfx(int type, int x, int y) {
    	// Multiplication comes before the integer division so precision is not lost; e.g. x 0,
    	// cameraX 15360, realTilesize 64 gives 15360*64/7680 = 128. The parameters are overwritten
    	// with these screen values.
    	x =(x + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize/7680;
    	y =(y + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize/7680;
    	// The event is tested as a 1x1 box at that point; off-screen events play nothing and leave
    	// every cooldown unchanged.
    	if (Playfield.mThread.isObjectOnScreen(x,y, x+1, y+1)) {
	    	if (type<SFX_NO_VARIATION) {
	    		// type/2*2 selects the even member of the pair; e.g. SFX_GATLING (3) checks
	    		// counters 2 and 3, so it plays only if neither it nor SFX_ARROW is cooling down.
	    		if (lastPlayedCounter[type/2*2] <=0 && lastPlayedCounter[type/2*2+1]<=0) {
	    			lastPlayedVariation[type] = Util.random(NUMBER_OF_VARIATIONS);
	    			// Only the requested type's own counter is reset, but the pair check above
	    			// makes it block its partner as well; e.g. a gatling shot blocks arrows for
	    			// 500 units of dt.
	    			lastPlayedCounter[type] = nextSoundInVar[type]; 
	    			switch(type) {
	    				case SFX_SHOT:
	    						if (lastPlayedVariation[type]==0) {
	    							Sound.playSound( R.raw.sound_revolver);
	    						} 
	    						if  (lastPlayedVariation[type]==1) {
	    							Sound.playSound( R.raw.sound_revolver2);
	    						}
	    					break;   			    
	    				case SFX_CANNON:
	    					if (lastPlayedVariation[type]==0) {
	    						Sound.playSound( R.raw.sound_cannon);
	    					} 
	    					if  (lastPlayedVariation[type]==1) {
	    						Sound.playSound( R.raw.sound_cannon2);
	    					}
	    					break;
	    				case SFX_ARROW:
	    					if (lastPlayedVariation[type]==0) {
	    						Sound.playSound( R.raw.sound_fire_arrow);
	    					} 
	    					if  (lastPlayedVariation[type]==1) {
	    						Sound.playSound( R.raw.sound_fire_arrow2);
	    					}
	    					break;
	    				case SFX_GATLING:
    						if (lastPlayedVariation[type]==0) {
    							Sound.playSound( R.raw.sound_gattling_gun);
    						} 
    						if  (lastPlayedVariation[type]==1) {
    							Sound.playSound( R.raw.sound_gattling_gun2);
    						}
    						break;
	    				case SFX_SHOTGUN:
    						if (lastPlayedVariation[type]==0) {
    							Sound.playSound( R.raw.sound_shotgun);
    						} 
    						if  (lastPlayedVariation[type]==1) {
    							Sound.playSound( R.raw.sound_shotgun);
    						}
    						break;
	    				case SFX_RIFLE:
    						if (lastPlayedVariation[type]==0) {
    							Sound.playSound( R.raw.sound_rifle);
    						} 
    						if  (lastPlayedVariation[type]==1) {
    							Sound.playSound( R.raw.sound_rifle);
    						}
    						break;
	    				case SFX_ROCKET_LAUNCH:
    						if (lastPlayedVariation[type]==0) {
    							Sound.playSound( R.raw.sound_rocket_launch_1);
    						} 
    						if  (lastPlayedVariation[type]==1) {
    							Sound.playSound( R.raw.sound_rocket_launch_2);
    						}
    						break;
	    				case SFX_ROCKET_EXPLOSION:
    						if (lastPlayedVariation[type]==0) {
    							Sound.playSound( R.raw.sound_rocket_explosion_1);
    						} 
    						if  (lastPlayedVariation[type]==1) {
    							Sound.playSound( R.raw.sound_rocket_explosion_2);
    						}
    						break;
	    				case SFX_POISON_SPLASH:
    						if (lastPlayedVariation[type]==0) {
    							Sound.playSound( R.raw.sound_poison_splash_1);
    						} 
    						if  (lastPlayedVariation[type]==1) {
    							Sound.playSound( R.raw.sound_poison_splash_2);
    						}
    						break;
	    			} 		
	    		} 		
	    	} else {
	    		if (lastPlayedCounter[type] <=0) {
	    			// Example: SFX_HEALING (13) uses entry 3, which is 300, and cannot play again
	    			// until updateSfx has subtracted 300 in total.
	    			lastPlayedCounter[type] = nextSoundInNoVar[type-SFX_NO_VARIATION]; 
	    			switch (type) {
	    				case SFX_EXPLOSION:
	    					Sound.playSound( R.raw.sound_dynamite);
	    					break;
	    				case SFX_WAGON_DESTROYED:
	    					Sound.playSound( R.raw.sound_wagon_explode);
    						break;
	    				case SFX_HEALING:
    						Sound.playSound( R.raw.sound_healing_1);
    						break;
	    			} 
	    			
	    		}
	    	}
    	}
	}

    public void updateSfx() {
    	// Counters are not clamped at zero and keep falling while idle; requestSfx checks only for
    	// <= 0, so a long-idle type plays immediately.
    	for(int i=0;i<lastPlayedCounter.length;i++) {
    		lastPlayedCounter[i]-=GunsAndGloryThread.dt;
    	}
    }


}
