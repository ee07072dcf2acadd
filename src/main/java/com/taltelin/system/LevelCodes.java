/*
 * Holds fifteen int constants, LEVEL_1 through LEVEL_15, each equal to its own number, so level
 * codes 1 to 15 can be written by name; the class is final and has no methods or state.
 */
package com.taltelin.system;

/**
 * <p> <b>层次编号定义，分别为1至15级</b>
 */
public final class LevelCodes {
    public final static int LEVEL_1 = 1;
    public final static int LEVEL_2 = 2;
    public final static int LEVEL_3 = 3;
    public final static int LEVEL_4 = 4;
    public final static int LEVEL_5 = 5;
    public final static int LEVEL_6 = 6;
    public final static int LEVEL_7 = 7;
    public final static int LEVEL_8 = 8;
    public final static int LEVEL_9 = 9;
    public final static int LEVEL_10 = 10;
    public final static int LEVEL_11 = 11;
    public final static int LEVEL_12 = 12;
    public final static int LEVEL_13 = 13;
    public final static int LEVEL_14 = 14;
    public final static int LEVEL_15 = 15;
}
