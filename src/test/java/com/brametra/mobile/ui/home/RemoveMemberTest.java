/*
 * Tests removing a home member by swiping a row of the manage screen's member list, on a fixed
 * 360×640 dp screen so rows get real sizes. swipeAndDelete waits for the row showing the given
 * text, then waits half a second more for the rows to settle. It swipes that row left, taps near
 * the list's right edge, and confirms the dialog that appears. Both tests then wait for the cloud
 * and the list to agree. Removing the phone member leaves one member, and removing the added
 * member with an empty mobile leaves two.
 */
package com.brametra.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The manager swipes a member's row, deletes the member, and stays on the refreshed page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class, qualifiers = "w360dp-h640dp")
public class RemoveMemberTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		HomeDataManager.setHomeInfo(null); // as a fresh process has it: no home's members loaded yet
	}

	@After
	public void stop() {
		sc.stop();
	}

	/**
	 * Sends a horizontal drag from x1 to x2 at height y: a down, five moves in even steps 20 ms
	 * apart, and an up 120 ms after the down. For example, from 355 to 210 the moves land at 326,
	 * 297, 268, 239 and 210. Idling the main looper then runs whatever the gesture posted.
	 */
	private static void swipe(View v, float x1, float x2, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void layout(View list) {
		// Runs the main looper's pending work, so the list's layout and posted updates are done
		// before its children are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown row whose view id shows text, or null. */
	private static View rowOf(ListView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView m = (TextView) list.getChildAt(i).findViewById(id);
			if (m != null && text.equals(m.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Opens the members page, swipes the row whose view id shows text and confirms its delete; gives the list. */
	private ListView swipeAndDelete(HomeManageActivity a, final int id, final String text) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.slv_home_members);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				layout(list);
				return rowOf(list, id, text) != null;
			}
		}));
		// The member load ends with a refresh broadcast that rebinds the rows: let it settle.
		SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 500);
		layout(list);
		// The row is looked up again after the wait, because the earlier view may have been
		// rebound.
		View row = rowOf(list, id, text);
		// A zero width would mean the row is not laid out, and the swipe would miss it.
		assertTrue(row.findViewById(R.id.txt_user_name).getWidth() > 0);
		float y = row.getTop() + row.getHeight() / 2f;
		// The first swipe drags 145 px leftward from 5 px inside the right edge; the second is a
		// tap in place 20 px from the right edge, which brings up the delete confirmation.
		swipe(list, list.getWidth() - 5, list.getWidth() - 150, y);
		swipe(list, list.getWidth() - 20, list.getWidth() - 20, y);
		// The dialog's positive button carries out the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		return list;
	}

	@Test
	public void aSwipedMemberIsRemoved() throws Exception {
		final HomeManageActivity a = Robolectric.buildActivity(HomeManageActivity.class, new Intent()).setup().get();
		final ListView list = swipeAndDelete(a, R.id.txt_user_mobile, "13800000001");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until both the cloud and the list's adapter reflect the removal.
				return !sc.home.members.contains("13800000001") && list.getAdapter().getCount() == 1;
			}
		}));
		assertFalse(a.isFinishing());
		assertEquals(1, sc.home.members.size());
	}

	/** A member without a phone (added from the health archive) is removed by its id. */
	@Test
	public void aMemberWithoutAPhoneIsRemoved() throws Exception {
		// Holds the state's lock while adding, so the running stub never reads a half-added
		// account.
		synchronized (sc.cloud.state) { // as home_info.add_member keeps her
			// An account with an empty mobile, so its row has to be found by the name shown.
			sc.cloud.state.addAccount("member1", "", "奶奶", sc.home).mobile = "";
		}
		final HomeManageActivity a = Robolectric.buildActivity(HomeManageActivity.class, new Intent()).setup().get();
		final ListView list = swipeAndDelete(a, R.id.txt_user_name, "奶奶");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return sc.home.members.size() == 2 && list.getAdapter().getCount() == 2 && rowOf(list, R.id.txt_user_name, "奶奶") == null;
			}
		}));
	}
}
