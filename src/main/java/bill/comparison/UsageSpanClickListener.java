/*
 * Does the same as UsageLinkClickListener: on a span tap it reads actions from the given
 * ComparisonModule at that moment and calls onCompareClicked unless they are null.
 */
package bill.comparison;

import android.view.View;

import app.spans.LinkSpans;

public final class UsageSpanClickListener implements LinkSpans.LinkClickListener {
  public final BillComparisonDelegate.ComparisonModule usageModule;

  public UsageSpanClickListener(BillComparisonDelegate.ComparisonModule usageModule) {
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
