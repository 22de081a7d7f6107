/*
 * Turns messages sent to the subscription activity's handler into screen updates, chosen by
 * message.what. Code 15 passes the message to onDataLoaded, which expects a Map in obj. Codes 16
 * to 18 cast obj to String, show it as a short toast when non-empty, and hide the progress
 * overlay.
 */
package com.brametra.mobile.ui.videosubstription;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class VideoSubscriptionHandler extends Handler
{
    final VideoSubscriptionActivity activity;
    
    VideoSubscriptionHandler(final VideoSubscriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 15: {
                this.activity.onDataLoaded(message);
                break;
            }
            case 16: {
                final String str = (String)message.obj;
                if (!TextUtils.isEmpty(str)) {
                    Toast.makeText(this.activity.hostActivity, str, Toast.LENGTH_SHORT).show();
                }
                // Code 16 also hides the white background, which only onCreate makes visible.
                this.activity.progressLayout.setVisibility(View.GONE);
                this.activity.whiteBackground.setVisibility(View.GONE);
            }
            case 17: {
                this.activity.progressLayout.setVisibility(View.GONE);
                final String str2 = (String)message.obj;
                if (!TextUtils.isEmpty(str2)) {
                    Toast.makeText(this.activity.hostActivity, str2, Toast.LENGTH_SHORT).show();
                }
                // Code 17 also closes the screen, but only when the activity was opened with from
                // set to "join_up".
                if (!TextUtils.isEmpty(this.activity.from) && this.activity.from.equals("join_up")) {
                    this.activity.finish();
                }
                break;
            }
            case 18: {
                this.activity.progressLayout.setVisibility(View.GONE);
                final String str3 = (String)message.obj;
                if (!TextUtils.isEmpty(str3)) {
                    Toast.makeText(this.activity.hostActivity, str3, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
