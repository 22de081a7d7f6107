/*
 * Animates scrolling of an AsyncRecyclerView one frame at a time. fling and the smoothScroll
 * methods start the scroller from 0,0, set the FLYING state and post this runnable. Each run reads
 * the scroller's new position, turns the change since the last frame into dx and dy, and hands
 * them to the layout manager. Offsets the layout manager does not consume trigger edge glows and
 * may end the animation. The runnable reposts itself until the scroller finishes and then sets
 * IDLE; stop cancels both the post and the scroller.
 */
package com.brametra.sdk.ui;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.view.animation.Interpolator;

class FlingRunnable implements Runnable
	{
		private ScrollerCompat scroller;
		private int lastFlingX;
		private int lastFlingY;
		/**
		 * While true, scheduleNextFrame only records the request in reSchedulePostAnimation. run
		 * sets this flag at its start and clears it at its end, so all requests made during one
		 * frame collapse into a single post.
		 */
		private boolean eatRunOnAnimationRequest;
		private boolean reSchedulePostAnimation;
		private Interpolator interpolator;
		final AsyncRecyclerView recyclerView;
		
		public FlingRunnable(AsyncRecyclerView parent){
			recyclerView = parent;
			interpolator = AsyncRecyclerView.DEFAULT_INTERPOLATOR;
			eatRunOnAnimationRequest = false;
			reSchedulePostAnimation = false;
			scroller = ScrollerCompat.create(parent.getContext(), AsyncRecyclerView.DEFAULT_INTERPOLATOR);
		}
		
	    private float distanceInfluence(float paramFloat)
	    {
	      // Returns zero at a ratio of 0.5, a negative value below it and a positive value above
	      // it, which shortens or lengthens the distance used for the duration.
	      return (float)Math.sin((float)((paramFloat - 0.5F) * 0.4712389167638204D));
	    }
		
		/**
		 * Returns a duration in ms, capped at 2000. With velocity: dy=600 and vy=1000 on a 1200px
		 * tall view give a distance of 600 and 4*600=2400, which is capped to 2000. Without
		 * velocity: dy=600 gives (1+600/1200)*300=450. Equal absolute dx and dy count as vertical.
		 */
		private int computeScrollDuration(int dx, int dy, int vx, int vy){
			boolean scrollingHorizontally;
			
			int absDx, absDy;
			
			absDx = Math.abs(dx);
			absDy = Math.abs(dy);
			
			scrollingHorizontally = (absDx > absDy ? true : false);
			
			int velocity;
			
			velocity = (int)Math.sqrt(vx*vx + vy*vy);
			float dur;
			
			dur = (int)Math.sqrt(dx*dx + dy*dy);
			int width;
			if (scrollingHorizontally)
				width = recyclerView.getWidth();
			else
				width = recyclerView.getHeight();
			
			int halfWidth = width / 2;
			
			float distanceRatio = Math.min(1.0F, 1.0F * dur / width);
			
			float distance = halfWidth + halfWidth * distanceInfluence(distanceRatio);
			
			if (velocity > 0)
			{
				dur = 4 * Math.round(1000.0F * Math.abs(distance / velocity));
			}
			else
			{
				float absDelta;

				if (scrollingHorizontally)
					absDelta = absDx;
				else
					absDelta = absDy;
				dur = (1.0F + absDelta / width) * 300.0F;
			}

			return Math.min((int)dur, 2000);
		}
		
		private void eatRunOnAnimationRequests()
	    {
			reSchedulePostAnimation = false;
			eatRunOnAnimationRequest = true;
	    }
		
		private void resumeRunOnAnimationRequests(){
			eatRunOnAnimationRequest = false;
			if (reSchedulePostAnimation)
				scheduleNextFrame();
		}
		
		void scheduleNextFrame(){
			if (eatRunOnAnimationRequest)
				reSchedulePostAnimation = true;
			else
				ViewCompat.postOnAnimation(recyclerView, this);
		}
		
		public void fling(int velocityX, int velocityY){
			recyclerView.setScrollState(AsyncRecyclerView.ScrollState.FLYING);
			
			// The scroller starts at 0,0, so both last positions are reset to measure each frame's
			// delta from there.
			this.lastFlingX = (this.lastFlingY = 0);
			
	      // The bounds cover the full int range, so the fling itself never clamps; limits come
	      // only from what the layout manager consumes.
	      scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
	      
	      
	      scheduleNextFrame();
		}
		
		public void smoothScrollBy(int dx, int dy, int duration){
			smoothScrollByWithInterpolator(dx, dy, duration, AsyncRecyclerView.DEFAULT_INTERPOLATOR);
		}
		
	    public void smoothScrollByVelocity(int dx, int dy, int vx, int vy)
	    {
	      smoothScrollBy(dx, dy, computeScrollDuration(dx, dy, vx, vy));
	    }
	    
	    public void smoothScrollByWithInterpolator(int dx, int dy, int duration, Interpolator interpolator)
	    {
	    	// 针对动画插值发生变化时，重新设置scroller
	      if (this.interpolator != interpolator)
	      {
	        this.interpolator = interpolator;
	        scroller = ScrollerCompat.create(recyclerView.getContext(), interpolator);
	      }
	      recyclerView.setScrollState(AsyncRecyclerView.ScrollState.FLYING);
	      lastFlingY = (lastFlingX = 0);
	      scroller.startScroll(0, 0, dx, dy, duration);
	      scheduleNextFrame();
	    }
	    
		@Override
		public void run(){
			// 动画执行中时，不发送重新调度动画请求
			eatRunOnAnimationRequests();
			
			ScrollerCompat scHelper = scroller;
			SmoothScroller smoothScroller = recyclerView.layoutManager.smoothScroller;
			
			if (scHelper.computeScrollOffset()){
				final int x = scHelper.getCurrX();
				final int y = scHelper.getCurrY();
				// The scroller reports absolute positions, and subtracting the previous frame's
				// position gives this frame's delta; for example, positions 120 then 180 give
				// dy=60.
				final int dx = x - lastFlingX;
				final int dy = y - lastFlingY;
				
				lastFlingX = x;
				lastFlingY = y;
				
				int consumedX, consumedY,unconsumedX,unconsumedY;
				consumedX = consumedY = unconsumedX = unconsumedY = 0;
				
				if (recyclerView.adapter != null){
					
					// Paired with resumeRequestLayout below, around the layout manager's scroll
					// calls.
					recyclerView.eatRequestLayout();
					
					if (dx != 0){
						consumedX = recyclerView.layoutManager.scrollHorizontallyBy(dx, recyclerView.recycler, recyclerView.state);
						// 获取未响应的偏移量
						unconsumedX = dx - consumedX;
					}
					
					if (dy != 0){
						consumedY = recyclerView.layoutManager.scrollVerticallyBy(dy, recyclerView.recycler, recyclerView.state);
						unconsumedY = dy - consumedY;
					}
					
					// The smooth scroller gets the consumed amounts only while it is running and
					// not pending its first step.
					if (smoothScroller != null && !smoothScroller.isPendingRun() && smoothScroller.isRunning()){
						smoothScroller.onAnimationStep(consumedX, consumedY);
					}
					
					recyclerView.resumeRequestLayout(false);
				}
				// With item decorations present the view is always redrawn. Otherwise it is
				// redrawn only when awakenScrollBars returns false, because a true result already
				// leads to a redraw.
				if (!recyclerView.itemDecorations.isEmpty()){
				     recyclerView.invalidate();
				}else if(!recyclerView.awakenScrollBars()){
				     recyclerView.invalidate();
				}

				float currVelocity = 0;
				int vx = 0;
				int vy = 0;
				
				// 发生未响应时
				if (unconsumedX != 0 || unconsumedY != 0){
					currVelocity = scHelper.getCurrVelocity();
					
					// Each velocity takes the sign of that axis's leftover offset. If the leftover
					// equals the whole position reached so far on that axis, the velocity stays 0.
					if (unconsumedX == x)
						vx = 0;
					else{
						if (unconsumedX < 0)
							vx = -(int)currVelocity;
						else if (unconsumedX > 0)
							vx = (int)currVelocity;
						else 
							vx = 0;
					}
					
					if (unconsumedY == y)
						vy = 0;
					else{
						if (unconsumedY < 0)
							vy = -(int)currVelocity;
						else if (unconsumedY > 0)
							vy = (int)currVelocity;
						else 
							vy = 0;
					}
					
					// 2 is View.OVER_SCROLL_NEVER, so glows are skipped only in that mode.
					if (ViewCompat.getOverScrollMode(recyclerView) != 2){
						recyclerView.absorbGlows(vx, vy);
					}
					
					// The animation is aborted only when, on each axis, there is a velocity, or
					// all movement so far went unconsumed, or the final position is 0.
					if ((vx != 0 || unconsumedX == x || scHelper.getFinalX() == 0) && (vy != 0 || unconsumedY == y || scHelper.getFinalY() == 0)){
						scHelper.abortAnimation();
					}
				}
				
				if (recyclerView.scrollListener != null && (consumedX != 0 || consumedY != 0)){
					recyclerView.scrollListener.onScrolled(consumedX, consumedY);
				}
				
				// A finished scroller sets IDLE. Otherwise the next frame is requested, and
				// resumeRunOnAnimationRequests posts it at the end of this run.
				if (scHelper.isFinished()){
					recyclerView.setScrollState(AsyncRecyclerView.ScrollState.IDLE);
				}else{
					scheduleNextFrame();
				}
			}
			// A smooth scroller pending its first step gets a zero step on every run, even when
			// the scroller produced no new offset.
			if (smoothScroller != null && smoothScroller.isPendingRun())
				smoothScroller.onAnimationStep(0, 0);
			
			resumeRunOnAnimationRequests();
		}
		
		public void stop(){
			// Removes any pending post so that run cannot fire after the scroll is aborted.
			recyclerView.removeCallbacks(this);
			scroller.abortAnimation();
		}
		
	    public void smoothScrollTo(int x, int y)
	    {
	      // x and y are passed on as deltas with zero velocity, so the duration comes from the
	      // no-velocity formula.
	      smoothScrollByVelocity(x, y, 0, 0);
	    }
	}
