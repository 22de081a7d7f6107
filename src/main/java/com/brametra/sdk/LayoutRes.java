/*
 * Holds eight distinct int constants named for layouts, with gaps and out of declaration order.
 * For example, dialog_scene_opt is 0x7f040077 but is declared after title_bar_base at 0x7f040148.
 */
package com.brametra.sdk;

public final class LayoutRes {
	public static final int pull_to_refresh_head = 0x7f040123;
	public static final int pull_to_refresh_tail = 0x7f040124;
	public static final int popup_menu = 0x7f040111;
	public static final int popup_menu_item = 0x7f040112;
	public static final int styled_alert_dialog = 0x7f040140;
	public static final int title_bar_base = 0x7f040148;
	public static final int dialog_scene_opt = 0x7f040077;
	public static final int dialog_string_input = 0x7f040079;
}
