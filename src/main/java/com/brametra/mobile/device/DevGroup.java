/*
 * Holds one device type, its display name taken once from DeviceManager.getDevTypeName, and a
 * device list that starts empty.
 */
package com.brametra.mobile.device;

import com.brametra.sdk.model.user.DumbDev;

import java.util.ArrayList;
import java.util.List;

public class DevGroup {

    public List<DumbDev> devices;

    public String name;

    public int type;

    public DevGroup(int type) {
        super();
        this.name = DeviceManager.getDevTypeName(type);
        this.type = type;
        this.devices = new ArrayList<>();
    }

}
