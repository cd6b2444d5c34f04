/*
 * Activity group that hosts the app's screens as child activities. onCreate stores the instance in
 * a static field that getInstance returns. Volume and menu keys are handled by the group itself,
 * while every other key press and release is passed to the current child activity.
 */
package com.drateno.gunsandglory;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.KeyEvent;

public class MainActivity extends ActivityGroup {
	
	private static int activityID = 0;
	
	private static boolean launched = false;
	
	/**
	 * Stays null until onCreate runs, so getInstance returns null before then.
	 */
	private static MainActivity instance = null;
	
	/*
	 * references the singleton activity object
	 */
	public static MainActivity getInstance() {
		return instance;
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        instance = this;
        

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_MENU:
            result = super.onKeyDown(keyCode, event);
            break;
        default:
          // With no current child the key goes unhandled and false is returned.
          Activity a = getCurrentActivity();
          
          if ( a != null ) {
              // The child's result is passed straight back, so a child that returns false leaves
              // the key unhandled.
              return a.onKeyDown(keyCode, event);
          }
          break;
        }
        return result;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_MENU:
            result = super.onKeyUp(keyCode, event);
            break;
        default:
          // Key releases follow the same routing as key presses, so each child sees both halves of
          // a key event.
          Activity a = getCurrentActivity();
          
          if ( a != null ) {
              return a.onKeyUp(keyCode, event);
          }
          break;
        }
        return result;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
