/*
 * Sends the fragment's action as JSON through a new CommandSender with an ActionSubmitCallback,
 * without first showing the progress view. A null action is ignored.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

import org.json.JSONObject;

class SubmitActionClickListener implements View.OnClickListener {
    final MusicActionFragment fragment;

    SubmitActionClickListener(MusicActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.action != null) {
            JSONObject jsonObject = fragment.action.toJson();
            CommandSender sender = new CommandSender(new ActionSubmitCallback(fragment));
            sender.sendCommandJson(jsonObject);
        }
    }
}
