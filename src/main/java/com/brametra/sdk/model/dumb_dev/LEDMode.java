/*
 * Models one LED lighting mode read from server JSON. createFromJson fills the name and metadata
 * from the outer object, then decodes the nested content to get the colour channels. toJson writes
 * a flatter object with led_-prefixed channel names and no mode_id or is_default, so its output
 * cannot be fed back into createFromJson.
 */
package com.brametra.sdk.model.dumb_dev;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;

public class LEDMode implements Serializable {

	public static final int LED_DIM_MAX = 255;
	private static final long serialVersionUID = 1L;

	// Server JSON: "name", "mode_id", "is_default", "img_url" and
	// "content", a base64-encoded JSON object with "r", "g", "b", "w", "ww"
	public String name = "";
	public int mode_id = 0;
	public int is_default;
	public int led_w = 0;
	public int led_r = 0;
	public int led_g = 0;
	public int led_b = 0;
	public int led_temp = 0;
	public String img_url = "";


	/**
	 * getString and getInt throw JSONException when a key is missing or cannot be coerced, so
	 * name, mode_id, is_default, img_url and content are all required.
	 */
	public static LEDMode createFromJson (JSONObject jsonObject) throws JSONException {
		LEDMode led_mode_sotre = new LEDMode();

		led_mode_sotre.name = jsonObject.getString("name");
		led_mode_sotre.mode_id = jsonObject.getInt("mode_id");
		led_mode_sotre.is_default = jsonObject.getInt("is_default");
		led_mode_sotre.img_url = jsonObject.getString("img_url");

		String content = jsonObject.getString("content");
		content = Base64Codec.decode(content);
		JSONObject rgb_obj = new JSONObject(content);

		// optInt returns 0 for a missing channel, so content of {"r":255} gives r=255 with g, b, w
		// and temp all 0.
		led_mode_sotre.led_r = rgb_obj.optInt("r");
		led_mode_sotre.led_g = rgb_obj.optInt("g");
		led_mode_sotre.led_b = rgb_obj.optInt("b");
		led_mode_sotre.led_w = rgb_obj.optInt("w");
		led_mode_sotre.led_temp = rgb_obj.optInt("ww");

		return led_mode_sotre;
	}

	public boolean isDefault ()
  {
    // Only the value 1 counts as default; 0, 2 or any other value gives false.
    return (is_default == 1) ? true:false;
  }

	public JSONObject toJson ()
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", name);
			// The output keys differ from the input keys: "w" becomes "led_w" and "ww" becomes
			// "led_temp".
			jsonObject.put("led_w", led_w);
			jsonObject.put("led_r", led_r);
			jsonObject.put("led_g", led_g);
			jsonObject.put("led_b", led_b);
			jsonObject.put("led_temp", led_temp);
			jsonObject.put("img_url", img_url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "LEDMode [ " + name + ", w=" + led_w + ", r=" + led_r + ", g=" + led_g + ", b=" + led_b + ", temp="
				+ led_temp  + ", img_url=" + img_url + "]";
	}
}
