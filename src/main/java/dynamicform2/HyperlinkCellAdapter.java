/*
 * Shows a dynamic-form field as a row with a title, a clickable link name and an optional info
 * icon, as one delegate in a RecyclerView list. isForViewType claims the positions whose item is a
 * HyperlinkData. onCreateViewHolder inflates the hyperlink cell and pairs it with a module from
 * moduleProvider. onBindViewHolder finds the row's three text views, stores them on that module
 * and fills them from the wrapped FormField2. A tap on the link name goes to a
 * HyperlinkClickListener built from the field's trimmed url and name.
 */
package dynamicform2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.form.FormField2;
import modules.BaseAdapterModule;
import app.profile2.ItemClickHandler;
import app.ui.ActionClickListener2;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import com.sus.scm_cosd.R;

import java.util.List;

public final class HyperlinkCellAdapter extends AdapterDelegate {

    /**
     * Source of the HyperlinkModule handed to each new view holder; its values come from
     * HyperlinkModuleFactory.
     */
    public final Lazy moduleProvider = StringResolver.lazy(HyperlinkModuleFactory.INSTANCE);

    /**
     * Matches only when the item at this position is a HyperlinkData, so other cell kinds in the
     * same list fall to their own delegates; a position outside the list throws from List.get.
     */
    @Override public boolean isForViewType(Object items, int position) {
        List itemsType = (List)items;
        Preconditions.checkNotNullParameter(itemsType, "items");
        return itemsType.get(position) instanceof HyperlinkModule.HyperlinkData;
    }

    @Override public void onBindViewHolder(
        Object items,
        int position,
        RecyclerView.ViewHolder holder,
        List payloads
    ) {
        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        List itemListType = (List)items;
        HyperlinkViewHolder hyperlinkViewHolder = (HyperlinkViewHolder)holder;
        HyperlinkModule.HyperlinkData data = (HyperlinkModule.HyperlinkData)itemListType.get(position);
        HyperlinkModule module = hyperlinkViewHolder.module;
        Preconditions.checkNotNullParameter(data, "data");
        View view = hyperlinkViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        // The views are looked up again on every bind and written onto the holder's module, so the
        // module points at the views of the row being bound.
        module.itemView = view;
        module.titleView = (TextView) view.findViewById(R.id.chkLabelTitle);
        // itemView was set to a non-null view just above, so these lookups do run; a missing id
        // leaves that field null, and every later step checks for null and skips it.
        module.dynamicView = module.itemView != null ? (TextView) module.itemView.findViewById(R.id.txtDynamic) : null;
        module.infoIconView = module.itemView != null ? (TextView) module.itemView.findViewById(R.id.txtInfoIconExternal) : null;
        TextView txtidLabel = module.titleView;
        TextView TXTLinkName = module.dynamicView;
        TextView txtInfoIcon = module.infoIconView;
        // The link name and info icon get shared listener instances; the FormField2 for this row
        // is attached to each view as its tag a few steps below.
        if (TXTLinkName != null) {
            TXTLinkName.setOnClickListener(ActionClickListener2.MAP_CLICK);
        }
        if (txtInfoIcon != null) {
            txtInfoIcon.setOnClickListener(ItemClickHandler.garvaVioMessageAction);
        }
        FormField2 field = data.data;
        if (txtInfoIcon != null) {
            txtInfoIcon.setTag(field);
        }
        if (txtidLabel != null) {
            txtidLabel.setTag(field);
        }
        if (txtidLabel != null) {
            // The label is always requested with true here, whereas the input cell passes the
            // field's own mandatory flag.
            txtidLabel.setText(field.getDisplayLabel(true));
        }
        if (TXTLinkName != null) {
            TXTLinkName.setTag(field);
        }
        // A missing FormField, name or url becomes an empty string through trimToEmpty, so setText
        // and the span never receive null, and an empty url makes a tap do nothing in
        // HyperlinkClickListener.
        String urlName = ViewUtilsKt.trimToEmpty(field.field != null ? field.field.hyperlinkName : null);
        String url = ViewUtilsKt.trimToEmpty(field.field != null ? field.field.hyperlinkUrl : null);
        if (TXTLinkName != null) {
            TXTLinkName.setText(urlName);
        }
        if (TXTLinkName != null) {
            // The whole link name is made clickable and opens the url in the in-app browser.
            CommonHelper.helper.applyClickableSpan(TXTLinkName, urlName, urlName, new HyperlinkClickListener(url, TXTLinkName, urlName));
        }
        // The icon shows only when the FormField exists and its infoCheckBox flag is set; both
        // branches run on every bind, so a recycled row does not keep the icon state of the field
        // it showed before.
        boolean infoIconVisibility = field.field != null && field.field.infoCheckBox;
        if (infoIconVisibility) {
            if (txtInfoIcon != null) {
                ViewUtilsKt.showView(txtInfoIcon);
            }
        } else {
            if (txtInfoIcon != null) {
                ViewUtilsKt.hideView(txtInfoIcon);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        HyperlinkModule moduler = (HyperlinkModule)moduleProvider.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View item = layoutInflater.inflate(R.layout.cell_dynamic_form_hyperlink, parent, false);
        Preconditions.checkNotNullExpressionValue(item, "layoutInflater.inflate(R\u2026hyperlink, parent, false)");
        HyperlinkModule moduler2 = (HyperlinkModule)moduleProvider.getValue();
        return new HyperlinkViewHolder(item, moduler2);
    }

    /**
     * Holds the views of the row last bound through it; the fields stay null until
     * onBindViewHolder fills them.
     */
    public static final class HyperlinkModule extends BaseAdapterModule {
        public View itemView;
        public TextView titleView;
        public TextView dynamicView;
        public TextView infoIconView;

        /**
         * List item wrapping one FormField2; equality and hash depend only on the wrapped field,
         * so two wrappers around equal fields count as the same item.
         */
        public static final class HyperlinkData implements DelegateModule {

            public FormField2 data;

            public HyperlinkData(FormField2 data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                FormField2 other;
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof HyperlinkData)) {
                    return false;
                }
                other = ((HyperlinkData)obj).data;
                if (!Preconditions.areEqual(data, other)) {
                    return false;
                }
                return true;
            }

            @Override public int hashCode() {
                // Uses the wrapped field's hash directly, matching equals, which compares only
                // data.
                return data.hashCode();
            }

            @Override
            public java.lang.String toString() {
                // Gives text of the form ModuleData(data=...) with the field's own string form
                // inside.
                StringBuilder data = AutoPayUtils.newStringBuilder("ModuleData(data=");
                data.append(this.data);
                data.append(')');
                return data.toString();
            }
        }
    }

    /**
     * Pairs the inflated row with the module it binds into; the module is checked for null on
     * construction.
     */
    public static final class HyperlinkViewHolder extends BaseViewHolder {

        public final HyperlinkModule module;

        public HyperlinkViewHolder(View view, HyperlinkModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
