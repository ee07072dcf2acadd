package com.taltelin.common.util;

/**
 * Sextet indices of the Base64 alphabet: 'A'-'Z' 0-25, 'a'-'z' 26-51.
 */
public class Base64Constants {

  // 26 letters
  static final int LETTER_COUNT = 26;

  // Digits start at 52.
  static final int DIGIT_START = 52;


  static final int PLUS_INDEX = 62;

  static final int SLASH_INDEX = 63;

  static final int MAX_SEXTET = 63;

}
