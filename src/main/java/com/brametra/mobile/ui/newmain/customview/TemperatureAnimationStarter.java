/*
 * Builds an endless, linear, five-second 0..1 animator, stores it on the TemperatureStateView and
 * starts it. TemperatureRotateListener turns each value into that view's rotation. An attach
 * listener cancels the stored animator when the view leaves the window and restarts it on return.
 * The listener reads the field each time, so it acts on whichever animator is current.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class TemperatureAnimationStarter implements Runnable{

    final TemperatureStateView stateView;

    TemperatureAnimationStarter( TemperatureStateView stateView ){
        this.stateView = stateView;
    }


    @Override
    public void run( ){
        this.stateView.animator = ValueAnimator.ofFloat( 0.0f, 1.0f );
        this.stateView.animator.setDuration( 5000 );
        this.stateView.animator.setRepeatMode( ValueAnimator.RESTART );
        this.stateView.animator.setRepeatCount( ValueAnimator.INFINITE );
        this.stateView.animator.setInterpolator( new LinearInterpolator());
        this.stateView.animator.addUpdateListener( new TemperatureRotateListener(
                this ));
        this.stateView.animator.start();
        this.stateView.addOnAttachStateChangeListener( new View.OnAttachStateChangeListener(){
            @Override
            public void onViewAttachedToWindow( View v ){
                // Does nothing when the field is null or the animator is already running, so a
                // running animator is never started a second time.
                if( stateView.animator != null && !stateView.animator.isStarted()){
                    stateView.animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow( View v ){
                if( stateView.animator != null ){
                    stateView.animator.cancel();
                }
            }
        });
    }
}
