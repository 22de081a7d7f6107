/*
 * Cancel-button callback for a ModuleAddActivity dialog; it dismisses the dialog and does nothing
 * else.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ModuleCancelListener implements  DialogButtonCallback{
        final ModuleAddActivity activity;

        ModuleCancelListener(ModuleAddActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(StyledDialog dialog) {
            dialog.dismiss();
        }
    }
