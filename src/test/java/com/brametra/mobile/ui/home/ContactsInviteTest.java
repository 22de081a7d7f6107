/*
 * Drives InviteHomeMemberActivity under Robolectric against a contacts provider registered under
 * the "com.android.contacts" authority, with a SceneCloud server started before each test and
 * stopped after it. Each test builds the activity, polls with SceneCloud.until until the list
 * holds the expected number of contacts, and only then touches the letter index, a row or the
 * server's recorded invites.
 */
package com.brametra.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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

import java.util.concurrent.Callable;

/** The phone's contacts are listed by letter, the index jumps to a letter, and a row invites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ContactsInviteTest {
	/**
	 * Started in start() and stopped in stop(); sc.st() exposes the invites the server has
	 * received.
	 */
	private SceneCloud sc;

	/** The phone's contacts, as the contacts provider gives its phone rows. */
	public static class Phones extends com.brametra.mobile.ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns come from the caller's projection, so each four-value row below only fits a
			// four-column projection; MatrixCursor.addRow throws IllegalArgumentException on any
			// other length.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { 1, "Alice", "13900000012", "Alice" });
			c.addRow(new Object[] { 2, "Bob", "13900000013", "Bob" });
			// The test expects this row at position 2, the one the index's "W" slot jumps to.
			c.addRow(new Object[] { 3, "王五", "13900000011", "Wang Wu" });
			return c;
		}
	}

	/** The same contacts and one whose name is only spaces. */
	public static class PhonesWithBlankName extends Phones {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cast holds because Phones.query always returns a MatrixCursor.
			MatrixCursor c = (MatrixCursor) super.query(uri, projection, selection, args, sort);
			// A name of only a space must still give a row, making four.
			c.addRow(new Object[] { 4, " ", "13900000014", " " });
			return c;
		}
	}

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void aContactFoundByItsLetterIsInvited() throws Exception {
		final InviteHomeMemberActivity a = Robolectric.buildActivity(InviteHomeMemberActivity.class, new Intent()).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		}));
		View index = a.findViewById(R.id.letter_list_view);
		// The index is split into 27 equal slots and the touch lands mid-slot 23 (counting from
		// zero); for a 540 px strip, y = 23.5 × 540 / 27 = 470.
		float y = (23 + 0.5f) * index.getHeight() / 27; // "W"
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN at x = 5 is sent; the overlay and the jump are checked right after it,
		// without a matching UP.
		index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("W", a.letterOverlay.getText().toString());
		// In touch mode the selected position can be -1, so the first visible row stands in for
		// where the list jumped.
		assertEquals(2, list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		// Builds row 2's view from the adapter rather than finding it among the on-screen
		// children.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("王五", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// The click sends the invite asynchronously, so the next step polls the server until it
		// records one.
		row.findViewById(R.id.add_friend_Layout).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return !sc.st().invites.isEmpty();
			}
		}));
		assertEquals("13900000011", sc.st().invites.get(0).getString("mobile"));
	}

	@Test
	public void aContactWithABlankNameIsListed() throws Exception {
		// Registered again under the same authority after start(); the test expects this later
		// registration to answer the activity's query.
		Robolectric.setupContentProvider(PhonesWithBlankName.class, "com.android.contacts");
		final InviteHomeMemberActivity a = Robolectric.buildActivity(InviteHomeMemberActivity.class, new Intent()).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 4;
			}
		}));
	}
}
