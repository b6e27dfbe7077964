/*
 * Shows the details of one electric vehicle passed in through the fragment arguments.
 * onViewCreated reads the vehicle, parses its two cost strings into currentMonthCharge and
 * monthlySaving, and fills the text views. It then loads the vehicle image with the session token,
 * turns the website label into a link, and maps the battery percentage to a status glyph and
 * color. Every view lookup except the website label goes through findViewByIdCached, whose
 * viewCache lives from the first lookup until onDestroyView calls clearViews.
 */
package app.ixneren;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import app.model4.EvChargeInfo;
import maintenance.UserAccount;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.billing.ui.AppUtils;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ThemeColors;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import strings.StringResolver;
import app.util.AppUtility;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class ElectricVehicleDetailFragment extends BaseFragment {
    /**
     * Assigned from the arguments in onViewCreated, and every later step reads it again. A missing
     * argument leaves it null, so the required-value checks below throw.
     */
    public EvChargeInfo vehicle;
    public TextView electricCarWebsite;
    public double currentMonthCharge;
    public double monthlySaving;

    /**
     * Maps a view resource id to the view found for it, so repeated lookups of the same id skip
     * findViewById. clearViews empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ElectricVehicleDetailFragment() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, StringResolver.getLabel(R.string.ML_Vehicle_Det), null,
                null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ev_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone keeps findViewByIdCached from returning views of a
        // destroyed layout when the view is created again.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle argumentBundle = getArguments();
        // Uses the same key the list fragment writes when a vehicle is tapped. Missing arguments
        // or a missing key give null.
        this.vehicle = argumentBundle != null ? (EvChargeInfo) argumentBundle.getParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE") : null;
        // Values carry a leading symbol that is dropped before parsing
        Double currentAverageValue = null;
        if (vehicle != null && vehicle.currentAverage != null) {
            currentAverageValue = Double.parseDouble(StringsKt.drop(vehicle.currentAverage, 1));
        }
        // Throws NullPointerException when there is no vehicle or no currentAverage. parseDouble
        // throws NumberFormatException if the text left after dropping the first character is not
        // a number.
        currentMonthCharge = Objects.requireNonNull(currentAverageValue);
        Double dailyCostValue = null;
        if (this.vehicle != null) {
            String avgDailyCost = this.vehicle.avgDailyCost;
            if (avgDailyCost != null) {
                dailyCostValue = Double.parseDouble(StringsKt.drop(avgDailyCost, 1));
            }
        }
        // monthlySaving holds the parsed avgDailyCost, with the same first-character drop and the
        // same exceptions on a missing or non-numeric value.
        monthlySaving = Objects.requireNonNull(dailyCostValue);
        // Whenever the icon view exists, one of the three colors set at the end of this method
        // replaces this theme color.
        IconTextView chargeStatusIcon = (IconTextView) findViewByIdCached(R.id.ivChargeStatus);
        if (chargeStatusIcon != null)
            chargeStatusIcon.setTextColor(Color.parseColor(ThemeColors.ThemeColorsCompanion.getThemeColor()));

        View rootView = getView();
        // Looked up directly rather than through the cache, and kept in a field for the underline
        // and link steps further down.
        this.electricCarWebsite = rootView != null ? (TextView) rootView.findViewById(R.id.tvElectricCarWebsite) : null;
        ((SCMTextView) findViewByIdCached(R.id.tvModelNumber)).setText(vehicle != null ? vehicle.name : null);
        ((SCMTextView) findViewByIdCached(R.id.tvChargingPercentage)).setText(vehicle != null ? vehicle.batteryStatus : null);
        // Only an empty plan string shows N/A. A null plan goes to setText as null.
        if (Objects.equals(vehicle != null ? vehicle.currentPlan : null, "")) {
            ((SCMTextView) findViewByIdCached(R.id.tvElectricPlanValue)).setText("N/A");
        } else {
            ((SCMTextView) findViewByIdCached(R.id.tvElectricPlanValue)).setText(vehicle != null ? vehicle.currentPlan : null);
        }
        ((SCMTextView) findViewByIdCached(R.id.tvCurrentDrivingRangeValue)).setText(vehicle != null ? vehicle.drivingRange : null);
        ((SCMTextView) findViewByIdCached(R.id.tvTimeRemainingChargeValue)).setText(vehicle != null ? vehicle.timeRemainingCharge : null);
        ((SCMTextView) findViewByIdCached(R.id.tvAverageDailyChargeValue)).setText(vehicle != null ? vehicle.currentChargeTime : null);
        ((SCMTextView) findViewByIdCached(R.id.tvCurrentMonthChargeValue)).setText(AppUtility.formatDollarWithCommas(currentMonthCharge));
        ((SCMTextView) findViewByIdCached(R.id.tvRecommendedChargeTimeValue)).setText(vehicle != null ? vehicle.recomendChargeTime : null);
        // Formatted with the same helper as the current month charge, and skipped when the view is
        // not found.
        SCMTextView monthlySavingView = (SCMTextView) findViewByIdCached(R.id.tvMonthlySavingValue);
        if (monthlySavingView != null)
            monthlySavingView.setText(AppUtility.formatDollarWithCommas(monthlySaving));

        // The key used to build the image URL comes from the login session when login data exists,
        // and from the pre-login key otherwise.
        String encKey = SessionManager.hasLoginData() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
        Objects.requireNonNull(getContext());
        GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
        CommonHelper.Companion commonHelper = CommonHelper.helper;
        String imagePath = vehicle != null ? vehicle.imagePath : null;
        // A vehicle without imagePath throws here, before any URL is built.
        Objects.requireNonNull(imagePath);
        Uri uri = Uri.parse(commonHelper.buildUploadUrl(imagePath, "EV", encKey));

        UserAccount userAccount = SessionManager.getLoginData();
        String sessionToken = userAccount != null ? userAccount.sessionToken : null;
        // A missing login or token falls back to an empty token, so the image request is still
        // made.
        if (sessionToken == null) {
            sessionToken = "";
        }

        SCMImageView electricCarImage = (SCMImageView) findViewByIdCached(R.id.imvElectricCar);
        // Throws if the layout has no image view under this id.
        Objects.requireNonNull(electricCarImage);
        // Loads the built URI into electricCarImage and sends the session token with the request.
        ImageLoader.Defaults.loadWithDefaults(glideImageLoader, uri, sessionToken, electricCarImage, 0, 0, null, null, 2, 120, null);

        TextView textView = this.electricCarWebsite;
        Objects.requireNonNull(textView);
        commonHelper.underlineText(textView);
        // The label is passed below as both the whole text and the clickable part, so the entire
        // label becomes one link.
        String websiteLabel = commonHelper.getResourceString(R.string.ML_ELECTRIC_VEHICLE_Navigation_EVURL);

        TextView textView2 = this.electricCarWebsite;
        Objects.requireNonNull(textView2);
        // BrowserLinkClickListener handles clicks on the link and receives this fragment.
        commonHelper.applyClickableSpan(textView2, websiteLabel, websiteLabel, new BrowserLinkClickListener(this));


        // Battery status ends with a unit character that is dropped before parsing
        Integer num = (vehicle == null || vehicle.batteryStatus == null) ?
                null : Integer.parseInt(StringsKt.dropLast(vehicle.batteryStatus, 1));


        // Every branch below assigns it, so it never stays null.
        String severitySrt =
                null;
        // IntRange bounds are inclusive and the first match wins, so a shared edge goes to the
        // lower bucket: 1 shows empty, 25 low, 50 half, 75 the 75 glyph and 100 full. For example,
        // a status of 60 plus its unit parses to 60, misses 0..1, 1..25 and 25..50, and lands in
        // 50..75. A null status, negative values and values above 100 fall through to the low
        // glyph.
        if (num != null && new IntRange(0, 1).contains(num.intValue()))
            severitySrt = AppUtils.getStringResource(R.string.scm_battery_empty, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        else if (num != null && new IntRange(1, 25).contains(num.intValue()))
            severitySrt = AppUtils.getStringResource(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        else if (num != null && new IntRange(25, 50).contains(num.intValue()))
            severitySrt = AppUtils.getStringResource(R.string.scm_battery_half, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        else if (num != null && new IntRange(50, 75).contains(num.intValue()))
            severitySrt = AppUtils.getStringResource(R.string.scm_battery_75, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        else if (num != null && new IntRange(75, 100).contains(num.intValue()))
            severitySrt = AppUtils.getStringResource(R.string.scm_battery_full, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        else {
            severitySrt = AppUtils.getStringResource(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        }

        // Same icon as before, so the cache returns the stored view without a new search.
        IconTextView icChargeStatus = (IconTextView) findViewByIdCached(R.id.ivChargeStatus);
        if (icChargeStatus != null) {
            icChargeStatus.setText(severitySrt);
        }


        // The color buckets differ from the glyph buckets. Only exactly 0 uses the empty color and
        // 1 to 25 uses the charge-status color. Everything else, including null and values above
        // 100, uses the full color. So a status of 1 shows the empty glyph in the charge-status
        // color.
        if (num != null && num.intValue() == 0) {
            IconTextView iconTextView = (IconTextView) findViewByIdCached(R.id.ivChargeStatus);
            if (iconTextView != null)
                iconTextView.setTextColor(GlobalAccess.getGlobalAppContext().getColor(R.color.ev_empty_color));
        } else if (num != null && new IntRange(1, 25).contains(num.intValue())) {
            IconTextView iconTextView2 = (IconTextView) findViewByIdCached(R.id.ivChargeStatus);
            if (iconTextView2 != null)
                iconTextView2.setTextColor(GlobalAccess.getGlobalAppContext().getColor(R.color.electric_vehicle_charge_status));
        } else {
            IconTextView iconTextView3 = (IconTextView) findViewByIdCached(R.id.ivChargeStatus);
            if (iconTextView3 != null)
                iconTextView3.setTextColor(GlobalAccess.getGlobalAppContext().getColor(R.color.ev_full_color));
        }
    }

    /**
     * Both loading hooks are empty in this fragment.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id, or searches the current root view and caches a non-null
     * result. Misses are not cached, so an id not yet in the layout is searched again on the next
     * call. Before the view exists, or after it is destroyed and cleared, it returns null.
     */
    public View findViewByIdCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            view = rootView != null ? rootView.findViewById(id) : null;
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;

    }
}
