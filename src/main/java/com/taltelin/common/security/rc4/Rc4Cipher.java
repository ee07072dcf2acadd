/*
 * Implements the RC4 stream cipher. Either constructor runs the key schedule over a 256-byte
 * S-box, and crypt XORs each input byte with the next keystream byte, so the same call both
 * encrypts and decrypts. Each crypt call resets both indices to 0 but keeps the S-box as it left
 * it, so a later call starts from a different state.
 */
package com.taltelin.common.security.rc4;

/**
 * <p>
 * RC4 stream cipher.</p>
 */
public class Rc4Cipher {

	private byte[] sBox; //S-box
	private short streamIndex; //stream index
	private short swapIndex; //swap

	public Rc4Cipher(byte key[]) {
		initKey(key, 0, key.length);
	}

	public Rc4Cipher(byte key[], int off, int len) {
		initKey(key, off, len);
	}

	private void initKey(byte key[], int off, int len) {
		int i = 0;

		// init sBox，create S-box
		sBox = new byte[256];
		streamIndex = 0;
		swapIndex = 0;
		for (i = 0; i < 256; i++) {
			sBox[i] = (byte) i;
		}

		for (i = 0; i < 256; i++) { //KSA，initial permutation
			byte tmp = sBox[i];
			// The mask keeps only the low 8 bits, so signed key and S-box bytes give the same
			// index as unsigned ones would.
			swapIndex = (short) (((short) (key[off + streamIndex] + tmp) + swapIndex) & 0xff);
			sBox[i] = sBox[(int) swapIndex]; //exchange、swap
			sBox[(int) swapIndex] = tmp;
			if (++streamIndex >= len) { //key indexing
				streamIndex = 0;
			}
		}
		streamIndex = 0;
		swapIndex = 0;
	}

	// encrypt, PRGA-RC4Crypt (E)
	public synchronized byte[] crypt(byte[] s, int off) {
		int i = 0;
		int inlen = s.length - off;
		byte[] plainText = new byte[inlen];
		while (inlen-- > 0) { //finish in inlen-times
			streamIndex = (short) ((streamIndex + 1) & 0xff); //selector
			byte tmp = sBox[(int) streamIndex];
			swapIndex = (short) ((tmp + swapIndex) & 0xff); //position
			sBox[(int) streamIndex] = sBox[(int) swapIndex];//exchange codebox
			sBox[(int) swapIndex] = tmp;
			// Byte addition wraps: 200 (stored as -56) plus 100 gives 44, and the mask below turns
			// any negative byte into its 0..255 index.
			tmp += sBox[(int) streamIndex];
			plainText[i++] = (byte) (s[off++] ^ sBox[(int) (tmp & 0xff)]);
		}
		streamIndex = 0;
		swapIndex = 0;
		return plainText;
	}

	//encrypt
	public byte[] crypt(byte[] plainText) {
		byte[] chiperText = null;
		chiperText = crypt(plainText, 0);
		return chiperText;
	}
}
