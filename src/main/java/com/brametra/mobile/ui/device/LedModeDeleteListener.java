/*
 * Edit mode tile handler that passes its bound position to LedModeAdapter.deleteMode, which
 * chooses between a refusal toast and a confirm dialog.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class LedModeDeleteListener implements View.OnClickListener {

    final LedModeAdapter adapter;
    final int position;

    LedModeDeleteListener(LedModeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteMode(position);
    }
}
