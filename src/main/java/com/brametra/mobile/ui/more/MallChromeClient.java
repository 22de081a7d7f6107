/*
 * Shows the mall page's JavaScript alert and confirm calls as native dialogs. Each button is wired
 * to a listener that settles the page's JsResult.
 */
package com.brametra.mobile.ui.more;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MallChromeClient extends WebChromeClient{
    final MallFragment fragment;
    MallChromeClient(MallFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog is not cancelable, so back or an outside touch can't close it, and the
        // JsResult is always settled through a button.
        new AlertDialog.Builder(view.getContext())
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new AlertOkListener(this, result))
                .setCancelable(false)
                .create()
                .show();

        // Returning true tells the WebView the dialog is handled here, so the script waits until
        // the listener confirms.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Works like the alert, but a Cancel button mapped to cancel() is added, so the page
        // receives true or false.
        new AlertDialog.Builder(view.getContext())
                .setTitle("确认")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result))
                .setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, result))
                .setCancelable(false)
                .create()
                .show();

        return true;
    }
}
