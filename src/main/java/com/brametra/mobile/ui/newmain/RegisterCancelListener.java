/*
 * Click listener that closes the registration screen by finishing RegisterActivity.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

class RegisterCancelListener implements View.OnClickListener {
        final RegisterActivity activity;

        RegisterCancelListener(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
