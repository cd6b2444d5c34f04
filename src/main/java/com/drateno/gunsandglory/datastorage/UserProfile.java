/*
 * Keeps one player's options, per-level-pack progress, save-game status and format version, and a
 * queue of pending unlock dialogs, all persisted in SharedPreferences named after the profile. The
 * constructor loads from that file when its isAvailable flag is set. Otherwise it migrates from
 * the legacy levels and options files and saves at once, which sets the flag. Per-pack arrays are
 * indexed directly by level pack ID and sized to the number of IDs, so IDs must run from 0 to
 * count minus one. A single static current profile is shared with callers such as SaveGame.
 */
package com.drateno.gunsandglory.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.levelpacks.LevelPack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class UserProfile {

	private static final String OPTION_PREF_COMPATIBILITY = "options";

	private static final String LEVEL_PREF_COMPATIBILITY = "levels";

	/**
	 * Tri-state unlock flags: UNDEFINED is resolved on the first query by checkIabPurchase, and
	 * only unlockEverything sets UNLOCKED.
	 */
	private static final int SPECIAL_LOCKED = 0;

	private static final int SPECIAL_UNDEFINED = -1;

	private static final int SPECIAL_UNLOCKED = 1;

	private static UserProfile currentProfile;

	public static UserProfile getCurrentProfile() {
		return currentProfile;
	}
	
	private int allowAllLevels = SPECIAL_UNDEFINED; //defines if the user unlocked all levels

	private int hasAllUnitsUnlocked = SPECIAL_UNDEFINED; //defines if the user unlocked all units
	
	private String lastHighscoreName; //last highscore name used as default
	
	private boolean hasHardMode;//defines if the user unlocked hard mode
	
	//the number of levels available per levelpack
	private int[] levelsAvailable;

	//contains the savegames status
	private int[] savegameStatus; //0 nothing, 1 continue at save game

	//tells if the warning about 'your savegame will be lost' was shown
	private boolean[] levelWarningDisplayed;

	//the current save game version
	private int[] saveGameVersion;

	private String mProfileName;
	
	private boolean optionSound;
	
	private boolean optionVibra;
	
	private boolean optionWakeLock;
	
	private ArrayList<Integer> pendingUnlockDialog;
	
	
	/**
	 * Queues the unit only when entry 2 of its unlock data is non-negative. The queue is first-in
	 * first-out through the peek and pop methods.
	 */
	public void addUnlockDialog(int mUnit) {
    	int unitGold[] = GameDesignData.unlockUnitData.get(mUnit);
    	if(unitGold[2]>=0) {
    		pendingUnlockDialog.add(mUnit);
    	}
    }
	
	
	/**
	 * Resolves both flags to locked. save does not write either flag, so each new profile object
	 * starts undefined again.
	 */
	public void checkIabPurchase() {
		allowAllLevels = SPECIAL_LOCKED;
		hasAllUnitsUnlocked = SPECIAL_LOCKED;
	}
	
	/**
	 * Returns 60 when everything is unlocked; otherwise returns the pack's count, but never less
	 * than 1, so a fresh pack still offers its first level.
	 */
	public int getAvailableLevels(int mLevelPackID) {
		if (hasAllLevelsUnlock())
			return 60;
		else
			return Math.max(1, levelsAvailable[mLevelPackID]);
	}

	public String getDefaultHighscoreName() {
		return lastHighscoreName;
	}
	
	public int getSaveGameStatus(int mLevelPack) {
		return savegameStatus[mLevelPack];
	}

	//the current save game version
	public int getSaveGameVersion(int mLevelPack) {
		// Defaults to 10 when never stored, which SaveGame treats as the oldest layout.
		return saveGameVersion[mLevelPack];
	}
	
	public boolean hasAllLevelsUnlock() {
		if (allowAllLevels == SPECIAL_UNDEFINED)
			checkIabPurchase();
		return (allowAllLevels == SPECIAL_UNLOCKED);
	}

	public boolean hasAllUnitsUnlock() {
		if (hasAllUnitsUnlocked == SPECIAL_UNDEFINED)
			checkIabPurchase();
		return (hasAllUnitsUnlocked == SPECIAL_UNLOCKED);
	}
	

	//load the option preferences and level status preferences
	public UserProfile(Context ctx, String mProfileName) {
		this	.mProfileName = mProfileName;
		
		pendingUnlockDialog = new ArrayList<Integer>();

		hasHardMode = true;

		SharedPreferences prefs = ctx.getSharedPreferences(mProfileName, 0);
		boolean isAvailable = prefs.getBoolean("isAvailable", false);
		// On migration the pending dialog queue stays empty, since only the profile's own file
		// stores it.
		if (!isAvailable) {
			//load from old preferences for compatibility
			prefs = ctx.getSharedPreferences(LEVEL_PREF_COMPATIBILITY, 0);
			loadLevelData(prefs, true);
			prefs = ctx.getSharedPreferences(OPTION_PREF_COMPATIBILITY, 0);
			loadOptions(prefs);
			save(ctx);
		} else {
			loadLevelData(prefs, false);
			loadOptions(prefs);
			
			// Entries are stored under the count key with the index appended; negative values are
			// skipped.
			int size = prefs.getInt("pendingDialogCount", 0);
			for(int i=0;i<size;i++) {
				int et = prefs.getInt("pendingDialogCount"+i, -1);
				if(et>=0) pendingUnlockDialog.add(et);
			}	
		}
	}

	/**
	 * Legacy counts of 11 or more are reduced by 10, so a stored 14 becomes 4. Missing keys
	 * default to 0 levels, status 0, no warning shown and version 10.
	 */
	private void loadLevelData(SharedPreferences prefs, boolean onlyForCompatibility) {
		Set<Integer> keys = LevelPack.getKeySet();
		levelsAvailable = new int[keys.size()];
		savegameStatus = new int[keys.size()];
		levelWarningDisplayed = new boolean[keys.size()];

		saveGameVersion = new int[keys.size()];
		for (int levelpackID : keys) {
			String suffix = LevelPack.getFileSuffix(levelpackID);
			levelsAvailable[levelpackID] = prefs.getInt("levelsAvailable" + suffix, 0);
			if (onlyForCompatibility && levelsAvailable[levelpackID]>=11) { 
				levelsAvailable[levelpackID] -= 10;
			}
			savegameStatus[levelpackID] = prefs.getInt("savegameStatus" + suffix, 0);
			levelWarningDisplayed[levelpackID] = prefs.getBoolean("levelWarningDisplayed" + suffix, false);
			saveGameVersion[levelpackID] = prefs.getInt("saveGameVersion" + suffix,
					10);
		}

	}

	private void loadOptions(SharedPreferences prefs) {
		optionVibra = prefs.getBoolean("vibra", true);
		optionWakeLock = prefs.getBoolean("wakeLock", true);
		optionSound = prefs.getBoolean("sound", true);
		lastHighscoreName = prefs.getString("lastName", ""); 
	}

	private void saveLevelData(SharedPreferences.Editor e) {
		for (int levelpackID : LevelPack.getKeySet()) {
			String suffix = LevelPack.getFileSuffix(levelpackID);
			e.putInt("levelsAvailable" + suffix, levelsAvailable[levelpackID]);
			e.putInt("savegameStatus" + suffix, savegameStatus[levelpackID]);
			e.putBoolean("levelWarningDisplayed" + suffix, levelWarningDisplayed[levelpackID]);
			e.putInt("saveGameVersion" + suffix, saveGameVersion[levelpackID]);
		}
	}

	private void saveOptions(SharedPreferences.Editor e) {
		e.putBoolean("vibra", optionVibra);
		e.putBoolean("wakeLock", optionWakeLock);
		e.putBoolean("sound", optionSound);
		e.putString("lastName", lastHighscoreName);
	}

	public static void setCurrentProfile(UserProfile currentProfile) {
		UserProfile.currentProfile = currentProfile;
	}
	
	/**
	 * Returns true only when three things hold: hard mode is unlocked, every pack has at least 10
	 * levels available unless all levels are unlocked, and the level in entry 1 of each unit's
	 * unlock data is finished unless all units are unlocked.
	 */
	public boolean isEverythingUnlocked() {
		boolean locked = false;
		boolean lockedHardmode = !hasHardMode;
		boolean lockedUnits = false;

		//search for some free levels to complete to verify if all levels are unlocked
		if (!hasAllLevelsUnlock()) {
			for (int i = 0; i < levelsAvailable.length; i++) {
				if (levelsAvailable[i] < 10) {
					locked = true;
					break;
				}
			}

		}

		//check if all non premium units are unlocked
		if (!hasAllUnitsUnlock()) {
			Set<Integer> units = GameDesignData.unlockUnitData.keySet();
			Iterator<Integer> it = units.iterator();

			while (it.hasNext()) {
				Integer unitID = it.next();
				int[] unitGold = GameDesignData.unlockUnitData.get(unitID);
				if (!isLevelFinished(unitGold[1])) {
					lockedUnits = true;
					break;
				}
			}
		}
		
		return (!lockedHardmode && !locked && !lockedUnits);
	}

	public boolean isHardModeUnlocked() {
		return hasHardMode;
	}
	
	/**
	 * Levels use global numbering with ten per pack, and the first of every ten is always open.
	 * For example, level 14 in pack 1 is open when that pack has at least 14 - 10 = 4 levels
	 * available.
	 */
	public boolean isLevelAvailable(int levelpackID, int level) {		
		return hasAllLevelsUnlock() || level % 10 == 1 || (levelsAvailable[levelpackID] >= level - levelpackID * 10);
	}

	//return true if a level is finished, else false
	public boolean isLevelFinished(int levelPack, int level) {
		// The comparison is strictly greater, so a level counts as finished only once a later one
		// is available.
		return (levelsAvailable[levelPack] > level);
	}
	
	public boolean isLevelFinished(int level) {
		// Derives the pack from a global level number. Level 14 gives (14 + 9) / 10 - 1 = 1, so
		// pack 1 must have at least 4 levels; level 10 maps to pack 0 and needs 10. Values below 1
		// are clamped to pack 0.
		int levelPack = (level + 9) / 10;
		levelPack--;
		levelPack = Math.max(0, levelPack);		
		return (levelsAvailable[levelPack] >= level-levelPack*10);
	}
	
	public boolean isSoundEnabled() {
		return optionSound;
	}

	public boolean isVibraEnabled() {
		return optionVibra;
	}

	public boolean isWakeLockEnabled() {
		return optionWakeLock;
	}
	
	/**
	 * Both methods return -1 when the queue is empty; pop removes the oldest entry.
	 */
	public int pendingUnlockDialogPeek() {
		return pendingUnlockDialog.size()>0?pendingUnlockDialog.get(0):-1;
	}
	
	public int pendingUnlockDialogPop() {
		return pendingUnlockDialog.size()>0?pendingUnlockDialog.remove(0):-1;
	}

	//save the option and level states
	public void save(Context ctx) {
		// All keys go through one editor and one synchronous commit, including isAvailable, which
		// tells the constructor to skip migration next time.
		SharedPreferences prefs = ctx.getSharedPreferences(mProfileName, 0);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("isAvailable", true);
		saveLevelData(e);
		saveOptions(e);
		
		e.putInt("pendingDialogCount", pendingUnlockDialog.size());
		for(int i=0;i<pendingUnlockDialog.size();i++) {
			e.putInt("pendingDialogCount"+i, pendingUnlockDialog.get(i));
		}
		
		e.putBoolean("hasHardMode", hasHardMode);
		
		e.commit();
	}

	/**
	 * Only raises the count: it returns false and leaves the count unchanged when the new value is
	 * not higher, so replaying an earlier level cannot lose progress.
	 */
	public boolean setAvailableLevels(int mLevelPackID, int mLevelsAvailable) {
		boolean success = false;

		if (levelsAvailable[mLevelPackID] < mLevelsAvailable) {
			levelsAvailable[mLevelPackID] = mLevelsAvailable;
			success = true;
		}

		return success;
	}

	/**
	 * Null or empty names are ignored, keeping the previous default.
	 */
	public void setDefaultHighscoreName(String name) {
		if(name!=null && name.length()>0) lastHighscoreName = name;
	}
	
	public void setSaveGameStatus(int mLevelPack, int mSaveGameStatus) {
		savegameStatus[mLevelPack] = mSaveGameStatus;
	}

	public void setSaveGameVersion(int mLevelPack, int mSaveGameVersion) {
		saveGameVersion[mLevelPack] = mSaveGameVersion;
	}

	public void setWarningDisplayed(int mLevelPack) {
		levelWarningDisplayed[mLevelPack] = true;
	}

	public void switchSound() {
		optionSound = !optionSound;

		if (optionSound) {
			GameActivity.getInstance().unmuteAppington();
		} else {
			GameActivity.getInstance().muteAppington();
		}
	}

	public void switchVibra() {
		optionVibra = !optionVibra;
	}

	public void switchWakeLock() {
		optionWakeLock = !optionWakeLock;
	}
	
	public void unlockEverything() {
		unlockHardMode();
		allowAllLevels = SPECIAL_UNLOCKED;
		hasAllUnitsUnlocked = SPECIAL_UNLOCKED;		
	}
	
	public void unlockHardMode() {
		hasHardMode = true;
	}
	
	public boolean warningDisplayed(int mLevelPack) {
		return levelWarningDisplayed[mLevelPack];
	}
}
