/*
 * Tests option bits in a mail flags value by handing a flag id to BitStatus.isBitSet. The Integer
 * overloads unbox first, so a null argument throws NullPointerException.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.db.BitStatus;

public final class MailFlags {

    public static final int FLAG_REQUEST_RECEIPT = 1;

    public static final int FLAG_ENCRYPT = 2;

    /**
     * This flag has no dedicated helper; test it with hasFlag(flags, FLAG_AUTO_RECEIPT).
     */
    public static final int FLAG_AUTO_RECEIPT = 3;

    public static boolean hasFlag(int flags, int flagId) {
        return BitStatus.isBitSet(flags, flagId);
    }

    public static boolean hasReceiptFlag(int flags) {
        return BitStatus.isBitSet(flags, FLAG_REQUEST_RECEIPT);
    }

    public static boolean hasEncryptFlag(int flags) {
        return BitStatus.isBitSet(flags, FLAG_ENCRYPT);
    }

    public static boolean hasReceiptFlag(Integer flags) {
        return hasReceiptFlag(flags.intValue());
    }

    public static boolean hasEncryptFlag(Integer flags) {
        return hasEncryptFlag(flags.intValue());
    }

}
