/*
 * Lets the grid lay out every row inside a scrolling parent. onMeasure replaces the height spec
 * with AT_MOST and a very large size, so GridView measures all rows and reports its full content
 * height. The value is shifted right by two so it fits beside MeasureSpec's mode bits.
 */
package com.brametra.mobile.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VideoDetailGridView extends GridView {
	
	public VideoDetailGridView(Context context) {
		super(context);
	}
	
	public VideoDetailGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VideoDetailGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int hvalue = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
	    super.onMeasure(widthMeasureSpec, hvalue);  
	}

}
