/*
 * Shows one PaymentLocation read from the fragment arguments: name, address, today's hours, the
 * weekly schedule, contact number, email and website. A contact number or website other than the
 * literal NA is formatted and styled as an underlined link in the attachment color. Without a
 * location the fragment goes back. Click listeners are then attached to the directions button,
 * contact and website. Every view lookup goes through findCachedView, whose id-to-view cache is
 * emptied when the view is destroyed.
 */
package app.billing.paymentlocation;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.account.model.PaymentLocation;
import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.ThemeColors;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.click2.ClickDispatcher;
import app.click2.DispatchClickListener;
import app.ui.ActionClickListener3;
import checks.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentLocationDetailFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The key is shared by newInstance and onViewCreated, and
     * PaymentLocationMapFragment.onClusterItemClick writes the same literal string directly, so a
     * change here must be made there too.
     */
    private static final String EXTRA_PAYMENT_LOCATION = "EXTRA_PAYMENT_LOCATION";
    /**
     * Set in onViewCreated from the arguments; it stays null when there are no arguments or no
     * entry under the key.
     */
    public PaymentLocation location;

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, getLocalizedString(R.string.ML_Location_Det), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.payment_location_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy that was just destroyed; clearing the cache stops
        // findCachedView from handing them out after the view is recreated.
        viewCache121.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);
        Bundle intent = getArguments();
        // The location must have been stored as a Parcelable under EXTRA_PAYMENT_LOCATION, as
        // newInstance does; otherwise this yields null and the else branch calls goBack.
        location = intent != null ? (PaymentLocation) intent.getParcelable(EXTRA_PAYMENT_LOCATION) : null;
        if (location != null) {
            SCMTextView tvName = (SCMTextView) findCachedView(R.id.tvVendorDetail);
            if (tvName != null) tvName.setText(location != null ? location.locationName : null);
            SCMTextView tvAddr = (SCMTextView) findCachedView(R.id.tvAddress);
            if (tvAddr != null) tvAddr.setText(location != null ? location.toString() : "");
            SCMTextView tvHour = (SCMTextView) findCachedView(R.id.tvTodayHours);
            if (tvHour != null) {
                String fromDay = location != null ? location.payFromDay : null;
                Preconditions.checkNotNull(fromDay);
                String toDay = location != null ? location.payToday : null;
                Preconditions.checkNotNull(toDay);
                // For example, times 9:00 and 17:00 with labels Mon and Fri give "9:00-17:00
                // Mon-Fri", while an empty second label gives "9:00-17:00 Mon". payFromDay and
                // payToday must both be non-null, or the checks above fail first.
                String fromLabel = CommonHelper.INSTANCE.getLocalizedLabel(fromDay);
                String toLabel = CommonHelper.INSTANCE.getLocalizedLabel(toDay);
                // The day labels are joined with a dash only when both are present
                tvHour.setText((location != null ? location.payTimeFrom : null) + "-" +
                        (location != null ? location.payTimeTo : null) + " " +
                        fromLabel +
                        (fromLabel.length() != 0 && toLabel.length() != 0 ? "-" : "") +
                        toLabel);
            }

            // Sunday comes from hoursSlot7, and Monday through Saturday from hoursSlot1 through
            // hoursSlot6, with a blank line between entries.
            String all = AutoPayUtils.newBuilder("Sunday: ")
                    .append(location != null ? location.hoursSlot7 : null).append("\n\nMonday: ")
                    .append(location != null ? location.hoursSlot1 : null).append("\n\nTuesday: ")
                    .append(location != null ? location.hoursSlot2 : null).append("\n\nWednesday: ")
                    .append(location != null ? location.hoursSlot3 : null).append("\n\nThursday: ")
                    .append(location != null ? location.hoursSlot4 : null).append("\n\nFriday: ")
                    .append(location != null ? location.hoursSlot5 : null).append("\n\nSaturday: ")
                    .append(location != null ? location.hoursSlot6 : null)
                    .toString();
            SCMTextView tvHours = (SCMTextView) findCachedView(R.id.tvOperatingHours);
            if (tvHours != null) tvHours.setText(all);


            // The check compares the exact literal NA, so a value such as "N/A" or "na" is still
            // formatted and underlined as a link.
            if (!Preconditions.areEqual(location != null ? location.contactNo : null, "NA")) {
                SCMTextView tvContact = (SCMTextView) findCachedView(R.id.tvContact);
                if (tvContact != null) {
                    String contactNo = location != null ? location.contactNo : null;
                    // A null contact number also differs from NA and reaches this branch, so a
                    // value is required here.
                    Preconditions.checkNotNull(contactNo);
                    tvContact.setText(ThemeColors.INSTANCE.mergeWithPattern(contactNo, "(###) ###-####"));
                }
                SCMTextView tv = (SCMTextView) findCachedView(R.id.tvContact);
                // Unlike the null-guarded lookup just above, this lookup requires the contact view
                // to exist.
                Preconditions.checkExpression(tv, "tvContact");
                // The span is built from the view's current text, so it has to come after the
                // setText above to cover the formatted number and not the raw one.
                SpannableString contentText = new SpannableString(tv.getText().toString());
                AutoPayUtils.underlineText(tv, contentText, new UnderlineSpan(), 0, 0);
                tv.setText(contentText);
                ((SCMTextView) findCachedView(R.id.tvContact)).setTextColor(GlobalAccess.getAppContext().getColor(R.color.attachmentColor));
            } else {
                SCMTextView tvContact = (SCMTextView) findCachedView(R.id.tvContact);
                if (tvContact != null) tvContact.setText(location != null ? location.contactNo : null);
            }

            SCMTextView tvEmail = (SCMTextView) findCachedView(R.id.tvEmail);
            if (tvEmail != null) tvEmail.setText(location != null ? location.email : null);

            if (!Preconditions.areEqual(location != null ? location.website : null, "NA")) {
                SCMTextView tvWeb = (SCMTextView) findCachedView(R.id.tvWeb);
                if (tvWeb != null) tvWeb.setText(location != null ? location.website : null);
                SCMTextView tv = (SCMTextView) findCachedView(R.id.tvWeb);
                Preconditions.checkExpression(tv, "tvWeb");
                // As with the contact number, the underline copies the text set just above, so the
                // two steps must stay in this order.
                SpannableString contentText = new SpannableString(tv.getText().toString());
                AutoPayUtils.underlineText(tv, contentText, new UnderlineSpan(), 0, 0);
                tv.setText(contentText);
                ((SCMTextView) findCachedView(R.id.tvWeb)).setTextColor(GlobalAccess.getAppContext().getColor(R.color.attachmentColor));
            } else {
                SCMTextView tvWeb = (SCMTextView) findCachedView(R.id.tvWeb);
                if (tvWeb != null) tvWeb.setText(location != null ? location.website : null);
            }
        } else goBack();

        ((SCMButton) findCachedView(R.id.btnDirections)).setOnClickListener(new ActionClickListener3(this, 17));

        SCMTextView tvContact = (SCMTextView) findCachedView(R.id.tvContact);
        if (tvContact != null)
            tvContact.setOnClickListener(new DispatchClickListener(this, 24));

        SCMTextView tvWeb = (SCMTextView) findCachedView(R.id.tvWeb);
        if (tvWeb != null)
            tvWeb.setOnClickListener(new ClickDispatcher(this, 24));
    }

    @Override
    public void clearViews() {
        viewCache121.clear();
    }

    public void onRefresh() {
    }

    public void onHidden() {
    }

    /**
     * Maps a view id to the view found for it. findCachedView fills it lazily, and onDestroyView
     * and clearViews empty it.
     */
    public Map<Integer, View> viewCache121 = new LinkedHashMap<>();

    /**
     * Returns only the argument Bundle and not a fragment. Callers pass it, together with the
     * PAYMENT_LOCATION_DETAIL key, to the host or to Navigator.
     */
    public static final Bundle newInstance(PaymentLocation location) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PaymentLocationDetailFragment.EXTRA_PAYMENT_LOCATION, location);
        return bundle;
    }

    /**
     * Returns the cached view for the id, or searches the current root view and caches a hit. A
     * miss, including a call made before the view exists, returns null and is not cached, so later
     * calls search again.
     */
    public View findCachedView(int i) {
        View it;
        Map<Integer, View> map = viewCache121;
        if (map.containsKey(Integer.valueOf(i))) {
            return map.get(Integer.valueOf(i));
        }
        View view = getView();
        if (view != null && (it = view.findViewById(i)) != null) {
            map.put(Integer.valueOf(i), it);
            return it;
        }
        return null;
    }
}
