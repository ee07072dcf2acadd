/*
 * Holds three public int codes valued one, two and three.
 */
package com.taltelin.modules.community;

public final class CodeConstants{

  final static public int CODE_1 = 1;
  final static public int CODE_2 = 2;
  final static public int CODE_3 = 3;
     
}
