/*
 * On click, shows the fragment's progress view and sends the action as JSON through a new
 * CommandSender. Its ActionSubmitCallback later hides that view again through finishSubmit. A null
 * action does nothing.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

import org.json.JSONObject;

class ShowProgressSubmitClickListener implements View.OnClickListener {
    final MusicActionFragment fragment;

    ShowProgressSubmitClickListener(MusicActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.action != null) {
            fragment.progressView.setVisibility(View.VISIBLE);
            JSONObject jsonObject = fragment.action.toJson();
            CommandSender sender = new CommandSender(new ActionSubmitCallback(fragment));
            sender.sendCommandJson(jsonObject);
        }
    }
}
