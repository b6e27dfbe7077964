/*
 * Callback that receives a BillingData for a billing history row.
 */
package app.billing.ui2;

import com.pelnelio.scm.module.billing.model.BillingData;

public interface BillingItemCallback {
    void onBillingDataSelected(BillingData billingData);
}
