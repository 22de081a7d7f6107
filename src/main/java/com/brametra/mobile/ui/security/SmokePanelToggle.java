/*
 * When the smoke list reports a change in emptiness, shows or hides the smoke spacer and container
 * together: empty hides both, non-empty shows both.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ViewUtil;

class SmokePanelToggle implements EmptyStateListener {

    final SecurityListActivity activity;
    SmokePanelToggle(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        ViewUtil.setVisibilityIfChanged(activity.findViewById(R.id.space_smoke  ), empty ? View.GONE : View.VISIBLE);
        ViewUtil.setVisibilityIfChanged(activity.findViewById(R.id.container_smoke), !empty ? View.VISIBLE : View.GONE);
    }
}
