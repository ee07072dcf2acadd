/*
 * Holds 33 int constants, ENTITY_KIND_1 to ENTITY_KIND_33, each equal to its own suffix with no
 * gaps or repeats.
 */
package com.taltelin.mrpt.cache;

/**
 * Final with no methods; only the constants are used.
 */
public final class EntityKind {

    /**
     * These are compile-time constants, so their values are copied into callers when compiled;
     * changing one means recompiling every class that uses it.
     */
    public static final int ENTITY_KIND_1 = 1;
    public static final int ENTITY_KIND_2 = 2;
    public static final int ENTITY_KIND_3 = 3;
    public static final int ENTITY_KIND_4 = 4;
    public static final int ENTITY_KIND_5 = 5;

    public static final int ENTITY_KIND_6 = 6;
    public static final int ENTITY_KIND_7 = 7;
    public static final int ENTITY_KIND_8 = 8;
    public static final int ENTITY_KIND_9 = 9;
    public static final int ENTITY_KIND_10 = 10;
    public static final int ENTITY_KIND_11 = 11;
    public static final int ENTITY_KIND_12 = 12;
    public static final int ENTITY_KIND_13 = 13;
    public static final int ENTITY_KIND_14 = 14;
    public static final int ENTITY_KIND_15 = 15;
    public static final int ENTITY_KIND_16 = 16;
    public static final int ENTITY_KIND_17 = 17;
    public static final int ENTITY_KIND_18 = 18;
    public static final int ENTITY_KIND_19 = 19;
    public static final int ENTITY_KIND_20 = 20;


    /**
     * Numbering continues straight on from 20; the blank lines do not mark a break in values.
     */
    public static final int ENTITY_KIND_21 = 21;
    public static final int ENTITY_KIND_22 = 22;
    public static final int ENTITY_KIND_23 = 23;
    public static final int ENTITY_KIND_24 = 24;
    public static final int ENTITY_KIND_25 = 25;
    public static final int ENTITY_KIND_26 = 26;
    public static final int ENTITY_KIND_27 = 27;
    public static final int ENTITY_KIND_28 = 28;
    public static final int ENTITY_KIND_29 = 29;
    public static final int ENTITY_KIND_30 = 30;
    public static final int ENTITY_KIND_31 = 31;
    public static final int ENTITY_KIND_32 = 32;
    public static final int ENTITY_KIND_33 = 33;

}
