/*
 * Renders electric-vehicle rows in a delegate-based RecyclerView list. The delegate claims
 * VehicleModuleData items, inflates the vehicle cell layout, and passes each bind, with the
 * holder's adapter position, to a VehicleModule. The module fills the model name and raw battery
 * text, hides the manufacturer field, and labels and colors a usage button. It loads the vehicle
 * image from a URL built from the image path and current account number, then parses the battery
 * text into a percentage that picks both a battery glyph and its color. Clicks come only from the
 * row's container layout, through a ClickDispatcher carrying the listener, row data and position.
 */
package app.charging.ui;

import modules.BaseAdapterModule;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.List;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import kotlin.ranges.IntRange;

import kotlin.text.StringsKt;

import app.model4.EvChargeInfo;

import faq.ClickDispatcher;

import strings.StringResolver;

import checks.Preconditions;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

import common.value.Lazy;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;

/**
 * The list calls isForViewType for each item, and only accepted items reach the casts in
 * bindViewHolder.
 */
public final class EvVehicleAdapter extends AdapterDelegate {

    /**
     * The field is not final, so it can be replaced after construction; each bind passes along
     * whatever listener is set at that moment.
     */
    public VehicleClickListener listener;
    /**
     * Supplies the VehicleModule handed to each new view holder; the factory's invoke builds a
     * fresh VehicleModule whenever the value is produced.
     */
    public final Lazy moduleLazy = StringResolver.lazy(VehicleModuleFactory.INSTANCE);

    public EvVehicleAdapter(VehicleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object _items, int position) {
        List<?> items = (List<?>) _items;
        Preconditions.checkNotNullParameter(items, "items");
        // A position outside the list throws IndexOutOfBoundsException; a null item is declined
        // because it is never an instance.
        return items.get(position) instanceof VehicleModule.VehicleModuleData;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        VehicleModule module = (VehicleModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = layoutInflater.inflate(R.layout.electric_vehicle_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…icle_cell, parent, false)");
        // The holder keeps this module for its lifetime, and bindViewHolder reaches it through
        // getModule().
        VehicleModule vehicleModule = (VehicleModule) moduleLazy.getValue();
        return new VehicleViewHolder(view, vehicleModule);
    }

    @Override
    public void bindViewHolder(Object _items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) _items;
        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        // Both casts rely on isForViewType having accepted this position; any other item type
        // throws ClassCastException.
        VehicleViewHolder vehicleViewHolder = (VehicleViewHolder) holder;
        VehicleModule.VehicleModuleData data = (VehicleModule.VehicleModuleData) items.get(position);
        VehicleClickListener subscribeClickListener = listener;
        Preconditions.checkNotNullParameter(data, "data");
        // The adapter position is read at bind time, so the click handler carries the position the
        // row had when bound, not when tapped; it is RecyclerView.NO_POSITION (-1) if the holder
        // has no adapter position then.
        vehicleViewHolder.getModule().bindWithModule(vehicleViewHolder.itemView, data, subscribeClickListener, vehicleViewHolder.getAdapterPosition());

    }

    /**
     * Pairs a row view with the VehicleModule that binds it; the module may not be null.
     */
    public static final class VehicleViewHolder extends BaseViewHolder {
        public final VehicleModule module;

        public VehicleViewHolder(View itemView, VehicleModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

        public final VehicleModule getModule() {
            return this.module;
        }
    }

    /**
     * Handed, with the row data and bind-time position, to the click handler that bindWithModule
     * builds for the container.
     */
    public interface VehicleClickListener {
        void onVehicleClick(EvChargeInfo vehicle, int position);
    }

    /**
     * The view fields are reassigned on every bind and refer to the row most recently bound
     * through this module.
     */
    public static final class VehicleModule extends BaseAdapterModule {

        public IconTextView iconView;
        public Button viewUsageButton;
        public TextView manufacturerView;
        public TextView modelView;
        public TextView remainingBatteryView;
        public ImageView vehicleImage;
        public ConstraintLayout containerLayout;
        /**
         * The row root from the latest bind; the lookups and the image context below read from it.
         */
        public View itemView;

        public final void bindWithModule(
                View itemRoot,
                VehicleModuleData data,
                VehicleClickListener listener,
                int adapterPosition
        ) {
            Preconditions.checkNotNullParameter(data, "data");
            // itemView must be set before the lookups, because each of them goes through it.
            this.itemView = itemRoot;
            iconView = itemRoot.findViewById(R.id.icBattery);
            manufacturerView = itemView != null ? itemView.findViewById(R.id.tvManufacturer) : null;
            modelView = itemView != null ? itemView.findViewById(R.id.tvModel) : null;
            if (itemView != null) {
                View licensePlateView = itemView.findViewById(R.id.tvLicensePlate);
            }
            remainingBatteryView = itemView != null ? itemView.findViewById(R.id.tvRemainingBattery) : null;
            viewUsageButton = itemView != null ? itemView.findViewById(R.id.btnViewUsage) : null;
            vehicleImage = itemView != null ? itemView.findViewById(R.id.ivVehicle) : null;
            containerLayout = itemView != null ? itemView.findViewById(R.id.clEv) : null;

            // When the icon view exists, the battery color picked at the end of this method always
            // replaces the color set here.
            if (iconView != null) {
                iconView.setTextColor(Color.parseColor(ThemeColors.Companion.getPrimaryColor()));
            }
            if (remainingBatteryView != null) {
                // Shows batteryStatus exactly as given; the same string is parsed into a number
                // further down.
                remainingBatteryView.setText(data.getVehicle().batteryStatus);
            }
            if (manufacturerView != null) {
                // The manufacturer view is hidden on every bind, so that field of the layout never
                // shows.
                ViewUtilsKt.hideView(manufacturerView);
            }
            if (modelView != null) {
                modelView.setText(data.getVehicle().name);
            }
            if (viewUsageButton != null) {
                int stringRes = R.string.view_usage;
                // The label is read through the application context rather than the row's context.
                String stringResource = GlobalAccess.getGlobalApplicationContext().getResources().getString(stringRes);
                Preconditions.checkNotNullExpressionValue(stringResource, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                viewUsageButton.setText(stringResource);
            }
            if (viewUsageButton != null) {
                viewUsageButton.setTextColor(Color.parseColor(ThemeColors.Companion.getPrimaryColor()));
            }
            if (containerLayout != null) {
                // Only the clEv container gets a click handler; if the layout lacks it, the row
                // has none.
                containerLayout.setOnClickListener(new ClickDispatcher(listener, data, adapterPosition, 3));
            }
            GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
            // With no current account, the account number is null and is still passed to the URL
            // builder and image loader.
            String accountNumber = SessionManager.getCurrentAccount() != null
                    ? SessionManager.getCurrentAccount().getAccountNumber()
                    : null;
            View view = itemView;
            Context context = view.getContext();
            Preconditions.checkNotNullExpressionValue(context, "itemView.context");
            String imagePath = data.getVehicle().imagePath;
            // A null imagePath skips the image, so the row binds without one.
            if (imagePath != null) {
                // The upload URL is built from the image path, the literal EV and the account
                // number, then parsed into a Uri for the loader.
                Uri parse = Uri.parse(CommonHelper.Companion.buildUploadUrl(imagePath, "EV", accountNumber));
                Preconditions.checkNotNullExpressionValue(parse, "parse(Utility.createImag…imagePath!!,\"EV\",encKey))");
                ImageView imageView = vehicleImage;
                // Unlike the guarded writes above, vehicleImage goes through checkNotNull before
                // the load starts.
                Preconditions.checkNotNull(imageView);
                ImageLoader.Defaults.loadWithDefaults(glideImageLoader, parse, accountNumber, imageView, 0, 0, null, null, 2, 120, null);
            } else if (vehicleImage != null) {
                // Clearing the drawable keeps a recycled row from showing the previous vehicle's
                // image when this one has none.
                vehicleImage.setImageDrawable(null);
            }

            // Battery level in percent, without the trailing unit character
            Integer num = null;
            if (data.getVehicle().batteryStatus != null) {
                // Drops only the last character before parsing, e.g. "80%" gives 80. A value that
                // still cannot be parsed, such as an empty string, leaves the level null.
                try {
                    num = Integer.parseInt(StringsKt.dropLast(data.getVehicle().batteryStatus, 1).trim());
                } catch (NumberFormatException e) {
                    num = null;
                }
            }
            if (iconView != null) {
                String str = "GlobalAccess.getGlobalAp…rces.getString(stringRes)";
                // Kotlin IntRange is inclusive at both ends and the first match wins, so the bands
                // are 0..1 empty, 2..25 low, 26..50 half, 51..75 the 75 glyph and 76..100 full;
                // e.g. 25 gives low and 26 half. A null level, or one outside 0..100 such as 120
                // or -5, falls through to low.
                iconView.setText(num != null && new IntRange(0, 1).contains(num.intValue())
                        ? AppUtils.getStringResource(
                        R.string.scm_battery_empty,
                        str
                )
                        : num != null && new IntRange(1, 25).contains(num.intValue())
                                ? AppUtils.getStringResource(
                                R.string.scm_battery_low,
                                str
                        )
                                : num != null && new IntRange(25, 50).contains(num.intValue())
                                        ? AppUtils.getStringResource(
                                        R.string.scm_battery_half,
                                        str
                                )
                                        : num != null && new IntRange(50, 75).contains(num.intValue())
                                                ? AppUtils.getStringResource(
                                                R.string.scm_battery_75,
                                                str
                                        )
                                                : num != null && new IntRange(75, 100).contains(num.intValue())
                                                        ? AppUtils.getStringResource(
                                                        R.string.scm_battery_full,
                                                        str
                                                )
                                                        : AppUtils.getStringResource(
                                                        R.string.scm_battery_low,
                                                        str
                                                )
                );
            }

            // The color uses its own bands: exactly 0 gets ev_empty_color, 1..25 gets
            // electric_vehicle_charge_status, and anything else, including null and values above
            // 100, gets ev_full_color; e.g. a level of 1 shows the empty glyph in the 1..25 color.
            if (num != null && num.intValue() == 0) {
                Context context1 = GlobalAccess.getGlobalApplicationContext();
                int ev_empty_color = R.color.ev_empty_color;
                if (iconView != null) {
                    iconView.setTextColor(context1.getColor(ev_empty_color));
                }
            } else if (num != null && new IntRange(1, 25).contains(num.intValue())) {
                Context context1 = GlobalAccess.getGlobalApplicationContext();
                int electric_vehicle_charge_status = R.color.electric_vehicle_charge_status;
                if (iconView != null) {
                    iconView.setTextColor(context1.getColor(electric_vehicle_charge_status));
                }
            } else {
                Context context2 = GlobalAccess.getGlobalApplicationContext();
                int ev_full_color = R.color.ev_full_color;
                if (iconView != null) {
                    iconView.setTextColor(context2.getColor(ev_full_color));
                }
            }
        }

        /**
         * The item type this delegate claims; it wraps one EvChargeInfo, which the constructor
         * requires to be non-null and which cannot be reassigned.
         */
        public static final class VehicleModuleData implements DelegateModule {
            public final EvChargeInfo vehicle;

            public VehicleModuleData(EvChargeInfo vehicle) {
                Preconditions.checkNotNullParameter(vehicle, "vehicle");
                this.vehicle = vehicle;
            }

            public final EvChargeInfo getVehicle() {
                return this.vehicle;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof VehicleModuleData)) return false;
                VehicleModuleData that = (VehicleModuleData) other;
                // Equality and hashCode both follow EvChargeInfo's own definitions.
                return Preconditions.areEqual(this.vehicle, that.vehicle);
            }

            @Override
            public int hashCode() {
                return this.vehicle.hashCode();
            }

            @Override
            public String toString() {
                // Produces ModuleData(vehicle=<vehicle>), using EvChargeInfo's toString for the
                // inner part.
                return AutoPayUtils.newBuilder("ModuleData(vehicle=")
                        .append(this.vehicle)
                        .append(')')
                        .toString();
            }
        }
    }
}
