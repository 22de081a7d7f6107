/*
 * Receives a broadcast and makes HomeFragment's module adapter redraw its items from current data.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterRefreshReceiver extends BroadcastReceiver {
    final HomeFragment owner;

    AdapterRefreshReceiver(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early while the fragment's view isn't created, so the adapter is not touched
        // then.
        if (!HomeFragment.isViewCreated()) return;
        owner.moduleAdapter.notifyDataSetChanged();
    }
}
