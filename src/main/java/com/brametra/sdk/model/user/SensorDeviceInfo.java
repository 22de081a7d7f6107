/*
 * Base record for a sensor report, holding an address string, a send-time string and a device type
 * code, all set directly by callers.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

public class SensorDeviceInfo implements Serializable {
    static final String TAG = "SensorDeviceInfo";

    private static final long serialVersionUID = 2781308987160399178L;

    public String addr = "";

    public String send_time = "";

    public int dev_type = 0;

    public SensorDeviceInfo() {
    	
    }
    
    public SensorDeviceInfo(String addr) {
    	this.addr = addr;
	}

}
