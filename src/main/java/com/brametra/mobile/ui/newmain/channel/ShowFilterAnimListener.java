/*
 * Update listener for ChannelFragment's 200 ms show animator, skipped once the fragment's view is
 * released.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.animation.ValueAnimator;

/*
 * 搜索过滤栏显示动画的更新监听器.
 * */
class ShowFilterAnimListener
  implements ValueAnimator.AnimatorUpdateListener
{
  ShowFilterAnimListener(ChannelFragment fragment) {
	  this.fragment = fragment;
  }
  
  final ChannelFragment fragment;

  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    if (!this.fragment.isAttached()) {
      return;
    }
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    this.fragment.searchFilterBar.setAlpha(f);
    // With a 100 px bar, f=0.25 gives alpha 0.25 and -75 px; f=1 ends at 0, fully shown.
    this.fragment.searchFilterBar.setTranslationY((f - 1.0F) * this.fragment.searchFilterBar.getHeight());
  }

}
