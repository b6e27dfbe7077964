/*
 * Renders one kind of row in a delegate-based RecyclerView list: entries that are
 * AddressDetailData wrappers around an AddressItem. Each row can show a title, a subtitle, an
 * optional default badge, a more icon and a paperless enrolment block. isForViewType selects the
 * rows. onCreateViewHolder inflates the cell and pairs it with a module from moduleLazy.
 * onBindViewHolder copies the cell's views into that module and styles them from the item, the
 * account data passed to the constructor and the current theme. Clicks on clickable rows go to an
 * ActionClickListener built from the item, the account data, the module, the context and the
 * constructor's listener.
 */
package addresses;

import modules.BaseAdapterModule;

import addressdata.AddressItem;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewUtilsKt;

import com.sus.scm_cosd.R;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import dynamicform2.ActionClickListener;

import java.util.List;
import java.util.Objects;

import model.AccountData;

import strings.StringResolver;

import checks.Preconditions;

public final class AddressDetailAdapter extends AdapterDelegate<Object> {
    /**
     * Supplies the AddressDetailModule given to each new view holder; it is created from
     * AddressDetailModuleFactory.INSTANCE in the constructor.
     */
    public final common.value.Lazy moduleLazy;
    public final Context context;
    /**
     * Account data read on every bind: its paperless enrolment flag picks the texts of type 17
     * rows, and its summaryText replaces the subtitle of type 13 rows.
     */
    public final AccountData serviceAddress;
    /**
     * Forwarded into the ActionClickListener of clickable rows; rows whose item is not clickable
     * never receive it.
     */
    public final AddressClickListener itemClickListener;

    public interface AddressClickListener {
        void onAddressSelected(AddressItem addressItem);
    }

    public AddressDetailAdapter(Context context, AccountData accountData, AddressClickListener addressClickListener) {
        this.context = context;
        this.serviceAddress = accountData;
        this.itemClickListener = addressClickListener;
        this.moduleLazy = StringResolver.lazy(AddressDetailModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        // obj must be the adapter's item List and position a valid index into it, otherwise the
        // cast or get throws.
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof AddressDetailModule.AddressDetailData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        Object holder = (Object) viewHolder;
        Object payloads = (Object) list;
        Preconditions.checkNotNullParameter(items, "items");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        // The holder must come from this adapter's onCreateViewHolder, or this cast throws
        // ClassCastException.
        AddressDetailViewHolder aDVH = (AddressDetailViewHolder) holder;
        Context context = this.context;
        AddressDetailModule.AddressDetailData data = (AddressDetailModule.AddressDetailData) items.get(position);
        AddressClickListener itemClickListener = this.itemClickListener;
        AccountData accountData = this.serviceAddress;
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(data, "data");
        Preconditions.checkNotNullParameter(itemClickListener, "itemClickListener");
        Preconditions.checkNotNullParameter(accountData, "serviceAddress");
        AddressDetailModule module = aDVH.module;
        View view = aDVH.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // The module's view fields are reassigned from this itemView before anything else, so
        // every later step works on the views of the row being bound.
        module.rootView = view;
        TextView iconView = (TextView) view.findViewById(R.id.icon);
        module.titleView = (TextView) view.findViewById(R.id.lblTitle);
        module.subtitleView = (TextView) view.findViewById(R.id.tvSubTitle);
        module.moreIcon = (TextView) view.findViewById(R.id.icMore);
        module.defaultView = (TextView) view.findViewById(R.id.tvDefault);
        module.utilityTypeIcon = (TextView) view.findViewById(R.id.icUtilityType);
        module.paperlessEnrollView = view.findViewById(R.id.llPaperlessEnrollUnEnroll);
        module.paperlessStatusView = (TextView) view.findViewById(R.id.tvPaperlessStatus);
        view.findViewById(R.id.clAccountView);
        // The utility icon is hidden at the start of each bind, and no later step in this method
        // shows it again, so it always ends hidden.
        TextView textView = module.utilityTypeIcon;
        if (textView != null) {
            ViewUtilsKt.hideView(textView);
        }
        AddressItem addressItem = data.data;
        // Title and subtitle come from the item, but the subtitle can be overwritten below by the
        // type 17 and type 13 steps, which run later.
        TextView textView2 = module.titleView;
        if (textView2 != null) {
            textView2.setText(addressItem.title);
        }
        TextView textView3 = module.subtitleView;
        if (textView3 != null) {
            textView3.setText(addressItem.subtitle);
        }
        AddressItem addressItem2 = data.data;
        // The badge needs both flags. For example, showDefault true with isDefault false falls
        // into the else branch and hides it, which also clears a badge left on a recycled row.
        if (addressItem2.showDefault && addressItem2.isDefault) {
            TextView textView4 = module.defaultView;
            if (textView4 != null) {
                ViewUtilsKt.showView(textView4);
            }
            TextView textView5 = module.defaultView;
            if (textView5 != null) {
                // A new badge background is built on every bind and tinted with huc_color from the
                // row's own context.
                nc.b drawableBuilder = new nc.b();
                drawableBuilder.a.shape = 0;
                drawableBuilder.c(100);
                Context context2 = view.getContext();
                drawableBuilder.a.C = context2.getColor(R.color.huc_color);
                textView5.setBackground(drawableBuilder.b());
            }
            TextView textView6 = module.defaultView;
            if (textView6 != null) {
                textView6.setText(StringResolver.getString(R.string.ML_Default));
            }
        } else {
            TextView textView7 = module.defaultView;
            if (textView7 != null) {
                ViewUtilsKt.hideView(textView7);
            }
        }
        // Clickable rows get the foreground style and the click listener. The more icon is hidden
        // in both branches here, and only the type check further down can show it again.
        if (addressItem.isClickable) {
            View view6 = module.rootView;
            if (view6 != null) {
                ViewUtilsKt.setForegroundStyle(view6);
            }
            View view7 = module.rootView;
            if (view7 != null) {
                view7.setOnClickListener(new ActionClickListener(data, accountData, module, context, itemClickListener, addressItem, 1));
            }
            TextView textView8 = module.moreIcon;
            if (textView8 != null) {
                ViewUtilsKt.hideView(textView8);
            }
            TextView textView9 = module.subtitleView;
            if (textView9 != null) {
                // The clickable subtitle colour is resolved from attachmentColor in the adapter's
                // context theme; if the attribute does not resolve to a colour int, -1 is used.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.attachmentColor, typedValue, true);
                // Only colour-int types (28..31) carry a usable colour value.
                int i = typedValue.type;
                textView9.setTextColor((i < 28 || i > 31) ? -1 : typedValue.data);
            }
        } else {
            TextView textView10 = module.moreIcon;
            if (textView10 != null) {
                ViewUtilsKt.hideView(textView10);
            }
            TextView textView11 = module.subtitleView;
            if (textView11 != null) {
                // Non-clickable rows take scmTextColorPrimary, resolved through the item view's
                // context rather than the adapter's context, with the same -1 fallback.
                Context context3 = view.getContext();
                Preconditions.checkNotNullExpressionValue(context3, "itemView.context");
                TypedValue itemColorValue = new TypedValue();
                context3.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, itemColorValue, true);
                int i2 = itemColorValue.type;
                textView11.setTextColor((i2 < 28 || i2 > 31) ? -1 : itemColorValue.data);
            }
        }
        // Type 17 rows show the paperless block and keep the more icon hidden. The account's
        // enrolment flag chooses the subtitle, the status text and the block background; every
        // other type hides the block.
        if (data.data.type == 17) {
            View view8 = module.paperlessEnrollView;
            if (view8 != null) {
                ViewUtilsKt.showView(view8);
            }
            TextView textView12 = module.moreIcon;
            if (textView12 != null) {
                ViewUtilsKt.hideView(textView12);
            }
            // Enrolled accounts get the un-enrol message as subtitle and the enrolled status, on a
            // new background tinted from listIconColor, or -1 if that attribute is not a colour.
            if (accountData.isPaperlessEnrolled) {
                TextView textView13 = module.subtitleView;
                if (textView13 != null) {
                    textView13.setText(StringResolver.getString(R.string.ML_Msg_UnEnroll));
                }
                TextView textView14 = module.paperlessStatusView;
                if (textView14 != null) {
                    textView14.setText(StringResolver.getString(R.string.ML_BILLDASHBOARD_Navigation_Enrolled));
                }
                View view12 = module.paperlessEnrollView;
                if (view12 != null) {
                    nc.b drawableBuilder2 = new nc.b();
                    drawableBuilder2.a.shape = 0;
                    drawableBuilder2.c(100);
                    TypedValue typedValue2 = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.listIconColor, typedValue2, true);
                    int i3 = typedValue2.type;
                    drawableBuilder2.a.C = (i3 < 28 || i3 > 31) ? -1 : typedValue2.data;
                    view12.setBackground(drawableBuilder2.b());
                }
            } else {
                // Accounts not enrolled get the enrol prompt, the unenrolled status and the yellow
                // button drawable.
                TextView textView15 = module.subtitleView;
                if (textView15 != null) {
                    textView15.setText(StringResolver.getString(R.string.ML_LevelPayEnerollBtn));
                }
                TextView textView16 = module.paperlessStatusView;
                if (textView16 != null) {
                    textView16.setText(StringResolver.getString(R.string.ML_ADDRESS_DETAIL_ITEM_UNENROLLED));
                }
                View view13 = module.paperlessEnrollView;
                if (view13 != null) {
                    view13.setBackground(context.getDrawable(R.drawable.service_addresses_yellow_button));
                }
            }
        } else {
            View view14 = module.paperlessEnrollView;
            if (view14 != null) {
                ViewUtilsKt.hideView(view14);
            }
            // Types 11 and 13 are the only rows that show the more icon. Any other type hides it,
            // and hides the utility icon again.
            int a2 = data.data.type;
            if (a2 == 11 || a2 == 13) {
                TextView textView17 = module.moreIcon;
                if (textView17 != null) {
                    ViewUtilsKt.showView(textView17);
                }
            } else {
                TextView textView18 = module.moreIcon;
                if (textView18 != null) {
                    ViewUtilsKt.hideView(textView18);
                }
                TextView textView19 = module.utilityTypeIcon;
                if (textView19 != null) {
                    ViewUtilsKt.hideView(textView19);
                }
            }
        }
        // This runs last, so on type 13 rows the account summaryText replaces the item subtitle
        // set earlier. Type 13 never takes the type 17 branch, so the two subtitle overrides
        // cannot collide.
        if (data.data.type == 13) {
            TextView textView20 = module.subtitleView;
            if (textView20 != null) {
                textView20.setText(accountData.summaryText);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        AddressDetailModule addressDetailModule = (AddressDetailModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(addressDetailModule);
        View inflate = from.inflate(R.layout.address_detail_item_cell, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026item_cell, parent, false)");
        AddressDetailModule addressDetailModule2 = (AddressDetailModule) this.moduleLazy.getValue();
        return new AddressDetailViewHolder(inflate, addressDetailModule2);
    }

    /**
     * Pairs an item view with the module that onBindViewHolder fills; the module must be non-null.
     */
    public static final class AddressDetailViewHolder extends BaseViewHolder {
        public final AddressDetailModule module;

        public AddressDetailViewHolder(View view, AddressDetailModule addressDetailModule) {
            super(view);
            Preconditions.checkNotNullParameter(addressDetailModule, "module");
            this.module = addressDetailModule;
        }
    }

    /**
     * Mutable holder for one cell's views. The fields are null until the first bind, and a field
     * stays null if the layout has no view with that id, so every use is null-checked.
     */
    public static final class AddressDetailModule extends BaseAdapterModule {
        public View rootView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView moreIcon;
        public TextView defaultView;
        public View paperlessEnrollView;
        public TextView paperlessStatusView;
        public TextView utilityTypeIcon;

        /**
         * List entry that marks a row for this adapter. Equality and hash depend only on the
         * wrapped AddressItem, so two wrappers around equal items count as the same entry.
         */
        public static final class AddressDetailData implements DelegateModule {
            public AddressItem data;

            public AddressDetailData(AddressItem addressItem) {
                Preconditions.checkNotNullParameter(addressItem, "data");
                this.data = addressItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof AddressDetailData) || !Preconditions.areEqual(this.data, ((AddressDetailData) obj).data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }
        }
    }
}
