/*
 * Registered by ChannelFragment as the pull-to-refresh layout's scroll listener.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.OnSizeChangeListener;

/*
 * 下拉刷新布局滚动时,停止动画并隐藏顶部搜索过滤栏.
 * */
class HeaderScrollListener implements OnSizeChangeListener {
	HeaderScrollListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	final ChannelFragment fragment;

	@Override
	public void onSizeChanged(int paramInt1, int paramInt2) {
		if (!this.fragment.isAttached()) { return; }
		// Cancelling comes before the snap so no running animator frame moves the bar back.
		if (this.fragment.showAnimator.isRunning())
			this.fragment.showAnimator.cancel();
		if (this.fragment.hideAnimator.isRunning())
			this.fragment.hideAnimator.cancel();
		// -height is the fully hidden position the animators reach at value 0.
		if (this.fragment.searchFilterBar.getTranslationY() != -this.fragment.searchFilterBar.getHeight())
			this.fragment.searchFilterBar.setTranslationY(-this.fragment.searchFilterBar.getHeight());

	}

}
