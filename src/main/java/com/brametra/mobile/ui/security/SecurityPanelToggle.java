/*
 * When the security list reports a change in emptiness, shows or hides the security spacer and
 * container together: empty hides both, non-empty shows both.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ViewUtil;

class SecurityPanelToggle implements EmptyStateListener {

    final SecurityListActivity activity;
    SecurityPanelToggle(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        ViewUtil.setVisibilityIfChanged(activity.findViewById(R.id.space_securty ), empty ? View.GONE : View.VISIBLE);
        ViewUtil.setVisibilityIfChanged(activity.findViewById(R.id.container_securty), !empty ? View.VISIBLE : View.GONE);
    }
}
