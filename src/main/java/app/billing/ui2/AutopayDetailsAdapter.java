/*
 * Adapter delegate that claims NullModuleDataKey items and renders them as cell_autopay_details
 * rows whose tvTitleDesc text depends on a stored login flag. onCreateViewHolder inflates the row
 * and pairs it with the ModuleData returned by a lazy value built through ModuleDataFactory.
 * onBindViewHolder stores the bound row view on that module and, when logged out, reads resources
 * through it. Holders share whatever object the lazy yields, so each bind overwrites the module's
 * itemView with the latest row.
 */
package app.billing.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import modules.BaseAdapterModule;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import strings.StringResolver;
import session.SessionManager;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.List;
import java.util.Objects;

public final class AutopayDetailsAdapter extends AdapterDelegate {
    /**
     * Holds the ModuleData lazily; creation is deferred to ModuleDataFactory through
     * StringResolver.lazy.
     */
    public final Lazy moduleLazy;

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        // Only the runtime type of the item at this position decides; the list must contain that
        // index or get throws.
        return list.get(position) instanceof ModuleData.NullModuleDataKey;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        AutopayDetailsAdapter.AutopayViewHolder viewHolder = (AutopayDetailsAdapter.AutopayViewHolder) holder;

        Object item = list.get(position);
        ModuleData.NullModuleDataKey data = (ModuleData.NullModuleDataKey) item;
        Preconditions.checkNotNullParameter(data, "data");

        ModuleData module = viewHolder.module;
        View itemView = viewHolder.itemView;
        View view = itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Saves the bound row on the module so the logged-out branch can resolve its string
        // through this view's context; a later bind replaces it.
        module. itemView = view;

        TextView textViews = (TextView) viewHolder.itemView.findViewById(R.id.tvTitleDesc);
        String paymentenrollmemt = StringResolver.resolveString(R.string.ML_PaymentEnrollment_Msg);

        // Logged-in users see ML_PaymentEnrollment_Msg parsed as HTML; API 24 (N) and above use
        // the legacy-mode overload, and older versions fall back to single-argument fromHtml.
        if(SessionManager.getBoolean("com.pelnelio.scm.isLogin")){
            if (textViews!=null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    textViews.setText(Html.fromHtml(paymentenrollmemt, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textViews.setText(Html.fromHtml(paymentenrollmemt));
                }
            }
        }else{
            // Otherwise the plain direct_debit_details_pre string is shown; if the module view,
            // its context or its resources are null, text stays null and setText receives null.
            if (textViews !=null) {
                String text = null;
                View moduleView = module.itemView;
                if (moduleView != null) {
                    Context context = moduleView.getContext();
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            text = resources.getString(R.string.direct_debit_details_pre);
                        }
                    }
                }
                textViews.setText(text);
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // This value only goes through requireNonNull; the holder gets its module from a second
        // getValue call.
        ModuleData module = (ModuleData) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View view = inflater.inflate(R.layout.cell_autopay_details, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…y_details, parent, false)");
        ModuleData holderModule = (ModuleData) this.moduleLazy.getValue();
        return (RecyclerView.ViewHolder) (new AutopayDetailsAdapter.AutopayViewHolder(view, holderModule));
    }

    public AutopayDetailsAdapter() {
        this.moduleLazy = StringResolver.lazy(ModuleDataFactory.INSTANCE);
    }

    /**
     * Module that carries the most recently bound row view; its nested key type marks list items
     * for this delegate.
     */
    public static final class ModuleData extends BaseAdapterModule {
     public View itemView;

        /**
         * Stateless marker item: equals is true for any instance of this type, hashCode is always
         * 0 and toString is constant, so all instances are interchangeable.
         */
        public static final class NullModuleDataKey implements DelegateModule {


            @Override
            public boolean equals(Object other)  {
                if (this == other)  {
                    return true;
                } else if (!(other instanceof AutopayDetailsAdapter.ModuleData.NullModuleDataKey)) {
                    return false;
                } else {
                    AutopayDetailsAdapter.ModuleData.NullModuleDataKey otherKey = (AutopayDetailsAdapter.ModuleData.NullModuleDataKey)other;
                    Objects.requireNonNull(otherKey);
                    return Preconditions.areEqual((Object)null, (Object)null);
                }
            }

            @Override
            public int hashCode() {
                return 0;
            }

            @Override
            public String toString(){
                return "ModuleData(value=" + null + ")";
            }
        }
    }

    public static final class AutopayViewHolder extends BaseViewHolder {
       public final ModuleData module;

        public AutopayViewHolder(View view, ModuleData module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
