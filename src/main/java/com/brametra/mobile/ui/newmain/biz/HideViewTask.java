/*
 * Runnable that stops any running animation on one ImageView and then sets its visibility to 8,
 * View.GONE, so the view also gives up its layout space.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.widget.ImageView;

final class HideViewTask implements Runnable {
    final ImageView view;

    HideViewTask(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    public void run() {
        this.view.clearAnimation();
        this.view.setVisibility(8);
    }
}
