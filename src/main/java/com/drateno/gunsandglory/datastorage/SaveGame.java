/*
 * Saves and restores the sixty-entry highscore table and a per-level-pack game snapshot as binary
 * files in the app's private storage, using DataInput and DataOutput streams. writeSavegameData
 * records the level, wave, cash, units, chests, spawn and kill counters and random state from
 * static game fields, then stamps the profile with the newest format version. loadSavegameData
 * reads the same sequence back, using that stored version to decide how many entries an older file
 * holds. Each reader must consume fields in exactly the order its writer produced them. Failures
 * are printed and reported through a false return rather than thrown.
 */
package com.drateno.gunsandglory.datastorage;

import android.content.Context;

import com.hg.android.R;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;

public class SaveGame {

	/**
	 * Record numbers appended to the app name to form file names, so the highscore file is the app
	 * name followed by 1.
	 */
	public static final int RS_HIGHSCORE = 1;

	public static final int RS_SAVEGAME_DATA = 4;

	public static final int SAVE_GAME_STATUS_CONTINUE_AT_SAVE_GAME = 1;

	public static final int SAVE_GAME_STATUS_NONE = 0;

	/**
	 * Format versions kept in the profile; the stored version decides which entry counts
	 * loadSavegameData expects.
	 */
	private static final int VERSION_1_6_1 = 11;

	private static final int VERSION_1_7_0 = 12;

	/**
	 * Returns false when the file is absent or reading fails early. The reads mirror
	 * writeHighscore: one int score and one UTF name per slot, for slots 1 to 60.
	 */
	public static boolean loadHighscore() {
		boolean success = false;
		GunsAndGloryApp mApplication = GunsAndGloryApp.getApplication();

		File file = new File(mApplication.getFilesDir() + "/" + mApplication.getString(R.string.T_APPNAME) + RS_HIGHSCORE);
		if (!file.exists()) {
			return success;
		}

		DataInputStream stream = null;
		try {
			stream = new DataInputStream(mApplication.openFileInput(mApplication.getString(R.string.T_APPNAME)
					+ RS_HIGHSCORE));
			for (int i = 0; i < 60; i++) {
				// Once ten slots have been read, success is set early. An exception in a later
				// slot therefore still returns true, and the slots already read stay applied.
				if (i > 0 && i % 10 == 0)
					success = true;
				mApplication.setHighscore(i + 1, stream.readInt());
				mApplication.setHighscoreNames(i + 1, stream.readUTF());
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The empty catch also absorbs this call when opening failed and stream is still
				// null.
				stream.close();
			} catch (Exception e) {
			}
		}

		return success;
	}

	/**
	 * With justLoadGameStats true, only the five header fields are read and applied; units, chests
	 * and spawn state are left untouched.
	 */
	public static boolean loadSavegameData(Context ctx, int levelpackID, boolean justLoadGameStats, GunsAndGloryThread mThread) {
		boolean success = false;

		String filename = ctx.getString(R.string.T_APPNAME) + RS_SAVEGAME_DATA
				+ LevelPack.getFileSuffix(levelpackID);
		File file = new File(ctx.getFilesDir() + "/" + filename);
		if (!file.exists()) {
			return success;
		}

		DataInputStream stream = null;
		try {
			stream = new DataInputStream(ctx.openFileInput(filename));
			LevelPack.setLevel(stream.readByte());
			GunsAndGloryThread.difficulty = stream.readInt();
			GunsAndGloryThread.wave = stream.readByte();
			GunsAndGloryThread.cash = stream.readInt();
			GunsAndGloryThread.cashMade = stream.readInt();

			if (!justLoadGameStats) {
				GameObjectUnit.loadSaveGameData(stream);
				// The count is stored in one byte and read back signed, so the layout holds at
				// most 127 chests.
				int chestCount = stream.readByte();
				for (int i = 0; i < chestCount; i++) {
					byte unit = stream.readByte();
					int fineX = stream.readInt();
					int fineY = stream.readInt();

					fineY -= GameObjectCollectable.getOffsetY();

					GameObjectCollectable chest = new GameObjectCollectable(fineX, fineY,
							7680, unit, GunsAndGloryThread.cmUnits);
					GunsAndGloryThread.gom.addNewGameObject(chest);
				}

				// Versions below 11 take the smallest counts and version 11 the middle ones. For
				// example, a profile with the default version 10 reads 4 unit rows and 5 kill
				// entries, while version 12 reads 37 and 7, matching what the writer always
				// produces.
				int version = UserProfile.getCurrentProfile().getSaveGameVersion(levelpackID);

				int unitsCount = 37;

				//older save game versions stored fewer unit entries
				if (version < VERSION_1_6_1)
					unitsCount = 4;
				else if (version <= VERSION_1_6_1)
					unitsCount = 34;

				for (int i = 0; i < unitsCount; i++) {
					GunsAndGloryThread.spm.units[i] = stream.readByte();
					GunsAndGloryThread.spm.unitsSpawned[i] = stream.readByte();
					GunsAndGloryThread.spm.maxUnits[i] = stream.readByte();
				}

				// Cash appears twice in the layout; this second value overwrites the one read in
				// the header.
				GunsAndGloryThread.cash = stream.readInt();
				GunsAndGloryThread.lives = stream.readByte();

				int enemyCount = 7;
				//older save game versions stored fewer enemy kill entries
				if (version < VERSION_1_6_1)
					enemyCount = 5;
				else if (version <= VERSION_1_6_1)
					enemyCount = 6;

				for (int i = 0; i < enemyCount; i++) {
					GunsAndGloryThread.ed.enemyKillList[i] = stream.readInt();
				}

				GunsAndGloryThread.spm.remainingChestsToSpawn = stream.readInt();
				GunsAndGloryThread.spm.spawnPoolTimer = stream.readInt();
				GunsAndGloryThread.spm.chestSpawnTimer = stream.readInt();
				// Only version 11 and later store the difficulty level. An EOFException is
				// swallowed here, so a file that ends at this point still loads.
				if (UserProfile.getCurrentProfile().getSaveGameVersion(levelpackID) > 10) {
					try {
						mThread.getLevelPack().setDifficultyLevel(stream.readInt());
					} catch (EOFException e) {

					}
				}
				// Random-generator state exists only from version 12 on; a file that ends before
				// it is tolerated here too.
				if (version >= VERSION_1_7_0) {
					try {
						GunsAndGloryThread.random.loadSaveGameData(stream);
					} catch (EOFException e) {

					}
				}
			}

			success = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}

		return success;
	}

	/**
	 * Clears the scores in memory only; names stay, and nothing reaches the file until
	 * writeHighscore runs.
	 */
	public static void resetHighscore() {
		GunsAndGloryApp mApplication = GunsAndGloryApp.getApplication();
		for (int i = 0; i < 60; i++)
			mApplication.setHighscore(i + 1, 0);
	}

	public static boolean writeHighscore() {
		boolean success = false;
		GunsAndGloryApp mApplication = GunsAndGloryApp.getApplication();

		DataOutputStream stream = null;
		try {
			stream = new DataOutputStream(mApplication.openFileOutput(
					mApplication.getString(R.string.T_APPNAME) + RS_HIGHSCORE, Context.MODE_PRIVATE));
			for (int i = 0; i < 60; i++) {
				stream.writeInt(mApplication.getHighscore(i + 1));
				stream.writeUTF(mApplication.getHighscoreNames(i + 1));
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}

		return success;
	}

	/**
	 * Overwrites the pack's save file, then marks the profile with version 12 and persists it. The
	 * profile is updated only when every write before it succeeded.
	 */
	public static boolean writeSavegameData(Context ctx, int mLevelPack) {
		boolean success = false;

		DataOutputStream stream = null;
		String filename = ctx.getString(R.string.T_APPNAME) + RS_SAVEGAME_DATA
				+ LevelPack.getFileSuffix(mLevelPack);
		try {
			stream = new DataOutputStream(ctx.openFileOutput(filename,
					Context.MODE_PRIVATE));
			stream.writeByte(LevelPack.getLevel(false));
			stream.writeInt(GunsAndGloryThread.difficulty);
			stream.writeByte(GunsAndGloryThread.wave);
			stream.writeInt(GunsAndGloryThread.cash);
			stream.writeInt(GunsAndGloryThread.cashMade);
			// Each count is written as a single byte ahead of its entries.
			stream.writeByte(GunsAndGloryThread.gom.gameObjectsUnit.size());
			for (int i = 0; i < GunsAndGloryThread.gom.gameObjectsUnit.size(); i++) {
				GameObjectUnit.writeSaveGameData(stream, GunsAndGloryThread.gom.gameObjectsUnit.elementAt(i));
			}

			stream.writeByte(GunsAndGloryThread.gom.gameObjectsChests.size());
			for (int i = 0; i < GunsAndGloryThread.gom.gameObjectsChests.size(); i++) {
				GameObjectCollectable chest = GunsAndGloryThread.gom.gameObjectsChests.elementAt(i);
				stream.writeByte(chest.unit);
				stream.writeInt(chest.fineX);
				stream.writeInt(chest.fineY);
			}

			// Always writes the full 37 unit rows and 7 kill entries, which is the layout version
			// 12 tells the loader to expect.
			for (int i = 0; i < 37; i++) {
				stream.writeByte(GunsAndGloryThread.spm.units[i]);
				stream.writeByte(GunsAndGloryThread.spm.unitsSpawned[i]);
				stream.writeByte(GunsAndGloryThread.spm.maxUnits[i]);
			}
			stream.writeInt(GunsAndGloryThread.cash);
			stream.writeByte(GunsAndGloryThread.lives);
			for (int i = 0; i < 7; i++) {
				stream.writeInt(GunsAndGloryThread.ed.enemyKillList[i]);
			}
			stream.writeInt(GunsAndGloryThread.spm.remainingChestsToSpawn);
			stream.writeInt(GunsAndGloryThread.spm.spawnPoolTimer);
			stream.writeInt(GunsAndGloryThread.spm.chestSpawnTimer);
			stream.writeInt(Playfield.mThread.getLevelPack().getDifficultyLevel());
			GunsAndGloryThread.random.writeSaveGameData(stream);
			UserProfile.getCurrentProfile().setSaveGameVersion(mLevelPack, VERSION_1_7_0);
			UserProfile.getCurrentProfile().save(ctx);

			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		return success;
	}

}
