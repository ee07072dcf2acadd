package com.taltelin.common.util;

/**
 * Base64 encoder, the counterpart of Base64Decoder: the encoding of Base64Codec, no line breaks.
 */
public class Base64Encoder {

  public String encodeBytes(byte[] in) {
    return new String(Base64Codec.encodeToChars(in));
  }
}
