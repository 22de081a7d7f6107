/*
 * Scroll listener for VideoCategoryFragment's list that slides its header bar in and out and pages
 * data, using the same threshold scheme as ChannelScrollListener. It also drives maskView:
 * positive dy while the first item is visible hides the header and makes the mask opaque, and
 * negative dy there with the header partly shown clears the mask. When scrolling settles with the
 * load-more footer last on screen it requests the next page, filtered or not, or removes the
 * footer once none remain.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.ui.OnScrollListener;

class ScrollHeaderListener
	implements OnScrollListener
{
	final VideoCategoryFragment owner;

	ScrollHeaderListener(VideoCategoryFragment movieFragment){
		this.owner = movieFragment;
	}
	
    @Override
    public void onScrollIdle()
    {
    }
    
    @Override
    public void onScrolled(int dx, int dy)
    {
      if (!this.owner.isViewAlive()) {
        return;
      }
      // The sum carries across direction changes: with a threshold of 150, dy of 80 then -200
      // leaves -120 and nothing fires yet.
      this.owner.scrollOffset += dy;
      int firstVisiblePosition = this.owner.recyclerView.getFirstVisiblePosition();
      int height = this.owner.headerBar.getHeight();
      if (dy > 0) {
        if (firstVisiblePosition == 0) {
          if (this.owner.showAnimator.isRunning())
            this.owner.showAnimator.cancel();
          if (this.owner.hideAnimator.isRunning())
            this.owner.hideAnimator.cancel();
          if (this.owner.headerBar.getTranslationY() != -height)
            this.owner.headerBar.setTranslationY(-height);
          if (this.owner.maskView.getAlpha() != 1.0F)
            this.owner.maskView.setAlpha(1.0F);
        }
      } else if (dy < 0 && firstVisiblePosition == 0 && this.owner.headerBar.getTranslationY() > -height && this.owner.maskView.getAlpha() != 0.0F) {
        this.owner.maskView.setAlpha(0.0F);
      }
      // Past -threshold the header is shown only when the list is beyond position 1; the offset is
      // reset either way.
      if (this.owner.scrollOffset < -VideoCategoryFragment.scrollThreshold) {
        if (firstVisiblePosition > 1) {
          if (this.owner.hideAnimator.isRunning())
            this.owner.hideAnimator.cancel();
          if (!this.owner.showAnimator.isRunning() && this.owner.headerBar.getTranslationY() < 0.0F)
            this.owner.showAnimator.start();
        }
        this.owner.scrollOffset = 0;
      } else if (this.owner.scrollOffset > VideoCategoryFragment.scrollThreshold) {
        if (firstVisiblePosition != 0) {
          if (this.owner.showAnimator.isRunning())
            this.owner.showAnimator.cancel();
          // The translation check skips starting hide when the header already sits at -height.
          if (!this.owner.hideAnimator.isRunning() && this.owner.headerBar.getTranslationY() > -height)
            this.owner.hideAnimator.start();
        }
        this.owner.scrollOffset = 0;
      }
    }
    
    @Override
    public void onScrollStateChanged(AsyncRecyclerView.ScrollState newScrollState)
    {
      if (!this.owner.isViewAlive()) {
        return;
      }
      if (newScrollState == AsyncRecyclerView.ScrollState.IDLE)
      {
        int i = this.owner.recyclerView.getLastVisiblePosition();
        if (i >= 0)
        {
          if (this.owner.recyclerView.getViewHolder(i).itemView == this.owner.loadMoreView) {
            if (MovieDataCenter.isFilterLoaded(this.owner.categoryId)) {
              if (MovieDataCenter.hasMoreFilteredVideos(this.owner.categoryId)) {
                MovieDataCenter.loadFilteredNextPage(this.owner.categoryId, MovieDataCenter.getFilterController().getPageIds());
              }
              else
                this.owner.recyclerView.removeFooterView(this.owner.loadMoreView);
            }
            else if (MovieDataCenter.hasMoreVideos(this.owner.categoryId)) {
              // Unfiltered paging here calls loadNextPage, whereas ChannelScrollListener uses
              // forceLoadNextPage.
              MovieDataCenter.loadNextPage(this.owner.categoryId);
            }
            else {
              this.owner.recyclerView.removeFooterView(this.owner.loadMoreView);
            }
          }
        }
      }
    }

}
