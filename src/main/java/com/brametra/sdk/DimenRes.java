/*
 * Holds seventeen int constants named for text sizes, a corner radius, bar and icon sizes and
 * button sizes, with values running from 0x7f090000 to 0x7f090010. Each value is one above the
 * field before it, so a new entry placed at the end would take 0x7f090011 to keep the run
 * unbroken.
 */
package com.brametra.sdk;

/**
 * No value here equals any value in ColorRes, so an int taken from one class cannot be mistaken
 * for a member of the other by comparing numbers.
 */
public final class DimenRes {
	public static final int big_text_1 = 0x7f090000;
	public static final int big_text_2 = 0x7f090001;
	public static final int normal_text_1 = 0x7f090002;
	public static final int normal_text_2 = 0x7f090003;
	public static final int small_text_1 = 0x7f090004;
	public static final int small_text_2 = 0x7f090005;
	public static final int round_corner_radius = 0x7f090006;
	public static final int title_bar_height = 0x7f090007;
	public static final int title_bar_icon_width = 0x7f090008;
	public static final int title_bar_icon_height = 0x7f090009;
	public static final int bottom_navigation_bar_height = 0x7f09000a;
	public static final int bottom_navigation_icon_width = 0x7f09000b;
	public static final int bottom_navigation_icon_height = 0x7f09000c;
	public static final int button_height = 0x7f09000d;
	public static final int button_width = 0x7f09000e;
	public static final int button_width_short = 0x7f09000f;
	public static final int button_width_long = 0x7f090010;
}
