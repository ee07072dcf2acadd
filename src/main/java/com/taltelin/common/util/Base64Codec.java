package com.taltelin.common.util;

/**
 * This class provides encode/decode for Base64 as defined by RFC 2045.
 */
public class Base64Codec {

  static private char encodeTable[] = new char[64];
  static private byte decodeTable[];
  static {
    int i = 0;
    int j;
    for (j = 'A'; j <= 'Z'; j++) {
      encodeTable[i++] = (char) j;
    }
    for (j = 'a'; j <= 'z'; j++) {
      encodeTable[i++] = (char) j;
    }
    for (j = '0'; j <= '9'; j++) {
      encodeTable[i++] = (char) j;
    }
    encodeTable[i++] = '+';
    encodeTable[i++] = '/';

    // Covers ASCII only. 0xff is stored as -1, which marks characters outside the alphabet.
    decodeTable = new byte[128];
    for (i = 0; i < decodeTable.length; i++) {
      decodeTable[i] = (byte) 0xff;
    }
    for (i = 0; i < 64; i++) {
      decodeTable[encodeTable[i]] = (byte) i;
    }
  }


  /**
   * Encode a string to Base64.
   *
   * @param s the string to encode.
   */
  public static String encodeString(String s) {
    // Uses the platform default charset for the string's bytes.
    return new String(encodeToChars(s.getBytes()));
  }

  /**
   * Encode a byte array to an char array in Base64 format. No blanks or line
   * breaks are inserted in the output.
   *
   * @param in the array of bytes to encode.
   */
  public static char[] encodeToChars(byte[] in) {
    int iLen = in.length;
    // oLen is the count of significant characters. For example, 1 byte gives oLen 2 in a 4-char
    // block ("xx=="), and 2 bytes give oLen 3 with one '='.
    int oLen = ( (iLen * 4 + 2) / 3); // output length including padding
    char[] out = new char[ ( (iLen + 2) / 3) * 4]; // output array

    // Encoding is to consider three bytes input data at a time and
    // output 4 characters as a result. If not dividable by three pad
    // with zeros.
    for (int ip = 0, op = 0; ip < iLen; ) {
      int i0 = in[ip++] & 0xff;
      int i1 = ip < iLen ? in[ip++] & 0xff : 0;
      int i2 = ip < iLen ? in[ip++] & 0xff : 0;

      int o0 = i0 >>> 2;
      int o1 = ( (i0 & 3) << 4) | (i1 >>> 4);
      int o2 = ( (i1 & 0xf) << 2) | (i2 >>> 6);
      int o3 = i2 & 0x3f;

      out[op++] = encodeTable[o0];
      out[op++] = encodeTable[o1];
      out[op] = op < oLen ? encodeTable[o2] : '=';
      op++;
      out[op] = op < oLen ? encodeTable[o3] : '=';
      op++;
    }
    return out;
  }

  /**
   * Decode a Base64 encoded string.
   *
   * @param s the string to decode.
   */
  public static String decodeString(String s) {
    // Decoded bytes are turned into a string with the platform default charset.
    return new String(decodeToBytes(s.toCharArray()));
  }

  /**
   * Decode a char array containing Base64 encoded data. A new array
   * containing the decoded data bytes is returned.
   *
   * @param in the char array containing the Base64 encoded data
   *
   */
  public static byte[] decodeToBytes(char[] in) {
    int iLen = in.length;
    // The length must include the padding and be a multiple of 4.
    if (iLen % 4 != 0) {
      throw new IllegalArgumentException(
          "Length of Base64 encoded input string is not a multiple of 4.");
    }

    while (iLen > 0 && in[iLen - 1] == '=') {
      iLen--;
    }

    // Computed after stripping '='. For example, "TWE=" has 3 significant chars and gives 9/4 = 2
    // bytes.
    int oLen = (iLen * 3) / 4;
    byte[] out = new byte[oLen];
    for (int ip = 0, op = 0; ip < iLen; ) {
      char i0 = in[ip++];
      char i1 = in[ip++];
      // Missing trailing characters decode as 'A', which is zero. Their bytes are not written,
      // because of the oLen checks.
      char i2 = ip < iLen ? in[ip++] : 'A';
      char i3 = ip < iLen ? in[ip++] : 'A';
      // Rejected before indexing, because decodeTable has only 128 entries.
      if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
        throw new IllegalArgumentException(
            "Illegal character in Base64 encoded data.");
      }
      int b0 = decodeTable[i0];
      int b1 = decodeTable[i1];
      int b2 = decodeTable[i2];
      int b3 = decodeTable[i3];
      // Any -1 marker makes the OR negative, so one test catches a bad character in any position.
      if ( (b0 | b1 | b2 | b3) < 0) {
        throw new IllegalArgumentException(
            "Illegal character in Base64 encoded data.");
      }

      int o0 = (b0 << 2) | (b1 >>> 4);
      int o1 = ( (b1 & 0xf) << 4) | (b2 >>> 2);
      int o2 = ( (b2 & 3) << 6) | b3;
      out[op++] = (byte) o0;
      if (op < oLen) {
        out[op++] = (byte) o1;
      }
      if (op < oLen) {
        out[op++] = (byte) o2;
      }
    }
    return out;
  }
}
