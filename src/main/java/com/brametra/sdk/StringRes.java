/*
 * Holds ninety-one int constants named for text entries, in two blocks split by a blank line:
 * eighty-one cy_ names and ten names for pull and load states. Together the values fill 0x7f0a0000
 * to 0x7f0a005a with no gaps or repeats. A new entry therefore needs a value outside that range to
 * stay distinct from all the others. The cy_ block is declared in no numeric order, while the
 * second block is declared in ascending order.
 */
package com.brametra.sdk;

public final class StringRes {
	/**
	 * At 0x7f0a000a this is the lowest cy_ value, one above load_fail (0x7f0a0009), so the cy_
	 * numbering continues straight on from the second block.
	 */
	public static final int cy_get_server_addr_failed = 0x7f0a000a;
	public static final int cy_light_sensor = 0x7f0a0019;
	public static final int cy_color_led = 0x7f0a0021;
	public static final int cy_ceiling_led = 0x7f0a0027;
	public static final int cy_electricity_socket = 0x7f0a001f;
	public static final int cy_near_distance_sensor = 0x7f0a0028;
	public static final int cy_open_all = 0x7f0a0047;
	public static final int cy_dimming_led = 0x7f0a002d;
	public static final int cy_tempadjusting_led = 0x7f0a002e;
	public static final int cy_universal_power_device = 0x7f0a000d;
	public static final int cy_universal_lowpower_device = 0x7f0a000c;
	public static final int cy_white_led = 0x7f0a0020;
	public static final int cy_no_center_device = 0x7f0a003c;
	public static final int cy_stb_box = 0x7f0a0038;
	public static final int cy_constant_temp_hum = 0x7f0a0016;
	/**
	 * The ten cy_radio_ entries together take the top values 0x7f0a0051 to 0x7f0a005a, though they
	 * are scattered through the block. For example, cy_radio_classic is 0x7f0a0056 and
	 * cy_radio_favorite is 0x7f0a0051.
	 */
	public static final int cy_radio_classic = 0x7f0a0056;
	public static final int cy_radio_rank = 0x7f0a0053;
	public static final int cy_radio_foreign = 0x7f0a0058;
	public static final int cy_radio_new = 0x7f0a0057;
	public static final int cy_body_sensor = 0x7f0a0018;
	public static final int cy_infrared_controled_tv = 0x7f0a0039;
	public static final int cy_blood_pressure_monitor = 0x7f0a001b;
	public static final int cy_gesture_panel = 0x7f0a0024;
	public static final int cy_radio_soft = 0x7f0a0059;
	/**
	 * cy_open (0x7f0a0042) and cy_close (0x7f0a0043) are adjacent in value, as are cy_open_all
	 * (0x7f0a0047) and cy_close_all (0x7f0a0048), even though they are declared far apart.
	 */
	public static final int cy_open = 0x7f0a0042;
	public static final int cy_sensor_switch_lowpower = 0x7f0a0026;
	public static final int cy_sensor_switch_power = 0x7f0a0025;
	public static final int cy_air_conditioner = 0x7f0a003a;
	public static final int cy_unknown_device = 0x7f0a000b;
	public static final int cy_close_all = 0x7f0a0048;
	public static final int cy_scene_panel = 0x7f0a0034;
	public static final int cy_pedometer = 0x7f0a001a;
	public static final int cy_network_error = 0x7f0a003b;
	/**
	 * The super_key suffixes are 1, 2, 3, 5 and 9, but their values run consecutively from
	 * 0x7f0a000e to 0x7f0a0012. So the suffix is not an offset from a base: super_key_9 is
	 * 0x7f0a0012, not 0x7f0a000e + 8.
	 */
	public static final int cy_super_key_2 = 0x7f0a000f;
	/**
	 * The four cy_ac_ entries are consecutive: cold 0x7f0a003d, dehumidify 0x7f0a003e, wind
	 * 0x7f0a003f and heat 0x7f0a0040.
	 */
	public static final int cy_ac_cold_mode = 0x7f0a003d;
	public static final int cy_wise_tv = 0x7f0a0036;
	public static final int cy_radio_favorite = 0x7f0a0051;
	public static final int cy_ac_dehumidify_mode = 0x7f0a003e;
	public static final int cy_gas_sensor = 0x7f0a002a;
	public static final int cy_apply = 0x7f0a0044;
	public static final int cy_stop_playing = 0x7f0a0050;
	/**
	 * The switch entries alternate open and close, from switch_1_open at 0x7f0a0049 to
	 * switch_3_close at 0x7f0a004e. For switch n the open value is 0x7f0a0049 + 2(n − 1); for
	 * example, n = 2 gives 0x7f0a004b, and the close value is one higher. Nothing here computes
	 * them that way, so each is still read by name.
	 */
	public static final int cy_switch_3_open = 0x7f0a004d;
	public static final int cy_play = 0x7f0a004f;
	public static final int cy_switch_3_close = 0x7f0a004e;
	public static final int cy_smart_remote_control = 0x7f0a0030;
	public static final int cy_remote_control = 0x7f0a0015;
	public static final int cy_light = 0x7f0a001e;
	public static final int cy_super_key_3 = 0x7f0a0010;
	public static final int cy_close = 0x7f0a0043;
	public static final int cy_radio_daily_recommend = 0x7f0a0052;
	public static final int cy_super_key_9 = 0x7f0a0012;
	public static final int cy_radio_ktv = 0x7f0a0055;
	public static final int cy_radio_relax = 0x7f0a0054;
	public static final int cy_ac_wind_mode = 0x7f0a003f;
	public static final int cy_health_ear_thermometer = 0x7f0a001d;
	public static final int cy_camera = 0x7f0a0023;
	public static final int cy_speaker = 0x7f0a0022;
	public static final int cy_mode = 0x7f0a0045;
	public static final int cy_super_key_1 = 0x7f0a000e;
	public static final int cy_window_sliding = 0x7f0a0035;
	public static final int cy_ac_heat_mode = 0x7f0a0040;
	public static final int cy_door_sensor = 0x7f0a002c;
	public static final int cy_temp_hum_meter = 0x7f0a0017;
	public static final int cy_smoke_sensor = 0x7f0a002b;
	public static final int cy_socket_panel = 0x7f0a0033;
	public static final int cy_health_scale = 0x7f0a001c;
	public static final int cy_open_percent = 0x7f0a0046;
	public static final int cy_distance_sensor = 0x7f0a0029;
	public static final int cy_ott_box = 0x7f0a0037;
	public static final int cy_switch_1_open = 0x7f0a0049;
	public static final int cy_radio_romantic = 0x7f0a005a;
	public static final int cy_switch_2_close = 0x7f0a004c;
	public static final int cy_wise_curtain = 0x7f0a0013;
	public static final int cy_switch_2_open = 0x7f0a004b;
	public static final int cy_switch_1_close = 0x7f0a004a;
	public static final int cy_transit = 0x7f0a0031;
	public static final int cy_none = 0x7f0a0041;
	public static final int cy_socket = 0x7f0a0014;
	public static final int cy_super_key_5 = 0x7f0a0011;
	public static final int cy_super_remote_control = 0x7f0a002f;
	public static final int cy_touch_switch = 0x7f0a0032;

	/**
	 * These ten values run from 0x7f0a0000 up to 0x7f0a0009 in declaration order, below every cy_
	 * value.
	 */
	public static final int pull_to_refresh = 0x7f0a0000;
	public static final int pullup_to_load = 0x7f0a0001;
	public static final int release_to_refresh = 0x7f0a0002;
	public static final int refreshing = 0x7f0a0003;
	public static final int release_to_load = 0x7f0a0004;
	public static final int loading = 0x7f0a0005;
	public static final int refresh_succeed = 0x7f0a0006;
	public static final int refresh_fail = 0x7f0a0007;
	public static final int load_succeed = 0x7f0a0008;
	public static final int load_fail = 0x7f0a0009;
}
