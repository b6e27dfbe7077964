/*
 * Shows one tappable, underlined label per SimpleListItem; YouMayAlsoAdapter uses it for its
 * nested option list. onCreateViewHolder inflates the row and pairs it with the module held by
 * moduleLazy, which every holder of one adapter shares. onBindViewHolder records the row and its
 * label view in that module and colours the label from the theme. It then sets the text and
 * content description and attaches a ClickDispatcher carrying the navigator and the item.
 * Underlining comes last, after the label text is in place.
 */
package app.billing.ui2;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.common.ClickDispatcher;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import modules.BaseAdapterModule;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class SimpleListAdapter extends AdapterDelegate {
    /**
     * Public and mutable; bind reads it each time, so a new value reaches only rows bound
     * afterwards.
     */
    public StringPairCallback navigator;
    /**
     * Built by SimpleListModuleFactory on first getValue and reused afterwards.
     */
    public final Lazy<SimpleListModule> moduleLazy = StringResolver.lazy(SimpleListModuleFactory.INSTANCE);

    public SimpleListAdapter(StringPairCallback callback) {
        this.navigator = callback;
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only for a SimpleListItem, which the cast in bind relies on.
        return list.get(position) instanceof SimpleListModule.SimpleListItem;
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        List list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        SimpleListViewHolder simpleListViewHolder = (SimpleListViewHolder) holder;
        // Valid only because isForViewType accepted this position; another entry type would throw
        // ClassCastException.
        SimpleListModule.SimpleListItem data = (SimpleListModule.SimpleListItem) list.get(position);
        StringPairCallback navigator = this.navigator;
        Intrinsics.checkNotNullParameter(data, "data");

        SimpleListModule simpleListModule = simpleListViewHolder.module;
        View view = simpleListViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");


        Objects.requireNonNull(simpleListModule);
        simpleListModule.rootView = view;
        simpleListModule.labelView = (SCMTextView) view.findViewById(R.id.tvLabel);
        SCMTextView sCMTextView = simpleListModule.labelView;
        if (sCMTextView != null) {
            // Color.parseColor throws IllegalArgumentException when the theme colour string cannot
            // be parsed as a colour.
            sCMTextView.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getThemeColor()));
        }
        View view2 = simpleListModule.rootView;
        if (view2 != null) {
            ViewUtilsKt.setForegroundStyle(view2);
        }

        SCMTextView sCMTextView2 = simpleListModule.labelView;
        if (sCMTextView2 != null) {
            sCMTextView2.setText(data.label);
        }

        View view3 = simpleListModule.rootView;
        if (view3 != null) {
            // The content description equals the label, so accessibility services announce the
            // same text that is shown.
            view3.setContentDescription(data.label);
        }
        View view4 = simpleListModule.rootView;
        if (view4 != null) {
            // A fresh dispatcher on each bind replaces the listener left by the item a recycled
            // row showed before.
            view4.setOnClickListener(new ClickDispatcher(navigator, data, 8));
        }


        SCMTextView sCMTextView3 = simpleListModule.labelView;
        // Throws when the layout has no tvLabel; the null checks above do not cover this step.
        Intrinsics.checkNotNull(sCMTextView3);
        // Built from the text set above, so it must run after setText(data.label); setting the
        // spannable back makes any span applied by AppUtils2 show.
        SpannableString spannableString = new SpannableString(sCMTextView3.getText().toString());
        AppUtils2.underlineText(sCMTextView3, spannableString, new UnderlineSpan(), 0, 0);
        sCMTextView3.setText(spannableString);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder baseViewHolder;
        // Fetched only for the null check; the holder gets the module through a second getValue.
        SimpleListModule value = this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = from.inflate(R.layout.simple_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…list_item, parent, false)");
        baseViewHolder = new SimpleListViewHolder(inflate, this.moduleLazy.getValue());
        return baseViewHolder;
    }

    /**
     * Holds the row and label view last bound through it.
     */
    public static final class SimpleListModule extends BaseAdapterModule {
        public View rootView;
        public SCMTextView labelView;

        public SimpleListModule() {
        }


        /**
         * label is what the row shows and announces; optionId is a code such as "LEVEL_PAY" that
         * travels to the ClickDispatcher with the item.
         */
        public final static class SimpleListItem implements DelegateModule {
            public String label;
            public String optionId;

            public SimpleListItem(String label, String optionId) {
                this.label = label;
                this.optionId = optionId;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof SimpleListAdapter.SimpleListModule.SimpleListItem)) {
                    return false;
                }
                SimpleListModule.SimpleListItem that = (SimpleListAdapter.SimpleListModule.SimpleListItem) other;
                if (!Intrinsics.areEqual(this.label, that.label)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.optionId, that.optionId)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Mirrors equals, label hash times 31 plus optionId hash, so equal items hash
                // alike; both fields are dereferenced and must be non-null here.
                return (this.label.hashCode() * 31) + this.optionId.hashCode();
            }

            @NonNull
            @Override
            public String toString() {
                // The label is printed under the name data, followed by optionId.
                return AppUtils.appendChar(AppUtils2.checkReplaceChar("ModuleData(data=").append(this.label).append(", optionId="), this.optionId, ')');
            }
        }
    }

    /**
     * Carries the shared module to bind; a null module is rejected.
     */
    public static final class SimpleListViewHolder extends BaseViewHolder {
        public final SimpleListModule module;

        public SimpleListViewHolder(@NonNull View itemView, SimpleListModule simpleListModule) {
            super(itemView);
            Intrinsics.checkNotNullParameter(simpleListModule, "module");
            this.module = simpleListModule;
        }
    }

}
