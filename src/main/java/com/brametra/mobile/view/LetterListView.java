/*
 * Draws a vertical index of # and A to Z and reports the letter under the finger.
 * dispatchTouchEvent maps the touch Y to a letter slot, tells the listener when the slot changes
 * and stores it as selected. onDraw paints each letter centred in its slot, highlighting the
 * selected one and shading the background while touched.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterListView extends View{

	OnTouchingLetterChangedListener listener;
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;

	
	public LetterListView(Context context) {
		super(context);
		
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// The slot is y scaled to letters per height. On a 540 px tall view each of the 27 letters
		// spans 20 px, so y 45 gives 2.25, truncated to slot 2, which is B. Slots outside 0 to 26
		// are ignored.
		final int c = (int)(y/getHeight()*letters.length);
		
		switch(action){
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Without a listener, the selection is not updated either.
			if(oldSelected!=c && listener!=null&&c>=0&&c<letters.length){
				listener.onTouchingLetterChanged(letters[c]);
				selectedIndex = c;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(oldSelected!=c&&listener!=null&&c>=0&&c<letters.length){
				listener.onTouchingLetterChanged(letters[c]);
				selectedIndex = c;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting clears the selection, so the next touch reports its letter even if it is the
			// same one.
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Returning true without calling super consumes every event, so onTouchEvent and any touch
		// or click listeners are never reached.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching)
			canvas.drawColor(Color.parseColor("#22000000"));
		
		int height = getHeight();
		int width = getWidth();
		// Text scales with width against a 45 px base and never goes below 18 px: a 90 px wide
		// view draws 36 px letters.
		float textZoom = width/45f;
		if(textZoom<1)
			textZoom = 1;
		final int singleHeight = height / letters.length;
		
		for(int i = 0;i<letters.length;i++){
			paint.setColor(Color.DKGRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(18f * textZoom);
			paint.setAntiAlias(true);
			if(i==selectedIndex){
				paint.setColor(Color.parseColor("#FFFFFF"));
				paint.setFakeBoldText(true);
			}
			float xPo = width/2 - paint.measureText(letters[i])/2;
			// The baseline sits at the bottom of slot i, using the truncated slot height.
			// paint.reset clears the highlight settings before the next letter.
			canvas.drawText(letters[i], xPo, singleHeight * i + singleHeight, paint);
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener){
		this.listener = listener;
	}
}
