/*
 * On a size change, snaps VideoCategoryFragment's header bar to fully hidden and its mask to
 * opaque, returning early when isViewAlive() is false.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.OnSizeChangeListener;

class HeaderResetListener
  implements OnSizeChangeListener
{
  final VideoCategoryFragment owner;

  HeaderResetListener(VideoCategoryFragment paramVideoCategoryFragment) {
    this.owner = paramVideoCategoryFragment;
  }
  
  @Override
  public void onSizeChanged(int paramInt1, int paramInt2)
  {
    if (!this.owner.isViewAlive()) {
      return;
    }
    // Running animators are cancelled first, or their next frame would overwrite the translation
    // set below.
    if (this.owner.showAnimator.isRunning()) {
      this.owner.showAnimator.cancel();
    }
    if (this.owner.hideAnimator.isRunning()) {
      this.owner.hideAnimator.cancel();
    }
    if (this.owner.headerBar.getTranslationY() != -this.owner.headerBar.getHeight()) {
      this.owner.headerBar.setTranslationY(-this.owner.headerBar.getHeight());
    }
    // Opaque mask matches what ScrollHeaderListener sets while the header is hidden at the top.
    if (this.owner.maskView.getAlpha() != 1.0F) {
      this.owner.maskView.setAlpha(1.0F);
    }
  }
}
