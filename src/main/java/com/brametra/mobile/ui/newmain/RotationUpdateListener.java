/*
 * Turns each animator frame into a rotation of MainActivity's refreshing icon. The animated value
 * must be a Float; as a fraction it is scaled to degrees, so 0.25 gives 90.
 */
package com.brametra.mobile.ui.newmain;

import android.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity owner;

    RotationUpdateListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float v = (float) animator.getAnimatedValue();
        owner.refreshingIcon.setRotation(360f * v);
    }
}
