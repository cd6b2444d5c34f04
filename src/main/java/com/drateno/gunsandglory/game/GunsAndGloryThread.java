/*
 * Runs the game's frame loop on its own thread and keeps the level's state in public static
 * fields. The constructor and onLoadGame build the level objects in dependency order. run() then
 * repeats one frame at a time: it drains queued input, advances a clock whose step is clamped to
 * 0..100 ms, calls the per-frame updates on the level objects, settles wave and life outcomes,
 * eases the camera toward its goal and draws onto the locked surface canvas. Key and touch events
 * come from the UI thread through queueKeyEvent and queueMotionEvent into a synchronized buffer,
 * and a sync marker limits each frame to the events queued before it began. Positions are held in
 * fine units, 7680 per tile, and become pixels as (fine + camera) * realTilesize / 7680. Level
 * changes, dialogs and restarts are requested through flags that the loop acts on at the end of a
 * frame, still on the game thread.
 */
package com.drateno.gunsandglory.game;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.hg.android.R;
import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.GameDesignWaves;
import com.drateno.gunsandglory.datastorage.PriorityMap;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.fx.GameObjectFX;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.EnemyDirector;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.GameCursor;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.GameObjectManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.gamelogic.SpawnPoolManager;
import com.drateno.gunsandglory.gamelogic.UnitDirector;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.Minimap;
import com.drateno.gunsandglory.graphics.MoveArrow;
import com.drateno.gunsandglory.graphics.SheriffStarWidget;
import com.drateno.gunsandglory.graphics.SpeechBubble;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.Gambler;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * Extends Thread so that run() executes on its own thread. The constructor stores the newest
 * instance in Playfield.mThread, which the static helper checkOnOutputForHighscore and the culling
 * calls in the drawing code use to reach it.
 */
public class GunsAndGloryThread extends Thread {
    public static final int TILESIZE = 32;
    /**
     * Fine units per tile.
     */
    public static final int tilesize = 7680;
    public static final int standard_scale = 2;
    /**
     * Values of Message.what in the input buffer, which processInputEvents dispatches on;
     * MESSAGE_CODE_SYNC marks the end of one frame's batch rather than carrying input.
     */
    public static final int MESSAGE_CODE_SYNC = 1;
    public static final int MESSAGE_CODE_KEYEVENT = 2;
    public static final int MESSAGE_CODE_TOUCHEVENT = 3;
    public static final int MESSAGE_CODE_CUSTOM = 4;
    public static final int EVENT_RETURN_TRUE = 1;
    public static final int EVENT_RETURN_FALSE = 2;
    public static final int EVENT_RETURN_SUPER = 3;
    /**
     * 64 MiB; a VM heap limit below this makes the constructor switch BitmapManager to reduced
     * bitmap sizes.
     */
    private static final long MEMORY_LIMITATION = 67108864;
    private static final float filterKernel = 0.7f;
    /**
     * Number of frame-tile rings that drawTiledFrame draws outside the map: the outer ring sits at
     * tile -2 and at width + 1, the inner ring at -1 and at width.
     */
    private static final int TILED_MARGIN_SIZE = 2;
    /**
     * Game clock in milliseconds. run() adds dt to it only while not paused, and setPaused and the
     * paused branches reset it to lastNOW so that idle time is not counted.
     */
    public static long NOW;
    /**
     * Length of the last frame step in milliseconds, clamped by run() to 0..100. Cursor movement,
     * animators, joystick scrolling and camera follow all scale by it.
     */
    public static float dt;
    /**
     * Wall-clock timestamp of the last step. run() subtracts the current time from it to derive
     * dt, and every pause path refreshes it so the first step after a pause stays short.
     */
    private static long mTimeElapsed;
    /**
     * True while the sign is hidden or rotating out. drawUpgradSign picks the hide or show
     * animation from it, and onUpgradeSign ignores taps while it is set.
     */
    public static boolean mUpgradeSignHidden = true;
    /**
     * While true, run() skips wm.updateWave. A fresh level and startNextLevel set it; resuming a
     * save game clears it.
     */
    public static boolean mWaitStartLevel = false;
    public static int scale = 6;
    /**
     * Tile edge in pixels, 6 * 16 / 2 = 48 with the defaults. Fine coordinates convert as fine *
     * realTilesize / 7680, so 15360 fine units give 96 pixels, two tiles.
     */
    public static int realTilesize = (GunsAndGloryThread.scale * 16) / GunsAndGloryThread.standard_scale;
    /**
     * Pointer in X-Direction into background map.
     */
    public static int cameraX = 0;
    /**
     * Pointer in Y-Direction into background map.
     */
    public static int cameraY = 0;
    /**
     * Pixel bounds for the camera offset, computed by initCamera. The run loop and joystick
     * scrolling clamp cameraX * realTilesize / 7680 into camMinX..camMaxX, and likewise for Y.
     */
    public static int camMaxX;
    public static int camMaxY;
    public static int camMinX;
    public static int camMinY;
    public static SfxManager sfxm;
    /**
     * Level-wide objects rebuilt by onLoadGame and restartLevel. Each one is passed into the
     * constructors of those created after it, so they must be replaced together.
     */
    public static GameObjectManager gom;
    public static CollisionManager cmEnemys;
    public static CollisionManager cmUnits;
    public static SpawnPoolManager spm;
    public static UnitDirector ud;
    public static WaveManager wm;
    /**
     * Zero-based index into wm.waveList. run() uses it to pick the wave whose spawn arrows are
     * drawn and passes it to spm.performActionsForWave.
     */
    public static int wave;
    public static int maxWave;
    public static PriorityMap pm;
    public static EnemyDirector ed;
    public static Randomizer random;
    /**
     * Holds the result of wm.nextWave after a cleared wave; false sends run() into the level-end
     * branch.
     */
    public static boolean continueGame = true;
    /**
     * Adaptive difficulty handed to the EnemyDirector. It starts at 1000 on a fresh level, and
     * after each cleared wave it becomes the mean of itself and ed.getAverageDifficulty().
     */
    public static int difficulty;
    /**
     * Spendable money. Hiring compares it against a unit's costs, and checkOnOutputForHighscore
     * adds it to cashMade for the score.
     */
    public static int cash;
    public static int maxLives;
    public static int maxUpgrades;
    public static int triggerMessageMinEnemy;
    public static BackgroundMap bgm;
    public static BasicMap bm;
    /**
     * Drawn with the crosshair by drawCrossHair while its isAlive flag is set; onEnterGame and
     * onLoadGame clear it.
     */
    public static GameObjectEnemy selectedPrioEnemy;
    public static SheriffStarWidget mSheriffStar;
    public static int lives;
    private static BitmapManager bmpCache;
    /**
     * Sum of cash made in this stage
     */
    public static int cashMade;
    /**
     * selectedUnit receives key, joystick and touch steering. lastSelectedUnit is recorded when
     * the already selected unit is touched again and is also stopped by mStopUnits.
     * selectedUnitForDialog is the unit a hire or upgrade dialog refers to.
     */
    public static GameObjectUnit selectedUnit;
    public static GameObjectUnit selectedUnitForDialog;
    public static GameObjectUnit lastSelectedUnit;
    /**
     * Using background buffer to improve performance? Might be restricted by available memory..
     */
    public static boolean useBackgroundBuffer = true;
    /**
     * Spawn fields that the loop draws arrows for; each field's actionID indexes the current
     * wave's waveSpawnActive and waveSpawnPool arrays.
     */
    public static EnemyDirectorField[] mSpawnFields;
    static Paint mEnemiesPaint = new Paint();
    /**
     * Reset to false when a level is entered, when lives run out and when another wave follows.
     */
    public static boolean actionInProgress = false;
    public static boolean upgradeUnitPossible = false;
    /**
     * Distance in pixels from the bottom at which the unit info bar is drawn. run() animates it
     * between the closed value, mAdHeight - mUnitInfoOffsetForAdMob, and that plus the hud_bottom
     * height.
     */
    public static float showUnitOffsetY = 0f;
    /**
     * Progress of the info bar slide, 0 closed to 1 open. Exactly one of the two direction flags
     * below drives it at a time.
     */
    public static float mShowUnitOffsetAnimator = 0f;
    public static boolean mIncreaseShowUnitOffset;
    public static boolean mDecreaseShowUnitOffset;
    public static int mUnitInfoOffsetForAdMob;
    /**
     * Camera target in fine units. Each moving frame the camera covers 30 percent of the remaining
     * distance to it.
     */
    public static float cameraXgoal = 0;
    public static float cameraYgoal = 0;
    /**
     * Result of mLevelPack.getSuccessTextId at level end. A negative value selects the final stats
     * dialog, and any other value the level-won dialog.
     */
    public static int specialEndText = -1;
    public static int specialEndPortrait = R.drawable.portrait_gunslinger;
    public static GameObjectUnit askedForHireUnit;
    /**
     * Set on touch release or cancel. The next frame zeroes the direction of selectedUnit and
     * lastSelectedUnit, then clears the flag.
     */
    public static boolean mStopUnits;
    /**
     * Enables the spawn arrows; set on entering a level and after each cleared wave.
     */
    public static boolean mWaveArrowVisible;
    /**
     * Direction applied to selectedUnit every running frame. onSelectPosition and cancelTouch zero
     * it, and in touch mode an axis is zeroed once the unit is within 10 pixels of the finger.
     */
    public static float mDirSelectedObjectX;
    public static float mDirSelectedObjectY;
    public static Minimap mMinimap;
    /**
     * Scroll request in fine units, added to by touch drags, minimap drags, the joystick and the
     * follow camera. run() adds it to the camera goal and resets it to zero while
     * mInvalidateForMovement is set.
     */
    public static int gotoCameraX;
    public static int gotoCameraY;
    /**
     * When true, initCamera only sets the goal so that the camera eases to the new position. It is
     * cleared once the camera sits exactly on its goal.
     */
    public static boolean mSmoothScroll;
    public static GamblerDialog gamblerDialog;
    public static Gambler askedGambler;
    /**
     * Read in the constructor and when sizing health bars, piers and the upgrade icon. Below, at
     * and above 1 it selects different background-buffer memory thresholds.
     */
    public static float mScalingFactor;
    /**
     * Screen rectangle the selected unit should stay inside; while the move arrow shows and the
     * unit is outside it, run() scrolls toward the unit.
     */
    public static Rect mSafeArea;
    /**
     * Requests resetHUDLayout on the next landscape setSurfaceSize. The constructor sets it after
     * its own layout, so the first real surface size is laid out again.
     */
    private static boolean mResetLayout = true;
    /**
     * Scratch rectangles reused by drawUnitInfo so no rectangles are allocated per frame.
     * finalizeMembers nulls them and the constructor recreates them.
     */
    static Rect drawUnitInfoSrc = new Rect();
    static Rect drawUnitInfoDst = new Rect();
    /**
     * The constructor sets it to translucent white.
     */
    public static Paint mGlowingCirclePaint = new Paint();
    /**
     * Touch handler, resolved by reflection on first use.
     */
    private Method mhandleInput;
    /**
     * Source and destination scratch rectangles for the tiles drawn by drawStreetLayer.
     */
    Rect mBackgroundSrc;
    Rect mBackgroundDst;
    /**
     * Queued speech bubbles; the head of the queue is drawn.
     */
    public LinkedList<SpeechBubble> mBalloonQueue;
    /**
     * Tile counts that bound the drawn columns and rows. initCamera copies them from the map, and
     * run() lowers them to one less than the map when the canvas spans more tiles than the map.
     */
    byte mPlayfieldWidthInTiles;
    byte mPlayfieldHeigthInTiles;
    /**
     * Map size in pixels, tiles times realTilesize. initCamera centers and bounds the camera with
     * it, so it must be current before initCamera runs.
     */
    int mPlayfieldRealWidth;
    int mPlayfieldRealHeight;
    /**
     * The state of the game
     */
    private boolean mRun;
    /**
     * The canvas' surface holder
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Clock value at the end of the last running step; restored into NOW whenever time must not
     * advance.
     */
    long lastNOW;
    /**
     * While set, run() moves gotoCamera into the goal and eases the camera; it clears when the
     * camera reaches its goal exactly.
     */
    public boolean mInvalidateForMovement;
    public boolean mPaused;
    private LevelPack mLevelPack;
    /**
     * The current canvas' width
     */
    public int mCanvasWidth;
    /**
     * The current canvas' height
     */
    public int mCanvasHeight;
    /**
     * True until initialize has started the thread, so that start is called at most once.
     */
    private boolean reInit = true;
    /**
     * Index of the first draw-order element not drawn by drawEnemies.
     */
    private int currentElement;
    /**
     * Rect for the current frame.
     */
    Rect mFrameSrc = new Rect();
    RectF mFrameDst = new RectF();
    /**
     * Position and size of the HUD bar.
     */
    private Rect mHudBarRect = new Rect();
    /**
     * Hotspot for taps on the upgrade sign; showUpgradeSign sets it and hideUpgradeSign empties
     * it.
     */
    private Rect mUpgradeSignRect = new Rect();
    /**
     * Matrices that place the three bar pieces and the pause button. resetHUDLayout computes them
     * and drawHudBar uses them.
     */
    private Matrix mHudTopMatrixCenter = new Matrix();
    private Matrix mHudTopMatrixLeft = new Matrix();
    private Matrix mHudTopMatrixRight = new Matrix();
    /**
     * Hotspot of the pause button, at the bitmap's unscaled size.
     */
    private Rect mHudPauseRect = new Rect();
    private Matrix mHudPauseMatrix = new Matrix();
    /**
     * Grace frames for the movement joystick: handleJoystick sets 2 on each event and run() counts
     * down, stopping the unit and cursor at 0. -1 means idle.
     */
    private int pad1Timer = -1;
    private int pad2Timer = -1;
    private int mUpgradeSignWidth;
    private int mUpgradeSignHeight;
    private Animation mUpgradeSignShowAnimation;
    private Animation mUpgradeSignHideAnimation;
    private Matrix mUpgradeSignMatrix = new Matrix();
    private Transformation mUpgradeTransformation = new Transformation();
    /**
     * Bouncing animators. run() adds direction * ((dt / 50) % 10) each frame, and the draw code
     * flips the direction at 10 and at 0, which keeps values near 0..10.
     */
    private float mWaveArrowAnimator;
    private int mWaveArrowAnimationdirection = 1;
    private int mCursorAnimationdirection = 1;
    private int mGlowAnimationdirection = 1;
    private float mCursorAnimator = 10;
    private float mGlowAnimator = 1;
    Rect selectorSrc = new Rect();
    RectF selectorDst = new RectF();
    Rect crosshairSrc = new Rect();
    RectF crosshairDst = new RectF();
    int selectorAddH;
    /**
     * Set by onEnterGame. The next frame opens the difficulty dialog at wave 0 or the wave dialog
     * otherwise, then clears the flag.
     */
    public boolean requestStartWaveDialog;
    /**
     * Flags set outside the loop and acted on by run() on the game thread. mRequestClose ends the
     * thread once it is in the waiting branch; the other two start the next level or restart this
     * one at the end of a frame.
     */
    public boolean mRequestClose;
    public boolean mStartNextLevel;
    public boolean mRestartLevel;
    /**
     * Result of ud.getSelectedUnit for the last down position, or null. cancelTouch and the
     * release handling read its activityStatus.
     */
    public GameObjectUnit selUnit;
    /**
     * Last x-position of touch event
     */
    public int eventX;
    /**
     * Last y-position of touch event
     */
    public int eventY;
    /**
     * The input event we report to the game.
     */
    public InputEvent padEvent = new InputEvent(2);
    /**
     * Used as flag for synchronous handleMessage (coming not from touch event)
     */
    private Message mSync;
    /**
     * Set when processInputEvents starts a batch. While it is false, queueMotionEvent may
     * overwrite the last queued move instead of adding a new message.
     */
    private boolean syncTouch;
    /**
     * Last touch message queued; a following move replaces its event while it is still waiting in
     * the buffer.
     */
    private Message mLastTouch;
    private GameCursor mCursor;
    /**
     * True from a down that starts a drag until release or cancel; moves then scroll the camera
     * instead of steering a unit.
     */
    private boolean mScrolling;
    /**
     * Set when a gesture starts inside the minimap; moves inside the minimap then scroll the view
     * eight times faster and in the opposite direction.
     */
    private boolean mScrollFromMinimap;
    /**
     * Has the touch event moved since the down event?
     */
    private boolean mMoved;
    /**
     * Guards the game-over and level-end dialogs so each is requested once per level entry.
     */
    private boolean mDialogShown;
    /**
     * Arrow pointing to current touch event
     */
    private MoveArrow mMoveArrow;
    /**
     * The touch event position we last saved
     */
    private Point mLastPosition = new Point();
    /**
     * How much movement in pixels before accepting event as move
     */
    private int mMoveTolerance = 20;
    /**
     * Store the value of the x-position of the event at the time of a down event
     */
    private int eventXOnDown;
    /**
     * Store the value of the y-position of the event at the time of a down event
     */
    private int eventYOnDown;
    /**
     * Prefix of the page view tracked when the difficulty dialog opens; initialize sets it.
     */
    private String mTrackingName;
    /**
     * Was the last touch on a HUD element?.
     */
    private boolean mStartedOnHudArea;
    /**
     * Was the last touch on the pause button?.
     */
    private boolean mStartedOnPauseButton;
    /**
     * Was the last touch on the upgrade sign?.
     */
    private boolean mStartedOnUpgradeSign;
    /**
     * Input messages waiting to be processed by the game thread.
     */
    private LinkedList<Message> mMessageBuffer = new LinkedList<Message>();

    /**
     * Builds a thread for one level. It sizes bitmaps to the heap, lays out the HUD, loads the
     * level, centers the camera and leaves the thread flagged running but paused. The thread only
     * starts when initialize is called.
     */
    public GunsAndGloryThread(SurfaceHolder holder, Context context, Playfield playfield) {

        // Registers this instance before the level is loaded, so code that reaches it through
        // Playfield.mThread sees the new thread.
        Playfield.mThread = this;

        mLevelPack = LevelPack.create();
        mStartNextLevel = false;

        bmpCache = BitmapManager.sharedInstance();
        // Heap ceiling of the VM. For example, 48 MiB is below MEMORY_LIMITATION and so requests
        // reduced bitmaps.
        long maxMemory = Runtime.getRuntime().maxMemory();
        if (maxMemory < MEMORY_LIMITATION) {
            bmpCache.setReducedBitmapSize(true);
        }

        // The whole-level background buffer is kept only when the heap exceeds a threshold that
        // grows with mScalingFactor: 16 MiB below 1, 24 MiB at 1 and 30 MiB above. At exactly 24
        // MiB with factor 1, the strict comparison leaves the buffer off.
        if (mScalingFactor < 1) {
            useBackgroundBuffer = maxMemory > 16 * 1024 * 1024; // 16 MB
        } else if (mScalingFactor > 1) {
            useBackgroundBuffer = maxMemory > 30 * 1024 * 1024; // 30 MB
        } else {
            useBackgroundBuffer = maxMemory > 24 * 1024 * 1024; // 24 MB
        }

        // Bitmaps are loaded here because resetHUDLayout reads their sizes just below.
        bmpCache.loadIngameImagesBySize();

        mSafeArea = new Rect();
        // finalizeMembers() of the last game dropped these
        drawUnitInfoSrc = new Rect();
        drawUnitInfoDst = new Rect();
        mEnemiesPaint = new Paint();

        // Alpha 40 of 255 gives a faint white.
        mGlowingCirclePaint.setColor(Color.argb(40, 255, 255, 255));

        // Sets mCanvasWidth and mCanvasHeight from the screen size, which initCamera and the safe
        // area need before any surface size arrives.
        resetHUDLayout(GunsAndGloryApp.getApplication().getScreenWidth(GameScreenActivity.instance),
                GunsAndGloryApp.getApplication().getScreenHeight(GameScreenActivity.instance));
        // resetHUDLayout has just cleared this flag; setting it again forces one more layout in
        // setSurfaceSize.
        mResetLayout = true;

        mMoveArrow = new MoveArrow();
        mBackgroundSrc = new Rect();
        mBackgroundDst = new Rect();
        // Reset the game clock
        GunsAndGloryThread.NOW = 0;

        // Keep the given surface holder
        mSurfaceHolder = holder;

        mBalloonQueue = new LinkedList<SpeechBubble>();
        // Starting timestamp for the first frame's step.
        mTimeElapsed = System.currentTimeMillis();

        // Initialize the random generator
        GunsAndGloryThread.random = new Randomizer();

        GunsAndGloryThread.actionInProgress = false;

        // Get the sound objects
        GunsAndGloryThread.sfxm = new SfxManager();

        // Load the level data
        onLoadGame();

        // Needs bgm, so it comes after onLoadGame and before initCamera, which centers using these
        // sizes.
        mPlayfieldRealWidth = GunsAndGloryThread.bgm.width * GunsAndGloryThread.realTilesize;
        mPlayfieldRealHeight = GunsAndGloryThread.bgm.height * GunsAndGloryThread.realTilesize;

        // Created before onEnterGame, which initializes it with the map.
        mMinimap = new Minimap();

        // The camera jumps straight to the centered position instead of easing there.
        GunsAndGloryThread.mSmoothScroll = false;
        initCamera();
        onEnterGame();

        // Enable animation
        setRunning(true);
        // Running but paused: once started, the loop draws frames without advancing the clock
        // until setPaused(false).
        setPaused(true);

        // Margins of two tiles on the left, right and bottom and four at the top. With 48-pixel
        // tiles on 800 x 480 the area is (96, 192, 704, 384).
        mSafeArea.set(GunsAndGloryThread.realTilesize * 2,
                GunsAndGloryThread.realTilesize * 4,
                mCanvasWidth - GunsAndGloryThread.realTilesize * 2,
                mCanvasHeight - GunsAndGloryThread.realTilesize * 2);

        // Created last; the loop that uses it only begins when initialize starts the thread.
        mCursor = new GameCursor(playfield);

        // Two collections around a finalization pass, run before play starts.
        System.gc();
        System.runFinalization();
        System.gc();
    }

    /**
     * Converts the total cash of the level, cashMade plus current cash, into a score through the
     * level pack's difficulty modifier. It reports whether that score beats the stored highscore
     * for the current level; an equal score returns false.
     */
    public static boolean checkOnOutputForHighscore() {
        GunsAndGloryApp application = GunsAndGloryApp.getApplication();

        int diffPlus = Playfield.mThread.mLevelPack.getDifficultyModValue(0, cashMade + cash);

        return (diffPlus > application.getHighscore(LevelPack.getLevel(false)));
    }

    /**
     * Draw the animated crosshair around the prioritized enemy.
     *
     * @param canvas
     */
    private void drawCrossHair(Canvas canvas) {
        // Draws four pieces from the hud_crosshair strip, one quarter of its width each, above,
        // below, left and right of selectedPrioEnemy. Nothing is drawn when there is no such enemy
        // or its isAlive flag is false.
        BitmapManager manager = BitmapManager.sharedInstance();

        if (GunsAndGloryThread.selectedPrioEnemy != null &&
                GunsAndGloryThread.selectedPrioEnemy.isAlive) {
            // The bounce is corrected only while running, so a paused frame keeps the crosshair
            // still. The animator reverses at 10 and at 0, and the pieces sit 2 * (anim + 1)
            // pixels out, roughly 2 to 22.
            if (!mPaused) {
                // correct the animation?
                if (mCursorAnimator >= 10 && mCursorAnimationdirection > 0) {
                    mCursorAnimationdirection = -mCursorAnimationdirection;
                    mCursorAnimator = 9;
                } else if (mCursorAnimator <= 0 && mCursorAnimationdirection < 0) {
                    mCursorAnimator = 1;
                    mCursorAnimationdirection = -mCursorAnimationdirection;
                }
            }
            /** top */
            int xspan = manager.getBitmap(R.drawable.hud_crosshair).getWidth() / 4;
            // Each piece is a quarter of the strip wide and the full strip high.
            int yspan = manager.getBitmap(R.drawable.hud_crosshair).getHeight();
            // Enemy screen position is (fine + drawing offset + camera) * realTilesize / 7680. The
            // pieces are centered on it horizontally and lifted by a quarter of the enemy's
            // current frame height. The top piece sits one piece height above that and moves
            // further up as the animator grows.
            this.crosshairDst.set(
                    (GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 - xspan / 2,
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 - yspan - 2 * (mCursorAnimator + 1) - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4),
                    (GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 + xspan - xspan / 2,
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 + yspan - yspan - 2 * (mCursorAnimator + 1) - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4));
            // Each piece is culled separately. The RectF overload tests the canvas only, so pieces
            // over the map frame still draw.
            if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
                // Column 0 of the strip is the top piece; the bottom, left and right pieces use
                // columns 1, 2 and 3.
                this.crosshairSrc.set(xspan * 0, 0, xspan * 1, yspan);
                canvas.drawBitmap(manager.getBitmap(R.drawable.hud_crosshair), this.crosshairSrc, this.crosshairDst, null);
            }
            /** bottom */
            this.crosshairDst.set(
                    (GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 - xspan / 2,
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 - yspan + 2 * (mCursorAnimator + 1) - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4),
                    (GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 + xspan - xspan / 2,
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 + yspan - yspan + 2 * (mCursorAnimator + 1) - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4));
            // The bottom piece uses the same base height as the top one but shifts down by the
            // animation offset instead of up.
            if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
                this.crosshairSrc.set(xspan * 1, 0, xspan * 2, yspan);
                canvas.drawBitmap(manager.getBitmap(R.drawable.hud_crosshair), this.crosshairSrc, this.crosshairDst, null);
            }
            /** left */
            this.crosshairDst.set(
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 - xspan / 2 - 2 * (mCursorAnimator + 1)),
                    (GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 - yspan - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4,
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 + xspan - xspan / 2 - 2 * (mCursorAnimator + 1)),
                    (GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 + yspan - yspan - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4);
            // The left and right pieces share the unanimated height and shift sideways by the same
            // animation offset.
            if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
                this.crosshairSrc.set(xspan * 2, 0, xspan * 3, yspan);
                canvas.drawBitmap(manager.getBitmap(R.drawable.hud_crosshair), this.crosshairSrc, this.crosshairDst, null);
            }
            /** right */
            this.crosshairDst.set(
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 - xspan / 2 + 2 * (mCursorAnimator + 1)),
                    (GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 - yspan - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4,
                    (int) ((GunsAndGloryThread.selectedPrioEnemy.fineX + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680 + xspan - xspan / 2 + 2 * (mCursorAnimator + 1)),
                    (GunsAndGloryThread.selectedPrioEnemy.fineY + GunsAndGloryThread.selectedPrioEnemy.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680 + yspan - yspan - GunsAndGloryThread.selectedPrioEnemy.mCurrentFrameHeight / 4);
            if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
                this.crosshairSrc.set(xspan * 3, 0, xspan * 4, yspan);
                canvas.drawBitmap(manager.getBitmap(R.drawable.hud_crosshair), this.crosshairSrc, this.crosshairDst, null);
            }
        }
    }

    /**
     * Draw the hud.
     *
     * @param canvas
     */
    private void drawHudBar(Canvas canvas) {
        // load bitmaps
        BitmapManager manager = BitmapManager.sharedInstance();
        // The pause bitmap shows its pressed state while a gesture that started on the pause
        // button is held.
        Bitmap bar_blue = manager.getBitmap(R.drawable.gng_hud_0_top);
        Bitmap bar_blue_left = manager.getBitmap(R.drawable.gng_hud_0_top_left);
        Bitmap bar_blue_right = manager.getBitmap(R.drawable.gng_hud_0_top_right);
        Bitmap pause_blue;
        if (mStartedOnPauseButton) {
            pause_blue = manager.getBitmap(R.drawable.gng_hud_1_top_pause_pressed);
        } else {
            pause_blue = manager.getBitmap(R.drawable.gng_hud_1_top_pause);
        }
        // If any bitmap is unavailable, the whole bar is skipped for this frame rather than drawn
        // in part.
        if (bar_blue == null || bar_blue_left == null || bar_blue_right == null || pause_blue == null) {
            return;
        }

        // The center piece is drawn first, then the caps, then the pause button on top; all
        // positions come from resetHUDLayout.
        canvas.drawBitmap(bar_blue, mHudTopMatrixCenter, null);
        canvas.drawBitmap(bar_blue_left, mHudTopMatrixLeft, null);
        canvas.drawBitmap(bar_blue_right, mHudTopMatrixRight, null);
        canvas.drawBitmap(pause_blue, mHudPauseMatrix, null);
    }


    /**
     * Draws the bottom info bar: a three-slice background sized to the icons listed in
     * ud.unitPreferencesShowIcon, with the icons centered on the canvas. xPos is used as the
     * distance of the bar's top edge from the canvas bottom.
     */
    public static void drawUnitInfo(Canvas canvas, int xPos, UnitDirector ud) {
        // Nothing is drawn when ud.unitPreferencesShowAmmount is 0.
        if (ud.unitPreferencesShowAmmount == 0) {
            return;
        }
        BitmapManager manager = BitmapManager.sharedInstance();
        Bitmap bg = manager.getBitmap(R.drawable.hud_bottom);
        // hud_bottom holds three equal slices: a left cap, a repeatable middle and a right cap.
        int bgSpan = bg.getWidth() / 3;
        int bgSize = bg.getHeight();

        Bitmap enemyIcons = manager.getBitmap(R.drawable.icons_enemies);
        // icons_enemies is a strip of seven icons; values other than 0 and 1 map to strip index
        // value - 16.
        int enemyIcon = enemyIcons.getWidth() / 7;
        int enemyHei = enemyIcons.getHeight();
        // icons_thumbs holds two icons, used for the values 0 and 1.
        Bitmap thumbs = manager.getBitmap(R.drawable.icons_thumbs);
        int thumbSpan = thumbs.getWidth() / 2;
        int thumbSize = thumbs.getHeight();

        // The total icon width decides how many middle slices are needed.
        int totalWidth = 0;
        // skill
        for (int i = 0; i < ud.unitPreferencesShowAmmount; i++) {
            int skill = ud.unitPreferencesShowIcon[i];
            switch (skill) {
                case 0:
                case 1:
                    totalWidth += thumbSpan;
                    break;
                default:
                    totalWidth += enemyIcon;
                    break;
            }
        }
        // Number of middle slices, rounded to nearest. For example, 100 pixels of icons with
        // 32-pixel slices give round(3.125) = 3.
        int bgWidth = Math.round((float) totalWidth / bgSpan);
        // Left edge of the left cap. The middle run is centered, and one slice width is subtracted
        // to make room for the cap.
        int xOffset = (canvas.getWidth() - (bgWidth * bgSpan)) / 2 - bgSpan;

        // Top of the background, xPos pixels above the bottom.
        int ypos = canvas.getHeight() - xPos;
        drawUnitInfoSrc.set((0), 0, (bgSpan), bgSize);
        drawUnitInfoDst.set(xOffset, ypos, bgSize + xOffset, bgSize + ypos);
        canvas.drawBitmap(bg, drawUnitInfoSrc, drawUnitInfoDst, null);
        xOffset += bgSpan;
        drawUnitInfoSrc.set((bgSpan), 0, (bgSpan * 2), bgSize);
        // Repeats the middle slice bgWidth times, moving one slice width each time, before the
        // right cap follows.
        for (int i = 0; i < bgWidth; i++) {
            drawUnitInfoDst.set(xOffset, ypos, bgSize + xOffset, bgSize + ypos);
            canvas.drawBitmap(bg, drawUnitInfoSrc, drawUnitInfoDst, null);
            xOffset += bgSpan;
        }
        drawUnitInfoSrc.set((bgSpan * 2), 0, (bgSpan * 3), bgSize);
        drawUnitInfoDst.set(xOffset, ypos, bgSize + xOffset, bgSize + ypos);
        canvas.drawBitmap(bg, drawUnitInfoSrc, drawUnitInfoDst, null);
        // Icons are centered on their exact total width, independent of the rounded background.
        xOffset = (canvas.getWidth() - totalWidth) / 2;

        // Icons are bottom-aligned in the background using the enemy icon height.
        ypos = canvas.getHeight() - xPos + (bgSize - enemyHei);
        for (int i = 0; i < ud.unitPreferencesShowAmmount; i++) {
            int skill = ud.unitPreferencesShowIcon[i];
            switch (skill) {
                case 0:
                case 1:
                    // Thumb icons are centered vertically within the enemy icon height.
                    int offsety = (enemyHei - thumbSize) / 2;
                    drawUnitInfoSrc.set(thumbSpan * skill, 0, thumbSpan * (skill + 1), thumbSize);
                    drawUnitInfoDst.set(xOffset, ypos + offsety, xOffset + thumbSpan, ypos + offsety + thumbSize);
                    canvas.drawBitmap(thumbs, drawUnitInfoSrc, drawUnitInfoDst, null);
                    xOffset += thumbSpan;
                    break;
                default:
                    // Shifts the value into the enemy strip; for example, 18 selects index 2.
                    skill = skill - 16;
                    drawUnitInfoSrc.set(enemyIcon * skill, 0, enemyIcon * (skill + 1), enemyHei);
                    drawUnitInfoDst.set(xOffset, ypos, xOffset + enemyIcon, ypos + enemyHei);
                    canvas.drawBitmap(enemyIcons, (drawUnitInfoSrc), (drawUnitInfoDst), null);
                    xOffset += enemyIcon;
                    break;
            }
        }
    }

    /**
     * Draw the upgrade sign.
     *
     * @param canvas
     */
    private void drawUpgradSign(Canvas canvas) {
        // load bitmaps
        BitmapManager manager = BitmapManager.sharedInstance();
        Bitmap sign_green = manager.getBitmap(R.drawable.hud_wooden_sign_left);
        Bitmap upgrade = manager.getBitmap(R.drawable.upgrade_icon);
        // The sign is skipped while its bitmaps are unavailable. The animation matching the
        // current state must already exist, created by showUpgradeSign or hideUpgradeSign.
        if (sign_green == null || upgrade == null) {
            return;
        }

        // Samples the current animation at the shared animation clock, so show and hide progress
        // in real time regardless of the game clock or pausing.
        long now = AnimationUtils.currentAnimationTimeMillis();
        if (mUpgradeSignHidden) {
            mUpgradeSignHideAnimation.getTransformation(now, mUpgradeTransformation);
        } else {
            mUpgradeSignShowAnimation.getTransformation(now, mUpgradeTransformation);
        }
        // The animation's matrix is shifted down so the sign's top-left sits mUpgradeSignHeight
        // above the bottom edge, at the left edge.
        mUpgradeSignMatrix = mUpgradeTransformation.getMatrix();
        mUpgradeSignMatrix.postTranslate(0, mCanvasHeight - mUpgradeSignHeight);

        canvas.save();
        // setMatrix replaces the canvas matrix for both bitmaps, and save/restore keep it from
        // affecting the drawing that follows.
        canvas.setMatrix(mUpgradeSignMatrix);
        canvas.drawBitmap(sign_green, 0, 0, null);
        // The icon is centered on the sign and nudged down by 3 pixels times mScalingFactor.
        canvas.drawBitmap(upgrade,
                (mUpgradeSignWidth - manager.getBitmap(R.drawable.upgrade_icon).getWidth()) / 2,
                (mUpgradeSignHeight - manager.getBitmap(R.drawable.upgrade_icon).getHeight()) / 2 + 3 * mScalingFactor,
                null);
        canvas.restore();
    }

    /**
     * Drops static references held across levels so that their objects can be collected. Drawing
     * reads the paint, minimap, star and safe area, so this belongs after the thread stops
     * drawing. The constructor recreates the scratch rectangles, paint and safe area for the next
     * thread.
     */
    public static void finalizeMembers() {
        drawUnitInfoSrc = null;
        drawUnitInfoDst = null;

        mEnemiesPaint = null;
        mMinimap = null;
        mSheriffStar = null;
        mSafeArea = null;

        sfxm = null;
    }

    /**
     * Handle other non-specific custom events; currently ignored.
     */
    private void handleCustomEvent(int arg1, int arg2, Object obj) {
    }

    /**
     * Handle a key press event.
     *
     * @param keyCode
     * @param msg
     */
    private void handleKeyDown(int keyCode, KeyEvent msg) {
        int x = 0, y = 0;
        // Each D-pad press either nudges the selected unit by 25 along one axis, with the flags
        // marking the pressed axis, or accelerates the free cursor by one step. The center key
        // acts as a touch down.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (selectedUnit != null) {
                    selectedUnit.move(0, -25 * 1, false, true);
                    // verify in area
                    selectedUnit.verifySafeArea(GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                } else {
                    mCursor.accelerate(0, -1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selectedUnit != null) {
                    selectedUnit.move(0, 25 * 1, false, true);
                    // verify in area
                    selectedUnit.verifySafeArea(GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                } else {
                    mCursor.accelerate(0, 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (selectedUnit != null) {
                    selectedUnit.move(-25 * 1, 0, true, false);
                    // verify in area
                    selectedUnit.verifySafeArea(GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                } else {
                    mCursor.accelerate(-1, 0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (selectedUnit != null) {
                    selectedUnit.move(25 * 1, 0, true, false);
                    // verify in area
                    selectedUnit.verifySafeArea(GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                } else {
                    mCursor.accelerate(1, 0);
                }
                break;
            // The selection point is the selected unit's own screen position, or the cursor's
            // screen position without one; it is passed to onSelectPosition as a down event.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (selectedUnit != null) {
                    x = selectedUnit.getPositionX();
                    y = selectedUnit.getPositionY();
                } else {
                    Point screenPosition = mCursor.getScreenPosition();
                    x = screenPosition.x;
                    y = screenPosition.y;
                }
                onSelectPosition(x, y, false);
                break;
        }
    }

    /**
     * Handle a key release event.
     *
     * @param keyCode
     * @param msg
     */
    private void handleKeyUp(int keyCode, KeyEvent msg) {
        // Releasing a D-pad key zeroes the selected unit's movement on that axis, or stops the
        // cursor in the released direction.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selectedUnit != null) {
                    selectedUnit.move(0, 0, false, true);
                    // The move arrow is reset only when the unit no longer moves on the other axis
                    // either, so a diagonal keeps its arrow while one key is still held.
                    if (mDirSelectedObjectX == 0.0f) {
                        mMoveArrow.resetArrow();
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        mCursor.stop(0, -1, false);
                    } else {
                        mCursor.stop(0, 1, false);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (selectedUnit != null) {
                    selectedUnit.move(0, 0, true, false);
                    if (mDirSelectedObjectY == 0.0f) {
                        mMoveArrow.resetArrow();
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        mCursor.stop(-1, 0, false);
                    } else {
                        mCursor.stop(1, 0, false);
                    }
                }
                break;
            // A center release completes the gesture: the cursor moves onto the unit, the unit
            // stops, and the cursor's screen point goes to onSelectPosition as an up event.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // stop the unit and move the cursor onto it
                if (selectedUnit != null) {
                    mCursor.setPosition(selectedUnit.fineX, selectedUnit.fineY);
                    selectedUnit.move(0, 0, true, true);
                    mMoveArrow.resetArrow();
                }
                Point screenPosition = mCursor.getScreenPosition();
                onSelectPosition(screenPosition.x, screenPosition.y, true);
                break;
        }
    }

    /**
     * Handle a touch event through the reflectively loaded touch handler.
     *
     * @param msg
     */
    private void handleTouchEvent(MotionEvent msg) {
        // Touch events are ignored while paused.
        if (!mPaused) {
            try {
                // The handler class is looked up once and the Method cached. Invoking with a null
                // receiver requires handleTouch to be static.
                if (mhandleInput == null) {
                    Class<?> dc = Class.forName("com.drateno.gunsandglory.input.HandleTouchAPI4");
                    mhandleInput = dc.getMethod("handleTouch", GunsAndGloryThread.class, MotionEvent.class);
                }
                if (mhandleInput != null) {
                    mhandleInput.invoke(null, this, msg);
                }
            } catch (Exception e) {
                // A failed lookup or call is logged and that event is dropped. While mhandleInput
                // is still null, the lookup is tried again on the next event.
                Log.e("GnG", "Unable to handle InputEvent", e);
            }
        }
    }

    /**
     * Float variant of the playfield test. The left and top corners are compared after subtracting
     * the camera's pixel offset, while the right and bottom corners are converted through
     * realTilesize / 7680 together with the camera.
     */
    private boolean isObjectOnPlayfield(float objectLeftCorner, float objectTopCorner, float objectRightCorner, float objectBottomCorner) {
        return ((objectLeftCorner - GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680 < mPlayfieldRealWidth &&
                (objectRightCorner - GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680.0f > 0
        ) &&
                ((objectTopCorner - GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680 < mPlayfieldRealHeight &&
                        (objectBottomCorner - GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680.0f > 0
                )
                ));
    }

    /**
     * Is the object currently on the playfield?
     *
     * @param objectLeftCorner
     * @param objectTopCorner
     * @param objectRightCorner
     * @param objectBottomCorner
     * @return
     */
    private boolean isObjectOnPlayfield(int objectLeftCorner, int objectTopCorner, int objectRightCorner, int objectBottomCorner) {
        // Compares the box, shifted by the camera's pixel offset, against 0 and the playfield's
        // pixel size on both axes. The isObjectOnScreen overloads call it when their playfield
        // check is on.
        return ((objectLeftCorner - GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680 < mPlayfieldRealWidth &&
                objectRightCorner - GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680 > 0
        ) &&
                ((objectTopCorner - GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680 < mPlayfieldRealHeight &&
                        objectBottomCorner - GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680 > 0
                )
                ));
    }

    /**
     * The start point is the selected unit's fine position, or the cursor's world position when
     * nothing is selected. The result of ud.getNextUnit is selected and focused only when it is
     * non-null and differs from the current selection.
     */
    private void onSelectNextUnit() {
        int x = 0, y = 0;
        if (selectedUnit != null) {
            x = selectedUnit.fineX;
            y = selectedUnit.fineY;
        } else {
            Point screenPosition = mCursor.getWorldPosition();
            x = screenPosition.x;
            y = screenPosition.y;
        }
        GameObjectUnit next = ud.getNextUnit(selectedUnit, x, y);
        if (next != null && next != selectedUnit) {
            next.select();
            next.focus();
        }
    }

    /**
     * Mirror of onSelectNextUnit that calls ud.getPrevUnit.
     */
    private void onSelectPrevUnit() {
        int x = 0, y = 0;
        if (selectedUnit != null) {
            x = selectedUnit.fineX;
            y = selectedUnit.fineY;
        } else {
            Point screenPosition = mCursor.getWorldPosition();
            x = screenPosition.x;
            y = screenPosition.y;
        }
        GameObjectUnit prev = ud.getPrevUnit(selectedUnit, x, y);
        if (prev != null && prev != selectedUnit) {
            prev.select();
            prev.focus();
        }
    }

    /**
     * Runs once per frame on the game thread and handles the events queued before this call;
     * events added while it runs wait for the next frame.
     */
    private void processInputEvents() {
        // From here on, the next move from the UI thread becomes a new message rather than being
        // merged into one this batch may already be handling.
        syncTouch = true;

        if (!mMessageBuffer.isEmpty()) {
            // One sync message is created and reused; it marks the end of this frame's batch.
            if (mSync == null) {
                mSync = Message.obtain();
                mSync.what = MESSAGE_CODE_SYNC;
            }
            // Appended behind the pending events, so reaching it in the loop below means every
            // earlier event has been handled.
            queueMessage(mSync);

            try {
                do {
                    Message msg;
                    // Polling takes the buffer lock because the UI thread adds to the buffer at
                    // the same time.
                    synchronized (mMessageBuffer) {
                        msg = mMessageBuffer.poll();
                    }
                    if (msg != null) {
                        switch (msg.what) {
                            // Ends the batch; any message after the marker stays queued.
                            case MESSAGE_CODE_SYNC:
                                return;
                            case MESSAGE_CODE_KEYEVENT:
                                // Key and touch input is discarded while a dialog is displayed, so
                                // taps meant for the dialog do not also act on the field.
                                if (!GameScreenActivity.displayDialog) {
                                    KeyEvent keyEvent = (KeyEvent) msg.obj;
                                    switch (keyEvent.getAction()) {
                                        case KeyEvent.ACTION_DOWN:
                                            handleKeyDown(keyEvent.getKeyCode(), keyEvent);
                                            break;
                                        case KeyEvent.ACTION_UP:
                                            handleKeyUp(keyEvent.getKeyCode(), keyEvent);
                                            break;
                                    }
                                }
                                break;
                            case MESSAGE_CODE_TOUCHEVENT:
                                if (!GameScreenActivity.displayDialog) {
                                    handleTouchEvent((MotionEvent) msg.obj);
                                }
                                break;
                            // Custom messages are dispatched even while a dialog is displayed.
                            case MESSAGE_CODE_CUSTOM:
                                handleCustomEvent(msg.arg1, msg.arg2, msg.obj);
                                break;
                        }
                    }
                }
                while (!mMessageBuffer.isEmpty());
            } catch (Exception e) {
                // drop the pending events
                try {
                    // A failure while handling drops every pending event, including the sync
                    // marker, so the next frame starts with an empty buffer.
                    synchronized (mMessageBuffer) {
                        mMessageBuffer.clear();
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * Lays out the HUD for a canvas size. The top bar is centered with its caps beside it, the
     * pause button sits 5 pixels inside the center piece, and the minimap and sheriff star are
     * repositioned.
     */
    private void resetHUDLayout(int canvasWidth, int canvasHeight) {
        mCanvasWidth = canvasWidth;
        mCanvasHeight = canvasHeight;

        mHudPauseMatrix.reset();

        // The sign's size is used later by showUpgradeSign and drawUpgradSign to place it at the
        // bottom-left.
        mUpgradeSignWidth = bmpCache.getBitmap(R.drawable.hud_wooden_sign_left).getWidth();
        mUpgradeSignHeight = bmpCache.getBitmap(R.drawable.hud_wooden_sign_left).getHeight();

        // Left edge of the center piece; an 800-pixel canvas and a 400-pixel piece give x = 200.
        int x = (mCanvasWidth - bmpCache.getBitmap(R.drawable.gng_hud_0_top).getWidth()) / 2;
        int xLeft = x - bmpCache.getBitmap(R.drawable.gng_hud_0_top_left).getWidth();
        int xRight = x + bmpCache.getBitmap(R.drawable.gng_hud_0_top).getWidth();
        int xPause = x + 5;

        // store the hud bar's position and size
        mHudBarRect.top = 0;
        // The bar's hotspot runs from the left cap to the right edge of the right cap and is as
        // tall as the center piece.
        mHudBarRect.bottom = bmpCache.getBitmap(R.drawable.gng_hud_0_top).getHeight();
        mHudBarRect.left = xLeft;
        mHudBarRect.right = bmpCache.getBitmap(R.drawable.gng_hud_0_top_right).getWidth() + xRight;

        // store the matrix to display the hud top
        if (GunsAndGloryApp.screenDensity < 1 && mCanvasWidth <= 320) {
            // On screens with density below 1 and at most 320 pixels wide, the center piece and
            // pause button are drawn at 95 percent. The scale is applied before the translation,
            // so the position stays in screen pixels.
            mHudTopMatrixCenter.setScale(0.95f, 0.95f);
            mHudTopMatrixCenter.postTranslate(x, 0);
            mHudPauseMatrix.setScale(0.95f, 0.95f);
            mHudPauseMatrix.postTranslate(xPause, 0);
        } else {
            mHudTopMatrixCenter.setTranslate(x, 0);
            mHudPauseMatrix.setTranslate(xPause, 0);
        }
        mHudTopMatrixLeft.setTranslate(xLeft, 0);
        mHudTopMatrixRight.setTranslate(xRight, 0);

        // set up the position and hotspot area of the pause button
        mHudPauseRect.top = 0;
        // The pause hotspot uses the bitmap's unscaled size.
        mHudPauseRect.bottom = bmpCache.getBitmap(R.drawable.gng_hud_1_top_pause).getHeight();
        mHudPauseRect.left = xPause;
        mHudPauseRect.right = mHudPauseRect.left + bmpCache.getBitmap(R.drawable.gng_hud_1_top_pause).getWidth();

        // reset positions, they may changed depending on the actual screen size
        if (mMinimap != null) {
            // The minimap and star do not exist yet during the constructor's first layout, hence
            // the null checks.
            mMinimap.resetMinimapPosition(canvasWidth, canvasHeight);
        }
        if (mSheriffStar != null) {
            mSheriffStar.resetSheriffStarWidget(mCanvasWidth / 2 + GameScreenActivity.instance.getResources().getDimensionPixelOffset(R.dimen.gs_sheriff_image_left_margin), 0);
        }

        mResetLayout = false;
    }

    /**
     * Ends the current gesture as if the finger had been lifted. Scrolling stops, units stop
     * unless the touched unit is going to sleep, and the last position moves to the current event
     * point so later move deltas start from here.
     */
    public void cancelTouch() {
        //event stream stop - reset the flags and simulate an up event
        mScrolling = false;
        // True unless selUnit exists and is in UNIT_ACTIVITY_GO_TO_INACTIVITY or
        // UNIT_ACTIVITY_LAST_STEP_TO_SLEEP; such a unit keeps its direction.
        if (((selUnit != null) &&
                (selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY || selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP)) ?
                false : true) {
            GunsAndGloryThread.mStopUnits = true;
            GunsAndGloryThread.mDirSelectedObjectX = 0;
            GunsAndGloryThread.mDirSelectedObjectY = 0;
        } else {
            GunsAndGloryThread.mStopUnits = false;
        }
        mLastPosition.x = eventX;
        mLastPosition.y = eventY;
        if (mMoveArrow != null) mMoveArrow.resetArrow();
    }

    /**
     * Drops the surface holder; the loop locks its canvas through it, so no frame may be drawn
     * afterwards.
     */
    public void clear() {
        mSurfaceHolder = null;
    }

    /**
     * Only sets a flag; the thread returns when it next reaches the waiting branch of run().
     */
    public void close() {
        mRequestClose = true;
    }

    public void continueWave() {
    }

    /**
     * Draws one frame tile at map tile coordinates pixelX and pixelY, which may lie outside the
     * map. The destination is the tile's pixel position plus the camera's pixel offset; the source
     * is column index, row sub of a 4 x 4 sheet.
     */
    public void drawEdgeTile(Canvas canvas, int asset, int index, int sub, int pixelX, int pixelY) {
        // The centering term subtracts zero. For example, tile -2 with 48-pixel tiles and a camera
        // offset of -288 pixels starts at -96 - 288 = -384.
        this.mFrameDst.set((pixelX * GunsAndGloryThread.realTilesize) + GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680 - ((GunsAndGloryThread.realTilesize - GunsAndGloryThread.realTilesize) / 2),
                (pixelY * GunsAndGloryThread.realTilesize) + GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680 - ((GunsAndGloryThread.realTilesize - GunsAndGloryThread.realTilesize) / 2),
                (pixelX * GunsAndGloryThread.realTilesize) + GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680 - ((GunsAndGloryThread.realTilesize - GunsAndGloryThread.realTilesize) / 2) + GunsAndGloryThread.realTilesize,
                (pixelY * GunsAndGloryThread.realTilesize) + GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680 - ((GunsAndGloryThread.realTilesize - GunsAndGloryThread.realTilesize) / 2) + GunsAndGloryThread.realTilesize);
        // The RectF overload tests the canvas only, because frame tiles lie outside the playfield.
        if (isObjectOnScreen(this.mFrameDst)) {
            BitmapManager manager = BitmapManager.sharedInstance();
            // Each cell is a quarter of the sheet in each direction.
            this.mFrameSrc.set((manager.getBitmap(asset).getWidth() * index) / 4,
                    (manager.getBitmap(asset).getHeight() * sub) / 4,
                    (manager.getBitmap(asset).getWidth() * index) / 4 + manager.getBitmap(asset).getWidth() / 4,
                    (manager.getBitmap(asset).getHeight() * sub) / 4 + manager.getBitmap(asset).getHeight() / 4);
            canvas.drawBitmap(manager.getBitmap(asset), this.mFrameSrc, this.mFrameDst, null);
        }
    }

    /**
     * Draws the first part of the draw order, which contains shots, enemies with health bars,
     * units and effects. It stops at the first object whose gom value is 768000 or more and leaves
     * that index in currentElement for drawObjects.
     */
    public void drawEnemies(Canvas canvas) {
        // Default when no object reaches the limit; drawObjects then finds nothing left in the
        // draw order.
        this.currentElement = GunsAndGloryThread.gom.gameObjectsDraworder.size();
        for (int count = 0; count < GunsAndGloryThread.gom.gameObjectsDraworder.size(); count++) {
            GameObject o = GunsAndGloryThread.gom.gameObjectsDraworder.elementAt(count);
            // The loop stops at the first object at or above the limit, so later objects are left
            // to drawObjects even if their own value is lower.
            if (gom.getValueByObject(o) < 768000) {
                // Screen position of the object's anchor, (fine + drawing offset + camera) *
                // realTilesize / 7680, used to place the health bar.
                int leftX = ((o.fineX + o.drawingOffsetX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680);
                int leftY = ((o.fineY + o.drawingOffsetY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680);
                if (o instanceof GameObjectShot) {
                    ((GameObjectShot) o).draw(canvas, GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                }
                // The enemy sprite is drawn first so the health bar lands on top of it.
                if (o instanceof GameObjectEnemy) {
                    o.draw(canvas, GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                    GameObjectEnemy enemy = (GameObjectEnemy) o;

                    // draw the healthbar
                    if (o.unit > 2 && o.unit != 9 && (enemy.hitPoints < enemy.maxHitPoints * 95 / 100)
                            && enemy.hitPoints > 0 && enemy.isAlive) {
                        // Dark red background bar, 12 * scale / 2 pixels wide times mScalingFactor
                        // and centered on the anchor. With scale 6 and factor 1 it spans 36 by 12
                        // pixels and sits 1.5 tiles, 72 pixels, above the anchor.
                        mEnemiesPaint.setColor(Color.rgb(0x3f, 0, 0));
                        // draw an empty health bar for comparison
                        if (mScalingFactor < 1) {
                            // With a factor below 1, the background's bottom edge is one pixel
                            // higher.
                            canvas.drawRect(
                                    (float) leftX - (float) (scale * 6 / 2 * mScalingFactor),
                                    (float) leftY - (float) (scale * 2 / 2 * mScalingFactor) - ((realTilesize / 2) * 3),
                                    (float) leftX - (float) (scale * 6 / 2 * mScalingFactor) + (float) (scale * 12 / 2 * mScalingFactor),
                                    (float) leftY - (float) (scale * 2 / 2 * (float) mScalingFactor) - 1f + (float) (scale * 4 / 2 * (float) mScalingFactor) - ((realTilesize / 2) * 3),
                                    mEnemiesPaint);
                        } else {
                            canvas.drawRect(
                                    (float) leftX - (float) (scale * 6 / 2 * mScalingFactor),
                                    (float) leftY - (float) (scale * 2 / 2 * mScalingFactor) - ((realTilesize / 2) * 3),
                                    (float) leftX - (float) (scale * 6 / 2 * mScalingFactor) + (float) (scale * 12 / 2 * mScalingFactor),
                                    (float) leftY - (float) (scale * 2 / 2 * (float) mScalingFactor) + (float) (scale * 4 / 2 * (float) mScalingFactor) - ((realTilesize / 2) * 3),
                                    mEnemiesPaint);
                        }

                        // draw actual damage on the bar
                        int barLength = (int) (enemy.hitPoints * 10 * scale * mScalingFactor) / (enemy.maxHitPoints * 2);
                        // The fill colour fades from green to red as health drops: red = 255 *
                        // lost / max and green = 255 * hp / max, so half health gives rgb(127,
                        // 127, 0).
                        mEnemiesPaint.setColor(Color.rgb((int) (255f * ((float) enemy.maxHitPoints - enemy.hitPoints) / enemy.maxHitPoints), (int) (255f * (enemy.hitPoints) / (float) enemy.maxHitPoints), 0));
                        // The fill starts 5 * scale / 2 pixels left of the anchor, inside the
                        // background, and is half its height. Its length is hp * 10 * scale *
                        // factor / (2 * max): 30 pixels at full health and 15 at half, with scale
                        // 6 and factor 1.
                        canvas.drawRect(
                                (float) leftX - (float) (scale * 5 / 2 * mScalingFactor),
                                (float) leftY - (float) (scale * 1 / 2 * mScalingFactor) - ((realTilesize / 2) * 3),
                                (float) leftX - (float) (scale * 5 / 2 * mScalingFactor) + (float) barLength,
                                (float) leftY - (float) (scale * 1 / 2 * (float) mScalingFactor) + (float) (scale * 2 / 2 * (float) mScalingFactor) - ((realTilesize / 2) * 3),
                                mEnemiesPaint);
                    }
                }
                // Units and effects are drawn here only for the first part of the list;
                // drawObjects draws everything except enemies in the rest.
                if (o instanceof GameObjectUnit) {
                    o.draw(canvas, GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                }
                if (o instanceof GameObjectFX) {
                    o.draw(canvas, GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                }
            } else {
                // remember where drawObjects continues and stop here
                this.currentElement = count;
                // Jumps the counter past the end to leave the loop.
                count = GunsAndGloryThread.gom.gameObjectsDraworder.size();
            }

        }
    }

    /**
     * Draws the draw-order entries from currentElement on, skipping enemies, and then each unit's
     * smoke effect over everything. It depends on drawEnemies having set currentElement earlier in
     * the same frame.
     */
    public void drawObjects(Canvas canvas) {
        // draw the remaining objects, enemies are drawn by drawEnemies
        for (int count = this.currentElement; count < GunsAndGloryThread.gom.gameObjectsDraworder.size(); count++) {
            GameObject o = GunsAndGloryThread.gom.gameObjectsDraworder.elementAt(count);
            if (!(o instanceof GameObjectEnemy)) {
                o.draw(canvas, GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
            }
        }

        // draw the units' smoke effects on top
        for (int count = 0; count < GunsAndGloryThread.gom.gameObjectsUnit.size(); count++) {
            // Smoke is drawn in a second pass so that no object later in the list covers it.
            GameObject o = GunsAndGloryThread.gom.gameObjectsUnit.elementAt(count);
            if (o instanceof GameObjectUnit) {
                ((GameObjectUnit) o).drawSmokeEffect(canvas, GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
            }
        }
    }

    /**
     * Draw street segments for the street layer.
     *
     * @param canvas   to draw on
     * @param left     column to draw
     * @param top      row to draw
     * @param right    column to draw up until
     * @param bottom   row to draw up until
     */
    public void drawStreetLayer(Canvas canvas, int left, int top, int right, int bottom) {
        // Camera offset in pixels, added to every tile position below.
        int xPixCam = ((GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize) / 7680);
        int yPixCam = ((GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize) / 7680);

        int curX, curY;
        BitmapManager manager = BitmapManager.sharedInstance();
        for (int y = top; y < bottom; y++) {
            // Tracks whether a left pier has been drawn for the current bridge run. It is reset
            // for every row, so a run never continues across rows.
            boolean pierRenderd = false;
            for (int x = left; x < right; x++) {
                int asset_index = 0, asset_sub = 0;
                // The tile's street value picks the sheet and cell below; a value that matches
                // none of the cases draws nothing.
                short value = GunsAndGloryThread.bgm.getStreet(x, y);
                // Negative values skip drawing but still reach the right-pier check below, which
                // can end a bridge run.
                if (value >= 64 || value >= 0) {
                    int asset = -1;
                    // Values 16 to 31 go through streetImageRemap to a cell of the four-column
                    // tiles_path sheet; for example, a remap entry of 6 selects column 2, row 1.
                    if (value >= 16 && value < 32) {
                        asset = R.drawable.tiles_path;
                        asset_index = BackgroundMap.streetImageRemap[value - 16] % 4;
                        asset_sub = BackgroundMap.streetImageRemap[value - 16] / 4;
                    }
                    // Values 33 to 35 use columns 3 to 5 of the tiles_path_var sheet's first row,
                    // and 37 to 39 use columns 0 to 2.
                    if (value >= 33 && value < 36) {
                        asset = R.drawable.tiles_path_var;
                        asset_index = value - 33 + 3;
                    }
                    if (value >= 37 && value < 40) {
                        asset = R.drawable.tiles_path_var;
                        asset_index = value - 37;
                    }
                    // Railway tiles use the first cell of their sheet.
                    if (value == 68 || value == 72) {
                        asset = R.drawable.tiles_railway_hori;
                        asset_index = 0;
                    }
                    if (value == 80 || value == 84) {
                        asset = R.drawable.tiles_railway_verti;
                        asset_index = 0;
                    }

                    // path found, drawing it...
                    if (asset != -1) {
                        // Source cell and destination are both one realTilesize square.
                        this.mBackgroundSrc.set(
                                (realTilesize * asset_index),
                                (realTilesize * asset_sub),
                                (realTilesize * asset_index) + realTilesize,
                                (realTilesize * asset_sub) + realTilesize);
                        this.mBackgroundDst.set(
                                (realTilesize * x) + xPixCam,
                                (realTilesize * y) + yPixCam,
                                (realTilesize * x) + xPixCam + realTilesize,
                                (realTilesize * y) + yPixCam + realTilesize);
                    }

                    // Bridges use the whole bitmap, centered on the tile by half its overhang; a
                    // 144-pixel bitmap on 48-pixel tiles starts 48 pixels before the tile.
                    if (value == 64) {
                        asset = R.drawable.tiles_bridge_hori;
                        this.mBackgroundSrc.set(
                                0,
                                0,
                                manager.getBitmap(R.drawable.tiles_bridge_hori).getWidth(),
                                manager.getBitmap(R.drawable.tiles_bridge_hori).getHeight());
                        this.mBackgroundDst.set(
                                (realTilesize * x) + xPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_hori).getWidth() - realTilesize) / 2),
                                (realTilesize * y) + yPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_hori).getHeight() - realTilesize) / 2),
                                (realTilesize * x) + xPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_hori).getWidth() - realTilesize) / 2) + manager.getBitmap(R.drawable.tiles_bridge_hori).getWidth(),
                                (realTilesize * y) + yPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_hori).getHeight() - realTilesize) / 2) + manager.getBitmap(R.drawable.tiles_bridge_hori).getHeight());
                    }
                    if (value == 76) {
                        asset = R.drawable.tiles_bridge_verti;
                        this.mBackgroundSrc.set(
                                0,
                                0,
                                manager.getBitmap(R.drawable.tiles_bridge_verti).getWidth(),
                                manager.getBitmap(R.drawable.tiles_bridge_verti).getHeight());
                        this.mBackgroundDst.set(
                                (realTilesize * x) + xPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_verti).getWidth() - realTilesize) / 2),
                                (realTilesize * y) + yPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_verti).getHeight() - realTilesize) / 2),
                                (realTilesize * x) + xPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_verti).getWidth() - realTilesize) / 2) + manager.getBitmap(R.drawable.tiles_bridge_verti).getWidth(),
                                (realTilesize * y) + yPixCam - ((manager.getBitmap(R.drawable.tiles_bridge_verti).getHeight() - realTilesize) / 2) + manager.getBitmap(R.drawable.tiles_bridge_verti).getHeight());
                    }
                    // The Rect overload culls against both the canvas and the playfield.
                    if (asset != -1 && Playfield.mThread.isObjectOnScreen(this.mBackgroundDst)) {
                        canvas.drawBitmap(manager.getBitmap(asset), this.mBackgroundSrc, this.mBackgroundDst, null);
                    }

                    // left pier at the start of a bridge run
                    if ((value == 64 || value == 68) && !pierRenderd) {
                        // The first 64 or 68 of a run draws the left pier. It is shifted left by
                        // 10 * mScalingFactor / 2 and hangs 16 * mScalingFactor below the tile,
                        // less the bitmap's overhang.
                        curX = x * realTilesize;
                        curY = y * realTilesize;
                        // Culled against the canvas only, so a pier reaching past the playfield
                        // edge still draws.
                        if (Playfield.mThread.isObjectOnScreen(curX + GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680.0f - 6.0f + (manager.getBitmap(R.drawable.tiles_bridge_pier_left).getWidth() - realTilesize) / 2,
                                curY + GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680.0f + (32 * mScalingFactor) / 2 - (manager.getBitmap(R.drawable.tiles_bridge_pier_left).getHeight() - realTilesize),
                                curX + GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize / 7680.0f - 6.0f + (manager.getBitmap(R.drawable.tiles_bridge_pier_left).getWidth() - realTilesize) / 2 + manager.getBitmap(R.drawable.tiles_bridge_pier_left).getWidth(),
                                curY + GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize / 7680.0f + (32 * mScalingFactor) / 2 - (manager.getBitmap(R.drawable.tiles_bridge_pier_left).getHeight() - realTilesize) + manager.getBitmap(R.drawable.tiles_bridge_pier_left).getHeight(),
                                false)) {
                            canvas.drawBitmap(manager.getBitmap(R.drawable.tiles_bridge_pier_left),
                                    curX + xPixCam - (10 * mScalingFactor / 2) + ((manager.getBitmap(R.drawable.tiles_bridge_pier_left).getWidth() - realTilesize) / 2),
                                    curY + yPixCam + (32 * mScalingFactor) / 2 - (manager.getBitmap(R.drawable.tiles_bridge_pier_left).getHeight() - realTilesize),
                                    null);
                        }
                        pierRenderd = true;
                    }
                }
                // right pier after the end of a bridge run
                if (pierRenderd && value != 64 && value != 68) {
                    // The right pier belongs to the last bridge tile, one column back, and is
                    // drawn shifted right by 13 * mScalingFactor.
                    curX = (x - 1) * realTilesize;
                    curY = y * realTilesize;
                    int addXPos = 16;
                    if (Playfield.mThread.isObjectOnScreen(curX + xPixCam + addXPos - ((manager.getBitmap(R.drawable.tiles_bridge_pier_right).getWidth() - realTilesize) / 2),
                            curY + yPixCam + ((int) (32 * mScalingFactor)) / 2 - (manager.getBitmap(R.drawable.tiles_bridge_pier_right).getHeight() - realTilesize),
                            curX + xPixCam + addXPos - ((manager.getBitmap(R.drawable.tiles_bridge_pier_right).getWidth() - realTilesize) / 2) + manager.getBitmap(R.drawable.tiles_bridge_pier_right).getWidth(),
                            curY + yPixCam + ((int) (32 * mScalingFactor)) / 2 - (manager.getBitmap(R.drawable.tiles_bridge_pier_right).getHeight() - realTilesize) + manager.getBitmap(R.drawable.tiles_bridge_pier_right).getHeight(),
                            false)) {
                        canvas.drawBitmap(manager.getBitmap(R.drawable.tiles_bridge_pier_right),
                                curX + xPixCam + (26 * mScalingFactor / 2) - ((manager.getBitmap(R.drawable.tiles_bridge_pier_right).getWidth() - realTilesize) / 2),
                                curY + yPixCam + ((int) (32 * mScalingFactor)) / 2 - (manager.getBitmap(R.drawable.tiles_bridge_pier_right).getHeight() - realTilesize),
                                null);
                    }
                    // Clearing the flag lets a later run in the same row draw its own piers.
                    pierRenderd = false;
                }
            }
        }
    }

    /**
     * Draw the frame around the playing field.
     */
    public void drawTiledFrame(Canvas canvas) {
        // outer ring, top row
        if (GunsAndGloryThread.cameraY / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxY - (GunsAndGloryThread.realTilesize)) {
            // The top outer row is drawn only when the camera's pixel Y exceeds camMaxY -
            // realTilesize, that is, when the map's top is scrolled near view; with camMaxY 96 and
            // 48-pixel tiles, once the offset passes 48. Its corners use cells (0, 2) and (2, 2).
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 0, 2, -TILED_MARGIN_SIZE, -TILED_MARGIN_SIZE);
            // Covers columns -1 to width between the two corner tiles at -2 and width + 1.
            for (int i = -TILED_MARGIN_SIZE + 1; i < GunsAndGloryThread.bgm.width + (TILED_MARGIN_SIZE - 1); i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 1, 2, i, -TILED_MARGIN_SIZE);
            }
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 2, 2, GunsAndGloryThread.bgm.width + (TILED_MARGIN_SIZE - 1), -TILED_MARGIN_SIZE);
        }
        // outer ring, bottom row
        if (GunsAndGloryThread.cameraY / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinY + (GunsAndGloryThread.realTilesize)) {
            // The bottom rows appear when the camera nears camMinY, the fully scrolled-down limit.
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 2, 3, -TILED_MARGIN_SIZE, GunsAndGloryThread.bgm.height + (TILED_MARGIN_SIZE - 1));
            for (int i = -TILED_MARGIN_SIZE + 1; i < GunsAndGloryThread.bgm.width + (TILED_MARGIN_SIZE - 1); i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 1, 3, i, GunsAndGloryThread.bgm.height + (TILED_MARGIN_SIZE - 1));
            }
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 0, 3, GunsAndGloryThread.bgm.width + (TILED_MARGIN_SIZE - 1), GunsAndGloryThread.bgm.height + (TILED_MARGIN_SIZE - 1));
        }
        // outer ring, left column
        if (GunsAndGloryThread.cameraX / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxX - (GunsAndGloryThread.realTilesize)) {
            // The side columns leave out the corner rows, which the top and bottom rows already
            // cover.
            for (int i = -TILED_MARGIN_SIZE + 1; i < GunsAndGloryThread.bgm.height + (TILED_MARGIN_SIZE - 1); i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 3, 3, -TILED_MARGIN_SIZE, i);
            }
        }
        // outer ring, right column
        if (GunsAndGloryThread.cameraX / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinX + (GunsAndGloryThread.realTilesize)) {
            for (int i = -TILED_MARGIN_SIZE + 1; i < GunsAndGloryThread.bgm.height + (TILED_MARGIN_SIZE - 1); i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 3, 2, GunsAndGloryThread.bgm.width + (TILED_MARGIN_SIZE - 1), i);
            }
        }
        // inner ring, top row
        if (GunsAndGloryThread.cameraY / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxY - (GunsAndGloryThread.realTilesize * 2)) {
            // The inner ring lies one tile outside the map, so its threshold is two tiles from the
            // limit instead of one.
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 0, 0, -1, -1);
            for (int i = 0; i < GunsAndGloryThread.bgm.width; i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 1, 0, i, -1);
            }
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 2, 0, GunsAndGloryThread.bgm.width, -1);
        }
        // inner ring, bottom row
        if (GunsAndGloryThread.cameraY / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinY + (GunsAndGloryThread.realTilesize * 2)) {
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 2, 1, -1, GunsAndGloryThread.bgm.height);
            for (int i = 0; i < GunsAndGloryThread.bgm.width; i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 1, 1, i, GunsAndGloryThread.bgm.height);
            }
            this.drawEdgeTile(canvas, R.drawable.gng_frame, 0, 1, GunsAndGloryThread.bgm.width, GunsAndGloryThread.bgm.height);
        }
        // inner ring, left column
        if (GunsAndGloryThread.cameraX / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxX - (GunsAndGloryThread.realTilesize * 2)) {
            for (int i = 0; i < GunsAndGloryThread.bgm.height; i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 3, 1, -1, i);
            }
        }
        // inner ring, right column
        if (GunsAndGloryThread.cameraX / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinX + (GunsAndGloryThread.realTilesize * 2)) {
            for (int i = 0; i < GunsAndGloryThread.bgm.height; i++) {
                this.drawEdgeTile(canvas, R.drawable.gng_frame, 3, 0, GunsAndGloryThread.bgm.width, i);
            }
        }
    }

    public LevelPack getLevelPack() {
        return mLevelPack;
    }

    public MoveArrow getMoveArrow() {
        return mMoveArrow;
    }

    public boolean getRunning() {
        return mRun;
    }

    /**
     * Handle virtual joystick input: index 0 moves the unit or cursor, index 1 scrolls the camera.
     */
    public void handleJoystick(int joystickIndex, InputEvent.PointerData pointerData) {

        // Both pads switch the cursor to the joystick override. Pad 0 keeps a two-frame timer
        // alive, which run() counts down to stop movement once events stop arriving.
        switch (joystickIndex) {
            case 0:
                pad1Timer = 2;
                mCursor.setTouchModeOverride(true);
                switch (pointerData.action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (selectedUnit != null) {
                            // The deflection, scaled by 1000, is passed to the selected unit's
                            // move on both axes.
                            selectedUnit.move(pointerData.touchX * 1000, pointerData.touchY * 1000, true, true);
                            // verify in area
                            selectedUnit.verifySafeArea(GunsAndGloryThread.cameraX, GunsAndGloryThread.cameraY);
                        } else {
                            // Without a selected unit, the cursor accelerates at 1.5 times the
                            // deflection.
                            mCursor.accelerate(pointerData.touchX * 1.5f, pointerData.touchY * 1.5f);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        if (selectedUnit != null) {
                            selectedUnit.move(0, 0, true, true);
                            mMoveArrow.resetArrow();
                        } else {
                            // Two stop calls with opposite signs halt the cursor in all four
                            // directions.
                            mCursor.stop(-1.0f, -1.0f, false);
                            mCursor.stop(1.0f, 1.0f, false);
                        }
                        // Idle marker, so run() does not stop movement a second time.
                        pad1Timer = -1;
                        break;
                }
                break;
            case 1:
                pad2Timer = 2;
                mCursor.setTouchModeOverride(true);
                switch (pointerData.action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        // Scroll step in fine units, deflection * 7680 / realTilesize * dt. For
                        // example, 0.5 at dt 16 with 48-pixel tiles gives 0.5 * 160 * 16 = 1280,
                        // about 8 pixels.
                        int camX = (int) ((100 * pointerData.touchX * 7680 / GunsAndGloryThread.realTilesize) * GunsAndGloryThread.dt / 100);
                        int camY = (int) ((100 * pointerData.touchY * 7680 / GunsAndGloryThread.realTilesize) * GunsAndGloryThread.dt / 100);
                        // Subtracted, so the view moves in the direction of the deflection; run()
                        // adds the request to the camera goal.
                        GunsAndGloryThread.gotoCameraX -= camX;
                        GunsAndGloryThread.gotoCameraY -= camY;

                        // With a free cursor, the cursor's world position moves by the scroll step
                        // plus whatever the clamp would take back from the goal, which keeps it at
                        // the same screen spot while the map scrolls.
                        if (selectedUnit == null) {
                            float newCameraXgoal = (GunsAndGloryThread.cameraXgoal + GunsAndGloryThread.gotoCameraX);
                            float newCameraYgoal = (GunsAndGloryThread.cameraYgoal + GunsAndGloryThread.gotoCameraY);
                            // Predicts the next eased camera position with the same 0.7 / 0.3
                            // blend that run() uses, to see whether this scroll would hit a limit.
                            int tempX = (int) ((GunsAndGloryThread.cameraX * 0.7f) + (0.3f * newCameraXgoal));
                            int tempY = (int) ((GunsAndGloryThread.cameraY * 0.7f) + (0.3f * newCameraYgoal));

                            // don't scroll over the dead camera area, clamp the camera goal
                            float clampedXgoal = newCameraXgoal;
                            float clampedYgoal = newCameraYgoal;
                            // Limits are compared in pixels; the clamped goal is converted back to
                            // fine units with * 7680 / realTilesize.
                            if (tempX / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinX) {
                                clampedXgoal = GunsAndGloryThread.camMinX * 7680 / GunsAndGloryThread.realTilesize;
                            }
                            if (tempY / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinY) {
                                clampedYgoal = GunsAndGloryThread.camMinY * 7680 / GunsAndGloryThread.realTilesize;
                            }
                            if (tempX / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxX) {
                                clampedXgoal = GunsAndGloryThread.camMaxX * 7680 / GunsAndGloryThread.realTilesize;
                            }
                            if (tempY / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxY) {
                                clampedYgoal = GunsAndGloryThread.camMaxY * 7680 / GunsAndGloryThread.realTilesize;
                            }

                            // cursor
                            int gotoTX = camX + (int) (newCameraXgoal - clampedXgoal);
                            // Difference between the requested and the clamped goal, in fine
                            // units, added to the scroll step.
                            int gotoTY = camY + (int) (newCameraYgoal - clampedYgoal);
                            Point tempCursorPosition = mCursor.getWorldPosition();
                            mCursor.setPosition(tempCursorPosition.x + gotoTX, tempCursorPosition.y + gotoTY);
                        }
                        // Flags camera movement so that run() applies the scroll on the next
                        // frame.
                        this.resetCanvas(true);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Handle a single-pointer touch event.
     *
     * @param msg
     */
    public void handleTouchScreen(MotionEvent msg) {

        // Clears the joystick override set by handleJoystick.
        mCursor.setTouchModeOverride(false);
        // get the key's attributes
        int action = msg.getAction();

        // read and adapt in-game x & y
        this.eventX = (int) msg.getX();
        // Raw view coordinates in pixels, compared below with HUD rectangles and unit screen
        // positions.
        this.eventY = (int) msg.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down while a HUD gesture is still flagged ends that gesture instead of
                // starting a new one.
                if (mStartedOnHudArea) {
                    cancelTouch();
                    break;
                }
                // Classifies the gesture. Minimap touches scroll and count as HUD, the bar counts
                // as HUD except its pause hotspot, and the upgrade sign is tracked separately.
                // These flags decide how moves and the release are handled.
                if (mMinimap.getArea().contains(eventX, eventY)) {
                    mScrollFromMinimap = true;
                    mStartedOnHudArea = true;
                } else if (mHudBarRect.contains(eventX, eventY)) {
                    mStartedOnHudArea = true;
                    // the pause button is handled as its own hotspot
                    if (mHudPauseRect.contains(eventX, eventY)) {
                        mStartedOnPauseButton = true;
                        mStartedOnHudArea = false;
                    }
                } else {
                    if (mUpgradeSignRect.contains(eventX, eventY)) {
                        mStartedOnUpgradeSign = true;
                    }
                    // not on HUD or on hud hotspot area
                    mStartedOnHudArea = false;
                }
                // Only touches on the playing field start a selection.
                if (!(mStartedOnHudArea || mStartedOnUpgradeSign || mStartedOnPauseButton)) {
                    // first check for selection, then for tap on the world
                    onSelectPosition(eventX, eventY, false);
                } else {
                    cancelTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release is always passed on, so onSelectPosition also completes HUD, pause
                // and sign gestures.
                onSelectPosition(eventX, eventY, true);
                break;
            case MotionEvent.ACTION_MOVE:
                //move the map
                if (mScrollFromMinimap) {
                    if (mMinimap.getArea().contains(eventX, eventY)) {
                        // Minimap drags move the view by eight times the finger distance and in
                        // the opposite direction. For example, 10 pixels with 48-pixel tiles
                        // request 12800 fine units, 80 pixels, the other way.
                        GunsAndGloryThread.gotoCameraX -= (eventX - mLastPosition.x) * 7680 / GunsAndGloryThread.realTilesize * 8;
                        GunsAndGloryThread.gotoCameraY -= (eventY - mLastPosition.y) * 7680 / GunsAndGloryThread.realTilesize * 8;
                        mLastPosition.x = eventX;
                        mLastPosition.y = eventY;
                        this.resetCanvas(true);
                    }
                }
                // Moves of a gesture that began on a HUD element call cancelTouch, so they never
                // scroll the field or steer a unit; the flags stay set until release.
                if (mStartedOnHudArea || mStartedOnUpgradeSign || mStartedOnPauseButton) {
                    cancelTouch();
                } else {
                    // Beyond 20 pixels from the down point on either axis the gesture counts as
                    // moved, so its release is no longer a tap.
                    if (Math.abs(eventX - eventXOnDown) > mMoveTolerance || Math.abs(eventY - eventYOnDown) > mMoveTolerance) {
                        mMoved = true;
                    }
                    if (mScrolling) {
                        // Dragging moves the view with the finger, one pixel of scroll per pixel
                        // of drag: delta * 7680 / realTilesize fine units.
                        GunsAndGloryThread.gotoCameraX += (eventX - mLastPosition.x) * 7680 / GunsAndGloryThread.realTilesize;
                        GunsAndGloryThread.gotoCameraY += (eventY - mLastPosition.y) * 7680 / GunsAndGloryThread.realTilesize;
                        mLastPosition.x = eventX;
                        mLastPosition.y = eventY;
                        this.resetCanvas(true);
                    } else {
                        if (selectedUnit != null) {
                            switch (selectedUnit.activityStatus) {
                                case GameObjectUnit.UNIT_ACTIVITY_ACTIVE:
                                    // Steering: the active selected unit is moved along the vector
                                    // from its screen position to the finger.
                                    float dirX = (float) (eventX - selectedUnit.getPositionX());
                                    float dirY = (float) (eventY - selectedUnit.getPositionY());
                                    selectedUnit.move(dirX, dirY, true, true);
                                    break;
                            }
                        }
                    }
                }
                break;
            // A cancelled gesture also clears every HUD flag, so the next down starts fresh.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                cancelTouch();
                mScrollFromMinimap = false;
                mStartedOnHudArea = false;
                mStartedOnUpgradeSign = false;
                mStartedOnPauseButton = false;

                break;
        }
    }

    /**
     * Rotates the sign out and disables its hotspot at once, so taps during the animation miss it.
     * With immediate, a zero duration makes the next frame already show the final state.
     */
    public void hideUpgradeSign(boolean immediate) {
        GunsAndGloryApp application = GunsAndGloryApp.getApplication();
        Resources resources = application.getResources();
        mUpgradeSignRect.setEmpty();
        // A new animation is loaded on every call and initialized with the countdown text
        // dimensions as both object and parent size.
        mUpgradeSignHideAnimation = AnimationUtils.
                loadAnimation(application, R.anim.signal_rotate_out_left);
        mUpgradeSignHideAnimation.initialize(resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
                resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height),
                resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
                resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height));
        mUpgradeSignHideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        if(immediate) {
            mUpgradeSignHideAnimation.setDuration(0);
        }
        // Starts timing the animation; drawUpgradSign samples it from then on because
        // mUpgradeSignHidden is set.
        mUpgradeSignHideAnimation.start();
        mUpgradeSignHidden = true;
    }

    /**
     * Centers the map on the canvas and recomputes the camera's pixel limits. mCanvasWidth,
     * mCanvasHeight, the playfield pixel size and bgm must already be current.
     */
    public void initCamera() {
        // Half the overhang of the map beyond the canvas, in pixels; negative when the canvas is
        // the larger of the two.
        int moveX = (mPlayfieldRealWidth - mCanvasWidth) / 2;
        int moveY = (mPlayfieldRealHeight - mCanvasHeight) / 2;

        // Lowest offset: scrolled until the map's right edge plus two frame tiles meets the canvas
        // edge. Canvas 800, map 1440 and 48-pixel tiles give 800 - 1440 - 96 = -736.
        GunsAndGloryThread.camMinX = this.mCanvasWidth - mPlayfieldRealWidth - GunsAndGloryThread.realTilesize * 2;
        // keep the bottom of the playfield clear of the ad bar
        int adBarHeight = GameScreenActivity.mAdHeight + GunsAndGloryThread.realTilesize / 4;
        // At the bottom, the margin is two tiles or the ad height plus a quarter tile, whichever
        // is larger.
        GunsAndGloryThread.camMinY = this.mCanvasHeight - mPlayfieldRealHeight - Math.max(GunsAndGloryThread.realTilesize * 2, adBarHeight);

        // Highest offset: normally two tiles, which shows the top or left frame. When the map plus
        // four frame tiles fits on the canvas, it is raised to center the map; canvas 800 and map
        // 480 give 96 + (800 - 672) / 2 = 160.
        GunsAndGloryThread.camMaxX = Math.max(GunsAndGloryThread.realTilesize * 2, GunsAndGloryThread.realTilesize * 2 + (this.mCanvasWidth - (mPlayfieldRealWidth + GunsAndGloryThread.realTilesize * 4)) / 2);
        GunsAndGloryThread.camMaxY = Math.max(GunsAndGloryThread.realTilesize * 2, GunsAndGloryThread.realTilesize * 2 + (this.mCanvasHeight - (mPlayfieldRealHeight + GunsAndGloryThread.realTilesize * 4)) / 2);

        if (GunsAndGloryThread.mSmoothScroll) {
            // The pixel offset is truncated to whole tiles before conversion: moveX 320 with
            // 48-pixel tiles gives 320 / 48 = 6 tiles, a goal of -46080.
            GunsAndGloryThread.cameraXgoal = -moveX / GunsAndGloryThread.realTilesize * 7680;
            GunsAndGloryThread.cameraYgoal = -moveY / GunsAndGloryThread.realTilesize * 7680;
            mInvalidateForMovement = true;
        } else {
            GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = -moveX / GunsAndGloryThread.realTilesize * 7680;
            GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = -moveY / GunsAndGloryThread.realTilesize * 7680;
        }
        // Map size in tiles, which bounds the background and street drawing ranges.
        mPlayfieldWidthInTiles = GunsAndGloryThread.bgm.width;
        mPlayfieldHeigthInTiles = GunsAndGloryThread.bgm.height;
    }

    /**
     * Starts the thread on the first call, and on every call wakes it from the wait in the waiting
     * branch of run().
     */
    public void initialize() {
        if (reInit) {
            try {
                // Guarded by reInit because Thread.start on an already started thread throws
                // IllegalThreadStateException, which this catch would only print.
                this.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            reInit = false;
        }
        // wake the thread where it left off
        synchronized (this) {
            try {
                // notify needs this thread object's monitor, hence the synchronized block; it
                // wakes run() only if run() is waiting there.
                notify();
            } catch (Exception ex) {
                // ignore
            }
        }
        this.mTrackingName = "game";
    }

    /**
     * True when the box overlaps the canvas and, through isObjectOnPlayfield, the playfield.
     */
    public boolean isObjectOnScreen(float objectLeftCorner, float objectTopCorner, float objectRightCorner, float objectBottomCorner) {
        return ((objectLeftCorner < mCanvasWidth &&
                objectRightCorner > 0
        ) &&
                ((objectTopCorner < mCanvasHeight &&
                        objectBottomCorner > 0 &&
                        isObjectOnPlayfield(objectLeftCorner, objectTopCorner, objectRightCorner, objectBottomCorner)
                )
                ));
    }

    /**
     * With checkPlayfield false only the canvas is tested, which lets frame tiles and bridge piers
     * beside the map still draw.
     */
    public boolean isObjectOnScreen(float objectLeftCorner, float objectTopCorner, float objectRightCorner, float objectBottomCorner, boolean checkPlayfield) {
        return ((objectLeftCorner < mCanvasWidth &&
                objectRightCorner > 0
        ) &&
                ((objectTopCorner < mCanvasHeight &&
                        objectBottomCorner > 0 &&
                        (checkPlayfield ? isObjectOnPlayfield(objectLeftCorner, objectTopCorner, objectRightCorner, objectBottomCorner) : true)
                )
                ));
    }

    public boolean isObjectOnScreen(int objectLeftCorner, int objectTopCorner, int objectRightCorner, int objectBottomCorner) {
        return ((objectLeftCorner < mCanvasWidth &&
                objectRightCorner > 0
        ) &&
                ((objectTopCorner < mCanvasHeight &&
                        objectBottomCorner > 0 &&
                        isObjectOnPlayfield(objectLeftCorner, objectTopCorner, objectRightCorner, objectBottomCorner)
                )
                ));
    }

    public boolean isObjectOnScreen(int objectLeftCorner, int objectTopCorner, int objectRightCorner, int objectBottomCorner, boolean checkPlayfield) {
        return ((objectLeftCorner < mCanvasWidth &&
                objectRightCorner > 0
        ) &&
                ((objectTopCorner < mCanvasHeight &&
                        objectBottomCorner > 0 &&
                        (checkPlayfield ? isObjectOnPlayfield(objectLeftCorner, objectTopCorner, objectRightCorner, objectBottomCorner) : true)
                )
                ));
    }

    /**
     * Rect boxes must overlap the playfield as well, while RectF boxes only need to overlap the
     * canvas.
     */
    public boolean isObjectOnScreen(Rect object) {
        return this.isObjectOnScreen(object.left, object.top, object.right, object.bottom, true);
    }

    public boolean isObjectOnScreen(RectF object) {
        return this.isObjectOnScreen(object.left, object.top, object.right, object.bottom, false);
    }

    /**
     * Resets per-level UI state once the level data exists. It clears selections and priority,
     * places the minimap, preselects a unit at the start of level 1, sets the info bar and asks
     * run() to open the start dialog.
     */
    public void onEnterGame() {
        mWaveArrowVisible = true;
        Resources resources = GunsAndGloryApp.getApplication().getResources();
        mLevelPack.setBackgroundLoop(true);
        SheriffStarWidget.lastStarMoveCounter = 0;
        SheriffStarWidget.starMoveCounter = 0;
        selectedPrioEnemy = null;
        mDialogShown = false;
        selectedUnit = null;
        upgradeUnitPossible = false;
        actionInProgress = false;
        // The minimap is anchored at the canvas center plus a dimension offset, so it needs the
        // final canvas width.
        mMinimap.initMiniMap(this.mCanvasWidth / 2 + resources.getDimensionPixelOffset(R.dimen.gs_mini_map_left_margin), resources.getDimensionPixelOffset(R.dimen.gs_mini_map_top_margin),
                GunsAndGloryThread.bgm);

        // on the very first level select the ready unit
        if (LevelPack.getLevel(false) == 1 && wave == 0) {
            // On level 1, wave 0, the first active unit is selected and ud.setupUnitPreferences is
            // called for it. Setting i to the size ends the loop, which leaves unit equal to
            // selectedUnit.
            GameObjectUnit unit = null;
            for (int i = 0; i < gom.gameObjectsUnit.size(); i++) {
                unit = gom.gameObjectsUnit.elementAt(i);
                if (unit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
                    selectedUnit = unit;
                    i = gom.gameObjectsUnit.size();
                }
            }
            if (selectedUnit != null) {
                ud.setupUnitPreferences(wm, unit);
            }
        }

        // if a unit is selected, show the unit info
        if (selectedUnit != null) {
            // The info bar starts open when a unit is selected and closed otherwise.
            showUnitOffsetY = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_bottom).getHeight() + GameScreenActivity.mAdHeight - mUnitInfoOffsetForAdMob;
        } else {
            showUnitOffsetY = GameScreenActivity.mAdHeight - mUnitInfoOffsetForAdMob;
        }

        GameScreenActivity.mIsFirstWave = true;

        this.requestStartWaveDialog = true;

    }

    /**
     * Resets the background buffer, queues an unlock dialog for each unit whose unlock entry has
     * level i at index 1, and unlocks hard mode at every tenth level, such as 10, 20 or 30.
     */
    public void onLevelFinished(int i) {

        mLevelPack.resetBackgroundBuffer();

        for (Integer key : GameDesignData.unlockUnitData.keySet()) {
            if (GameDesignData.unlockUnitData.get(key)[1] == i) {
                UserProfile.getCurrentProfile().addUnlockDialog(key);
            }
        }

        if (i % 10 == 0) {
            UserProfile.getCurrentProfile().unlockHardMode();
        }

    }

    /**
     * Builds the level's data and objects from the current level number, either fresh or from the
     * save game. Cash, lives and limits come from GameDesignData row lvl - 1.
     */
    public void onLoadGame() {

        int lvl = LevelPack.getLevel(false);

        boolean useSaveGame = false;

        // only wait for start when the level is not resumed from a save game
        if (UserProfile.getCurrentProfile().getSaveGameStatus(LevelPack.getStateCode()) == 1) {
            // Save status 1 marks a resumable level; the wave may run at once, and the save data
            // loaded at the end fills in the state.
            useSaveGame = true;
            GunsAndGloryThread.mWaitStartLevel = false;
        } else {
            useSaveGame = false;
            // Fresh level: difficulty 1000, wave 0, no earned cash, a wave that waits for start,
            // and a cleared save status.
            GunsAndGloryThread.difficulty = (1000);
            GunsAndGloryThread.wave = 0;
            GunsAndGloryThread.cashMade = 0;
            GunsAndGloryThread.mWaitStartLevel = true;
            UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 0);
        }
        // Construction order matters because each object takes those built before it, starting
        // from the BasicMap for the level.
        GunsAndGloryThread.bm = new BasicMap(lvl);
        mLevelPack.resetBackgroundBuffer();
        GunsAndGloryThread.bgm = new BackgroundMap(GunsAndGloryThread.bm);
        GunsAndGloryThread.cmUnits = new CollisionManager(GunsAndGloryThread.bgm, true, false);
        GunsAndGloryThread.cmEnemys = new CollisionManager(GunsAndGloryThread.bgm, false, false);
        GunsAndGloryThread.gom = new GameObjectManager(GunsAndGloryThread.bm, GunsAndGloryThread.cmUnits, useSaveGame);
        GunsAndGloryThread.ed = new EnemyDirector(GunsAndGloryThread.bm, GunsAndGloryThread.bgm, GunsAndGloryThread.gom, GunsAndGloryThread.cmEnemys, GunsAndGloryThread.difficulty);
        GunsAndGloryThread.pm = new PriorityMap(GunsAndGloryThread.bm, GunsAndGloryThread.ed);
        GunsAndGloryThread.ud = new UnitDirector(GunsAndGloryThread.pm, GunsAndGloryThread.bgm, GunsAndGloryThread.gom);
        GunsAndGloryThread.spm = new SpawnPoolManager(GunsAndGloryThread.gom, GunsAndGloryThread.ud);
        GunsAndGloryThread.wm = new WaveManager(100, GunsAndGloryThread.ed);
        // After GameDesignWaves.setWaves, wm.waveListCounter becomes maxWave.
        GameDesignWaves.setWaves(GunsAndGloryThread.wm, GunsAndGloryThread.spm, lvl);
        GunsAndGloryThread.maxWave = GunsAndGloryThread.wm.waveListCounter;
        // Applies the spawn actions for the current wave, which is wave 0 on a fresh level.
        if (GunsAndGloryThread.spm != null) {
            GunsAndGloryThread.spm.performActionsForWave(GunsAndGloryThread.wave);
        }

        // Row lvl - 1 supplies starting cash at index 0, lives at 1, the upgrade limit at 4 and
        // triggerMessageMinEnemy at 6; level 1 reads row 0.
        GunsAndGloryThread.cash = GameDesignData.gameDesignData[lvl - 1][0];
        GunsAndGloryThread.lives = GameDesignData.gameDesignData[lvl - 1][1];
        GunsAndGloryThread.maxLives = GameDesignData.gameDesignData[lvl - 1][1];
        GunsAndGloryThread.maxUpgrades = GameDesignData.gameDesignData[lvl - 1][4];

        GunsAndGloryThread.triggerMessageMinEnemy = GameDesignData.gameDesignData[lvl - 1][6];

        GunsAndGloryThread.selectedPrioEnemy = null;

        if (useSaveGame) {
            // Save data is loaded after the defaults, so it replaces them.
            SaveGame.loadSavegameData(Playfield.instance.getContext(), LevelPack.getStateCode(), false, this);
        }

        // The HP multiplier column is chosen by the level pack's difficulty index.
        ed.setEnemyHPMultiplier(GameDesignData.gameDesignData[lvl - 1][mLevelPack.getDifficultyIndex(3)]);
    }

    /**
     * Handles the down and up of a selection gesture at screen pixels x and y, whether from touch,
     * keys or joystick. A down picks a unit or starts scrolling; an up completes HUD buttons, taps
     * and hire dialogs.
     */
    public void onSelectPosition(int x, int y, boolean up) {
        if (!up) {

            // The down position is kept both to measure the move tolerance and to place an enemy
            // priority on a tap.
            this.eventXOnDown = x;
            this.eventYOnDown = y;
            this.mMoved = false;
            // ud.getSelectedUnit result for the down point, kept for the release; null means no
            // unit.
            this.selUnit = ud.getSelectedUnit(x, y);
            GunsAndGloryThread.mDirSelectedObjectX = 0;
            GunsAndGloryThread.mDirSelectedObjectY = 0;
            boolean touchedUnit = false;
            if (this.selUnit != null) {
                touchedUnit = true;
            }
            if (touchedUnit) {
                // Sleeping or purchasable units are not selected on down; the touch starts
                // scrolling instead.
                switch (this.selUnit.activityStatus) {
                    case GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY:
                    case GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP:
                    case GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE:
                        mScrolling = true;
                        // Screen to fine world coordinates: x * 7680 / realTilesize - cameraX. For
                        // example, x 96 with 48-pixel tiles and cameraX -46080 gives 15360 + 46080
                        // = 61440, eight tiles in. When the call returns false, the scroll origin
                        // is reset.
                        if (!ed.setEnemyAsTopPrio(x * 7680 / GunsAndGloryThread.realTilesize - GunsAndGloryThread.cameraX, y * 7680 / GunsAndGloryThread.realTilesize - GunsAndGloryThread.cameraY)) {
                            // if we have not selected a prio object, start scrolling!
                            GunsAndGloryThread.gotoCameraX = 0;
                            GunsAndGloryThread.gotoCameraY = 0;
                            this.mLastPosition.x = x;
                            this.mLastPosition.y = y;
                        }
                        break;
                    // A unit that is active or becoming active is forced to UNIT_ACTIVITY_ACTIVE.
                    case GameObjectUnit.UNIT_ACTIVITY_ACTIVE:
                    case GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY:
                    case GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY:
                        this.selUnit.activityStatus = GameObjectUnit.UNIT_ACTIVITY_ACTIVE;
                        if (GunsAndGloryThread.selectedUnit != this.selUnit) {
                            // select's return replaces touchedUnit, so when it returns false the
                            // touch falls through to scrolling below.
                            touchedUnit = this.selUnit.select();
                            this.stopCursor();
                        } else {
                            // Touching the already selected unit records it as lastSelectedUnit,
                            // which the stop handling in run() also halts.
                            GunsAndGloryThread.lastSelectedUnit = this.selUnit;
                        }
                        break;
                }
            }
            // Touching empty ground starts a drag scroll from this point.
            if (!touchedUnit) {
                mScrolling = true;
                // we start scrolling from this location
                GunsAndGloryThread.gotoCameraX = 0;
                GunsAndGloryThread.gotoCameraY = 0;
                this.mLastPosition.x = x;
                this.mLastPosition.y = y;
            }
            mMoveArrow.resetArrow();
        } else {
            // A release always ends minimap scrolling.
            mScrollFromMinimap = false;

            // did we start the gesture on the hud rather than on the playfield?
            if (mStartedOnHudArea) {
                // HUD gestures end here without acting on the field.
                cancelTouch();
                mStartedOnHudArea = false;
                mStartedOnUpgradeSign = false;
                mStartedOnPauseButton = false;
            } else {
                // The sign and the pause button trigger only if the release is still over them.
                if (mStartedOnUpgradeSign) {
                    if (mUpgradeSignRect.contains(x, y)) {
                        onUpgradeSign();
                    }
                } else if (mStartedOnPauseButton) {
                    if (mHudPauseRect.contains(x, y)) {
                        // Pause returns early, so the release is not also treated as a tap on the
                        // field.
                        GameScreenActivity.instance.onPauseButtonClick(null);
                        cancelTouch();
                        mStartedOnHudArea = false;
                        mStartedOnUpgradeSign = false;
                        mStartedOnPauseButton = false;
                        return;
                    }
                }
                this.mScrolling = false;
                mStartedOnHudArea = false;
                mStartedOnUpgradeSign = false;
                mStartedOnPauseButton = false;
                // The release stops the units on the next frame; directions are kept only when the
                // touched unit is heading to sleep.
                GunsAndGloryThread.mStopUnits = true;
                if (((this.selUnit != null) &&
                        (this.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY || this.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP)) ? false : true) {
                    GunsAndGloryThread.mDirSelectedObjectX = 0;
                    GunsAndGloryThread.mDirSelectedObjectY = 0;
                }
                // A tap rather than a drag.
                if (!this.mMoved) {
                    if (this.selUnit != null) {
                        // Tapping a sleeping or purchasable unit opens its hire dialog: the
                        // upgrade sign hides, a snore plays (the female variant when the unit
                        // value is 5), ud.setupUnitPreferences runs and the info bar starts
                        // opening.
                        if (this.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE ||
                                this.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY ||
                                this.selUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP) {
                            if (!mUpgradeSignHidden) {
                                hideUpgradeSign(false);
                            }
                            if (this.selUnit.unit == 5) {
                                Sound.playSound(R.raw.sound_snore_female);
                            } else {
                                Sound.playSound(R.raw.sound_snore);
                            }

                            // autoselect options for the item
                            ud.setupUnitPreferences(wm, this.selUnit);

                            askedForHireUnit = this.selUnit;
                            selectedUnitForDialog = this.selUnit;

                            // With an ad included, the info bar is offset by the ad height.
                            if (GameScreenActivity.mAdIncluded) {
                                mUnitInfoOffsetForAdMob = GameScreenActivity.mAdHeight;
                            }
                            mIncreaseShowUnitOffset = true;
                            mDecreaseShowUnitOffset = false;

                            // The hire dialog opens when cash covers costs, otherwise the
                            // cannot-hire dialog; 150 cash against costs of 200 opens the latter.
                            if (GunsAndGloryThread.cash >= this.selUnit.costs) {
                                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_HIRE);
                            } else {
                                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_CANNOT_HIRE);
                            }
                        }
                    } else {
                        // tapped on no unit: try to prioritize an enemy at the down position
                        ed.setEnemyAsTopPrio(this.eventXOnDown * 7680 / GunsAndGloryThread.realTilesize - GunsAndGloryThread.cameraX, this.eventYOnDown * 7680 / GunsAndGloryThread.realTilesize - GunsAndGloryThread.cameraY);
                    }
                    // After a tap, a unit found at the release point is deselected and
                    // ud.clearCycleStack is called.
                    GameObjectUnit go = ud.getSelectedUnit(x, y);
                    if (go != null) {
                        go.deselect();
                        ud.clearCycleStack();
                    }
                }
                // The release point becomes the start for any following move delta.
                this.mLastPosition.x = x;
                this.mLastPosition.y = y;
                mMoveArrow.resetArrow();
            }
        }
    }

    public void onStartWave() {
        GunsAndGloryThread.wm.accelerateDelay();
    }

    /**
     * Opens the upgrade dialog for the selected unit only when the sign is shown and a unit is
     * selected; the info bar starts opening as well.
     */
    public void onUpgradeSign() {
        if (!mUpgradeSignHidden) {
            if (GunsAndGloryThread.selectedUnit != null) {
                if (GameScreenActivity.mAdIncluded) {
                    mUnitInfoOffsetForAdMob = GameScreenActivity.mAdHeight;
                }
                mIncreaseShowUnitOffset = true;
                mDecreaseShowUnitOffset = false;

                selectedUnitForDialog = GunsAndGloryThread.selectedUnit;
                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_UPGRADE);
            }
        }
    }

    /**
     * Called from the UI thread; key events are dropped rather than queued while paused.
     */
    public void queueKeyEvent(KeyEvent msg) {
        if (!mPaused) {
            Message message = Message.obtain();
            message.what = MESSAGE_CODE_KEYEVENT;
            message.obj = msg;
            queueMessage(message);
        }
    }

    /**
     * Add given object to queue.
     *
     * @param msg
     */
    public void queueMessage(Message msg) {
        // Locked against the game thread polling in processInputEvents.
        synchronized (mMessageBuffer) {
            this.mMessageBuffer.add(msg);
        }
    }

    /**
     * Queues a copy of a touch event for the game thread. Consecutive moves within one frame
     * collapse into one message holding the newest event, so down, move, move, move is queued as
     * down, move.
     */
    public void queueMotionEvent(MotionEvent msg) {
        if (!mPaused) {

            // consecutive move events replace the last queued one
            if (!syncTouch && msg.getAction() == MotionEvent.ACTION_MOVE &&
                    mLastTouch != null && ((MotionEvent) mLastTouch.obj).getAction() == MotionEvent.ACTION_MOVE) {
                // A copy is stored because the caller's MotionEvent may be recycled once its
                // callback returns; the still queued message now carries the newest position.
                mLastTouch.obj = MotionEvent.obtain(msg);
            } else {
                // Any other action, or a move after a sync, starts a new message that a later move
                // may replace.
                syncTouch = false;
                mLastTouch = Message.obtain();
                mLastTouch.what = MESSAGE_CODE_TOUCHEVENT;
                mLastTouch.obj = MotionEvent.obtain(msg);
                queueMessage(mLastTouch);
            }
        }
    }

    /**
     * Turns camera movement handling in run() on or off.
     */
    public void resetCanvas(boolean invalidate) {
        mInvalidateForMovement = invalidate;
    }

    /**
     * Restart the current level: reset difficulty, wave, cash and
     * the selected units, then rebuild the level data.
     */
    public void restartLevel() {
        // Called from run() on the game thread. Rebuilds the level like onLoadGame, but always
        // fresh, with the random generator reset and the camera easing to the new center.
        int lvl = LevelPack.getLevel(false);
        GunsAndGloryThread.difficulty = (1000);
        GunsAndGloryThread.wave = 0;
        GunsAndGloryThread.mWaitStartLevel = true;
        GunsAndGloryThread.cashMade = 0;
        GunsAndGloryThread.selectedUnit = null;
        GunsAndGloryThread.lastSelectedUnit = null;
        GunsAndGloryThread.bm = new BasicMap(lvl);
        mLevelPack.resetBackgroundBuffer();
        GunsAndGloryThread.bgm = new BackgroundMap(GunsAndGloryThread.bm);

        // The playfield size is updated before initCamera, which centers with it.
        mPlayfieldRealWidth = GunsAndGloryThread.bgm.width * GunsAndGloryThread.realTilesize;
        mPlayfieldRealHeight = GunsAndGloryThread.bgm.height * GunsAndGloryThread.realTilesize;

        // The camera eases to the center of the rebuilt map instead of jumping.
        GunsAndGloryThread.mSmoothScroll = true;
        initCamera();

        // reset random engine
        GunsAndGloryThread.random.reset();
        // Same dependency order as in onLoadGame.
        GunsAndGloryThread.cmUnits = new CollisionManager(GunsAndGloryThread.bgm, true, false);
        GunsAndGloryThread.cmEnemys = new CollisionManager(GunsAndGloryThread.bgm, false, false);
        GunsAndGloryThread.gom = new GameObjectManager(GunsAndGloryThread.bm, GunsAndGloryThread.cmUnits, false);
        GunsAndGloryThread.ed = new EnemyDirector(GunsAndGloryThread.bm, GunsAndGloryThread.bgm, GunsAndGloryThread.gom, GunsAndGloryThread.cmEnemys, GunsAndGloryThread.difficulty);
        GunsAndGloryThread.pm = new PriorityMap(GunsAndGloryThread.bm, GunsAndGloryThread.ed);
        GunsAndGloryThread.ud = new UnitDirector(GunsAndGloryThread.pm, GunsAndGloryThread.bgm, GunsAndGloryThread.gom);
        GunsAndGloryThread.spm = new SpawnPoolManager(GunsAndGloryThread.gom, GunsAndGloryThread.ud);
        GunsAndGloryThread.wm = new WaveManager(100, GunsAndGloryThread.ed);
        GameDesignWaves.setWaves(GunsAndGloryThread.wm, GunsAndGloryThread.spm, lvl);
        GunsAndGloryThread.maxWave = GunsAndGloryThread.wm.waveListCounter;
        if (GunsAndGloryThread.spm != null) {
            GunsAndGloryThread.spm.performActionsForWave(GunsAndGloryThread.wave);
        }
        GunsAndGloryThread.cash = GameDesignData.gameDesignData[lvl - 1][0];
        GunsAndGloryThread.lives = GameDesignData.gameDesignData[lvl - 1][1];
        GunsAndGloryThread.maxLives = GameDesignData.gameDesignData[lvl - 1][1];
        ed.setEnemyHPMultiplier(GameDesignData.gameDesignData[lvl - 1][mLevelPack.getDifficultyIndex(3)]);
        GunsAndGloryThread.maxUpgrades = GameDesignData.gameDesignData[lvl - 1][4];

        GunsAndGloryThread.triggerMessageMinEnemy = GameDesignData.gameDesignData[lvl - 1][6];
        // Entering again clears selections and requests the start dialog on the next frame.
        onEnterGame();

        // Views may only be updated on the UI thread, so the update is posted there.
        GameScreenActivity.instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GameScreenActivity.instance.setImageTextView();
            }
        });
    }

    /**
     * Frame loop. While running, each pass handles input, advances the simulation by dt unless
     * paused, moves the camera, draws and handles level transitions. While not running, it waits
     * on this thread's monitor until initialize notifies it, or returns when mRequestClose is set.
     */
    @Override
    public void run() {

        try {
            // The loop ends only through a return or an exception that escapes the inner handlers.
            while (true) {
                // The thread might have been stopped, so check always
                if (mRun) {
                    Canvas canvas = null;
                    try {
                        // The thread ends once the game screen activity is gone.
                        if(GameScreenActivity.instance == null) {
                            return;
                        }
                        // After a zero step, the clock is pinned and the timestamp refreshed, so
                        // time spent before this frame is not counted.
                        if (GunsAndGloryThread.dt == 0) {
                            GunsAndGloryThread.NOW = this.lastNOW;
                            mTimeElapsed = System.currentTimeMillis();
                        }

                        // process queued input
                        this.processInputEvents();

                        pad2Timer--;

                        // control pad has been idle for long enough, stop moving
                        if (pad1Timer > 0) {
                            // Two frames without joystick events stop the unit and the cursor.
                            pad1Timer--;
                            if (pad1Timer == 0) {
                                if (GunsAndGloryThread.selectedUnit != null) {
                                    GunsAndGloryThread.selectedUnit.move(0, 0, true, true);
                                }
                                mMoveArrow.resetArrow();
                                mCursor.stop(-1.0f, -1.0f, false);
                                mCursor.stop(1.0f, 1.0f, false);
                                pad1Timer = -1;
                            }
                        }

                        // The cursor moves by the previous frame's dt.
                        mCursor.update(dt);

                        // Drawing starts here; the finally block unlocks the canvas.
                        canvas = mSurfaceHolder.lockCanvas();
                        // REPLACE resets clipping to the full canvas before it is cleared to
                        // black.
                        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
                        canvas.drawColor(Color.BLACK);

                        // the player stopped moving, so stop the selected units
                        if (GunsAndGloryThread.mStopUnits) {
                            if (GunsAndGloryThread.selectedUnit != null) {
                                GunsAndGloryThread.selectedUnit.setDirection(0, 0);
                            }
                            if (GunsAndGloryThread.lastSelectedUnit != null) {
                                GunsAndGloryThread.lastSelectedUnit.setDirection(0, 0);
                            }
                            GunsAndGloryThread.mStopUnits = false;
                        }

                        if (!mPaused) {
                            // Get the delta time, limit it to a 100ms max
                            mTimeElapsed = mTimeElapsed - System.currentTimeMillis();
                            // NOW advances by the previous frame's dt before dt is recomputed
                            // below.
                            GunsAndGloryThread.NOW += GunsAndGloryThread.dt;
                            this.lastNOW = GunsAndGloryThread.NOW;

                            // mTimeElapsed now holds the negated time since the last step, so its
                            // negation is the step length. A step over 100 ms is cut to 100 (for
                            // example, after a 250 ms stall), and a clock that went backwards
                            // gives 0.
                            GunsAndGloryThread.dt = -mTimeElapsed;
                            if (GunsAndGloryThread.dt >= 100) {
                                GunsAndGloryThread.dt = 100;
                            }
                            if (GunsAndGloryThread.dt < 0) {
                                GunsAndGloryThread.dt = 0;
                            }

                            mTimeElapsed = System.currentTimeMillis();

                            // update sheriff star
                            mSheriffStar.updateStar();

                            // Animators step by (dt / 50) % 10, which is 0.32 at dt 16 and 2 at dt
                            // 100.
                            mCursorAnimator += mCursorAnimationdirection * ((GunsAndGloryThread.dt / 50) % 10);
                            // The glow value drifts by the sine of dt / 2000 of a quarter turn,
                            // about 0.0126 at dt 16.
                            mGlowAnimator = (float) (mGlowAnimator + Math.sin(mGlowAnimationdirection * GunsAndGloryThread.dt / 2000 * Math.PI / 2.0));

                            // Arrow animation
                            mWaveArrowAnimator += mWaveArrowAnimationdirection * ((GunsAndGloryThread.dt / 50) % 10);

                            // stop moving along an axis once the touch point is reached
                            if (selectedUnit != null && selectedUnit.activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
                                // In touch mode, each axis stops once the unit is within 10 pixels
                                // of the last touch point.
                                if (mCursor.isInTouchMode()) {
                                    if (Math.abs(eventX - selectedUnit.getPositionX()) < 10) {
                                        mDirSelectedObjectX = 0;
                                    }
                                    if (Math.abs(eventY - selectedUnit.getPositionY()) < 10) {
                                        mDirSelectedObjectY = 0;
                                    }
                                }
                                // The direction is applied every frame, so a zeroed axis stops the
                                // unit right away.
                                selectedUnit.setDirection(mDirSelectedObjectX, mDirSelectedObjectY);
                                // compound units move together
                                if (selectedUnit.isCompoundUnit()) {
                                    ud.handleMultiMovements(selectedUnit, mDirSelectedObjectX, mDirSelectedObjectY);
                                }
                            }

                            // The level objects update in a fixed order: gom, then ed.moveEnemys,
                            // the three ud calls, wm.updateWave unless the level waits, and
                            // spm.update.
                            gom.update(dt);

                            // Update all game objects
                            ed.moveEnemys();
                            ud.updateSpawns();
                            ud.moveUnits();
                            ud.moveShots();

                            if (!GunsAndGloryThread.mWaitStartLevel) {
                                GunsAndGloryThread.wm.updateWave();
                            }
                            if (spm != null) {
                                spm.update();
                            }

                            if (GunsAndGloryThread.sfxm != null) {
                                GunsAndGloryThread.sfxm.updateSfx();
                            }

                            // Game over: lives are clamped at 0, and the final stats dialog is
                            // shown once per level entry.
                            if (GunsAndGloryThread.lives <= 0) {
                                GunsAndGloryThread.lives = 0;
                                mLevelPack.setBackgroundLoop(true);
                                if (!mDialogShown) {
                                    Sound.playSound(R.raw.sound_dark_bell);
                                    mDialogShown = true;
                                    hideUpgradeSign(false);
                                    GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_FINAL_STATS);
                                }

                                GunsAndGloryThread.actionInProgress = false;
                            } else if (GunsAndGloryThread.wm.waveEmpty) {
                                // The wave counts as cleared only when wm.waveEmpty is set and no
                                // enemy object remains.
                                if (GunsAndGloryThread.gom.gameObjectsEnemy.size() == 0) {
                                    // Difficulty becomes the mean of itself and
                                    // ed.getAverageDifficulty(); 1000 and 1200 give 1100.
                                    GunsAndGloryThread.difficulty = (GunsAndGloryThread.difficulty + GunsAndGloryThread.ed.getAverageDifficulty()) / 2;
                                    GunsAndGloryThread.ed.setNewDifficulty(GunsAndGloryThread.difficulty);
                                    // A true result from nextWave continues the level, and false
                                    // leads to the level end.
                                    GunsAndGloryThread.continueGame = GunsAndGloryThread.wm.nextWave(GunsAndGloryThread.difficulty);
                                    mWaveArrowVisible = true;
                                    if (GunsAndGloryThread.continueGame) {
                                        mLevelPack.setBackgroundLoop(true);
                                        GunsAndGloryThread.actionInProgress = false;
                                        GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_WAVE);
                                        if (spm != null) {
                                            spm.performActionsForWave(GunsAndGloryThread.wave);
                                        }
                                        // Progress is saved after each cleared wave and marked
                                        // resumable with status 1.
                                        SaveGame.writeSavegameData(Playfield.instance.getContext().getApplicationContext(), LevelPack.getStateCode());
                                        UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 1);
                                    } else {
                                        // End-of-level dialogs are shown only for levels up to 60.
                                        if (LevelPack.getLevel(false) <= 60) {
                                            if (!mDialogShown) {
                                                UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 0);
                                                mDialogShown = true;
                                                specialEndText = GunsAndGloryThread.this.mLevelPack.getSuccessTextId(LevelPack.getLevel(true));
                                                // Dialogs are opened on the UI thread with the HUD
                                                // set to the next wave number. A negative success
                                                // text id selects the final stats dialog, otherwise
                                                // the level-won dialog.
                                                if (specialEndText < 0) {
                                                    GameScreenActivity.instance.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            GunsAndGloryThread.this.mDialogShown = true;
                                                            Playfield.setCurrentWaveHud(GunsAndGloryThread.wave + 1);
                                                            GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_FINAL_STATS);
                                                        }

                                                    });
                                                } else {
                                                    GameScreenActivity.instance.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            GunsAndGloryThread.this.mDialogShown = true;
                                                            Playfield.setCurrentWaveHud(GunsAndGloryThread.wave + 1);
                                                            GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_LEVEL_WON);
                                                        }

                                                    });

                                                }
                                            }
                                        }
                                        // onLevelFinished runs only when setAvailableLevels
                                        // returns true for the next level number.
                                        if (UserProfile.getCurrentProfile().setAvailableLevels(LevelPack.getStateCode(), LevelPack.getLevel(true) + 1)) {
                                            onLevelFinished(LevelPack.getLevel(false));
                                        }


                                        Sound.setBackgroundLoop(R.raw.music_level_won);
                                    }
                                }
                            }

                            // scroll the camera along with a unit leaving the safe area
                            if (selectedUnit != null) {
                                // While the move arrow shows, a selected unit outside mSafeArea
                                // pushes the camera toward it at the unit's own speed.
                                if (mMoveArrow.isShowing()) {
                                    // Follow speed as a percentage of the unit's speed;
                                    // bonusAttribute 3 raises it to 150.
                                    int safeGoto = 100;
                                    if (selectedUnit.bonusAttribute == 3) {
                                        safeGoto = 150;
                                    }
                                    if (mSafeArea.left > (selectedUnit.fineX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680) {
                                        // Scroll per frame in fine units is speed * safeGoto / 100
                                        // * dt / 100; speed 200 at 100 percent and dt 50 gives
                                        // 100.
                                        GunsAndGloryThread.gotoCameraX += ((selectedUnit.speed * safeGoto) / 100) * GunsAndGloryThread.dt / 100;
                                        mInvalidateForMovement = true;
                                    }
                                    if (mSafeArea.right < (selectedUnit.fineX + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680) {
                                        GunsAndGloryThread.gotoCameraX -= ((selectedUnit.speed * safeGoto) / 100) * GunsAndGloryThread.dt / 100;
                                        mInvalidateForMovement = true;
                                    }
                                    if (mSafeArea.top > (selectedUnit.fineY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680) {
                                        GunsAndGloryThread.gotoCameraY += ((selectedUnit.speed * safeGoto) / 100) * GunsAndGloryThread.dt / 100;
                                        mInvalidateForMovement = true;
                                    }
                                    if (mSafeArea.bottom < (selectedUnit.fineY + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680) {
                                        GunsAndGloryThread.gotoCameraY -= ((selectedUnit.speed * safeGoto) / 100) * GunsAndGloryThread.dt / 100;
                                        mInvalidateForMovement = true;
                                    }
                                }
                            }

                            if (mInvalidateForMovement) {
                                // Pending requests move the goal, then the camera covers 30
                                // percent of the remaining distance; from 0 toward 1000 it reads
                                // 300, 510, 657.
                                GunsAndGloryThread.cameraXgoal += GunsAndGloryThread.gotoCameraX;
                                GunsAndGloryThread.cameraYgoal += GunsAndGloryThread.gotoCameraY;

                                GunsAndGloryThread.gotoCameraX = 0;
                                GunsAndGloryThread.gotoCameraY = 0;
                                GunsAndGloryThread.cameraX = (int) ((GunsAndGloryThread.cameraX * 0.7f) + (0.3f * GunsAndGloryThread.cameraXgoal));
                                GunsAndGloryThread.cameraY = (int) ((GunsAndGloryThread.cameraY * 0.7f) + (0.3f * GunsAndGloryThread.cameraYgoal));

                                // don't scroll over the dead camera area
                                if (GunsAndGloryThread.cameraX / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinX) {
                                    // Clamping sets goal and camera together in fine units, which
                                    // also ends easing on that axis.
                                    GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = (int) ((float) (GunsAndGloryThread.camMinX * 7680) / GunsAndGloryThread.realTilesize);
                                }
                                if (GunsAndGloryThread.cameraY / 7680.0f * (float) GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinY) {
                                    GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = (int) ((float) (GunsAndGloryThread.camMinY * 7680) / GunsAndGloryThread.realTilesize);
                                }
                                if (GunsAndGloryThread.cameraX / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxX) {
                                    GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = (int) ((float) (GunsAndGloryThread.camMaxX * 7680) / GunsAndGloryThread.realTilesize);
                                }
                                if (GunsAndGloryThread.cameraY / 7680.0f * (float) GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxY) {
                                    GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = (int) ((float) (GunsAndGloryThread.camMaxY * 7680) / GunsAndGloryThread.realTilesize);
                                }

                                // When the canvas spans more tiles than the map, the drawing range
                                // becomes one less than the map's tile count.
                                if (mCanvasWidth / GunsAndGloryThread.realTilesize > GunsAndGloryThread.bgm.getWidth()) {
                                    mPlayfieldWidthInTiles = (byte) (GunsAndGloryThread.bgm.getWidth() - 1);
                                }
                                if (mCanvasHeight / GunsAndGloryThread.realTilesize > GunsAndGloryThread.bgm.getHeight()) {
                                    mPlayfieldHeigthInTiles = (byte) (GunsAndGloryThread.bgm.getHeight() - 1);
                                }

                                // Movement handling stops only when both axes sit exactly on their
                                // goals.
                                if (GunsAndGloryThread.cameraXgoal == GunsAndGloryThread.cameraX &&
                                        GunsAndGloryThread.cameraYgoal == GunsAndGloryThread.cameraY) {
                                    mInvalidateForMovement = false;
                                    GunsAndGloryThread.mSmoothScroll = false;
                                }
                            }
                        } else { // mPaused = true
                            // Paused frames keep the clock still but are still drawn.
                            GunsAndGloryThread.NOW = this.lastNOW;
                            mTimeElapsed = System.currentTimeMillis();
                        }

                        // First visible column and row, the whole tiles scrolled past the left and
                        // top edges, never negative; cameraX -46080 gives 6.
                        int xOffset = Math.max(-GunsAndGloryThread.cameraX / 7680, 0);
                        int yOffset = Math.max(-GunsAndGloryThread.cameraY / 7680, 0);
                        // Visible tile count, capped by the map: ceil(800 / 48) = 17 on an
                        // 800-pixel canvas, so with xOffset 6 the background draws columns 6 up to
                        // but not including 24.
                        int canvasTileWidth = (int) Math.min(mPlayfieldWidthInTiles, Math.ceil((float) mCanvasWidth / (float) GunsAndGloryThread.realTilesize));
                        int canvasTileHeight = (int) Math.min(mPlayfieldHeigthInTiles, Math.ceil((float) mCanvasHeight / (float) GunsAndGloryThread.realTilesize));

                        // A false return from the buffered path turns buffering off for the rest
                        // of the run, because the flag is static.
                        if (useBackgroundBuffer) {
                            useBackgroundBuffer = mLevelPack.drawBufferedBackground(canvas,
                                    GunsAndGloryThread.bgm,
                                    -GunsAndGloryThread.cameraX,
                                    -GunsAndGloryThread.cameraY,
                                    xOffset,
                                    yOffset,
                                    xOffset + canvasTileWidth + 1,
                                    yOffset + canvasTileHeight + 1);
                        } else {
                            mLevelPack.drawBackgroundLayer(canvas,
                                    GunsAndGloryThread.bgm,
                                    -GunsAndGloryThread.cameraX,
                                    -GunsAndGloryThread.cameraY,
                                    xOffset,
                                    yOffset,
                                    xOffset + canvasTileWidth + 1,
                                    yOffset + canvasTileHeight + 1);
                        }

                        // draw all of the enemies
                        this.drawEnemies(canvas);
                        // Draw order: background, first part of the draw order, crosshair, map
                        // frame, streets, remaining objects, then the arrows, cursor and HUD
                        // layers.
                        this.drawCrossHair(canvas);

                        this.drawTiledFrame(canvas);

                        this.drawStreetLayer(canvas, xOffset, yOffset, xOffset + canvasTileWidth + 2, yOffset + canvasTileHeight + 1);

                        // draw all other objects
                        this.drawObjects(canvas);

                        if (mWaveArrowVisible) {
                            // The wave arrows bounce between 0 and 10 like the crosshair and stay
                            // still while paused.
                            if (!mPaused) {
                                // correct the animation?
                                if (mWaveArrowAnimator >= 10 && mWaveArrowAnimationdirection > 0) {
                                    mWaveArrowAnimationdirection = -mWaveArrowAnimationdirection;
                                    mWaveArrowAnimator = 9;
                                } else if (mWaveArrowAnimator <= 0 && mWaveArrowAnimationdirection < 0) {
                                    mWaveArrowAnimator = 1;
                                    mWaveArrowAnimationdirection = -mWaveArrowAnimationdirection;
                                }
                            }
                            // point an arrow at every active spawn field
                            for (byte f = 0; f < mSpawnFields.length; f++) {
                                // Arrows are drawn only for fields active in the current wave, so
                                // wave must be a valid index into wm.waveList.
                                Wave actWave = GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
                                float adjustX = 0f;
                                float adjustY = 0f;
                                if (actWave.waveSpawnActive[mSpawnFields[f].actionID]) {
                                    int res = 0;
                                    int arrowX = 0;
                                    int arrowY = 0;
                                    int hatAdjustX = 0;
                                    int hatAdjustY = 0;
                                    // For horizontal directions, the arrow bobs along X by
                                    // realTilesize * anim / 15 - realTilesize / 2 (from -24 to 8
                                    // pixels with 48-pixel tiles) and is lifted half a tile.
                                    if (mSpawnFields[f].spawnDirectionX != 0) {
                                        adjustX = (GunsAndGloryThread.realTilesize * mWaveArrowAnimator) / 15 - (GunsAndGloryThread.realTilesize / 2);
                                        adjustY = -(GunsAndGloryThread.realTilesize / 2);
                                        //right/ east
                                        if (mSpawnFields[f].spawnDirectionX > 0) {
                                            hatAdjustX = GunsAndGloryThread.realTilesize;
                                            res = R.drawable.gng_wave_arrow_d;
                                            // East arrows use the larger of the field's screen X
                                            // and its unscrolled pixel X.
                                            arrowX = Math.max(((mSpawnFields[f].fineX * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize) / 7680)), ((mSpawnFields[f].fineX * GunsAndGloryThread.realTilesize) / 7680));
                                            arrowY = ((mSpawnFields[f].fineY * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize) / 7680));
                                            int h = BitmapManager.sharedInstance().getBitmap(R.drawable.gng_wave_arrow_d).getHeight();
                                            // The arrow is kept fully on the canvas vertically,
                                            // and clamping drops its vertical bob.
                                            if (arrowY + adjustY < 0) {
                                                arrowY = 0;
                                                adjustY = 0;
                                            }
                                            if (arrowY + h + adjustY > canvas.getHeight()) {
                                                arrowY = canvas.getHeight() - h;
                                                adjustY = 0;
                                            }
                                        } else {// left/west
                                            hatAdjustX = -GunsAndGloryThread.realTilesize;
                                            adjustX -= (GunsAndGloryThread.realTilesize / 2);
                                            res = R.drawable.gng_wave_arrow_b;
                                            // West arrows stop half a tile before the right canvas
                                            // edge and shift a further half tile left.
                                            arrowX = Math.min(((mSpawnFields[f].fineX * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize) / 7680)), mCanvasWidth - (GunsAndGloryThread.realTilesize / 2));
                                            arrowY = ((mSpawnFields[f].fineY * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize) / 7680));
                                            int h = BitmapManager.sharedInstance().getBitmap(R.drawable.gng_wave_arrow_b).getHeight();
                                            if (arrowY + adjustY < 0) {
                                                arrowY = 0;
                                                adjustY = 0;
                                            }
                                            if (arrowY + h + adjustY > canvas.getHeight()) {
                                                arrowY = canvas.getHeight() - h;
                                                adjustY = 0;
                                            }
                                        }
                                    }
                                    // For vertical directions, the arrow bobs along Y in the same
                                    // way and shifts half a tile left.
                                    if (mSpawnFields[f].spawnDirectionY != 0) {
                                        adjustY = (GunsAndGloryThread.realTilesize * mWaveArrowAnimator) / 15 - (GunsAndGloryThread.realTilesize / 2);
                                        adjustX = -(GunsAndGloryThread.realTilesize / 2);
                                        //south/ north
                                        if (mSpawnFields[f].spawnDirectionY > 0) {
                                            // South and north arrows are kept fully on the canvas
                                            // horizontally, with the horizontal bob dropped when
                                            // clamped.
                                            hatAdjustY = GunsAndGloryThread.realTilesize;
                                            res = R.drawable.gng_wave_arrow_a;
                                            arrowY = Math.max(((mSpawnFields[f].fineY * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize) / 7680)), ((mSpawnFields[f].fineY * (GunsAndGloryThread.realTilesize * 3)) / 7680));
                                            arrowX = ((mSpawnFields[f].fineX * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize) / 7680));
                                            int w = BitmapManager.sharedInstance().getBitmap(R.drawable.gng_wave_arrow_a).getWidth();
                                            if (arrowX + adjustX < 0) {
                                                arrowX = 0;
                                                adjustX = 0;
                                            }
                                            if (arrowX + w + adjustX > canvas.getWidth()) {
                                                arrowX = canvas.getWidth() - w;
                                                adjustX = 0;
                                            }

                                        } else {
                                            hatAdjustY = -GunsAndGloryThread.realTilesize;
                                            res = R.drawable.gng_wave_arrow_c;
                                            adjustY -= (GunsAndGloryThread.realTilesize / 2);
                                            arrowY = Math.min(((mSpawnFields[f].fineY * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraY * GunsAndGloryThread.realTilesize) / 7680)), mCanvasHeight - (GunsAndGloryThread.realTilesize / 2));
                                            arrowX = ((mSpawnFields[f].fineX * GunsAndGloryThread.realTilesize) / 7680 + ((GunsAndGloryThread.cameraX * GunsAndGloryThread.realTilesize) / 7680));
                                            int w = BitmapManager.sharedInstance().getBitmap(R.drawable.gng_wave_arrow_c).getWidth();
                                            if (arrowX + adjustX < 0) {
                                                arrowX = 0;
                                                adjustX = 0;
                                            }
                                            if (arrowX + w + adjustX > canvas.getWidth()) {
                                                arrowX = canvas.getWidth() - w;
                                                adjustX = 0;
                                            }
                                        }
                                    }

                                    // The arrow is drawn at its bobbing position. When index 10 of
                                    // the field's waveSpawnPool row is positive, boss_hat is drawn
                                    // one tile further along the spawn direction.
                                    canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(res), arrowX + adjustX, arrowY + adjustY, null);
                                    if (actWave.waveSpawnPool[mSpawnFields[f].actionID][10] > 0) {
                                        canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.boss_hat), arrowX + adjustX + hatAdjustX, arrowY + adjustY + hatAdjustY, null);
                                    }
                                }
                            }
                        }

                        // draw the cursor
                        mCursor.draw(canvas);

                        if (mMoveArrow.isShowing()) {
                            mMoveArrow.draw(canvas);
                        }
                        // draw the hud
                        this.drawHudBar(canvas);
                        // draw the ribbon and star
                        if (mSheriffStar != null) {
                            mSheriffStar.draw(canvas);
                        }

                        // draw the upgrade sign
                        this.drawUpgradSign(canvas);

                        // draw the mini map
                        mMinimap.onDraw(canvas);

                        // Animate the unit info
                        BitmapManager manager = BitmapManager.sharedInstance();
                        // The info bar slides over 800 ms. The animator moves by dt / 800, and the
                        // offset is sin(animator * pi / 2) of the hud_bottom height above the
                        // closed value, so halfway, at 0.5, it is about 71 percent open.
                        if (mDecreaseShowUnitOffset) {
                            mShowUnitOffsetAnimator -= dt / 800f;
                            GameActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.ad_additional_height);
                            showUnitOffsetY = (float) Math.sin(mShowUnitOffsetAnimator * Math.PI / 2.0) * manager.getBitmap(R.drawable.hud_bottom).getHeight() + GameScreenActivity.mAdHeight - mUnitInfoOffsetForAdMob;
                            if (mShowUnitOffsetAnimator <= 0) {
                                showUnitOffsetY = GameScreenActivity.mAdHeight - mUnitInfoOffsetForAdMob;

                                mDecreaseShowUnitOffset = false;
                            }
                        } else if (mIncreaseShowUnitOffset) {
                            mShowUnitOffsetAnimator += dt / 800f;

                            showUnitOffsetY = (float) Math.sin(mShowUnitOffsetAnimator * Math.PI / 2.0) * manager.getBitmap(R.drawable.hud_bottom).getHeight() + GameScreenActivity.mAdHeight - mUnitInfoOffsetForAdMob;
                            // Fully open: the value is snapped. If a unit dialog was waiting for
                            // the bar, the loop stops running so the thread idles in its wait.
                            if (mShowUnitOffsetAnimator >= 1) {
                                showUnitOffsetY = (manager.getBitmap(R.drawable.hud_bottom).getHeight() + GameScreenActivity.mAdHeight) - mUnitInfoOffsetForAdMob;

                                if (GameScreenActivity.mShowingUnitDialog) {
                                    GameScreenActivity.mShowingUnitDialog = false;
                                    this.setRunning(false);
                                }

                                mIncreaseShowUnitOffset = false;
                            }
                        }
                        // Drawn only while above its closed position; adHeight is added to the
                        // distance from the bottom.
                        if (showUnitOffsetY > GameScreenActivity.mAdHeight - mUnitInfoOffsetForAdMob) {
                            GunsAndGloryThread.drawUnitInfo(canvas, (int) (showUnitOffsetY + GameScreenActivity.instance.adHeight), ud);
                        }

                        // Only the head of the queue is drawn; the other bubbles wait their turn.
                        if (!mPaused && mBalloonQueue.peek() != null) {
                            mBalloonQueue.peek().draw(canvas);
                        }

                        // Level changes requested from other threads run here, after drawing, on
                        // the thread that owns the level state.
                        if (mStartNextLevel == true) {
                            mStartNextLevel = false;
                            GunsAndGloryThread.mWaitStartLevel = true;
                            GameActivity.getInstance().trackEvent("CAT_LEVEL", "ACTION_LEVEL_LAUNCH",
                                    "/level " + LevelPack.getLevel(false), 1);
                            this.startNextLevel();
                        }

                        if (mRestartLevel == true) {
                            mRestartLevel = false;
                            GameActivity.getInstance().trackEvent("CAT_LEVEL", "ACTION_LEVEL_RESTART",
                                    "/level " + LevelPack.getLevel(false) + "/wave " + GunsAndGloryThread.wave, 1);
                            this.restartLevel();
                        }

                        // Start-of-level or start-of-wave dialog, requested by onEnterGame.
                        if (this.requestStartWaveDialog) {

                            if (GunsAndGloryThread.wave == 0) {
                                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_SELECT_DIFFICULTY);
                                GameActivity.getInstance().trackPageView(mTrackingName + "/" + "level" + " " + LevelPack.getLevel(false), true);
                            } else {
                                GameActivity.getInstance().trackEvent("CAT_LEVEL", "ACTION_WAVE_LAUNCH",
                                        "/wave " + GunsAndGloryThread.wave, 1);
                                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_WAVE);
                            }

                            this.requestStartWaveDialog = false;
                        }
                    } catch (Exception e) {
                        // Any exception in a frame stops the loop, which then waits in the idle
                        // branch; finally still posts the canvas.
                        e.printStackTrace();
                        this.setRunning(false);
                    } finally {
                        if (canvas != null) {
                            mSurfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                } else { // pause run
                    // Waiting requires this object's monitor, the same one initialize notifies on.
                    synchronized (this) {
                        try {
                            // The clock is pinned so time spent waiting is not counted.
                            GunsAndGloryThread.NOW = this.lastNOW;
                            mTimeElapsed = System.currentTimeMillis();

                            // the thread may have been requested to stop
                            if (this.mRequestClose) {
                                return;
                            }
                            this.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                            GunsAndGloryThread.NOW = this.lastNOW;
                            mTimeElapsed = System.currentTimeMillis();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the pause state and pins the clock, so switching does not produce a long step on the
     * next frame.
     */
    public void setPaused(boolean mode) {
        this.mPaused = mode;
        GunsAndGloryThread.NOW = this.lastNOW;
        mTimeElapsed = System.currentTimeMillis();
    }

    /**
     * Only a flag; a stopped loop resumes after initialize notifies it.
     */
    public void setRunning(boolean mode) {
        this.mRun = mode;
    }

    /**
     * Receives new surface sizes and always stores them. Only in landscape does it relayout the
     * HUD (when mResetLayout asks for it) and recenter the camera.
     */
    public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (mSurfaceHolder) {
            this.mCanvasWidth = width;
            this.mCanvasHeight = height;

            // only relayout in landscape orientation
            if (GameScreenActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.mCanvasWidth = width;
                this.mCanvasHeight = height;

                if (mResetLayout) {
                    resetHUDLayout(width, height);
                }
                // Recentering jumps or eases depending on mSmoothScroll.
                this.initCamera();
            }
        }
    }

    /**
     * Shows the sign at the bottom-left and makes its hotspot active before the rotation has
     * finished.
     */
    public void showUpgradeSign() {
        GunsAndGloryApp application = GunsAndGloryApp.getApplication();
        Resources resources = application.getResources();
        // Hotspot at the sign's full size, flush with the left and bottom edges.
        mUpgradeSignRect.set(0, mCanvasHeight - mUpgradeSignHeight, mUpgradeSignWidth, mCanvasHeight);
        mUpgradeSignShowAnimation = AnimationUtils.loadAnimation(application, R.anim.signal_rotate_in_left);
        mUpgradeSignShowAnimation.initialize(resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
                resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height),
                resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
                resources.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height));
        mUpgradeSignShowAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mUpgradeSignShowAnimation.start();
        mUpgradeSignHidden = false;
    }

    /**
     * Moves to the next level and restarts it unpaused, with camera movement flagged, and resets
     * the save status for LevelPack.getStateCode() to 0.
     */
    public void startNextLevel() {
        LevelPack.setLevel(LevelPack.getLevel(false) + 1);
        GunsAndGloryThread.mSmoothScroll = false;
        this.restartLevel();

        this.setPaused(false);
        this.mInvalidateForMovement = true;

        UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 0);

        mLevelPack.setBackgroundLoop(true);
    }

    /**
     * Halts the cursor in every direction and resets the move arrow; both fields are checked for
     * null first.
     */
    public void stopCursor() {
        if (mMoveArrow != null) {
            mMoveArrow.resetArrow();
        }
        if (mCursor != null) {
            mCursor.stop(-1.0f, -1.0f, false);
            mCursor.stop(1.0f, 1.0f, false);
        }
    }

    /**
     * Pointer input reported to the game.
     */
    public static class InputEvent {

        /**
         * Number of active pointers
         */
        public int pointerCount;
        /**
         * Data of each pointer
         */
        public PointerData[] pointerData;

        /**
         * Preallocates maxcount pointer slots so they can be filled without allocation; padEvent
         * uses two.
         */
        public InputEvent(int maxcount) {
            this.pointerData = new PointerData[maxcount];
            for (int f = 0; f < this.pointerData.length; f++) {
                this.pointerData[f] = new PointerData();
            }
        }

        /**
         * State of a single pointer
         */
        public static class PointerData {
            /**
             * Index of pointer
             */
            public int pointerID;
            /**
             * MotionEvent action of the pointer
             */
            public int action;
            /**
             * x coordinate of touch
             */
            public float touchX;
            /**
             * y coordinate of touch
             */
            public float touchY;
            /**
             * Previous x coordinate of touch
             */
            public float prevTouchX;
            /**
             * Previous y coordinate of touch
             */
            public float prevTouchY;
        }

    }

}
