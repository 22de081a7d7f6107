/*
 * Pairs a device, given by its id, its 5-byte address with a string form, and a DumbDev reference,
 * with a controlling device described by the same kind of fields plus a type. It converts to JSON
 * or to a log string.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.model.dumb_dev.Formatter;

import org.json.JSONObject;

//环境联动设备
public class RelateDevice implements Cloneable {
    public int  dev_id = 0;
    
    public byte[] 	addr 		= { 0, 0, 0, 0, 0 };
    public String   addr_str	= "00:00:00:00:00";
    public DumbDev  dev         = null;
    
    
    public byte[]   ctl_addr     = { 0, 0, 0, 0, 0 };
    public String   ctl_addr_str = "00:00:00:00:00";
    public int      ctl_dev_id   = 0;
    public int      ctl_dev_type = 0;   // 控制设备类型
    public DumbDev  ctl_dev      = null;

    /**
     * 转换为json对象
     */
    public JSONObject toJson(){
    	// The JSON uses the string address fields; the byte arrays and the DumbDev references are
    	// left out.
    	JSONObject info = new JSONObject();
    	try {
			info.put("dev_id", dev_id);
			info.put("dev_addr", addr_str);
			info.put("ctl_dev_id", ctl_dev_id);
			info.put("ctl_addr_str", ctl_addr_str);
			info.put("ctl_dev_type", ctl_dev_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return info;
    }
    
    @Override
    public String toString() {
   	    // Unlike toJson, this formats the byte-array addresses through Formatter.addr2str, so it
   	    // shows the bytes even when the string fields are stale.
   	    String temp = "[NewDumbDeviceInfo  addr_str = " + this.addr_str;
   	    temp += ", dev_id = "  + this.dev_id;
   	    temp += ", addr = "  + Formatter.addr2str(this.addr);
   	    temp += ", ctl_dev_id = " + this.ctl_dev_id;
   	    temp += ", ctl_addr_str = "+ Formatter.addr2str(this.ctl_addr);
   	    temp += ", ctl_dev_type = " + this.ctl_dev_type;
   	    return temp;
   	}
}
