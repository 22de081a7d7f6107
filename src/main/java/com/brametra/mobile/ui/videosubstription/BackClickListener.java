/*
 * Closes the subscription screen when the title-bar view it is attached to is clicked, by
 * finishing the held activity.
 */
package com.brametra.mobile.ui.videosubstription;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final VideoSubscriptionActivity activity;
    
    BackClickListener(final VideoSubscriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
