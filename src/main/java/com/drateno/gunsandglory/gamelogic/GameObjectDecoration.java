/*
 * A static scenery object such as a cactus, rock, building or railway buffer. The constructor maps
 * the unit code to a drawable, shifts the position so that the sprite lines up with its tiles, and
 * registers a collision object. addToObjectManager adds the object to the static object list. draw
 * skips the object when its bitmap is missing or its bottom-centred rectangle is off screen, and
 * otherwise blits the whole bitmap with its bottom centre at the scrolled position.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hg.android.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class GameObjectDecoration extends GameObject
{
	/**
	 * These unit codes are not contiguous and are matched only by the constructor's switch; a code
	 * with no case leaves image at 0.
	 */
	public static final int DECORATION_OBJECT_WATERTOWER = 8;
	public static final int DECORATION_OBJECT_TREE = 4;
	public static final int DECORATION_OBJECT_SHACK = 12;
	public static final int DECORATION_OBJECT_STONES = 3;
	public static final int DECORATION_OBJECT_TIPI_SMALL = 13;
	public static final int DECORATION_OBJECT_WINDMILL = 7;	
	public static final int DECORATION_OBJECT_BUSH = 9;	
	public static final int DECORATION_OBJECT_SKELETON = 10;
	public static final int DECORATION_OBJECT_ROCK = 2;
	public static final int DECORATION_OBJECT_CACTUS_A = 1;
	public static final int DECORATION_OBJECT_CACTUS_B = 6;
	public static final int DECORATION_OBJECT_STAKE = 5;
	public static final int DECORATION_OBJECT_TREE_GREEN_A = 15;
	public static final int DECORATION_OBJECT_TREE_GREEN_B = 48;
	public static final int DECORATION_OBJECT_TREE_GREEN_C = 52;
	public static final int DECORATION_OBJECT_TREE_STUMP = 51;
	public static final int DECORATION_OBJECT_WATER_ROCK = 20;
	
	
	public static final int DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_LEFT = 16;
	public static final int DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_RIGHT = 17;
	public static final int DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_UP = 18;
	public static final int DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_DOWN = 19;
	
	public CollisionObject co;
	public CollisionManager cm;
	private Paint rectPaint = new Paint();
	int image;
	
	/**
	 * Konstruktor
	 */
	
	public GameObjectDecoration(final int gX, final int gY, final int z, final int unit, final CollisionManager c)
	{		
		rectPaint.setStyle(Paint.Style.STROKE);
		rectPaint.setColor(Color.GREEN);
		
		this.unit = unit;
		this.cm = c;
		
		// The sprite's width in tiles; only the shack spans two.
		int xSourceFactor = 1;
		
		switch(unit)
		{
		case DECORATION_OBJECT_CACTUS_A:
			image = R.drawable.e_1x1_cactus_a;
			break;
		case DECORATION_OBJECT_CACTUS_B:
			image = R.drawable.e_1x1_cactus_b;
			break;
		case DECORATION_OBJECT_ROCK:
			image = R.drawable.e_1x1_rocks_a;
			break;
		case DECORATION_OBJECT_STONES:
			image = R.drawable.e_1x1_rocks_b;
			break;
		case DECORATION_OBJECT_TREE:
			image = R.drawable.e_1x1_tree;	
			break;
		case DECORATION_OBJECT_WATERTOWER:
			image = R.drawable.b_1x1_watertower;
			break;
		case DECORATION_OBJECT_WINDMILL:
			image = R.drawable.b_1x1_windmill;
			break;
		case DECORATION_OBJECT_SHACK:
			image = R.drawable.b_2x1_shack;
			xSourceFactor=2;
			break;
		case DECORATION_OBJECT_TIPI_SMALL:
			image = R.drawable.b_1x1_tipi_small;
			break;
		case DECORATION_OBJECT_STAKE:
			image = R.drawable.b_1x1_stake;
			break;
		case DECORATION_OBJECT_BUSH:
			image = R.drawable.e_1x1_bush;
			break;	
		case DECORATION_OBJECT_SKELETON:
			image = R.drawable.e_1x2_bones;
			break;
		case DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_LEFT:
			image = R.drawable.tiles_railway_buffers_hori_left;
			break;
		case DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_RIGHT:
			image = R.drawable.tiles_railway_buffers_hori_right;
			break;
		case DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_UP:
			image = R.drawable.tiles_railway_buffers_verti_up;
			break;
		case DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_DOWN:
			image = R.drawable.tiles_railway_buffers_verti_down;
			break;
			
		case DECORATION_OBJECT_TREE_GREEN_A:
			image = R.drawable.e_1x1_tree_green_a;
			break;
			
		case DECORATION_OBJECT_TREE_GREEN_B:
			image = R.drawable.e_1x1_tree_green_b;
			break;
		case DECORATION_OBJECT_TREE_GREEN_C:
			image = R.drawable.e_1x1_tree_green_c;
			break;
		case DECORATION_OBJECT_TREE_STUMP:
			image = R.drawable.e_1x1_tree_stump;
			break;
		case DECORATION_OBJECT_WATER_ROCK:
			image = R.drawable.e_1x1_rocks_water;
			break;
		}
		
		// Each extra tile of width moves the centre left by half a tile (3840), and fineY is moved
		// half a tile down so that the sprite's bottom edge sits mid-tile. For example, the shack
		// at gX 15360 gets fineX 11520.
		fineX = gX-((xSourceFactor-1)*3840);
		fineY = gY + 3840;
		fineZ = z;
		fullX = gX / 7680;
		// Subtracting 1 puts a position exactly on a tile boundary into the tile above: gY 7680
		// gives 0, while 11520 gives 1.
		fullY = (gY - 1) / 7680;
		fullZ = z / 7680;
		
		this.co = c.createCollisionObject(this);
	}

	@Override
	public void addToObjectManager(GameObjectManager gom)
	{
		super.addToObjectManager(gom);
		// Decorations go into the static list in addition to the base registration.
		gom.gameObjectsStatic.add(this);
	}
	
	@Override
	public void draw(final Canvas canvas, final int sX, final int sY)
	{
	 	//***************************************************************************
		//new graphic in tile size - move to scale
		
		Bitmap img = BitmapManager.sharedInstance().getBitmap(image);
		
		if(img == null)
		{
			return;
		}

		// This is the same bottom-centred rectangle that the draw call uses, so culling matches
		// what would be drawn.
		if(!Playfield.mThread.isObjectOnScreen(
				((fineX + sX)*GunsAndGloryThread.realTilesize)/7680 - (img.getWidth() / 2),
				(fineY + sY)*GunsAndGloryThread.realTilesize/7680 - (img.getHeight()),
				((fineX  + sX)*GunsAndGloryThread.realTilesize)/7680 - (img.getWidth() / 2) + img.getWidth(),
				(fineY + sY)*GunsAndGloryThread.realTilesize/7680 - (img.getHeight())+ img.getHeight()))
		{
			return;
		}
		

		// Scaling fineX and sX separately can differ from the cull test's (fineX + sX) form by a
		// pixel of rounding.
		canvas.drawBitmap(
				img,
				fineX*GunsAndGloryThread.realTilesize/7680 + (GunsAndGloryThread.realTilesize*sX) / 7680-(img.getWidth()/2),
				fineY*GunsAndGloryThread.realTilesize/7680 + (GunsAndGloryThread.realTilesize*sY) / 7680-img.getHeight(),
				null);
	}

}
