/*
 * Groups a header name and a total amount with a list of UtilityBillDataSet entries. The two
 * strings start empty and are checked against null in their setters. The list starts null and is
 * stored and returned as the same reference, so changes made through it by a caller show up here.
 */
package com.pelnelio.scm.module.billing.model;

import java.util.ArrayList;

import checks.Preconditions;

public final class UtilityBillMapDataSet {
    private String headerName = "";
    private ArrayList<UtilityBillDataSet> utilityBillDataSetList;
    private String totalAmountValue = "";

    public final String getTotalAmountValue() {
        return this.totalAmountValue;
    }

    /**
     * Returns null until setUtilityBillDataSetList has been called.
     */
    public final ArrayList<UtilityBillDataSet> getUtilityBillDataSetList() {
        return this.utilityBillDataSetList;
    }

    public final void setHeaderName(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.headerName = str;
    }

    public final void setTotalAmountValue(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.totalAmountValue = str;
    }

    public final void setUtilityBillDataSetList(ArrayList<UtilityBillDataSet> arrayList) {
        this.utilityBillDataSetList = arrayList;
    }
}
