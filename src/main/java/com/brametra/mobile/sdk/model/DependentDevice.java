/*
 * A scene's dependency on one device, given by its string id and a main flag, which
 * BaseService.toJson turns into entries of its depend_dev_list array.
 */
package com.brametra.mobile.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>依赖设备对象</p>
 */
public class DependentDevice implements Serializable
{
	public String dev_id;
	public String main_flag;
	
	public static final long serialVersionUID = -7279603960916713136L;
	
	public JSONObject toJson()
	{
		JSONObject json_dep = new JSONObject();
		try {
			json_dep.put("dev_id", dev_id);
			json_dep.put("main_flag", main_flag);
		} catch (Exception e) {
			// Returns null on failure instead of a partial object.
			json_dep = null;
		}
		return json_dep;
	}
}
