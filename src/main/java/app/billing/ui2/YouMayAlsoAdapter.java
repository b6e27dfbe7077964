/*
 * Renders a YouMayAlsoItem as a card holding a nested RecyclerView of billing shortcuts. On each
 * bind it rebuilds the option list from module switches, access rights, the account's budget
 * billing value and the cash-only preference. It then shows that list through a new
 * MultiTypeAdapter whose only delegate is a SimpleListAdapter sharing this adapter's navigator, so
 * taps on options reach the same navigator. onCreateViewHolder pairs each inflated row with the
 * module held by moduleLazy. That module's rootView and optionsView are overwritten on every bind.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.account3.AccountInfo;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.common.CommonHelper;
import modules.BaseAdapterModule;
import colors.ColorUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import session.SessionManager;
import text.StringUtils;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;

public final class YouMayAlsoAdapter extends AdapterDelegate {
    /**
     * Passed to the nested SimpleListAdapter built on each bind; replacing it affects only rows
     * bound afterwards.
     */
    public StringPairCallback navigator;
    /**
     * Built by YouMayAlsoModuleFactory on first getValue and reused afterwards.
     */
    public final Lazy<YouMayAlsoModule> moduleLazy = StringResolver.lazy(YouMayAlsoModuleFactory.INSTANCE);

    public YouMayAlsoAdapter(StringPairCallback callback) {
        this.navigator = callback;
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only for a YouMayAlsoItem, which the cast in bind relies on.
        return list.get(position) instanceof YouMayAlsoModule.YouMayAlsoItem;
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        List list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        YouMayAlsoViewHolder youMayAlsoViewHolder = (YouMayAlsoViewHolder) holder;
        YouMayAlsoModule.YouMayAlsoItem data = (YouMayAlsoModule.YouMayAlsoItem) list.get(position);
        StringPairCallback navigator = this.navigator;
        Intrinsics.checkNotNullParameter(data, "data");
        YouMayAlsoModule youMayAlsoModule = youMayAlsoViewHolder.module;
        View view = youMayAlsoViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(youMayAlsoModule);
        youMayAlsoModule.rootView = view;
        SCMTextView titleView = (SCMTextView) view.findViewById(R.id.tvYouMayAlso);
        View rootView = youMayAlsoModule.rootView;
        youMayAlsoModule.optionsView = rootView != null ? (RecyclerView) rootView.findViewById(R.id.rcvOptions) : null;
        // A new LinearLayoutManager, vertical by default, is created on every bind because the
        // nested list is rebuilt each time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        RecyclerView optionsView = youMayAlsoModule.optionsView;
        if (optionsView != null) {
            optionsView.setLayoutManager(layoutManager);
        }
        // Each option is shown only when its module is enabled and the user has access to it
        ArrayList options = new ArrayList<>();
        // Options are added in a fixed order that is also the display order. For example, with
        // only LevelPay enabled and accessible and no cash-only flag, the list is LEVEL_PAY,
        // MAKE_DONATION, PENDING_PAYMENT.
        if (ColorUtils.isModuleEnabled("Billing.BillingQueries")) {
            CommonHelper.Companion companion = CommonHelper.Companion;
            if (companion.hasAccess("Billing.BillingQueries.Access")) {
                options.add(new SimpleListAdapter.SimpleListModule.SimpleListItem(companion.getLabelText(R.string.ML_BILLING_Query), "BILLING_QUERIES"));
            }
        }
        if (ColorUtils.isModuleEnabled("Billing.LevelPay")) {
            CommonHelper.Companion companion = CommonHelper.Companion;
            if (companion.hasAccess("Billing.LevelPay.Access")) {
                options.add(new SimpleListAdapter.SimpleListModule.SimpleListItem(companion.getLabelText(R.string.ML_LevelPlay_Heading), "LEVEL_PAY"));
            }
        }
        if (ColorUtils.isModuleEnabled("Billing.PaymentLocation")) {
            CommonHelper.Companion companion = CommonHelper.Companion;
            if (companion.hasAccess("Billing.PaymentLocation.Access")) {
                options.add(new SimpleListAdapter.SimpleListModule.SimpleListItem(companion.getLabelText(R.string.ML_Default_Msg_ViewPaymentLocations), "BILLING_PAYMENT_LOCATION"));
            }
        }
        if (ColorUtils.isModuleEnabled("Billing.BudgetMyBill")) {
            CommonHelper.Companion companion = CommonHelper.Companion;
            AccountInfo accountInfo = companion.getAccountInfo();
            // Needs all three conditions: the module switch, an account budget billing value equal
            // to "1", and access; when getAccountInfo returns null, null is what gets compared
            // with "1".
            if (StringUtils.equalsDefault(accountInfo != null ? accountInfo.getBudgetBilling() : null, "1", false, 2) && companion.hasAccess("Billing.BudgetMyBill.Access")) {
                options.add(new SimpleListAdapter.SimpleListModule.SimpleListItem(companion.getLabelText(R.string.ML_Title_Budget_My_Bill), "BILLING_BUDGET_MY_BILL"));
            }
        }
        // Reads IsCashOnly with false as the default, so the donation option is shown unless the
        // preference is stored as true.
        if (!((Boolean) SessionManager.getPreference("IsCashOnly", Boolean.FALSE, null, 4))) {
            options.add(new SimpleListAdapter.SimpleListModule.SimpleListItem(StringResolver.getString(R.string.ML_Donation_MakeDonation), "MAKE_DONATION"));
        }
        // Added unconditionally, so the nested list always has at least one entry.
        options.add(new SimpleListAdapter.SimpleListModule.SimpleListItem(StringResolver.getString(R.string.ML_BILLING_Navigation_BillingCancelation), "PENDING_PAYMENT"));
        DelegateManager delegateManager = new DelegateManager<>();
        // The only delegate, registered under 6, so each SimpleListItem in options is drawn by a
        // SimpleListAdapter.
        delegateManager.addDelegate(6, new SimpleListAdapter(navigator));
        // A new adapter on each bind replaces the previous one on a recycled row, and changes in
        // access or preferences show up at the next bind.
        MultiTypeAdapter adapter = new MultiTypeAdapter(options, delegateManager);
        RecyclerView optionsView1 = youMayAlsoModule.optionsView;
        if (optionsView1 != null) {
            optionsView1.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder baseViewHolder;
        // Fetched only for the null check; the holder gets the module through a second getValue.
        YouMayAlsoModule value = this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = from.inflate(R.layout.you_may_also_cell_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…cell_item, parent, false)");
        baseViewHolder = new YouMayAlsoViewHolder(inflate, this.moduleLazy.getValue());
        return baseViewHolder;
    }

    /**
     * Holds the card view and its nested list, both replaced on each bind.
     */
    public static final class YouMayAlsoModule extends BaseAdapterModule {
        public View rootView;
        public RecyclerView optionsView;

        public YouMayAlsoModule() {
        }

        /**
         * List entry that selects this delegate; equality covers label and forComparison.
         */
        public static final class YouMayAlsoItem implements DelegateModule {
            public String label;
            public final boolean forComparison;

            /**
             * defaultMask 0 keeps the forComparison argument, while any mask with the 2 bit set,
             * such as 2 or 3, stores true, so (label, false, 2) ends up true.
             */
            public YouMayAlsoItem(String label, boolean forComparison, int defaultMask) {
                // bit 2 of the mask means forComparison was left out and defaults to true
                boolean z = (defaultMask & 2) != 0 ? true : forComparison;
                this.label = label;
                this.forComparison = z;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof YouMayAlsoItem)) {
                    return false;
                }
                YouMayAlsoItem that = (YouMayAlsoItem) other;
                // Equal only when the labels match and both flags agree.
                return (!Intrinsics.areEqual(this.label, that.label)) ? false : this.forComparison == that.forComparison;
            }

            @Override
            public int hashCode() {
                // With a label hash h the result is 31 * h, plus 1 when forComparison is true;
                // label must be non-null here.
                int hashCode = this.label.hashCode() * 31;
                return hashCode + (this.forComparison ? 1 : 0);
            }

            @NonNull
            @Override
            public String toString() {
                // The label is printed under the name data and the flag under isForComparision.
                return AppUtils2.checkReplaceChar("ModuleData(data=").append(this.label).append(", isForComparision=").append(this.forComparison).append(')').toString();
            }
        }
    }

    /**
     * Carries the shared module to bind; a null module is rejected.
     */
    public static final class YouMayAlsoViewHolder extends BaseViewHolder {
        public final YouMayAlsoModule module;

        public YouMayAlsoViewHolder(@NonNull View itemView, YouMayAlsoModule youMayAlsoModule) {
            super(itemView);
            Intrinsics.checkNotNullParameter(youMayAlsoModule, "module");
            this.module = youMayAlsoModule;
        }
    }
}
