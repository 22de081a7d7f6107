/*
 * Applies the header-showing animation value to VideoCategoryFragment's header bar, unless
 * isViewAlive() is false.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.animation.ValueAnimator;

class ShowHeaderAnimListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final VideoCategoryFragment owner;

  ShowHeaderAnimListener(VideoCategoryFragment paramVideoCategoryFragment) {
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
    // Rising f moves the bar from -height to 0: f=0.5 on a 60 px bar gives alpha 0.5 and -30 px.
    this.owner.headerBar.setTranslationY((f - 1.0F) * this.owner.headerBar.getHeight());
  }
}
