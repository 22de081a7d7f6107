/*
 * Click listener on the favourite-video screen that calls the activity's finishWithResult.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MyFavVideoActivity activity;

    ReloadClickListener(MyFavVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
