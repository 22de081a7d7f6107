/*
 * Builds a WheelView over a NumericWheelAdapter for 16 to 30 with a ℃ format and lays it out in a
 * plain activity. It checks an animated turn set from code and two finger drags. Time is driven by
 * hand: the looper runs one task per 16 ms of fake clock. Drags send timed motion events so that
 * the release speed is near zero. After each move the wheel must settle exactly on an item, with
 * scrollOffset back at 0.
 */
package com.brametra.mobile.ui.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The wheel picker as the scene editors use it: numeric adapter, three rows, a changing listener. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** Runs the scroll animation frame by frame (its handler re-posts itself without delay). */
    private static void animate() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Caps the loop at 2000 frames so a handler that keeps re-posting cannot hang the test;
        // 2000 frames of 16 ms is 32 seconds of clock.
        for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
        // Runs whatever is still due at the current time once the frame loop stops.
        looper.idle();
    }

    private static void drag(WheelView wheel, float fromY, float toY) {
        // Event times start at the fake clock's current value, so the wheel's velocity tracking
        // sees one consistent timeline.
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves 100 ms apart cover the distance in equal steps; for a 2.4-row drag each step
        // is 0.24 rows.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // held still before lifting, so the release is no fling
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2010, MotionEvent.ACTION_UP, x, toY, 0));
        animate();
    }

    @Test
    public void turnsToAnItemAndReportsItThenFollowsADragToTheNearestItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new NumericWheelAdapter(activity, 16, 30, "%d℃"));
        wheel.setCyclic(false);
        wheel.setVisibleItems(3);
        final List<Integer> changes = new ArrayList<Integer>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(newValue);
            }
        });
        root.addView(wheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // The three visible rows share the measured height, so a third of it is one item's height;
        // this depends on the layout pass run by the idle above.
        int itemHeight = wheel.getHeight() / 3;
        assertTrue(itemHeight > 0);

        // Item 10 of the range 16 to 30 is 26℃.
        wheel.setCurrentItem(10, true);
        animate();
        assertEquals(10, wheel.getCurrentItem());
        // The listener reports each item passed while turning, so only the last report must be 10.
        assertEquals(Integer.valueOf(10), changes.get(changes.size() - 1));
        assertEquals(0, wheel.scrollOffset);

        // 2.4 rows up: the wheel comes to rest two items on
        float mid = wheel.getHeight() / 2f;
        // Starts one row below the centre and moves up 2.4 rows; settling on the nearest item
        // gives 10 + 2 = 12.
        drag(wheel, mid + itemHeight, mid + itemHeight - itemHeight * 2.4f);
        assertEquals(12, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollOffset);

        // a wheel that is not cyclic stops at its last item (30℃ is item 14)
        drag(wheel, mid + itemHeight, mid + itemHeight - itemHeight * 4f);
        // Four more rows from 12 would reach 16, past the 15 items numbered 0 to 14, so the wheel
        // stops at 14.
        assertEquals(14, wheel.getCurrentItem());
        assertEquals("30℃", ((NumericWheelAdapter) wheel.getViewAdapter()).getItem(wheel.getCurrentItem()));
        assertEquals(0, wheel.scrollOffset);
    }
}
