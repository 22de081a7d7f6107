/*
 * Holds eight int constants, 0x7f070000 to 0x7f070007, in declaration order. Each button size has
 * a plain entry at an even value, with its _not_recommonded partner one above it; for example,
 * button_long is 0x7f070004 and its partner is 0x7f070005.
 */
package com.brametra.sdk;

public final class StyleRes {
	public static final int button_short = 0x7f070000;
	public static final int button_short_not_recommonded = 0x7f070001;
	public static final int button_normal = 0x7f070002;
	public static final int button_normal_not_recommonded = 0x7f070003;
	public static final int button_long = 0x7f070004;
	public static final int button_long_not_recommonded = 0x7f070005;
	public static final int StyledAlertDialog = 0x7f070006;
	public static final int BottomPopup = 0x7f070007;
}
