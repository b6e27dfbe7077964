/*
 * A list delegate that renders ReviewItemViewModel entries as review_item_view rows showing the
 * wrapped ReviewItem's title, subtitle and icon text. Each holder keeps a ReviewItems module from
 * the lazy module field, built by ReviewModuleFactory. On every bind the module's itemView and its
 * three view fields are reassigned from the row being bound before any text is written, so the
 * module never points at an earlier row. ReviewItemViewModel compares and hashes by its
 * ReviewItem.
 */
package review;

import lazyinit.LazyInit;
import modules.BaseAdapterModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.review.ReviewItem;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import java.util.List;
import java.util.Objects;

import checks.Preconditions;

import app.common.SessionManager;

public final class ReviewItemBinder extends AdapterDelegate {
    public final common.value.Lazy module = LazyInit.create(ReviewModuleFactory.INSTANCE);

    /**
     * Routes a position here only for ReviewItemViewModel, and onBindViewHolder's cast depends on
     * this; an out-of-range position throws from get.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof ReviewItems.ReviewItemViewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ReviewItems component;
        component = (ReviewItems) this.module.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Objects.requireNonNull(component);
        // attachToRoot is false, and the RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.review_item_view, parent, false);
        return new ReviewViewHolder(view, (ReviewItems) this.module.getValue());
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List list) {
        // Payloads are validated but ignored, so every bind rewrites all three texts.
        AppUtils.validateNonNull(items, "items", holder, "holder", list, "payloads");
        BaseViewHolder vh = (BaseViewHolder) holder;
        ReviewViewHolder viewHolder = (ReviewViewHolder) vh;
        ReviewItems.ReviewItemViewModel data = (ReviewItems.ReviewItemViewModel) ((List) items).get(position);
        Preconditions.checkNotNullParameter(data, "data");
        ReviewItems reviewModule = viewHolder.module;
        View itemView = viewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(reviewModule);
        // itemView must be set before the next two lookups, which read it back through the module.
        // The check above guarantees it is non-null, so neither lookup takes the null branch.
        reviewModule.itemView = itemView;
        reviewModule.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
        View rootView = reviewModule.itemView;
        reviewModule.subtitleView = rootView != null ? (TextView) rootView.findViewById(R.id.tvSubTitle) : null;
        rootView = reviewModule.itemView;
        reviewModule.iconView = rootView != null ? (IconTextView) rootView.findViewById(R.id.icon) : null;

        SessionManager.hasLoginData();

        TextView titleView = reviewModule.titleView;
        if (titleView != null) {
            // Each view is null-checked because findViewById yields null when the layout lacks the
            // id; that field then stays null and its text is skipped.
            titleView.setText(data.reviewItem.title);
        }
        TextView subtitleView = reviewModule.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(data.reviewItem.subTitle);
        }
        TextView iconView = reviewModule.iconView;
        if (iconView != null) {
            // The icon is set as text; IconTextView is a TextView, as the assignment to iconView
            // proves.
            iconView.setText(data.reviewItem.icon);
        }
    }

    public static final class ReviewViewHolder extends BaseViewHolder {
        public final ReviewItems module;

        public ReviewViewHolder(View view, ReviewItems module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class ReviewItems extends BaseAdapterModule {
        public View itemView;
        public TextView titleView;
        public TextView subtitleView;
        public IconTextView iconView;

        public static final class ReviewItemViewModel implements DelegateModule {
            public final ReviewItem reviewItem;

            /**
             * Rejects a null reviewItem, which keeps hashCode from failing on it.
             */
            public ReviewItemViewModel(ReviewItem reviewItem) {
                Preconditions.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ReviewItemViewModel)) {
                    return false;
                } else {
                    ReviewItemViewModel otherModel = (ReviewItemViewModel) other;
                    return Preconditions.areEqual(this.reviewItem, otherModel.reviewItem);
                }
            }

            @Override
            public int hashCode() {
                return this.reviewItem.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(reviewItem=");
                ReviewItem item = this.reviewItem;
                // Produces text such as ModuleData(reviewItem=…) using ReviewItem's own toString.
                return builder.append(item) + ")";
            }
        }
    }
}
