/*
 * Holds a per-TV-type profile for switching a TV's input source: infrared key packets, timing
 * values, source indices and four expected status combinations. The type constructor sets the
 * timing and index fields, calls init_ir_info to fill my_ir_info with packets from one template,
 * and then builds its key sequences by looking names up in that map. add_key_code and
 * add_key_code2 parse hex strings into my_ir_info, and add_key expands a key string into IRData
 * entries from that map, so codes must be added before any key string that names them. toKeyJson
 * serializes only the entries collected by add_key_code.
 */
package com.brametra.sdk.model.dumb_dev;

import com.brametra.sdk.command.code.PacketTemplateB;
import com.brametra.sdk.command.code.PacketTemplateC;
import com.brametra.sdk.command.code.PacketTemplateD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class SwitchTVSourceInfo implements Serializable
{

	/**
	 * Instance field (not static) used as the log tag by every method here.
	 */
	public String TAG = "com.brametra.sdk.model.dumb_dev.SwitchTVSourceInfo";

	private static final long serialVersionUID = 3604742135070000033L;

	public String tv_brand = null;
	public String tv_model = null;
	public boolean can_support_open_tv_service = false;

	public boolean can_tv_open_by_special_key = false;
	public ArrayList<IRData> auto_power_on_keys = new ArrayList<IRData>();
	/**
	 * Pause between key presses; the type constructors replace the default 200 with 650 or 500.
	 */
	public int interval = 200;
	/**
	 * The -1 defaults here and below mean "not configured" until a type constructor assigns them.
	 */
	public int standby_time = -1;
	public int power_on_time = -1;

	public boolean can_tv_open_by_force_key = false;
	public int force_tv_on_interval = -1;

	public boolean can_detect_tv_open_status = false;
	public ArrayList<IRData> switch_up = new ArrayList<IRData>();
	public ArrayList<IRData> switch_down = new ArrayList<IRData>();

	/**
	 * Never changed in the shown code; toKeyJson writes it out as "carrier_frequency".
	 */
	public int carrier_frequency = 38;
	/**
	 * Assigned only by init_ir_info: 17 for types 0 and 1, 14 for type 2, 18 for type 3; any other
	 * type leaves it at 0.
	 */
	public int ir_cmd_length;
	/**
	 * Maps key names to raw packet bytes; put replaces an existing entry, so a later code
	 * registered under the same name overwrites the earlier one.
	 */
	public Map<String, byte[]> my_ir_info = new HashMap<>();
	public boolean can_detect_tv_brand = false;
	public boolean can_detect_box_index = false;

	/**
	 * Source positions used when switching; box_source_index and STB_source_index are usually
	 * hdmi_index plus an offset, see set_ott_box_hdmi_index.
	 */
	public int source_switch_type = -1;
	public int source_count = -1;
	public int box_source_index = -1;
	public int STB_source_index = -1;
	public int hdmi_index = -1;
	public int hdmi_count = -1;
	public String[] source_name_list;
	public boolean is_hpd_flag_1_by_open_tv = false;
	public int open_tv_hpd_flag_time = -1;
	public int switch_source_time = -1;
	public int switch_source_hpd_flag_time = -1;
	public boolean has_special_source_key = false;
	public ArrayList<IRData> switch_to_special_source = new ArrayList<IRData>();
	public int special_source_index = -1;
	public boolean has_hdmi_source_key = false;
	public ArrayList<IRData> switch_hdmi = new ArrayList<IRData>();

	/**
	 * Each type constructor assigns only some fields of these four objects; any field it skips
	 * stays at -1 from the TVStatus constructor.
	 */
	public TVStatus tv_status_0_0 = new TVStatus();
	public TVStatus tv_status_1_1 = new TVStatus();
	public TVStatus tv_status_1_0 = new TVStatus();
	public TVStatus tv_status_0_1 = new TVStatus();

	public int switch_up_key_index = -1;    //切换时需要按两次的AD键Up下标,
	/**
	 * Index into switch_down, set to 1 by every type constructor, which is the second key of the
	 * sequence.
	 */
	public int switch_down_key_index = -1;

	/**
	 * Filled only by add_key_code (not by add_key_code2 or init_ir_info) and read by toKeyJson.
	 */
	public List<IRData> code_list = new ArrayList<>();
	public String irc_path = "";
	/**
	 * '+' is turned into ',' first, so "source+down" and "source,down" give the same two lookups,
	 * appended to ir_key_list in order. Names missing from my_ir_info are logged and skipped while
	 * the rest are still added. Because String.split drops trailing empty strings, the zero-length
	 * check fires only for input made solely of separators, such as ",,"; a null key_str throws
	 * NullPointerException.
	 */
	public void add_key(String key_str,ArrayList<IRData> ir_key_list )
	{
		AppLogger.debug(TAG, "add_key() key_str = " + key_str);
		key_str = key_str.replace('+', ',');
		String[] keys = key_str.split(",");
		if (keys.length == 0)
		{
			AppLogger.error(TAG, "add_key() key_str " + key_str + " is null , return !");
			return;
		}
		for (int i = 0; i < keys.length; i++)
		{
			byte[] code = my_ir_info.get(keys[i]);
			if (code == null)
			{
				AppLogger.error(TAG, "add_key() key_str " + key_str + " 在 按键列表中不存在 !");
				continue;
			}
			ir_key_list.add(new IRData(keys[i], code));
		}
	}

	/**
	 * Parses colon-separated hex, e.g. "1A:FF:03" gives {0x1A, (byte)0xFF, 0x03}. It stores the
	 * bytes in my_ir_info and also appends an IRData carrying the original string to code_list. A
	 * token that is not hex throws NumberFormatException before anything is stored.
	 */
	public void add_key_code(String key, String code_str)
	{
		AppLogger.debug(TAG, "add_key_code() " + key + " : " + code_str);

		String[] str_array = code_str.split(":");
		if (str_array.length == 0)
		{
			AppLogger.error(TAG, "add_key_code() code_str : " + code_str + " is null , return !");
			return;
		}
		byte[] byte_array = new byte[str_array.length];
		for (int i = 0; i < str_array.length; i++)
		{
			// "FF" parses to 255 and the cast gives -1; a token wider than a byte, like "1FF"
			// (511), keeps only its low byte 0xFF.
			byte_array[i] = (byte) (Integer.parseInt(str_array[i], 16) & 0xFF);
		}
		my_ir_info.put(key, byte_array);
		IRData irData = new IRData(key, code_str, byte_array);
		code_list.add(irData);

	}
	/**
	 * Same parsing as add_key_code but comma-separated, and it writes only to my_ir_info. Codes
	 * added this way are absent from code_list and therefore from toKeyJson output.
	 */
	public void add_key_code2(String key, String code_str)
	{

		AppLogger.debug(TAG, "add_key_code() " + key + " : " + code_str);

		String[] str_array = code_str.split(",");
		if (str_array.length == 0)
		{
			AppLogger.error(TAG, "add_key_code() code_str : " + code_str + " is null , return !");
			return;
		}
		byte[] byte_array = new byte[str_array.length];
		for (int i = 0; i < str_array.length; i++)
		{
			byte_array[i] = (byte) (Integer.parseInt(str_array[i], 16) & 0xFF);
		}
		my_ir_info.put(key, byte_array);
	}
	/**
	 * Types 0 to 2 build packets through their PacketTemplate class. Type 3 registers the names
	 * with zero-length arrays, so lookups succeed but return empty packets. Any other type leaves
	 * both my_ir_info and ir_cmd_length unchanged.
	 */
	public void init_ir_info(int type)
	{
		if (type == 0)
		{
			ir_cmd_length = 17;
			byte[] power_c = PacketTemplateC.buildPacketC(PacketTemplateC.number0);
			my_ir_info.put("power", power_c);
			my_ir_info.put("left", PacketTemplateC.buildPacketC(PacketTemplateC.number1));
			my_ir_info.put("right", PacketTemplateC.buildPacketC(PacketTemplateC.number2));
			my_ir_info.put("", PacketTemplateC.buildPacketC(PacketTemplateC.number3));
			my_ir_info.put("down", PacketTemplateC.buildPacketC(PacketTemplateC.number4));
			my_ir_info.put("mute", PacketTemplateC.buildPacketC(PacketTemplateC.number5));
			my_ir_info.put("", PacketTemplateC.buildPacketC(PacketTemplateC.number6));
			my_ir_info.put("", PacketTemplateC.buildPacketC(PacketTemplateC.number7));
			my_ir_info.put("source", PacketTemplateC.buildPacketC(PacketTemplateC.number8));
			my_ir_info.put("menu", PacketTemplateC.buildPacketC(PacketTemplateC.number9));
		}
		else if (type == 1)
		{
			ir_cmd_length = 17;
			byte[] power_c = PacketTemplateB.buildPacketB(PacketTemplateB.code020B);
			my_ir_info.put("power", power_c);
			my_ir_info.put("left", PacketTemplateB.buildPacketB(PacketTemplateB.code022D));
			my_ir_info.put("right", PacketTemplateB.buildPacketB(PacketTemplateB.code022E));
			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code022B));
			my_ir_info.put("down", PacketTemplateB.buildPacketB(PacketTemplateB.code022C));
			my_ir_info.put("mute", PacketTemplateB.buildPacketB(PacketTemplateB.code0214));


			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code0213));
			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code0212));

			my_ir_info.put("source", PacketTemplateB.buildPacketB(PacketTemplateB.code021C));
			my_ir_info.put("menu", PacketTemplateB.buildPacketB(PacketTemplateB.code0215));

			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code022F));
			my_ir_info.put("back", PacketTemplateB.buildPacketB(PacketTemplateB.code0230));
			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code0233));
			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code0232));
			my_ir_info.put("", PacketTemplateB.buildPacketB(PacketTemplateB.code0231));
		}
		else if (type == 2)
		{
			ir_cmd_length = 14;
			byte[] power_c = PacketTemplateD.buildPacketD(PacketTemplateD.number0);
			my_ir_info.put("power", power_c);
			my_ir_info.put("left", PacketTemplateD.buildPacketD(PacketTemplateD.number4));
			my_ir_info.put("right", PacketTemplateD.buildPacketD(PacketTemplateD.number5));
			my_ir_info.put("", PacketTemplateD.buildPacketD(PacketTemplateD.number2));
			my_ir_info.put("down", PacketTemplateD.buildPacketD(PacketTemplateD.number3));
			my_ir_info.put("mute", PacketTemplateD.buildPacketD(PacketTemplateD.number1));

			my_ir_info.put("", PacketTemplateD.buildPacketD(PacketTemplateD.number10));
			my_ir_info.put("", PacketTemplateD.buildPacketD(PacketTemplateD.number11));

			my_ir_info.put("source", PacketTemplateD.buildPacketD(PacketTemplateD.number7));
			my_ir_info.put("menu", PacketTemplateD.buildPacketD(PacketTemplateD.number8));

			my_ir_info.put("", PacketTemplateD.buildPacketD(PacketTemplateD.number6));
			my_ir_info.put("back", PacketTemplateD.buildPacketD(PacketTemplateD.number9));
			my_ir_info.put("", PacketTemplateD.buildPacketD(PacketTemplateD.number12));
		}
		else if (type == 3)
		{
			// Only type 3 registers "home" and "ch_down".
			ir_cmd_length = 18;
			my_ir_info.put("power", new byte[] {});
			my_ir_info.put("source", new byte[] {});
			my_ir_info.put("mute", new byte[] {});
			my_ir_info.put("", new byte[] {});
			my_ir_info.put("left", new byte[] {});
			my_ir_info.put("right", new byte[] {});
			my_ir_info.put("down", new byte[] {});
			my_ir_info.put("", new byte[] {});

			my_ir_info.put("home", new byte[] {});
			my_ir_info.put("menu", new byte[] {});
			my_ir_info.put("", new byte[] {});
			my_ir_info.put("", new byte[] {});
			my_ir_info.put("", new byte[] {});
			my_ir_info.put("ch_down", new byte[] {});

		}
	}

	/**
	 * Each entry is prefixed with a newline and a space; a null or empty list yields "".
	 */
	public String key_list_string(ArrayList<IRData> list)
	{
		String str = "";
		if (list == null || list.size() == 0)
		{
			return str;
		}
		else
		{
			for (int i = 0; i < list.size(); i++)
			{
				str = str + "\n " + list.get(i).toString();
			}
			return str;
		}
	}

	/**
	 * Leaves every field at its default with an empty my_ir_info; callers must then register codes
	 * through add_key_code or add_key_code2 before add_key can resolve anything.
	 */
	public SwitchTVSourceInfo()
	{
	}

	/**
	 * Each branch calls init_ir_info(type) before building its key sequences, because those
	 * sequences read packets from my_ir_info. Without that call every lookup would return null. A
	 * type outside 0 to 3 produces the same profile as the no-arg constructor.
	 */
	public SwitchTVSourceInfo(int type)
	{
		super();
		if (type == 0)
		{
			can_detect_tv_brand = false;
			tv_brand = "创维(Skyworth)";
			tv_model = "";
			has_special_source_key = false;
			can_tv_open_by_special_key = true;
			is_hpd_flag_1_by_open_tv = true;
			interval = 650;
			open_tv_hpd_flag_time = 3500;
			source_count = 10;
			hdmi_count = 2;
			power_on_time = 16000;
			standby_time = 6000;
			switch_source_time = 7500;
			switch_source_hpd_flag_time = 3000;
			source_switch_type = 0;
			init_ir_info(type);

			// switch_up starts with "source", and switch_up_key_index = 1 points at the second
			// entry.
			switch_up.add(new IRData("source", my_ir_info.get("source")));
			switch_up.add(new IRData("", my_ir_info.get("")));
			switch_up.add(new IRData("", my_ir_info.get("")));
			switch_up_key_index = 1;

			switch_down.add(new IRData("source", my_ir_info.get("source")));
			switch_down.add(new IRData("down", my_ir_info.get("down")));
			switch_down.add(new IRData("", my_ir_info.get("")));
			switch_down_key_index = 1;

			// Single-key sequence used for powering on; type 0 also sets
			// can_tv_open_by_special_key to true.
			auto_power_on_keys.add(new IRData("", my_ir_info.get("")));

			tv_status_0_0.right_source = 0;
			tv_status_0_0.on_HDMI = 0;
			tv_status_1_1.tv_on = 1;
			tv_status_1_1.power_on = 1;
			tv_status_1_1.on_HDMI = 1;

			tv_status_1_0.tv_on = 0;
			tv_status_1_0.power_on = 0;
			tv_status_1_0.right_source = 0;
			tv_status_1_0.on_HDMI = 0;
			tv_status_0_1.tv_on = 1;
			tv_status_0_1.power_on = 1;
			tv_status_0_1.right_source = 0;
			tv_status_0_1.on_HDMI = 1;

			// Base index 6 gives box_source_index 6 and STB_source_index 7; the set_*_hdmi_index
			// methods later recompute from this base.
			hdmi_index = 6;

			can_detect_box_index = false;
			box_source_index = hdmi_index + 0;
			STB_source_index = hdmi_index + 1;
			special_source_index = 9;
		}
		else if (type == 1)
		{
			// Type 1 is the only type that sets can_detect_tv_brand to true and also fills
			// switch_hdmi.
			can_detect_tv_brand = true;
			tv_brand = "";
			tv_model = "";
			has_special_source_key = true;
			has_hdmi_source_key = true;
			source_count = 10;
			hdmi_count = 3;
			power_on_time = 30000;
			standby_time = 10000;
			switch_source_time = 5000;
			switch_source_hpd_flag_time = 4000;
			source_switch_type = 0;
			init_ir_info(type);

			switch_up.add(new IRData("source", my_ir_info.get("source")));
			switch_up.add(new IRData("left", my_ir_info.get("left")));
			switch_up.add(new IRData("", my_ir_info.get("")));
			switch_up_key_index = 1;

			switch_down.add(new IRData("source", my_ir_info.get("source")));
			switch_down.add(new IRData("right", my_ir_info.get("right")));
			switch_down.add(new IRData("", my_ir_info.get("")));
			switch_down_key_index = 1;

			interval = 650;
			switch_to_special_source.add(new IRData("", my_ir_info.get("")));
			switch_hdmi.add(new IRData("", my_ir_info.get("")));
			tv_status_0_0.right_source = 0;
			tv_status_0_0.on_HDMI = 0;
			tv_status_0_0.tv_on = 0;

			tv_status_1_1.tv_on = 1;
			tv_status_1_1.power_on = 1;

			tv_status_1_0.power_on = 1;
			tv_status_1_0.right_source = 0;

			can_detect_box_index = false;
			// Type 1 sets the indices directly rather than deriving them from hdmi_index: box 7,
			// STB 9, special 1.
			box_source_index = 7;
			STB_source_index = 9;
			hdmi_index = 7;
			special_source_index = 1;
		}
		else if (type == 2)
		{
			can_detect_tv_brand = false;
			tv_brand = "";
			tv_model = "";
			has_special_source_key = true;
			has_hdmi_source_key = false;
			source_count = 6;
			hdmi_count = 1;
			power_on_time = 18000;
			standby_time = 5500;
			switch_source_time = 8000;
			switch_source_hpd_flag_time = 3000;
			// Type 2 uses source_switch_type 1 and fills only switch_down, with two "source"
			// presses; switch_up stays empty.
			source_switch_type = 1;
			init_ir_info(type);

			switch_down.add(new IRData("source", my_ir_info.get("source")));
			switch_down.add(new IRData("source", my_ir_info.get("source")));
			switch_down_key_index = 1;

			interval = 650;
			switch_to_special_source.add(new IRData("", my_ir_info.get("")));
			tv_status_0_0.right_source = 0;
			tv_status_0_0.on_HDMI = 0;
			tv_status_0_0.tv_on = 0;

			tv_status_1_1.tv_on = 1;
			tv_status_1_1.power_on = 1;
			tv_status_1_1.right_source = 1;
			tv_status_1_1.on_HDMI = 1;
			
			tv_status_0_1.power_on = 1;
			tv_status_0_1.tv_on = 1;
			tv_status_0_1.right_source = 0;
			
			tv_status_1_0.tv_on = 1;
			tv_status_1_0.power_on = 1;
			tv_status_1_0.right_source = 1;
			tv_status_1_0.on_HDMI = 1;

			can_detect_box_index = false;
			// STB_source_index is not set for type 2 and stays -1 unless set_stb_box_hdmi_index is
			// called.
			box_source_index = 3;
			hdmi_index = 3;
			special_source_index = 0;
		}
		else if (type == 3)
		{
			can_detect_tv_brand = false;
			tv_brand = "创维(Skyworth)";
			tv_model = "";
			has_special_source_key = true;
			has_hdmi_source_key = false;

			can_detect_tv_brand = false;
			can_tv_open_by_special_key = true;
			is_hpd_flag_1_by_open_tv = true;
			interval = 500;
			open_tv_hpd_flag_time = 900;
			source_count = 6;
			hdmi_count = 2;
			power_on_time = 12048;
			standby_time = 3200;
			switch_source_time = 4200;
			switch_source_hpd_flag_time = 4000;
			source_switch_type = 0;
			init_ir_info(type);

			// Seven-step sequence: "source", then "right" five times, then a final key.
			switch_to_special_source.add(new IRData("source", my_ir_info.get("source")));
			switch_to_special_source.add(new IRData("right", my_ir_info.get("right")));
			switch_to_special_source.add(new IRData("right", my_ir_info.get("right")));
			switch_to_special_source.add(new IRData("right", my_ir_info.get("right")));
			switch_to_special_source.add(new IRData("right", my_ir_info.get("right")));
			switch_to_special_source.add(new IRData("right", my_ir_info.get("right")));
			switch_to_special_source.add(new IRData("", my_ir_info.get("")));

			switch_up.add(new IRData("source", my_ir_info.get("source")));
			switch_up.add(new IRData("left", my_ir_info.get("left")));
			switch_up.add(new IRData("", my_ir_info.get("")));
			switch_up_key_index = 1;

			switch_down.add(new IRData("source", my_ir_info.get("source")));
			switch_down.add(new IRData("right", my_ir_info.get("right")));
			switch_down.add(new IRData("", my_ir_info.get("")));
			switch_down_key_index = 1;

			auto_power_on_keys.add(new IRData("", my_ir_info.get("")));

			
			tv_status_0_0.tv_on = 0;
			tv_status_0_0.right_source = 0;
			tv_status_0_0.on_HDMI = 0;
			
			tv_status_1_1.tv_on = 1;
			tv_status_1_1.power_on = 1;
			tv_status_1_1.on_HDMI = 1;
			
			tv_status_1_0.tv_on = 1;
			tv_status_1_0.power_on = 1;
			tv_status_1_0.right_source = 0;
			tv_status_1_0.on_HDMI = 0;

			// Base 3 gives box 3, STB 4 and special source 5.
			hdmi_index = 3;
			can_detect_box_index = false;
			box_source_index = hdmi_index + 0;
			STB_source_index = hdmi_index + 1;

			special_source_index = hdmi_index + 2;
		}

	}


	/**
	 * Adds the offset to the stored hdmi_index base; for example, type 0 (base 6) with offset 1
	 * gives box_source_index 7. With the no-arg constructor the base is -1, so the result is
	 * offset minus 1.
	 */
	public void set_ott_box_hdmi_index(int hdmi_index)
	{
		this.box_source_index = this.hdmi_index + hdmi_index;
	}

	/**
	 * Same derivation as set_ott_box_hdmi_index, applied to STB_source_index.
	 */
	public void set_stb_box_hdmi_index(int hdmi_index)
	{
		this.STB_source_index = this.hdmi_index + hdmi_index;
	}

	public JSONObject toJson(){
		return new JSONObject();
	}


	/**
	 * Builds {"code": [...], "carrier_frequency": 38, "count": n} from code_list, calling
	 * IRData.toJson for each entry. If an exception occurs it is logged, and the partly filled
	 * object is still returned.
	 */
	public JSONObject toKeyJson(){
		JSONObject jsonMain = new JSONObject();

		JSONArray jaCodeData = new JSONArray();
		try{
			for(int i= 0 ; i<code_list.size();i++){
				jaCodeData.put(code_list.get(i).toJson());
			}
			jsonMain.put("code",jaCodeData);
			jsonMain.put("carrier_frequency",carrier_frequency);
			jsonMain.put("count",jaCodeData.length());
		}catch (Exception e){
			AppLogger.errorException(TAG,e);
		}
		return jsonMain;
	}

	@Override
	public String toString()
	{
		// Multi-line summary for logging that joins the scalar settings with the key sequences
		// rendered by key_list_string.
		String str = "tv_brand : " + tv_brand;
		str += ", tv_model : " + tv_model;
		str += "\n source_count : " + source_count;
		str += ", switch_source_type : " + source_switch_type;
		str += "\n can_detect_tv_brand : " + can_detect_tv_brand;
		str += ", can_detect_box_index : " + can_detect_box_index;
		str += "" + hdmi_count;
		str += ", interval_time : " + interval;
		str += ", is_hpd_flag_1_by_open_tv : " + is_hpd_flag_1_by_open_tv;
		str += ", power_on_time : " + power_on_time;
		str += ", standby_time : " + standby_time;
		str += ", open_tv_hpd_flag_time : " + open_tv_hpd_flag_time;
		str += ", switch_source_time : " + switch_source_time;
		str += ", switch_source_hpd_flag_time : " + switch_source_hpd_flag_time;
		str = str + "";
		str = str + "\n --> switch_down : " + key_list_string(switch_down);
		str = str + "\n down_index : " + switch_down_key_index;
		str = str + "\n --> switch_up : " + key_list_string(switch_up);
		str = str + "\n up_index : " + switch_up_key_index;
		str = str + "";
		str = str + key_list_string(switch_hdmi);
		str = str + "" + hdmi_index;
		str = str + "\n --> switch_to_special_source : " + key_list_string(switch_to_special_source);
		str += "\n special_source_index : " + special_source_index;

		str = str + "\n --> auto_power_on_keys : " + key_list_string(auto_power_on_keys);
		str = str + "\n can_tv_open_by_special_key : " + can_tv_open_by_special_key;
		return str;
	}

}
