/*
 * Robolectric tests seed the stub's weight records for the signed-in account's user, open the
 * health archive for that user and enter the weight history. Deletion is driven by raw touch
 * events from swipe: a leftward drag on the first row reveals its delete button, and a tap near
 * the right edge presses it. The tests then wait for the stub's record list to shrink and for the
 * screen to drop the row. Other tests check the history under a German default locale and check
 * that tapping a row opens its details.
 */
package com.brametra.mobile.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member's weight history opens from the archive, and a reading is deleted from it by sliding its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HealthHistoryTest extends RestTestBase {

	@Test
	public void readingIsDeletedFromTheHistory() throws Exception {
		// The id comes from the cloud stub's account for the signed-in number, so the seeded
		// records and the intent refer to the same member.
		final String me = cloud.state.accounts.get("13800000000").userId;
		rest.weights.put(me, new JSONArray()
				.put(new JSONObject().put("rec_id", "1").put("weight", 66.0).put("measure_time", "2026-12-01 08:00:00"))
				.put(new JSONObject().put("rec_id", "2").put("weight", 65.5).put("measure_time", "2026-12-02 08:00:00")));
		Intent i = new Intent(host.app, HealthRecordActivity.class);
		i.putExtra("user_id", me);
		host.launch(i);
		// The archive shows the latest weight, 65.5, so the history is entered only after the data
		// has loaded.
		waitForText(8000, "65.5kg");
		host.tap(host.byId("llayout_enter_weight"));
		host.run(300);
		assertTrue(host.current() instanceof HealthHistoryDataActivity);
		// 66.0 belongs to the older record, so seeing it means the history list itself has loaded.
		waitForText(8000, "66.0");

		// A finger slides the newest row left, then taps the delete button that shows.
		android.widget.ListView list = (android.widget.ListView) host.byId("list_health_data");
		// Child 0 is the newest record, rec_id 2, as the later check that rec_id 1 survives
		// confirms.
		android.view.View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		// Drags leftward from 5 px inside the right edge by 80 dp converted to pixels.
		swipe(list, list.getWidth() - 5, list.getWidth() - 5 - com.brametra.mobile.AppRuntime.dpToPx(80), y);
		// Equal start and end make this a tap, 10 px inside the right edge where the revealed
		// delete button sits.
		swipe(list, list.getWidth() - 10, list.getWidth() - 10, y);
		// The stub deletes asynchronously; exactly one record must remain, and it must be the
		// older rec_id 1.
		waitFor(8000, () -> rest.weights.get(me).length() == 1);
		assertEquals("1", rest.weights.get(me).getJSONObject(0).getString("rec_id"));
		// The screen refreshes after the stub replies, so the deleted weight must disappear from
		// it.
		waitFor(8000, () -> !host.texts().contains("65.5"));
	}

	@Test
	public void deletingTheLastReadingEmptiesTheHistory() throws Exception {
		final String me = cloud.state.accounts.get("13800000000").userId;
		rest.weights.put(me, new JSONArray()
				.put(new JSONObject().put("rec_id", "1").put("weight", 66.0).put("measure_time", "2026-12-01 08:00:00")));
		Intent i = new Intent(host.app, HealthRecordActivity.class);
		i.putExtra("user_id", me);
		host.launch(i);
		waitForText(8000, "66.0kg");
		host.tap(host.byId("llayout_enter_weight"));
		waitForText(8000, "66.0");
		// Final because the lambda at the end of the test reads it.
		final android.widget.ListView list = (android.widget.ListView) host.byId("list_health_data");
		android.view.View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		swipe(list, list.getWidth() - 5, list.getWidth() - 5 - com.brametra.mobile.AppRuntime.dpToPx(80), y);
		swipe(list, list.getWidth() - 10, list.getWidth() - 10, y);
		waitFor(8000, () -> rest.weights.get(me).length() == 0);
		// With no records left, the adapter must be empty and not keep the stale row.
		waitFor(8000, () -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void historyIsShownWhereCommasMarkDecimals() throws Exception {
		String me = cloud.state.accounts.get("13800000000").userId;
		rest.weights.put(me, new JSONArray().put(new JSONObject().put("rec_id", "1").put("weight", 66.0)
				.put("fat", 20.5).put("measure_time", "2026-12-01 08:00:00")));
		// Under the German default locale, decimals format with commas; the previous locale is
		// saved so the finally block can restore it even if the test fails.
		java.util.Locale before = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			Intent i = new Intent(host.app, HealthRecordActivity.class);
			i.putExtra("user_id", me);
			host.launch(i);
			waitForText(8000, "66.0kg");
			host.tap(host.byId("llayout_enter_weight"));
			// The fat value must still be found written as 20.5 in the history.
			waitForText(8000, "20.5");
		} finally {
			java.util.Locale.setDefault(before);
		}
	}

	@Test
	public void readingOpensItsDetails() throws Exception {
		String me = cloud.state.accounts.get("13800000000").userId;
		rest.weights.put(me, new JSONArray().put(new JSONObject().put("rec_id", "1").put("weight", 66.0)
				.put("fat", 20.5).put("measure_time", "2026-12-01 08:00:00")));
		Intent i = new Intent(host.app, HealthRecordActivity.class);
		i.putExtra("user_id", me);
		host.launch(i);
		waitForText(8000, "66.0kg");
		host.tap(host.byId("llayout_enter_weight"));
		waitForText(8000, "66.0");
		android.widget.ListView list = (android.widget.ListView) host.byId("list_health_data");
		// Clicks position 0 through the ListView, passing its first child as the view.
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(3000, () -> host.current() instanceof HealthDetailsActivity);
	}

	/**
	 * Sends DOWN at x1, then five MOVE events stepping evenly toward x2 at 20 ms apart, then UP at
	 * x2 at 120 ms, all at height y and with one down time. For example, x1 1000 and x2 760 give
	 * moves at 952, 904, 856, 808 and 760. The looper then runs 100 ms so the list can act on the
	 * gesture.
	 */
	private void swipe(android.view.View v, float x1, float x2, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x2, y, 0));
		host.run(100);
	}
}
