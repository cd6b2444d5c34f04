/*
 * Keeps a row of twenty EnemyWagonPart pieces spread sideways around a point and draws and updates
 * them as a group. Each update drops any part that is moving down or standing still below height
 * 7680.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;

import java.util.Vector;

public class GameObjectWagonParts extends GameObject {
    
    public static final int WAGON_PARTS = 20;
    
    public static final int WAGON_PARTS_ANIMATION_DURATION = 2000;
    
    public Vector<EnemyWagonPart> wagonParts;
    
    public GameObjectWagonParts(int x, int y) {
        this.fineX = x;
        this.fineY = y;
        this.fineZ = 7680;
        wagonParts = new Vector<EnemyWagonPart>();
        for(int i=-WAGON_PARTS/2;i<WAGON_PARTS/2;i++) {
            // Parts sit 7680/20 = 384 apart, from fineX+3840 at i=-10 down to fineX-3456 at i=9.
            EnemyWagonPart part = new EnemyWagonPart(fineX - i*7680/WAGON_PARTS,fineY);
            wagonParts.addElement(part);
        }
    }

       @Override
    public void addToObjectManager(GameObjectManager gom) {
        super.addToObjectManager(gom);
        // Also registers this object in the manager's wagon-parts list.
        gom.gameObjectsWagonParts.add(this);
    }
    
    public void draw(Canvas c,int clipX,int clipY) {
        for(int i=0;i<wagonParts.size();i++) {
            EnemyWagonPart part = wagonParts.elementAt(i);
            part.draw(c,clipX,clipY);
        }
    }
    
    public void update() {
        for(int i=0;i<wagonParts.size();i++) {
            EnemyWagonPart part = wagonParts.elementAt(i);
            part.update();
            if(part.zDir <= 0 && part.zpos < 7680) {
                wagonParts.removeElement(part);
                // Step back after a removal so the part that moved into this slot is not skipped.
                i--;
            }
        }
    }
}
