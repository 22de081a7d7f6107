/*
 * Main-thread step that applies a category result to MovieFragment. If the view still exists, a
 * null or empty list shows the empty state with a retry prompt. Otherwise the names, page
 * fragments, tabs and a new pager adapter are rebuilt, in that order.
 */
package com.brametra.mobile.ui.newmain.channel;

class CategoriesApplyTask implements Runnable {
    final MovieDataObserver observer;

    CategoriesApplyTask(MovieDataObserver movieDataObserver) {
        this.observer = movieDataObserver;
    }

    @Override
    public void run() {
        if (this.observer.owner.isViewAlive()) {
            if (this.observer.owner.categories == null || this.observer.owner.categories.isEmpty()) {
                this.observer.owner.showEmptyState(true, "查询视频分类异常，请单击界面刷新！");
            } else {
                this.observer.owner.showEmptyState(false, "");
                this.observer.owner.buildCategoryNames();
                this.observer.owner.buildCategoryFragments();
                this.observer.owner.tabAdapter.setTabs(this.observer.owner.categoryNames);
                this.observer.owner.contentPager.setAdapter(new CategoryPagerAdapter(this.observer.owner.getChildFragmentManager(), this.observer.owner.pageFragments));
            }
        }
        // Runs even when the view is gone, so every category result hides the progress indicator.
        this.observer.owner.setProgressVisible(false);
    }
}
