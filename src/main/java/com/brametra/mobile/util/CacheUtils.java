/*
 * Turns a byte count into a short size label, dividing by 1024 once per unit step.
 */
package com.brametra.mobile.util;

import java.util.Locale;

/**
 * Byte counts as short text for progress and cache sizes.
 */
public class CacheUtils {

	/**
	 * The units rise by powers of 1024. The loop in formatSize stops at the last entry, so counts
	 * of 1024 TB and more stay in TB.
	 */
	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	/** 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB". */
	public static String formatSize(long bytes) {
		// Values under 1024, negatives included, print as whole bytes.
		if (bytes < 1024) {
			return bytes + UNITS[0];
		}
		double size = bytes;
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal point a dot.
		return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
	}
}
