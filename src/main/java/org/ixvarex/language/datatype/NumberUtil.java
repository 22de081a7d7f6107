/*
 * A single static check for integer text.
 */
package org.ixvarex.language.datatype;

/**
 * Number checks on strings.
 */
public final class NumberUtil {

	/**
	 * True for a non-empty run of decimal digits, optionally led by a minus sign, that fits an int.
	 */
	public static boolean isNumber(String s) {
		// The pattern caps the length at ten digits before parsing. "2147483648" matches it but
		// fails parseInt, while "+5" and " 5" never match.
		if (s == null || !s.matches("-?\\d{1,10}")) {
			return false;
		}
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
