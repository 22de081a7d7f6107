/*
 * Closes the music activity when the title bar's logo area is tapped; MusicBaseActivity.initViews
 * attaches it.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class MusicBackClickListener implements View.OnClickListener {
    final MusicBaseActivity activity;

    MusicBackClickListener(MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
