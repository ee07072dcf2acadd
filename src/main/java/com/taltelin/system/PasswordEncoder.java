/*
 * Produces hex-encoded message digests of strings with MD5, SHA-1 and SHA-512 through
 * java.security.MessageDigest, writing uppercase hex through intHex. encode and encodePassword
 * return SHA-1 hex. digest and digestPassword return MD5 hex. encrypt and both SHA-512 methods
 * return SHA-512 hex.
 */
package com.taltelin.system;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordEncoder
{
	public static String md5Hex(String laker)
	{
		String hex = null;
		byte bytes[] = md5Bytes(laker);
		hex = toHex(bytes);
		return hex;
	}

	public static String sha1Hex(String msg)
	{
		String hex = null;
		hex = hashHex(msg, "SHA-1");
		return hex;
	}

	public static String sha512Hex(String msg)
	{
		return hashHex(msg, "SHA-512");
	}

	public static String sha512HexDefault(String msg)
	{
		return hashHex(msg, "SHA-512");
	}

	/** 保存到数据库的口令形式 */
	public static String encode(String password)
	{
		return sha1Hex(password);
	}

	public static String encodePassword(String password)
	{
		return encode(password);
	}

	/** 口令摘要(CHAP 校验用) */
	public static String digest(String text)
	{
		return md5Hex(text);
	}

	public static String digestPassword(String password)
	{
		return digest(password);
	}

	public static String encrypt(String text)
	{
		return sha512Hex(text);
	}

	/**
	 * Hashes the bytes of the platform default charset, so non-ASCII text can hash differently
	 * under another default. A null input throws NullPointerException.
	 */
	public static String hashHex(String laker, String algorithm)
	{
		String hex = null;
		byte bytes[] = laker.getBytes();
		bytes = digest(bytes, algorithm);
		hex = toHex(bytes);
		return hex;
	}

	public static byte[] md5Bytes(String text)
	{
		byte bytes[] = text.getBytes();
		bytes = md5Digest(bytes);
		return bytes;
	}

	public static byte[] md5Digest(byte bytes[])
	{
		return digest(bytes, "MD5");
	}

	/**
	 * Returns null after printing when the algorithm is unknown. toHex then throws on that null.
	 */
	public static byte[] digest(byte bytes[], String algorithm)
	{
		try
		{
			MessageDigest instance = MessageDigest.getInstance(algorithm);
			instance.reset();
			instance.update(bytes);
			return instance.digest();
		} catch(NoSuchAlgorithmException e)
		{
			System.out.println("No such algorithm error: " + e.getMessage());
		}
		return null;
	}

	public static String byteHex(byte b)
	{
		return intHex(b);
	}

	/**
	 * Produces two characters per byte, so MD5 gives 32, SHA-1 gives 40, and SHA-512 gives 128.
	 */
	public static String toHex(byte bytes[])
	{
		String hex = "";
		for(int i = 0; i < bytes.length; i++)
			hex = hex + byteHex(bytes[i]);

		return hex;
	}

	// two uppercase hex digits for the lowest byte of the value
	public static String intHex(int i)
	{
		String hexDigits[] = {
			"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"A", "B", "C", "D", "E", "F"
		};
		// The mask turns signed bytes positive. For example, byte -1 becomes 255 and prints as
		// "FF". Without it, value >> 4 would index the array with a negative number.
		int value = i & 0xff;
		String high = hexDigits[value >> 4];
		String low = hexDigits[value & 0xf];
		return high + low;
	}
}
