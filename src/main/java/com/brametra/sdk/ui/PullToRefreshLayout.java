/*
 * ViewGroup that stacks a header, content and footer and lets a vertical drag pull the content
 * down for a refresh or up for loading more. onInterceptTouchEvent decides when a drag belongs to
 * the layout, and onTouchEvent scales finger movement into pullOffset, shifts all three children
 * through updateOffset and advances the State machine. On release, onRelease notifies the
 * RefreshCallback and asks a MultiViewScroller either to park at the trigger distance or to return
 * to rest. The caller reports the outcome with setRefreshFinished or setLoadMoreFinished, which
 * posts resetRunnable one second later. Every state change goes to the OnChildChangeListener, by
 * default a DefaultStateUpdater.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PullToRefreshLayout extends ViewGroup {
    /**
     * One pixel of finger movement moves the content 0.3 px, so a 100 px drag gives a 30 px
     * offset.
     */
    private static final float DEFAULT_DRAGGING_RATIO = 0.3f;

    private View headView, footView;
    View contentView;
    private RefreshCallback refreshListener;
    OnSizeChangeListener scrollListener;
    private OnChildChangeListener stateUpdater;

    /**
     * Posted on the content view one second after {@link #setRefreshFinished(Result)}
     * or {@link #setLoadMoreFinished(Result)} has updated the state,
     * unless the user is touching the layout.
     */
    private Runnable resetRunnable = new ResetRunnable(this);

    /**
     * downX and downY hold the ACTION_DOWN point for the slop test; lastY is the last y that
     * actually moved the content, and onTouchEvent measures each delta from it.
     */
    private float downY, downX, lastY;

    /** Flag indicates that whether has move.*/
    private boolean moved;
    /**
     * verticalDrag is reset to true on each down and cleared once the first move past the slop is
     * more horizontal than vertical; touching decides whether the finish methods schedule a reset.
     */
    private boolean verticalDrag;
    private boolean touching;

    private State state = State.INIT;

    private int touchSlop;

    /**
     * -1 means unset: the first onLayout replaces it with the header or footer measured height,
     * and the setters reject values of 0 or below.
     */
    private float loadDistance = -1, refreshDistance = -1;
    private float draggingMoveRatio = DEFAULT_DRAGGING_RATIO;

    /**
     * Positive means the content is pulled down by that many pixels and negative means pulled up;
     * in this class only onTouchEvent changes it.
     */
    float pullOffset = 0;

    private MultiViewScroller scroller;
    private boolean layoutInitialized = false;

    private boolean pullDownEnabled = true, pullUpEnabled = true;

    /**
     * If true, releasing past the distance sets the state back to {@code INIT}
     * instead of {@code REFRESHING} or {@code LOADING} before the listener is called.
     * <br/>
     * Note: Default value is {@code false}
     */
    private boolean releaseRefreshInstantly = false, releaseLoadInstantly = false;


    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void updateOffset() {
        // The offset is truncated to int and compared with the content's top, and all three
        // children move by the same difference so they stay stacked. Example: pullOffset 30.7 with
        // top 10 moves each child 20 px down.
        int offset = (int) pullOffset;
        int top = contentView.getTop();
        if (offset != top) {
            int distance = offset - top;
            headView.offsetTopAndBottom(distance);
            contentView.offsetTopAndBottom(distance);
            footView.offsetTopAndBottom(distance);
            // When leaving rest (top 0), the view being revealed gets a layout request: the header
            // for a downward move, the footer for an upward one.
            if (top == 0) {
                if (distance > 0) {
                    headView.requestLayout();
                } else {
                    footView.requestLayout();
                }
            }
            if (scrollListener != null) {
                scrollListener.onSizeChanged(top, offset);
            }
        }
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            this.touchSlop = viewConfiguration.getScaledTouchSlop();
            // Outside edit mode the default updater is installed; in edit mode there is none, and
            // setState just records the state.
            setStateUpdater(new DefaultStateUpdater());
        }
    }

    /**
     * The previous state is passed along so the updater can react to transitions, such as flipping
     * the arrow only when coming from a pull state.
     */
    private void setState(State state) {
        State prev = this.state;
        this.state = state;
        if (stateUpdater != null) {
            stateUpdater.onStateChanged(prev, state);
        }
    }

    /**
     * Move the content view to the measured height, which linked to
     * the specified state. （State may be {@code RELEASE_TO_REFRESH}
     * or {@code RELEASE_TO_LOAD}）
     * */
    private void onRelease() {
        // The state changes before the listener runs, so the callback already sees REFRESHING or
        // LOADING; with the instant flag it sees INIT, and the position check below then sends the
        // content back to rest.
        if (this.state == State.RELEASE_TO_REFRESH) {
            if (releaseRefreshInstantly) {
                setState(State.INIT);
            } else {
                setState(State.REFRESHING);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (this.state == State.RELEASE_TO_LOAD) {
            if (releaseLoadInstantly) {
                setState(State.INIT);
            } else {
                setState(State.LOADING);
            }
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
        // The content parks only if it has reached the trigger distance; otherwise it scrolls to
        // 0. A release while already REFRESHING but short of the distance, for example after
        // pushing the header partly back, scrolls to 0 and leaves the state REFRESHING.
        int top = this.contentView.getTop();
        if ((this.state == State.REFRESHING) && (top >= this.refreshDistance)) {
            animateToRefresh();
        } else if ((this.state == State.LOADING) && (top <= -this.loadDistance)) {
            animateToLoad();
        } else {
            returnToInit();
        }
    }

    private boolean canPullDown() {
        boolean ret;
        // A content view that does not implement ScrollEdgeChecker can always be pulled; pulling
        // down is also blocked while a load is running.
        if (contentView instanceof ScrollEdgeChecker) {
            ret = ((ScrollEdgeChecker) contentView).canScrollUp();
        } else {
            ret = true;
        }
        return ret && pullDownEnabled && this.state != State.LOADING;
    }

    /**
     * Mirror of canPullDown: it asks whether the content is at its bottom and blocks the pull
     * while a refresh is running.
     */
    private boolean canPullUp() {
        boolean ret;
        if (contentView instanceof ScrollEdgeChecker) {
            ret = ((ScrollEdgeChecker) contentView).canScrollDown();
        } else {
            ret = true;
        }
        return ret && pullUpEnabled && this.state != State.REFRESHING;
    }

    /**
     * Called when an animation has ended: a finished or short pull that is back at rest returns
     * to INIT. REFRESHING and LOADING wait for setRefreshFinished / setLoadMoreFinished.
     */
    void onScrollFinished() {
        // Only transient or finished states are reset, such as PULL_TO_REFRESH after a short pull
        // or REFRESH_SUCCESS after the reset; REFRESHING and LOADING stay until the caller reports
        // a result.
        if (contentView.getTop() == 0 && state != State.INIT && state != State.REFRESHING
                && state != State.LOADING) {
            setState(State.INIT);
        }
    }

    final void returnToInit() {
        // Passes the negated top and its absolute value; for a top of 80 the call is
        // startScroll(0, -80, 80).
        int top = this.contentView.getTop();
        this.scroller.startScroll(0, -top, Math.abs(top));
    }

    private void animateToRefresh() {
        // Content top minus refreshDistance is how far the content sits past its parked position;
        // top 150 with refreshDistance 120 gives 30, so the call is startScroll(0, -30, 30).
        int top = (int) (this.contentView.getTop() - refreshDistance);
        this.scroller.startScroll(0, -top, Math.abs(top));
    }

    private void animateToLoad() {
        // For a load the parked top is -loadDistance; top -130 with loadDistance 100 gives -30, so
        // the call is startScroll(0, 30, 30).
        int top = (int) (this.contentView.getTop() + loadDistance);
        this.scroller.startScroll(0, -top, Math.abs(top));
    }

    private void stopScroller() {
        this.scroller.stop();
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    public void setPullUpEnabled(boolean enabled) {
        this.pullUpEnabled = enabled;
    }

    /**
     * Returns null once a different updater has been installed, so callers must check the result.
     */
    public DefaultStateUpdater getDefaultStateUpdater() {
        return stateUpdater instanceof DefaultStateUpdater
                ? (DefaultStateUpdater) stateUpdater : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each down resets the gesture flags, cancels a pending resetRunnable and stops
                // any running scroll, so the finger catches the content mid-animation.
                touching = true;
                verticalDrag = true;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                contentView.removeCallbacks(resetRunnable);
                stopScroller();

                break;
            case MotionEvent.ACTION_CANCEL:
            // A gesture the layout never intercepted ends here and not in onTouchEvent, so release
            // is handled in both places.
            case MotionEvent.ACTION_UP:
                touching = false;
                onRelease();
                break;
            case MotionEvent.ACTION_MOVE: {
                // While the content is offset, every move counts as movement. Otherwise the first
                // move past the slop decides the direction once: x 20 and y 10 give a ratio of
                // 0.5, which marks the drag horizontal; a move with x of 0 gives an infinite ratio
                // and stays vertical.
                if (pullOffset != 0) {
                    moved = true;
                } else if (!moved) {
                    float x = Math.abs(event.getX() - downX);
                    float y = Math.abs(event.getY() - downY);
                    if (touchSlop <= x || touchSlop <= y) {
                        if (y / x < 1) {
                            verticalDrag = false;
                        }
                        moved = true;
                    }
                }
                break;
            }
        }

        // While offset, the layout takes every event; at rest it intercepts only a moved vertical
        // drag, and for content with a ScrollEdgeChecker only when the drag's direction can pull.
        if (pullOffset != 0) {
            intercept = true;
        } else {
            boolean current = moved && verticalDrag;
            if (contentView instanceof ScrollEdgeChecker) {
                if (event.getY() - downY > 0) {
                    intercept = canPullDown() && current;
                } else {
                    intercept = canPullUp() && current;
                }
            } else {
                intercept = current;
            }
        }
        if (intercept) {
            // Stops ancestors from taking the gesture once this layout has claimed it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top;
        // The first pass takes the children by index (0 header, 1 content, 2 footer) and throws
        // for any other count. It then sets the default distances, builds the scroller and hands
        // the views to the updater. Later passes keep the current top, so a relayout mid-pull does
        // not snap the content back.
        if (!layoutInitialized) {
            layoutInitialized = true;
            if (getChildCount() != 3) {
                throw new IllegalStateException("PullToRefreshLayout should have 3 child views.");
            }
            this.headView = getChildAt(0);
            this.contentView = getChildAt(1);
            this.footView = getChildAt(2);

            if (refreshDistance == -1) {
                refreshDistance = headView.getMeasuredHeight();
            }
            if (loadDistance == -1) {
                loadDistance = footView.getMeasuredHeight();
            }

            scroller = new MultiViewScroller(new View[]{headView, contentView, footView});
            scroller.setCallback(new ScrollUpdateListener(this));
            if (this.stateUpdater != null) {
                this.stateUpdater.onViewPairChanged(headView, footView);
            }
            top = 0;
        } else {
            top = contentView.getTop();
        }

        // The header ends at the content's top, the content is exactly as tall as the layout, and
        // the footer starts below it, so at rest both header and footer sit outside the bounds.
        headView.layout(0, top - headView.getMeasuredHeight(),
                headView.getMeasuredWidth(), top);

        contentView.layout(0, top, contentView.getMeasuredWidth(), top + getHeight());

        footView.layout(0, top + getHeight(), footView.getMeasuredWidth(),
                top + getHeight() + footView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // A finger moving 50 px down with a ratio of 0.3 gives an end of 15.
                float end = (event.getY() - this.lastY) * this.draggingMoveRatio;
                if (end != 0) {
                    // Starting from rest, a move in a direction that cannot pull is dropped.
                    if (this.pullOffset == 0) { // 开始滑动
                        if (end > 0 && !canPullDown()) {
                            end = 0;
                        }
                        if (end < 0 && !canPullUp()) {
                            end = 0;
                        }
                    } else if (this.pullOffset < 0) {
                        if (end > 0 && pullOffset + end > 0) {
                            if (!canPullDown()) {
                                end = -pullOffset;
                            }
                        }
                    } else if (end < 0 && pullOffset + end < 0) {
                        if (!canPullUp()) {
                            end = -pullOffset;
                        }
                    }

                    if (end != 0) {
                        // The offset is clamped to plus or minus the layout height: with height
                        // 800, pullOffset 790 and end 30, end becomes 10.
                        float offset = this.pullOffset + end;
                        if (offset > getMeasuredHeight()) {
                            end = getMeasuredHeight() - pullOffset;
                        } else if (offset < -getMeasuredHeight()) {
                            end = -getMeasuredHeight() - pullOffset;
                        }

                        if (end != 0) {
                            // lastY advances only when the content moves, so finger travel made
                            // while blocked counts toward the next delta.
                            lastY = event.getY();
                            this.pullOffset = (end + this.pullOffset);
                            this.updateOffset();
                            // With refreshDistance 120, an offset of 80 gives PULL_TO_REFRESH and
                            // 130 gives RELEASE_TO_REFRESH. REFRESHING is never replaced by a
                            // drag, while a finished state such as REFRESH_SUCCESS is.
                            if (this.pullOffset > 0.0F) {
                                if ((this.pullOffset < this.refreshDistance) &&
                                        (state != State.PULL_TO_REFRESH) &&
                                        (state != State.REFRESHING)) {
                                    this.setState(State.PULL_TO_REFRESH);
                                }

                                if ((this.pullOffset >= this.refreshDistance) &&
                                        (state != State.RELEASE_TO_REFRESH) &&
                                        (state != State.REFRESHING)) {
                                    this.setState(State.RELEASE_TO_REFRESH);
                                }

                            } else if (this.pullOffset < 0.0F) {
                                if ((-this.pullOffset < this.loadDistance) &&
                                        (state != State.PULL_TO_LOAD) &&
                                        (state != State.LOADING)) {
                                    this.setState(State.PULL_TO_LOAD);
                                }

                                if ((-this.pullOffset >= this.loadDistance) &&
                                        (state != State.RELEASE_TO_LOAD) &&
                                        (state != State.LOADING)) {
                                    this.setState(State.RELEASE_TO_LOAD);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                touching = false;
                onRelease();
                break;
            }
        }

        // Always consumes the event, so the layout keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * There is no range check; a ratio of 0 makes every delta 0 and stops all dragging.
     */
    public void setDraggingMoveRadio(float ratio) {
        this.draggingMoveRatio = ratio;
    }

    public void setLoadMoreFinished(Result result) {
        // Ignored unless LOADING, so a late or repeated call, or one after an instant release,
        // does nothing; while a finger is down no reset is posted here.
        if (this.state == State.LOADING) {
            switch (result) {
                case SUCCESS:
                    setState(State.LOAD_SUCCESS);
                    break;
                case FAILED:
                    setState(State.LOAD_FAILED);
                    break;
            }

            if (!touching) {
                this.contentView.postDelayed(resetRunnable, 1000);
            }
        }
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollChangedListener(OnSizeChangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Mirror of setLoadMoreFinished for the refresh side, acting only while REFRESHING.
     */
    public void setRefreshFinished(Result result) {
        if (this.state == State.REFRESHING) {
            switch (result) {
                case SUCCESS:
                    this.setState(State.REFRESH_SUCCESS);
                    break;
                case FAILED:
                    this.setState(State.REFRESH_FAILED);
                    break;
            }

            if (!touching) {
                this.contentView.postDelayed(resetRunnable, 1000);
            }
        }
    }

    /**
     * If {@code instantly} is true, releasing to load sets the state back to {@code INIT}
     * instead of {@code LOADING} before {@link RefreshCallback#onLoadMore()} is called.
     *
     * @param instantly True to skip the {@code LOADING} state.
     */
    public void setReleaseLoadMoreInstantly(boolean instantly) {
        this.releaseLoadInstantly = instantly;
    }

    /**
     * If {@code instantly} is true, releasing to refresh sets the state back to {@code INIT}
     * instead of {@code REFRESHING} before {@link RefreshCallback#onRefresh()} is called.
     *
     * @param instantly True to skip the {@code REFRESHING} state.
     */
    public void setReleasePullRefreshInstantly(boolean instantly) {
        this.releaseRefreshInstantly = instantly;
    }

    /**
     * Default: The height of foot view.
     *
     * @see #setReleaseToRefreshDistance(float)
     * @param distance float distance.
     */
    public void setReleaseToLoadDistance(float distance) {
        // A value set before the first layout overrides the footer height default, because
        // onLayout replaces only -1.
        if (distance <= 0) {
            throw new IllegalArgumentException("Release to load distance must be positive.");
        }
        this.loadDistance = distance;
    }

    /**
     * Set distance you want to trigger the state {@link State#REFRESHING}.
     *
     * @param distance The distance you want to trigger the state
     *                 {@link State#REFRESHING}. Default is the height of header.
     */
    public void setReleaseToRefreshDistance(float distance) {
        if (distance <= 0) {
            throw new IllegalArgumentException("Release to refresh distance must be positive.");
        }
        this.refreshDistance = distance;
    }

    /**
     * @param updater not null
     */
    public void setStateUpdater(OnChildChangeListener updater) {
        // After the first layout the new updater gets the views at once; before it, onLayout
        // passes them. Once laid out, a null updater throws here.
        this.stateUpdater = updater;
        if (layoutInitialized) {
            stateUpdater.onViewPairChanged(headView, footView);
        }
    }


    /**
     * INIT is rest, the next five states belong to the header side and the last five to the footer
     * side.
     */
    public enum State {
    	INIT,
            /**
    	 * 下拉刷新 / 释放刷新
    	 */
    	PULL_TO_REFRESH,
    	RELEASE_TO_REFRESH,
    	/**
    	 * 正在刷新
    	 */
    	REFRESHING,
    	/**
    	 * 刷新完成
    	 */
    	REFRESH_SUCCESS,
    	/**
    	 * 刷新失败
    	 */
    	REFRESH_FAILED,
    	/**
    	 * 上拉加载更多 / 释放加载
    	 */
    	PULL_TO_LOAD,
    	RELEASE_TO_LOAD,
    	/**
    	 * 正在加载
    	 */
    	LOADING,
    	/**
    	 * 加载完毕
    	 */
    	LOAD_SUCCESS,
    	/**
    	 * 加载失败
    	 */
    	LOAD_FAILED
    }

    public enum Result {
            /**
    	 * 刷新或加载完毕，且成功
    	 */
    	SUCCESS,
    	/**
    	 * 刷新或加载完毕，但失败
    	 */
    	FAILED
    }
}
