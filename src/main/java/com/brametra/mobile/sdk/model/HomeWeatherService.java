/*
 * A home-weather scene that sends temperature and humidity bounds plus one linked module (device
 * address and id) in place of an action list. Its toJson writes the same top-level fields as the
 * base class except template_type, and builds the script from scene_content and module objects,
 * Base64-encoded. action_list, reverse and sos_action are not written by this override.
 */
package com.brametra.mobile.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;

/**
 * <p>场景信息对象</p>
 */
public class HomeWeatherService extends BaseService {
	
	public int temp_low;
	public int temp_high;
	public int humi_low;
	public int humi_high;
	public String dev_addr;
	/**
	 * An int, separate from the string device ids in depend_dev_list; it is sent only inside the
	 * module object.
	 */
	public int dev_id;
	
	private static final long serialVersionUID = -8786391025034392621L;
	
	public HomeWeatherService() {
		super();
		dev_addr = "";
	}
	
	@Override
	public JSONObject toJson(String mobile) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("scene_id", scene_id);
			jsonObject.put("scene_name", scene_name);
			jsonObject.put("scene_type", scene_type);
			jsonObject.put("scene_logo", scene_logo);
			jsonObject.put("scene_status", scene_status);
			jsonObject.put("is_default", is_default);
			jsonObject.put("exec_mode", exec_mode);
			jsonObject.put("notify_url", notify_url);

			final int depend_dev_total = depend_dev_list.size();
			if(depend_dev_total > 0) {
				JSONArray depjsonArray = new JSONArray();
				for (int i = 0; i < depend_dev_total; i++) {
					depjsonArray.put(depend_dev_list.get(i).toJson());
				}
				jsonObject.put("depend_dev_list", depjsonArray);
			}

			// 拼接场景脚本
			JSONObject scriptObj = new JSONObject();

			// The four bounds go into the script unchanged; no check here that a low bound is
			// below its high bound.
			JSONObject sceneContObj = new JSONObject();
			sceneContObj.put("temp_low", temp_low);
			sceneContObj.put("temp_high", temp_high);
			sceneContObj.put("humi_low", humi_low);
			sceneContObj.put("humi_high", humi_high);
			scriptObj.put("scene_content", sceneContObj);
			
			// 联动设备协议
			JSONObject moduleObj = new JSONObject();
			moduleObj.put("dev_addr", dev_addr);
			moduleObj.put("dev_id", dev_id);
			scriptObj.put("module", moduleObj);
			
			jsonObject.put("scene_script", Base64Codec.encode(scriptObj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on failure, as the base toJson does.
			jsonObject = null;
		}

		return jsonObject;
	}
}
