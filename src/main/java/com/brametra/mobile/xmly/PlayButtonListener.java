/*
 * Click handler that sends MusicCommands.next to the activity's wiseDev with the activity's
 * callback; while wiseDev is null it only shows a toast.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.util.ToastUtil;

class PlayButtonListener implements View.OnClickListener
{
    final XmlyBaseActivity activity;

    PlayButtonListener(XmlyBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.wiseDev == null)
        {
            ToastUtil.show("没有可用音箱");
            return;
        }
        MusicCommands.next(activity.wiseDev, activity.callback);
    }
}
