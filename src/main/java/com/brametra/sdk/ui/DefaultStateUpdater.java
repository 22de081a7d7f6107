/*
 * Drives the header and footer indicators of PullToRefreshLayout through OnChildChangeListener.
 * onViewPairChanged has to run first: it builds the two rotation animations, fills any label that
 * is still null from its string resource, and looks up the icon and text views by id.
 * onStateChanged then shows, hides, animates and relabels those views for each new layout state.
 * Header views serve the refresh states and footer views serve the load states, and both sides
 * share the same two animation objects.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.brametra.sdk.DrawableRes;
import com.brametra.sdk.IdRes;
import com.brametra.sdk.StringRes;

public class DefaultStateUpdater implements OnChildChangeListener {

    /**
     * stateIcon shows the success or failure drawable after a refresh, and refreshingIcon spins
     * while the state is REFRESHING; both come from the head view.
     */
    private View stateIcon, refreshingIcon;
    private TextView stateText;

    private View pullIcon;

    private View loadStateIcon, loadingIcon;
    private TextView loadStateText;

    private View pullUpIcon;

    /**
     * Both animations are shared by the header and footer icons, so each one is built once per
     * onViewPairChanged and not once per view.
     */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation loopRotateAnimation;

    /**
     * Each label stays null until onViewPairChanged fills it from resources, unless it was set
     * before that.
     */
    private String refreshingText;
    private String refreshFailText;
    private String releaseToRefreshText;
    private String pullToRefreshText;
    private String refreshSucceedText;

    private String loadingText;
    private String loadSucceedText;
    private String pullUpToLoadText;
    private String releaseToLoadText;
    private String loadFailText;

    @Override
    public void onViewPairChanged(View headView, View footView) {
        Context context = headView.getContext();

        // The pivot is at 0.5 of the icon's own width and height, so the arrow turns about its
        // centre; fillAfter holds it at 180 degrees after the 100 ms play until clearAnimation
        // resets it.
        flipUpAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setRepeatCount(0);
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);

        // Makes a full turn every 1500 ms and repeats forever; only the clearAnimation calls in
        // the success and failure cases stop it.
        loopRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loopRotateAnimation.setDuration(1500);
        loopRotateAnimation.setFillAfter(true);
        loopRotateAnimation.setRepeatCount(Animation.INFINITE);

        // A linear interpolator keeps the speed constant, so the looping spin shows no easing
        // where one turn ends and the next begins.
        LinearInterpolator li = new LinearInterpolator();
        flipUpAnimation.setInterpolator(li);
        loopRotateAnimation.setInterpolator(li);


        // Only null labels are filled, so a value given to setPullToRefreshText before the
        // layout's first pass survives this step.
        if (pullToRefreshText == null) {
            pullToRefreshText = context.getResources().getString(StringRes.pull_to_refresh);
        }
        if (releaseToRefreshText == null) {
            releaseToRefreshText = context.getResources()
                    .getString(StringRes.release_to_refresh);
        }
        if (refreshingText == null) {
            refreshingText = context.getResources().getString(StringRes.refreshing);
        }
        if (refreshSucceedText == null) {
            refreshSucceedText = context.getResources()
                    .getString(StringRes.refresh_succeed);
        }
        if (refreshFailText == null) {
            refreshFailText = context.getResources().getString(StringRes.refresh_fail);
        }

        if (pullUpToLoadText == null) {
            pullUpToLoadText = context.getResources().getString(StringRes.pullup_to_load);
        }
        if (releaseToLoadText == null) {
            releaseToLoadText = context.getResources().getString(StringRes.release_to_load);
        }
        if (loadingText == null) {
            loadingText = context.getResources().getString(StringRes.loading);
        }
        if (loadSucceedText == null) {
            loadSucceedText = context.getResources().getString(StringRes.load_succeed);
        }
        if (loadFailText == null) {
            loadFailText = context.getResources().getString(StringRes.load_fail);
        }

        pullIcon = headView.findViewById(IdRes.pull_icon);
        // The casts expect TextViews under these ids; findViewById returns null when an id is
        // absent, and the later setText or setVisibility calls would then throw.
        stateText = (TextView) headView.findViewById(IdRes.state_tv);
        // Sets the header's starting label; the footer label is left as the layout defines it
        // until the first load state arrives.
        stateText.setText(pullToRefreshText);
        refreshingIcon = headView.findViewById(IdRes.refreshing_icon);
        stateIcon = headView.findViewById(IdRes.state_iv);

        pullUpIcon = footView.findViewById(IdRes.pullup_icon);
        loadStateText = (TextView) footView.findViewById(IdRes.loadstate_tv);
        loadingIcon = footView.findViewById(IdRes.loading_icon);
        loadStateIcon = footView.findViewById(IdRes.loadstate_iv);
    }

    @Override
    public void onStateChanged(PullToRefreshLayout.State prevState, PullToRefreshLayout.State currentState) {
        // There is no INIT case, so a return to INIT leaves every view as the previous state left
        // it.
        switch (currentState) {
            case PULL_TO_REFRESH: {
                // Entering a pull hides the result icon from an earlier refresh and clears the
                // flip, so the arrow points back down.
                stateIcon.setVisibility(View.GONE);
                stateText.setText(pullToRefreshText);

                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.VISIBLE);
                break;
            }
            case RELEASE_TO_REFRESH: {
                stateText.setText(releaseToRefreshText);
                // Flips only when the previous state was PULL_TO_REFRESH; if a single move jumps
                // straight from INIT past the refresh distance, the arrow stays unturned.
                if (prevState == PullToRefreshLayout.State.PULL_TO_REFRESH) {
                    pullIcon.startAnimation(flipUpAnimation);
                }
                break;
            }
            case REFRESHING: {
                // Clears the flip and makes the arrow INVISIBLE, so it keeps its space while the
                // spinner takes over.
                pullIcon.clearAnimation();
                refreshingIcon.setVisibility(View.VISIBLE);
                pullIcon.setVisibility(View.INVISIBLE);

                refreshingIcon.startAnimation(loopRotateAnimation);
                stateText.setText(refreshingText);
                break;
            }
            case REFRESH_SUCCESS: {
                // The infinite spin is cleared before the icon is hidden, since hiding the view
                // alone does not cancel the animation.
                refreshingIcon.clearAnimation();
                refreshingIcon.setVisibility(View.GONE);

                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText(refreshSucceedText);
                // The result image is set as a background, not as image content, so stateIcon can
                // be any View.
                stateIcon.setBackgroundResource(DrawableRes.icon_pull_to_refresh_data_load_succeed);
                break;
            }
            case REFRESH_FAILED: {
                refreshingIcon.clearAnimation();
                refreshingIcon.setVisibility(View.GONE);

                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText(refreshFailText);
                stateIcon.setBackgroundResource(DrawableRes.icon_pull_to_refresh_data_load_failed);
                break;
            }
            // Footer mirror of the refresh cases above, using the footer views, the load labels
            // and the same shared animations.
            case PULL_TO_LOAD: {
                loadStateIcon.setVisibility(View.GONE);
                loadStateText.setText(pullUpToLoadText);

                pullUpIcon.clearAnimation();
                pullUpIcon.setVisibility(View.VISIBLE);
                break;
            }
            case RELEASE_TO_LOAD: {
                loadStateText.setText(releaseToLoadText);
                if (prevState == PullToRefreshLayout.State.PULL_TO_LOAD) {
                    pullUpIcon.startAnimation(flipUpAnimation);
                }
                break;
            }
            case LOADING: {
                pullUpIcon.clearAnimation();
                loadingIcon.setVisibility(View.VISIBLE);
                pullUpIcon.setVisibility(View.INVISIBLE);

                loadingIcon.startAnimation(loopRotateAnimation);
                loadStateText.setText(loadingText);
                break;
            }
            case LOAD_SUCCESS: {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);

                loadStateIcon.setVisibility(View.VISIBLE);
                loadStateText.setText(loadSucceedText);
                loadStateIcon.setBackgroundResource(DrawableRes.icon_pull_to_refresh_data_load_succeed);
                break;
            }
            case LOAD_FAILED: {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);

                loadStateIcon.setVisibility(View.VISIBLE);
                loadStateText.setText(loadFailText);
                loadStateIcon.setBackgroundResource(DrawableRes.icon_pull_to_refresh_data_load_failed);
                break;
            }
        }
    }

    /**
     * This is the only label with a setter; after onViewPairChanged the new text appears at the
     * next PULL_TO_REFRESH, and null is filled again from resources at the next onViewPairChanged.
     */
    public void setPullToRefreshText(String text) {
        this.pullToRefreshText = text;
    }
}
