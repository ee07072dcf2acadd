package com.taltelin.modules.mail;

import com.taltelin.common.db.BitStatus;

public final class MailFlags {

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    public static final int FLAG_THREE = 3;

    public static boolean hasFlag(int flags, int flagId) {
        return BitStatus.isBitSet(flags, flagId);
    }

    public static boolean hasFlagOne(int flags) {
        return BitStatus.isBitSet(flags, FLAG_ONE);
    }

    public static boolean hasFlagTwo(int flags) {
        return BitStatus.isBitSet(flags, FLAG_TWO);
    }

    public static boolean hasFlagOne(Integer flags) {
        return hasFlagOne(flags.intValue());
    }

    public static boolean hasFlagTwo(Integer flags) {
        return hasFlagTwo(flags.intValue());
    }

}
