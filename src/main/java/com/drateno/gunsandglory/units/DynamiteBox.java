/*
 * A stationary unit that, when detonated, hides itself and damages the nearby enemies, then
 * reappears through a short respawn animation. detonate clears the active flag and applies damage,
 * and draw paints the box only while that flag is set. respawn sets the flag again and switches to
 * a five-frame sheet, which update steps through until setImageForUnit restores the single-frame
 * box image. writeData saves four ints and then a boolean, and loadData must read them back in
 * that same order.
 */
package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.android.R;
import com.drateno.gunsandglory.fx.FxFactory;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class DynamiteBox extends GameObjectUnit
{
    // different image, for the respawn animation
    private static final int RESPAWN_IMAGE = R.drawable.sfx_dynamite_box;
    private static final int RESPAWN_IMAGE_FRAMES_X = 5;
    private static final int RESPAWN_IMAGE_ANIMATION_SPEED = 100;

    /**
     * False between detonate and respawn; draw skips the box while it is false, and the flag is
     * saved with the unit.
     */
    private boolean mActive;

    DynamiteBox(int x, int y, int fx, int fy, int l, int i, CollisionManager cm)
    {
        super (x, y, fx, fy, l, i, cm);
        drawingOffsetY = 1920;

        mActive = true;
    }

    public void detonate()
    {
        mActive = false;

        // Design data for the current upgrade level: index 4 is the blast range, index 3 the base
        // damage and index 2 the damage-kind index into each enemy's penetration table.
        final int[] data = getGameDesignData(upgradeLevel);

        final int range = data[4]; 
        final int dmg = data[3]; 
        final int dmgKind = data[2];

        FxFactory.createAoeExplosion(this, range);

        // squared range, compared against squared distances
        int rangeSquared = range * data[4];

        // The enemy list is shared game state; this loop only lowers hit points and does not add
        // or remove entries.
        final Vector<GameObjectEnemy> enemies = GunsAndGloryThread.gom.gameObjectsEnemy;
        int i = enemies.size();
        while (--i >= 0)
        {
            final GameObjectEnemy e = enemies.get(i);
            // Neutral horses are never hit. Example: range 100 gives rangeSquared 10000, so an
            // enemy at squared distance 9000 is hit and one at 10001 is not; with penetration 50
            // and damage 40 it loses 50*40/100 = 20 hit points, truncated by integer division.
            if (e.unit != GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL && getSqrDistance(e) <= rangeSquared)
            {
                // apply damage
                e.hitPoints -= e.damageKindPenetration[dmgKind] * dmg / 100;
            }
        }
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
    public void draw(final Canvas c, final int dex, final int dey)
    {
        if (mActive)
        {
            super.draw(c, dex, dey);
        }
    }

    @Override
    public int getImage()
    {
        return R.drawable.dynamite_box;
    }

    @Override
    public int getPortraitResId()
    {
        return R.drawable.oregon_dakota_portrait_dynamite;
    }

    /**
     * With these constants this is 5*100 = 500; DynamiteTrigger starts the respawn once its
     * remaining cooldown is no more than this value.
     */
    public int getRespawnAnimationtime()
    {
        // frames * animation speed
        return RESPAWN_IMAGE_FRAMES_X * RESPAWN_IMAGE_ANIMATION_SPEED;
    }

    public boolean isActive()
    {
        return mActive;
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
        // If the saved image is not the plain box, for example because the save happened during
        // the respawn animation, setImageForUnit resets the frame data, so a load never resumes
        // mid-animation.
        fineZ = 0;
        fullZ = 0;
        animImage = dis.readInt();
        animStep = dis.readInt();
        animFrmX = dis.readInt();
        mHowManyFramesInImageRow = dis.readInt();
        mActive = dis.readBoolean();
        if (animImage != getImage())
        {
            setImageForUnit();
        }
    }

    @Override
    public void move(final float xinput, final float yinput, final boolean b, final boolean usenav)
    {
        // Zeroing the selected-object direction keeps the box in place however it is steered.
        GunsAndGloryThread.mDirSelectedObjectX = 0;
        GunsAndGloryThread.mDirSelectedObjectY = 0;
    }

    @Override
    public boolean move()
    {
        return false;
    }

    public void respawn()
    {
        mActive = true;

        // prepare animation
        animImage = RESPAWN_IMAGE;
        mHowManyFramesInImageRow = RESPAWN_IMAGE_FRAMES_X;
        Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(animImage);
        // The respawn sheet holds five frames side by side, so each frame is one fifth of the
        // bitmap width.
        setFrameSize(bitmap.getWidth()/mHowManyFramesInImageRow, bitmap.getHeight());
        animStep = 0;
        animFrmX = 0;
    }

    @Override
    public boolean select()
    {
        return false;
    }

    @Override
    public void setImageForUnit()
    {
        animFrmX = 0;
        animImage = R.drawable.dynamite_box;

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
        if (animImage == RESPAWN_IMAGE)
        {
            // we're doing the respawn animation
            animStep += i;
            // Elapsed time accumulates in animStep. Example: after 250 the frame is 2; at 500 the
            // frame index reaches 5, equal to the frame count, and the static image is restored.
            animFrmX = animStep / RESPAWN_IMAGE_ANIMATION_SPEED;

            if (animFrmX >= mHowManyFramesInImageRow)
            {
                // we finished
                setImageForUnit();
            }
        }
    }

    @Override
    protected void writeData(final DataOutputStream dos) throws IOException
    {
        // The order here must match loadData exactly.
        dos.writeInt(animImage);
        dos.writeInt(animStep);
        dos.writeInt(animFrmX);
        dos.writeInt(mHowManyFramesInImageRow);
        dos.writeBoolean(mActive);
    }
}
