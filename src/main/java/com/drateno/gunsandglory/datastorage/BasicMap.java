/*
 * Loads a level's tile grid from a raw Android resource chosen by level number. The constructor
 * does all the loading, so the fields are ready once it returns.
 */
package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.GunsAndGloryApp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;




public class BasicMap {
	/**
	 * Indexed as [x][y], and each value is in the range 0 to 255.
	 */
	public short[][] mapData;
	
	public byte width, height;
	
	public BasicMap(int level) {
		loadMap(level);
	}


	
	private void loadMap(int levelID)
	{
		String levelAddedZero = "";
		
		// Resources are named td_map_NN; levels above 10 are shifted by 3.
		if(levelID <= 10)
		{
			if(levelID != 10)
				levelAddedZero = "0";
		}
		else
		{
			levelID += 3;
		}
		// Level 5 becomes "05", level 10 stays "10", and level 12 becomes "15".
		levelAddedZero += levelID;
		DataInputStream inputStream = null;
		try {
			int painlessResource = GunsAndGloryApp.getApplication().getResources().getIdentifier("td_map_"+levelAddedZero, "raw", GunsAndGloryApp.getApplication().getPackageName());
			InputStream reader = GunsAndGloryApp.getApplication().getResources().openRawResource(painlessResource);
			inputStream = new DataInputStream(reader);
			
			width = inputStream.readByte();
			height = inputStream.readByte();
			
			mapData = new short[width][height];
			int data;
			// The tiles follow the two header bytes row by row, with x changing fastest.
			for(int y = 0; y < height; y++)
			{
				for(int x = 0; x < width; x++)
				{
					data = inputStream.readByte();
					if(data < 0)
					{
						// readByte is signed, so a byte read as -1 is stored as 255.
						data += 256;
					}
					mapData[x][y] = (short)data;
				}
			}

		}
		catch (IOException e) {
			// After a failed read the map stays as far as it got, and mapData is still null if the
			// header could not be read.
			e.printStackTrace();
		}
		finally
		{
			if (inputStream != null)
			{
				try {
					inputStream.close();
				} catch (Exception e2) {
					// ignored
				}
			}
		}
	}
	
	public short get(int x, int y) {
		return mapData[x][y];
	}

	public byte getHeight() {
		return height;
	}



	public byte getWidth() {
		return width;
	}
}
