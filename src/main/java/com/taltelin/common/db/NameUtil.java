/*
 * Converts identifiers between naming styles. toUnderscoreName puts an underscore before each
 * upper-case letter and lower-cases the result. toCamelName lower-cases, then upper-cases the
 * first letter and each letter after an underscore, and drops the underscores.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import org.apache.log4j.Category;

/**
 * <p>
 * Description: 命名工具
 * </p>
 */
public class NameUtil {
    private static Category logger = Category.getInstance(ResultCodes.code0E);

    /**
     * 首字母大写
     */
    public static String capitalize(String str) {
        // Needs a non-empty string; an empty one throws StringIndexOutOfBoundsException.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * 帕斯卡命名转下划线命名
     */
    public static String toUnderscoreName(String str) {
        String result = "";
        Character ch = null;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            ch = new Character(c);
            // Every upper-case letter past the first gets an underscore, so "UserID" becomes
            // "user_i_d".
            if (i > 0 && Character.isUpperCase(c)) {
                result = result + "_";
            }
            result = result + ch.toString();
        }
        return result.toLowerCase();
    }

    /**
     * 下划线命名转帕斯卡命名
     */
    public static String toCamelName(String str) {
        int i = 0;
        String result = "";
        Character ch = null;
        char c;
        // Lower-casing first means "USER_NAME" gives "UserName" and not "USERNAME".
        str = str.toLowerCase();
        for (i = 0; i < str.length(); i++) {
            c = str.charAt(i);
            if (i == 0) {
                ch = new Character(c);
                ch = new Character(Character.toUpperCase(c));
            } else {
                ch = new Character(c);
            }
            if (ch.toString().equals("_")) {
                // Skips the underscore and upper-cases the letter after it in its place.
                i++;
                c = str.charAt(i);
                ch = new Character(Character.toUpperCase(c));
            }
            result = result + ch.toString();

        }
        return result;
    }
}
