/*
 * Groups the LED modes belonging to one device. toJson wraps each mode's own toJson output into a
 * "light_pattern" array next to dev_id. toString lists the modes one per line. dev_addr is carried
 * on the object but written by neither method.
 */
package com.brametra.sdk.model.dumb_dev;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LEDModeList implements Serializable {

	private static final long serialVersionUID = 1L;

	public int dev_id		= 0;
	public String dev_addr	= "";
	public List<LEDMode> led_mode_list = new ArrayList<LEDMode>();

	public JSONObject toJson ()
	{
		JSONObject object = new JSONObject();
		try {
			object.put("dev_id", dev_id);

			JSONArray led_mode_array = new JSONArray();

			// Both branches put the same array, so an empty list still yields "light_pattern": []
			// rather than omitting the key.
			if (  led_mode_list.size() == 0 )
			{
				object.put("light_pattern", led_mode_array);
			}
			else {
				for (LEDMode led_mode : led_mode_list) {
					JSONObject jsonObject = led_mode.toJson();
					led_mode_array.put(jsonObject);
				}
				object.put("light_pattern", led_mode_array);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return  object;
	}


	@Override
	public String toString() {
		String result = "LEDModeList [dev_id=" + dev_id   + " : ";
		if ( led_mode_list.isEmpty() == true )
		{
			 // An empty list is printed with this placeholder text.
			 result += "led_mode_list = null, ";
		}
		else {
			for (int i = 0; i < led_mode_list.size(); i++) {
					 result +=  led_mode_list.get(i) + "\n";
			}
		}
		result += "]";
		return result;
	}
}
