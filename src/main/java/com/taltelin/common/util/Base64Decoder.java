package com.taltelin.common.util;

/**
 * Decodes Base64 leniently: any character outside A-Z, a-z, 0-9, '+' and '/' is skipped, and '='
 * padding is never read.
 */
public class Base64Decoder{

  private static final int BYTE_MASK = 0xFF;

  // Decodes a Base64 string, skipping characters outside the Base64 alphabet.
  public byte[] decode(String s) {
    Base64Input source = new Base64Input(s);
    // Output size comes from the alphabet characters alone, since '=' is not counted. For example,
    // "TWE=" has 3 valid characters, so 9/4 = 2 bytes.
    int estimatedLength = 3 * source.getValidCount() / 4;
    byte[] retval = new byte[estimatedLength];

    int i = 0;
    // Whole 4-character quanta are decoded while at least 3 output bytes remain. The 1 or 2 bytes
    // left over go to the tail methods.
    while (i + 2 < retval.length) {
      i = decodeQuantum(source,retval,i);
    }

    // Both tails get the same start index, so at most one of them matches and writes anything.
    decodeOneByteTail(i,retval.length,source,retval);
    decodeTwoByteTail(i,retval.length,source,retval);

    return retval;

  }

  private void decodeTwoByteTail(int quantumStart,int arrayLength,Base64Input source, byte[] dest) {
    if (quantumStart == arrayLength - 2) {
      // Three characters give 18 bits. The shift by 2 drops the padding bits and leaves 16 bits
      // for two bytes.
      int integer = ((base64Value(source.nextValidChar()) << 6
                      | base64Value(source.nextValidChar())) << 6
                     | base64Value(source.nextValidChar())) >> 2;
      dest[quantumStart + 1] = (byte)(integer & BYTE_MASK);
      dest[quantumStart] = (byte)(integer >> 8 & BYTE_MASK);
    }
  }

  private void decodeOneByteTail(int quantumStart,int arrayLength,Base64Input source, byte[] dest) {
    if (quantumStart == arrayLength - 1) {
      // Two characters give 12 bits. The shift by 4 leaves the single 8-bit byte.
      dest[quantumStart] = (byte)((base64Value(source.nextValidChar()) << 6 | base64Value(source.nextValidChar())) >> 4 & BYTE_MASK);
    }
  }

  private int decodeQuantum(Base64Input source, byte[] dest, int quantumStart) {
    int integer = base64Value(source.nextValidChar());
    for (int count = 0; count < 3; ++count) {
      integer <<= 6;
      integer |= base64Value(source.nextValidChar());
    }
    dest[quantumStart + 2] = (byte)(integer & BYTE_MASK);
    integer >>= 8;
    dest[quantumStart + 1] = (byte)(integer & BYTE_MASK);
    integer >>= 8;
    dest[quantumStart] = (byte)(integer & BYTE_MASK);
    return quantumStart + 3;
  }

  /**
   * Maps one alphabet character to its 6-bit value: 'A'-'Z' to 0-25, 'a'-'z' to 26-51, digits to
   * 52-61, '+' to 62, '/' to 63.
   */
  private int base64Value(char digit) {
    if (digit >= 'A' && digit <= 'Z') {
      return digit - 'A';
    } else if (digit >= 'a' && digit <= 'z') {
      return digit - 'a' + Base64Constants.LETTER_COUNT;
    } else if (digit >= '0' && digit <= '9') {
      return digit - '0' + Base64Constants.DIGIT_START;
    } else if (digit == '+') {
      return Base64Constants.PLUS_INDEX;
    } else if (digit == '/') {
      return Base64Constants.SLASH_INDEX;
    } else {
      throw new IllegalArgumentException(digit + " is not a valid Base64 character.");
    }
  }

  private class Base64Input {
    private String text;

    private int position = 0;

    private int validCount;

    private boolean isBase64Char(char c) {
      return ((c >= 'A' && c <= 'Z') ||
              (c >= 'a' && c <= 'z') ||
              (c >= '0' && c <= '9') ||
              (c == '+') || (c == '/'));
    }

    public Base64Input(String text) {
      this.text = text;
      validCount = 0;

      int length = this.text.length();

      for (int c = 0; c < length; ++c) {
        if (isBase64Char(this.text.charAt(c))) {
          ++validCount;
        }
      }
    }

    public int getValidCount() {
      return validCount;
    }

    public char nextValidChar() {
      // '_' is outside the alphabet, so the loop reads at least one character. It then advances
      // until it finds an alphabet character.
      char c = '_';
      while (!isBase64Char(c))
        c = this.text.charAt(this.position++);
      return c;
    }
  }
}
