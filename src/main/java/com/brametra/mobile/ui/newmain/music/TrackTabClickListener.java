/*
 * Shows the track tab: it marks the tab selected, unmarks the album tab and calls switchTab(1),
 * which selects the track adapter.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class TrackTabClickListener implements View.OnClickListener {
    final MusicSearchFragment fragment;

    TrackTabClickListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.albumTab.setSelected(false);
        fragment.trackTab.setSelected(true);
        fragment.switchTab(1);
    }
}
