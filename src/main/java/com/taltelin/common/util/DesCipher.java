/*
 * Encrypts a string with DES under a key built from an eight-character string and returns the
 * ciphertext as uppercase hex; decrypt turns such hex back into a string. Both directions replace
 * any key that is not exactly eight characters with one fixed fallback key. Both convert text to
 * bytes with the platform default charset. Every failure, from key setup to bad hex or bad
 * padding, comes back as null instead of an exception.
 */
package com.taltelin.common.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	public static String encrypt(String originalStr, String key) {
		if (key.length() != 8) {
			key = "12345678";
		}
		String psw = key;
		String algorithm = "DES";
		try {
			byte[] key_bytes = psw.getBytes();
			DESKeySpec desKeySpec = new DESKeySpec(key_bytes);
			SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] retValue = cipher.doFinal(originalStr.getBytes());
			return toHex(retValue);
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (NoSuchPaddingException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String codeStr, String key) {
		if (key.length() != 8) {
			key = "12345678";
		}
		String psw = key;
		String algorithm = "DES";

		try {
			byte[] key_bytes = psw.getBytes(); // 依据密钥字符创建DES密钥
			DESKeySpec desKeySpec = new DESKeySpec(key_bytes);
			SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(desKeySpec); // 获得密钥
			Cipher cipher = Cipher.getInstance(algorithm); // 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, secretKey); // 设置解密模式

			byte[] retValue = cipher.doFinal(fromHex(codeStr));
			return new String(retValue);
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (NoSuchPaddingException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	private static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer("");
		String tmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF turns a signed byte into 0 to 255, so -1 gives "ff" and 10 gives
			// "a", which is then padded to "0a".
			tmp = Integer.toHexString(b[n] & 0xFF);
			if (tmp.length() == 1) {
				sb.append("0" + tmp);
			} else {
				sb.append(tmp);
			}
		}
		return sb.toString().toUpperCase();
	}

	private static byte[] fromHex(final String hexString) {
		byte[] b;
		final int length = hexString.length();
		// Odd-length input returns null. doFinal then throws on that null, and decrypt returns
		// null. Integer.decode reads each pair as hex through the 0X prefix and throws on any
		// non-hex character.
		if (length % 2 != 0) {
			return null;
		}
		int nsize = length / 2;
		b = new byte[nsize];
		for (int n = 0; n < nsize; n++) {
			b[n] = (Integer.decode("0X" + hexString.substring(n * 2, n * 2 + 2))).byteValue();
		}
		return b;
	}

	public static void main(final String[] args) {
		String secret = "wxmnihao/123456789123456789/.WXMNIHAO";

		// The four-character key falls back to the fixed key, so decrypting with that same key
		// recovers the text.
		String checkcode = encrypt(secret, "1234");
		String decryptStr = decrypt(checkcode, "12345678");

		System.out.println(secret);
		System.out.println(checkcode);
		System.out.println(decryptStr);

	}
}
