/*
 * Per-frame update that slides a HumidityStateView's raindrop downward and fades it out.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;

class HumidityAnimationListener implements ValueAnimator.AnimatorUpdateListener{

    final HumidityStateView stateView;

    HumidityAnimationListener( HumidityStateView stateView ){
        this.stateView = stateView;
    }


    @Override
    public void onAnimationUpdate( ValueAnimator animation ){
        float value = (Float) animation.getAnimatedValue();
        // Value 0 gives an offset of -0.7×height and alpha 1; value 1 gives 0.1×height and alpha
        // 0.1.
        float v = (value * 0.8f - 0.7f) * stateView.height;

        stateView.raindropView.setTranslationY( v );
        stateView.raindropView.setAlpha( 1.0f - (value * 0.9f) );
    }
}
