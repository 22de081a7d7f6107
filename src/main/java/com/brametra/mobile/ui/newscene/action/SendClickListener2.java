/*
 * Sends the curtain action being edited when clicked. It shows the host's progress layout,
 * serializes the action to JSON and hands it to a CommandSender, which reports through
 * ControlCallback.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

import org.json.JSONObject;

class SendClickListener2 implements View.OnClickListener {

    final CurtainActionFragment host;

    SendClickListener2(CurtainActionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // With no action there is nothing to send, and the progress layout stays as it was.
        if (host.action == null) {
            return;
        }
        host.progressLayout.setVisibility(View.VISIBLE);
        JSONObject jsonObject = host.action.toJson();
        host.getActivity();
        CommandSender sender = new CommandSender(new ControlCallback(host));
        sender.sendCommandJson(jsonObject);
    }

}
