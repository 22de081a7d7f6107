package com.brametra.sdk.ui;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

/**
 * Base class for scrolling smoothly towards a target position.
 */
public abstract class SmoothScroller {
    private AsyncRecyclerView recyclerView;
    private AsyncLayoutManager layoutManager;
    private boolean pendingRun;
    private boolean running;
    private int targetPosition;
    private View targetView;
    private ScrollAction action;

    /**
     * A found target is confirmed by its position, because the view may have been rebound to
     * another item.
     */
    void onAnimationStep(int dx, int dy) {
        if (!running || targetPosition == -1) {
            stop();
        }
        pendingRun = false;
        if (targetView != null) {
            // verify target position
            if (getChildPosition(targetView) == targetPosition) {
                onTargetFound(targetView, recyclerView.state, action);
                action.apply(recyclerView);
                stop();
            } else {
                Log.e("AsyncRecyclerView", "Passed over target position while smooth scrolling.");
                targetView = null;
            }
        }
        if (running) {
            onSeekTargetStep(dx, dy, recyclerView.state, action);
            action.apply(recyclerView);
        }
    }

    /**
     * Finds the position of the provided child in the recycler view.
     *
     * @return position of the provided child.
     */
    public int getChildPosition(View child) {
        return recyclerView.getChildPosition(child);
    }

    /**
     * @return The {@link AsyncLayoutManager} to which this SmoothScroller is attached.
     */
    public AsyncLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Scrolls the recycler view to the given position.
     *
     * @param position The position you want the recyclerView scroll to.
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Called on each animation step while the scroller is running.
     */
    protected abstract void onSeekTargetStep(int dx, int dy, State state, ScrollAction action);

    /**
     * A zero vector divides by zero and leaves both components NaN.
     */
    protected void normalize(PointF vec) {
        double magnitude = Math.sqrt((vec.x * vec.x) + (vec.y * vec.y));
        vec.x /= magnitude;
        vec.y /= magnitude;
    }

    /**
     * Called when the view at the target position is found. The scroller is stopped
     * right after this callback.
     *
     * @param targetView The view element which render the target position, you may not need it.
     * @param state      Transient state of RecyclerView.
     * @param action     {@link ScrollAction} instance
     */
    protected abstract void onTargetFound(View targetView, State state, ScrollAction action);

    /**
     * Stops running the SmoothScroller.
     */
    protected final void stop() {
        // Repeated calls do nothing. Once stopped, the scroller releases its recycler view and
        // layout manager, so it cannot be restarted.
        if (!running) {
            return;
        }
        onStop();
        // Resets any pending scroll position in the shared state as well.
        recyclerView.state.pendingScrollPosition = -1;
        targetView = null;
        targetPosition = -1;
        pendingRun = false;
        running = false;
        layoutManager.clearSmoothScroller(this);
        layoutManager = null;
        recyclerView = null;
    }

    /**
     * Called when the scroller is being stopped.
     *
     * @see #stop()
     */
    protected abstract void onStop();

    /**
     * Called when a child view is attached; keeps it if it renders the target position.
     *
     * @param view {@link View} that has been attached to LayoutManager.
     */
    protected void onChildAttached(View view) {
        // Remembers the view only if it renders the target position; onAnimationStep checks the
        // position again before using it.
        if (getChildPosition(view) == getTargetPosition()) {
            targetView = view;
            Log.d("AsyncRecyclerView", "smooth scroll target view has been attached");
        }
    }

    /**
     * @return Whether a run is pending.
     */
    public boolean isPendingRun() {
        return pendingRun;
    }

    /**
     * Returns true if SmoothScroller is currently active
     *
     * @return True if scrolling, false otherwise
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Returns the adapter position of the target item
     *
     * @return Adapter position of the target item or -1 if no target is set.
     */
    public int getTargetPosition() {
        return targetPosition;
    }

    public int getChildCount() {
        return recyclerView.getChildCount();
    }

}
