/*
 * On click, sets the muted flag of TVMgr's shared playing status to false. It then sends the MUTE
 * command through the TVControlPopup's boxControl.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr;

class MuteClickListener
implements View.OnClickListener
{
    final TVControlPopup owner;

    MuteClickListener(TVControlPopup owner)
    {
        this.owner = owner;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        TVMgr.getPlayingStatus().muted = false;
        this.owner.boxControl.sendTVCommand(
        		BoxControl.TVCommand.MUTE);
    }
}
