/*
 * Switches a usage row from its pager panel to its info panel and focuses the info panel for
 * accessibility. It works on the module of the row it was built for, so a bind must have filled
 * the views first; null views are skipped.
 */
package bill.comparison;

import android.view.View;

public final class UsageInfoToggle implements FragmentCallbacks.InfoIconClickListener {
   public final FragmentCallbacks.UsageModule module;

   public UsageInfoToggle(FragmentCallbacks.UsageModule module) {
      this.module = module;
   }

   @Override
   public void onInfoAction() {
      View view = this.module.infoWindow;
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = this.module.pagerWindow;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      view = this.module.infoWindow;
      if (view != null) {
         // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED
         view.sendAccessibilityEvent(8);
      }

   }
}
