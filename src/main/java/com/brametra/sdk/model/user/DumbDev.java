/*
 * Holds one sub-device's state as public fields: identity and address decoded from a protocol
 * frame, control metadata, and readings such as switch state, air conditioner, air cleaner, LED
 * and meter values. set_dev fills the identity fields from a raw frame. It then derives the type
 * name, factory, model, address and chip-id strings and the low-power flag from them through
 * lookup helpers. toJson and toLuaJson write different subsets of fields into JSON, and toString
 * builds a log line. switch_status uses the OFF/ON/UNKNOWN constants, which status2str and
 * switchStatus interpret.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.command.code.CommandCodes;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.dumb_dev.DevHashList;
import com.brametra.sdk.model.dumb_dev.Formatter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 子设备,包括电控哑设备和红外控制的设备
 */
public class DumbDev implements Serializable, Cloneable {

	private static final long serialVersionUID = 3604742135070075034L;

	/** 哑开关 - 关 */
	public static final int DUMB_DEVICE_STATUS_OFF = 0;

	/** 哑开关 - 开 */
	public static final int DUMB_DEVICE_STATUS_ON = 1;
	
	/** 哑开关状态位未知(通讯中的状态) */
	public static final int DUMB_DEVICE_STATUS_UNKNOWN = 2;

	/** 制热模式 */
	public static final int AC_HOT = 4;
	/** 制冷模式 */
	public static final int AC_COLD = 1;
	/** 除湿模式 */
	public static final int AC_DEHUMIDI = 2;
	/** 送风模式 */
	public static final int AC_WIND = 3;

	/** 空调风速最低风速 */
	public static final int AC_WIND_SPEED_MIN = 0;
	/** 空调风速最高风速 */
	public static final int AC_WIND_SPEED_MAX = 3;

	/** 空调温度最低温度 */
	public static final int AC_TEMP_MIN = 16;
	/** 空调温度最高温度 */
	public static final int AC_TEMP_MAX = 30;

	/**
	 * The constructor sets ir_id, ctl_type, ctl_rc_model and the two ids, but ctl_factory and
	 * ctl_model start null and are written to JSON as they stand.
	 */
	public String ir_id;
	public String ctl_type;
	public int ctl_factory_id;
	public int ctl_model_id;
	public String ctl_factory;
	public String ctl_model;
	public String ctl_rc_model;

	/** 设备ID: numberic string */
	public String dev_id_str;
	
	/** 设备ID */
	public int dev_id;
	
	/** 设备机身码: 16 Hex 唯一不重复*/
	public String chip_id_str;
	
	/**
	 * Seven bytes, matching the 7-byte copies in set_dev; it stays all zeros until a frame with a
	 * recognised command byte is parsed.
	 */
	public byte[] chip_id = { 0, 0, 0, 0, 0, 0, 0 }; // 机身ID

	/**
	 * set_dev copies CommandCodes.codeAddrLength bytes into this array, so that length must not
	 * exceed 5 or System.arraycopy throws IndexOutOfBoundsException.
	 */
	public byte[] addr = { 0, 0, 0, 0, 0 };

	/** 设备地址 */
	public String addr_str;

	/** 产品号*/
	public int product_code;

	/** 产品名称 */
	public String product_name = "";
	
	/**
	 * Starts at 5 through the constructor and is exported by toJson under the key "signal".
	 */
	public int signal_strength;

	/** 设备类型全称 */
	public String dev_type_str = "";

	/** 设备类型代码 */
	public int dev_type;

	/** 设备名称 */
	public String dev_name;

	/** 设备位置名称 */
	public String dev_locate = "";

	/** 设备待机电流 */
	public double vol;

	public int vol_percent;
	
	/** 读取时间 */
	public Date status_date;

	/** 1为开, 0为关, 2未知 */
	public int switch_status;

	/** 通道1名称 默认为 1路 */
	private String dev_channel_1_name = "1路";
	/** 通道2名称 默认为 2路*/
	private String dev_channel_2_name = "2路";
	/** 通道3名称 默认为 3路*/
	private String dev_channel_3_name = "3路";

	/**
	 * Channels 1 and 2 pick their own names; any other value, e.g. 0 or 7, falls through to the
	 * channel 3 name.
	 */
	public String getChannelName(int channel){
		if(channel == 1)
			return dev_channel_1_name;
		else if(channel == 2)
			return dev_channel_2_name;
		else
			return dev_channel_3_name;
	}
	
	/**
	 * Same mapping as getChannelName, so setting channel 5 overwrites the channel 3 name.
	 */
	public void setChannelName(int channel, String name){
		if(channel == 1)
			dev_channel_1_name = name;
		else if(channel == 2)
			dev_channel_2_name = name;
		else
			dev_channel_3_name = name;
	}
	
	/** 亮度 */
	public int lumen;

	/** 采样间隔 */
	public int sample_interval;

	/** 采样类型 */
	public int sample_type;

	/** 温度 */
	public float temp;

	/** 湿度 */
	public float humidity;

	/** 空调 模式 */
	public int ac_mode = 1;

	/** 空调当前温度 */
	public int ac_curr_temp = 26;

	/** 风速 */
	public int ac_curr_wind_speed;

	/** 风向 */
	public int ac_curr_wind_dir;

	/**
	 * Air cleaner defaults are mode 1, shut time 1 hour and speed 1; the other air cleaner fields
	 * start at 0.
	 */
	public int air_cleaner_mode = 1;
	public int air_cleaner_filter_life;
	public int air_cleaner_pm25;
	public int air_cleaner_quality;
	public int air_cleaner_shut_time = 1; // 单位小时
	/** 空气净化器 风速 */
	public int air_cleaner_speed = 1;
	public int air_cleaner_ozone;
	public int air_cleaner_anion;
	public int air_cleaner_uv;
	public int air_cleaner_lock;

	/**
	 * toJson exports all six LED fields; toString prints led_w under the label "bright".
	 */
	public int led_r;
	public int led_g;
	public int led_b;
	public int led_w;
	public int led_temp;
	public int led_mode_index;

	public float meter_vol = 0.0F;
	public float meter_gal = 0.0F;
	public float meter_power = 0.0F;
	/**
	 * A long, so the "###.###" pattern in toJson produces plain digits, e.g. 1234 becomes "1234".
	 */
	public long meter_quantity_curr = 0L;

	/** 设备是否在线 */
	public boolean b_available = true;

	/**
	 * Gives the identity strings non-null empty values, so toString's ctl_type.equals call works
	 * on a fresh instance.
	 */
	public DumbDev() {
		dev_id_str = "";

		dev_id = 0;

		chip_id_str = "";

		addr_str = "";

		product_code = 0;

		signal_strength = 5;

		status_date = null;

		b_available = true;
		// b_ping_test has no initializer of its own, so this assignment is what makes it true by
		// default.
		b_ping_test = true;

		dev_name = "";

		ctl_factory_id = 0;
		ctl_model_id = 0;
		ctl_type = "";
		ctl_rc_model = "";
		
		ir_id = "";

		// vol is a double, so the long literal widens to 0.0.
		vol = 0L;
	}

	/**
	 * Object.clone copies field by field, so the addr and chip_id arrays and the vol_info, sensor
	 * and Date objects are shared between the original and the copy. If super.clone throws, the
	 * trace is printed and null is returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	/** 是否是低功耗设备 */
	public boolean b_lower_power;

	/** 是否是中转设备 */
	public boolean b_transit;
	/**
	 * A device counts as transit if its flag is set or its type code is 42, so either source alone
	 * is enough.
	 */
	public boolean isTransitDev(){
		// 42 为中转设备的设备类型
		return b_transit || dev_type == 42;
	}
	
	/** 是否是脚本设备 */
	public boolean b_scripting;
	
	/** 是否支持Ping测试 */
	public boolean b_ping_test;

	/** 设备版本号 */
	public String dev_ver = "";

	public String dev_factory;

	public String dev_model;

	public String dev_pic_url;
	
	/** 工厂ID */
	public int dev_factory_id;
	
	/** 型号ID */
	public int dev_model_id;

	public int stb_hdmi;
	public int box_hdmi;

	public boolean can_support_open_tv_service;

	/** 主路由 */
	public int route_type;

	/** 耗电量状态 */
	public HomeDumpDeviceVolInfo vol_info = new HomeDumpDeviceVolInfo();

	public SensorTempDeviceInfo sensor = new SensorTempDeviceInfo();

	public Date sensor_sample_time;

	/**
	 * 0 gives "关" and 1 gives "开"; every other value, including UNKNOWN (2), gives "未知".
	 */
	public static String status2str(int status) {
		String str;
		switch (status) {
		case DumbDev.DUMB_DEVICE_STATUS_OFF: // 关闭
			str = "关";
			break;
		case DumbDev.DUMB_DEVICE_STATUS_ON: // 打开
			str = "开";
			break;
		default: // 未知状态
			str = "未知";
			break;
		}

		return str;
	}

	/**
	 * 从帧中解析设备地址、类型、厂家、型号、版本和机身ID
	 */
	public void set_dev(byte[] frame) {
		// frame must hold at least codeAddrOffset + codeAddrLength bytes, and beyond that the
		// dev-type block and chip id read below.
		System.arraycopy(frame, CommandCodes.codeAddrOffset, addr, 0,
				CommandCodes.codeAddrLength);

		// Reads a big-endian 16-bit value: bytes 0x01, 0x2C give 1*256 + 44 = 300. The & 0xff
		// stops sign extension, so a byte 0xFF counts as 255, not -1.
		dev_type = (frame[CommandCodes.codeDevTypeOffset] & 0xff) * 256
				+ (frame[CommandCodes.codeDevTypeOffset + 1] & 0xff);
		dev_factory_id = (frame[CommandCodes.codeDevTypeOffset + 2] & 0xff) * 256
				+ (frame[CommandCodes.codeDevTypeOffset + 3] & 0xff);
		dev_model_id = (frame[CommandCodes.codeDevTypeOffset + 4] & 0xff) * 256
				+ (frame[CommandCodes.codeDevTypeOffset + 5] & 0xff);
		// The version is two unpadded byte values joined by a dot, e.g. 2 and 5 give "2.5", and 1
		// and 10 give "1.10".
		dev_ver = (frame[CommandCodes.codeDevTypeOffset + 6] & 0xff)+"."+(frame[CommandCodes.codeDevTypeOffset + 7] & 0xff);

		// 不同命令帧中机身ID的位置不同
		if (frame[CommandCodes.codeCmdOffset] == 52){
			// For command 52 the chip id starts right after the two version bytes; for 96 it
			// starts at offset +13. Any other command leaves chip_id as it was, so chip_id_str
			// below repeats the earlier or all-zero bytes.
			System.arraycopy(frame, CommandCodes.codeDevTypeOffset + 8, chip_id, 0, 7);
		}
		else if(frame[CommandCodes.codeCmdOffset] == 96){
			System.arraycopy(frame, CommandCodes.codeDevTypeOffset + 13, chip_id, 0, 7);
		}
		
		// The lookups must run after the numeric type, factory and model ids above are parsed,
		// because they are keyed on them.
		dev_type_str = DumbDevType.getDevType(dev_type);
		dev_model = DevHashList.GetModel(dev_factory_id, dev_model_id);
		dev_factory = DevHashList.GetFactory(dev_factory_id);

		// Both strings are rebuilt from the byte arrays on every call, keeping them in step with
		// addr and chip_id.
		addr_str = Formatter.addr2str(addr);
		chip_id_str = Formatter.chip_id2str(chip_id);

		// Only ever sets the flag to true, so a true value from an earlier frame is kept even if
		// this type is not low-power.
		if(DumbDevType.isLowPower(dev_type))
			b_lower_power = true;
		
	}

	/**
	 * Toggles between OFF and ON; UNKNOWN (2) or any other value becomes ON, e.g. 2 becomes 1.
	 */
	public void switchStatus() {
		switch (switch_status) {
		case (DUMB_DEVICE_STATUS_OFF):
			switch_status = DUMB_DEVICE_STATUS_ON;
			break;
		case (DUMB_DEVICE_STATUS_ON):
			switch_status = DUMB_DEVICE_STATUS_OFF;
			break;
		default:
			switch_status = DUMB_DEVICE_STATUS_ON;
			break;
		}
	}

	/**
	 * Exports the display fields. Any exception is caught and printed, so the returned object may
	 * hold only the keys put before the failure.
	 */
	public JSONObject toJson() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("dev_id", dev_id);
			jobj.put("dev_name", dev_name);
			jobj.put("addr", addr_str);
			jobj.put("chip_id", chip_id_str);
			jobj.put("dev_type", dev_type);
			jobj.put("dev_locate", dev_locate);
			jobj.put("ctl_type", ctl_type);
			jobj.put("ctl_factory", ctl_factory);
			jobj.put("ctl_model", ctl_model);
			jobj.put("box_hdmi", box_hdmi);
			jobj.put("stb_hdmi", stb_hdmi);
			jobj.put("sample_interval", sample_interval);
			// "status" is online availability as 1/0, taken from b_available, while the on/off
			// state goes under "switch_status".
			if(b_available)
				jobj.put("status", 1);
			else
				jobj.put("status", 0);

			// Built per call, so concurrent calls share no formatter; the pattern has no year, and
			// a null status_date becomes "".
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

			if(status_date != null)
				jobj.put("status_date", sdf.format(status_date));
			else
				jobj.put("status_date", "");
			
			jobj.put("signal", signal_strength);
			
			DecimalFormat df2 = new DecimalFormat("#.##");
			df2.format(vol);
			
			jobj.put("vol", vol);
			jobj.put("vol_percent", vol_percent);
			jobj.put("switch_status", switch_status);
			
			DecimalFormat df_quantity = new DecimalFormat("###.###");
			jobj.put("quantity_curr", df_quantity.format(meter_quantity_curr));
			
			jobj.put("led_r", led_r);
			jobj.put("led_g", led_g);
			jobj.put("led_b", led_b);
			jobj.put("led_w", led_w);
			jobj.put("led_temp", led_temp);
			jobj.put("led_mode_index", led_mode_index);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jobj;
	}
	
	/**
	 * Adds product_code and the transit, scripting and low-power flags as 1/0 integers, and leaves
	 * out status and readings; failures are caught the same way as in toJson.
	 */
	public JSONObject toLuaJson() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("dev_id", dev_id);
			jobj.put("dev_name", dev_name);
			jobj.put("addr", addr_str);
			jobj.put("chip_id", chip_id_str);
			jobj.put("dev_type", dev_type);
			jobj.put("dev_locate", dev_locate);
			jobj.put("product_code", product_code);
			jobj.put("ctl_type", ctl_type);
			jobj.put("ctl_factory", ctl_factory);
			jobj.put("ctl_model", ctl_model);

			if(b_transit)
				jobj.put("transit", 1);
			else 
				jobj.put("transit", 0);
			
			if(b_scripting)
				jobj.put("scripting", 1);
			else 
				jobj.put("scripting", 0);
			
			if(b_lower_power)
				jobj.put("lower_power", 1);
			else 
				jobj.put("lower_power", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jobj;
	}

	/**
	 * ctl_type must be non-null here. HDMI fields are appended only when ctl_type equals "电视".
	 */
	@Override
	public String toString() {
		String str = "";
		str += "DumbDev [";
		str += "name = " + dev_name;
		str += ", id =" + dev_id;
		str += ", locate =" + dev_locate;
		str += ", dev_type =" + dev_type;
		str += ", addr = " + addr_str;
		str += ", chip_id = " + chip_id_str;

		str += ", status = " + switch_status;

		str += ", bright = " + led_w;

		str += ", dev_factory = " + dev_factory;

		str += ", dev_model = " + dev_model;
		
		str += ", product_code = " + product_code;

		str += ", ctl_type = " + ctl_type;
		str += ", ctl_factory = " + ctl_factory;
		str += ", ctl_model= " + ctl_model;
		
		str += ", ctl_rc_model=" + ctl_rc_model;

		str += ", b_lower_power = " + b_lower_power;

		if (ctl_type.equals("电视")) {
			str += ", stb_hdmi = " + stb_hdmi;
			str += ", box_hdmi = " + box_hdmi;
		}

		str += " ]";

		return str;
	}

}
