/*
 * Binds list rows whose item is a TipsModule.ModuleData wrapping a BudgetItem, as one
 * AdapterDelegate among several that share an item list. onCreateViewHolder inflates
 * enlisted_tips_layout and pairs the view with a TipsModule from moduleLazy and the callback given
 * to the constructor. onBindViewHolder then looks up the row's views and writes the title and
 * three counts as bold HTML. It also loads the item's image through GlideImageLoader with a
 * session key and wires the delete and detail buttons. isForViewType routes an item to this
 * delegate, so only ModuleData items reach the cast in onBindViewHolder.
 */
package app.renvevio;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.model.BudgetItem;
import modules.BaseAdapterModule;
import checks.Preconditions;
import ui.decor.RetryAction;
import app.ui.click.ClickDispatcher;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import maintenance.UserAccount;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.List;
import java.util.Objects;

public final class ClickAdapter extends AdapterDelegate {

    /**
     * Callback handed to every holder this delegate creates; the bind reads the holder's copy, not
     * this field. It is not checked here, but TipsViewHolder rejects null, so a null callback
     * fails at the first onCreateViewHolder.
     */
    public final EnlistActionCallback clickListener;

    /**
     * Supplies the TipsModule that onCreateViewHolder gives each holder, built on demand by
     * TipsModuleFactory.
     */
    public final Lazy moduleLazy = StringResolver.lazyOf(TipsModuleFactory.INSTANCE);

    public ClickAdapter(EnlistActionCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the row view with its module and callback, both checked non-null, so a bind has what
     * it needs without reaching back into the adapter.
     */
    public static final class TipsViewHolder extends BaseViewHolder {

        public final TipsModule module;
        public final EnlistActionCallback clickListener;

        public TipsViewHolder(View view, TipsModule module, EnlistActionCallback clickLis) {
            super(view);
            Preconditions.checkParameter(module, "module");
            Preconditions.checkParameter(clickLis, "clickLis");
            this.module = module;
            this.clickListener = clickLis;
        }
    }

    /**
     * Picks this delegate for a position only when the item there is a ModuleData. A null list is
     * rejected by checkParameter, and an out-of-range position throws from List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int position) {
        List list = (List) obj;
        Preconditions.checkParameter(list, "items");
        return list.get(position) instanceof TipsModule.ModuleData;
    }

    /**
     * Holds the views of one tips row. onBindViewHolder refills all seven fields from the holder's
     * itemView before reading any of them, so values left by an earlier bind are never used.
     */
    public static final class TipsModule extends BaseAdapterModule {
        public SCMTextView titleView;
        public SCMTextView addedView;
        public SCMTextView viewedView;
        public SCMTextView likedView;
        public SCMTextView detailView;
        public ImageView imageView;
        public IconTextView deleteView;

        /**
         * List item for this delegate; equality and hash follow the wrapped BudgetItem, so two
         * wrappers of equal items count as the same entry.
         */
        public static final class ModuleData implements DelegateModule {

            public BudgetItem data;

            /**
             * The null check here is what lets hashCode and toString use data without a guard.
             */
            public ModuleData(BudgetItem budgetmybillList) {
                Preconditions.checkParameter(budgetmybillList, "budgetmybillList");
                this.data = budgetmybillList;
            }

            /**
             * Identity gives a quick true; otherwise only another ModuleData whose data is equal
             * through Preconditions.areEqual matches.
             */
            public boolean equals(Object obj) {
                Boolean bool;
                if (this == obj) {
                    bool = Boolean.TRUE;
                } else {
                    if (!(obj instanceof ModuleData)) {
                        return false;
                    }
                    ModuleData moduleData = (ModuleData) obj;
                    bool = Boolean.valueOf(Preconditions.areEqual(this.data, moduleData.data));
                }
                return bool.booleanValue();
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(budgetmybillList=").append(this.data).append(')').toString();
            }
        }
    }

    /**
     * Casts the holder and the item at position, which isForViewType has already matched, then
     * fills the row. Text views and buttons missing from the layout are skipped by null checks,
     * but the image view is required whenever the application instance is available.
     */
    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        AppUtils.checkParameters(items, "items", holder, "holder", payloads, "payloads");
        TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
        TipsModule.ModuleData moduleData = (TipsModule.ModuleData) items.get(position);
        Preconditions.checkParameter(moduleData, "data");
        TipsModule tipsmodule = tipsViewHolder.module;
        View view = tipsViewHolder.itemView;
        Preconditions.checkValue(view, "itemView");
        EnlistActionCallback clickListener = tipsViewHolder.clickListener;
        Objects.requireNonNull(tipsmodule);
        Preconditions.checkParameter(clickListener, "clickLis");
        // Looking the views up from this holder's itemView on every bind keeps the module's fields
        // pointing into the row being bound, whichever holder used the module last.
        tipsmodule.titleView = (SCMTextView) view.findViewById(R.id.txtTitle);
        tipsmodule.addedView = (SCMTextView) view.findViewById(R.id.txtAdded);
        tipsmodule.viewedView = (SCMTextView) view.findViewById(R.id.txtViewed);
        tipsmodule.likedView = (SCMTextView) view.findViewById(R.id.txtLiked);
        tipsmodule.imageView = (ImageView) view.findViewById(R.id.image);
        tipsmodule.deleteView = (IconTextView) view.findViewById(R.id.btnDelete);
        tipsmodule.detailView = (SCMTextView) view.findViewById(R.id.btnDetail);
        TextView textView = tipsmodule.titleView;
        if (textView != null) {
            textView.setText(moduleData.data.title);
        }
        TextView textView2 = tipsmodule.addedView;
        // Also used by the image-key choice below. It is replaced with the pre-login key only when
        // there is no login data, and otherwise keeps this initial value when the account or its
        // key is missing.
        String fallbackKey = "";
        if (textView2 != null) {
            String appendTwo = AppUtils.appendTwo(AutoPayUtils.newBuilder("Added:<b>"), moduleData.data.enrollCount, "</b>");
            // The literal markup "Added:<b>" … "</b>" is rendered through Html.fromHtml. API 24
            // and later use the flag overload, and older versions use
            // the one-argument form. A null string shows empty text.
            textView2.setText(appendTwo != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(appendTwo, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(appendTwo) : Html.fromHtml(""));
        }
        TextView textView3 = tipsmodule.viewedView;
        if (textView3 != null) {
            // Same markup and version handling as the added count, applied to viewCount; the liked
            // count below follows the same form with likeCount.
            String appendTwo2 = AppUtils.appendTwo(AutoPayUtils.newBuilder("Viewed:<b>"), moduleData.data.viewCount, "</b>");
            textView3.setText(appendTwo2 != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(appendTwo2, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(appendTwo2) : Html.fromHtml(""));
        }
        TextView textView4 = tipsmodule.likedView;
        if (textView4 != null) {
            String appendTwo3 = AppUtils.appendTwo(AutoPayUtils.newBuilder("Liked:<b>"), moduleData.data.likeCount, "</b>");
            textView4.setText(appendTwo3 != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(appendTwo3, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(appendTwo3) : Html.fromHtml(""));
        }
        // The image is loaded only while the application object and its context exist; otherwise
        // the image view is left as it is.
        Application application = GlobalAccess.instance;
        if (!(application == null || application.getApplicationContext() == null)) {
            SessionManager sessionManager = SessionManager.INSTANCE;
            // The key placed into the upload URL depends on login state: the session encryption
            // key when login data is present, the pre-login key when it is not.
            String rateKey = SessionManager.hasLoginData() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
            CommonHelper.AppHelper appHelper = CommonHelper.HELPER;
            String imagePath = moduleData.data.fileName;
            // A null fileName is replaced before building the URL, so buildUploadUrl never
            // receives null; the "Efficiency" argument is passed as given.
            String imageUrl = appHelper.buildUploadUrl(imagePath == null ? "" : imagePath, "Efficiency", rateKey);
            GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
            Uri parse = Uri.parse(imageUrl);
            Preconditions.checkValue(parse, "parse(p)");
            String loadKey;
            // The loader's key is chosen separately, with isLoginDataEmpty rather than
            // hasLoginData. It is the pre-login key when login data is empty, else the account's
            // encryptionKeys, with fallbackKey used when the account or that field is null.
            if (SessionManager.isLoginDataEmpty()) {
                fallbackKey = SessionManager.getPreLoginEncryptionKey();
                loadKey = fallbackKey;
            } else {
                UserAccount userAccount = SessionManager.getLoginData();
                if (userAccount != null) {
                    loadKey = userAccount.encryptionKeys;
                    if (loadKey == null) {
                        loadKey = fallbackKey;
                    }
                } else {
                    loadKey = fallbackKey;
                }
            }
            ImageView imageView = tipsmodule.imageView;
            // Unlike the text views, the image view is not skipped when absent; it is required
            // here before loading.
            Preconditions.checkNotNull(imageView);
            ImageLoader.Defaults.loadWithDefaults(imageLoader, parse, loadKey, imageView, 0, 0, null, null, 1, 120, null);
        }
        IconTextView iconTextView = tipsmodule.deleteView;
        if (iconTextView != null) {
            // Each bind installs a new listener built from the callback, this row's ModuleData and
            // a fixed code, replacing the listener left by whatever row this view showed before.
            iconTextView.setOnClickListener(new ClickDispatcher(clickListener, moduleData, 15));
        }
        SCMTextView sCMTextView = tipsmodule.detailView;
        if (sCMTextView != null) {
            // The detail button is wired through RetryAction instead of ClickDispatcher, with its
            // own code but the same callback and row data.
            sCMTextView.setOnClickListener(new RetryAction(clickListener, moduleData, 12));
        }
    }

    /**
     * Inflates enlisted_tips_layout without attaching it, since RecyclerView adds item views
     * itself, and builds the holder with a module from moduleLazy and this adapter's callback. The
     * lazy is read twice; the first read is only checked for null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameter(viewGroup, "parent");
        TipsModule value = (TipsModule) this.moduleLazy.getValue();
        LayoutInflater invoke = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkValue(invoke, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = invoke.inflate(R.layout.enlisted_tips_layout, viewGroup, false);
        Preconditions.checkValue(inflate, "layoutInflater.inflate(R…ps_layout, parent, false)");
        return new TipsViewHolder(inflate, (TipsModule) this.moduleLazy.getValue(), clickListener);
    }

    /**
     * Each method takes a BudgetItem, the type every ModuleData in this adapter wraps.
     */
    public interface EnlistActionCallback {

        void onDetailClick(BudgetItem budgetmybillList);

        void onDeleteClick(BudgetItem budgetmybillList);
    }
}
