/*
 * Handler that shows the String carried in obj as a long toast for message codes 104 and 105,
 * logging which of the two arrived; any other code is ignored.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class VideoStopMessageHandler extends Handler{
    final VideoActionFragment fragment;
    VideoStopMessageHandler(VideoActionFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 104) {
            AppLogger.debug("VideoActionFragment", "handleMessage() MSG_VIDEO_STOP_SUCC ");
            String str1 = (String) msg.obj;
            // The toast takes its context from getActivity, so the fragment must still be
            // attached.
            Toast.makeText(fragment.getActivity(),
                    str1, Toast.LENGTH_LONG).show();
        } else if (msg.what == 105) {
            AppLogger.debug("VideoActionFragment", "handleMessage() MSG_VIDEO_STOP_ERR ");
            String str = (String) msg.obj;
            Toast.makeText(fragment.getActivity(),
                    str, Toast.LENGTH_LONG).show();
        }
    }
}
