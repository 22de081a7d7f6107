/*
 * Asks CommonMusicBiz for the play status of WiseDevHelper's primary speaker, and does nothing
 * when there is none; it keeps no state and returns nothing.
 */
package com.brametra.mobile.music;

import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.user.WiseDev;

/**
 * Runs in the background after the audio app is launched: queries the primary speaker's play
 * status, so the speaker's state held here follows what the audio app starts.
 */
class ItemDeleteClickListener implements Runnable {

    @Override
    public void run() {
        WiseDev speaker = WiseDevHelper.getPrimaryDevice();
        if (speaker != null) {
            CommonMusicBiz.queryStatus(speaker);
        }
    }
}
