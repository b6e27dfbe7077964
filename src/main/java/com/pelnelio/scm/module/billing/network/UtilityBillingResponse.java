/*
 * Holds one parsed utility bill: due date, invoice number, total due, billing period, a cash-only
 * flag, a status string and two insertion-ordered maps of bill rows. Setters fill it and the
 * screens read it back. The complete map is returned by four getters and the total by three, so
 * each group hands back the same object or string that was last set. String fields start as empty
 * strings rather than null, while both maps stay null until their setters run.
 */
package com.pelnelio.scm.module.billing.network;

import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;

import java.util.LinkedHashMap;

import checks.Preconditions;

public final class UtilityBillingResponse {

    /**
     * Rows meant for display. Set only through setOnlyShowedItemMapList and null until then.
     */
    private LinkedHashMap<String,UtilityBillMapDataSet> onlyShowedItemMapList;

    private String billDueDate = "";

    private String inVoiceNumber = "";

    private String totalAmountDue = "";

    private boolean IsCashOnly;

    /**
     * Starts as "1", the same text as SUCCESS, so a response whose status is never set carries
     * that value.
     */
    private String responseStatus = "1";

    /**
     * Backing map for getBillMap, getBillData, getBillDataMap and getDataSets. It is null until
     * setCompleteMapList runs, and LinkedHashMap keeps its sections in the order they were put.
     */
    private LinkedHashMap<String,UtilityBillMapDataSet> completeMapList;

    private String noDillDataMessage = "";

    private String billingPeriod = "";

    /**
     * Instance constant with the same text as the default responseStatus.
     */
    private final String SUCCESS="1";

    public final String getBillDueDate() {
        return this.billDueDate;
    }

    public final String getBillingPeriod() {
        return this.billingPeriod;
    }

    public final LinkedHashMap<String,UtilityBillMapDataSet> getOnlyShowedItemMapList() {
        return this.onlyShowedItemMapList;
    }

    public final String getTotalAmountDue() {
        return this.totalAmountDue;
    }

    public final void setBillDueDate(String billDueDate) {
        Preconditions.checkNotNullParameter(billDueDate, "<set-?>");
        this.billDueDate = billDueDate;
    }

    public final void setBillingPeriod(String billingPeriod) {
        Preconditions.checkNotNullParameter(billingPeriod, "<set-?>");
        this.billingPeriod = billingPeriod;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes to that map show through
     * every bill-map getter.
     */
    public final void setCompleteMapList(LinkedHashMap<String,UtilityBillMapDataSet> completeMapList) {
        this.completeMapList = completeMapList;
    }

    public final void setInVoiceNumber(String inVoiceNumber) {
        Preconditions.checkNotNullParameter(inVoiceNumber, "<set-?>");
        this.inVoiceNumber = inVoiceNumber;
    }

    public final void setIsCashOnly(boolean isCashOnly) {
        this.IsCashOnly = isCashOnly;
    }

    public final void setNoDillDataMessage(String noDillDataMessage) {
        this.noDillDataMessage = noDillDataMessage;
    }

    /**
     * Keeps the caller's map by reference, like setCompleteMapList.
     */
    public final void setOnlyShowedItemMapList(LinkedHashMap<String,UtilityBillMapDataSet> onlyShowedItemMapList) {
        this.onlyShowedItemMapList = onlyShowedItemMapList;
    }

    public final void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Unlike the due-date, period and invoice setters, this one makes no null check, so whatever
     * is passed reaches getTotalAmountDue, getTotalAmount and getBalanceAmount alike.
     */
    public final void setTotalAmountDue(String totalAmountDue) {
        this.totalAmountDue = totalAmountDue;
    }

    private String warrantyInstallation = "";

    private String isoAmount = "";

    private String testBillAmount = "";

    public final void setWarrantyInstallation(String warrantyInstallation) {
        this.warrantyInstallation = warrantyInstallation;
    }

    public final void setIsoAmount(String isoAmount) {
        this.isoAmount = isoAmount;
    }

    public final void setTestBillAmount(String testBillAmount) {
        this.testBillAmount = testBillAmount;
    }

    /**
     * All bill rows by section; the screens read it under these names.
     */
    public final LinkedHashMap<String,UtilityBillMapDataSet> getBillMap() {
        return this.completeMapList;
    }

    public final LinkedHashMap<String,UtilityBillMapDataSet> getBillData() {
        return this.completeMapList;
    }

    public final LinkedHashMap<String,UtilityBillMapDataSet> getBillDataMap() {
        return this.completeMapList;
    }

    public final LinkedHashMap<String,UtilityBillMapDataSet> getDataSets() {
        return this.completeMapList;
    }

    /**
     * Same field as getBillDueDate.
     */
    public final String getDueDate() {
        return this.billDueDate;
    }

    public final String getTotalAmount() {
        return this.totalAmountDue;
    }

    /**
     * No separate balance is kept: this returns the total due, the same string as
     * getTotalAmountDue and getTotalAmount.
     */
    public final String getBalanceAmount() {
        return this.totalAmountDue;
    }
}
