/*
 * Maps Chinese text to pinyin initials one character at a time, handing each lookup to
 * HomeManageBiz.
 */
package com.brametra.mobile.util;

import com.brametra.mobile.ui.home.HomeManageBiz;

/**
 * Pinyin initials for sorting and search; the pinyin4j lookup itself is
 * {@link HomeManageBiz#getPinyinInitial(String)}.
 */
public class Pinyin {

	/** Uppercase pinyin initial of a Chinese text's first character, "#" for anything else. */
	public static String getPinyinInitial(String chinese) {
		return HomeManageBiz.getPinyinInitial(chinese);
	}

	/**
	 * The initial of each Chinese character of a keyword, other characters kept as typed:
	 * "西游记" gives "XYJ", "变形金刚2" gives "BXJG2".
	 */
	public static String getFirstPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String ch = String.valueOf(c);
			// Only chars in U+4E00..U+9FA5 are looked up. Letters, digits and all other chars pass
			// through unchanged, lower case included, so "abc" stays "abc".
			sb.append(ch.matches("[\\u4E00-\\u9FA5]") ? getPinyinInitial(ch) : ch);
		}
		return sb.toString();
	}
}
