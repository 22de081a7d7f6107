/*
 * Self-rescheduling frame tick: each run updates the AnimatedView unless the app or the view is
 * paused, then reposts itself after frameDelay while a handler exists.
 */
package com.brametra.graphics.views;

import com.brametra.graphics.AppRuntime;

final class AnimatedViewUpdater implements Runnable {
	
	private AnimatedView animatedView;
	
	AnimatedViewUpdater(AnimatedView animatedView){
		this.animatedView=animatedView;
	}

	@Override 
	public final void run() {
		
		if (!AppRuntime.isPause &&!animatedView.paused){
			//判断应用是否切换到后台,或者切换到前台.
			animatedView.update();
		}

		if (animatedView.handler!=null)animatedView.handler.postDelayed(this, animatedView.frameDelay);
		
	}
	
}
