/*
 * Static checks on form input strings and numbers. Each string check returns false for null.
 */
package com.brametra.mobile.util;

import java.util.regex.Pattern;

/**
 * Input rules of the user, home and friend forms.
 */
public class Validator {

	/** Mainland mobile number: 11 digits starting with 1. */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/**
	 * The + needs at least one digit, so the empty string fails.
	 */
	private static final Pattern DIGITS = Pattern.compile("^\\d+$");

	/** Shortest password the register screen accepts. */
	public static final int MIN_PASSWORD_LENGTH = 6;
	/** Tallest height (cm) the profile form accepts. */
	public static final int MAX_HEIGHT = 250;

	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	/** One or more digits 0-9 and nothing else (no sign, no fraction). */
	public static boolean isDigits(String s) {
		return s != null && DIGITS.matcher(s).matches();
	}

	/**
	 * Counts UTF-16 chars and sets no upper bound: "12345" fails, "123456" passes.
	 */
	public static boolean isPasswordLength(String s) {
		return s != null && s.length() >= MIN_PASSWORD_LENGTH;
	}

	/** A height in cm within 0..250, as the profile form's message states. */
	public static boolean isValidStatusCode(int value) {
		// Both ends are inclusive: 0 and 250 pass, -1 and 251 fail.
		return value >= 0 && value <= MAX_HEIGHT;
	}
}
