/*
 * Handles a tap on a demand-response row by putting the tapped Notification into a Bundle under
 * DEMANDRESPONSEDATASET and asking the fragment's communication listener to navigate to the "D
 * R_DETAIL" screen.
 */
package app.efficiency2;

import android.os.Bundle;

import app.model.Notification;
import analytics.AnalyticsTracker;

public final class DemandResponseDetailListener2
  implements DemandResponseAdapter.OnItemClickListener
{
  public final DemandResponseFragment fragment;

  public DemandResponseDetailListener2(DemandResponseFragment demandResponseFragment)
  {
    this.fragment = demandResponseFragment;
  }

  @Override
  public void onItemClick(Notification notification)
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable("DEMANDRESPONSEDATASET", notification);
    AnalyticsTracker fragmentCommListener = this.fragment.getFragmentCommListener();
    // With no listener attached, the tap does nothing.
    if (fragmentCommListener != null)
      fragmentCommListener.navigate("D R_DETAIL", bundle);
  }
}
