/*
 * Submits the current choices: it shows the progress overlay, then passes the activity's handler,
 * subscribedCodes and devId to VideoSubscriptionApi.saveSubscribed.
 */
package com.brametra.mobile.ui.videosubstription;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final VideoSubscriptionActivity activity;
    
    RefreshClickListener(final VideoSubscriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        VideoSubscriptionApi.saveSubscribed(this.activity.handler, this.activity.subscribedCodes, this.activity.devId);
    }
}
