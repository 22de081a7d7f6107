/*
 * Calls owner.refreshIcons() when an animation ends so the play button's icons are updated; start
 * and repeat events are ignored.
 */
package com.brametra.mobile.view;

import android.view.animation.Animation;

class PlayAnimationListener implements Animation.AnimationListener {
	final VideoPlayButton owner;

	PlayAnimationListener(VideoPlayButton owner) {
	    super();
	    this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
		// update icon
		this.owner.refreshIcons();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
