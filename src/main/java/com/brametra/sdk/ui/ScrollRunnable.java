/*
 * Per-frame step of MultiViewScroller that reads and writes the owner's scroller, views and
 * callback fields directly. Each frame's delta is the scroller's absolute position minus the main
 * view's current left and top. Views that cross into their parent's bounds during a step are laid
 * out again. When the scroller finishes, the owner's scroller is cleared and onScrollCancel is
 * reported.
 */
package com.brametra.sdk.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * One animation frame: moves every view by the same delta, then posts itself for the main view's
 * next frame until the scroller finishes.
 */
class ScrollRunnable implements Runnable {
    final MultiViewScroller scroller;

    ScrollRunnable(MultiViewScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        final MultiViewScroller owner = scroller;
        if (owner.scroller.computeScrollOffset()) {
            //应用到所有View
            View mainView = owner.views[0];
            final int oldX = mainView.getLeft();
            final int oldY = mainView.getTop();
            // For example, a main-view left of 100 with the scroller at 130 gives dx 30 for every
            // view.
            final int dx = owner.scroller.getCurrX() - oldX;
            final int dy = owner.scroller.getCurrY() - oldY;

            for (View view : owner.views) {
                boolean needsInvalidate = false;
                if (dx != 0){
                    //特殊处理，View从屏幕外即将滚入可见区域时，重新进行一次布局更新
                    if (dx > 0){
                        int right = view.getRight();
                        // Entering from the left: a right edge of -10 with dx 15 ends at 5, so the
                        // view crosses the parent's left edge and is laid out again.
                        needsInvalidate = right <= 0 && right + dx > 0;
                    }else{
                        int left = view.getLeft();
                        // Child coordinates are relative to the parent, so the parent's width is
                        // its right edge.
                        int parentWidth = ((ViewGroup) view.getParent()).getRight() - ((ViewGroup) view.getParent()).getLeft();
                        // Entering from the right: with width 1080, a left of 1100 and dx -30, the
                        // new left of 1070 falls inside the edge.
                        needsInvalidate = left - parentWidth >= 0 && left + dx - parentWidth < 0;
                    }
                    view.offsetLeftAndRight(dx);
                }
                if (dy != 0){
                    //特殊处理，View从屏幕外即将滚入可见区域时，重新进行一次布局更新
                    if (dy > 0){
                        int bottom = view.getBottom();
                        if (bottom <= 0 && bottom + dy > 0) {
                            needsInvalidate = true;
                        }
                    }else{
                        int top = view.getTop();
                        int parentHeight = ((ViewGroup) view.getParent()).getBottom() - ((ViewGroup) view.getParent()).getTop();
                        if (top - parentHeight >= 0 && top + dy - parentHeight < 0) {
                            needsInvalidate = true;
                        }
                    }
                    view.offsetTopAndBottom(dy);
                }
                if (needsInvalidate){
                    // Layout is requested only for views that cross into view, so views merely
                    // shifting within or outside the parent skip it.
                    view.requestLayout();
                }
            }
            if (null != owner.callback && (dx != 0 || dy != 0)) {
                owner.callback.onScrollStep(owner.views, dx, dy);
            }
            mainView.postOnAnimation(owner.scrollRunnable);
        } else {
            // Clearing scroller marks the run as over, so a later stop() does nothing and reports
            // no onScrollEnd.
            owner.scroller = null;
            if (null != owner.callback) {
                owner.callback.onScrollCancel(owner.views);
            }
        }
    }
}
