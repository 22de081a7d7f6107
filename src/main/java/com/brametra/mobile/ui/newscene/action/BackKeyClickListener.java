/*
 * Turns a click into the activity's back-key handling. The KeyEvent it passes is null, so that
 * handler must not read it.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener{
    final ActionSelectListActivity activity;

    BackKeyClickListener(ActionSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
