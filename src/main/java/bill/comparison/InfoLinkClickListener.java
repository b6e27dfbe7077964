/*
 * Link span handler that forwards a tap on its link to onLearnMoreClicked of the ComparisonActions
 * it was built with. A null callback makes the tap do nothing.
 */
package bill.comparison;

import android.view.View;

import app.spans.LinkSpans;

public final class InfoLinkClickListener implements LinkSpans.LinkClickListener {
  public final BillComparisonDelegate.ComparisonActions callback;

  public InfoLinkClickListener(BillComparisonDelegate.ComparisonActions callback) {
    this.callback = callback;
  }

  @Override
  public void onSpanClick(View widget) {
    BillComparisonDelegate.ComparisonActions actions = this.callback;
    if (actions != null) {
      actions.onLearnMoreClicked();
    }
  }
}
