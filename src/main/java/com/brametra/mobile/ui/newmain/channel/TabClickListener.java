/*
 * Forwards a tab tap to the adapter's OnIndexChangedListener with the tab position fixed at bind
 * time; without a listener the tap is ignored.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final CategoryTabAdapter adapter;
    final int position;

    TabClickListener(CategoryTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(position);
        }
    }
}
