/*
 * Activity that shows the main layout when created and leaves every touch unconsumed, since
 * onTouchEvent returns false after reading the coordinates.
 */
package com.brametra.graphics;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);

        setContentView(com.cy_life.mobile.R.layout.main);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event){
    	float x = event.getX();
    	float y = event.getY();
    	return false;
    }
}
