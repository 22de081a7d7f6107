/*
 * A View whose constructor puts it on a hardware layer; its TouchEvent hook does nothing.
 */
package com.brametra.graphics.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RoundTemperature extends View{

	public RoundTemperature(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_HARDWARE, null);
	}

	public void TouchEvent(int x, int y, int action) {
		
	}

}
