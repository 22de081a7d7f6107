/*
 * Shows the favourite-channel activity's progressDialog over hostActivity whenever the attached
 * view is clicked.
 */
package com.brametra.mobile.likechl;

import android.app.Activity;
import android.view.View;

class ChannelBoxClickListener implements View.OnClickListener {

    final MyFavChlListActivity activity;

    ChannelBoxClickListener(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires activity.hostActivity to be an Activity instance.
        activity.progressDialog.show((Activity) activity.hostActivity);
    }
}
