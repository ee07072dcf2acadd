/*
 * Supplies a fixed set of page style values that JSP pages read through getters: colours as hex
 * strings, sizes as plain numbers, and a font name. Every value is set once in the constructor and
 * there are no setters, so every instance returns the same defaults. Several getters are second
 * names for one field and therefore always agree.
 */
package com.taltelin.common;

public class JspInterface {

    private String borderColor;
    private String headerBgColor;
    private String gridLineColor;
    private String titleFontSize;
    private String fontFamily;
    private String bodyBgColor;
    private String titleColor;
    private String headerFontSize;
    private String cellBgColor;
    private String altRowBgColor;
    private String highlightBgColor;
    private String buttonColor;
    private String stripeRowBgColor;
    private String columnWidth;
    private String navBgColor;
    private String menuBgColor;
    private String menuFontColor;
    private String textColor;
    private String searchBgColor;
    private String inputBgColor;
    /**
     * Always empty, since it is assigned only in the constructor.
     */
    private String extraStyle;

    /**
     * Sizes and widths are number strings without a unit. menuBgColor and menuFontColor both start
     * as white, and fontFamily holds a CJK font name.
     */
    public JspInterface() {
        this.borderColor = "#EAEAEA";
        this.headerBgColor = "#FFFFFF";
        this.gridLineColor = "#C0C0C0";
        this.titleFontSize = "24";
        this.fontFamily = "黑体";
        this.bodyBgColor = "#FFFFFF";
        this.titleColor = "#006699";
        this.headerFontSize = "24";
        this.cellBgColor = "#FFFFFF";
        this.altRowBgColor = "#F7F7F7";
        this.highlightBgColor = "#D8F2FF";
        this.buttonColor = "#26C0E1";
        this.stripeRowBgColor = "#F7F7F7";
        this.columnWidth = "60";
        this.navBgColor = "#003366";
        this.menuBgColor = "#FFFFFF";
        this.menuFontColor = "#FFFFFF";
        this.textColor = "#000000";
        this.searchBgColor = "#F4ECCA";
        this.inputBgColor = "#FFFFFF";
        this.extraStyle = "";
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public String getHeaderBgColor() {
        return this.headerBgColor;
    }

    /**
     * Returns the same field as getGridLineColor.
     */
    public String getGridColor() {
        return this.gridLineColor;
    }

    public String getGridLineColor() {
        return this.gridLineColor;
    }

    public String getTitleFontSize() {
        return this.titleFontSize;
    }

    public String getFontFamily() {
        return this.fontFamily;
    }

    public String getBodyBgColor() {
        return this.bodyBgColor;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    /**
     * Alias of getTitleColor.
     */
    public String getTitleTextColor() {
        return this.titleColor;
    }

    public String getHeaderFontSize() {
        return this.headerFontSize;
    }

    public String getCellBgColor() {
        return this.cellBgColor;
    }

    /**
     * Alias of getCellBgColor.
     */
    public String getCellBackground() {
        return this.cellBgColor;
    }

    public String getAltRowBgColor() {
        return this.altRowBgColor;
    }

    public String getHighlightBgColor() {
        return this.highlightBgColor;
    }

    /**
     * Alias of getHighlightBgColor.
     */
    public String getSelectedBgColor() {
        return this.highlightBgColor;
    }

    public String getButtonColor() {
        return this.buttonColor;
    }

    /**
     * Alias of getButtonColor.
     */
    public String getButtonBgColor() {
        return this.buttonColor;
    }

    public String getStripeRowBgColor() {
        return this.stripeRowBgColor;
    }

    /**
     * Alias of getStripeRowBgColor. That field starts with the same value as altRowBgColor but is
     * a separate field.
     */
    public String getStripeRowColorAlias() {
        return this.stripeRowBgColor;
    }

    public String getColumnWidth() {
        return this.columnWidth;
    }

    public String getNavBgColor() {
        return this.navBgColor;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getSearchBgColor() {
        return this.searchBgColor;
    }

    public String getInputBgColor() {
        return this.inputBgColor;
    }

    public String getMenuBgColor() {
        return this.menuBgColor;
    }

    public String getMenuFontColor() {
        return this.menuFontColor;
    }

    public String getExtraStyle() {
        return this.extraStyle;
    }
}
