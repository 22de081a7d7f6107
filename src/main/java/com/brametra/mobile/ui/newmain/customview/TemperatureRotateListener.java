/*
 * Maps each 0..1 animated value onto 0–360 degrees of rotation for the starter's
 * TemperatureStateView; 0.5 gives a half turn.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;

class TemperatureRotateListener implements ValueAnimator.AnimatorUpdateListener{

    final TemperatureAnimationStarter starter;

    TemperatureRotateListener(TemperatureAnimationStarter starter ){
        this.starter = starter;
    }


    @Override
    public void onAnimationUpdate ( ValueAnimator animation ){
        float value = (Float)animation.getAnimatedValue();
        this.starter.stateView.setRotation( value * 360);
    }
}
