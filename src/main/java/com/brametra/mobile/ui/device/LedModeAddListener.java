/*
 * Add tile handler: leaves edit mode, rebinds the grid so the delete markers hide, then notifies
 * the listener if one is set.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class LedModeAddListener implements View.OnClickListener {

    final LedModeAdapter adapter;

    LedModeAddListener(LedModeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.editMode = false;

        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            adapter.listener.onAddClicked();
        }
    }
}
