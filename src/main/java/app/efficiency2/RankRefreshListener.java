/*
 * Retry action for a no-connection dialog: it fetches the efficiency rank again only when the
 * failed result's request tag is "GetEfficiencyRank"; results with any other tag retry nothing.
 */
package app.efficiency2;

import java.util.Objects;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;
import checks.Preconditions;

public final class RankRefreshListener implements NoConnectionDialog.RetryListener {
   public final EfficiencyRankScreen owner;
   public final ResultEvent result;

   public RankRefreshListener(EfficiencyRankScreen owner, ResultEvent result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public void onRetry() {
      EfficiencyRankScreen screen = this.owner;
      String requestTag = this.result.requestTag;
      // Throws NullPointerException when the listener was built without an owner.
      Objects.requireNonNull(screen);
      if (Preconditions.areEqual(requestTag, "GetEfficiencyRank")) {
         screen.fetchEfficiencyRank();
      }
   }
}
