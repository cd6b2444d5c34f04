/*
 * A detonator unit bound to the nearest DynamiteBox. Tapping it detonates that box and starts a
 * cooldown, and a minutes:seconds countdown is drawn above it while the cooldown runs.
 * selectDynamiteBox must run before a tap can do anything; until then deselect only shows the
 * cannot-use dialog. update watches the bound box and calls its respawn once the remaining
 * cooldown is short enough for the respawn animation. Only the cooldown and the image id are
 * saved, and on load the image is worked out again from the cooldown.
 */
package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DynamiteTrigger extends GameObjectUnit
{
    /**
     * Stays null until selectDynamiteBox finds a box, and both deselect and update check for null.
     */
    protected DynamiteBox dynamiteBox;
    protected boolean isPressed;

    DynamiteTrigger(int x, int y, int fx, int fy, int l, int i, CollisionManager cm)
    {
        super(x, y, fx, fy, l, i, cm);
        drawingOffsetY = 1920;
        // A zero range means the detonator has no attack range and no range circle.
        maxSquareRange = 0;
        mRangeForCircle = 0;
        currentWeaponCooldown = 0;
        isPressed = false;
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
        // Deselect acts as the trigger's use action; the dialog explains why a tap had no effect.
        if (dynamiteBox == null || currentWeaponCooldown > 0)
        {
            // cooldown is active or there is no dynamite box
            GameScreenActivity.instance.displayDialog(GameScreenActivity.DIALOG_ID_CANNOT_USE_TRAP);
        }
        else
        {
            // press the button
            currentWeaponCooldown = maxWeaponCooldown;
            // The pressed image stays until update sees the box inactive with little cooldown left
            // and swaps back to the unpressed detonator.
            animImage = R.drawable.dynamite_detonator_pressed;
            dynamiteBox.detonate();
        }
    }

    @Override
    public void draw(final Canvas c, final int dex, final int dey)
    {
        super.draw(c, dex, dey);
        
        // adjust the time locally
        if (currentWeaponCooldown > 0)
        {
            // add 1000 to get the correct time to display
            final int iTime = currentWeaponCooldown / 1000 + 1;

            // Cooldown is in thousandths of a second and is rounded up to whole seconds. Example:
            // 61500 gives 61+1 = 62, so min 1 and sec 2; 500 gives 1 second, so the display never
            // reads zero while cooling.
            final int min = iTime / 60;
            final int sec = iTime % 60;

            final Bitmap numberimage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);

            final int tilesize = GunsAndGloryThread.realTilesize;

            // Positions are in fine units with 7680 per tile, so multiplying by tilesize/7680
            // gives pixels. The font strip holds ten digit glyphs, so width/20 is half of one
            // digit, which centres a single digit.
            final int thex = tilesize * (fineX + drawingOffsetX) / 7680 + tilesize * dex / 7680 - numberimage.getWidth() / 20;
            // The countdown sits above the top of the unit's frame, one font height high.
            final int they = tilesize * (fineY + drawingOffsetY) / 7680 + tilesize * dey / 7680
                    - mCurrentFrameHeight - numberimage.getHeight() ;

            final Bitmap f = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks);

            int posx = thex;
            int w = numberimage.getWidth() / 10;
            int h = numberimage.getHeight();
            // The text is shifted left to stay centred: by half a digit plus half a separator when
            // minutes are shown, and by half a digit for two-digit seconds.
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
                // The minutes digit is taken from the strip at index min, followed by the left
                // half of the marks image as the separator.
                src.set(w * min, 0, w * (min + 1), h);
                c.drawBitmap(numberimage, src, dst, null);
                posx += w;
                dst.set(posx, they, posx + f.getWidth() / 2, they + f.getHeight());
                src.set(0, 0, f.getWidth() / 2, f.getHeight());
                c.drawBitmap(f, src, dst, null);
                posx += f.getWidth() / 2;
            }

            // The tens digit is also drawn whenever minutes are shown, so 65 seconds reads as 1:05
            // rather than 1:5.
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
            // The units digit of the seconds is always drawn.
            final int num = sec % 10;
            src.set(w * num, 0, w * (num + 1), h);
            c.drawBitmap(numberimage, src, dst, null);
        }
    }

    @Override
    public int getImage()
    {
        return R.drawable.dynamite_detonator;
    }

    @Override
    public int getPortraitResId()
    {
        return R.drawable.oregon_dakota_portrait_dynamite;
    }

    /**
     * A negative value lifts the selector marker above its default position.
     */
    @Override
    public int getSelectorHeightAdd()
    {
        // move the selector up by a quarter of the frame height
        return -mCurrentFrameHeight/4;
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
        currentWeaponCooldown = dis.readInt();
        animImage = dis.readInt();

        // The saved image id is read only to keep the stream in order and is then replaced with
        // the image that matches the cooldown.
        if (currentWeaponCooldown <= 0)
        {
            // not doing the cooldown
            animImage = R.drawable.dynamite_detonator;
        }
        else
        {
            animImage = R.drawable.dynamite_detonator_pressed;
        }
    }

    @Override
    public void move(final float xinput, final float yinput, final boolean b, final boolean usenav)
    {
        // Zeroing the direction keeps the detonator fixed in place.
        GunsAndGloryThread.mDirSelectedObjectX = 0;
        GunsAndGloryThread.mDirSelectedObjectY = 0;
    }

    @Override
    public boolean move()
    {
        return false;
    }

    @Override
    public boolean select()
    {
        return false;
    }

    /**
     * Picks the box with the smallest squared distance. The loop runs downwards and uses a strict
     * comparison, so on a tie the higher index wins. The chosen box is removed from the list, so
     * another trigger given the same list gets a different box. An empty list leaves dynamiteBox
     * unchanged.
     */
    public void selectDynamiteBox(final ArrayList<DynamiteBox> targets)
    {
        int index = -1;
        long distance = Long.MAX_VALUE;
        long curDistance;
        final int count = targets.size();
        for (int i = count ; --i >= 0;)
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
            dynamiteBox = targets.get(index);
            targets.remove(index);
        }        
    }

    @Override
    public void setImageForUnit()
    {
        animImage = R.drawable.dynamite_detonator;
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

    /**
     * Runs only while the box is inactive and the remaining cooldown is at most the box's respawn
     * time (500 with its constants). respawn makes the box active again, so this fires once per
     * detonation.
     */
    @Override
    public void update(final float i)
    {
        // check the dynamite box
        if (dynamiteBox != null && !dynamiteBox.isActive() && currentWeaponCooldown <= dynamiteBox.getRespawnAnimationtime())
        {
            // the box will be back soon
            animImage = R.drawable.dynamite_detonator;
            dynamiteBox.respawn();
        }
    }

    @Override
    protected void writeData(final DataOutputStream dos) throws IOException
    {
        // Must be written in the order loadData reads it.
        dos.writeInt(currentWeaponCooldown);
        dos.writeInt(animImage);
    }

}
