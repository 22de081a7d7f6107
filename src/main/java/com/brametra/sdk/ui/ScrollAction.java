/*
 * Holds one pending scroll request. Repeated update calls overwrite each other, and only the last
 * one survives until apply consumes it.
 */
package com.brametra.sdk.ui;

import android.view.animation.Interpolator;

/**
 * The next scroll a SmoothScroller asks for: set by update, carried out by apply once.
 */
public class ScrollAction {
    private int dx;
    private int dy;
    private int duration = -1;
    private Interpolator interpolator;
    private boolean changed;

    public void update(int dx, int dy, int duration, Interpolator interpolator) {
        this.dx = dx;
        this.dy = dy;
        this.duration = duration;
        this.interpolator = interpolator;
        changed = true;
    }

    void apply(AsyncRecyclerView recyclerView) {
        if (!changed) {
            return;
        }
        changed = false;
        // A negative duration, which is the default, uses the view's own smooth scroll. Any other
        // value runs the fling runnable with that duration and the given or default interpolator.
        if (duration < 0) {
            recyclerView.smoothScrollBy(dx, dy);
        } else {
            recyclerView.flingRunnable.smoothScrollByWithInterpolator(dx, dy, duration,
                    interpolator != null ? interpolator : AsyncRecyclerView.DEFAULT_INTERPOLATOR);
        }
    }
}
