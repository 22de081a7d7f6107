/*
 * Runnable that makes the registration progress view visible through ViewUtil; it is the
 * counterpart of HideViewTask and is also posted to a handler.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewTask implements Runnable {
        final RegisterActivity activity;

        ShowViewTask(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
        }
    }
