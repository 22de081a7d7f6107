/*
 * Converts text to and from Base64 with Android's Base64 in DEFAULT mode. Text becomes bytes in
 * the platform default charset, and those bytes become ASCII characters and back.
 */
package org.ixvarex.codec.base64;

import android.util.Base64;

/**
 * 现在使用的BASE64是用来将二进制的东西转换为一段ASCII编码的字符组.
 *
 * 编码步骤为：　<BR/>
 * 0. 准备一张索引表．
 * 1. 把每３个８bit的字节转换成４个６bit字节(３＊８ = ４＊６ = 2４)．然后６bit的高位补两个０，形成８bit一个字节．<BR/>
 */
public class Base64Codec {

	/**
	 * Null maps to null. DEFAULT mode also puts line breaks into long output.
	 */
	public static String encode(String content) {
		return (content == null) ? null : Base64.encodeToString(
				content.getBytes(), Base64.DEFAULT);
	}

	public static String decode(String encode) {
		return (encode == null) ? null : new String(Base64.decode(encode,
				Base64.DEFAULT));
	}
}
