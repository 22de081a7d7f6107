/*
 * Encrypts and decrypts strings with AES under a key derived from a password, carrying the
 * ciphertext as uppercase hex. encrypt derives the key with generateKey, runs encryptBytes and
 * hex-encodes the result with toHex; decrypt reverses this with fromHex, the same key derivation
 * and decryptBytes. No state is kept between calls, so text encrypted under a password decrypts
 * under that same password.
 */
package com.xiami.core.c;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	public static String encrypt(String password, String content) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return toHex(encryptBytes(generateKey(password.getBytes()), content.getBytes()));
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		// Null input yields an empty string; otherwise each byte becomes two characters, e.g. {10,
		// -1} gives "0AFF".
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHexByte(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		final String HEX = "0123456789ABCDEF";
		// The shift sign-extends negative bytes, so the mask keeps only the high nibble: for -1,
		// -1 >> 4 is -1, and & 0x0f gives 15, which maps to 'F'.
		buf.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static byte[] fromHex(String hex) {
		// An odd-length string drops its last character, e.g. "ABC" yields one byte, 0xAB.
		byte[] binary = new byte[hex.length() / 2];
		for (int i = 0; i < binary.length; i++) {
			// Each pair parses to 0..255 and byteValue wraps it into a signed byte, so "FF"
			// becomes -1; a non-hex pair throws NumberFormatException.
			binary[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return binary;
	}

	private static byte[] encryptBytes(byte[] raw, byte[] clear) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static String decrypt(String password, String cipherText) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		byte[] pad = decryptBytes(generateKey(password.getBytes()), fromHex(cipherText));
		// Bytes are decoded with the platform default charset, the same one encrypt used in
		// content.getBytes().
		return new String(pad);
	}

	private static byte[] generateKey(byte[] password) throws NoSuchAlgorithmException, NoSuchProviderException {
		// PBKDF2 with a fixed salt, so the same password always gives the same 128-bit key.
		PBEKeySpec spec = new PBEKeySpec(new String(password).toCharArray(), "AesCrypto".getBytes(), 10000, 128);
		try {
			// The 128-bit key length gives 16 encoded bytes, so the cipher runs as AES-128.
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} catch (InvalidKeySpecException e) {
			// The checked key-spec exception is rewrapped so callers only face the exceptions
			// already declared.
			throw new NoSuchAlgorithmException(e);
		}
	}

	private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
}
