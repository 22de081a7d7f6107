/*
 * Shows the progress layout, then sends the action as JSON through a new CommandSender whose
 * VideoSubmitCallback hides it when the result returns. A null action does nothing.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

import org.json.JSONObject;

class VideoSubmitClickListener implements View.OnClickListener{
    final VideoActionFragment fragment;
    VideoSubmitClickListener(VideoActionFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View view) {
        if(fragment.action!=null){
            fragment.progressLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject=fragment.action.toJson();
            CommandSender sender=new CommandSender(new VideoSubmitCallback(fragment));
            sender.sendCommandJson(jsonObject);
        }
    }
}
