/*
 * Click listener that closes the favourite-channel screen by calling finish on the activity given
 * to its constructor.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyFavChlListActivity activity;

    BackClickListener(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
