/*
 * Produces checkbox markup for a form field named site_config, with the numeric constants as
 * possible checkbox values.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.util.TextUtils;

public final class SiteConfigHelper {
    /**
     * The seventeen constants run from 15 to 31, and each equals its own name suffix, for use as
     * the value argument of getSiteConfig.
     */
    public static final int value15 = 15;
    public static final int value16 = 16;
    public static final int value17 = 17;
    public static final int value18 = 18;
    public static final int value19 = 19;
    public static final int value20 = 20;
    public static final int value21 = 21;
    public static final int value22 = 22;
    public static final int value23 = 23;
    public static final int value24 = 24;
    public static final int value25 = 25;
    public static final int value26 = 26;
    public static final int value27 = 27;
    public static final int value28 = 28;
    public static final int value29 = 29;
    public static final int value30 = 30;
    public static final int value31 = 31;

    public static String getSiteConfig(int value, int checked, String attributes) {
        // All three arguments go unchanged to TextUtils.checkboxHtml, with the field name fixed as
        // "site_config".
        return TextUtils.checkboxHtml(value, checked, "site_config", attributes);
    }
}
