/*
 * Update listener of ChannelFragment's hide animator, which runs from 1 to 0 over 200 ms.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.animation.ValueAnimator;

class HideFilterAnimListener
  implements ValueAnimator.AnimatorUpdateListener
{
  HideFilterAnimListener(ChannelFragment fragment) {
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
    // Value f maps to offset (f-1)*height: with a 120 px bar, f=0.5 gives alpha 0.5 and -60 px,
    // and f=0 ends fully hidden at -120.
    this.fragment.searchFilterBar.setTranslationY((f - 1.0F) * this.fragment.searchFilterBar.getHeight());
  }
}
