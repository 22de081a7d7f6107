/*
 * Click handler that only writes a fixed marker line to the error log under the TEST tag.
 */
package com.brametra.mobile;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class TestClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppLogger.error("TEST", "---------------------->");
    }
}
