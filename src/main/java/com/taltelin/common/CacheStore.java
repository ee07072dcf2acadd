/*
 * Computes MD5 digests of strings or byte arrays and returns them as 32 uppercase hex characters.
 * Each hash call resets the four-word state and the bit count, then feeds the input through
 * update. update buffers bytes and runs transformBlock on every full 64-byte block. finish pads
 * the message, appends its bit length and writes the state little-endian into digest. state,
 * count, buffer, digest and hexDigest are per-instance fields that every call changes, so one
 * instance must hash one input at a time. main prints the digests of fixed test strings or of its
 * first argument.
 */
package com.taltelin.common;

import java.lang.reflect.Array;

public class CacheStore {

	// ------------ fields ------------------------------------

	// shift values for round 1
	final static int round1Shift1 = 7;

	final static int round1Shift2 = 12;

	final static int round1Shift3 = 17;

	final static int round1Shift4 = 22;

	// shift values for round 2
	final static int round2Shift1 = 5;

	final static int round2Shift2 = 9;

	final static int round2Shift3 = 14;

	final static int round2Shift4 = 20;

	// shift values for round 3
	final static int round3Shift1 = 4;

	final static int round3Shift2 = 11;

	final static int round3Shift3 = 16;

	final static int round3Shift4 = 23;

	// shift values for round 4
	final static int round4Shift1 = 6;

	final static int round4Shift2 = 10;

	final static int round4Shift3 = 15;

	final static int round4Shift4 = 21;

	// static array to store repeatedly used padding
	final static byte padding[] = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Four chaining words. Only the low 32 bits of each long count: higher bits left by additions
	 * or sign extension are dropped by the (int) casts in the round steps and by the 0xff masks in
	 * encodeLongs.
	 */
	private long state[] = new long[4];
	// hold 128-bit internal state

	private long count[] = new long[2];
	// number of bits processed, low word first

	private byte buffer[] = new byte[64];
	// byte buffer for 64 bytes. One block.

	public String hexDigest;
	// 32 character hex digest of the hashed text

	private byte digest[] = new byte[16];

	// ------------ methods -----------------------------------

	/**
	 * Converts from a string to (previously initialised) MD5 message digest.
	 */
	public String hashString(String s) {
		// reset clears the bit count but not buffer. Stale bytes there do no harm, because
		// bufferIndex is derived from count and is zero again, so they are overwritten before any
		// block is transformed.
		this.reset();
		// getBytes uses the platform default charset, so digests of non-ASCII text can differ
		// between machines. A null s throws NullPointerException here.
		byte[] bytes = s.getBytes();
		update(bytes, bytes.length);
		finish();

		// The public field is rebuilt on every call, so it holds the digest of the latest input,
		// whether from hashString or hashBytes.
		hexDigest = "";

		for (int i = 0; i < 16; i++) {
			// Each byte adds two uppercase hex digits, so 16 bytes give 32 characters; for
			// example, byte -1 appends "FF".
			hexDigest = hexDigest + toHex(digest[i]);
		}

		return hexDigest;
	} // hashString

	/**
	 * Converts from a bytes to (previously initialised) MD5 message digest.
	 */
	public String hashBytes(byte[] x) {
		// Same pipeline as hashString but on raw bytes, with no charset involved; a null x throws
		// NullPointerException at x.length.
		this.reset();
		update(x, x.length);
		finish();

		hexDigest = "";

		for (int i = 0; i < 16; i++) {
			hexDigest = hexDigest + toHex(digest[i]);
		}

		return hexDigest;
	} // hashBytes

	/**
	 * ctor
	 */
	public CacheStore() {
		reset(); // initialise to known state
	} // ctor

	/**
	 * Initialise state ready to generate a new digest.
	 */
	private void reset() {
		// reset number of bits.
		count[0] = 0;
		count[1] = 0;

		// Load magic initialisation constants.
		state[0] = 0x67452301L;
		state[1] = 0xefcdab89L;
		state[2] = 0x98badcfeL;
		state[3] = 0x10325476L;
	} // reset

	// The 4 functions used when transforming a block.

	private long funcF(long x, long y, long z) {
		// Bitwise select: each result bit comes from y where x has a 1, and from z where x has a
		// 0.
		return (((x) & (y)) | ((~x) & (z)));
	} // func

	private long funcG(long x, long y, long z) {
		// The same select with z as the chooser: x where z is 1, y where z is 0.
		return (((x) & (z)) | ((y) & (~z)));
	} // func

	private long funcH(long x, long y, long z) {
		// Bitwise parity of the three inputs.
		return ((x) ^ (y) ^ (z));
	} // func

	private long funcI(long x, long y, long z) {
		// The NOT sets the long's high bits too; the (int) casts in the step functions discard
		// them.
		return ((y) ^ ((x) | (~z)));
	} // func

	// transformations for rounds 1, 2, 3, and 4

	/**
	 * One step: add, rotate left by s in 32 bits, add b.
	 */
	private long roundF(long a, long b, long c, long d, long x, long s, long t) {
		// This sum of the register, the round function, the message word and the constant may
		// exceed 32 bits; only its low 32 bits are used below.
		long z = a + funcF(b, c, d) + x + t;

		// The int cast keeps the low 32 bits; with s = 7 they move left 7 places and the top 7
		// bits fall off.
		long temp1 = (int) z << (int) s;

		// The unsigned int shift brings those top s bits down to the bottom (25 places when s =
		// 7), so OR-ing both halves rotates the 32-bit value left by s.
		long temp2 = (int) z >>> (int) (32 - s);

		long rotate = temp1 | temp2;
		// Adding b gives the new register value; any carry past bit 31 is ignored by later casts
		// and masks.
		return rotate + b;
	} // roundF

	private long roundG(long a, long b, long c, long d, long x, long s, long t) {
		// The same step as roundF but using funcG; roundH and roundI below differ only in the
		// function they call.
		long z = a + funcG(b, c, d) + x + t;

		long temp1 = (int) z << (int) s;

		long temp2 = (int) z >>> (int) (32 - s);

		long rotate = temp1 | temp2;
		return rotate + b;
	} // round

	private long roundH(long a, long b, long c, long d, long x, long s, long t) {
		long z = a + funcH(b, c, d) + x + t;

		long temp1 = (int) z << (int) s;

		long temp2 = (int) z >>> (int) (32 - s);

		long rotate = temp1 | temp2;
		return rotate + b;
	} // round

	private long roundI(long a, long b, long c, long d, long x, long s, long t) {
		long z = a + funcI(b, c, d) + x + t;

		long temp1 = (int) z << (int) s;

		long temp2 = (int) z >>> (int) (32 - s);

		long rotate = temp1 | temp2;

		return rotate + b;
	} // round

	/**
	 * Adds length bytes of buf to the running message. It tops up buffer to 64 bytes and
	 * transforms it, transforms further full blocks straight from buf, and keeps the rest in
	 * buffer for the next call or for finish.
	 */
	private void update(byte[] buf, int length) {
		int bufferIndex;
		int bufferSpace;

		int i;

		// temporary buffer
		byte block[] = new byte[64];

		// compute number of bytes mod 64
		bufferIndex = (int) (count[0] >>> 3) & 0x3F;

		// Update number of bits
		if ((count[0] += (length << 3)) < (length << 3)) {
			count[1]++;
		}

		// Moves the top 3 bits of length, which are lost when length is shifted left 3 within an
		// int, into the high word.
		count[1] += (length >>> 29);

		// Transform as many times as possible.
		bufferSpace = 64 - bufferIndex;

		// Example: with 10 bytes held and length 100, bufferSpace is 54. buffer is filled and
		// transformed, the loop starting at i = 54 stops since 54 + 63 is not below 100, and the
		// last 46 bytes go to buffer index 0.
		if (length >= bufferSpace) { // transform as many times as possible

			// fill buffer first, transform
			copyBytes(buffer, buf, bufferIndex, 0, bufferSpace);
			transformBlock(buffer);

			// transform chunks of blocklen (64 bytes)
			for (i = bufferSpace; i + 63 < length; i += 64) {
				copyBytes(block, buf, 0, i, 64);
				transformBlock(block);
			}

			// The transform has consumed the buffer, so the remainder is written from its start.
			bufferIndex = 0;
		} else {
			// The input fits in the free space: nothing is transformed, and all length bytes are
			// appended at bufferIndex.
			i = 0;
		}

		// buffer remaining input
		copyBytes(buffer, buf, bufferIndex, i, length - i);
	} // update

	private void finish() {
		// The bit count must be captured before padding, because the update calls below add the
		// padding to count. bits receives the low 32 bits of count[0], then of count[1], each
		// lowest byte first.
		byte bits[] = new byte[8];
		int index, padLen;

		// save number of bits
		encodeLongs(bits, count, 8);

		// pad out to 56 % 64.
		index = (int) (count[0] >>> 3) & 0x3f;
		// Pads so the byte count ends at 56 mod 64, leaving room for the 8 length bytes. For
		// "abc", index is 3 and padLen 53, and 3 + 53 + 8 = 64. Index 60 gives padLen 60,
		// completing a second block at 128. padLen ranges from 1 to 64, and padding starts with
		// byte -128 (0x80) followed by zeros.
		padLen = (index < 56) ? (56 - index) : (120 - index);
		update(padding, padLen);

		// append length (before padding)
		update(bits, 8);

		// Store state in digest
		encodeLongs(digest, state, 16);
	} // finish

	/**
	 * Copy bytes from input buffer into our buffer.
	 */
	private void copyBytes(byte[] blockDest, byte[] src, int destIndex, int srcIndex, int count) {
		// Callers keep destIndex + count within the 64-byte block arrays; a wider copy would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < count; i++) {
			blockDest[destIndex + i] = src[srcIndex + i];
		}
	} // copyBytes

	/**
	 * Main processing loop.
	 */
	private void transformBlock(byte[] b) {
		// Works on copies so the 64 steps can overwrite registers freely; the results are added
		// into state at the end.
		long tempState[] = new long[4];
		long x[] = new long[16];

		tempState[0] = state[0];
		tempState[1] = state[1];
		tempState[2] = state[2];
		tempState[3] = state[3];

		// Splits the 64-byte block into 16 little-endian 32-bit words, x[0] to x[15].
		decodeBytes(x, b, 64);

		// Round 1
		tempState[0] =
				roundF(tempState[0], tempState[1], tempState[2], tempState[3], x[0], round1Shift1, 0xd76aa478L); // 1
		// Each step updates one register in the order a, d, c, b, passing the other three rotated
		// one place. Round 1 reads words 0 to 15 in order, with shifts 7, 12, 17 and 22.
		tempState[3] =
				roundF(tempState[3], tempState[0], tempState[1], tempState[2], x[1], round1Shift2, 0xe8c7b756L); // 2
		tempState[2] =
				roundF(tempState[2], tempState[3], tempState[0], tempState[1], x[2], round1Shift3, 0x242070dbL); // 3
		tempState[1] =
				roundF(tempState[1], tempState[2], tempState[3], tempState[0], x[3], round1Shift4, 0xc1bdceeeL); // 4
		tempState[0] =
				roundF(tempState[0], tempState[1], tempState[2], tempState[3], x[4], round1Shift1, 0xf57c0fafL); // 5
		tempState[3] =
				roundF(tempState[3], tempState[0], tempState[1], tempState[2], x[5], round1Shift2, 0x4787c62aL); // 6
		tempState[2] =
				roundF(tempState[2], tempState[3], tempState[0], tempState[1], x[6], round1Shift3, 0xa8304613L); // 7
		tempState[1] =
				roundF(tempState[1], tempState[2], tempState[3], tempState[0], x[7], round1Shift4, 0xfd469501L); // 8
		tempState[0] =
				roundF(tempState[0], tempState[1], tempState[2], tempState[3], x[8], round1Shift1, 0x698098d8L); // 9
		tempState[3] =
				roundF(tempState[3], tempState[0], tempState[1], tempState[2], x[9], round1Shift2, 0x8b44f7afL); // 10
		tempState[2] =
				roundF(tempState[2], tempState[3], tempState[0], tempState[1], x[10], round1Shift3, 0xffff5bb1L); // 11
		tempState[1] =
				roundF(tempState[1], tempState[2], tempState[3], tempState[0], x[11], round1Shift4, 0x895cd7beL); // 12
		tempState[0] =
				roundF(tempState[0], tempState[1], tempState[2], tempState[3], x[12], round1Shift1, 0x6b901122L); // 13
		tempState[3] =
				roundF(tempState[3], tempState[0], tempState[1], tempState[2], x[13], round1Shift2, 0xfd987193L); // 14
		tempState[2] =
				roundF(tempState[2], tempState[3], tempState[0], tempState[1], x[14], round1Shift3, 0xa679438eL); // 15
		tempState[1] =
				roundF(tempState[1], tempState[2], tempState[3], tempState[0], x[15], round1Shift4, 0x49b40821L); // 16

		// Round 2
		tempState[0] =
				roundG(tempState[0], tempState[1], tempState[2], tempState[3], x[1], round2Shift1, 0xf61e2562L); // 17
		// Round 2 reads word (1 + 5k) mod 16 at step k, giving 1, 6, 11, 0, 5 and so on.
		tempState[3] =
				roundG(tempState[3], tempState[0], tempState[1], tempState[2], x[6], round2Shift2, 0xc040b340L); // 18
		tempState[2] =
				roundG(tempState[2], tempState[3], tempState[0], tempState[1], x[11], round2Shift3, 0x265e5a51L); // 19
		tempState[1] =
				roundG(tempState[1], tempState[2], tempState[3], tempState[0], x[0], round2Shift4, 0xe9b6c7aaL); // 20
		tempState[0] =
				roundG(tempState[0], tempState[1], tempState[2], tempState[3], x[5], round2Shift1, 0xd62f105dL); // 21
		tempState[3] =
				roundG(tempState[3], tempState[0], tempState[1], tempState[2], x[10], round2Shift2, 0x02441453L); // 22
		tempState[2] =
				roundG(tempState[2], tempState[3], tempState[0], tempState[1], x[15], round2Shift3, 0xd8a1e681L); // 23
		tempState[1] =
				roundG(tempState[1], tempState[2], tempState[3], tempState[0], x[4], round2Shift4, 0xe7d3fbc8L); // 24
		tempState[0] =
				roundG(tempState[0], tempState[1], tempState[2], tempState[3], x[9], round2Shift1, 0x21e1cde6L); // 25
		tempState[3] =
				roundG(tempState[3], tempState[0], tempState[1], tempState[2], x[14], round2Shift2, 0xc33707d6L); // 26
		tempState[2] =
				roundG(tempState[2], tempState[3], tempState[0], tempState[1], x[3], round2Shift3, 0xf4d50d87L); // 27
		tempState[1] =
				roundG(tempState[1], tempState[2], tempState[3], tempState[0], x[8], round2Shift4, 0x455a14edL); // 28
		tempState[0] =
				roundG(tempState[0], tempState[1], tempState[2], tempState[3], x[13], round2Shift1, 0xa9e3e905L); // 29
		tempState[3] =
				roundG(tempState[3], tempState[0], tempState[1], tempState[2], x[2], round2Shift2, 0xfcefa3f8L); // 30
		tempState[2] =
				roundG(tempState[2], tempState[3], tempState[0], tempState[1], x[7], round2Shift3, 0x676f02d9L); // 31
		tempState[1] =
				roundG(tempState[1], tempState[2], tempState[3], tempState[0], x[12], round2Shift4, 0x8d2a4c8aL); // 32

		// Round 3
		tempState[0] =
				roundH(tempState[0], tempState[1], tempState[2], tempState[3], x[5], round3Shift1, 0xfffa3942L); // 33
		// Round 3 reads word (5 + 3k) mod 16, giving 5, 8, 11, 14, 1 and so on.
		tempState[3] =
				roundH(tempState[3], tempState[0], tempState[1], tempState[2], x[8], round3Shift2, 0x8771f681L); // 34
		tempState[2] =
				roundH(tempState[2], tempState[3], tempState[0], tempState[1], x[11], round3Shift3, 0x6d9d6122L); // 35
		tempState[1] =
				roundH(tempState[1], tempState[2], tempState[3], tempState[0], x[14], round3Shift4, 0xfde5380cL); // 36
		tempState[0] =
				roundH(tempState[0], tempState[1], tempState[2], tempState[3], x[1], round3Shift1, 0xa4beea44L); // 37
		tempState[3] =
				roundH(tempState[3], tempState[0], tempState[1], tempState[2], x[4], round3Shift2, 0x4bdecfa9L); // 38
		tempState[2] =
				roundH(tempState[2], tempState[3], tempState[0], tempState[1], x[7], round3Shift3, 0xf6bb4b60L); // 39
		tempState[1] =
				roundH(tempState[1], tempState[2], tempState[3], tempState[0], x[10], round3Shift4, 0xbebfbc70L); // 40
		tempState[0] =
				roundH(tempState[0], tempState[1], tempState[2], tempState[3], x[13], round3Shift1, 0x289b7ec6L); // 41
		tempState[3] =
				roundH(tempState[3], tempState[0], tempState[1], tempState[2], x[0], round3Shift2, 0xeaa127faL); // 42
		tempState[2] =
				roundH(tempState[2], tempState[3], tempState[0], tempState[1], x[3], round3Shift3, 0xd4ef3085L); // 43
		tempState[1] =
				roundH(tempState[1], tempState[2], tempState[3], tempState[0], x[6], round3Shift4, 0x04881d05L); // 44
		tempState[0] =
				roundH(tempState[0], tempState[1], tempState[2], tempState[3], x[9], round3Shift1, 0xd9d4d039L); // 45
		tempState[3] =
				roundH(tempState[3], tempState[0], tempState[1], tempState[2], x[12], round3Shift2, 0xe6db99e5L); // 46
		tempState[2] =
				roundH(tempState[2], tempState[3], tempState[0], tempState[1], x[15], round3Shift3, 0x1fa27cf8L); // 47
		tempState[1] =
				roundH(tempState[1], tempState[2], tempState[3], tempState[0], x[2], round3Shift4, 0xc4ac5665L); // 48

		// Round 4
		tempState[0] =
				roundI(tempState[0], tempState[1], tempState[2], tempState[3], x[0], round4Shift1, 0xf4292244L); // 49
		// Round 4 reads word 7k mod 16, giving 0, 7, 14, 5, 12 and so on.
		tempState[3] =
				roundI(tempState[3], tempState[0], tempState[1], tempState[2], x[7], round4Shift2, 0x432aff97L); // 50
		tempState[2] =
				roundI(tempState[2], tempState[3], tempState[0], tempState[1], x[14], round4Shift3, 0xab9423a7L); // 51
		tempState[1] =
				roundI(tempState[1], tempState[2], tempState[3], tempState[0], x[5], round4Shift4, 0xfc93a039L); // 52
		tempState[0] =
				roundI(tempState[0], tempState[1], tempState[2], tempState[3], x[12], round4Shift1, 0x655b59c3L); // 53
		tempState[3] =
				roundI(tempState[3], tempState[0], tempState[1], tempState[2], x[3], round4Shift2, 0x8f0ccc92L); // 54
		tempState[2] =
				roundI(tempState[2], tempState[3], tempState[0], tempState[1], x[10], round4Shift3, 0xffeff47dL); // 55
		tempState[1] =
				roundI(tempState[1], tempState[2], tempState[3], tempState[0], x[1], round4Shift4, 0x85845dd1L); // 56
		tempState[0] =
				roundI(tempState[0], tempState[1], tempState[2], tempState[3], x[8], round4Shift1, 0x6fa87e4fL); // 57
		tempState[3] =
				roundI(tempState[3], tempState[0], tempState[1], tempState[2], x[15], round4Shift2, 0xfe2ce6e0L); // 58
		tempState[2] =
				roundI(tempState[2], tempState[3], tempState[0], tempState[1], x[6], round4Shift3, 0xa3014314L); // 59
		tempState[1] =
				roundI(tempState[1], tempState[2], tempState[3], tempState[0], x[13], round4Shift4, 0x4e0811a1L); // 60
		tempState[0] =
				roundI(tempState[0], tempState[1], tempState[2], tempState[3], x[4], round4Shift1, 0xf7537e82L); // 61
		tempState[3] =
				roundI(tempState[3], tempState[0], tempState[1], tempState[2], x[11], round4Shift2, 0xbd3af235L); // 62
		tempState[2] =
				roundI(tempState[2], tempState[3], tempState[0], tempState[1], x[2], round4Shift3, 0x2ad7d2bbL); // 63
		tempState[1] =
				roundI(tempState[1], tempState[2], tempState[3], tempState[0], x[9], round4Shift4, 0xeb86d391L); // 64

		// Adding the block's result into the chaining words makes each block's output depend on
		// every block before it.
		state[0] += tempState[0];
		state[1] += tempState[1];
		state[2] += tempState[2];
		state[3] += tempState[3];
	} // transformBlock

	/**
	 * Encode unsigned longs as bytes. This algorithm is independent of the
	 * bit size of a C long.
	 */
	private void encodeLongs(byte[] b, long[] x, int len) {
		int i, j;

		// Writes len bytes from len/4 words, lowest byte first; len must be a multiple of 4. For
		// example, digest gets 16 bytes from the four state words.
		for (i = 0, j = 0; j < len; i++, j += 4) {
			b[j] = (byte) (x[i] & 0xff);
			b[j + 1] = (byte) ((x[i] >>> 8) & 0xff);
			b[j + 2] = (byte) ((x[i] >>> 16) & 0xff);
			b[j + 3] = (byte) ((x[i] >>> 24) & 0xff);
		}
	} // encodeLongs

	/**
	 * Decode bytes to longs.
	 */
	private void decodeBytes(long[] x, byte[] b, int len) {
		int i, j;

		for (i = 0, j = 0; j < len; i++, j += 4) {
			// Builds each word from four bytes, lowest first, so bytes 01 02 03 04 give
			// 0x04030201. toUnsignedLong keeps sign extension from setting high bits.
			x[i] = (toUnsignedLong(b[j]) | (toUnsignedLong(b[j + 1]) << 8) | (toUnsignedLong(b[j + 2]) << 16) | (toUnsignedLong(b[j + 3]) << 24));
		}
	} // end decode

	/**
	 * Converts a byte to an unsigned long between 0 and 255, e.g.
	 * toUnsignedLong((byte)0xA0) == 0xA0.
	 */
	public static long toUnsignedLong(byte b) {
		// For example, (byte)-96 masks to 160, which is 0xA0.
		if (b < 0) {
			// byte type is signed, so convert to positive long value between 128 and 255
			return ((long) (b & 0xFF));
		} else {
			// unextended to be wider will result in extension of sign, which in
			// the case of a +ve number is 0, which is exactly what we want
			return b;
		}
	} // toUnsignedLong

	/**
	 * Converts a byte to a hex digit pair.
	 */
	public static String toHex(byte b) {
		final char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		// index into hexDigit array with top nibble
		char[] array = { hexDigit[(b >>> 4) & 0x0F], hexDigit[b & 0x0F]

		};

		// The & 0x0F after b >>> 4 is needed because b is sign-extended to int first. (byte)-96
		// gives indices 10 and 0, so the result is "A0".
		return new String(array);
	} // toHex

	/**
	 * Test suite for MD5
	 */
	public static void main(String args[]) {
		CacheStore m = new CacheStore();
		// With no arguments, it prints the digests of six fixed strings; otherwise only args[0] is
		// hashed and any further arguments are ignored. One instance can be reused because each
		// hashString call resets it.
		if (Array.getLength(args) == 0) {
			// use standard tests
			System.out.println("MD5 Test suite:");
			System.out.println("MD5(\"\"):" + m.hashString(""));
			System.out.println("MD5(\"a\"):" + m.hashString("a"));
			System.out.println("MD5(\"abc\"):" + m.hashString("abc"));
			System.out.println("MD5(\"message digest\"):" + m.hashString("message digest"));
			System.out.println("MD5(\"abcdefghijklmnopqrstuvwxyz\"):" + m.hashString("abcdefghijklmnopqrstuvwxyz"));
			System.out.println("MD5(\"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789\"):"
					+ m.hashString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"));
		} else {
			// digest the first commandline argument
			System.out.println("MD5(" + args[0] + ")=" + m.hashString(args[0]));
		}
	} // main

}
