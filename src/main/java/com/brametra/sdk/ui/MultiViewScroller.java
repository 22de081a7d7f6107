/*
 * Moves several sibling views by one shared delta. A ScrollerCompat tracks the first view's
 * position, and ScrollRunnable, posted on that view each frame, applies every step to all views.
 * setViews must run first, either directly or through the array constructor, because views[0] is
 * read without a check. The scroller field also serves as the running flag: it is non-null only
 * while a scroll is in flight.
 */
package com.brametra.sdk.ui;

import android.support.v4.widget.ScrollerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class MultiViewScroller {
    private Interpolator interpolator = new DecelerateInterpolator(2);

    View[] views;
    ScrollerCompat scroller;

    Runnable scrollRunnable = new ScrollRunnable(this);
    MultiViewScrollCallback callback;

    public MultiViewScroller() {
    }

    public MultiViewScroller(View[] views) {
        setViews(views);
    }

    public void stop(){
        if (scroller != null){
            scroller.abortAnimation();
            scroller = null;
            // The runnable is always posted on views[0], so that is where it must be removed.
            views[0].removeCallbacks(scrollRunnable);
            if (callback != null){
                callback.onScrollEnd(views);
            }
        }
    }

    public void startScroll(int dx, int dy, int duration) {
        // Ends any running scroll first, which reports onScrollEnd for that earlier scroll.
        stop();
        final View mainView = views[0];
        scroller = ScrollerCompat.create(mainView.getContext(), interpolator);
        // Starts from the main view's current left and top, so the scroller's position is an
        // absolute target that ScrollRunnable subtracts the view position from.
        scroller.startScroll(mainView.getLeft(), mainView.getTop(), dx, dy, duration);
        // one step per animation frame
        mainView.postOnAnimation(scrollRunnable);

        if (callback != null){
            callback.onScrollStart(views);
        }
    }

    public void setCallback(MultiViewScrollCallback callback){
        this.callback = callback;
    }

    public void setViews(View[] views){
        if (views == null || views.length == 0){
            throw new IllegalArgumentException("views can not be null or empty.");
        }

        for (int idx = 0; idx < views.length; idx++) {
            View view = views[idx];
            if (view == null){
                throw new IllegalArgumentException("array item in views can not be null.");
            }
            // ScrollRunnable casts each parent to ViewGroup to read its size, so a parent of any
            // other type is rejected here.
            if (!(view.getParent() instanceof ViewGroup)){
                throw new IllegalStateException("the "+idx+" view's parent is not ViewGroup.");
            }
        }

        this.views = views;
    }
}
