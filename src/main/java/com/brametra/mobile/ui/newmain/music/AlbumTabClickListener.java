/*
 * Shows the album tab: it marks the tab selected, unmarks the track tab and calls switchTab(2),
 * where 2 selects the album adapter.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class AlbumTabClickListener implements View.OnClickListener {
    final MusicSearchFragment fragment;

    AlbumTabClickListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.albumTab.setSelected(true);
        fragment.trackTab.setSelected(false);
        fragment.switchTab(2);
    }
}
