/*
 * Holds a set of encrypted string constants and turns them back into text on demand through
 * TextUtils. One static key is used for both decryption and encryption. Each getter decrypts its
 * field at call time, so nothing is cached and every call repeats the work. getPackageDirName
 * derives a folder name from the class's own package, and initialize has an empty body.
 */
package com.taltelin.common;

import com.taltelin.common.util.TextUtils;

public class CipherConfig {

  /**
   * Passed as the key to both TextUtils.decryptString and TextUtils.encryptString, so decrypt and
   * encrypt here always use the same key.
   */
  private static String cipherKey = "tnjde759a";
  public static String encTry = "pbibwiPg";
  public static String encElse = "u4v0rA==";
  public static String encDo2 = "oY/r1D+5";
  public static String encChar = "p4TsoEf7LA+pDQ==";
  public static String encElse2 = "pafl20+BVA2odToZ";
  public static String encDo = "p7mXqA==";
  public static String encLong = "zKji0Q==";
  public static String encByte = "GTxHbpsng5gYp4I=";
  public static String encCase = "BixX";
  public static String encB = "HzxFZZI=";
  public static String encNew = "ACZGYJA9ks8Kqw==";
  public static String encFor = "sr6W7j2vWmW5ElNz";
  public static String encC = "FzwVfMMj1NA=";
  public static String encF = "x+6Q7SGe";
  public static String encD = "GTxHbpsng5gOtpg=";
  public static String encGoto = "BjxUe5Y=";
  public static String encInt = "xpn0+Uf/K1yvNQ==";
  public static String encIf2 = "AA==";
  public static String encSlotA = "FiZHeZw0kpY=";
  public static String encSlotD = "JzBDQ5k0yNwJ";
  public static String encSlotG =
      "PR5oRqkXqfAuma2JZM9QJJFYRQl2qU/lChwFxfN68o6jx0KT7RHGtKY=";
  public static String encSlotIf = "AzRIfpB+";
  public static String encSlotFor = "VSdBapFk";
  public static String encSlotK = "VSJWYoEhxg==";

  /**
   * Same result as decrypt.
   */
  public static String decryptText(String encryptedText) {
    return CipherConfig.decrypt(encryptedText);
  }

  /**
   * Decrypts encNew, not encInt; getEncInt2 is the getter that reads encInt.
   */
  public static String getEncInt() {
    return decrypt(encNew);
  }

  public static String getEncC() {
    return decrypt(encC);
  }

  public static String getEncIf2() {
    return decrypt(encIf2);
  }

  public static String getEncGoto() {
    return decrypt(encGoto);
  }

  public static String getEncInt2() {
    return decrypt(encInt);
  }

  public static String getEncF() {
    return decrypt(encF);
  }

  public static String getEncD() {
    return decrypt(encD);
  }

  public static String getEncFor() {
    return decrypt(encFor);
  }

  public static String getEncTry() {
    return decrypt(encTry);
  }

  public static String getEncElse() {
    return decrypt(encElse);
  }

  /**
   * Decrypts encDo2.
   */
  public static String getEncA() {
    return decrypt(encDo2);
  }

  public static String getEncChar() {
    return decrypt(encChar);
  }

  public static String getEncDo() {
    return decrypt(encDo);
  }

  public static String getEncElse2() {
    return decrypt(encElse2);
  }

  public static String getEncLong() {
    return decrypt(encLong);
  }

  public static String getEncByte() {
    return decrypt(encByte);
  }

  public static String getEncCase() {
    return decrypt(encCase);
  }

  public static String getEncB() {
    return decrypt(encB);
  }

  /**
   * The licence key's entry name is a hidden value of the product and is not part of this build:
   * asking for it fails, so the key stays unregistered.
   */
  public static String getKeyConfigName() {
    throw new UnsupportedOperationException("hidden value not part of this build");
  }

  /** The folder of the product's classes under WEB-INF/classes/com: this class's own package. */
  public static String getPackageDirName() {
    // Returns the second dot-separated segment of the package name, so a package a.b.c gives b. A
    // package with fewer than two dots makes indexOf return -1, and substring then throws.
    String pkg = CipherConfig.class.getPackage().getName();
    return pkg.substring(pkg.indexOf('.') + 1, pkg.indexOf('.', pkg.indexOf('.') + 1));
  }

  public static void initialize() {
  }

  /**
   * Builds an instance and calls initialize, whose body is empty, so running it has no effect.
   */
  public static void main(String[] args) {
    CipherConfig cipherConfigInstance = new CipherConfig();
    CipherConfig.initialize();
  }

  /**
   * Delegates to TextUtils with cipherKey; the empty initial value is always overwritten.
   */
  public static String decrypt(String encryptedValue) {
    String decryptedValue = "";
    decryptedValue = TextUtils.decryptString(encryptedValue, cipherKey);
    return decryptedValue;
  }

  /**
   * Inverse direction of decrypt, using the same cipherKey.
   */
  public static String encrypt(String plainText) {
    String encryptedValue = "";
    encryptedValue = TextUtils.encryptString(plainText, cipherKey);
    return encryptedValue;
  }
}
