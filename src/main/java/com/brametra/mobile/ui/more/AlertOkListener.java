/*
 * Resolves a JavaScript alert when its dialog's OK button is pressed. It confirms the stored
 * JsResult, so the page's script continues past the alert.
 */
package com.brametra.mobile.ui.more;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkListener implements DialogInterface.OnClickListener{
    final JsResult result;
    final MallChromeClient chromeClient;
    AlertOkListener(MallChromeClient chromeClient, JsResult result){
        this.chromeClient = chromeClient;
        this.result = result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
