/*
 * Holds one entry of a utility bill listing as string fields plus a cash-only flag. The
 * constructor fills every string field with an empty string, and IsCashOnly starts false as the
 * Java boolean default. Values are stored and returned as given, with no parsing.
 */
package com.pelnelio.scm.module.billing.model;

public final class UtilityBillDataSet {
    private String billingId;
    private String Dbvalue;
    private String ImageLinkPath;
    private boolean IsCashOnly;
    private String colorCode;
    private String headId;
    private String headerName;
    private String headerType;
    private String imagePath;
    private String imageToolTipTextKey;
    /**
     * Kept as a string, not a boolean; isShow() returns this text, so a visibility test needs a
     * string comparison.
     */
    private String isShow;
    private String lastRechargeAmount;
    private String section;
    private String sortOrder;
    private String value;

    public UtilityBillDataSet() {
        this.headId = "";
        this.section = "";
        this.headerName = "";
        this.sortOrder = "";
        this.headerType = "";
        this.colorCode = "";
        this.value = "";
        this.Dbvalue = "";
        this.imagePath = "";
        this.imageToolTipTextKey = "";
        this.ImageLinkPath = "";
        this.isShow = "";
        this.billingId = "";
        this.lastRechargeAmount = "";
    }

    public final String getBillingId() {
        return this.billingId;
    }

    /**
     * Reads the Dbvalue field; the accessor pair is spelled DbValue.
     */
    public final String getDbValue() {
        return this.Dbvalue;
    }

    public final String getHeadId() {
        return this.headId;
    }

    public final String getHeaderName() {
        return this.headerName;
    }

    public final boolean getIsCashOnly() {
        return this.IsCashOnly;
    }

    public final String getSection() {
        return this.section;
    }

    public final String getValue() {
        return this.value;
    }

    public final String isShow() {
        return this.isShow;
    }

    public final void setBillingId(String str) {
        this.billingId = str;
    }

    /**
     * Colour code, header type, image paths, tooltip key, last recharge amount and sort order have
     * setters but no getters, so their values cannot be read back through this class.
     */
    public final void setColorCode(String str) {
        this.colorCode = str;
    }

    public final void setDbValue(String str) {
        this.Dbvalue = str;
    }

    public final void setHeadId(String str) {
        this.headId = str;
    }

    public final void setHeaderName(String str) {
        this.headerName = str;
    }

    public final void setHeaderType(String str) {
        this.headerType = str;
    }

    public final void setImageLinkPath(String str) {
        this.ImageLinkPath = str;
    }

    public final void setImagePath(String str) {
        this.imagePath = str;
    }

    public final void setImageToolTipTextKey(String str) {
        this.imageToolTipTextKey = str;
    }

    /**
     * The constructor does not assign this flag, so it stays false until this setter runs.
     */
    public final void setIsCashOnly(boolean isCashOnly) {
        this.IsCashOnly = isCashOnly;
    }

    public final void setLastRechargeAmount(String str) {
        this.lastRechargeAmount = str;
    }

    public final void setSection(String str) {
        this.section = str;
    }

    public final void setIsShow(String str) {
        this.isShow = str;
    }

    public final void setSortOrder(String str) {
        this.sortOrder = str;
    }

    public final void setValue(String str) {
        this.value = str;
    }
}
