/*
 * A stationary unit that lets the player pay a stake to draw a weighted random card. The card
 * either pays cash, costs the stake, or spawns a unit at the nearest casino spawn location.
 * Tapping plays a sound, computes the stake and opens the matching dialog, and it records this
 * gambler in GunsAndGloryThread.askedGambler first. playCards then takes the stake, starts the
 * cooldown, rolls the card, updates the cash HUD and reveals the cards. selectCasino must bind a
 * casino before a tap can gamble. draw shows a countdown during cooldown and animated cards
 * otherwise.
 */
package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.levelpacks.LevelPack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Gambler extends GameObjectUnit
{
    /**
     * Negative sentinels, so they cannot clash with the positive unit types that are passed to
     * instantSpawn.
     */
    private static final int CARD_WIN_MONEY = -1;
    private static final int CARD_LOSE_MONEY = -2;
    /**
     * Weights for the CARD_UNITS entry at the same index; together they sum to 100.
     */
    private static final int[] CARD_CHANCES = {
        20,
        15,
        13,
        11,
        4,
        9,
        5,
        4,
        11,
        8 };
    /**
     * Positive entries are unit types to spawn. The index order must match the switch in
     * playCards, where case n handles index n-1.
     */
    private static final int[] CARD_UNITS = {
        1,
        2,
        3,
        4,
        5,
        6,
        35,
        36,
        CARD_WIN_MONEY,
        CARD_LOSE_MONEY };

    /**
     * String resource id of the result text.
     */
    public int resultText;

    /**
     * The stake rises by 5 per game played, capped after 5 games, so it ranges from baseCash to
     * baseCash+25.
     */
    private static final int BLIND_RAISE = 5;
    private static final int GAMES_MAX = 5;

    protected GameObjectSpawnLocation casino;
    protected boolean isShuffling;

    private int baseCash;
    /**
     * Number of games played so far; it is saved, so the rising stake survives a reload.
     */
    private int games;

    /**
     * Set in deselect and charged in playCards, so it must be computed before playCards runs.
     */
    public int requiredCash;
    public int wonCash;
    
    Gambler(int x, int y, int fx, int fy, int l, int i, CollisionManager cm)
    {
        super(x, y, fx, fy, l, i, cm);
        drawingOffsetY = 1920;
        maxSquareRange = 0;
        mRangeForCircle = 0;
        currentWeaponCooldown = 0;
        games = 0;
        isShuffling = false;
        
        // init values
        resultText = R.string.T_SPECIAL_UNIT_RESULT_10;
        baseCash = getGameDesignData(0)[1];
        // The level table is indexed by level number minus one, because getLevel counts from 1;
        // column 11 gives the cooldown between games.
        maxWeaponCooldown = GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][11];
    }

    @Override
    public boolean canShoot()
    {
        return false;
    }

    @Override
    public boolean canSpawn()
    {
        return false;
    }

    @Override
    public void deselect()
    {
        // Each of the two voice lines has an even chance of playing on every tap.
        if (Math.random() < 0.5)
        {
            Sound.playSound(R.raw.sound_gambler_1);
        }
        else
        {
            Sound.playSound(R.raw.sound_gambler_2);
        }
        if (casino == null || currentWeaponCooldown > 0)
        {
            // cooldown is active or there is no casino
            GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_GAMBLER_WAIT);
        }
        else
        {
            // gamble
            GunsAndGloryThread.askedGambler = this;
            // Example: with baseCash 20, three games give 20+5*3 = 35, and seven games give 20+5*5
            // = 45, because of the cap.
            requiredCash = baseCash + BLIND_RAISE * Math.min(games, GAMES_MAX) ;
            if (GunsAndGloryThread.cash >= requiredCash)
            {
                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_GAMBLER);
            }
            else
            {
                GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_GAMBLER_NO_CASH);
            }
        }
    }

    @Override
    public void draw(final Canvas c, final int dex, final int dey)
    {
        super.draw(c, dex, dey);

        if (currentWeaponCooldown > 0)
        {
            // adjust the time locally
            // add 1000 to get the correct time to display
            final int iTime = currentWeaponCooldown / 1000 + 1;

            final int min = iTime / 60;
            final int sec = iTime % 60;

            final Bitmap numberimage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);

            final int tilesize = GunsAndGloryThread.realTilesize;

            final int thex = tilesize * (fineX + drawingOffsetX) / 7680 + tilesize * dex / 7680 - numberimage.getWidth() / 20;
            final int they = tilesize * (fineY + drawingOffsetY) / 7680 + tilesize * dey / 7680 - mCurrentFrameHeight - numberimage.getHeight() ;

            final Bitmap f = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks);

            int posx = thex;
            int w = numberimage.getWidth() / 10;
            int h = numberimage.getHeight();
            if (min > 0)
            {
                posx -= w / 2 + f.getWidth() / 2;
            }
            else if (sec >= 10)
            {
                posx -= w / 2;
            }

            if (min > 0)
            {
                dst.set(posx, they, posx + w, they + h);
                src.set(w * min, 0, w * (min + 1), h);
                c.drawBitmap(numberimage, src, dst, null);
                posx += w;
                dst.set(posx, they, posx + f.getWidth() / 2, they + f.getHeight());
                src.set(0, 0, f.getWidth() / 2, f.getHeight());
                c.drawBitmap(f, src, dst, null);
                posx += f.getWidth() / 2;
            }

            if (sec >= 10 || min > 0)
            {
                // draw first digit
                dst.set(posx, they, posx + w, they + h);
                final int num = sec / 10;
                src.set(w * num, 0, w * (num + 1), h);
                c.drawBitmap(numberimage, src, dst, null);

                // advance to next position
                posx += w;
            }

            // draw second digit
            dst.set(posx, they, posx + w, they + h);
            final int num = sec % 10;
            src.set(w * num, 0, w * (num + 1), h);
            c.drawBitmap(numberimage, src, dst, null);
            
        }
        else
        {
            // When the gambler is ready, a three-frame card animation is drawn one tile above the
            // unit and centred on it. The frame advances every 200 of GunsAndGloryThread.NOW, and
            // the cards are drawn only if on screen.
            final int ts = GunsAndGloryThread.realTilesize;
            final int dx = ts * (fineX + drawingOffsetX) / 7680 + ts * dex / 7680;
            final int dy = ts * (fineY + drawingOffsetY) / 7680 + ts * dey / 7680;
            final int frm = (int) (GunsAndGloryThread.NOW / 200) % 3;
            final Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_cards);

            final int w = image.getWidth() / 3;
            final int h = image.getHeight();

            // Draw this animation above the player
            final int x = dx - w / 2;
            final int y = dy - h - ts;
            dst.set(x, y, x + w, y + h);
            if (Playfield.mThread.isObjectOnScreen(dst))
            {
                src.set(w * frm, 0, w * (frm + 1), h);
                c.drawBitmap(image, src, dst, null);
            }
        }
    }

    @Override
    public int getImage()
    {
        return R.drawable.player_gambler;
    }

    @Override
    public int getPortraitResId()
    {
        return R.drawable.portrait_gambler;
    }

    @Override
    public int getSelectorHeightAdd()
    {
        // move the selector up by a quarter of the frame height
        return -mCurrentFrameHeight / 4;
    }

    public int getTextReadyResId()
    {
        // Returns the second text after 1 to 5 games, and the first text before any game or after
        // more than 5.
        if (games != 0 && games <= GAMES_MAX)
        {
            return R.string.T_SPECIAL_UNIT_USE_02;
        }
        
        return R.string.T_SPECIAL_UNIT_USE_01;
    }

    @Override
    public boolean isCycleAble()
    {
        return false;
    }

    @Override
    public boolean isUpgradePossible(final int thelevel)
    {
        return false;
    }

    @Override
    protected void loadData(final DataInputStream dis) throws IOException
    {
        // Reads in the order writeData writes.
        currentWeaponCooldown = dis.readInt();
        games = dis.readInt();
    }

    @Override
    public void move(final float xinput, final float yinput, final boolean b, final boolean usenav)
    {
        GunsAndGloryThread.mDirSelectedObjectX = 0;
        GunsAndGloryThread.mDirSelectedObjectY = 0;
    }

    @Override
    public boolean move()
    {
        return false;
    }

    /**
     * The stake is charged here without checking cash again; the check is made in deselect. The
     * cooldown and game count are updated before the roll.
     */
    public void playCards()
    {
        // reset local vars
        GunsAndGloryThread.cash -= requiredCash;
        currentWeaponCooldown = maxWeaponCooldown;
        games++;
        wonCash = 0;

        final int[] random = CARD_CHANCES;
        final int[] cards = CARD_UNITS;
        final int count = random.length;
        int randomMax = 0;
        int unitType = -1; 

        // build the max random
        for (int i = 0; i < count ; i++)
        {
             // The lose-money card joins the total only when this is not the first random roll,
             // and unit cards join only if unlocked.
             if (cards[i] == CARD_WIN_MONEY)
             {
                 // winning money is always possible
                 randomMax += random[i]; 
             }
             else if (cards[i] == CARD_LOSE_MONEY)
             {
                 // losing only counts when this isn't the first random roll
                 if (!GunsAndGloryThread.random.isFirstRandom())
                 {
                     randomMax += random[i];
                 }
             }
             else if (isUnlocked(cards[i]))
             {
                 // use the chance to get a unit
                 randomMax += random[i];
             }
        }
        
        // roll the dice
        int result = 0;
        int temp = 0;
        // Roll in the range 0 to randomMax-1.
        final int winSmallChance = GunsAndGloryThread.random.nextInt(randomMax);
        // temp adds up the weights of cards that pass isUnlocked, and result ends one past the
        // last index whose running sum is at most the roll. Example: if all cards pass, the sums
        // are 20, 35 and so on; a roll of 25 gives result 1 (unit type 2), and a roll of 10 gives
        // result 0 (unit type 1).
        for (int i = 0; i < count ; i++)
        {
            if (isUnlocked(cards[i]))
            {
                temp += random[i];                
            }

            if (temp <= winSmallChance)
            {
                // go to the next card
                result = i + 1;
            }
        }               

        // display a result text and prepare the card to spawn
        switch (result + 1)
        {
        // result counts from 0, so case n is the card at index n-1 of CARD_UNITS.
        case 1:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_01;
            unitType = 1;
            break;
        case 2:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_02;
            unitType = 2;
            break;
        case 3:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_03;
            unitType = 3;
            break;
        case 4:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_04;
            unitType = 4;
            break;
        case 5:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_05;
            unitType = 5;
            break;
        case 6:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_06;
            unitType = 6;
            break;
        case 7:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_07;
            unitType = 35;
            break;
        case 8:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_08;
            unitType = 36;
            break;
        // A win pays twice the stake. Example: a stake of 30 is charged and 60 is paid back, a net
        // gain of 30.
        case 9:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_09;
            wonCash = 2 * requiredCash;
            GunsAndGloryThread.cash += wonCash;
            break;
        // A loss adds nothing, because the stake was already taken at the start.
        case 10:
            resultText = R.string.T_SPECIAL_UNIT_RESULT_10;
            break;
        default:
            break;
        }

        // update the hud
        Playfield.setCashHud(GunsAndGloryThread.cash);

        // reveal the cards and spawn the card we got
        GunsAndGloryThread.gamblerDialog.animateRevealingCards();
        // Only unit cards set unitType, so cash cards never spawn anything.
        if (casino != null && unitType != -1)
        {
            casino.instantSpawn(unitType);
        }
    }

    @Override
    public boolean select()
    {
        return false;
    }

    /**
     * Same nearest-target rule as selectDynamiteBox: the strict comparison on a downward loop
     * favours the higher index on ties, and the chosen casino is removed from the list so each
     * gambler gets its own.
     */
    public void selectCasino(final ArrayList<GameObjectSpawnLocation> targets)
    {
        int index = -1;
        long distance = Long.MAX_VALUE;
        long curDistance;
        final int count = targets.size();
        for (int i = count; --i >= 0; )
        {
            curDistance = getSqrDistance(targets.get(i));

            if (curDistance < distance)
            {
                //we found a new shorter distance!
                index = i;
                distance = curDistance;
            }
        }
        
        if (index >= 0)
        {
            // we found a target.
            casino = targets.get(index);
            targets.remove(index);
        }
    }

    @Override
    public void setImageForUnit()
    {
        animFrmX = 0;
        animImage = R.drawable.player_gambler;
        Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(animImage);
        
        setFrameSize(bitmap.getWidth(), bitmap.getHeight());
        mHowManyFramesInImageRow = 1;
    }

    @Override
    protected void setImageForUnitShoot(GameObjectShot f)
    {
    }

    @Override
    public void shoot(final GameObjectShot f)
    {
    }

    @Override
    public void update(final float i)
    {
    }

    @Override
    protected void writeData(final DataOutputStream dos) throws IOException
    {
        // Written in the order loadData reads it.
        dos.writeInt(currentWeaponCooldown);
        dos.writeInt(games);
    }
}
