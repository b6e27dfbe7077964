/*
 * Renders charging-station rows in a delegate-based RecyclerView list. The delegate claims list
 * items that are StationModuleData, inflates a row layout, and hands each bind to a StationModule
 * taken from a lazily supplied value. StationModule.bindWithModule looks up the row's views and
 * fills in the station name, both address lines and the distance. It then formats the rate with a
 * currency prefix read from AppConfig.settings, first running a blocking configuration query when
 * those settings are empty. Rows whose rate is missing or non-numeric get an empty rate text and
 * skip that query; each bound row routes clicks to the StationClickListener given at construction.
 */
package app.charging.ui;

import modules.BaseAdapterModule;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import app.log.ErrorLogger;

import config.AppConfig;

import app.model4.StoreLocation;

import app.task.QueryTask;

import strings.StringResolver;

import checks.Preconditions;

import app.common.Helpers;
import app.common.ThemeColors;

import common.value.Lazy;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.profile2.FragmentTransactionHelper;

import app.observers.JsonUtils;

import ui.decor.RetryAction;

/**
 * The list calls isForViewType for each item, and only items it accepts reach createViewHolder and
 * bindViewHolder here; that is what lets the casts in bindViewHolder hold.
 */
public final class ChargingStationAdapter extends AdapterDelegate {
    public final StationClickListener listener;
    /**
     * Supplies the StationModule handed to each new view holder; the factory's invoke builds a
     * fresh StationModule whenever the value is produced.
     */
    public final Lazy moduleLazy = StringResolver.lazy(StationModuleFactory.INSTANCE);

    public ChargingStationAdapter(StationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object _items, int position) {
        List<?> items = (List<?>) _items;
        Preconditions.checkNotNullParameter(items, "items");
        // A position outside the list throws IndexOutOfBoundsException; a null item is never an
        // instance, so it is declined.
        return items.get(position) instanceof StationModule.StationModuleData;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        StationModule module = (StationModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the root's layout params are resolved against it.
        View view = layoutInflater.inflate(R.layout.item_charging_station_kwhcell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…n_kwhcell, parent, false)");
        // The holder keeps this module for its lifetime, and bindViewHolder reaches it through
        // getModule().
        StationModule kwhModule = (StationModule) moduleLazy.getValue();
        return new StationViewHolder(view, kwhModule);
    }

    @Override
    public void bindViewHolder(Object _items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) _items;
        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        // Both casts rely on isForViewType having accepted this position; any other item type here
        // throws ClassCastException.
        StationViewHolder chargingStationViewHolder = (StationViewHolder) holder;
        StationModule.StationModuleData data = (StationModule.StationModuleData) items.get(position);

        StationClickListener subscribeClickListener = listener;
        Preconditions.checkNotNullParameter(data, "data");
        // The listener is passed at each bind rather than stored in the module, so every bind
        // rewires the row's click to this adapter's listener.
        chargingStationViewHolder.getModule().bindWithModule(chargingStationViewHolder.itemView, data, subscribeClickListener);
    }

    /**
     * Pairs a row view with the module that binds it; the module may not be null.
     */
    public static final class StationViewHolder extends BaseViewHolder {
        public final StationModule module;

        public StationViewHolder(View itemView, StationModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;

        }

        public final StationModule getModule() {
            return this.module;
        }
    }

    /**
     * Passed, together with the row data, to the click handler that bindWithModule sets on the
     * row.
     */
    public interface StationClickListener {
        void onStationClick(StoreLocation station);
    }

    /**
     * The view fields are reassigned from itemRoot on every bind, so after a bind they refer to
     * the row most recently bound through this module.
     */
    public static final class StationModule extends BaseAdapterModule {
        public TextView stationNameView;
        public TextView stationAddressView;
        public TextView stationAddressTwoView;
        public TextView distanceView;
        public TextView rateView;

        /**
         * A lookup gives null when the layout lacks that id, so each write below is guarded and a
         * missing view is simply left unfilled.
         */
        public final void bindWithModule(View itemRoot, StationModuleData data, StationClickListener listener) {
            Preconditions.checkNotNullParameter(data, "data");
            this.stationNameView = itemRoot.findViewById(R.id.gpsStationName);
            this.stationAddressView = itemRoot.findViewById(R.id.gpsStationAddress);
            this.stationAddressTwoView = itemRoot.findViewById(R.id.gpsStationAddressTwo);
            this.distanceView = itemRoot.findViewById(R.id.evDistance);
            this.rateView = itemRoot.findViewById(R.id.evRate);
            IconTextView pinIconView = itemRoot.findViewById(R.id.gpsPinIcon);
            TextView textView = this.stationNameView;
            if (textView != null) {
                textView.setText(data.getData().locationName);
            }
            TextView textView2 = this.stationAddressView;
            if (textView2 != null) {
                textView2.setText(data.getData().address1);
            }
            TextView textView3 = this.stationAddressTwoView;
            if (textView3 != null) {
                textView3.setText(data.getData().address2);

            }
            TextView textView4 = this.distanceView;
            if (textView4 != null) {
                // The distance is shown with an mi suffix and no space, e.g. a distance of 2.5
                // shows as 2.5mi.
                textView4.setText(data.getData().distance + "mi");

            }

            Double price;
            if (data.getData().rate != null) {
                // A non-numeric rate is treated like a missing one, and the rate text is left empty.
                try {
                    price = Double.parseDouble(data.getData().rate);
                } catch (NumberFormatException e) {
                    price = null;
                }
            } else {
                price = null;
            }
            // Rows without a usable rate return here, before the configuration query and the rate
            // color, yet get the same click handler as priced rows; the empty text also clears a
            // rate left by a previously bound row.
            if (price == null) {
                if (this.rateView != null) {
                    this.rateView.setText("");
                }
                itemRoot.setOnClickListener(new RetryAction(listener, data, 17));
                return;
            }
            double evPrice = price.doubleValue();
            NumberFormat priceFormat = JsonUtils.getNumberFormat(2, 2);
            StringBuilder stringBuilder = new StringBuilder();

            // Loads the configuration values synchronously when none are cached yet
            if (AppConfig.settings.isEmpty()) {
                // The query runs on a one-thread executor, but future.get() blocks the binding
                // thread until it ends; an interrupt or a task failure is only logged and the bind
                // carries on with whatever settings hold.
                QueryTask queryTask = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(queryTask);
                // shutdown() lets the already submitted task finish while refusing new ones, so
                // the executor's thread ends once the query returns.
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // After a logged failure, result is still the empty list; if the task yields
                // something other than an ArrayList, this cast throws ClassCastException.
                ArrayList resultList = (ArrayList) result;
            }
            // A missing CurrencyFormat key falls back to the dollar sign.
            String format = AppConfig.settings.get("CurrencyFormat");
            // The builder, prefix, number format and price go to Helpers.appendFormatted, and its
            // returned string is the start of the rate text.
            String response = Helpers.appendFormatted(stringBuilder, format == null ? "$" : format, priceFormat, evPrice);

            TextView textView5 = this.rateView;
            if (textView5 != null) {
                // The station's uom is added after the formatted price by
                // FragmentTransactionHelper.appendToView, which writes the result into the rate
                // view.
                FragmentTransactionHelper.appendToView(AutoPayUtils.newBuilder(response), data.getData().uom, textView5);
            }
            if (this.rateView != null) {
                // Color.parseColor throws IllegalArgumentException if the theme's secondary color
                // is not a color string it can read.
                this.rateView.setTextColor(Color.parseColor(ThemeColors.Companion.getSecondaryColor()));
            }
            itemRoot.setOnClickListener(new RetryAction(listener, data, 17));


        }


        /**
         * The item type this delegate claims; it wraps one StoreLocation, which the constructor
         * requires to be non-null.
         */
        public static final class StationModuleData implements DelegateModule {
            public StoreLocation data;

            public StationModuleData(StoreLocation data) {
                Preconditions.checkNotNullParameter(data, "data");
                this.data = data;
            }

            public final StoreLocation getData() {
                return this.data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof StationModuleData)) return false;
                StationModuleData that = (StationModuleData) other;
                // Two items are equal when their StoreLocation values are equal, so equality and
                // hashCode follow StoreLocation's own definitions.
                return Preconditions.areEqual(this.data, that.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // Produces ModuleData(data=<station>), using StoreLocation's toString for the
                // inner part.
                return AutoPayUtils.newBuilder("ModuleData(data=")
                        .append(this.data)
                        .append(')')
                        .toString();
            }
        }
    }
}
