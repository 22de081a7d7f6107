/*
 * Holds twenty-six distinct int constants named for views, in two groups split by a blank line.
 * The first group is scattered in value, and the second is packed tightly.
 */
package com.brametra.sdk;

public final class IdRes {
	public static final int lv_menu_items = 0x7f0c06f3;
	public static final int tv_text = 0x7f0c06f4;
	public static final int btn_cancel = 0x7f0c00b4;
	public static final int btn_ok = 0x7f0c026a;
	public static final int tv_title = 0x7f0c023a;
	public static final int iv_icon = 0x7f0c00de;
	/**
	 * Each rl_ value is one below its btn_ partner: rl_negative is 0x7f0c043b and btn_negative is
	 * 0x7f0c043c, while rl_positive is 0x7f0c043d and btn_positive is 0x7f0c043e.
	 */
	public static final int btn_negative = 0x7f0c043c;
	public static final int btn_positive = 0x7f0c043e;
	public static final int rl_negative = 0x7f0c043b;
	public static final int rl_positive = 0x7f0c043d;
	public static final int tv_content = 0x7f0c0260;
	public static final int et_content = 0x7f0c0463;
	public static final int rl_back = 0x7f0c0239;
	public static final int tv_cancel = 0x7f0c043f;
	public static final int tv_scene_del = 0x7f0c045c;
	public static final int tv_scene_edit = 0x7f0c045b;
	
	/**
	 * From head_view to pullup_icon the values fill 0x7f0c06c1 to 0x7f0c06ca with no gaps.
	 * pullup_icon (0x7f0c06c7) is declared last even though it sits between loadmore_view and
	 * loading_icon in value.
	 */
	public static final int head_view = 0x7f0c06c1;
	public static final int pull_icon = 0x7f0c06c2;
	public static final int refreshing_icon = 0x7f0c06c3;
	public static final int state_tv = 0x7f0c06c4;
	public static final int state_iv = 0x7f0c06c5;
	public static final int loadmore_view = 0x7f0c06c6;
	public static final int loading_icon = 0x7f0c06c8;
	public static final int loadstate_tv = 0x7f0c06c9;
	public static final int loadstate_iv = 0x7f0c06ca;
	public static final int pullup_icon = 0x7f0c06c7;
}
