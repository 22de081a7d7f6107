package com.brametra.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list: a pull past its header refreshes it, and so does the next pull once that refresh is done. */
@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
	/** A finger drags the list down 400 px from its top and lifts. */
	private static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 10 + i * 40, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, 410, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aDoneRefreshHidesTheHeaderAndTheNextPullRefreshesAgain() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final MyListView list = new MyListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		final int[] refreshes = { 0 };
		list.setonRefreshListener(new ActionCallback() {
			public void onAction() {
				refreshes[0]++;
				list.onRefreshComplete(); // the refresh's work is done
			}
		});
		pull(list);
		pull(list);
		assertEquals(2, refreshes[0]);
		assertTrue(list.getChildAt(0).getPaddingTop() < 0); // the header is above the list again
	}
}
