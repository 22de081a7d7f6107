/*
 * Null-tolerant helpers that parse strings to numbers with a fallback and test strings against
 * regular expressions; each method returns a default or false instead of throwing.
 */
package com.brametra.sdk.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ixvarex.env.app.log.AppLogger;

public class StringUtil {

    /**
     * 解析一个字符串为数字，如果解析失败了，则给定一个默认值。
     *
     * @param str 要解析为数字的字符串
     * @param defaultVal 默认值，解析失败的时候，会期望成这个数值
     * @return 解析后对应的数值
     */
    public static int parseIntOrDefault(String str, int defaultVal) {
        int result = defaultVal;
        try {
            // Any failure leaves defaultVal in place, including null, a decimal such as "1.5", or
            // a value beyond int range.
            result = Integer.parseInt(str);
        } catch (Exception e) {}
        return result;
    }

    /**
     * 判断输入的字符串，是否为一个合法的数字。
     *
     * @param numberString 需要判断的字符串
     * @return 是否为数字
     */
    public static boolean isNumeric(String numberString) {
        if (numberString == null || numberString.equals("")) return false;

        // Accepts unsigned digits with an optional fraction, so "12" and "3.50" match, while "-1",
        // ".5", "5." and "1e3" do not.
        Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
        Matcher line = pattern.matcher(numberString);
        return line.matches();
    }


    /**
     * 判断输入的字符串是否中文。
     *
     * @param numberString 需要判断的字符串
     * @return 是否为中文
     */
    public static boolean isChinese(String numberString) {
        if (numberString == null || numberString.equals("")) return false;

        // matches() needs every character to lie in the pattern's range, so a single character
        // outside it, a space included, gives false.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher line = pattern.matcher(numberString);
        return line.matches();
    }



    /**
     * 判断输入的字符串是否全为英文字母。
     *
     * @param numberString 需要判断的字符串
     * @return 是否为字母
     */
    public static boolean isAsciiLetters(String numberString) {
        if (numberString == null || numberString.equals("")) return false;

        // Only ASCII letters qualify; a digit, a space or an accented letter anywhere makes
        // matches() fail.
        Pattern pattern = Pattern.compile("[A-Za-z]+");
        Matcher line = pattern.matcher(numberString);
        return line.matches();
    }


    /**
     * 将字符串解析为数字，支持带小数点的数字解析，如果解析失败，则返回 0 。
     *
     * @param numberString 被解析的数字字符串
     * @return 解析的数字，如果解析失败则返回 0
     */
    public static float parseFloatOrZero(String numberString) {
        if (numberString == null || numberString.equals("")) return 0f;

        float number = 0f;
        try {
            // Float.parseFloat trims surrounding whitespace and also accepts forms such as "1e3",
            // so this parser is looser than isNumeric.
            number = Float.parseFloat(numberString);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("com.brametra.mobile.util.StringUtil", e);
        }
        return number;
    }


    /**
     * 将字符串解析为数字，如果解析失败，则返回 0 。
     *
     * @param numberString 被解析的数字字符串
     * @return 解析的数字，如果解析失败则返回 0
     */
    public static int parseIntOrZero(String numberString) {
        if (numberString == null || numberString.equals("")) return 0;
        // This check turns "-5" into 0. "1.5" and "99999999999" pass it but then fail in parseInt,
        // so they return 0 after logging.
        if (!isNumeric(numberString)) return 0;

        int number = 0;
        try {
            number = Integer.parseInt(numberString);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("com.brametra.mobile.util.StringUtil", e);
        }
        return number;
    }


    /**
     * 判断一个呈现为字符串的数字是否为空、"null"（不区分大小写）或 "0"。
     *
     * @param number 要判断的数字
     * @return 是否为空或 0
     */
    public static boolean isBlankOrZero(String number) {

        // isEmpty handles null before toLowerCase runs. Only the exact text "0" counts as zero, so
        // "00" and "0.0" return false.
        return TextUtils.isEmpty(number) || "null".equals(number.toLowerCase()) ||
                "0".equals(number);
    }

}
