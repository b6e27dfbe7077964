/*
 * Renders the default-address row of a delegate-based RecyclerView list; its visible control is an
 * underlined unlink-account link. isForViewType selects DefaultAddressData entries.
 * onCreateViewHolder inflates default_address_item_view and pairs it with a module from
 * moduleLazy. onBindViewHolder finds the views, hides the default label, and shows the link only
 * when the shared AppConfig.hideShowKeys list contains MyAccount.Profile.DeleteAccount. A bind
 * fills that list from a database query whenever it is empty. Tapping the link goes through a
 * ClickDispatcher that holds the constructor's listener.
 */
package addresses;

import modules.BaseAdapterModule;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account3.HideShowData;
import app.billing.ui.AppUtils2;
import app.common.ViewUtilsKt;
import app.task.DatabaseQueryTask;

import com.sus.scm_cosd.R;

import config.AppConfig;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.log.ErrorLogger;

import profile.ClickDispatcher;

import strings.StringResolver;

import checks.Preconditions;

public final class DefaultAddressAdapter extends AdapterDelegate<Object> {
    public final common.value.Lazy moduleLazy;
    /**
     * Passed to the unlink link's ClickDispatcher on every bind.
     */
    public final DefaultAddressClickListener clickListener;

    public interface DefaultAddressClickListener {
        void onDefaultAddressClick();
    }

    public DefaultAddressAdapter(DefaultAddressClickListener defaultAddressClickListener) {
        this.clickListener = defaultAddressClickListener;
        this.moduleLazy = StringResolver.lazy(DefaultAddressModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        // obj must be the adapter's item List and position a valid index into it.
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof DefaultAddressModule.DefaultAddressData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        Object holder = (Object) viewHolder;
        Object payloads = (Object) list;
        Preconditions.checkNotNullParameter(items, "items");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        DefaultAddressViewHolder dAVH = (DefaultAddressViewHolder) holder;
        DefaultAddressModule.DefaultAddressData data = (DefaultAddressModule.DefaultAddressData) items.get(position);
        DefaultAddressClickListener defaultAddressClickListener = this.clickListener;
        Preconditions.checkNotNullParameter(data, "data");
        DefaultAddressModule module = dAVH.module;
        View view = dAVH.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // A view that is not found is stored as null; a view that is found is cast, so tvDefault
        // and tvUnlinkAccount must be TextViews.
        View view2 = view.findViewById(R.id.tvDefault);
        module.defaultView = view2 == null ? null : (TextView) view2;
        View view3 = view.findViewById(R.id.tvUnlinkAccount);
        module.unlinkAccountView = view3 == null ? null : (TextView) view3;
        // The default label is hidden on every bind of this row.
        TextView textView = module.defaultView;
        if (textView != null) {
            ViewUtilsKt.hideView(textView);
        }
        // Load the hide/show configuration keys once if they are not cached yet.
        AppConfig appConfig = AppConfig.INSTANCE;
        // An empty key list means the keys are not loaded yet. The query runs on a new
        // single-thread executor, and get() blocks this bind until it finishes. Calling shutdown()
        // right after submit still lets the submitted task run, and lets the thread end once it is
        // done.
        if (AppConfig.hideShowKeys.size() <= 0) {
            DatabaseQueryTask databaseQueryTask = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object obj3 = new ArrayList();
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future<?> submit = newSingleThreadExecutor.submit(databaseQueryTask);
            newSingleThreadExecutor.shutdown();
            // If the wait is interrupted or the query throws, the error is logged and obj3 stays
            // an empty list. No keys are added, so the next bind runs the query again.
            try {
                obj3 = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            ArrayList hideShowList = (ArrayList) obj3;
            int size = hideShowList.size();
            ArrayList<String> keys;
            // The loop index moves to whatever appendKey returns. keys is read from
            // AppConfig.hideShowKeys in the body, which runs before the first appendKey call in
            // the update step uses it.
            for (int i = 0; i < size; i = AppUtils2.appendKey((HideShowData) hideShowList.get(i), keys, i, 1)) {
                AppConfig appConfig1 = AppConfig.INSTANCE;
                keys = AppConfig.hideShowKeys;
            }
        }
        AppConfig appConfig2 = AppConfig.INSTANCE;
        // The link is shown or hidden on every bind, so a recycled row always follows the current
        // key list.
        if (AppConfig.hideShowKeys.contains("MyAccount.Profile.DeleteAccount")) {
            TextView textView2 = module.unlinkAccountView;
            if (textView2 != null) {
                ViewUtilsKt.showView(textView2);
            }
        } else {
            TextView textView3 = module.unlinkAccountView;
            if (textView3 != null) {
                ViewUtilsKt.hideView(textView3);
            }
        }
        TextView textView4 = module.unlinkAccountView;
        // The underline is reapplied over the link's current text on every bind. If the layout has
        // no tvUnlinkAccount, requireNonNull throws NullPointerException here.
        Objects.requireNonNull(textView4);
        SpannableString spannableString = new SpannableString(textView4.getText().toString());
        AppUtils2.applyUnderlineSpan(textView4, spannableString, new UnderlineSpan(), 0, 0);
        textView4.setText(spannableString);
        TextView textView5 = module.unlinkAccountView;
        if (textView5 != null) {
            textView5.setOnClickListener(new ClickDispatcher(defaultAddressClickListener, 27));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        DefaultAddressModule defaultAddressModule = (DefaultAddressModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(defaultAddressModule);
        View inflate = from.inflate(R.layout.default_address_item_view, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        DefaultAddressModule defaultAddressModule2 = (DefaultAddressModule) this.moduleLazy.getValue();
        return new DefaultAddressViewHolder(inflate, defaultAddressModule2);
    }

    /**
     * Pairs an item view with the module that onBindViewHolder fills; the module must be non-null.
     */
    public static final class DefaultAddressViewHolder extends BaseViewHolder {
        public final DefaultAddressModule module;

        public DefaultAddressViewHolder(View view, DefaultAddressModule defaultAddressModule) {
            super(view);
            Preconditions.checkNotNullParameter(defaultAddressModule, "module");
            this.module = defaultAddressModule;
        }
    }

    /**
     * Holds the row's two text views, each null until the first bind or when its id is absent.
     */
    public static final class DefaultAddressModule extends BaseAdapterModule {
        public TextView defaultView;
        public TextView unlinkAccountView;

        /**
         * A stateless marker entry: any two instances compare equal and all of them hash to 0, so
         * list comparisons treat them as the same entry.
         */
        public static final class DefaultAddressData implements DelegateModule {
            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof DefaultAddressData);
            }

            @Override
            public int hashCode() {
                return 0;
            }

            @Override
            public String toString() {
                return "ModuleData(isDefaultAddress=false)";
            }
        }
    }
}
