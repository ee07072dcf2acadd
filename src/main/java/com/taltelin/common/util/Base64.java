package com.taltelin.common.util;

public class Base64 {
	private static byte[] ALPHABET = { (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
			(byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
			(byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
			(byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
			(byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
			(byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
			(byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+',
			(byte) '/' };

	static private byte[] decodeTable = new byte[128];

	static {
		for (int i = 0; i < ALPHABET.length; i++) {
			decodeTable[ALPHABET[i]] = (byte) i;
		}
	}

	public final static byte[] decode(byte[] data) {
		if (data == null)
			return null;
		int end = data.length;
		while (data[end - 1] == '=') {
			--end;
		}
		byte[] out = new byte[end - data.length / 4];
		// the input bytes are replaced in place by their 6-bit values
		for (int ix = 0; ix < data.length; ix++) {
			data[ix] = decodeTable[data[ix]];
		}
		int ix = 0;
		int ox;
		for (ox = 0; ox < out.length - 2; ox += 3) {
			out[ox] = (byte) ((data[ix] << 2) & 0xff | (data[ix + 1] >>> 4) & 003);
			out[ox + 1] = (byte) ((data[ix + 1] << 4) & 0xff | (data[ix + 2] >>> 2) & 017);
			out[ox + 2] = (byte) ((data[ix + 2] << 6) & 0xff | data[ix + 3] & 077);
			ix += 4;
		}
		if (ox < out.length) {
			out[ox] = (byte) ((data[ix] << 2) & 0xff | (data[ix + 1] >>> 4) & 003);
		}
		ox++;
		if (ox < out.length) {
			out[ox] = (byte) ((data[ix + 1] << 4) & 0xff | (data[ix + 2] >>> 2) & 017);
		}
		return out;
	}

	public final static String decodeString(String data) {
		if (data == null)
			return null;
		return new String(decode(data.getBytes()));
	}

	public final static byte[] encode(byte[] data) {
		if (data == null)
			return null;
		byte[] out = new byte[((data.length + 2) / 3) * 4];
		int ix = 0;
		int ox = 0;
		while (ix < data.length - 2) {
			out[ox++] = ALPHABET[(data[ix] >>> 2) & 077];
			out[ox++] = ALPHABET[(data[ix + 1] >>> 4) & 017 | (data[ix] << 4) & 077];
			out[ox++] = ALPHABET[(data[ix + 2] >>> 6) & 003 | (data[ix + 1] << 2) & 077];
			out[ox++] = ALPHABET[data[ix + 2] & 077];
			ix += 3;
		}
		if (ix < data.length) {
			out[ox++] = ALPHABET[(data[ix] >>> 2) & 077];
			if (ix < data.length - 1) {
				out[ox++] = ALPHABET[(data[ix + 1] >>> 4) & 017 | (data[ix] << 4) & 077];
				out[ox++] = ALPHABET[(data[ix + 1] << 2) & 077];
			} else {
				out[ox++] = ALPHABET[(data[ix] << 4) & 077];
			}
		}

		while (ox < out.length) {
			out[ox++] = '=';
		}
		return out;
	}

	public final static String encodeString(String s) {
		if (s == null)
			return null;
		return new String(encode(s.getBytes()));
	}
}
