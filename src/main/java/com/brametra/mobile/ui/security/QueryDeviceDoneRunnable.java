/*
 * Handler step that applies a successful device query: it marks the activity as refreshing, merges
 * newer queued alarm data into the server list, empties the queue and redraws.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class QueryDeviceDoneRunnable implements Runnable {

    final QueryDeviceTask owner;
    final BizRet ret;
    QueryDeviceDoneRunnable(QueryDeviceTask queryDeviceTask, BizRet ret) {
        this.owner = queryDeviceTask;
        this.ret = ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        synchronized (owner.activity.lock) {
            // From this point the event runnables edit securityDevs directly instead of queueing
            // into pendingDevs.
            owner.activity.refreshing = true;
            List<SecurityDevInfo> devs = (List<SecurityDevInfo>) ret.m_biz_object;
            AppLogger.debug("SecurityListActivity", "LOADED FROM SERVER, securityDevInfos=" + devs.toString());
            for (SecurityDevInfo pendingDev : owner.activity.pendingDevs) {
                for (SecurityDevInfo dev : devs) {
                    // For each pending entry, every server device with the same dev_id is checked;
                    // when the timestamps are equal or the server's is newer, the server data
                    // stays.
                    if (pendingDev.dev_id == dev.dev_id
                            && pendingDev.last_time.compareTo(dev.last_time) > 0) {//take, only if timestamp newer
                        dev.copyFrom(pendingDev);
                    }
                }
            }
            // Emptied after the merge, so each queued entry has either been applied to devs or
            // dropped as older.
            owner.activity.pendingDevs.clear();
            owner.activity.updateSecurityDevs(devs);
        }
    }

}
