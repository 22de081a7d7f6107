/*
 * Applies the header-hiding animation value to VideoCategoryFragment's header bar, unless
 * isViewAlive() is false.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.animation.ValueAnimator;

class HideHeaderAnimListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final VideoCategoryFragment owner;

  HideHeaderAnimListener(VideoCategoryFragment paramVideoCategoryFragment) {
    this.owner = paramVideoCategoryFragment;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    if (!this.owner.isViewAlive()) {
      return;
    }
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    this.owner.headerBar.setAlpha(f);
    // Same mapping as the channel list: f=1 sits at 0 and f=0 at -height, so f=0.25 on an 80 px
    // bar gives -60 px.
    this.owner.headerBar.setTranslationY((f - 1.0F) * this.owner.headerBar.getHeight());
  }
}
