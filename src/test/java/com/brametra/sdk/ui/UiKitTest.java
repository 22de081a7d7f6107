/*
 * Exercises the SDK's UI pieces inside a Robolectric activity: StyledDialog and InputDialog, the
 * ActionSheet popup, AsyncRecyclerView fed by a counting adapter, and PullToRefreshLayout driven
 * by synthetic touch events. Each test shows a piece, drains the main looper with idle so that
 * posted show and layout work runs, then finds views by IdRes ids and acts on them. Timed movement
 * is advanced with idleFor on the main looper's shadow, so the position asserts rely on those
 * waits covering the animations.
 */
package com.brametra.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brametra.sdk.IdRes;
import com.brametra.sdk.LayoutRes;

/** The UI kit, each piece shown in a real activity. */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {
    /**
     * A fresh activity for each test, built through setup so that it is already resumed and
     * visible before views are added to it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task already queued on the main looper. Without it, shows and layout passes
     * posted to the looper would not have happened when the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void styledDialogShowsItsTextsAndRunsTheButtonCallback() {
        final List<StyledDialog> clicked = new ArrayList<StyledDialog>();
        StyledDialog d = new StyledDialogBuilder(activity).setTitle("提示").setMessage("删除设备?")
                .setPositiveButton("确定", new DialogButtonCallback() {
                    @Override
                    public void onClick(StyledDialog dialog) {
                        clicked.add(dialog);
                        dialog.dismiss();
                    }
                }).build();
        // show posts its work; idle lets that work finish before getLatestDialog is read.
        d.show();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("提示", ((TextView) shown.findViewById(IdRes.tv_title)).getText().toString());
        assertEquals("删除设备?", ((TextView) shown.findViewById(IdRes.tv_content)).getText().toString());
        // no negative button was given: its row is gone
        assertEquals(View.GONE, shown.findViewById(IdRes.rl_negative).getVisibility());
        // The callback closes the dialog, not the button itself: it records the dialog and calls
        // dismiss, so one click leaves it hidden.
        shown.findViewById(IdRes.btn_positive).performClick();
        idle();
        assertEquals(1, clicked.size());
        assertFalse(shown.isShowing());
    }

    @Test
    public void inputDialogKeepsOpenUntilItsValidatorAccepts() {
        final List<String> seen = new ArrayList<String>();
        InputDialog d = new InputDialog(activity, "修改名称", "台灯", new InputValidator() {
            @Override
            public boolean validate(String text) {
                seen.add(text);
                return text.length() >= 2;
            }
        });
        // A max length of 5 installs a filter on the field, so later setText calls are cut to five
        // chars.
        d.setMaxLength(5);
        d.show();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        EditText et = (EditText) shown.findViewById(IdRes.et_content);
        assertEquals("台灯", et.getText().toString());

        // One char fails the validator's rule of at least two, so the dialog stays open and seen
        // gets its first entry.
        et.setText("灯");
        shown.findViewById(IdRes.btn_ok).performClick();
        assertTrue(shown.isShowing());
        // an emoji is refused before the validator sees it
        et.setText("灯\uD83D\uDE00");
        shown.findViewById(IdRes.btn_ok).performClick();
        assertTrue(shown.isShowing());
        assertEquals("不能使用表情作为设备名", ShadowToast.getTextOfLatestToast());
        assertEquals(1, seen.size());
        // the length filter cuts what is typed
        et.setText("客厅的台灯泡");
        // Six chars are typed and five are kept by the filter.
        assertEquals("客厅的台灯", et.getText().toString());
        shown.findViewById(IdRes.btn_ok).performClick();
        idle();
        // The second validator call sees the cut text; its five chars pass, and the dialog closes.
        assertEquals("客厅的台灯", seen.get(1));
        assertFalse(shown.isShowing());
    }

    @Test
    public void actionSheetReportsTheTappedItemAndCloses() {
        final int[] picked = { -1 };
        ActionSheet sheet = new ActionSheet(activity, new String[] { "详细信息", "删除设备" },
                new int[] { Color.BLACK, Color.RED }, Color.BLUE, new IndexCallback() {
                    @Override
                    public void onIndexChanged(int index) {
                        picked[0] = index;
                    }
                });
        sheet.show();
        idle();
        // popup is read directly so that the test can reach the sheet's PopupWindow and its
        // content view.
        assertTrue(sheet.popup.isShowing());
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.popup.getContentView()).getChildAt(0);
        // two items, one divider between them, then cancel
        assertEquals(4, items.getChildCount());
        assertEquals("取消", ((TextView) items.getChildAt(3)).getText().toString());
        // Child 2 is the second item because the divider sits at child 1, so the callback gets
        // index 1. The click also dismisses the popup.
        items.getChildAt(2).performClick();
        assertEquals(1, picked[0]);
        assertFalse(sheet.popup.isShowing());

        // Showing again reuses the same content, so items still points at the live rows. Cancel
        // closes the sheet without calling back, which leaves picked at 1.
        sheet.show();
        items.getChildAt(3).performClick();
        assertFalse(sheet.popup.isShowing());
        assertEquals(1, picked[0]);
    }

    /** An adapter of numbered rows, 50 px high, counting the holders it makes and gets back. */
    static class RowAdapter extends RecyclerAdapter {
        /**
         * count is read on every getItemCount call, so changing it and then calling
         * notifyDataSetChanged changes the list.
         */
        int count;
        /**
         * created counts onCreateViewHolder calls and recycled counts onViewRecycled calls, which
         * lets a test tell reuse from fresh creation.
         */
        int created, recycled;

        RowAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            created++;
            TextView tv = new TextView(parent.getContext());
            // A fixed 50 px height makes each row's position easy to derive from a scroll offset.
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new ItemViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            recycled++;
        }
    }

    /**
     * Hosts the list in a 300 x 400 px FrameLayout set as the activity's content. The adapter is
     * set before the header is added, and the looper is drained so that the first layout has run.
     */
    private AsyncRecyclerView showList(RowAdapter adapter, View header) {
        FrameLayout root = new FrameLayout(activity);
        AsyncRecyclerView list = new AsyncRecyclerView(activity);
        root.addView(list, new FrameLayout.LayoutParams(300, 400));
        activity.setContentView(root);
        list.setAdapter(adapter);
        if (header != null) {
            list.addHeaderView(header);
        }
        idle();
        return list;
    }

    @Test
    public void recyclerViewShowsOnlyVisibleRowsAndReusesThemWhenScrolled() {
        RowAdapter adapter = new RowAdapter(100);
        TextView header = new TextView(activity);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        AsyncRecyclerView list = showList(adapter, header);

        // The header and each row are 50 px, so 400 px holds 8 children: position 0 is the header
        // and position 1 is row 0.
        assertEquals(8, list.getChildCount());
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(header, list.getViewHolder(0).itemView);
        assertEquals("row 0", ((TextView) list.getViewHolder(1).itemView).getText().toString());
        // At the top canScrollUp is true, and after the 1000 px scroll it is false, as the asserts
        // require.
        assertTrue(list.canScrollUp());
        int made = adapter.created;

        // 1000 px over 50 px rows moves 20 positions; with the header at 0, position 20 is row 19.
        list.scrollBy(0, 1000);
        assertEquals(20, list.getFirstVisiblePosition());
        assertEquals("row 19", ((TextView) list.getViewHolder(20).itemView).getText().toString());
        assertFalse(list.canScrollUp());
        assertTrue(adapter.recycled > 0);
        // rows that left were bound again, not made anew
        assertTrue(adapter.created <= made + 6);

        // the end stops the scroll: 101 rows of 50 px in 400 px
        list.scrollBy(0, 100000);
        // 101 items span 5050 px, so the scroll stops at 4650 px: the last position is 100 and the
        // last child's bottom meets the 400 px edge.
        assertEquals(100, list.getLastVisiblePosition());
        assertEquals(400, list.getChildAt(list.getChildCount() - 1).getBottom());
        assertTrue(list.canScrollDown());
        // A large negative scroll stops at the top, with the first child flush at 0.
        list.scrollBy(0, -100000);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());

        // Three rows plus the header leave 4 children, and position 4 has no holder.
        adapter.count = 3;
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(4, list.getChildCount());
        assertNull(list.getViewHolder(4));
    }

    @Test
    public void recyclerViewScrollsWithTheFinger() {
        // No header here, so position n is row n.
        AsyncRecyclerView list = showList(new RowAdapter(40), null);
        final List<AsyncRecyclerView.ScrollState> states = new ArrayList<AsyncRecyclerView.ScrollState>();
        final int[] moved = { 0 };
        list.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                moved[0] += dy;
            }

            @Override
            public void onScrollStateChanged(AsyncRecyclerView.ScrollState s) {
                states.add(s);
            }

            @Override
            public void onScrollIdle() {
            }
        });
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 300 and moves up to 100, which scrolls the content forward.
        // The test expects 150 px reported through onScrolled, which at 50 px per row leaves
        // position 3 first.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(150, moved[0]);
        assertEquals(3, list.getFirstVisiblePosition());
        // The first state change is into dragging, and the last is back to idle after the lift.
        assertEquals(AsyncRecyclerView.ScrollState.DRAGGING, states.get(0));
        assertEquals(AsyncRecyclerView.ScrollState.IDLE, states.get(states.size() - 1));
    }

    /**
     * Sends a down at fromY, then four moves 20 ms apart in even steps toward toY, and an up only
     * when release is set. Without release the gesture is left open with the finger still down.
     */
    private static void drag(View v, float fromY, float toY, boolean release) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        if (release) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
        }
    }

    @Test
    public void pullToRefreshCallsBackPastTheHeaderAndReturnsAfterTheResult() {
        final int[] refreshes = { 0 };
        PullToRefreshLayout ptr = new PullToRefreshLayout(activity);
        // The layout gets its children in order: head first, then content, then tail. The head and
        // tail come from the SDK layouts so that their ids, such as state_tv, resolve.
        View head = View.inflate(activity, LayoutRes.pull_to_refresh_head, null);
        View content = new View(activity);
        View tail = View.inflate(activity, LayoutRes.pull_to_refresh_tail, null);
        ptr.addView(head, new ViewGroup.LayoutParams(-1, -2));
        ptr.addView(content, new ViewGroup.LayoutParams(-1, -1));
        ptr.addView(tail, new ViewGroup.LayoutParams(-1, -2));
        ptr.setOnRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.addView(ptr, new LinearLayout.LayoutParams(300, 400));
        activity.setContentView(root);
        idle();
        TextView stateText = (TextView) head.findViewById(IdRes.state_tv);
        // The head's measured height sets every pull distance below.
        int headHeight = head.getMeasuredHeight();
        assertTrue(headHeight > 0);

        // a short pull goes back without refreshing
        drag(ptr, 10, 10 + headHeight, true);
        assertEquals(0, refreshes[0]);
        // Two seconds let the return finish, so the content is back at top 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, content.getTop());

        // A pull of five head heights without lifting switches the state text.
        drag(ptr, 10, 10 + headHeight * 5, false);
        assertEquals("释放立即刷新", stateText.getText().toString());
        // This second gesture starts and ends at the same point and then lifts. It fires onRefresh
        // once and switches the state text again.
        drag(ptr, 10 + headHeight * 5, 10 + headHeight * 5, true);
        assertEquals(1, refreshes[0]);
        assertEquals("正在刷新…", stateText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // While refreshing, the content rests one head height down.
        assertEquals(headHeight, content.getTop());

        // A success result changes the text; after 3 s the layout has gone back to rest at 0.
        ptr.setRefreshFinished(PullToRefreshLayout.Result.SUCCESS);
        assertEquals("刷新成功", stateText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(0, content.getTop());
        // back at rest: the next pull starts from the pull text again
        drag(ptr, 10, 10 + headHeight, false);
        assertEquals("下拉刷新", stateText.getText().toString());
        assertNotNull(ptr.getDefaultStateUpdater());
    }
}
