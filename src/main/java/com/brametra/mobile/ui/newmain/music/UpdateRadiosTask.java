/*
 * Posted to the main-thread handler by XiamiRadioFragment.loadTopRadios, it puts the remaining
 * radios into the grid adapter and then restores the scroll position that onDestroyView saved
 * under index 1.
 */
package com.brametra.mobile.ui.newmain.music;

import java.util.List;

class UpdateRadiosTask implements Runnable {
    final XiamiRadioFragment fragment;
    final List radios;

    UpdateRadiosTask(XiamiRadioFragment fragment, List radios) {
        this.fragment = fragment;
        this.radios = radios;
    }

    @Override
    public void run() {
        fragment.radioAdapter.setItems(radios);
        AlbumCache.restoreScrollState(fragment.gridView, 1);
    }
}
