/*
 * Holds site-wide settings as public static fields with defaults; none of them is final, so any
 * code can reassign one and every later reader sees the new value.
 */
package com.taltelin.system.stats;

public class SiteConfig {
	public SiteConfig() {
	}
    public static String siteTitle = "Site Stats";
    public static int configVersion = 1;
    public static int defaultCount = 0;
    public static int pendingCount = 0;
    public static boolean enableFlag = true;
    public static boolean enableLog = true;
    public static int byteCount = 0;
    public static String siteUrl = "http://stats.example";
    public static String siteSlogan = "Example Site";
    public static String siteEnglishName = "Example Site";
    public static String adminAccount = "admin";
    public static String appName = "interpack";
    public static String contactEmail = "admin@stats.example";
    public static String companySiteName = "Example Company";
}
