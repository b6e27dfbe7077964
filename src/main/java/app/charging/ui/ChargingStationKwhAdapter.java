/*
 * Renders charging-station rows through KwhModule and a KwhClickListener, using the same row
 * layout as ChargingStationAdapter. The delegate claims KwhModuleData items and inflates the row,
 * and each bind fills the name, both address lines and the distance. A missing or non-numeric rate
 * does not end the bind early here: the price defaults to 0, and the configuration query and
 * currency formatting still run, with the rate text cleared only at the end. The theme's secondary
 * color goes to the distance text, and every bind sets a ClickDispatcher carrying the listener and
 * row data on the row.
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

import app.ui.click.ClickDispatcher;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.profile2.FragmentTransactionHelper;

import app.observers.JsonUtils;

/**
 * The list calls isForViewType for each item, and only accepted items reach the casts in
 * bindViewHolder.
 */
public final class ChargingStationKwhAdapter extends AdapterDelegate {
    public final KwhClickListener listener;

    /**
     * Supplies the KwhModule handed to each new view holder; the factory's invoke builds a fresh
     * KwhModule whenever the value is produced.
     */
    public final Lazy moduleLazy = StringResolver.lazy(KwhModuleFactory.INSTANCE);

    public ChargingStationKwhAdapter(KwhClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object _items, int position) {
        List<?> items = (List<?>) _items;
        Preconditions.checkNotNullParameter(items, "items");
        // A position outside the list throws IndexOutOfBoundsException; a null item is declined
        // because it is never an instance.
        return items.get(position) instanceof KwhModule.KwhModuleData;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        KwhModule module = (KwhModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = layoutInflater.inflate(R.layout.item_charging_station_kwhcell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…n_kwhcell, parent, false)");
        // The holder keeps this module for its lifetime, and bindViewHolder reaches it through
        // getModule().
        KwhModule kwhModule = (KwhModule) moduleLazy.getValue();
        return new KwhViewHolder(view, kwhModule);
    }

    @Override
    public void bindViewHolder(Object _items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) _items;

        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        // Both casts rely on isForViewType having accepted this position; any other item type
        // throws ClassCastException.
        KwhViewHolder kwhViewHolder = (KwhViewHolder) holder;
        KwhModule.KwhModuleData data = (KwhModule.KwhModuleData) items.get(position);

        KwhClickListener subscribeClickListener = listener;
        Preconditions.checkNotNullParameter(data, "data");
        // The listener is handed over at each bind, so the row's click is rewired to this
        // adapter's listener every time.
        kwhViewHolder.getModule().bindWithModule(kwhViewHolder.itemView, data, subscribeClickListener);
    }

    /**
     * Pairs a row view with the KwhModule that binds it; the module may not be null.
     */
    public static final class KwhViewHolder extends BaseViewHolder {
        public final KwhModule module;

        public KwhViewHolder(View itemView, KwhModule kwhModule) {
            super(itemView);
            Preconditions.checkNotNullParameter(kwhModule, "module");
            this.module = kwhModule;

        }

        public final KwhModule getModule() {
            return this.module;
        }
    }

    /**
     * Has the same method as ChargingStationAdapter.StationClickListener but is a separate type,
     * so a listener for one adapter fits the other only if it implements both.
     */
    public interface KwhClickListener {
        void onStationClick(StoreLocation station);
    }

    /**
     * The view fields are reassigned from itemRoot on every bind and refer to the row most
     * recently bound through this module.
     */
    public static final class KwhModule extends BaseAdapterModule {
        public TextView stationNameView;
        public TextView stationAddressView;
        public TextView stationAddressTwoView;
        public TextView distanceView;
        public TextView rateView;

        public final void bindWithModule(
                View itemRoot,
                KwhModuleData data,
                KwhClickListener listener
        ) {
            // Any lookup may give null when the layout lacks that id, so each write below is
            // guarded.
            Preconditions.checkNotNullParameter(data, "data");
            this.stationNameView = itemRoot.findViewById(R.id.gpsStationName);
            this.stationAddressView = itemRoot.findViewById(R.id.gpsStationAddress);
            this.distanceView = itemRoot.findViewById(R.id.evDistance);
            this.rateView = itemRoot.findViewById(R.id.evRate);
            IconTextView pinIconView = itemRoot.findViewById(R.id.gpsPinIcon);
            this.stationAddressTwoView = itemRoot.findViewById(R.id.gpsStationAddressTwo);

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
                // The distance gets an mi suffix and no space, e.g. 2.5 shows as 2.5mi.
                textView4.setText(data.getData().distance + "mi");
            }

            Double price;
            if (data.getData().rate != null) {
                // rate must be a plain decimal string, e.g. "0.35". Any other format, or a null
                // rate, leaves the rate text empty.
                try {
                    price = Double.parseDouble(data.getData().rate);
                } catch (NumberFormatException e) {
                    price = null;
                }
            } else {
                price = null;
            }
            // A missing price becomes 0 only so the formatting below still has a number; that text
            // is thrown away further down when price is null.
            double evPrice = price != null ? price.doubleValue() : 0d;
            NumberFormat priceFormat = JsonUtils.getNumberFormat(2, 2);
            StringBuilder stringBuilder = new StringBuilder();

            // Loads the configuration values synchronously when none are cached yet
            if (AppConfig.settings.isEmpty()) {
                // future.get() blocks the binding thread until the query ends; an interrupt or a
                // task failure is only logged and the bind continues.
                QueryTask queryTask = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(queryTask);
                // shutdown() lets the submitted task finish while refusing new ones, so the
                // executor's thread ends after the query.
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // After a logged failure, result is still the empty list; a task result that is
                // not an ArrayList makes this cast throw ClassCastException.
                ArrayList resultList = (ArrayList) result;
            }
            // A missing CurrencyFormat key falls back to the dollar sign.
            String format = AppConfig.settings.get("CurrencyFormat");
            String response = Helpers.appendFormatted(stringBuilder, format == null ? "$" : format, priceFormat, evPrice);

            TextView textView5 = this.rateView;
            // The check is on price, not evPrice, so a real rate of 0 is still shown formatted,
            // while a missing one clears the view, including a rate left by a recycled row.
            if (textView5 != null && price == null) {
                textView5.setText("");
            } else if (textView5 != null) {
                // The station's uom is added after the formatted price, and appendToView writes
                // the result into the rate view.
                FragmentTransactionHelper.appendToView(AutoPayUtils.newBuilder(response), data.getData().uom, textView5);
            }
            if (this.distanceView != null) {
                // Here the secondary color goes to the distance text; Color.parseColor throws
                // IllegalArgumentException on a color string it cannot read.
                this.distanceView.setTextColor(Color.parseColor(ThemeColors.Companion.getSecondaryColor()));
            }

            // The click handler is set on every bind, whether or not a rate was shown.
            itemRoot.setOnClickListener(new ClickDispatcher(listener, data, 23));
        }

        /**
         * The item type this delegate claims; it wraps one StoreLocation, which the constructor
         * requires to be non-null.
         */
        public static final class KwhModuleData implements DelegateModule {
            public StoreLocation data;

            public KwhModuleData(StoreLocation data) {
                Preconditions.checkNotNullParameter(data, "data");
                this.data = data;
            }

            public final StoreLocation getData() {
                return this.data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof KwhModuleData)) return false;
                KwhModuleData that = (KwhModuleData) other;
                // Equality and hashCode both follow StoreLocation's own definitions.
                return Preconditions.areEqual(this.data, that.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // Uses the same ModuleData(data= prefix as the station item, so log output does
                // not tell the two item types apart.
                return AutoPayUtils.newBuilder("ModuleData(data=")
                        .append(this.data)
                        .append(')')
                        .toString();
            }
        }
    }
}
