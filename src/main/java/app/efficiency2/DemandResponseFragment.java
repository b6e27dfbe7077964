/*
 * Shows a static demand-response screen made of three vertical lists of Notification cards, all
 * built from localized strings and drawables rather than loaded data. onViewCreated empties the
 * three lists, builds the cards, fills the lists and binds each list to its RecyclerView through a
 * DemandResponseAdapter with its own click listener. Views are found through getCachedView, whose
 * map is emptied in clearViews and onDestroyView so that views from a destroyed layout are not
 * reused.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppHelper;
import app.model.Notification;
import app.model.NotificationAttachment;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import com.sus.scm_cosd.R;
import strings.StringResolver;
import checks.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DemandResponseFragment
  extends BaseFragment
{
  public static final int defaultIndex = 0;
  /**
   * Cards for the rcvLogin list; these fields outlive the view, so onViewCreated clears them
   * before refilling.
   */
  public ArrayList<Notification> loginItems = new ArrayList<Notification>();
  /**
   * Cards for the rcvrecording list; each recreation of the view clears and refills them.
   */
  public ArrayList<Notification> recordingItems = new ArrayList<Notification>();
  /**
   * Holds the single product card for the rcvsupportedproduct list.
   */
  public ArrayList<Notification> supportedItems = new ArrayList<Notification>();
  /**
   * Maps a view id to the view found for it; filled lazily by getCachedView and emptied when the
   * view goes away.
   */
  public Map<Integer, View> viewCache59 = new LinkedHashMap<>();

  @Override
  public void clearViews()
  {
    this.viewCache59.clear();
  }

  @Override
  public void setObservers()
  {
  }

  @Override
  public ToolbarBuilder getToolbarConfig()
  {
    String value = StringResolver.get(R.string.ML_DemandResponse);
    return BaseFragment.buildToolbarPage$default(this, value, null, null, false, 14, null);
  }

  @Override
  public void initViewModel()
  {
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
  {
    Preconditions.checkNotNullParameter(layoutInflater, "inflater");
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return layoutInflater.inflate(R.layout.fragment_demandresponse, viewGroup, false);
  }

  @Override
  public void onDestroyView()
  {
    // The cache is cleared after the base teardown so later getCachedView calls search the next
    // layout instead of returning views of this one.
    super.onDestroyView();
    this.viewCache59.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    Preconditions.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    // Without these clears, a second onViewCreated on the same instance would append every card
    // again and show duplicates.
    this.loginItems.clear();
    this.recordingItems.clear();
    this.supportedItems.clear();
    String ecobeeName = getLocalizedString(R.string.ML_DR_Ecobee);
    String googleNestName = getLocalizedString(R.string.ML_DR_Google_Nest);
    String honeywellName = getLocalizedString(R.string.ML_DR_Honeywell_Lyric);
    // One attachment carries all three product names and logos; it is attached to the single
    // product card built below.
    NotificationAttachment notificationAttachment = new NotificationAttachment(ecobeeName, googleNestName, honeywellName, R.drawable.ecobee, R.drawable.google_nest, R.drawable.honeywell);
    String loginTitle = getLocalizedString(R.string.ML_DR_LOGIN);
    String loginDetails = getLocalizedString(R.string.ML_DR_LOGIN_SCM_DETAILS);
    // Every info card here uses type 1; only the product card uses type 2.
    Notification notification = new Notification(1, loginTitle, loginDetails, R.drawable.image_login);
    String configureTitle = getLocalizedString(R.string.ML_DR_CONF_SMRT_THERMO);
    String configureDetails = getLocalizedString(R.string.ML_DR_CONF_SMRT_THERMO_DETAILS);
    Notification configureNotification = new Notification(1, configureTitle, configureDetails, R.drawable.image_configure);
    String savingTitle = getLocalizedString(R.string.ML_DR_ENJY_SAVING);
    String savingDetails = getLocalizedString(R.string.ML_DR_ENJY_SAVING_DETAILS);
    Notification savingNotification = new Notification(1, savingTitle, savingDetails, R.drawable.image_saving);
    String moneyTitle = getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_MONY);
    String moneyDetails = getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_MONY_DETAILS);
    Notification notification2 = new Notification(1, moneyTitle, moneyDetails, R.drawable.saving_money);
    String powerTitle = getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_PWR);
    String powerDetails = getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_PWR_DETAILS);
    Notification notification3 = new Notification(1, powerTitle, powerDetails, R.drawable.saving_power);
    String environmentTitle = getLocalizedString(R.string.ML_DR_CONTRIBUTION_HLP_ENV);
    String environmentDetails = getLocalizedString(R.string.ML_DR_CONTRIBUTION_HLP_ENV_DETAILS);
    Notification notification4 = new Notification(1, environmentTitle, environmentDetails, R.drawable.helping_the_enviornment);
    String productTitle = getLocalizedString(R.string.ML_DR_Ecobee);
    // The detail text is empty because the card's names and logos come from the attachment set on
    // the next line.
    Notification notification5 = new Notification(2, productTitle, "", R.drawable.ecobee);
    notification5.attachment = notificationAttachment;
    // Three cards go to each info list and one to the supported list, matching the adapters bound
    // below.
    this.loginItems.add(notification);
    this.loginItems.add(configureNotification);
    this.loginItems.add(savingNotification);
    this.recordingItems.add(notification2);
    this.recordingItems.add(notification3);
    this.recordingItems.add(notification4);
    this.supportedItems.add(notification5);
    FragmentActivity activity = getActivity();
    // Each RecyclerView gets a vertical LinearLayoutManager and a default animator before its
    // adapter is set.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    ((RecyclerView)getCachedView(R.id.rcvLogin)).setLayoutManager(linearLayoutManager);
    ((RecyclerView)getCachedView(R.id.rcvLogin)).setItemAnimator(new DefaultItemAnimator());
    FragmentActivity loginActivity = getActivity();
    // Asserts an activity is present before it is handed to the adapter as its context.
    Preconditions.checkNotNull(loginActivity);
    ArrayList<Notification> loginList = this.loginItems;
    // Each list gets its own listener: login rows use DemandResponseDetailListener, recording rows
    // DemandResponseDetailListener2, which opens the detail screen, and the product row an
    // AppHelper.
    DemandResponseDetailListener loginListener = new DemandResponseDetailListener(this);
    DemandResponseAdapter loginAdapter = new DemandResponseAdapter(loginActivity, loginList, loginListener);
    ((RecyclerView)getCachedView(R.id.rcvLogin)).setAdapter(loginAdapter);
    FragmentActivity activity2 = getActivity();
    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity2);
    ((RecyclerView)getCachedView(R.id.rcvrecording)).setLayoutManager(linearLayoutManager2);
    ((RecyclerView)getCachedView(R.id.rcvrecording)).setItemAnimator(new DefaultItemAnimator());
    FragmentActivity recordingActivity = getActivity();
    Preconditions.checkNotNull(recordingActivity);
    ArrayList<Notification> recordingList = this.recordingItems;
    DemandResponseDetailListener2 recordingListener = new DemandResponseDetailListener2(this);
    DemandResponseAdapter recordingAdapter = new DemandResponseAdapter(recordingActivity, recordingList, recordingListener);
    ((RecyclerView)getCachedView(R.id.rcvrecording)).setAdapter(recordingAdapter);
    FragmentActivity activity3 = getActivity();
    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity3);
    ((RecyclerView)getCachedView(R.id.rcvsupportedproduct)).setLayoutManager(linearLayoutManager3);
    ((RecyclerView)getCachedView(R.id.rcvsupportedproduct)).setItemAnimator(new DefaultItemAnimator());
    FragmentActivity supportedActivity = getActivity();
    Preconditions.checkNotNull(supportedActivity);
    ArrayList<Notification> supportedList = this.supportedItems;
    AppHelper supportedListener = new AppHelper();
    DemandResponseAdapter supportedAdapter = new DemandResponseAdapter(supportedActivity, supportedList, supportedListener);
    ((RecyclerView)getCachedView(R.id.rcvsupportedproduct)).setAdapter(supportedAdapter);
  }

  /**
   * Returns the cached view for id, or finds it under the fragment's root on first use and caches
   * it. It returns null before the view exists or when the id is absent, and a null result is not
   * cached, so a later call searches again.
   */
  public View getCachedView(int id)
  {
    Map<Integer, View> cache = this.viewCache59;
    View view = cache.get(id);
    if (view == null) {
      View root = getView();
      if (root != null) {
        view = root.findViewById(id);
        if (view != null) {
          cache.put(id, view);
          return view;
        }
      }
      view = null;
    }
    return view;
  }
}
