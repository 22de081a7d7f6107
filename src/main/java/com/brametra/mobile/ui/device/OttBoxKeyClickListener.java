/*
 * Shared click handler for the OTT box side keys: it picks a command by the clicked view's id,
 * sends it for the activity's wiseDev, then shows progress. Volume up, volume down, menu, home and
 * back map to voice_up, voice_down, menu, home and back. Any other id falls through with nothing
 * sent and no progress shown.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;

import org.ixvarex.env.app.log.AppLogger;

class OttBoxKeyClickListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxKeyClickListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logs the whole wiseDev before dispatch, so the target device of each click can be
        // traced.
        AppLogger.debug("OTTBoxControlActivity", "onClick() m_dump_dev : " + activity.wiseDev);
        // Every case passes the same trailing arguments: an empty third argument, the address
        // string, dev_id as text and the product code; only the command name changes.
        switch (v.getId()) {
            case R.id.btn_tv_voice_up:
                activity.remoteControl.sendCommand("ott",
                        "voice_up",
                        "",
                        activity.wiseDev.addr_str,
                        "" + activity.wiseDev.dev_id,
                        activity.wiseDev.product_code);
                // Each case breaks after showing progress, so exactly one command goes out per
                // click.
                activity.showProgress();
                break;
            case R.id.btn_tv_voice_down:
                activity.remoteControl.sendCommand("ott",
                        "voice_down",
                        "",
                        activity.wiseDev.addr_str,
                        "" + activity.wiseDev.dev_id,
                        activity.wiseDev.product_code);
                activity.showProgress();
                break;
            case R.id.btn_tv_menu:
                activity.remoteControl.sendCommand("ott",
                        "menu",
                        "",
                        activity.wiseDev.addr_str,
                        "" + activity.wiseDev.dev_id,
                        activity.wiseDev.product_code);
                activity.showProgress();
                break;
            case R.id.btn_tv_home_key:
                activity.remoteControl.sendCommand("ott",
                        "home",
                        "",
                        activity.wiseDev.addr_str,
                        "" + activity.wiseDev.dev_id,
                        activity.wiseDev.product_code);
                activity.showProgress();
                break;
            case R.id.btn_tv_back:
                activity.remoteControl.sendCommand("ott",
                        "back",
                        "",
                        activity.wiseDev.addr_str,
                        "" + activity.wiseDev.dev_id,
                        activity.wiseDev.product_code);
                activity.showProgress();
                break;
        }
    }
}
