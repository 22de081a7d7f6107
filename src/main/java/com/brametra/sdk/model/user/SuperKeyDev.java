/*
 * Describes one device bound to a super key. It exports the device as JSON whose keys (dev_id,
 * dev_name, dev_type, dev_channel, dev_addr, dev_locate) differ from the field names.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A device bound to a super key.
 */
public class SuperKeyDev implements Serializable {

	private static final long serialVersionUID = -62552001021914014L;
	public String superkey_id = "";        //设备ID
	public int superkey_type = 0;          //设备类型
	public String superkey_addr = "";      //设备地址
	public int superkey_code = 0;          //设备的通道值
	public String superkey_name = "";      //设备名称
	public String superkey_locate = "";    //设备存放位置  


	/**
	 * superkey_code goes out under dev_channel. On an exception the stack trace is printed and the
	 * partly filled object is returned.
	 */
	public JSONObject toJson(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("dev_id", superkey_id);
			obj.put("dev_name", superkey_name);
			obj.put("dev_type", superkey_type);
			obj.put("dev_channel", superkey_code);
			obj.put("dev_addr", superkey_addr);
			obj.put("dev_locate", superkey_locate);			 
		} catch (Exception e) {
			e.printStackTrace();		 
		}
		return obj;
	}

	/**
	 * Shows name, id, address and channel code only; type and location are left out.
	 */
	public String toString() {
		String info = "SuperKeyDev[ " + superkey_name ;
		info += " : ( " + superkey_id + " , " + superkey_addr;
		info += " , " + superkey_code + ")";
		info += " ]";
		return info;
	}
}
