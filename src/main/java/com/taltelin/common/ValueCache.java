package com.taltelin.common;

import com.taltelin.common.sequence.SequenceManager;
import com.taltelin.common.sequence.SequenceNumber;

/**
 * Named counters for new record ids and numbers (a table name, "guest_id", "docno_..."), kept by
 * the SequenceManager in the sequence table. getIntA takes the next value and stores it at once;
 * getIntC counts in memory for a run of inserts, and clearValue stores the count and drops it.
 */
public class ValueCache {

    private static SequenceNumber sequence(String name) {
        return SequenceManager.getInstance().getSequence(name);
    }

    /** The next value of the counter, stored at once. */
    public static Integer getIntA(String name) {
        return new Integer(sequence(name).nextValue());
    }

    /** The next value of the counter, kept in memory until clearValue (or the manager's run). */
    public static Integer getIntC(String name) {
        return new Integer(sequence(name).increment());
    }

    /** Stores the counter's value and drops it from memory, so the next use reads the table. */
    public static void clearValue(String name) {
        SequenceNumber seq = sequence(name);
        seq.save();
        seq.release();
    }

    public static Integer nextId(String name) {
        return getIntA(name);
    }

    public static Integer getNextId(String name) {
        return getIntA(name);
    }

    public static Integer nextValue(String name) {
        return getIntA(name);
    }

    public static Integer getCounter(String name) {
        return getIntA(name);
    }

    public static Integer cachedId(String name) {
        return getIntC(name);
    }

    /** The counter's last value, without taking one. */
    public static int peekCounter(String name) {
        return sequence(name).getCurrent();
    }
}
