/*
 * Click handler for a start control. Setting the clicked view to GONE keeps it from being tapped
 * again, the progress bar is shown, and then the activity's goNext runs.
 */
package com.brametra.mobile;

import android.view.View;

import com.brametra.mobile.ui.SimpleProgressBar;

class ProgressClickListener implements View.OnClickListener {
    final InitActivity activity;
    final SimpleProgressBar progressBar;

    ProgressClickListener(InitActivity activity, SimpleProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public void onClick(View v) {
        v.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.activity.goNext();
    }
}
