/*
 * Static one-way encoder that always yields a 32-character hex string.
 */
package org.ixvarex.security.encode.password;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password the way the server stores it: the lowercase hex MD5 of its UTF-8 bytes.
 */
public final class PasswordEncoder {

	public static String encode(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(password.getBytes("UTF-8"));
			// BigInteger drops leading zero bytes, so a digest whose first byte is below 0x10
			// gives fewer than 32 digits. For example, one starting with 0x0a gives 31 digits, and
			// the loop pads it back to 32.
			String hex = new BigInteger(1, d).toString(16);
			while (hex.length() < 32) {
				hex = "0" + hex;
			}
			return hex;
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// Every Java platform must support MD5 and UTF-8, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
