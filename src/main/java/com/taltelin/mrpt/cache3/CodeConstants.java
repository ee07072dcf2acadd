/*
 * Defines twelve int constants, each equal to the number in its name: 1 through 8, then 13 through
 * 16, with 9 to 12 absent; the class holds no other members.
 */
package com.taltelin.mrpt.cache3;

public final class CodeConstants {
    public final static int CODE_1 = 1;
    public final static int CODE_2 = 2;
    public final static int CODE_3 = 3;
    public final static int CODE_4 = 4;
    public final static int CODE_5 = 5;
    public final static int CODE_6 = 6;
    public final static int CODE_7 = 7;
    public final static int CODE_8 = 8;
    public final static int CODE_13 = 13;
    public final static int CODE_14 = 14;
    public final static int CODE_15 = 15;
    public final static int CODE_16 = 16;
}
