/*
 * Runs on the detail activity's handler with the result of a name-and-location change made by
 * WiseDevModifyInfoRunnable. On success it saves the home version numbers from the reply to
 * CacheDao. It then writes the new name and location into the activity's device, its labels and
 * the matching WiseDevMgr entry, and triggers a device refresh. On failure it records a
 * version-history entry and shows the error code. Progress is hidden in both cases.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class WiseDevModifyInfoResultRunnable implements Runnable {
    final WiseDevModifyInfoRunnable modifyTask;
    final BizRet result;

    WiseDevModifyInfoResultRunnable(WiseDevModifyInfoRunnable modifyInfoRunnable, BizRet bizRet) {
        this.modifyTask = modifyInfoRunnable;
        this.result = bizRet;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.result.is_ok()) {
            try {
                // If any of the five keys is missing, JSONException is thrown. It is logged, and
                // the version info is not saved, but the rename below still applies.
                JSONObject result_json = (JSONObject) this.result.m_biz_object;
                HomeVerInfo newVerInfo = new HomeVerInfo();
                newVerInfo.devVer = result_json.getInt("dev_ver");
                newVerInfo.memberVer = result_json.getInt("member_ver");
                newVerInfo.friendVer = result_json.getInt("friend_ver");
                newVerInfo.dumpDevVer = result_json.getInt("dump_dev_ver");
                newVerInfo.homeId = result_json.getString("home_id");
                // The cache entry is keyed by the current user's home_id, not by the homeId read
                // from the reply.
                CacheDao.saveHomeVerInfo(UserSession.getCurrentUser().home_id, newVerInfo);
            } catch (JSONException e) {
                AppLogger.errorException(WiseDevDetailActivity.TAG, e);
            }
            this.modifyTask.devDetailActivity.device.dev_name = this.modifyTask.newName;
            this.modifyTask.devDetailActivity.device.dev_locate = this.modifyTask.newLocate;
            this.modifyTask.devDetailActivity.nameView.setText(this.modifyTask.newName);
            this.modifyTask.devDetailActivity.locateView.setText(this.modifyTask.newLocate);
            // The screen's device object and the manager's entry are updated separately; when
            // WiseDevMgr has no entry for this id, only the screen copy changes.
            WiseDev dev = WiseDevMgr.findDevById(this.modifyTask.devDetailActivity.device.dev_id);
            if (dev != null) {
                dev.dev_name = this.modifyTask.newName;
                dev.dev_locate = this.modifyTask.newLocate;
            }
            DeviceManager.notifyDeviceRefresh();
        } else {
            // On failure the device fields and labels keep their old values.
            CacheDao.addHomeVerHistory(UserSession.getCurrentUser().home_id, "dump_dev", 1, "modify rec error");
            Toast.makeText(this.modifyTask.devDetailActivity, "修改失败(" + this.result.m_biz_code + ")", 0).show();
        }
        this.modifyTask.devDetailActivity.hideProgress();
    }
}
