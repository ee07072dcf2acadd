/*
 * Holds three public, mutable static strings, each starting empty, that any class can read or
 * change.
 */
package com.taltelin.modules.mail;

public class MailSharedValues {
    public static String sharedValue1 = "";
    public static String sharedValue2 = "";
    public static String sharedValue3 = "";
}
