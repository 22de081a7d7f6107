/*
 * Holds forty-one distinct int constants named for images and backgrounds, all between 0x7f02006a
 * and 0x7f020497 but with gaps and out of numeric order. Many names come in normal, pressed and
 * selector sets, such as button_normal, button_pressed and button_selector. Each member of a set
 * is a separate value, not an offset from the others.
 */
package com.brametra.sdk;

public final class DrawableRes {
	public static final int btn_blue_round_corner_rect_line_bg = 0x7f02006a;
	public static final int btn_gray_round_corner_rect_line_bg = 0x7f02006f;
	public static final int btn_light_gray_rect_line_bg = 0x7f020071;
	public static final int btn_light_gray_round_corner_rect_line_bg = 0x7f020072;
	public static final int button_disable = 0x7f020080;
	public static final int button_long_not_rec_normal = 0x7f020081;
	public static final int button_long_not_rec_pressed = 0x7f020082;
	public static final int button_long_not_rec_selector = 0x7f020083;
	/**
	 * Shares its name with StyleRes.button_normal but not its value, which is 0x7f070002 there. If
	 * both classes are statically imported, the bare name is ambiguous and must be qualified with
	 * its class.
	 */
	public static final int button_normal = 0x7f020084;
	public static final int button_not_rec_normal = 0x7f020085;
	public static final int button_not_rec_pressed = 0x7f020086;
	public static final int button_not_rec_selector = 0x7f020087;
	public static final int button_pressed = 0x7f020088;
	public static final int button_selector = 0x7f020089;
	public static final int edit_text_round_corner_bg = 0x7f020139;
	public static final int icon_left_arrow = 0x7f0201fa;
	public static final int icon_pull_to_refresh_down_arrow = 0x7f020205;
	public static final int icon_pull_to_refresh_refreshing_data = 0x7f020206;
	public static final int icon_pull_to_refresh_up_arrow = 0x7f020207;
	public static final int popup_menu_item_divider = 0x7f02032b;
	public static final int press_bg_normal = 0x7f02032d;
	public static final int press_bg_pressed = 0x7f02032e;
	public static final int press_bg_selector = 0x7f02032f;
	public static final int title_icon_back = 0x7f020432;
	public static final int white_bottom_round_corner_normal = 0x7f020488;
	public static final int white_bottom_round_corner_pressed = 0x7f020489;
	public static final int white_center_round_corner_normal = 0x7f02048b;
	public static final int white_center_round_corner_pressed = 0x7f02048c;
	public static final int white_single_round_corner_normal = 0x7f020492;
	public static final int white_single_round_corner_pressed = 0x7f020493;
	public static final int white_top_round_corner_normal = 0x7f020495;
	public static final int white_top_round_corner_pressed = 0x7f020496;
	/**
	 * video_ticket (0x7f020480) and video_vip (0x7f020481) are declared after
	 * white_top_round_corner_pressed (0x7f020496) but are lower in value, so position in the list
	 * says nothing about numeric order.
	 */
	public static final int video_ticket = 0x7f020480;
	public static final int video_vip = 0x7f020481;
	public static final int white_bottom_round_corner_selector = 0x7f02048a;
	public static final int white_center_round_corner_selector = 0x7f02048d;
	public static final int white_single_round_corner_selector = 0x7f020494;
	public static final int white_top_round_corner_selector = 0x7f020497;
	/**
	 * Before adding an entry, compare its value against every field for a clash, since these last
	 * three also break value order: styled_progressbar_bg is 0x7f02040b, below the white_ values
	 * above it.
	 */
	public static final int styled_progressbar_bg = 0x7f02040b;
	public static final int icon_pull_to_refresh_data_load_failed = 0x7f020203;
	public static final int icon_pull_to_refresh_data_load_succeed = 0x7f020204;
}
