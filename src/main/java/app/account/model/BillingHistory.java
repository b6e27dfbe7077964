/*
 * Holds two BillingData lists, bills and recentBills, both null until assigned.
 */
package app.account.model;

import com.pelnelio.scm.module.billing.model.BillingData;

import java.util.ArrayList;

public final class BillingHistory {
   public ArrayList<BillingData> bills;
   public ArrayList<BillingData> recentBills;
}
