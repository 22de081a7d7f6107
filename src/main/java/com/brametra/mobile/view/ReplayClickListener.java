/*
 * On click, marks TVMgr's shared playing status as playing and swaps the popup's play button for
 * its pause button. It then sends REPLAY through boxControl. The UI changes before the command is
 * sent and does not depend on any reply.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.util.ViewUtil;

class ReplayClickListener
implements View.OnClickListener
{
    final TVControlPopup owner;

    ReplayClickListener(TVControlPopup owner)
    {
        this.owner = owner;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        TVMgr.getPlayingStatus().playing = true;
        ViewUtil.setVisibilityIfChanged(owner.playButton, View.GONE);
        ViewUtil.setVisibilityIfChanged(owner.pauseButton, View.VISIBLE);
        owner.boxControl.sendTVCommand(
                BoxControl.TVCommand.REPLAY);
    }
}
