package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;

class RadioPlayStarter implements Runnable{

    final RadioPlayStateView stateView;

    RadioPlayStarter (RadioPlayStateView stateView ){
        this.stateView = stateView;
    }


    @Override
    public void run( ){
        ImageLoader.setImageResource( this.stateView, R.drawable.music_radio_play);
        ValueAnimator animator = ValueAnimator.ofFloat( 0.0f, 1.0f);
        animator.setRepeatCount( ValueAnimator.INFINITE );
        animator.setRepeatMode( ValueAnimator.RESTART );
        animator.setDuration( 5000 );
        animator.setInterpolator( new LinearInterpolator());
        animator.addUpdateListener( new RadioRotateListener( this));
        animator.start();
    }
}
