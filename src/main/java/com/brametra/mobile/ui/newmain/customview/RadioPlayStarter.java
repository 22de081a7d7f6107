/*
 * Sets the play image on a RadioPlayStateView and spins the view one full turn every five seconds
 * without end. RadioRotateListener reads this object's stateView on every frame to apply the
 * angle. An attach listener stops the spin when the view leaves the window and resumes it when the
 * view returns.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;
import android.view.View;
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
        final ValueAnimator animator = ValueAnimator.ofFloat( 0.0f, 1.0f);
        animator.setRepeatCount( ValueAnimator.INFINITE );
        animator.setRepeatMode( ValueAnimator.RESTART );
        animator.setDuration( 5000 );
        animator.setInterpolator( new LinearInterpolator());
        animator.addUpdateListener( new RadioRotateListener( this));
        animator.start();
        this.stateView.addOnAttachStateChangeListener( new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow( View v ){
                // A cancelled animator reports not started, so this restarts only a stopped spin
                // and leaves a running one alone.
                if ( !animator.isStarted() ) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow( View v ){
                animator.cancel();
            }
        });
    }
}
