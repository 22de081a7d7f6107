/*
 * Maps taps on the TV remote buttons to commands sent through the activity's remoteController.
 * Each known button id makes one sendCommand call and then shows progress. The call passes device
 * type "wise_tv", a command name, an empty third argument, the device address, the device id as a
 * string and the product code. The clicked id is saved to the activity's state field before the
 * switch, so it is recorded even for ids that send nothing.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import org.ixvarex.env.app.log.AppLogger;

class WiseTVKeyClickListener implements View.OnClickListener {
    final WiseTVControlActivity tvActivity;

    WiseTVKeyClickListener(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppLogger.debug("WiseTVControlActivity", "onClick() m_dump_dev : " + this.tvActivity.device);
        // device is dereferenced in every case below, so it must be set; the log line above only
        // prints it.
        this.tvActivity.state = view.getId();
        switch (view.getId()) {
            case R.id.btn_tv_open:
                // The id is turned into a string by concatenation; for example, dev_id 7 gives
                // "7".
                this.tvActivity.remoteController.sendCommand("wise_tv", "open", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                // Progress is shown only after sendCommand returns, and this listener never hides
                // it.
                this.tvActivity.showProgress();
                return;
            case R.id.btn_tv_voice_up:
                this.tvActivity.remoteController.sendCommand("wise_tv", "voice_up", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                this.tvActivity.showProgress();
                return;
            case R.id.btn_tv_voice_down:
                this.tvActivity.remoteController.sendCommand("wise_tv", "voice_down", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                this.tvActivity.showProgress();
                return;
            case R.id.btn_tv_mute:
                this.tvActivity.remoteController.sendCommand("wise_tv", "mute", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                this.tvActivity.showProgress();
                return;
            case R.id.btn_tv_menu:
                this.tvActivity.remoteController.sendCommand("wise_tv", "menu", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                this.tvActivity.showProgress();
                return;
            case R.id.btn_tv_back:
                this.tvActivity.remoteController.sendCommand("wise_tv", "back", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                this.tvActivity.showProgress();
                return;
            case R.id.btn_tv_close:
                this.tvActivity.remoteController.sendCommand("wise_tv", "close", "", this.tvActivity.device.addr_str, "" + this.tvActivity.device.dev_id, this.tvActivity.device.product_code);
                this.tvActivity.showProgress();
                return;
            // Ids with no case send no command and show no progress.
            default:
                return;
        }
    }
}
