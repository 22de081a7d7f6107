/*
 * Makes the title-bar logo act as the back key in ActionEditActivity by calling its onKeyDown with
 * code 4 (KEYCODE_BACK) and a null event, which onKeyDown never reads.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

class  EditBackClickListener implements View.OnClickListener {
        final ActionEditActivity activity;
        EditBackClickListener(ActionEditActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick( View v) {
            this.activity.onKeyDown(4, null);
        }
    }
