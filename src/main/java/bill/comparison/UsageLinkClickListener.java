/*
 * Link span handler that reads the module's actions at tap time, not at construction, and calls
 * onCompareClicked on them. While no actions are set, taps are ignored.
 */
package bill.comparison;

import android.view.View;

import app.spans.LinkSpans;

public final class UsageLinkClickListener implements LinkSpans.LinkClickListener {
  public final BillComparisonDelegate.ComparisonModule usageModule;

  public UsageLinkClickListener(BillComparisonDelegate.ComparisonModule usageModule) {
    this.usageModule = usageModule;
  }

  @Override
  public void onSpanClick(View widget) {
    BillComparisonDelegate.ComparisonActions actions = usageModule.actions;
    if (actions != null) {
      actions.onCompareClicked();
    }
  }
}
