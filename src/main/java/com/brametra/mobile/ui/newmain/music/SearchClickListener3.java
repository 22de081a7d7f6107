/*
 * Routes the search icon by the pager's current page: page 0 opens
 * MusicBaseActivity.startMusicHome, page 1 opens startSearch, and any other page does nothing.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class SearchClickListener3 implements View.OnClickListener {
    final MusicFragment fragment;

    SearchClickListener3(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.pager.getCurrentItem() == 0) {
            MusicBaseActivity.startMusicHome(fragment.activity);
        } else if (fragment.pager.getCurrentItem() == 1) {
            // 虾米音乐
            MusicBaseActivity.startSearch(fragment.activity);
        }
    }
}
