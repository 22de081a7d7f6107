/*
 * Models one named infrared key with its raw code bytes and a string form of that code. toJson
 * emits only the string form under the key name, while toString prints the raw bytes.
 */
package com.brametra.sdk.model.dumb_dev;

import java.io.Serializable;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class IRData implements Serializable {

	private static final String TAG = IRData.class.getName();
	private static final long serialVersionUID = 1L;

	public String  m_key_name = null;
	public byte[]  m_ir_data  = null;
	/**
	 * This stays empty when the two-argument constructor is used, so toJson then maps the key to
	 * an empty string.
	 */
	public String  ir_data_str = "";

	public IRData(String key_name, String ir_data_string, byte[] ir_data)
	{
		m_key_name = key_name;
		m_ir_data  = ir_data;
		ir_data_str = ir_data_string;
	}

	public IRData(String key_name, byte[] ir_data)
	{
		m_key_name = key_name;
		m_ir_data  = ir_data;
	}

	public JSONObject toJson ()
	{
		JSONObject jsonObject = new JSONObject();

		try {
			String key_name = m_key_name;
			// vol_up and vol_down are renamed in the JSON. A null key name throws here and is
			// logged, so the result is an empty object.
			if (m_key_name.equals("vol_up")) {
				key_name = "voice_up";
			}
			if (m_key_name.equals("vol_down")) {
				key_name = "voice_down";
			}
			jsonObject.put(key_name, ir_data_str);
		}
		catch (Exception e)
		{
			AppLogger.errorException(TAG, e);
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		String result = "[ " + m_key_name;
		result += " : " + Formatter.FormatToStringLine(m_ir_data, m_ir_data.length);
		result += "]";

		return result;
	}
}
