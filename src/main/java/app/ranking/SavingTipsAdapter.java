/*
 * Renders one saving-tips card as a delegate inside a RecyclerView adapter. A row is claimed when
 * its list item is a SavingTipsModule.ModuleData. onCreateViewHolder pairs an inflated layout with
 * a module object, and onBindViewHolder looks up the card's views, stores them on that module and
 * fills them. The heading depends on whether the selected tab is POWER, and the first two
 * PromotionDetail entries of the filtered list fill two tip slots with an image, a title and an
 * HTML description. Clicks go outward: the view-more label reaches Callback, and both read-more
 * labels reach ReadMoreCallback together with the whole tip list.
 */
package app.ranking;

import modules.BaseAdapterModule;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import app.model.PromotionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.CommonHelper;
import app.common.SessionManager;

import app.dashboard2.ClickDispatcher;

import app.billing.ui.AppUtils;

import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;


import common.value.Lazy;

import efficiency.EnergyType;

import strings.StringResolver;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class SavingTipsAdapter extends AdapterDelegate {

    public final Context context;

    /**
     * Copied into a local at each bind and captured by the view-more listener made there, so
     * replacing it only affects rows bound afterwards.
     */
    public Callback callback;

    /**
     * Read the same way as callback: it is captured per bind by both read-more listeners, so a new
     * value reaches only rows bound later.
     */
    public ReadMoreCallback readMoreCallback;

    /**
     * Supplies the SavingTipsModule handed to each new holder; the value comes from
     * SavingTipsModuleFactory, whose invoke builds an empty module.
     */
    public final Lazy moduleLazy;

    public SavingTipsAdapter(Context context, Callback callback, ReadMoreCallback readMoreCallback) {
        super();
        this.context = context;
        this.callback = callback;
        this.readMoreCallback = readMoreCallback;
        moduleLazy = StringResolver.lazy(SavingTipsModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is cast to a List, and only a row whose element is this adapter's ModuleData is
        // taken, so the casts in onBindViewHolder rely on this check having matched.
        return ((List) items).get(position) instanceof SavingTipsModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // Works because onCreateViewHolder always returns a SavingTipsHolder for this delegate.
        SavingTipsHolder savingTipsHolder = (SavingTipsHolder) holder;
        final SavingTipsModule.ModuleData data = (SavingTipsModule.ModuleData) ((List) items).get(position);
        final Context context = this.context;
        final Callback callback = this.callback;
        final ReadMoreCallback readMoreCallback = this.readMoreCallback;

        SavingTipsModule module = savingTipsHolder.module;
        View view = savingTipsHolder.itemView;
        // Views are looked up by id on every bind and written onto the module; an id absent from
        // the layout leaves null, which is why every use below checks for null first.
        module.savingTipsText = (TextView) view.findViewById(R.id.tvSavingTips);
        module.viewMoreSavingTipsText = (TextView) view.findViewById(R.id.tvViewMoreSavingTips);
        module.firstReadMoreText = (TextView) view.findViewById(R.id.tvReadMore1);
        module.secondReadMoreText = (TextView) view.findViewById(R.id.tvReadMore2);
        module.firstIcon = (SCMImageView) view.findViewById(R.id.icon1);
        module.secondIcon = (SCMImageView) view.findViewById(R.id.icon2);
        module.firstTitleText = (TextView) view.findViewById(R.id.tvTitle1);
        module.secondTitleText = (TextView) view.findViewById(R.id.tvTitle2);
        module.firstSubTitleText = (TextView) view.findViewById(R.id.tvSubTitle1);
        module.secondSubTitleText = (TextView) view.findViewById(R.id.tvSubTitle2);

        // No null check is made here, because tips.size() is called below; binding needs a
        // non-null list and only ever shows indices 0 and 1.
        ArrayList<PromotionDetail> tips = data.filteredEfficiencyList;

        // Underline both read-more labels
        TextView firstReadMoreText = module.firstReadMoreText;
        if (firstReadMoreText != null) {
            // Rebuilding from getText().toString() drops spans from an earlier bind, so underlines
            // do not stack when a recycled row is rebound; the span covers the whole label, e.g. a
            // 9-character label gets one UnderlineSpan over 0..9.
            SpannableString string = new SpannableString(firstReadMoreText.getText().toString());
            string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
            firstReadMoreText.setText(string);
        }
        TextView secondReadMoreText = module.secondReadMoreText;
        if (secondReadMoreText != null) {
            SpannableString string = new SpannableString(secondReadMoreText.getText().toString());
            string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
            secondReadMoreText.setText(string);
        }
        TextView viewMoreText = module.viewMoreSavingTipsText;
        if (viewMoreText != null) {
            // A fresh listener is made on each bind, holding the callback that was current at this
            // moment.
            viewMoreText.setOnClickListener(new ClickDispatcher(callback, 7));
        }
        TextView firstReadMoreText2 = module.firstReadMoreText;
        if (firstReadMoreText2 != null) {
            // Both read-more listeners receive the whole tips list rather than one tip, each
            // through a different dispatcher class and with its own integer tag.
            firstReadMoreText2.setOnClickListener(new app.common.ClickDispatcher(tips, readMoreCallback, 16));
        }
        TextView secondReadMoreText2 = module.secondReadMoreText;
        if (secondReadMoreText2 != null) {
            secondReadMoreText2.setOnClickListener(new app.ui.click.ClickDispatcher(tips, readMoreCallback, 19));
        }
        TextView viewMoreText2 = module.viewMoreSavingTipsText;
        if (viewMoreText2 != null) {
            // The view-more text is resolved from resources again on each bind and passed to
            // AppUtils.setFormattedText with an empty argument array.
            String s = StringResolver.getString(R.string.ML_VIEW_MORE_SAVING_TIPS);
            AppUtils.setFormattedText(new Object[0], 0, s, "format(format, *args)", viewMoreText2);
        }
        // Only POWER gets the power heading; any other EnergyType, null included, falls through to
        // the water heading.
        if (data.selectedTab == EnergyType.POWER) {
            TextView textView = module.savingTipsText;
            if (textView != null) {
                textView.setText(StringResolver.getString(R.string.ML_div_Efficiency_PowerSavingTips));
            }
        } else {
            TextView textView2 = module.savingTipsText;
            if (textView2 != null) {
                textView2.setText(StringResolver.getString(R.string.ML_div_Efficiency_WaterSavingTips));
            }
        }
        // An empty list leaves every tip slot untouched. With one tip only the first slot is
        // filled, since each second-slot write also needs size > 1: size 1 sets icon1, title1 and
        // subtitle1 and leaves icon2, title2 and subtitle2 as they were.
        if (tips.size() > 0) {
            if (module.firstIcon != null) {
                // The key follows login state, using the session encryption key when login data
                // exists and the pre-login key otherwise; the same value goes into the upload URL
                // and to the image loader.
                String source = SessionManager.hasLoginData() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
                GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
                Uri uri = Uri.parse(CommonHelper.INSTANCE.buildUploadUrl(tips.get(0).getImageUrl(), "Efficiency", source));
                SCMImageView firstIcon = module.firstIcon;
                // The trailing literal arguments are passed straight through to
                // ImageLoader.Defaults.loadWithDefaults.
                ImageLoader.Defaults.loadWithDefaults(imageLoader, uri, source, firstIcon, 0, 0, null, null, 0, 248, null);
            }
            if (module.secondIcon != null && tips.size() > 1) {
                String source = SessionManager.hasLoginData() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
                GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
                Uri uri = Uri.parse(CommonHelper.INSTANCE.buildUploadUrl(tips.get(1).getImageUrl(), "Efficiency", source));
                SCMImageView secondIcon = module.secondIcon;
                ImageLoader.Defaults.loadWithDefaults(imageLoader, uri, source, secondIcon, 0, 0, null, null, 0, 248, null);
            }
            TextView firstTitleText = module.firstTitleText;
            if (firstTitleText != null) {
                firstTitleText.setText(tips.get(0).getTitle());
            }
            TextView secondTitleText = module.secondTitleText;
            if (secondTitleText != null && tips.size() > 1) {
                secondTitleText.setText(tips.get(1).getTitle());
            }
            TextView firstSubTitleText = module.firstSubTitleText;
            if (firstSubTitleText != null) {
                String s = tips.get(0).getDescription();
                // Descriptions are parsed with FROM_HTML_MODE_LEGACY on API 24 (N) and later and
                // with the one-argument fromHtml before that; a null description becomes empty
                // text instead of failing.
                firstSubTitleText.setText(s != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(s)
                        : Html.fromHtml(""));
            }
            TextView secondSubTitleText = module.secondSubTitleText;
            if (secondSubTitleText != null && tips.size() > 1) {
                String s = tips.get(1).getDescription();
                secondSubTitleText.setText(s != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(s)
                        : Html.fromHtml(""));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SavingTipsModule module = (SavingTipsModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the root gets its layout params.
        View view = from.inflate(R.layout.home_report_savingtips_adapter_item_cell, parent, false);
        SavingTipsModule module2 = (SavingTipsModule) moduleLazy.getValue();
        // The holder keeps this module so that onBindViewHolder can store looked-up views on it.
        return new SavingTipsHolder(view, module2);
    }

    public static final class SavingTipsHolder extends BaseViewHolder {

        public final SavingTipsModule module;

        public SavingTipsHolder(View view, SavingTipsModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * Holds view references for one card. Each is null until a bind assigns it and may stay null
     * if the layout lacks the id.
     */
    public static final class SavingTipsModule extends BaseAdapterModule {

        public TextView savingTipsText;

        public TextView viewMoreSavingTipsText;

        public SCMImageView firstIcon;

        public TextView firstTitleText;

        public TextView firstSubTitleText;

        public SCMImageView secondIcon;

        public TextView secondTitleText;

        public TextView secondSubTitleText;

        public TextView firstReadMoreText;

        public TextView secondReadMoreText;

        /**
         * A value object for one card row. equals compares the manager and the list with
         * Objects.equals and the tab by identity, which is enough for an enum.
         */
        public static final class ModuleData implements DelegateModule {

            public FragmentManager fragmentManager;

            public final EnergyType selectedTab;

            public final ArrayList<PromotionDetail> filteredEfficiencyList;

            public ModuleData(FragmentManager supportFragmentManager, EnergyType selectedTab, ArrayList<PromotionDetail> filteredEfficiencyList) {
                this.fragmentManager = supportFragmentManager;
                this.selectedTab = selectedTab;
                this.filteredEfficiencyList = filteredEfficiencyList;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) other;
                if (!Objects.equals(this.fragmentManager, moduleData.fragmentManager)) {
                    return false;
                }
                if (this.selectedTab != moduleData.selectedTab) {
                    return false;
                }
                // ArrayList equality compares entries pairwise in order, so the same tips in a
                // different order make the rows unequal.
                return Objects.equals(this.filteredEfficiencyList, moduleData.filteredEfficiencyList);
            }

            @Override
            public int hashCode() {
                // Mixes the three hashes with multiplier 31 in the order manager, tab, list; e.g.
                // hashes 2, 3 and 5 give (3 + 2*31)*31 + 5 = 2020.
                return this.filteredEfficiencyList.hashCode() + ((this.selectedTab.hashCode() + (this.fragmentManager.hashCode() * 31)) * 31);
            }

            @Override
            public String toString() {
                return "ModuleData(fragmentManager=" + this.fragmentManager + ", selectedTab=" + this.selectedTab + ", filteredEfficiencyList=" + this.filteredEfficiencyList + ')';
            }
        }
    }

    /**
     * Invoked through the dispatcher attached to the view-more label.
     */
    public interface Callback {
        void onViewMoreClick();
    }

    /**
     * Takes a single tip, while the read-more dispatchers are built with the full list and this
     * callback.
     */
    public interface ReadMoreCallback {
        void onReadMore(PromotionDetail tip);
    }
}
