/*
 * Opens the radio bound to a grid cell when tapped, passing the adapter's context to
 * MusicBaseActivity.startXiamiRadio; the radio is captured when the cell is bound.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.model.media.XiamiRadio;

class RadioClickListener implements View.OnClickListener {
    final RadioAdapter adapter;
    final XiamiRadio itemData;

    RadioClickListener(RadioAdapter adapter, XiamiRadio itemData) {
        this.adapter = adapter;
        this.itemData = itemData;
    }

    @Override
    public void onClick(View v) {
        MusicBaseActivity.startXiamiRadio(adapter.context, itemData);
    }
}
