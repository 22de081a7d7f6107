/*
 * Holds fifteen int constants named for colors, whose values run without gaps or repeats from
 * 0x7f080000 to 0x7f08000e, though not in declaration order.
 */
package com.brametra.sdk;

public final class ColorRes {
	/**
	 * Each field is a static final int set from a literal, so javac copies its value into any
	 * class that reads it; a changed value reaches those classes only after they are recompiled.
	 */
	public static final int theme_background_color = 0x7f08000b;
	public static final int theme_black = 0x7f080004;
	public static final int theme_half_black = 0x7f080005;
	public static final int theme_white = 0x7f080000;
	public static final int theme_main_blue = 0x7f080001;
	public static final int theme_sub_color = 0x7f080003;
	public static final int theme_red = 0x7f080006;
	public static final int theme_dark_gray = 0x7f080007;
	public static final int theme_light_gray = 0x7f080008;
	public static final int theme_line_d = 0x7f08000c;
	public static final int theme_border_color = 0x7f08000a;
	public static final int theme_main_color = 0x7f080002;
	public static final int theme_gray = 0x7f080009;
	public static final int button_long_not_rec_pressed_color = 0x7f08000d;
	public static final int title_buttom_line = 0x7f08000e;
}
