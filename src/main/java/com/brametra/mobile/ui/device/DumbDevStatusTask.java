/*
 * Pool task that queries each curtain device's state in turn and maps its adjust value to a switch
 * status of on or off. It always reports success: an empty list, an error result or an unreadable
 * reply still return RET_SUCCESS, so it never blocks or fails the pool's other tasks.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class DumbDevStatusTask implements TaskAction {
    final DeviceCenterFragment fragment;

    DumbDevStatusTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        List<DumbDev> list = DeviceManager.getCurtainDevices();
        // With no curtain devices, nothing is queried.
        if (list.isEmpty()) {
            return ResultType.RET_SUCCESS;
        } else {
            for (Iterator<DumbDev> iterator = list.iterator(); iterator.hasNext(); ) {
                DumbDev dumbdev = iterator.next();
                BizRet bizret;
                // Each query runs on the pool thread, so the task takes as long as all the queries
                // in the list combined.
                bizret = DeviceCommands.queryDevState(dumbdev);
                // Any error, a connection error too, leaves that device's status unchanged and
                // moves on to the next device.
                if (bizret.is_ok()) {
                    try {
                        // The reply object is cast to a JSONObject and must carry an integer
                        // adjust field.
                        int i = ((JSONObject) bizret.m_biz_object).getInt("adjust");
                        // An adjust of 10 or more counts as on: 10 gives switch_status 1, and 9
                        // gives 0.
                        if (i >= 10)
                            dumbdev.switch_status = 1;
                        else
                            dumbdev.switch_status = 0;
                    } catch (Exception e) {
                        // A missing field or an unexpected reply type is logged, and that device
                        // keeps its old status.
                        AppLogger.errorException("DeviceCenterFragment", e);
                    }
                }
            }

            return ResultType.RET_SUCCESS;
        }
    }
}
