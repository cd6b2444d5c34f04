/*
 * Tracks, for each of 37 unit kinds, how many are queued (units), how many have spawned
 * (unitsSpawned) and the cap (maxUnits). Wave actions queued by addActionForSpawnPool change these
 * arrays when performActionsForWave runs. Each update counts two timers down by the frame time.
 * When the spawn timer runs out, a random available unit goes to a random free matching spawn
 * location. When the chest timer runs out, a collectable is placed on a random open tile. The
 * constructor reads per-level chest settings, so the current level must be known before it runs.
 */
package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

import java.util.Vector;

public class SpawnPoolManager {

    public static final int ACTION_KIND = 0;
    public static final int ACTION_WAVE = 1;
    public static final int ACTION_PROPS_MAX = 2;
    public static final int ACTION_ADD = 0;
    public static final int ACTION_ADD_MAX = 2;
    public static final int ACTION_SET = 1;
    public static final int ACTION_SET_MAX = 3;
    public static final int MAX_UNITS = 37;
    public static final int MAX_UNITS_1_6_1 = 34;
    public static final int MAX_WAVES = 50;
    public int spawnPoolTimerMax = 15000;

    public int spawnPoolTimer;
    public byte[] units;
    public byte[] unitsSpawned;
    public byte[] maxUnits;
    public Vector<SpawnPoolAction> actions;
    public UnitDirector ud;
    public GameObjectManager gom;

    public int remainingChestsToSpawn;
    public int chestSpawnTimer;
    public int chestSpawnTimerMax;

    public SpawnPoolManager(GameObjectManager gom,UnitDirector ud) {
        this.gom = gom;
        this.ud = ud;
        initNewSpawnPool();
    }

    /**
     * Only indices 1 to 4 get values; every other kind stays 0, so these actions can affect only
     * unit kinds 1 to 4.
     */
    public void addActionForSpawnPool(int wave, int action, int param0, int param1, int param2, int param3) {
        byte[] u = new byte[MAX_UNITS];
        u[1] = (byte) param0;
        u[2] = (byte) param1;
        u[3] = (byte) param2;
        u[4] = (byte) param3;
        SpawnPoolAction sa = new SpawnPoolAction((byte) action, (byte) wave, u);
        actions.addElement(sa);
    }

    public void addSetToSpawnPool(byte[] set) {
        for (int i = 0; i < set.length; i++) {
            // Byte addition wraps above 127. A set longer than 37 throws.
            units[i] += set[i];
        }
    }

    public void addSetToSpawnPoolMax(byte[] set) {
        // Iterates over maxUnits' length, so the set must be at least that long.
        for (int i = 0; i < maxUnits.length; i++) {
            maxUnits[i] += set[i];
        }
    }

    public void addUnitToSpawnPool(GameObjectUnit u) {
        int i = u.unit;
        units[i]++;
    }

    /**
     * Resets only the queued counts; spawned counts and caps are kept.
     */
    public void clearSpawnPool() {
        for (int i = 0; i < MAX_UNITS; i++) {
            units[i] = 0;
        }
    }

    public void initNewSpawnPool() {
        units = new byte[MAX_UNITS];
        unitsSpawned = new byte[MAX_UNITS];
        maxUnits = new byte[MAX_UNITS];
        actions = new Vector<SpawnPoolAction>();

        // The level is 1-based, so row level-1 is read. Column 3 is the chest interval and column
        // 2 is how many chests this level may spawn.
        chestSpawnTimerMax = GameDesignData.gameDesignData[LevelPack.getLevel(false) - 1][3];
        remainingChestsToSpawn = GameDesignData.gameDesignData[LevelPack.getLevel(false) - 1][2];

        spawnPoolTimer = spawnPoolTimerMax;
        chestSpawnTimer = chestSpawnTimerMax;
    }

    public void performActionsForWave(int wave) {
        for (int i = 0; i < actions.size(); i++) {
            SpawnPoolAction sp = actions.elementAt(i);
            // Actions are matched against wave+1, so performActionsForWave(0) applies actions
            // stored for wave 1. Matching actions run in insertion order, so a SET after an ADD
            // overwrites it.
            if (sp.wave == wave + 1) {
                switch (sp.action) {
                    case ACTION_ADD:
                        addSetToSpawnPool(sp.units);
                        break;
                    case ACTION_SET:
                        setSpawnPool(sp.units);
                        break;
                    case ACTION_ADD_MAX:
                        addSetToSpawnPoolMax(sp.units);
                        break;
                    case ACTION_SET_MAX:
                        setSpawnPoolMax(sp.units);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setSpawnPool(byte[] set) {
        // The array is kept by reference. Later decrements in update therefore also change the
        // stored action's array.
        units = set;
    }

    public void setSpawnPoolMax(byte[] set) {
        maxUnits = set;
    }

    public void update() {
        spawnPoolTimer -= GunsAndGloryThread.dt;
        chestSpawnTimer -= GunsAndGloryThread.dt;

        if (spawnPoolTimer < 0) {
            boolean found = false;
            // Circular scan from a random start that checks each kind at most once. For example, a
            // start of 35 checks 35, 36, 0, 1 and so on.
            int i = Util.random(MAX_UNITS);
            int remaining = MAX_UNITS;
            int elite = 0;
            // search from a random start for a unit that is still available
            while (!found && remaining > 0) {
                if (units[i] > 0 && unitsSpawned[i] < maxUnits[i]) {
                    found = true;
                } else {
                    i = (++i) % MAX_UNITS;
                    remaining--;
                }
            }

            if (found) {
                // spawn location type that may spawn this unit
                int type = 0;
                // Kinds 1 and 2 need location type 1, kind 3 type 2 and kind 4 type 3. These four
                // also accept locations whose unit is -1. Every other kind uses type 0 only.
                if (i == 1) {
                    type = 1;
                    elite = -1;
                }
                if (i == 2) {
                    type = 1;
                    elite = -1;
                }
                if (i == 3) {
                    type = 2;
                    elite = -1;
                }
                if (i == 4) {
                    type = 3;
                    elite = -1;
                }
                int num = 0;
                GameObjectSpawnLocation gosl = null;

                // First pass counts the matching locations that are not already spawning.
                int s = gom.gameObjectsSpawnLocation.size();
                for (int j = 0; j < s; j++) {
                    gosl = gom.gameObjectsSpawnLocation.elementAt(j);
                    if (gosl.unit == type || gosl.unit == elite) {
                        if (!gosl.spawningMode) {
                            num++;
                        }
                    }
                }

                // With no free location the unit stays queued and is retried only after a full new
                // interval.
                if (num > 0) {

                    int r = Util.random(num);

                    s = gom.gameObjectsSpawnLocation.size();
                    for (int j = 0; j < s; j++) {
                        gosl = gom.gameObjectsSpawnLocation.elementAt(j);

                        if (gosl.unit == type || gosl.unit == elite) {
                            if (!gosl.spawningMode) {
                                // Second pass stops at the (r+1)-th free match and leaves gosl
                                // pointing at it. For example, with num=3 and r=1 it stops at the
                                // second match.
                                r--;
                                if (r < 0) {
                                    break;
                                }
                            }
                        }
                    }

                    gosl.initSpawn(i);
                    units[i]--;
                    unitsSpawned[i]++;
                }
            }

            spawnPoolTimer = spawnPoolTimerMax;
        }

        if (chestSpawnTimer < 0) {
            // Column 7 caps how many chests may exist at the same time.
            if ((remainingChestsToSpawn > 0 && gom.gameObjectsChests.size() < GameDesignData.gameDesignData[LevelPack.getLevel(false) - 1][7])) {
                int chestType = 0;
                int max;
                if (LevelPack.getLevel(false) >= FIRST_LEVEL_FOR_NEW_CRATES) {
                    max = 7;
                } else {
                    max = 4;
                }
                // While lives are within 5 of maxLives, type 1 is rerolled with Util.random(2,
                // max) until another type comes up.
                chestType = Util.random(max) + 1;
                while(chestType == 1 && GunsAndGloryThread.lives > GunsAndGloryThread.maxLives - 5) {
                    chestType = Util.random(2, max);
                }
                int x = 0;
                int y = 0;
                // Tries random tiles until one is unblocked, walkable, off the street and not map
                // value 78. The offsets keep the outer columns and the top rows out of reach. The
                // loop never ends if no tile qualifies.
                do {
                    x = Util.random(gom.bm.width - 2) + 1;
                    y = Util.random(gom.bm.height - 3) + 2;
                } while (gom.fieldIsBlocked(x, y) || !GunsAndGloryThread.bgm.isFreeToWalk(x, y) || GunsAndGloryThread.bgm.getStreet(x, y) != 0 || GunsAndGloryThread.bm.get(x, y) == 78);

                // Places the chest at the tile centre; for example, tile x=2 gives 2*7680+3840 =
                // 19200.
                GameObjectCollectable cr = new GameObjectCollectable(x * 7680 + 3840, y * 7680 + 3840, 7680, chestType, GunsAndGloryThread.cmUnits);
                gom.addNewGameObject(cr);

                remainingChestsToSpawn--;
            }
            // The timer resets whether or not a chest was placed.
            chestSpawnTimer = chestSpawnTimerMax;
        }

        // Every chest is updated here. Chests flagged for removal leave all three manager lists,
        // and i is stepped back so none are skipped.
        for (int i = 0; i < gom.gameObjectsChests.size(); i++) {
            GameObjectCollectable cr = gom.gameObjectsChests.elementAt(i);
            cr.update();
            if (cr.remove) {
                gom.gameObjectsDraworder.removeElement(cr);
                gom.gameObjectsChests.removeElement(cr);
                gom.gameObjects.remove(cr);
                i--;
            }
        }
    }
    /**
     * From this level on, chest types are drawn from 1 to 7 instead of 1 to 4.
     */
    private static final int FIRST_LEVEL_FOR_NEW_CRATES = 41;
}
