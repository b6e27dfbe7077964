/*
 * Shows efficiency goal rows, each an EfficiencyGoalData wrapping a GeoLocation, with a title,
 * subtitle, current savings, goal amount and a progress bar. onCreateViewHolder inflates
 * efficiency_goal_item_cell with a module from moduleLazy. onBindViewHolder binds the views and
 * formats both amounts with the currency symbol from AppConfig.settingsMap, running QueryTask
 * first when that map is empty, then hooks the detail button to the callback kept on the delegate.
 * The bind fixes which GeoLocation field feeds which view: label for the title, latitude for
 * savings, longitude for the goal and zoom for the subtitle.
 */
package app.renvevio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ClickDispatcher;
import app.common.ThemeColors;
import app.common.Helpers;
import app.model.GeoLocation;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import modules.BaseAdapterModule;
import app.observers.JsonUtils;
import app.task.QueryTask;
import app.log.ErrorLogger;
import checks.Preconditions;
import compat.ColorResources;
import config.AppConfig;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EfficiencyGoalDelegate extends AdapterDelegate {

    /**
     * Checked non-null in the constructor and read directly by every bind, so all rows share this
     * one callback.
     */
    public final ActionCallback clickListener;

    /**
     * Source of the EfficiencyGoalModule handed to each holder, created through
     * EfficiencyGoalModuleFactory.
     */
    public final Lazy moduleLazy = StringResolver.lazyOf(EfficiencyGoalModuleFactory.INSTANCE);

    public EfficiencyGoalDelegate(ActionCallback actionCallback) {
        Preconditions.checkParameter(actionCallback, "eventClickListener");
        this.clickListener = actionCallback;
    }

    /**
     * Carries only the module; the callback comes from the delegate at bind time.
     */
    public static final class EfficiencyGoalViewHolder extends BaseViewHolder {

        public final EfficiencyGoalModule module;

        public EfficiencyGoalViewHolder(View view, EfficiencyGoalModule module) {
            super(view);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Routes an item here only when it is an EfficiencyGoalData. A null list is rejected, and an
     * out-of-range position throws from List.get.
     */
    @Override
    public boolean isForViewType(Object adapterModuleList, int position) {
        List list = (List) adapterModuleList;
        Preconditions.checkParameter(list, "items");
        return list.get(position) instanceof EfficiencyGoalModule.EfficiencyGoalData;
    }

    /**
     * rootView is set to the holder's itemView on each bind and is what the detail button is
     * looked up from. The text views are refetched on each bind as well.
     */
    public static final class EfficiencyGoalModule extends BaseAdapterModule {

        public TextView titleView;
        public TextView subTitleView;
        public TextView savingsTillNowView;
        public TextView totalSavingsGoalView;

        public View rootView;

        /**
         * Unlike the other row wrappers, the constructor does not check data, so hashCode and the
         * bind both need a non-null GeoLocation.
         */
        public static final class EfficiencyGoalData implements DelegateModule {

            public GeoLocation data;

            public EfficiencyGoalData(GeoLocation data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                Boolean bool;
                if (this == obj) {
                    bool = Boolean.TRUE;
                } else {
                    if (!(obj instanceof EfficiencyGoalData)) {
                        return false;
                    }
                    EfficiencyGoalData efficiencyGoalData = (EfficiencyGoalData) obj;
                    bool = Boolean.valueOf(Preconditions.areEqual(this.data, efficiencyGoalData.data));
                }
                return bool.booleanValue();
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    /**
     * Fills one row from the matched item's GeoLocation. Text views missing from the layout are
     * skipped, but the progress bar and its color lookup run for every row.
     */
    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        AppUtils.checkParameters(items, "items", holder, "holder", payloads, "payloads");
        EfficiencyGoalViewHolder efficiencyGoalViewHolder = (EfficiencyGoalViewHolder) holder;
        EfficiencyGoalModule.EfficiencyGoalData efficiencyGoalData = (EfficiencyGoalModule.EfficiencyGoalData) items.get(position);
        ActionCallback eventClickListener = this.clickListener;
        Preconditions.checkParameter(efficiencyGoalData, "data");
        Preconditions.checkParameter(eventClickListener, "eventClickListener");
        EfficiencyGoalModule efficiencyGoalModule = efficiencyGoalViewHolder.module;
        View view = efficiencyGoalViewHolder.itemView;
        Preconditions.checkValue(view, "itemView");
        Objects.requireNonNull(efficiencyGoalModule);
        efficiencyGoalModule.rootView = view;
        efficiencyGoalModule.titleView = (TextView) view.findViewById(R.id.tvTitle);
        efficiencyGoalModule.subTitleView = (TextView) view.findViewById(R.id.tvSubTitle);
        efficiencyGoalModule.savingsTillNowView = (TextView) view.findViewById(R.id.tvSavingsTillNow);
        efficiencyGoalModule.totalSavingsGoalView = (TextView) view.findViewById(R.id.tvTotalSavingsGoal);
        final GeoLocation geoLocation = efficiencyGoalData.data;
        if (efficiencyGoalModule.titleView != null) {
            efficiencyGoalModule.titleView.setText(geoLocation.label);
        }
        TextView textView = efficiencyGoalModule.savingsTillNowView;
        // Default symbol for the goal amount; the savings amount writes the same "$" default
        // inline.
        String defaultCurrency = "$";
        if (textView != null) {
            double savings = geoLocation.latitude;
            // Each amount gets its own NumberFormat from JsonUtils.getNumberFormat(2, 2) and a
            // fresh builder, so the two views never share formatting state.
            NumberFormat numberFormat = JsonUtils.getNumberFormat(2, 2);
            StringBuilder builder = new StringBuilder();
            AppConfig appConfig = AppConfig.INSTANCE;
            // Runs the settings task when the settings map is still empty
            if (AppConfig.settingsMap.isEmpty()) {
                QueryTask queryTask = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                // The task runs on a new single-thread executor. shutdown lets that thread end
                // after the task, and future.get blocks this bind until the task finishes.
                // Interruption or a failure in the task is logged, and the bind still goes on to
                // read the map.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(queryTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loaded = (ArrayList) result;
            }
            AppConfig appConfig2 = AppConfig.INSTANCE;
            // The map is read after the load step, so whatever the task left in
            // AppConfig.settingsMap is used; with no CurrencyFormat entry the symbol is "$".
            String currencyFormat = AppConfig.settingsMap.get("CurrencyFormat");
            textView.setText(Helpers.appendFormatted(builder, currencyFormat == null ? "$" : currencyFormat, numberFormat, savings));
        }
        TextView textView2 = efficiencyGoalModule.totalSavingsGoalView;
        if (textView2 != null) {
            double goal = geoLocation.longitude;
            NumberFormat numberFormat2 = JsonUtils.getNumberFormat(2, 2);
            StringBuilder builder = new StringBuilder();
            AppConfig appConfig = AppConfig.INSTANCE;
            // Same load-if-empty step as above; if the savings branch already filled the map, the
            // task is not run again here.
            if (AppConfig.settingsMap.isEmpty()) {
                QueryTask queryTask = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(queryTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loaded = (ArrayList) result;
            }
            AppConfig appConfig2 = AppConfig.INSTANCE;
            String currencyFormat = AppConfig.settingsMap.get("CurrencyFormat");
            textView2.setText(Helpers.appendFormatted(builder, currencyFormat != null ? currencyFormat : defaultCurrency, numberFormat2, goal));
        }
        if (efficiencyGoalModule.subTitleView != null) {
            // The zoom value is boxed and passed as the format argument of tips_added_template,
            // resolved through the row's own context.
            efficiencyGoalModule.subTitleView.setText(view.getContext().getString(R.string.tips_added_template, Integer.valueOf(geoLocation.zoom)));
        }
        ThemeColors themeColors = ThemeColors.INSTANCE;
        Context context = GlobalAccess.getAppContext();
        Object colorLock = ColorResources.LOCK;
        // Computes the percent of goal reached as latitude times 100 over longitude, truncated
        // toward zero by the int cast. For example, 37.5 of 150 gives 25, and 180 of 150 gives
        // 120, since nothing here caps it. A longitude of 0 makes the double division infinite or
        // NaN, which the cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        themeColors.setupProgressBar(context.getColor(R.color.projected_usage), view.findViewById(R.id.layProgress), (int) ((geoLocation.latitude * 100) / geoLocation.longitude));
        View view2 = efficiencyGoalModule.rootView;
        if (view2 != null) {
            View findViewById = view2.findViewById(R.id.btnViewDetail);
            if (findViewById != null) {
                // The listener carries the shared callback, this row's GeoLocation and a fixed
                // code, and is replaced on every bind.
                findViewById.setOnClickListener(new ClickDispatcher(eventClickListener, geoLocation, 13));
            }
        }
    }

    /**
     * Inflates efficiency_goal_item_cell unattached, leaving attachment to RecyclerView. The
     * holder is built around the module from moduleLazy, which is read once for the null check and
     * again for the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameter(viewGroup, "parent");
        EfficiencyGoalModule value = (EfficiencyGoalModule) this.moduleLazy.getValue();
        LayoutInflater invoke = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkValue(invoke, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = invoke.inflate(R.layout.efficiency_goal_item_cell, viewGroup, false);
        Preconditions.checkValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new EfficiencyGoalViewHolder(inflate, (EfficiencyGoalModule) this.moduleLazy.getValue());
    }

    /**
     * Takes the GeoLocation that the detail button's listener was built with.
     */
    public interface ActionCallback {
        public void onViewDetailClick(GeoLocation data);
    }
}
