/*
 * Renders a usage row holding a tabbed ViewPager, an info panel and close controls. isForViewType
 * claims UsageData entries. onCreateViewHolder inflates dashboard_usage_cell_item with a
 * UsageModule from moduleLazy. onBindViewHolder stores the row's views on that module, builds a
 * list of FragmentHolder pages, hands the list to a UsagePagerAdapter and titles each tab from the
 * page's position code. AppConfig.features is shared global state: while it is empty, each bind
 * runs a database query on a worker thread, waits for it, and passes the rows with that list to
 * AppUtils2.addFeatureAndAdvance. The close controls dispatch to the module, and the view-usage
 * area dispatches to the UsageCloseListener.
 */
package bill.comparison;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;
import app.account3.HideShowData;
import app.billing.ui.AppUtils2;
import config.AppConfig;
import app.dashboard2.ClickDispatcher;
import app.log.ErrorLogger;
import app.model5.FragmentHolder;
import modules.BaseAdapterModule;
import app.task.DatabaseQueryTask;
import app.usage.compare.UsagePagerAdapter;
import checks.Preconditions;
import kotlin.collections.CollectionsKt;
import common.value.Lazy;
import session.SessionManager;
import sorting.ValueComparator;
import strings.StringResolver;
import text.StringUtils;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class FragmentCallbacks extends AdapterDelegate {
  /**
   * Receives the view-usage click through the dispatcher with code 23.
   */
  public final UsageCloseListener listener;
  public final Lazy moduleLazy;

  public FragmentCallbacks(UsageCloseListener listener) {
    this.listener = listener;
    this.moduleLazy = StringResolver.lazy(UsageModuleFactory.INSTANCE);
  }

  @Override
  public boolean isForViewType(Object items, int position) {
    return ((List)items).get(position) instanceof UsageModule.UsageData;
  }

  @Override
  public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
    UsageViewHolder holder = (UsageViewHolder)viewHolder;
    UsageCloseListener listener = this.listener;
    UsageModule module = holder.module;
    View itemView = holder.itemView;

    // All lookups are repeated on each bind, so the module always refers to the views of the
    // holder being bound.
    module.viewPager = (ViewPager)itemView.findViewById(R.id.viewPager);
    module.tabLayout = (TabLayout)itemView.findViewById(R.id.tabLayout);
    module.closeIcon = (TextView)itemView.findViewById(R.id.tvCrossIcon);
    module.infoWindow = itemView.findViewById(R.id.llInfoWindow);
    module.pagerWindow = itemView.findViewById(R.id.llPagerWindow);
    itemView.findViewById(R.id.llCancelLayout);
    module.closeText = (TextView)itemView.findViewById(R.id.txtClose);
    module.viewUsageLayout = itemView.findViewById(R.id.llViewUsageLayout);

    TabLayout tabLayout = module.tabLayout;
    if (tabLayout != null) {
      // Linking the tabs before the adapter is set lets TabLayout create one tab per adapter page
      // once the adapter arrives. The titling loop below depends on those tabs existing.
      tabLayout.setupWithViewPager(module.viewPager);
    }

    ArrayList<FragmentHolder> meterList = new ArrayList<>();
    AccountInfo account = SessionManager.getAccount();
    int index = 0;
    String meterType;
    if (account != null && (meterType = account.getMeterType()) != null) {
      StringUtils.split(StringUtils.replace(meterType, " ", "", false, 4), new String[]{","}, false, 0, 6);
    } else {
      new ArrayList<>();
    }

    // The query runs only while the global feature list is empty; once it holds entries, later
    // binds skip this block.
    if (AppConfig.features.size() <= 0) {
      DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
      Object result = new ArrayList<>();

      // The task runs on a single-thread executor, but future.get blocks the calling thread until
      // it finishes. shutdown lets the submitted task complete and then releases the thread.
      ExecutorService service = Executors.newSingleThreadExecutor();
      Future future = service.submit(task);
      service.shutdown();

      // If the wait is interrupted or the task fails, the error is logged and result stays an
      // empty list, so the loop adds nothing.
      try {
        result = future.get();
      } catch (InterruptedException e) {
        ErrorLogger.logError(e);
      } catch (ExecutionException e) {
        ErrorLogger.logError(e);
      }

      ArrayList rows = (ArrayList)result;
      int size = rows.size();
      ArrayList<String> features;
      // Each row goes to addFeatureAndAdvance with the feature list, the current index and 1, and
      // the returned value becomes the next index.
      for (int row = 0; row < size; row = AppUtils2.addFeatureAndAdvance((HideShowData)rows.get(row), features, row, 1)) {
        features = AppConfig.features;
      }
    }

    // Only a "Water" feature adds a page. Without it the list stays empty and no tab is titled.
    if (AppConfig.features.contains("Water")) {
      meterList.add(new FragmentHolder(1, Integer.valueOf(2)));
    }

    // Sorting with ValueComparator happens only when there are at least two pages.
    if (meterList.size() > 1) {
      CollectionsKt.sortWith(meterList, new ValueComparator<>());
    }

    ViewPager viewPager = module.viewPager;
    if (viewPager != null) {
      // The limit equals the page count but is never below 1; zero pages gives 1.
      viewPager.setOffscreenPageLimit(Math.max(1, meterList.size()));
    }

    viewPager = module.viewPager;
    if (viewPager != null) {
      // UsageInfoToggle gets this holder's module, so an info action switches the panels of this
      // row only.
      viewPager.setAdapter(new UsagePagerAdapter(null, meterList, new UsageInfoToggle(module), null));
    }

    // The position code picks each title: 1 gives compare, 2 peak, 3 projected, and any other code
    // keeps the tab's current text. Any exception is printed and stops titling the remaining tabs.
    try {
      int size = meterList.size();
      for (; index < size; index++) {
        int tabPosition = meterList.get(index).position;
        if (tabPosition != 1) {
          if (tabPosition != 2) {
            if (tabPosition == 3) {
              TabLayout tabs = module.tabLayout;
              Preconditions.checkNotNull(tabs);
              TabLayout.Tab tab = tabs.getTabAt(index);
              Preconditions.checkNotNull(tab);
              tab.setText(StringResolver.getString(R.string.ML_PROJECTED_USAGE));
            }
          } else {
            TabLayout tabs = module.tabLayout;
            Preconditions.checkNotNull(tabs);
            TabLayout.Tab tab = tabs.getTabAt(index);
            Preconditions.checkNotNull(tab);
            tab.setText(StringResolver.getString(R.string.ML_PEAK_USAGE));
          }
        } else {
          TabLayout tabs = module.tabLayout;
          Preconditions.checkNotNull(tabs);
          TabLayout.Tab tab = tabs.getTabAt(index);
          Preconditions.checkNotNull(tab);
          tab.setText(StringResolver.getString(R.string.ML_COMPARE_USAGE));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    TextView closeIcon = module.closeIcon;
    if (closeIcon != null) {
      // The close icon's content description gives screen readers a spoken label for it; the
      // string is read through the application's resources.
      String description = GlobalAccess.getGlobalApp().getResources().getString(R.string.close_info_window);
      closeIcon.setContentDescription(description);
    }

    closeIcon = module.closeIcon;
    if (closeIcon != null) {
      // The icon and the close text both use code 22 with the module as target, so they act the
      // same way.
      closeIcon.setOnClickListener(new ClickDispatcher(module, 22));
    }

    TextView closeText = module.closeText;
    if (closeText != null) {
      closeText.setOnClickListener(new ClickDispatcher(module, 22));
    }

    View viewUsageLayout = module.viewUsageLayout;
    if (viewUsageLayout != null) {
      // A ClickDispatcher from a different package, with code 23, routes this area's click to the
      // UsageCloseListener.
      viewUsageLayout.setOnClickListener(new app.mfa.ClickDispatcher(listener, 23));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // As in the other delegates, the value is fetched once for the null check and again for the
    // holder.
    UsageModule module = (UsageModule)moduleLazy.getValue();
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Objects.requireNonNull(module);
    View view = inflater.inflate(R.layout.dashboard_usage_cell_item, parent, false);
    UsageModule holderModule = (UsageModule)moduleLazy.getValue();
    return new UsageViewHolder(view, holderModule);
  }

  /**
   * Holds the bound row's views; infoWindow and pagerWindow are the two panels that
   * UsageInfoToggle switches between.
   */
  public static final class UsageModule extends BaseAdapterModule {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView closeIcon;
    public View infoWindow;
    public View pagerWindow;
    public TextView closeText;
    public View viewUsageLayout;
    /**
     * Entry with no fields; its presence in the list is what selects this delegate.
     */
    public static final class UsageData implements DelegateModule {

      @Override
      public boolean equals(Object other) {
        if (this == other) {
          return true;
        } else if (!(other instanceof FragmentCallbacks.UsageModule.UsageData)) {
          return false;
        } else if (!Preconditions.areEqual((Object)null, (Object)null)) {
          return false;
        } else if (!Preconditions.areEqual((Object)null, (Object)null)) {
          return false;
        } else {
          return true;
        }
      }

      @Override
      public int hashCode() {
        throw null;
      }

      @Override
      public String toString() {
        return "ModuleData(data=null, supportFragmentManager=null)";
      }
    }
  }

  /**
   * Implemented by UsageInfoToggle, which the pager adapter receives for each bind.
   */
  public interface InfoIconClickListener {
    void onInfoAction();
  }

  /**
   * Reached through the code-23 dispatcher on the view-usage area.
   */
  public interface UsageCloseListener {
    void onCloseAction();
  }

  public static final class UsageViewHolder extends BaseViewHolder {
    public final UsageModule module;

    public UsageViewHolder(View view, UsageModule module) {
      super(view);
      this.module = module;
    }
  }
}
