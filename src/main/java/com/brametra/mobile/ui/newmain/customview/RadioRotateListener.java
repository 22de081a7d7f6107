/*
 * Maps each 0..1 animated value onto 0–360 degrees of rotation for the starter's
 * RadioPlayStateView; for example, 0.25 gives 90 degrees.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;

class RadioRotateListener implements ValueAnimator.AnimatorUpdateListener{

    final RadioPlayStarter starter;

    RadioRotateListener( RadioPlayStarter starter ){
        this.starter = starter;
    }


    @Override
    public void onAnimationUpdate( ValueAnimator animation ){
        float value = (Float)animation.getAnimatedValue();
        this.starter.stateView.setRotation( value * 360);
    }
}
