/*
 * Normal mode tile handler: reports its bound position to the adapter's listener, if any; the
 * position indexes the adapter's mode list.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class LedModeSelectListener implements View.OnClickListener {

    final LedModeAdapter adapter;
    final int position;

    LedModeSelectListener(LedModeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onModeSelected(position);
        }
    }
}
