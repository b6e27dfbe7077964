/*
 * One checked-change listener type serves three fragments: the mode fixed at construction decides
 * how target is cast and which radio ids are handled. Mode 0 switches a DREventDetailFragment
 * chart between types 1, 2 and 3, mode 1 re-sorts a ChargingStationListFragment's stations, and
 * every other mode sets a UsageOverviewFragment's AM or PM rate filter. The caller must pass the
 * fragment type matching the mode, or the first change throws ClassCastException. Checked ids not
 * listed for a mode are ignored.
 */
package app.efficiency2;

import android.widget.RadioGroup;

import com.sus.scm_cosd.R;

import app.ixneren.ChargingStationListFragment;
import app.ui.BaseFragment;
import checks.Preconditions;
import usage.UsageOverviewFragment;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
   public final int mode;
   /**
    * Held as Object and cast on each change according to mode.
    */
   public final Object target;

   public RadioChangeListener(BaseFragment fragment, int mode) {
      this.mode = mode;
      this.target = fragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (this.mode) {
         // Each id maps to a chart type (event 1, monthly 2, yearly 3); bindChartData runs after
         // setChartType so the chart is redrawn with the new type.
         case 0: {
            DREventDetailFragment fragment = (DREventDetailFragment) this.target;
            Preconditions.checkNotNullParameter(fragment, "this$0");
            if (checkedId == R.id.rbEvent) {
               fragment.setChartType(1);
               fragment.bindChartData();
            } else if (checkedId == R.id.rbMonthly) {
               fragment.setChartType(2);
               fragment.bindChartData();
            } else if (checkedId == R.id.rbYearly) {
               fragment.setChartType(3);
               fragment.bindChartData();
            }

            return;
         }

         case 1: {
            ChargingStationListFragment fragment = (ChargingStationListFragment) this.target;
            int defaultValue = ChargingStationListFragment.DEFAULT_ZERO;
            Preconditions.checkNotNullParameter(fragment, "this$0");
            // Re-sorts the current station list by distance (2) or rates (1).
            if (checkedId == R.id.rbDistance) {
               fragment.populateList(fragment.chargingStations, 2);
            } else if (checkedId == R.id.rbRates) {
               fragment.populateList(fragment.chargingStations, 1);
            }

            return;
         }

         // Reached for any mode other than 0 and 1; the filter key is set before renderUsageRates
         // so the rendered rates use it.
         default: {
            UsageOverviewFragment fragment = (UsageOverviewFragment) this.target;
            int defaultValue = UsageOverviewFragment.DEFAULT_INDEX;
            Preconditions.checkNotNullParameter(fragment, "this$0");
            if (checkedId == R.id.rbAM) {
               fragment.setUsageRateFilter("USAGE_RATE_AM");
               fragment.renderUsageRates();
            } else if (checkedId == R.id.rbPM) {
               fragment.setUsageRateFilter("USAGE_RATE_PM");
               fragment.renderUsageRates();
            }

            return;
         }
      }
   }
}
