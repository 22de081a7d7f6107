/*
 * Empty click listener on the loading layer; setting it makes the layer clickable, so taps stop
 * there.
 */
package com.brametra.mobile.ui;

import android.view.View;

class ProgressClickListener implements View.OnClickListener {
    final ShareAndUploadActivity activity;

    ProgressClickListener(ShareAndUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {// 拦截进度层的点击，不做处理
    }
}
