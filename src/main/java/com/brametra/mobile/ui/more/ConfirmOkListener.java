/*
 * Handles the OK button of a JavaScript confirm dialog by confirming the stored JsResult. This
 * makes the page's confirm() call return true.
 */
package com.brametra.mobile.ui.more;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener{
    final JsResult result;
    final MallChromeClient chromeClient;
    ConfirmOkListener(MallChromeClient chromeClient, JsResult result){
        this.chromeClient = chromeClient;
        this.result = result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
