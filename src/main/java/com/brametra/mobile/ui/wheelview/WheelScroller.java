/*
 * Drives vertical wheel scrolling from touches and animations and reports it to a
 * ScrollingListener. Drags call onScroll directly from onTouchEvent. Flings and startScroll run on
 * an android Scroller that ScrollHandler steps through handler messages, sharing lastY with it.
 * When a scroll ends, onJustify may start a settling scroll, and MSG_FINISH runs that scroll to
 * its end before onFinish. beginScroll and stopScrolling make onStart and onFinish fire once per
 * session.
 */
package com.brametra.mobile.ui.wheelview;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scrolling task
 */
public class WheelScroller {
	/**
	 * Scrolling listener
	 */
	
	ScrollingListener listener;
	private GestureDetector gestureDetector;
	
	Scroller scroller;
	int lastY;
	private float lastTouchY;
	
	private boolean scrolling;
	private Context context;

	public WheelScroller(Context context, ScrollingListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);

		this.listener = listener;
		this.context = context;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);

	final int MSG_SCROLL = 0;
	final int MSG_FINISH = 1;
	Handler handler = new ScrollHandler(this);

	void sendMessage(int message){
		cancelMessages();
		handler.sendEmptyMessage(message);
	}
	
	private void cancelMessages() {
		handler.removeMessages(MSG_SCROLL);
		handler.removeMessages(MSG_FINISH);
	}

	final void finishScroll() {
		listener.onJustify();
		sendMessage(MSG_FINISH);
	}

	private void beginScroll() {
		if (!scrolling) {
			scrolling = true;
			listener.onStart();
		}
	}

	public void forceStop(){
		scroller.forceFinished(true);
	}
	public void startScroll(int yDistance, int time) {
		scroller.forceFinished(true);
		lastY = 0;
		// A time of 0 selects the default of 400 ms.
		scroller.startScroll(0, 0, 0, yDistance, time != 0 ? time : 400);
		sendMessage(MSG_SCROLL);
		beginScroll();
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			scroller.forceFinished(true);
			cancelMessages();
			break;

		case MotionEvent.ACTION_MOVE:
			// perform scrolling
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				beginScroll();
				listener.onScroll(distance);
				lastTouchY = event.getY();
			}
			break;
		}

		// An ACTION_UP that the gesture detector does not consume, such as one with no fling,
		// starts justification at once.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScroll();
		}
		return true;
	}

	void stopScrolling() {
		if (scrolling) {
			listener.onFinish();
			scrolling = false;
		}
	}
}
