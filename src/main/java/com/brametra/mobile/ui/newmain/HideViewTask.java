/*
 * Runnable that hides the registration progress view through ViewUtil, so the change can be posted
 * to a handler.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewTask implements Runnable {
        final RegisterActivity activity;

        HideViewTask(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
        }
    }
