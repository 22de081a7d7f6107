/*
 * Base layout manager for AsyncRecyclerView. Subclasses override onLayoutChildren, scrolling and
 * scroll-metric hooks, while this class supplies helpers to add, remove and detach children,
 * measuring and placement that allow for decoration insets, and a default onMeasure. Children live
 * in the attached recyclerView, and every size, padding and child accessor delegates to it, with
 * the guarded ones returning 0 or null while it is unset. Removed views go to a Recycler, either
 * straight into the pool (removeAndRecycleViewAt) or into attached scrap
 * (removeAndRecycleAllViews), and recycleAttachedScrap later moves any scrap left over into the
 * pool. orientation 0 enables horizontal scrolling and 1 enables vertical scrolling, which decides
 * the measure specs given to children.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AsyncLayoutManager {

    /**
     * Host view, never assigned in this class. While it is null the guarded accessors return 0 or
     * null, but unguarded methods such as addView, removeViewAt and the scroll dispatchers need it
     * set.
     */
    AsyncRecyclerView recyclerView;
    protected int orientation;
    /**
     * Active smooth scroller, if any. While it runs, addView reports each newly added child to it
     * so it can notice when its target view appears.
     */
    SmoothScroller smoothScroller;

    /**
     * Builds one axis of a child's measure spec. The child gets parentSize minus padding, clamped
     * at 0. Example: parentSize 1080 and padding 40 give size 1040, so without scrolling
     * MATCH_PARENT becomes 1040 EXACTLY and WRAP_CONTENT becomes 1040 AT_MOST. An explicit
     * childDimension is always used EXACTLY. Any other negative value yields size 0 with mode 0,
     * which is UNSPECIFIED.
     */
    public static int getChildMeasureSpec(int parentSize, int padding, int childDimension,
                                          boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        int resultSize = 0;
        int resultMode = 0;
        // Along a scrollable axis the space is unbounded, so any non-explicit size becomes 0
        // UNSPECIFIED and the child measures to its own content.
        if (canScroll) {
            if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = View.MeasureSpec.EXACTLY;
            } else {
                // MATCH_PARENT can't be applied since we can scroll in that direction
                resultSize = 0;
                resultMode = View.MeasureSpec.UNSPECIFIED;
            }
        } else {
            if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = View.MeasureSpec.EXACTLY;
            } else if (childDimension == AsyncLayoutParams.MATCH_PARENT) {
                resultSize = size;
                resultMode = View.MeasureSpec.EXACTLY;
            } else if (childDimension == AsyncLayoutParams.WRAP_CONTENT) {
                resultSize = size;
                resultMode = View.MeasureSpec.AT_MOST;
            }
        }
        return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }

    /**
     * Clears the field only when s is still the current scroller, so an older scroller calling
     * this from stop() cannot drop a newer one.
     */
    void clearSmoothScroller(SmoothScroller s) {
        if (smoothScroller == s) {
            smoothScroller = null;
        }
    }

    /**
     * The default consumes no scroll and returns 0, so callers treat the scroll as having moved
     * nothing. Horizontally scrolling subclasses override it.
     */
    public int scrollHorizontallyBy(int dx, Recycler recycler, State s) {
        return 0;
    }

    public int computeHorizontalScrollOffset(State s) {
        return 0;
    }

    public View onFocusSearchFailed(View focused, int focusDirection, Recycler recycler, State s) {
        return null;
    }

    public AsyncLayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new AsyncLayoutParams(c, attrs);
    }

    /**
     * Picks the richest copy. An AsyncLayoutParams is copied through its copy constructor, a
     * MarginLayoutParams keeps its margins, and anything else copies only width and height.
     */
    public AsyncLayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof AsyncLayoutParams
                ? new AsyncLayoutParams((AsyncLayoutParams) lp)
                : lp instanceof ViewGroup.MarginLayoutParams
                        ? new AsyncLayoutParams((ViewGroup.MarginLayoutParams) lp)
                        : new AsyncLayoutParams(lp);
    }

    public void requestLayout() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Forwards the consumed deltas to the view's scroll listener, if one is set.
     */
    final void dispatchOnScrolled(int hresult, int vresult) {
        OnScrollListener onScrollListener = recyclerView.getOnScrollListener();
        if (onScrollListener != null) {
            onScrollListener.onScrolled(hresult, vresult);
        }
    }

    /**
     * Reads the view before removing it, because the index no longer points at it afterwards.
     * removeViewAt fires the adapter and detach callbacks and clears the parent, which must happen
     * first because recycleView rejects views that still have a parent.
     */
    public void removeAndRecycleViewAt(int index, Recycler recycler) {
        final View view = getChildAt(index);
        removeViewAt(index);
        recycler.recycleView(view);
    }

    public void onRestoreInstanceState(Parcelable state) {

    }

    /**
     * Index -1 appends the child after all existing children.
     */
    public void addView(View child) {
        addView(child, -1);
    }

    public void addView(View child, int index) {
        ItemViewHolder holder = AsyncRecyclerView.getChildViewHolder(child);
        // A scrapped holder was only detached, so it is unscrapped and reattached with its old
        // layout params, and none of the attach callbacks below run for it.
        if (holder.isScrap()) {
            holder.unscrap();
            recyclerView.attachViewToParent(child, index, child.getLayoutParams());
        } else {
            recyclerView.addView(child, index);
            AsyncLayoutParams lp = (AsyncLayoutParams) child.getLayoutParams();

            // A freshly added view must have its decoration insets recomputed.
            lp.insetsDirty = true;

            RecyclerAdapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.onViewAttached(AsyncRecyclerView.getChildViewHolder(child));
            }

            recyclerView.dispatchChildAttached(child);

            // Lets a running smooth scroller check whether the new child renders its target
            // position.
            if (smoothScroller != null && smoothScroller.isRunning()) {
                smoothScroller.onChildAttached(child);
            }
        }
    }

    /**
     * Counts decoration insets as used space, then measures the child against the parent's
     * padding, the child's margins and that used space. Example: width 1080, padding 16+16,
     * margins 8+8, insets 4+4 and widthUsed 0 give padding 56, so a MATCH_PARENT child on a
     * non-scrolling axis gets 1024 EXACTLY.
     */
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        final AsyncLayoutParams lp = (AsyncLayoutParams) child.getLayoutParams();

        final Rect insets = recyclerView.getItemDecorInsetsForChild(child);
        widthUsed += insets.left + insets.right;
        heightUsed += insets.top + insets.bottom;

        final int widthSpec = getChildMeasureSpec(getWidth(), widthUsed + getPaddingLeft()
                + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width,
                canScrollHorizontally());

        final int heightSpec = getChildMeasureSpec(getHeight(), heightUsed + getPaddingTop()
                + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height,
                canScrollVertically());

        child.measure(widthSpec, heightSpec);
    }

    /**
     * The four coordinates are the decorated bounds, and the view itself is laid out inside them,
     * shrunk by its decorInsets. The getDecorated* methods add the insets back to recover the same
     * rectangle.
     */
    public void layoutDecorated(View child, int x, int y, int right, int bottom) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        child.layout(x + insets.left, y + insets.top, right - insets.right,
                bottom - insets.bottom);
    }

    public void onAttachedToRecyclerView(AsyncRecyclerView v) {
    }

    public void onAdapterChanged(RecyclerAdapter oldAdapter, RecyclerAdapter newAdapter) {
    }

    /**
     * Walks children from last to first, removing each one and recycling it into the pool. Going
     * in reverse keeps the remaining lower indices valid as views are removed.
     */
    void detachAndScrapAttachedViews(Recycler recycler) {
        final int childCount = getItemCount();
        for (int i = childCount - 1; i >= 0; i--) {
            removeAndRecycleViewAt(i, recycler);
        }
    }

    /**
     * Default only logs an error and lays out nothing, so a subclass must override it to show any
     * items.
     */
    public void onLayoutChildren(Recycler recycler, State s) {
        Log.e("AsyncRecyclerView", "You must override onLayoutChildren(Recycler recycler, State state) ");
    }

    /**
     * EXACTLY and AT_MOST both take the full size offered rather than a content size, and
     * UNSPECIFIED falls back to the host's minimum size. Example: AT_MOST 720 by UNSPECIFIED gives
     * a width of 720 and the minimum height.
     */
    public void onMeasure(Recycler recycler, State s, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
            case View.MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                width = getMinimumWidth();
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
            case View.MeasureSpec.AT_MOST:
                height = heightSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                height = getMinimumHeight();
                break;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Scrolls just enough to bring rect, given relative to child, within the padded bounds.
     * Example: width 1000 with no padding, child left 950 and a rect 100 wide give childRight
     * 1050, so offScreenRight is 50 and dx is 50 in left-to-right layouts.
     */
    public boolean requestChildRectangleOnScreen(AsyncRecyclerView parent, View child, Rect rect, boolean immediate) {
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() + rect.left;
        final int childTop = child.getTop() + rect.top;
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // A left or top offset is 0 or negative, meaning content hidden before the start. A right
        // or bottom offset is 0 or positive, meaning content hidden past the end.
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view.
        final int dx;
        // When the rect overflows on both sides, RTL brings the right edge into view and LTR
        // brings the left edge.
        if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            dx = offScreenRight != 0 ? offScreenRight : offScreenLeft;
        } else {
            dx = offScreenLeft != 0 ? offScreenLeft : offScreenRight;
        }

        // Favor bringing the top into view over the bottom.
        final int dy = offScreenTop != 0 ? offScreenTop : offScreenBottom;

        // Returns true only when a scroll was issued. The scroll is applied at once when immediate
        // is set and animated otherwise.
        final boolean scrollRequested = dx != 0 || dy != 0;
        if (scrollRequested) {
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }

        return false;
    }

    public boolean onRequestChildFocus(AsyncRecyclerView parent, View child, View focused) {
        return false;
    }

    public boolean onAddFocusables(AsyncRecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        return false;
    }

    /**
     * Any non-null params are accepted as they are.
     */
    public boolean checkLayoutParams(AsyncLayoutParams lp) {
        return lp != null;
    }

    public int scrollVerticallyBy(int dy, Recycler recycler, State s) {
        return 0;
    }

    /**
     * Reads the adapter position from the holder stored in the layout params, which
     * Recycler.setupLayoutParams sets.
     */
    public int getPosition(View child) {
        return ((AsyncLayoutParams) child.getLayoutParams()).getViewPosition();
    }

    public int computeVerticalScrollOffset(State s) {
        return 0;
    }

    public View findFocusableChild(View focused, int keyCode) {
        return null;
    }

    public void scrollToPosition(int position) {
        Log.e("AsyncRecyclerView", "You must override scrollToPosition to support scroll to certain position.");
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        Log.e("AsyncRecyclerView", "You must override scrollToPosition to support scroll to certain position with offset.");
    }

    public void onDetachedFromRecyclerView(AsyncRecyclerView view) {
    }

    /**
     * Unlike detachAndScrapAttachedViews, this only detaches each child, without removal
     * callbacks, and parks it in attached scrap. addView can later reattach it, and
     * recycleAttachedScrap moves any scrap left over into the pool.
     */
    public void removeAndRecycleAllViews(Recycler recycler) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            final View view = getChildAt(i);
            detachViewAt(i);
            recycler.addAttachedScrap(view);
        }
    }

    /**
     * Only orientation 0 scrolls horizontally and only 1 scrolls vertically, so any other value
     * allows neither.
     */
    public boolean canScrollHorizontally() {
        return orientation == 0;
    }

    /**
     * Measured width plus the left and right insets, which is the space the child takes in layout.
     */
    public int getDecoratedMeasuredWidth(View child) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getMeasuredWidth() + insets.left + insets.right;
    }

    public int computeHorizontalScrollExtent(State s) {
        return 0;
    }

    public abstract AsyncLayoutParams generateDefaultLayoutParams();

    /**
     * Nothing happens when no child exists at index. Otherwise the adapter's recycle hook and the
     * detach callback run before the view is removed.
     */
    public void removeViewAt(int index) {
        final View child = recyclerView.getChildAt(index);
        if (child != null) {
            final RecyclerAdapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.onViewRecycled(AsyncRecyclerView.getChildViewHolder(child));
            }
            recyclerView.dispatchChildDetached(child);
            recyclerView.removeViewAt(index);
        }
    }

    public void setMeasuredDimension(int width, int height) {
        recyclerView.setMeasuredSize(width, height);
    }

    /**
     * Goes from the end so removals do not shift unvisited indices. Each view is fully removed and
     * its scrapContainer cleared before recycleViewHolder, which rejects holders still scrapped or
     * parented. The host is then invalidated so it redraws.
     */
    void recycleAttachedScrap(Recycler recycler) {
        for (int i = recycler.getAttachedScrapCount() - 1; i >= 0; i--) {
            final View scrap = recycler.getAttachedScrapView(i);
            recycler.removeAttachedScrapAt(i);
            recyclerView.removeDetachedView(scrap, false);
            ItemViewHolder holder = AsyncRecyclerView.getChildViewHolder(scrap);
            holder.scrapContainer = null;
            recycler.recycleViewHolder(holder);
        }
        recyclerView.invalidate();
    }

    public boolean canScrollVertically() {
        return orientation == 1;
    }

    public int getDecoratedMeasuredHeight(View child) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getMeasuredHeight() + insets.top + insets.bottom;
    }

    public int computeHorizontalScrollRange(State s) {
        return 0;
    }

    /**
     * Detaches without removal callbacks. The view keeps its layout params, so it can be
     * reattached.
     */
    public void detachViewAt(int index) {
        recyclerView.detachViewFromParent(index);
    }

    public int getDecoratedLeft(View child) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getLeft() - insets.left;
    }

    public int computeVerticalScrollExtent(State s) {
        return 0;
    }

    public View getChildAt(int index) {
        return recyclerView != null ? recyclerView.getChildAt(index) : null;
    }

    /**
     * Only onScrollIdle is dispatched. onScrollStateChanged is not called here.
     */
    final void dispatchOnScrollStateChanged() {
        OnScrollListener onScrollListener = recyclerView.getOnScrollListener();
        if (onScrollListener != null) {
            onScrollListener.onScrollIdle();
        }
    }

    public int getLayoutDirection() {
        return ViewCompat.getLayoutDirection(recyclerView);
    }

    public int getDecoratedTop(View child) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getTop() - insets.top;
    }

    public int computeVerticalScrollRange(State s) {
        return 0;
    }

    public void detachChildAt(int index) {
        if (recyclerView != null) {
            recyclerView.detachChildAt(index);
        }
    }

    /**
     * Counts attached child views, not adapter items, and returns 0 while no host is attached.
     */
    public int getItemCount() {
        return recyclerView != null ? recyclerView.getChildCount() : 0;
    }

    public int getDecoratedRight(View child) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getRight() + insets.right;
    }

    public void removeChild(int index) {
        if (recyclerView != null) {
            recyclerView.removeChild(index);
        }
    }

    public int getWidth() {
        return recyclerView != null ? recyclerView.getWidth() : 0;
    }

    public int getDecoratedBottom(View child) {
        final Rect insets = ((AsyncLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getBottom() + insets.bottom;
    }

    public int getHeight() {
        return recyclerView != null ? recyclerView.getHeight() : 0;
    }

    public int getPaddingLeft() {
        return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
    }

    public int getPaddingTop() {
        return recyclerView != null ? recyclerView.getPaddingTop() : 0;
    }

    public int getPaddingRight() {
        return recyclerView != null ? recyclerView.getPaddingRight() : 0;
    }

    public int getPaddingBottom() {
        return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
    }

    public int getMinimumWidth() {
        return ViewCompat.getMinimumWidth(recyclerView);
    }

    public int getMinimumHeight() {
        return ViewCompat.getMinimumHeight(recyclerView);
    }

    /**
     * Saves no state by default.
     */
    public Parcelable onSaveInstanceState() {
        return null;
    }

    void stopSmoothScroll() {
        if (smoothScroller != null) {
            smoothScroller.stop();
        }
    }
}
