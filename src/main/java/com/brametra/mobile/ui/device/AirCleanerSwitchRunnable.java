/*
 * Sends the air cleaner's full settings JSON as a general device command and waits for the result.
 * When the command succeeds, it copies every setting from that same JSON into the activity's
 * device model and then redraws the items. On failure only a toast is shown, and it is handed to
 * the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DeviceControlBiz;
import com.brametra.sdk.model.common.BizRet;

import org.json.JSONObject;

class AirCleanerSwitchRunnable
  implements Runnable
{
  final AirCleanerActivity activity;
  final JSONObject json;

  AirCleanerSwitchRunnable(AirCleanerActivity activity, JSONObject json)
  {
    this.activity = activity;
    this.json = json;
  }

  @Override
  public void run()
  {
    this.activity.showProgress();
    // A missing or zero status selects the close action; any other value, such as 1, selects open.
    String action = this.json.optInt("status", 0) == 0 ? "close" : "open";
    BizRet ret = DeviceControlBiz.commitBase64Cmd(UserSession.getCurrentUser(), WiseDevMgr.getCenterDevId(), "general", action, this.json.toString(), this.activity.dumbDev.addr_str, String.valueOf(this.activity.dumbDev.dev_id), this.activity.dumbDev.product_code);
    // Progress is cleared before the result is checked, so it is hidden on both success and
    // failure.
    this.activity.hideProgress();
    if (!ret.is_ok())
    {
      this.activity.runOnUiThread(new ToastMessageTask(this, ret));
      return;
    }
    int status = this.json.optInt("status");
    // This is compared before switch_status is overwritten, so a device refresh is broadcast only
    // when the on/off state changes; for example, going from 0 to 1 notifies, while going from 1
    // to 1 does not.
    boolean switchChanged = status != this.activity.dumbDev.switch_status;
    this.activity.dumbDev.switch_status = status;
    if (switchChanged)
      DeviceManager.notifyDeviceRefresh();
    this.activity.dumbDev.air_cleaner_mode = this.json.optInt("mode");
    this.activity.dumbDev.air_cleaner_lock = this.json.optInt("lock");
    this.activity.dumbDev.air_cleaner_uv = this.json.optInt("uv");
    this.activity.dumbDev.air_cleaner_anion = this.json.optInt("anion");
    this.activity.dumbDev.air_cleaner_ozone = this.json.optInt("ozone");
    this.activity.dumbDev.air_cleaner_speed = this.json.optInt("speed");
    // The speed is only kept in mode 2
    if (this.activity.dumbDev.air_cleaner_mode != 2)
      this.activity.dumbDev.air_cleaner_speed = 1;
    this.activity.dumbDev.air_cleaner_shut_time = this.json.optInt("shut_time");
    this.activity.refreshItems();
  }
}
