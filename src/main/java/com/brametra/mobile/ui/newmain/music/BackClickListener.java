/*
 * Every click, whichever view sent it, calls show on the activity's musicView. The listener holds
 * no state of its own.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

/**
 * The title bar's music button: opens the speaker's play control.
 */
class BackClickListener implements View.OnClickListener {
    final MusicBaseActivity activity;

    BackClickListener(MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.musicView.show();
    }
}
