/*
 * Builds a SlideMenuListView in a bare activity with three 100 px rows and one 120 px delete item
 * per row, then drives it with synthetic swipes. Each assert reads a row's offset. touch sends one
 * gesture and then idles the looper so animations and posted work settle. The adapter tags every
 * row with a SlideListItem, and row 0's has slidable false. The click listener writes into
 * clicked, which stays -1, -1 until a menu item is tapped.
 */
package com.brametra.mobile.ui.slidelistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The swipe-to-reveal list as the message and home screens set it up: one delete button a row. */
@RunWith(RobolectricTestRunner.class)
public class SlideMenuListViewTest {
    /**
     * Index 0 holds the row position and index 1 the menu item index; -1 means no click has been
     * seen.
     */
    private final int[] clicked = {-1, -1};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down at x1, five evenly spaced moves 20 ms apart and an up at x2 after 120 ms, all
     * at height y. From right to right - 100 the moves land at right - 20, - 40, - 60, - 80 and -
     * 100.
     */
    private static void touch(View v, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y, 0));
        idle();
    }

    private SlideMenuListView showList(final Activity activity) {
        SlideMenuListView list = new SlideMenuListView(activity);
        list.setAdapter(new BaseAdapter() {
            public int getCount() {
                return 3;
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view keeps its text view, but a new holder is made on every call, so
                // slidable always matches the current position.
                TextView row = convertView != null ? (TextView) convertView : new TextView(activity);
                row.setText("row " + position);
                row.setHeight(100);
                // the first row's holder forbids sliding, as the home manager's own row does
                SlideListItem holder = new SlideListItem();
                holder.slidable = position != 0;
                row.setTag(holder);
                return row;
            }
        });
        list.setMenuCreator(new SlideMenuCreatorCallback() {
            public void create(SlideMenu menu) {
                SlideMenuItem delete = new SlideMenuItem(activity);
                delete.setBackground(new ColorDrawable(Color.RED));
                // This width sets how far a row opens: a full reveal leaves the offset at -120.
                delete.setWidth(120);
                delete.setIcon(android.R.drawable.ic_delete);
                menu.addMenuItem(delete);
            }
        });
        list.setOnMenuItemClickListener(new SlideMenuClickCallback() {
            public void onMenuItemClick(int position, SlideMenu menu, int index) {
                clicked[0] = position;
                clicked[1] = index;
            }
        });
        activity.setContentView(list);
        // Idling lets the list lay out its rows, so getChildAt below finds them.
        idle();
        return list;
    }

    @Test
    public void swipeRevealsTheMenuAndATapOnItReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideMenuListView list = showList(activity);
        SlideRowLayout row1 = (SlideRowLayout) list.getChildAt(1);
        // Starting 5 px in from the right edge.
        float right = list.getWidth() - 5;
        float y = row1.getTop() + row1.getHeight() / 2f;

        // A 100 px drag is past half of the 120 px menu, so the row snaps fully open.
        touch(list, right, right - 100, y);
        assertEquals(-120, row1.offset);

        // A tap 60 px from the right edge falls inside the revealed 120 px, so it hits item 0 of
        // row 1; after the callback the row closes to 0.
        touch(list, list.getWidth() - 60, list.getWidth() - 60, y);
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
        assertEquals(0, row1.offset);

        // not past half the menu: the row closes again; a row whose holder says no stays shut
        touch(list, right, right - 40, y);
        // 40 px is a third of 120, short of the half needed, so the offset returns to 0.
        assertEquals(0, row1.offset);
        SlideRowLayout row0 = (SlideRowLayout) list.getChildAt(0);
        touch(list, right, right - 100, row0.getTop() + row0.getHeight() / 2f);
        assertEquals(0, row0.offset);
    }
}
