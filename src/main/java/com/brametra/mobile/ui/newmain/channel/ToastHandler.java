/*
 * Shows the text carried in msg.obj as a short toast, using the adapter's context, for message
 * codes 2001 to 2004 only; other codes and empty text are ignored.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class ToastHandler extends Handler {

    final RecommendChlAdapter adapter;

    ToastHandler(RecommendChlAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2001
                || msg.what == 2002
                || msg.what == 2004
                || msg.what == 2003) {
            // For these codes, obj must be a String, or the cast fails.
            String msgText = (String) msg.obj;
            if (!TextUtils.isEmpty(msgText)) {
                Toast.makeText(adapter.context, msgText, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
