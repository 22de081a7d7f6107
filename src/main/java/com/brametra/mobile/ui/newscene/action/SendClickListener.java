/*
 * Sends the LED editor's current action as a live command. It shows the progress layout,
 * serializes the action to JSON, and passes it to a CommandSender whose SendCallback later hides
 * the progress again; a null action does nothing.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

import org.json.JSONObject;

class  SendClickListener implements View.OnClickListener {
        final LedActionFragment fragment;
        SendClickListener(LedActionFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            if (fragment.action != null) {
                // 0 is View.VISIBLE.
                fragment.progressLayout.setVisibility(0);
               JSONObject commandJson= fragment.action.toJson();
                fragment.getActivity();
                CommandSender sender = new CommandSender(new SendCallback(fragment));
                sender.sendCommandJson(commandJson);
            }
        }
    }
