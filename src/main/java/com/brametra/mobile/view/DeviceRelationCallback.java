/*
 * Callback through which DeviceRelationPopup reports the device or service the user picked from
 * its list.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.user.DumbDev;

public interface DeviceRelationCallback
{
    /**
     * 选择指定设备
     */
    void onDeviceSelected(DumbDev dev);
    
    /**
     * 选择指定服务
     */
    void onServiceSelected(BaseService service);
}
