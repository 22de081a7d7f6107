/*
 * Computes a lowercase hex MD5 of a string's default-charset bytes.
 */
package com.xiami.core.c;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
	public static String md5(String s) throws NoSuchAlgorithmException {
		String digest = null;
		MessageDigest m;
		m = MessageDigest.getInstance("MD5");
		m.reset();
		m.update(s.getBytes());
		byte[] b = m.digest();
		BigInteger bi = new BigInteger(1, b);
		digest = bi.toString(16);
		// BigInteger drops leading zero nibbles, so a digest starting 0x0a prints 31 digits and
		// gets padded to 32.
		while (digest.length() < 32) {
			digest = "0" + digest;
		}
		return digest;
	}
}
