/*
 * Holds per-category message counts that Gson reads from JSON. The categories are inbox, outage,
 * demand response, service, billing, connect-me, login issues and leak alerts. No getters are
 * declared, so the counts are read only by equals, hashCode and toString. Each count stays 0 when
 * its key is absent.
 */
package com.pelnelio.scm.module.services.model;

import app.billing.ui.AutoPayUtils;

import com.google.gson.annotations.SerializedName;

public final class ObjGetMessageCount {

    @SerializedName("Billing")
    private int billing;

    @SerializedName("ConnectMe")
    private int connectMe;

    @SerializedName("DemandResponse")
    private int demandResponse;

    @SerializedName("Inbox")
    private int inbox;

    @SerializedName("LeakAlert")
    private int leakAlert;

    @SerializedName("LoginIssues")
    private int loginIssues;

    @SerializedName("Outage")
    private int outage;

    @SerializedName("Service")
    private int service;

    /**
     * All eight counts must match. They are compared in the order inbox, outage, demandResponse,
     * service, billing, connectMe, loginIssues, leakAlert, which is not the declaration order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjGetMessageCount)) {
            return false;
        }
        ObjGetMessageCount other = (ObjGetMessageCount) obj;
        if (this.inbox != other.inbox) {
            return false;
        }
        if (this.outage != other.outage) {
            return false;
        }
        if (this.demandResponse != other.demandResponse) {
            return false;
        }
        if (this.service != other.service) {
            return false;
        }
        if (this.billing != other.billing) {
            return false;
        }
        if (this.connectMe != other.connectMe) {
            return false;
        }
        if (this.loginIssues != other.loginIssues) {
            return false;
        }
        if (this.leakAlert != other.leakAlert) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Chains the counts with a multiplier of 31 in the same order as equals, and int overflow
        // wraps silently. With leakAlert 1 and all other counts 0 the hash is 1. With inbox 1 and
        // all others 0 it is 31^7 = 27512614111, which wraps to 1742810335.
        return (((((((((((((this.inbox * 31) + this.outage) * 31) + this.demandResponse) * 31) + this.service) * 31) + this.billing) * 31) + this.connectMe) * 31) + this.loginIssues) * 31) + this.leakAlert;
    }

    /**
     * Prints the counts in the order used by equals.
     */
    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("ObjGetMessageCount(inbox=");
        newBuilder.append(this.inbox);
        newBuilder.append(", outage=");
        newBuilder.append(this.outage);
        newBuilder.append(", demandResponse=");
        newBuilder.append(this.demandResponse);
        newBuilder.append(", service=");
        newBuilder.append(this.service);
        newBuilder.append(", billing=");
        newBuilder.append(this.billing);
        newBuilder.append(", connectMe=");
        newBuilder.append(this.connectMe);
        newBuilder.append(", loginIssues=");
        newBuilder.append(this.loginIssues);
        newBuilder.append(", leakAlert=");
        newBuilder.append(this.leakAlert);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
