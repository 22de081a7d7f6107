/*
 * Holds one device control action of a scene (target device, address, brand code, command type,
 * command and parameter) and converts it to and from the JSON form used inside scene scripts.
 * fromJSONObject fills the fields from a parsed object, toJson writes them back, and clone makes a
 * shallow field copy. BaseService serializes a list of these, plus an optional SOS action, into
 * its script.
 */
package com.brametra.mobile.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * <p>业务模型对象</p>
 */
public class BaseAction implements Serializable, Cloneable{

	private static final long serialVersionUID = 8094336760557128246L;
	
	public static final String TAG = "com.brametra.sdk.model.user.BaseAction";
	
	/** 索引号 */
	public int index;
	/** 设备类型 */
	public int dev_type;
	/** 设备编号 */
	public int dev_id;
	/** 设备地址 */
	public String addr;
	/** 设备产品品牌类型 */
	public int product_code;
	/** 控制指令的类型 */
	public String cmd_type;
	/** 控制指令 */
	public String cmd;
	/** 参数 */
	public String cmd_content;
	
	/**
	 * index starts at 200 until fromJSONObject or a caller sets it; dev_type and product_code stay
	 * 0.
	 */
	public BaseAction() {
		index = 200;
		dev_id = 0;
		addr = "";
		cmd_type = "";
		cmd = "";
		cmd_content = "";
	}

	@Override
	public BaseAction clone() {

		BaseAction action = null;

		try {
			// A shallow copy: the String fields are shared, which does no harm because strings are
			// immutable. Because the class is Cloneable this call is not expected to throw; if it
			// did, null would be returned.
			action = (BaseAction) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return action;

	}
	
	public void fromJSONObject(JSONObject action_obj)
	{
		// Keys are read in order, and the first missing or mistyped key stops parsing silently.
		// Earlier fields keep their new values and later ones keep their old values, so a missing
		// "cmd" leaves cmd, cmd_content and index unchanged.
		try {
			dev_type = action_obj.getInt("dev_type");
			dev_id = action_obj.getInt("dev_id");
			addr = action_obj.getString("addr");
			// product_code is the only optional key; when it is absent the field keeps its current
			// value.
			if(action_obj.has("product_code"))
			{
				product_code = action_obj.getInt("product_code");
			}
			cmd_type = action_obj.getString("cmd_type");
			cmd = action_obj.getString("cmd");
			cmd_content = action_obj.getString("cmd_content");
			index = action_obj.getInt("index");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public JSONObject toJson()
	{
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("dev_type", dev_type);
			jsonObj.put("dev_id", dev_id);
			jsonObj.put("addr", addr);
			jsonObj.put("product_code", product_code);
			jsonObj.put("cmd_type", cmd_type);
			jsonObj.put("cmd", cmd);
			jsonObj.put("cmd_content", cmd_content);
			jsonObj.put("index", index);
			// ckey is always written as 0 and does not come from any field.
			jsonObj.put("ckey", 0); 
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}

		return jsonObj;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder("BaseAction[ ");

		builder.append("dev_type:").append(dev_type);
		builder.append(", dev_id:").append(dev_id);
		builder.append(", dev_addr:").append(addr);
		builder.append(", product_code:").append(product_code);
		builder.append(", cmd_type:").append(cmd_type);
		builder.append(", cmd:").append(cmd);
		builder.append(", cmd_content:").append(cmd_content);
		builder.append(", index:").append(index);
		builder.append(" ]");
		
		return builder.toString();
	}

}
