/*
 * A ScrollView that stops intercepting a gesture once that gesture's total horizontal movement
 * exceeds its total vertical movement, so horizontal swipes reach the child views while vertical
 * drags still scroll. The totals are reset on each ACTION_DOWN and grow by the absolute change in
 * x and y on each ACTION_MOVE. Back-and-forth motion therefore keeps adding to them.
 */
package com.brametra.mobile.ui.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 健康主页，滑动控件。
 * 
 */
public class HealthScrollView extends ScrollView {

	private float x;
	private float y;

	public HealthScrollView(Context context) {
		super(context);
	}

	public HealthScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HealthScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			y = ev.getY();
			totalDx = 0;
			totalDy = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			float dx = Math.abs(curX - x);
			float dy = Math.abs(curY - y);
			totalDx += dx ;
			totalDy += dy;
			x= curX;
			y = curY;
			// 横向移动累计大于纵向时不拦截，交给子控件处理
			if (totalDx > totalDy) {
				return false;
			}
			break;
		default:
			break;
		}
		
		// Down events, up events and mostly vertical moves fall through to ScrollView's normal
		// interception logic.
		return super.onInterceptTouchEvent(ev);
	}
	
	private float totalDx;
	private float totalDy;


}
