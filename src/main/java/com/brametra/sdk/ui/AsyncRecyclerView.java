/*
 * Data flows from the adapter through the recycler into child views that the layout manager
 * places. Any change, such as a new adapter, an adapter notification, an orientation or grid
 * switch, a decoration, a header or a footer, goes through dataChanged, which marks the structure
 * as changed and requests a layout. onLayout then counts headers, adapter items and footers into
 * state.itemCount and lets the layout manager rebuild the visible views. Touch drags and flings
 * end in scrollByInternal, which asks the layout manager to scroll and reports how far it really
 * moved. While a scroll or a layout adds and removes views, requestLayout calls are held back by a
 * nesting counter.
 */
package com.brametra.sdk.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;

/**
 * The app's recycler view: a scrolling list (or, in grid mode, rows of cells) whose item views
 * come from a {@link RecyclerAdapter} through the {@link Recycler}, with header views before the
 * adapter's items and footer views after them. Views that scroll out are kept in the recycler's
 * pool by view type and bound again for the items that scroll in. With async enabled, a light
 * preview holder is shown at once and the real holder is created on the recycler's loader thread.
 */
public class AsyncRecyclerView extends ViewGroup implements ScrollEdgeChecker {

    static final Interpolator DEFAULT_INTERPOLATOR = new EaseOutQuinticInterpolator();

    /**
     * IDLE means no gesture or fling is running, DRAGGING means the finger moves the content, and
     * FLYING means a fling is animating; only setScrollState changes the current value.
     */
    public enum ScrollState {
        IDLE, DRAGGING, FLYING
    }

    RecyclerAdapter adapter;
    /**
     * Shared with the layout manager: onLayout writes itemCount here, dataChanged sets
     * structureChanged, and a scroll-to request leaves pendingScrollPosition for the next layout.
     */
    final State state = new State();
    AsyncLayoutManager layoutManager;
    final Recycler recycler;
    /**
     * Decorations are applied in insertion order; their offsets are summed in
     * getItemDecorInsetsForChild.
     */
    final List<ItemDecoration> itemDecorations = new ArrayList<ItemDecoration>();
    OnScrollListener scrollListener;
    RecycleListener recycleListener;
    /** items are first shown as preview holders while the real ones are made off the UI thread */
    boolean previewMode;
    final Runnable updateRunnable = new AsyncRecyclerViewRunnable(this);

    final FlingRunnable flingRunnable;
    /**
     * A single instance, so that setAdapter can unregister exactly the object it registered with
     * the old adapter.
     */
    private final AdapterObserver observer = new AdapterObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }
    };
    private ScrollState scrollState = ScrollState.IDLE;
    /**
     * This is a nesting depth: while it is above 0, requestLayout only records the request in
     * layoutRequestEaten.
     */
    private int eatRequestLayout;
    private boolean layoutRequestEaten;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;
    private float initialTouchX, initialTouchY, lastTouchX, lastTouchY;
    /**
     * Each glow is created on first use in absorbGlows and stays null until then, which drawGlow
     * treats as nothing to draw.
     */
    private EdgeEffect leftGlow, topGlow, rightGlow, bottomGlow;
    /**
     * Reused for every decoration query, so computing insets allocates nothing per child.
     */
    private final Rect tempRect = new Rect();

    public AsyncRecyclerView(Context context) {
        this(context, null);
    }

    public AsyncRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; without this call the decorations' onDraw would
        // never run.
        setWillNotDraw(false);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // The fling runnable and recycler exist before the layout manager is attached, and
        // recyclerView is set before onAttachedToRecyclerView so the manager can reach the
        // recycler and state from the start.
        flingRunnable = new FlingRunnable(this);
        recycler = new Recycler(this);
        layoutManager = new ListLayoutManager();
        layoutManager.recyclerView = this;
        layoutManager.onAttachedToRecyclerView(this);
    }

    public static ItemViewHolder getChildViewHolder(View child) {
        // A null view, or a child added without AsyncLayoutParams, has no holder, so the result is
        // null.
        if (child == null || !(child.getLayoutParams() instanceof AsyncLayoutParams)) {
            return null;
        }
        return ((AsyncLayoutParams) child.getLayoutParams()).viewHolder;
    }

    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    /** Replaces the adapter; null empties the list. The scroll position goes back to the start. */
    public void setAdapter(RecyclerAdapter newAdapter) {
        // Stopping first keeps a running fling from scrolling the old data during the swap.
        stopScroll();
        RecyclerAdapter old = adapter;
        if (old != null) {
            old.unregisterObserver(observer);
        }
        // Children are removed from the last index down, so the indices not yet visited stay
        // valid.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            layoutManager.removeViewAt(i);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.registerObserver(observer);
        }
        // The layout manager resets its scroll position before the recycler switches adapters, and
        // dataChanged then lays out the new data from the top.
        layoutManager.onAdapterChanged(old, newAdapter);
        recycler.onAdapterChanged(old, newAdapter);
        dataChanged();
    }

    /** 0 (LinearLayout.HORIZONTAL) lists items left to right, 1 (VERTICAL) top to bottom. */
    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
        // The new axis takes effect on the next layout, which dataChanged forces.
        dataChanged();
    }

    /** In grid mode a vertical list puts as many items in a row as the first item's width allows. */
    public void setGridMode(boolean gridMode) {
        ((ListLayoutManager) layoutManager).gridMode = gridMode;
        // This works only while the layout manager is the ListLayoutManager set in the
        // constructor; columns are measured again on the next layout, because dataChanged sets
        // structureChanged.
        dataChanged();
    }

    public void setAsyncEnabled(boolean enabled) {
        // previewMode is read again in onAttachedToWindow, so prefetch restarts after a detach
        // only while async stays enabled.
        previewMode = enabled;
        if (enabled) {
            recycler.startPrefetch();
        } else {
            recycler.stopPrefetch();
        }
    }

    public void addHeaderView(View view) {
        // The list is laid out again only when the recycler reports that the view was actually
        // added.
        if (recycler.addHeaderFooterView(view)) {
            dataChanged();
        }
    }

    public void addFooterView(View view) {
        // Footers are held as the recycler's cached views; the layout manager counts them as the
        // rows after the adapter's items.
        if (recycler.addCachedView(view)) {
            dataChanged();
        }
    }

    public void removeFooterView(View view) {
        if (recycler.removeCachedView(view)) {
            // The view is detached from this parent only if it is currently shown here; otherwise
            // it is just dropped from the recycler.
            if (view.getParent() == this) {
                removeView(view);
            }
            dataChanged();
        }
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        // The new offsets apply on the next layout, because measuring a child marks its cached
        // insets as stale.
        dataChanged();
    }

    public void setRecycleListener(RecycleListener listener) {
        recycleListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    /** The holder showing the given list position, or null when it is not on screen. */
    public ItemViewHolder getViewHolder(int position) {
        // A linear scan of the attached children only; positions count the headers first, so with
        // two headers adapter item 0 is position 2.
        for (int i = 0; i < getChildCount(); i++) {
            ItemViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder != null && holder.getPosition() == position) {
                return holder;
            }
        }
        return null;
    }

    /** -1 when nothing is shown. Positions count the headers first. */
    public int getFirstVisiblePosition() {
        int first = -1;
        for (int i = 0; i < getChildCount(); i++) {
            int p = getChildPosition(getChildAt(i));
            // Children without a holder report -1 and are skipped; for children at positions 3, 4
            // and 5 the result is 3.
            if (p >= 0 && (first < 0 || p < first)) {
                first = p;
            }
        }
        return first;
    }

    public int getLastVisiblePosition() {
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            // A child without a holder gives -1, which never beats a real position, so the result
            // stays -1 only when nothing is shown.
            last = Math.max(last, getChildPosition(getChildAt(i)));
        }
        return last;
    }

    public int getChildPosition(View child) {
        ItemViewHolder holder = getChildViewHolder(child);
        return holder == null ? -1 : holder.getPosition();
    }

    public void scrollToPosition(int position) {
        // Stopping first keeps a fling from moving the content after the jump; the jump itself is
        // applied in the next layout.
        stopScroll();
        layoutManager.scrollToPosition(position);
    }

    /** Puts the given position at offset pixels from the start edge. */
    public void scrollToPositionWithOffset(int position, int offset) {
        stopScroll();
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public void smoothScrollBy(int dx, int dy) {
        // An axis the layout manager cannot scroll is zeroed, so a vertical list given (30, 50)
        // scrolls only by 50, and (30, 0) does nothing.
        if (!layoutManager.canScrollHorizontally()) {
            dx = 0;
        }
        if (!layoutManager.canScrollVertically()) {
            dy = 0;
        }
        if (dx != 0 || dy != 0) {
            flingRunnable.smoothScrollByVelocity(dx, dy, 0, 0);
        }
    }

    /** Scrolls the content (not the view) by the given pixels. */
    @Override
    public void scrollBy(int x, int y) {
        // Like smoothScrollBy, this drops the movement along an axis the layout manager cannot
        // scroll.
        scrollByInternal(layoutManager.canScrollHorizontally() ? x : 0,
                layoutManager.canScrollVertically() ? y : 0);
    }

    public void stopScroll() {
        // setScrollState returns early when the state is already IDLE, so the fling is also
        // stopped explicitly below.
        setScrollState(ScrollState.IDLE);
        flingRunnable.stop();
        layoutManager.stopSmoothScroll();
    }

    private void scrollByInternal(int dx, int dy) {
        // With no adapter and no headers or footers there is nothing to scroll, and no listener
        // call is made.
        if (adapter == null && recycler.getHeaderFooterCount() + recycler.getCachedCount() == 0) {
            return;
        }
        int consumedX = 0, consumedY = 0;
        // Laying rows out again adds and removes views, each of which requests a layout; these
        // requests are eaten here and dropped by resumeRequestLayout(false), so scrolling never
        // triggers a full layout pass.
        eatRequestLayout();
        if (dx != 0) {
            consumedX = layoutManager.scrollHorizontallyBy(dx, recycler, state);
        }
        if (dy != 0) {
            consumedY = layoutManager.scrollVerticallyBy(dy, recycler, state);
        }
        resumeRequestLayout(false);
        invalidate();
        // The listener hears only real movement: at the end of the list the manager returns 0 and
        // no onScrolled is sent.
        if (scrollListener != null && (consumedX != 0 || consumedY != 0)) {
            scrollListener.onScrolled(consumedX, consumedY);
        }
    }

    final void dataChanged() {
        // structureChanged makes the grid measure its columns again, and onLayout clears it after
        // the layout has run.
        state.structureChanged = true;
        requestLayout();
        invalidate();
    }

    /** Posted by the loader thread when real holders are ready: lay out again to show them. */
    void runPendingTask() {
        dataChanged();
    }

    void eatRequestLayout() {
        // Only the outermost call resets the eaten flag; nested calls just deepen the count.
        if (eatRequestLayout++ == 0) {
            layoutRequestEaten = false;
        }
    }

    /** Ends eatRequestLayout; a layout asked for meanwhile is requested now if asked to. */
    void resumeRequestLayout(boolean performLayoutChildren) {
        // Only the call that brings the count back to 0 acts, and every caller in this class
        // passes false, so the requests eaten meanwhile are dropped.
        if (eatRequestLayout > 0 && --eatRequestLayout == 0) {
            if (layoutRequestEaten && performLayoutChildren) {
                requestLayout();
            }
            layoutRequestEaten = false;
        }
    }

    @Override
    public void requestLayout() {
        // Views added during fill call requestLayout on this parent; recording them here keeps a
        // layout from scheduling yet another layout.
        if (eatRequestLayout > 0) {
            layoutRequestEaten = true;
        } else {
            super.requestLayout();
        }
    }

    void setScrollState(ScrollState newState) {
        // Repeated states are ignored, so the listener hears each change exactly once.
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        // Any state other than FLYING ends a running fling, for example a touch that turns a fling
        // into a drag.
        if (newState != ScrollState.FLYING) {
            flingRunnable.stop();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(newState);
        }
        // The layout manager is told only when scrolling has fully stopped.
        if (newState == ScrollState.IDLE) {
            layoutManager.dispatchOnScrollStateChanged();
        }
    }

    public ScrollState getScrollState() {
        return scrollState;
    }

    /** The space the decorations put around the child, cached in its layout params. */
    Rect getItemDecorInsetsForChild(View child) {
        AsyncLayoutParams lp = (AsyncLayoutParams) child.getLayoutParams();
        // The cached value is reused until insetsDirty is set again, which happens when a child is
        // measured or attached.
        if (!lp.insetsDirty) {
            return lp.decorInsets;
        }
        Rect insets = lp.decorInsets;
        insets.set(0, 0, 0, 0);
        // The offsets of all decorations add up: two decorations that each ask for 8 pixels at the
        // bottom give a bottom inset of 16.
        for (ItemDecoration decoration : itemDecorations) {
            tempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(tempRect, lp.getViewPosition(), this);
            insets.left += tempRect.left;
            insets.top += tempRect.top;
            insets.right += tempRect.right;
            insets.bottom += tempRect.bottom;
        }
        lp.insetsDirty = false;
        return insets;
    }

    void dispatchChildAttached(View child) {
        ((AsyncLayoutParams) child.getLayoutParams()).insetsDirty = true;
    }

    void dispatchChildDetached(View child) {
        // The adapter receives the child's holder, which is null for a view without
        // AsyncLayoutParams.
        if (adapter != null) {
            adapter.onViewDetached(getChildViewHolder(child));
        }
    }

    /** Edge glows take the speed a fling had left when it hit an end. */
    void absorbGlows(int velocityX, int velocityY) {
        // Velocities are in content direction: a negative value means motion toward the left or
        // top edge, so that edge's glow takes the hit.
        if (velocityX < 0) {
            leftGlow = glow(leftGlow, getHeight());
            leftGlow.onAbsorb(-velocityX);
        } else if (velocityX > 0) {
            rightGlow = glow(rightGlow, getHeight());
            rightGlow.onAbsorb(velocityX);
        }
        if (velocityY < 0) {
            topGlow = glow(topGlow, getWidth());
            topGlow.onAbsorb(-velocityY);
        } else if (velocityY > 0) {
            bottomGlow = glow(bottomGlow, getWidth());
            bottomGlow.onAbsorb(velocityY);
        }
        if (velocityX != 0 || velocityY != 0) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * The width passed in is the length of the glowing edge, and the other view dimension becomes
     * the glow's height: on a 1080x1920 view the left glow gets setSize(1920, 1080).
     */
    private EdgeEffect glow(EdgeEffect glow, int width) {
        if (glow == null) {
            glow = new EdgeEffect(getContext());
        }
        glow.setSize(width, width == getWidth() ? getHeight() : getWidth());
        return glow;
    }

    @Override
    protected boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    void detachChildAt(int index) {
        detachViewFromParent(index);
    }

    void removeChild(int index) {
        removeViewAt(index);
    }

    /** Lets the layout manager set this view's measured size. */
    void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    protected void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // A child's params must be AsyncLayoutParams and also pass the layout manager's check;
        // when they do not, ViewGroup converts them through generateLayoutParams(p) on add.
        return p instanceof AsyncLayoutParams && layoutManager.checkLayoutParams((AsyncLayoutParams) p);
    }

    @Override
    protected AsyncLayoutParams generateDefaultLayoutParams() {
        return layoutManager.generateDefaultLayoutParams();
    }

    @Override
    public AsyncLayoutParams generateLayoutParams(AttributeSet attrs) {
        return layoutManager.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected AsyncLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return layoutManager.generateLayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The layout manager must end by calling setMeasuredSize; otherwise Android throws because
        // onMeasure set no measured dimension.
        layoutManager.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Eating requests here keeps the views added during layout from scheduling yet another
        // layout.
        eatRequestLayout();
        // Positions span headers, adapter items and footers: 2 headers, 10 items and 1 footer give
        // an itemCount of 13.
        state.itemCount = recycler.getHeaderFooterCount() + (adapter == null ? 0 : adapter.getItemCount())
                + recycler.getCachedCount();
        layoutManager.onLayoutChildren(recycler, state);
        state.structureChanged = false;
        resumeRequestLayout(false);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // onDraw runs before the children are drawn, so these decorations appear under the items.
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(c, this);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        // onDrawOver runs after super.draw has drawn the children, so these decorations appear
        // over the items; the glows are drawn last of all.
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDrawOver(c, this);
        }
        boolean more = false;
        more |= drawGlow(c, topGlow, 0, 0, 0);
        // Each glow is drawn as if at the top edge, then rotated and shifted onto its own edge:
        // the bottom glow is turned 180 degrees and moved by the negated width and height.
        more |= drawGlow(c, bottomGlow, 180, -getWidth(), -getHeight());
        more |= drawGlow(c, leftGlow, 270, -getHeight(), 0);
        more |= drawGlow(c, rightGlow, 90, 0, -getWidth());
        // A glow that is still animating asks for the next frame, until every glow reports that it
        // is finished.
        if (more) {
            postInvalidateOnAnimation();
        }
    }

    private static boolean drawGlow(Canvas c, EdgeEffect glow, float degrees, float dx, float dy) {
        if (glow == null || glow.isFinished()) {
            return false;
        }
        // Saving and restoring the canvas keeps one glow's rotation from leaking into the next.
        int save = c.save();
        c.rotate(degrees);
        c.translate(dx, dy);
        boolean more = glow.draw(c);
        c.restoreToCount(save);
        return more;
    }

    private boolean startDragIfMoved(float x, float y) {
        float dx = x - initialTouchX, dy = y - initialTouchY;
        // A drag starts only past the touch slop on an axis that can scroll and only when that
        // axis dominates: with a slop of 16, a horizontal list starts for dx 20 and dy 5, but not
        // for dx 20 and dy 20.
        boolean horizontal = layoutManager.canScrollHorizontally() && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(dy);
        boolean vertical = layoutManager.canScrollVertically() && Math.abs(dy) > touchSlop
                && Math.abs(dy) > Math.abs(dx);
        if (horizontal || vertical) {
            // Restarting from the current point means the slop distance is not itself scrolled.
            lastTouchX = x;
            lastTouchY = y;
            setScrollState(ScrollState.DRAGGING);
            if (getParent() != null) {
                // From here on the parent cannot take over the gesture, for example a pager or a
                // pull-to-refresh layout.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With no children nothing can scroll, so the gesture is never intercepted.
        if (getChildCount() == 0) {
            return false;
        }
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = e.getX();
                initialTouchY = lastTouchY = e.getY();
                // a touch stops a fling and keeps the gesture here
                if (scrollState == ScrollState.FLYING) {
                    setScrollState(ScrollState.DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != ScrollState.DRAGGING) {
                    startDragIfMoved(e.getX(), e.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // trackVelocity has run above, so the tracker is not null here.
                velocityTracker.clear();
                setScrollState(ScrollState.IDLE);
                break;
        }
        // Once a drag starts, returning true sends ACTION_CANCEL to the touched child and routes
        // the rest of the gesture to onTouchEvent.
        return scrollState == ScrollState.DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (getChildCount() == 0) {
            return false;
        }
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = e.getX();
                initialTouchY = lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = e.getX(), y = e.getY();
                if (scrollState != ScrollState.DRAGGING && !startDragIfMoved(x, y)) {
                    break;
                }
                // the content follows the finger: moving the finger up scrolls toward the end
                int dx = (int) (lastTouchX - x);
                int dy = (int) (lastTouchY - y);
                lastTouchX -= dx;
                lastTouchY -= dy;
                scrollBy(dx, dy);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Pixels per second, capped at the maximum fling speed, and negated like the drag
                // so they point in the direction the content moves.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = layoutManager.canScrollHorizontally() ? -(int) velocityTracker.getXVelocity() : 0;
                int vy = layoutManager.canScrollVertically() ? -(int) velocityTracker.getYVelocity() : 0;
                velocityTracker.clear();
                // Only a drag can become a fling; a tap or a slow release just goes back to IDLE.
                if (scrollState == ScrollState.DRAGGING
                        && (Math.abs(vx) >= minFlingVelocity || Math.abs(vy) >= minFlingVelocity)) {
                    flingRunnable.fling(vx, vy);
                } else {
                    setScrollState(ScrollState.IDLE);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                setScrollState(ScrollState.IDLE);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void trackVelocity(MotionEvent e) {
        // The tracker is obtained on first touch and given back in onDetachedFromWindow.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /** True at the very start of the list: a PullToRefreshLayout may then pull down. */
    @Override
    public boolean canScrollUp() {
        return ((ListLayoutManager) layoutManager).isAtStart();
    }

    /** True at the very end of the list: a PullToRefreshLayout may then pull up. */
    @Override
    public boolean canScrollDown() {
        return ((ListLayoutManager) layoutManager).isAtEnd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts the prefetch that onDetachedFromWindow stopped, if async is still enabled.
        if (previewMode) {
            recycler.startPrefetch();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the fling keeps its runnable from scrolling a view that is no longer shown.
        stopScroll();
        recycler.stopPrefetch();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState saved = new SavedState(super.onSaveInstanceState());
        // Only the layout manager's scroll position is saved; the adapter and its data are not.
        saved.layoutState = layoutManager.onSaveInstanceState();
        return saved;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that this view did not write goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.layoutState != null) {
            // The restored row is clamped by fill on the next layout, so a row past the end of a
            // shorter list falls back to the last row.
            layoutManager.onRestoreInstanceState(saved.layoutState);
        }
    }

    /** The scroll position across a configuration change. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator2();

        Parcelable layoutState;

        SavedState(Parcel in) {
            super(in);
            // The manager's state is read with AsyncLayoutManager's class loader; for
            // ListLayoutManager it is a Bundle.
            layoutState = in.readParcelable(AsyncLayoutManager.class.getClassLoader());
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(layoutState, 0);
        }
    }

    /**
     * Lays out rows along the scroll axis: each header and footer is a row of its own, and the
     * adapter's items fill rows of one (list) or of several cells (grid mode, vertical only). The
     * scroll position is the first shown row and its offset from the start edge; each scroll lays
     * the visible rows out again from there, taking views from the recycler.
     */
    static class ListLayoutManager extends AsyncLayoutManager {
        boolean gridMode;
        /**
         * This is 0 until the first grid layout measures it; cols() treats 0 as a single column.
         */
        int columns;
        /**
         * A row index, not a position: header rows come first, then item rows, then footer rows.
         */
        int firstRow;
        /** start of firstRow relative to the padded start edge; not above 0 */
        int rowOffset;
        /**
         * Used together with state.pendingScrollPosition, only in the next onLayoutChildren.
         */
        private int pendingOffset;
        /**
         * The main-axis pixel where the last laid-out row ends; it may lie past mainEnd when that
         * row is cut off.
         */
        private int contentEnd;
        /**
         * The position, counting headers, of the last view laid out in the latest fill; it is -1
         * until fill lays out a row.
         */
        private int lastLaidOut = -1;
        /**
         * A change of width makes the grid measure its columns again.
         */
        private int lastWidth;
        /** how far fill moved rowOffset to keep the ends in place */
        private int shift;

        ListLayoutManager() {
            // The manager starts as a vertical list.
            orientation = 1;
        }

        @Override
        public AsyncLayoutParams generateDefaultLayoutParams() {
            return orientation == 1 ? new AsyncLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new AsyncLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }

        private boolean vertical() {
            // Any value other than 0 counts as vertical.
            return orientation != 0;
        }

        private int headers() {
            return recyclerView.recycler.getHeaderFooterCount();
        }

        private int footers() {
            return recyclerView.recycler.getCachedCount();
        }

        private int items() {
            // state.itemCount includes headers and footers, so they are subtracted; the result
            // never drops below 0.
            return Math.max(0, recyclerView.state.itemCount - headers() - footers());
        }

        private int cols() {
            // Several columns apply only to a vertical grid.
            return gridMode && vertical() ? Math.max(1, columns) : 1;
        }

        private int itemRows() {
            // Ceiling division: 10 items in 3 columns make 4 item rows.
            return (items() + cols() - 1) / cols();
        }

        private int rowCount() {
            return headers() + itemRows() + footers();
        }

        private int rowStart(int row) {
            // With 1 header, 3 columns and 10 items: row 0 starts at 0, row 2 at 1 + 3 = 4, and
            // the first footer row (row 5) at 1 + 10 = 11.
            int h = headers();
            if (row < h) {
                return row;
            }
            if (row < h + itemRows()) {
                return h + (row - h) * cols();
            }
            return h + items() + (row - h - itemRows());
        }

        private int rowEnd(int row) {
            int h = headers();
            if (row >= h && row < h + itemRows()) {
                // The last item row is cut at the end of the items: with 1 header, 3 columns and
                // 10 items, row 4 starts at 10 and ends at min(11, 13) = 11, so it holds a single
                // item.
                return Math.min(h + items(), rowStart(row) + cols());
            }
            return rowStart(row) + 1;
        }

        int rowOf(int position) {
            // The inverse of rowStart: with 1 header and 3 columns, position 7 lies in row 1 + 6 /
            // 3 = 3.
            int h = headers();
            if (position < h) {
                return position;
            }
            if (position < h + items()) {
                return h + (position - h) / cols();
            }
            return h + itemRows() + (position - h - items());
        }

        private int mainStart() {
            return vertical() ? getPaddingTop() : getPaddingLeft();
        }

        private int mainEnd() {
            return vertical() ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        }

        private int crossSpace() {
            return vertical() ? getWidth() - getPaddingLeft() - getPaddingRight()
                    : getHeight() - getPaddingTop() - getPaddingBottom();
        }

        private int measure(View v) {
            ((AsyncLayoutParams) v.getLayoutParams()).insetsDirty = true;
            measureChildWithMargins(v, 0, 0);
            AsyncLayoutParams lp = (AsyncLayoutParams) v.getLayoutParams();
            return vertical() ? getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin
                    : getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
        }

        /** A view that was only measured goes back to the pool (scrap stays for this pass). */
        private void release(View v, Recycler recycler) {
            ItemViewHolder holder = getChildViewHolder(v);
            // Only a view that is not scrap, not attached and recyclable goes back to the pool.
            if (!holder.isScrap() && v.getParent() == null && holder.isRecyclable()) {
                recycler.recycleViewHolder(holder);
            }
        }

        private int measureRow(int row, Recycler recycler) {
            // A row is as tall as its tallest cell; the views are fetched only to be measured and
            // then given back.
            int size = 0;
            for (int p = rowStart(row); p < rowEnd(row); p++) {
                View v = recycler.getViewForPosition(p);
                size = Math.max(size, measure(v));
                release(v, recycler);
            }
            return size;
        }

        private int layoutRow(int row, int pos) {
            Recycler recycler = recyclerView.recycler;
            int n = cols();
            // The cross axis is split evenly between the columns: 1080 pixels in 3 columns give
            // cells 360 wide, with cell i starting i * 360 after the padding.
            int cell = crossSpace() / n;
            int crossStart = vertical() ? getPaddingLeft() : getPaddingTop();
            int size = 0;
            for (int p = rowStart(row), i = 0; p < rowEnd(row); p++, i++) {
                View v = recycler.getViewForPosition(p);
                addView(v);
                size = Math.max(size, measure(v));
                AsyncLayoutParams lp = (AsyncLayoutParams) v.getLayoutParams();
                int w = getDecoratedMeasuredWidth(v), h = getDecoratedMeasuredHeight(v);
                int left, top;
                if (vertical()) {
                    left = crossStart + i * cell + lp.leftMargin;
                    top = pos + lp.topMargin;
                } else {
                    left = pos + lp.leftMargin;
                    top = crossStart + lp.topMargin;
                }
                layoutDecorated(v, left, top, left + w, top + h);
            }
            // Recorded so that scrollBy and isAtEnd can tell when the last position is on screen.
            lastLaidOut = rowEnd(row) - 1;
            return size;
        }

        /** Lays the visible rows out again from (firstRow, rowOffset). */
        private void fill(Recycler recycler, boolean fixEnd) {
            // Every view is given back first; the visible rows are then rebuilt from scratch on
            // each call.
            removeAndRecycleAllViews(recycler);
            lastLaidOut = -1;
            int rows = rowCount();
            if (rows > 0) {
                // This clamps the row when the list has shrunk since the last layout.
                firstRow = Math.max(0, Math.min(firstRow, rows - 1));
                // a gap before the first row: bring earlier rows in
                while (rowOffset > 0 && firstRow > 0) {
                    firstRow--;
                    // For example, with firstRow 5, rowOffset 30 and row 4 being 100 high, the
                    // result is firstRow 4 and rowOffset -70.
                    rowOffset -= measureRow(firstRow, recycler);
                }
                if (firstRow == 0 && rowOffset > 0) {
                    // The start cannot move further down, so the excess goes into shift and
                    // scrollBy reports that much less as moved: scrolling by -50 at the top gives
                    // rowOffset 50, shift -50, and a consumed distance of 0.
                    shift -= rowOffset;
                    rowOffset = 0;
                }
                // rows wholly before the start edge are left out
                int size;
                // For example, rowOffset -250 with rows 100 high skips two rows and leaves
                // rowOffset at -50; the last row is always kept.
                while (firstRow < rows - 1 && rowOffset + (size = measureRow(firstRow, recycler)) <= 0) {
                    rowOffset += size;
                    firstRow++;
                }
                int pos = mainStart() + rowOffset, end = mainEnd(), row = firstRow;
                // Rows are added until one passes the end edge, so the last row may be cut off.
                while (row < rows && pos < end) {
                    pos += layoutRow(row++, pos);
                }
                contentEnd = pos;
                // the end reached before the end edge: move back so that the last row ends there
                if (fixEnd && row == rows && pos < end && (firstRow > 0 || rowOffset < 0)) {
                    rowOffset += end - pos;
                    shift += end - pos;
                    fill(recycler, false);
                    return;
                }
            }
            recycleAttachedScrap(recycler);
        }

        private int scrollBy(int d, Recycler recycler) {
            // A positive d scrolls toward the end.
            if (getItemCount() == 0 || d == 0) {
                return 0;
            }
            if (d > 0 && lastLaidOut == recyclerView.state.itemCount - 1) {
                // Once the last position is laid out, the scroll is limited to what still sticks
                // out past the end edge: with contentEnd 1100, mainEnd 1000 and d 300, only 100 is
                // scrolled.
                d = Math.min(d, Math.max(0, contentEnd - mainEnd()));
                if (d == 0) {
                    return 0;
                }
            }
            shift = 0;
            rowOffset -= d;
            fill(recycler, true);
            // The distance actually moved, after fill's corrections at either end.
            return d - shift;
        }

        @Override
        public int scrollVerticallyBy(int dy, Recycler recycler, State s) {
            return vertical() ? scrollBy(dy, recycler) : 0;
        }

        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State s) {
            return vertical() ? 0 : scrollBy(dx, recycler);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State s) {
            // Columns are measured from the first adapter item when they are still unknown, when
            // the data changed, or when the width changed.
            if (gridMode && vertical() && items() > 0
                    && (columns == 0 || s.structureChanged || lastWidth != getWidth())) {
                View first = recycler.getViewForPosition(headers());
                ((AsyncLayoutParams) first.getLayoutParams()).insetsDirty = true;
                measureChildWithMargins(first, 0, 0);
                AsyncLayoutParams lp = (AsyncLayoutParams) first.getLayoutParams();
                int w = getDecoratedMeasuredWidth(first) + lp.leftMargin + lp.rightMargin;
                release(first, recycler);
                // For example, 1080 pixels of cross space and items 350 wide give 3 columns; a
                // zero width falls back to 1.
                columns = w > 0 ? Math.max(1, crossSpace() / w) : 1;
            }
            lastWidth = getWidth();
            if (s.pendingScrollPosition >= 0) {
                // A position is turned into its row, so in a grid the jump lands on the start of
                // that row; resetting the position to -1 makes the jump apply only once.
                firstRow = rowOf(s.pendingScrollPosition);
                rowOffset = pendingOffset;
                s.pendingScrollPosition = -1;
            }
            shift = 0;
            fill(recycler, true);
            // Redraws so that the decorations follow the new layout.
            recyclerView.invalidate();
        }

        @Override
        public void onAdapterChanged(RecyclerAdapter oldAdapter, RecyclerAdapter newAdapter) {
            // A new adapter starts at the top, and resetting columns to 0 forces the grid to
            // measure again.
            firstRow = 0;
            rowOffset = 0;
            columns = 0;
        }

        @Override
        public void scrollToPosition(int position) {
            scrollToPositionWithOffset(position, 0);
        }

        @Override
        public void scrollToPositionWithOffset(int position, int offset) {
            // A negative position is clamped to 0; the jump is applied in the next
            // onLayoutChildren.
            recyclerView.state.pendingScrollPosition = Math.max(0, position);
            pendingOffset = offset;
            requestLayout();
        }

        boolean isAtStart() {
            // An empty list counts as being at both ends.
            return getItemCount() == 0 || (firstRow == 0 && rowOffset >= 0);
        }

        boolean isAtEnd() {
            // The end is reached when the last position is laid out and its row ends within the
            // end edge.
            return getItemCount() == 0
                    || (lastLaidOut == recyclerView.state.itemCount - 1 && contentEnd <= mainEnd());
        }

        @Override
        public Parcelable onSaveInstanceState() {
            Bundle b = new Bundle();
            // Only a row index and offset are saved, so after the column count changes the same
            // row may hold other items.
            b.putInt("row", firstRow);
            b.putInt("offset", rowOffset);
            return b;
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            if (state instanceof Bundle) {
                firstRow = ((Bundle) state).getInt("row");
                rowOffset = ((Bundle) state).getInt("offset");
            }
        }
    }
}
