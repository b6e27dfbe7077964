/*
 * Holds one billing or transaction record as fourteen string fields read from JSON. The
 * companion's fromJson builds an instance by reading each key with optString and passing the
 * result to the matching setter. The constructor first fills every field with an empty string, and
 * fromJson then overwrites all fourteen, using optString's empty string for absent keys, so no
 * field ends up null. Only six fields have getters; the rest have setters only.
 */
package com.pelnelio.scm.module.billing.model;

import org.json.JSONObject;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BillingData {
    /**
     * Single shared factory, used as BillingData.Companion.fromJson(json); the marker argument is
     * ignored and passed as null.
     */
    public static final BillingDataCompanion Companion = new BillingDataCompanion((DefaultConstructorMarker) null);
    /**
     * Each field is filled from the JSON key of the same name, except transactionStatus, whose key
     * is capitalised; no field is converted to a number or date here.
     */
    private String AccountNumber;
    private String BillAmountThisPeriod;
    private String BillingDataBaseDate;
    private String BillingDate;
    private String DisplayBillAmountThisPeriod;
    private String DocType;
    private String InvoiceId;
    private String PowerAmount;
    private String PowerAmountVal;
    private String TransactionAmount;
    private String TransactionAmountVal;
    private String TransactionDataBaseDate;
    private String TransactionDate;
    private String transactionStatus;

    public static final class BillingDataCompanion {
        public BillingDataCompanion(DefaultConstructorMarker marker) {
        }

        /**
         * Each of the fourteen keys is read once with optString, which yields an empty string for
         * a missing key and the text form of a non-string value; for example, a numeric 12.5
         * becomes "12.5". Keys are matched exactly, including case.
         */
        public final BillingData fromJson(JSONObject jsonObject) {
            Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
            BillingData billingData = new BillingData();
            String accountNumber = jsonObject.optString("AccountNumber");
            Preconditions.checkNotNullExpressionValue(accountNumber, "jsonObject.optString(\"AccountNumber\")");
            billingData.setAccountNumber(accountNumber);
            String displayBillAmountThisPeriod = jsonObject.optString("DisplayBillAmountThisPeriod");
            Preconditions.checkNotNullExpressionValue(displayBillAmountThisPeriod, "jsonObject.optString(\"Di…layBillAmountThisPeriod\")");
            billingData.setDisplayBillAmountThisPeriod(displayBillAmountThisPeriod);
            String docType = jsonObject.optString("DocType");
            Preconditions.checkNotNullExpressionValue(docType, "jsonObject.optString(\"DocType\")");
            billingData.setDocType(docType);
            String billingDataBaseDate = jsonObject.optString("BillingDataBaseDate");
            Preconditions.checkNotNullExpressionValue(billingDataBaseDate, "jsonObject.optString(\"BillingDataBaseDate\")");
            billingData.setBillingDataBaseDate(billingDataBaseDate);
            String billingDate = jsonObject.optString("BillingDate");
            Preconditions.checkNotNullExpressionValue(billingDate, "jsonObject.optString(\"BillingDate\")");
            billingData.setBillingDate(billingDate);
            String billAmountThisPeriod = jsonObject.optString("BillAmountThisPeriod");
            Preconditions.checkNotNullExpressionValue(billAmountThisPeriod, "jsonObject.optString(\"BillAmountThisPeriod\")");
            billingData.setBillAmountThisPeriod(billAmountThisPeriod);
            String transactionAmountVal = jsonObject.optString("TransactionAmountVal");
            Preconditions.checkNotNullExpressionValue(transactionAmountVal, "jsonObject.optString(\"TransactionAmountVal\")");
            billingData.setTransactionAmountVal(transactionAmountVal);
            String powerAmountVal = jsonObject.optString("PowerAmountVal");
            Preconditions.checkNotNullExpressionValue(powerAmountVal, "jsonObject.optString(\"PowerAmountVal\")");
            billingData.setPowerAmountVal(powerAmountVal);
            String transactionDataBaseDate = jsonObject.optString("TransactionDataBaseDate");
            Preconditions.checkNotNullExpressionValue(transactionDataBaseDate, "jsonObject.optString(\"TransactionDataBaseDate\")");
            billingData.setTransactionDataBaseDate(transactionDataBaseDate);
            String transactionDate = jsonObject.optString("TransactionDate");
            Preconditions.checkNotNullExpressionValue(transactionDate, "jsonObject.optString(\"TransactionDate\")");
            billingData.setTransactionDate(transactionDate);
            String transactionAmount = jsonObject.optString("TransactionAmount");
            Preconditions.checkNotNullExpressionValue(transactionAmount, "jsonObject.optString(\"TransactionAmount\")");
            billingData.setTransactionAmount(transactionAmount);
            // The key is TransactionStatus while the field is transactionStatus; only the key
            // spelling matters for reading.
            String transactionStatus = jsonObject.optString("TransactionStatus");
            Preconditions.checkNotNullExpressionValue(transactionStatus, "jsonObject.optString(\"TransactionStatus\")");
            billingData.setTransactionStatus(transactionStatus);
            String powerAmount = jsonObject.optString("PowerAmount");
            Preconditions.checkNotNullExpressionValue(powerAmount, "jsonObject.optString(\"PowerAmount\")");
            billingData.setPowerAmount(powerAmount);
            // Reads are independent of each other, so their order has no effect on the result.
            String invoiceId = jsonObject.optString("InvoiceId");
            Preconditions.checkNotNullExpressionValue(invoiceId, "jsonObject.optString(\"InvoiceId\")");
            billingData.setInvoiceId(invoiceId);
            return billingData;
        }
    }

    /**
     * Starting every field at an empty string means getters return "" for an instance built
     * directly and never filled. A field becomes null only when a setter is called with null,
     * since the setters do not check.
     */
    public BillingData() {
        this.AccountNumber = "";
        this.DisplayBillAmountThisPeriod = "";
        this.DocType = "";
        this.BillingDataBaseDate = "";
        this.BillingDate = "";
        this.BillAmountThisPeriod = "";
        this.TransactionAmountVal = "";
        this.PowerAmountVal = "";
        this.TransactionDataBaseDate = "";
        this.TransactionDate = "";
        this.TransactionAmount = "";
        this.PowerAmount = "";
        this.transactionStatus = "";
        this.InvoiceId = "";
    }

    /**
     * Each getter returns the stored string as is, with no parsing or formatting, so amounts and
     * dates stay in whatever text form the JSON carried.
     */
    public final String getBillAmountThisPeriod() {
        return this.BillAmountThisPeriod;
    }

    public final String getBillingDataBaseDate() {
        return this.BillingDataBaseDate;
    }

    public final String getInvoiceId() {
        return this.InvoiceId;
    }

    public final String getTransactionAmount() {
        return this.TransactionAmount;
    }

    public final String getTransactionDataBaseDate() {
        return this.TransactionDataBaseDate;
    }

    /**
     * Returns the value read from the TransactionStatus key, or an empty string if that key was
     * absent.
     */
    public final String getTransactionStatus() {
        return this.transactionStatus;
    }

    /**
     * Setters store the value unchecked, null included, and are how fromJson fills the instance.
     */
    public final void setAccountNumber(String str) {
        this.AccountNumber = str;
    }

    public final void setBillAmountThisPeriod(String str) {
        this.BillAmountThisPeriod = str;
    }

    public final void setBillingDataBaseDate(String str) {
        this.BillingDataBaseDate = str;
    }

    public final void setBillingDate(String str) {
        this.BillingDate = str;
    }

    public final void setDisplayBillAmountThisPeriod(String str) {
        this.DisplayBillAmountThisPeriod = str;
    }

    public final void setDocType(String str) {
        this.DocType = str;
    }

    public final void setInvoiceId(String str) {
        this.InvoiceId = str;
    }

    public final void setPowerAmount(String str) {
        this.PowerAmount = str;
    }

    public final void setPowerAmountVal(String str) {
        this.PowerAmountVal = str;
    }

    public final void setTransactionAmount(String str) {
        this.TransactionAmount = str;
    }

    public final void setTransactionAmountVal(String str) {
        this.TransactionAmountVal = str;
    }

    public final void setTransactionDataBaseDate(String str) {
        this.TransactionDataBaseDate = str;
    }

    public final void setTransactionDate(String str) {
        this.TransactionDate = str;
    }

    public final void setTransactionStatus(String str) {
        this.transactionStatus = str;
    }
}
