/*
 * Self-rescheduling frame tick for InteractiveAnimatedView: each run calls update unless
 * AppRuntime.isPause or the view's paused flag is set.
 */
package com.brametra.graphics.views;

import com.brametra.graphics.AppRuntime;

final class InteractiveAnimatedViewUpdater implements Runnable 
{
	
	private InteractiveAnimatedView interactiveAnimatedView;
	
	InteractiveAnimatedViewUpdater(InteractiveAnimatedView interactiveAnimatedView){
		this.interactiveAnimatedView=interactiveAnimatedView;
	}

	@Override 
	public final void run()
	{
		if (!AppRuntime.isPause && !interactiveAnimatedView.paused)
		{
			interactiveAnimatedView.update();
		}

		// Reposting even while paused keeps the loop alive so drawing can resume; a null handler
		// ends the loop.
		if (interactiveAnimatedView.handler!=null)interactiveAnimatedView.handler.postDelayed(this, interactiveAnimatedView.frameDelay);
		
	}
	
}
