/*
 * Shows the level selection screen for the current level pack: ten level buttons marked by how
 * many levels the profile has unlocked, plus dialogs for a level overview, a locked level and
 * purchase questions. Tapping a button stores the chosen level in LevelPack and opens either the
 * locked dialog or the overview. Before each showing, onPrepareDialog fills the overview with the
 * level's name, description, image, a minimap drawn by generatePreviewMinimap and its highscore.
 * The overview's play button slides the dialog out and starts the game screen once that animation
 * ends. One minimap bitmap is held in a field, reused for every preview and dropped in onDestroy.
 */
package com.drateno.gunsandglory;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hg.android.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.widget.ImageTextView;
import com.drateno.gunsandglory.widget.LevelSelectionButton;
import com.drateno.gunsandglory.widget.PsxImageButton;

import java.lang.reflect.Field;

public class LevelSelectionScreenActivity extends BaseActivity {
    /**
     * Dialog IDs passed to showDialog and switched on in onCreateDialog, onPrepareDialog and
     * onDialogOk.
     */
    public static final int DIALOG_ID_LEVEL_OVERVIEW = 0;
    public static final int DIALOG_ID_LEVEL_LOCKED = 1;
    public static final int DIALOG_ID_LEVEL_LOCKED_BUY = 2;
    public static final int DIALOG_ID_BUY_EVERYTHING_QUESTION = 3;
    
    /**
     * A single bitmap reused for every preview, so each call to generatePreviewMinimap redraws the
     * same object it returned before.
     */
    private Bitmap minimapCache;
    /**
     * Page name reported to trackPageView in onStart; it is set in onCreate, which runs before
     * onStart.
     */
    private String mTrackingName;
    
    /**
     * Draws the level's map into the cached bitmap, one grid-by-grid square per tile, with the
     * colour picked from the ground tile, the street layer and the unit on that tile.
     */
    private Bitmap generatePreviewMinimap(int theLevelIndex) {
        int width = (int) getResources().getDimension(R.dimen.gs_mini_map_width);
        int height = (int) getResources().getDimension(R.dimen.gs_mini_map_height);
        
        // create the map bitmap cache if necessary
        if ( minimapCache == null ) {
            // Created only on the first call, at the minimap size from the dimension resources;
            // ARGB_4444 stores each pixel in two bytes.
            minimapCache = Bitmap.createBitmap(width, height, Config.ARGB_4444);
        }
        
        // refresh the cache
        minimapCache.eraseColor(Color.TRANSPARENT);
        
        
        int colorCanyon     = getResources().getColor(R.color.MINI_MAP_CANYON);
        int colorUnitDezert = getResources().getColor(R.color.MINI_MAP_UNIT_DESERT);
        int colorUnitWater  = getResources().getColor(R.color.MINI_MAP_UNIT_WATER);
        int colorIce        = getResources().getColor(R.color.MINI_MAP_ICE);
        int colorStreet     = getResources().getColor(R.color.MINI_MAP_UNIT_STREET);
        int colorUnit       = getResources().getColor(R.color.MINI_MAP_UNIT);
        int colorUnitActive = getResources().getColor(R.color.MINI_MAP_UNIT_ACTIVE);
        
        BasicMap map = new BasicMap(theLevelIndex);
        BackgroundMap background = new BackgroundMap(map);
        short[][] gameMap = map.mapData;
        Canvas canvas = new Canvas(minimapCache);

        // The cell size is the largest whole number of pixels that fits both axes: for a 120x100
        // minimap and a 30x20 map, height gives floor(100/20)=5, width gives floor(120/30)=4, so
        // grid is 4.
        int grid = (int) Math.max(Math.floor(((float)height / (float) background.getHeight())), 1);
        grid = Math.min((int)Math.floor(((float)width / (float) background.getWidth())), grid);
        // Centres the map: with the numbers above, offsetX is (120-30*4)/2=0 and offsetY is
        // (100-20*4)/2=10.
        int offsetX = (width - background.getWidth() * grid) / 2;
        int offsetY = (height - background.getHeight() * grid) / 2;
        byte mapDataWidth = background.width;
        byte mapDataHeight = background.height;
        Paint cellPaint = new Paint();
        for ( byte x = 0; x < mapDataWidth; ++x ) {
            for ( byte y = 0; y < mapDataHeight; ++y ) {
                short groundTileID = background.getBackground(x, y);
                // Colour kept when the ground tile falls in none of the ranges below.
                cellPaint.setColor(0x99dbbea4);
                // Ground ID 0 or 17 to 35 takes the desert colour, 48 to 95 canyon, exactly 96
                // water, and 97 to 127 or 160 to 164 ice.
                if ( groundTileID == 0
                        || ( groundTileID >= 17 
                        && groundTileID <= 35 ) ) {
                    cellPaint.setColor(colorUnitDezert);
                } else if ( groundTileID >= 48 && groundTileID < 96 ) {
                    cellPaint.setColor(colorCanyon);
                } else if ( (groundTileID > 96 && groundTileID < 128)
                        || ( groundTileID >= 160 
                                && groundTileID <= 164 ) ) {
                    cellPaint.setColor(colorIce);
                } else if ( groundTileID == 96 ) {
                    cellPaint.setColor(colorUnitWater);
                }
                // Each later check overwrites the colour, so an active unit wins over a passive
                // unit, a passive unit over a street, and a street over the ground.
                if ( background.getStreet(x, y) > 0 ) {
                    cellPaint.setColor(colorStreet);
                }
                // passive units
                if ( gameMap[x][y] >= 96 && gameMap[x][y] <= 101 ) {
                    cellPaint.setColor(colorUnit);
                }
                // active units
                if ( (gameMap[x][y] >= 104 && gameMap[x][y] <= 110)
                        || gameMap[x][y] == 102 ) {
                    cellPaint.setColor(colorUnitActive);
                }
                // The square for tile (x, y) spans grid pixels on each axis from its offset
                // position.
                canvas.drawRect(offsetX +   x*grid, offsetY +   y*grid,
                        offsetX + x*grid+grid, offsetY + y*grid + grid, cellPaint);
            }
        }
        cellPaint.setColor(Color.BLACK);
        cellPaint.setStyle(Style.STROKE);
        // Stroke outline framing the map area, starting one pixel above and left of the first
        // cell.
        canvas.drawRect(offsetX-1, offsetY-1, 
                offsetX + mapDataWidth*grid, offsetY + mapDataHeight*grid, cellPaint);
        
        return minimapCache;
    }
    
    /**
     * Shared by the back key and the left button; both return to the map selection screen.
     */
    private void onBack() {
        GameActivity.switchActivity( MapSelectionActivity.class );
    }
    
    /**
     * The ten level button IDs are read as consecutive integers from ls_map_01_image, so their
     * order in the generated resources matters.
     */
    private void setupButtons() {
        int availableLevels = UserProfile.getCurrentProfile().getAvailableLevels(LevelPack.getStateCode());
        LevelSelectionButton levelButton = null;
        for ( int i = 0; i < 10; ++i ) {
            levelButton = ((LevelSelectionButton)findViewById(R.id.ls_map_01_image+i));
            // setStatus gets true for each button past the unlocked count: with 3 available
            // levels, buttons 0 to 2 get false and 3 to 9 get true.
            levelButton.setStatus(availableLevels < i+1);
        }
    }
    
    /**
     * Fills the overview dialog for the level currently stored in LevelPack.
     */
    private void setupLevelOverviewDialog(Dialog theDialog) {
        GunsAndGloryApp app = GunsAndGloryApp.getApplication();
        int level = LevelPack.getLevel(false);
        int levelImageId = level - 1; // the first level uses the first image
        
        try {
            // The resource suffix is the zero-padded level below 10, "10" for level 10, and the
            // level plus 3 above it, so level 7 reads T_LEVEL_NAME_07 and level 12 reads
            // T_LEVEL_NAME_15; both strings are looked up by field name through reflection.
            String levelId = (level < 10) ? "0" + level : (level == 10 ? "" + level : "" + (level + 3));
            // heading
            Field id = com.welrivel.gunsandglory.R.string.class.getField("T_LEVEL_NAME_" + levelId);
            ((TextView)theDialog.findViewById(R.id.level_overview_dialog_heading_text)).setText(id.getInt(null));

            // description
            id = com.welrivel.gunsandglory.R.string.class.getField("T_LEVEL_INFO_" + levelId);
            ((TextView)theDialog.findViewById(R.id.level_overview_dialog_level_description_text)).setText(id.getInt(null));
            
        } catch (SecurityException e) {
            // A missing or unreadable resource field only prints the trace; heading and
            // description keep their previous text and the rest of the dialog is still filled.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ImageView image = (ImageView)theDialog.findViewById(R.id.level_overview_dialog_level_image);
        if ( image != null ) {
            // Images repeat every ten levels: level 12 gives index 11, and 11 % 10 selects the
            // drawable one after the pack's first level image.
            Drawable d = getResources().getDrawable(LevelPack.getFirstLevelImage() + (levelImageId % 10));
            // mutate gives this drawable its own state, so clearing the colour filter does not
            // change other users of the same resource.
            d.mutate();
            d.setColorFilter(null);
            image.setBackgroundDrawable(d);
        }
        
        image = (ImageView)theDialog.findViewById(R.id.level_overview_dialog_minimap_preview);
        // Recomputed on every preparation, since the chosen level can differ between showings.
        image.setImageBitmap(generatePreviewMinimap(level));
        
        theDialog.findViewById(R.id.level_overview_dialog_highscore_image).setBackgroundResource(R.drawable.gng_highscore_1_wanted);
        // A score above zero shows the highscore image, amount and name and hides the no-highscore
        // text; zero does the reverse.
        if ( app.getHighscore(level) > 0 ) {
            theDialog.findViewById(R.id.level_overview_dialog_highscore_image).setVisibility(View.VISIBLE);
            theDialog.findViewById(R.id.level_overview_dialog_highscore_image_text).setVisibility(View.VISIBLE);
            theDialog.findViewById(R.id.level_overview_dialog_highscore_name_text).setVisibility(View.VISIBLE);
            
            ((TextView)theDialog.findViewById(R.id.level_overview_dialog_highscore_name_text)).setText(app.getHighscoreNames(level));
            // set the highscore number
            ((ImageTextView)theDialog.findViewById(R.id.level_overview_dialog_highscore_image_text)).setNumber("$ " + app.getHighscore(level));
            theDialog.findViewById(R.id.level_overview_dialog_no_highscore_text).setVisibility(View.GONE);
            
        } else {
            theDialog.findViewById(R.id.level_overview_dialog_highscore_image).setVisibility(View.GONE);
            theDialog.findViewById(R.id.level_overview_dialog_highscore_name_text).setVisibility(View.GONE);
            theDialog.findViewById(R.id.level_overview_dialog_highscore_image_text).setVisibility(View.GONE);
            theDialog.findViewById(R.id.level_overview_dialog_no_highscore_text).setVisibility(View.VISIBLE);
        }        
    }
    
    /**
     * Opens the purchase question for the whole pack.
     */
    public void onBuyUnlockPack(View v) {
        showDialog(DIALOG_ID_BUY_EVERYTHING_QUESTION);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the level pack, and setupButtons has to run after it is set
        // because it looks up the buttons in it.
        setContentView(LevelPack.getLevelSelectionLayout());
        setupButtons();
        this.mTrackingName = "menu/levelselection"; 
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Every dialog is a CustomDialog given this activity and the names of its onDialogOk and
        // onDialogCancel handlers; an unknown id returns null.
        Dialog dialog = null;
        CustomDialog customDialog = null;
        switch( id ) {
        case DIALOG_ID_LEVEL_OVERVIEW:
            dialog = customDialog = new CustomDialog(this, R.style.Theme_GunsAndGloryLevelOverviewDialog, id, "onDialogOk", "onDialogCancel");
            // No default listeners here: onPrepareDialog wires this dialog's own buttons first and
            // then adds them.
            dialog.setContentView(R.layout.dialog_level_overview);
            break;
        case DIALOG_ID_LEVEL_LOCKED:
            dialog = customDialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
            dialog.setContentView(R.layout.dialog_notification);
            customDialog.setDefaultListeners();
            break;
        case DIALOG_ID_LEVEL_LOCKED_BUY:
            dialog = customDialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
            dialog.setContentView(R.layout.dialog_inapp_question_large);
            // show the cancel button as well
            ((PsxImageButton)dialog.findViewById(R.id.dialog_cancel)).setVisibility(View.VISIBLE);
            customDialog.setDefaultListeners();
            break;
        case DIALOG_ID_BUY_EVERYTHING_QUESTION:
            dialog = customDialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
            dialog.setContentView(R.layout.dialog_inapp_question_large);
            customDialog.setDefaultListeners();
            break;
        }
        return dialog;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remove the cached bitmaps to force the garbage collector to free the used memory
        if ( minimapCache != null ) {
            minimapCache = null;
        }
    }
    
    /**
     * removeDialog discards the dialog, so the next showDialog for this id builds it again in
     * onCreateDialog.
     */
    public void onDialogCancel(int id, boolean i) {
        removeDialog(id);
    }
    
    /**
     * Every id, listed or not, simply removes its dialog.
     */
    public void onDialogOk(View view, int id) {
        switch ( id ) {
        case DIALOG_ID_BUY_EVERYTHING_QUESTION:
            removeDialog(id);
            break;
        case DIALOG_ID_LEVEL_LOCKED:
            removeDialog(id);
            break;
        case DIALOG_ID_LEVEL_LOCKED_BUY:
            removeDialog(id);
            break;
        default:
            removeDialog(id);
            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        // The back key is always consumed and leads to the map selection screen.
        case KeyEvent.KEYCODE_BACK:
            onBack();
            handled = true;
            break;
        default:
            handled = super.onKeyDown(keyCode, event);
            break;
        }
        return handled;
    }
    
    public void onLeftButtonClick(View v) {
        Sound.playSound(R.raw.sound_wood_button);
        onBack();
    }
    
    public void onLevelSelected(View v) {
        Sound.playSound(R.raw.sound_wood_button);
        // The button's tag holds its level number as text, which becomes the current level.
        LevelPack.setLevel(Integer.parseInt((String)v.getTag()));
        // A level above the profile's unlocked count, for example level 5 with 4 available, opens
        // the locked notice instead of the overview.
        showDialog(LevelPack.getLevel(true) > UserProfile.getCurrentProfile().getAvailableLevels(LevelPack.getStateCode()) ? DIALOG_ID_LEVEL_LOCKED : DIALOG_ID_LEVEL_OVERVIEW);
    }
    
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // Runs before every showing, so the overview's listeners and contents are set again each
        // time.
        super.onPrepareDialog(id, dialog);
        GameActivity.ignoreFocusLost();
        
        switch (id) {
        case DIALOG_ID_LEVEL_OVERVIEW:
            ((ImageTextView)dialog.findViewById(R.id.level_overview_dialog_highscore_image_text)).setBitmapSize( 
                    (int)getResources().getDimension(R.dimen.level_overview_dialog_highscore_text_width),
                    (int)getResources().getDimension(R.dimen.level_overview_dialog_highscore_text_height) );
            
            // Play resets the pack's save-game status to 0, slides the dialog out and starts the
            // game only when the animation ends.
            dialog.findViewById(R.id.level_overview_dialog_play_button).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Sound.playSound(R.raw.sound_wood_button);
                    UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 0);
                    Animation dialogSlideOut = AnimationUtils.loadAnimation(dialog.getContext().getApplicationContext(), R.anim.dialog_slide_out);
                    dialog.findViewById(R.id.dialog_root_view).setAnimation(dialogSlideOut);
                    // Removing the listener stops a second tap during the slide-out from starting
                    // another animation and launch.
                    dialog.findViewById(R.id.level_overview_dialog_play_button).setOnClickListener(null);
                    dialogSlideOut.setAnimationListener(new Animation.AnimationListener() {
                        
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The dialog is removed before switching so it is rebuilt fresh the
                            // next time it is requested.
                            removeDialog(DIALOG_ID_LEVEL_OVERVIEW);
                            GameActivity.switchActivity( new Intent(LevelSelectionScreenActivity.this, GameScreenActivity.class) );            
                        }
                    });
                    
                    dialogSlideOut.startNow();
                    
                }
            });
            // The left button runs the same slide-out but only closes the dialog.
            dialog.findViewById(R.id.level_overview_dialog_left_button).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Sound.playSound(R.raw.sound_wood_button);
                    Animation dialogSlideOut = AnimationUtils.loadAnimation(dialog.getContext().getApplicationContext(), R.anim.dialog_slide_out);
                    dialog.findViewById(R.id.dialog_root_view).setAnimation(dialogSlideOut);
                    dialog.findViewById(R.id.level_overview_dialog_left_button).setOnClickListener(null);
                    dialogSlideOut.setAnimationListener(new Animation.AnimationListener() {
                        
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            removeDialog(DIALOG_ID_LEVEL_OVERVIEW);   
                        }
                    });
                    
                    dialogSlideOut.startNow();
                }
            });
            
            ((CustomDialog)dialog).setDefaultListeners();
            // Content is filled after the listeners, using the level chosen in onLevelSelected.
            setupLevelOverviewDialog(dialog);
            break;
        case DIALOG_ID_LEVEL_LOCKED:
            ((TextView)dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_LEVEL_LOCKED);
            break;
        case DIALOG_ID_LEVEL_LOCKED_BUY:
            ((TextView)dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_IAP_UNLOCK_LEVEL);
            break;
        case DIALOG_ID_BUY_EVERYTHING_QUESTION:
            ((TextView)dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_IAP_UNLOCK_STATE);
            break;
        }
        
        // Each prepared CustomDialog starts its fade-in, whichever id it has.
        if ( dialog instanceof CustomDialog ) {
            ((CustomDialog)dialog).startFadeInAnimation();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, restarting the menu music loop and the page
        // tracking.
        Sound.setBackgroundLoop(R.raw.music_maintheme);
        GameActivity.getInstance().trackPageView(mTrackingName, true);
    }
}
