/*
 * Click listener for the favourite-video screen whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MyFavVideoActivity activity;

    NoOpClickListener(MyFavVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { }
}
