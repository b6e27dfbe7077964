/*
 * Adapter delegate for a review row that shows a ReviewItem's title, subtitle and icon.
 * isForViewType claims positions holding ReviewItemModuleData, and onCreateViewHolder inflates
 * cell_dynamic_form_review_item with a module from the lazy moduleProvider. onBindViewHolder looks
 * up the three views, caches them in the module and fills them from the item. Items must be a
 * List, and bound holders must come from this delegate.
 */
package app.registration.security;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import modules.BaseAdapterModule;
import app.review.ReviewItem;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.List;
import java.util.Objects;

public final class ReviewItemCellDelegate extends AdapterDelegate {

    /**
     * Built on first use from ReviewItemModuleFactory.INSTANCE; onCreateViewHolder reads it twice.
     */
    public final Lazy moduleProvider = StringResolver.lazyOf(ReviewItemModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int i) {
        List<?> list = (List<?>) obj;
        Preconditions.checkParameterNotNull(list, "items");
        // position must be inside the list, or get throws IndexOutOfBoundsException.
        return list.get(i) instanceof ReviewItemModule.ReviewItemModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        Preconditions.checkParameterNotNull(obj, "items");
        Preconditions.checkParameterNotNull(viewHolder, "holder");
        Preconditions.checkParameterNotNull(list, "payloads");
        // Both casts throw ClassCastException if the holder or the item belongs to another
        // delegate.
        ReviewItemViewHolder reviewItemViewHolder = (ReviewItemViewHolder) viewHolder;
        ReviewItemModule.ReviewItemModuleData reviewItemModuleData = (ReviewItemModule.ReviewItemModuleData) ((List<?>) obj).get(i);
        Preconditions.checkParameterNotNull(reviewItemModuleData, "data");
        ReviewItemModule module = reviewItemViewHolder.module;
        View view = reviewItemViewHolder.itemView;
        Preconditions.checkExpressionNotNull(view, "itemView");
        Objects.requireNonNull(module);
        // itemView is cached first because the subtitle and icon lookups read it back from the
        // module.
        module.itemView = view;
        module.titleLabel = (TextView) view.findViewById(R.id.lblTitle);
        View subtitleParent = module.itemView;
        module.subtitleView = subtitleParent != null ? (TextView) subtitleParent.findViewById(R.id.tvSubTitle) : null;
        View iconParent = module.itemView;
        module.iconView = iconParent != null ? (IconTextView) iconParent.findViewById(R.id.icon) : null;

        // Each view is filled only when findViewById found it; a view absent from the layout is
        // left as null and skipped.
        TextView titleLabel = module.titleLabel;
        if (titleLabel != null) {
            titleLabel.setText(reviewItemModuleData.reviewItem.title);
        }
        TextView subtitleView = module.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(reviewItemModuleData.reviewItem.subTitle);
        }
        // IconTextView is read as a TextView, so the icon is set as plain text from the item's
        // icon field.
        TextView iconView = module.iconView;
        if (iconView != null) {
            iconView.setText(reviewItemModuleData.reviewItem.icon);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameterNotNull(parent, "parent");
        ReviewItemModule value = (ReviewItemModule) moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpressionNotNull(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(
                R.layout.cell_dynamic_form_review_item,
                parent,
                false
        );
        Preconditions.checkExpressionNotNull(view, "layoutInflater.inflate(R\u2026view_item, parent, false)");
        return new ReviewItemViewHolder(view, (ReviewItemModule) moduleProvider.getValue());
    }

    public static final class ReviewItemViewHolder extends BaseViewHolder {

        /**
         * Module handed in by onCreateViewHolder; every bind rewrites its view fields.
         */
        public final ReviewItemModule module;

        /**
         * Creates the holder for the given view and module.
         */
        public ReviewItemViewHolder(View view, ReviewItemModule reviewItemModule) {
            super(view);
            Preconditions.checkParameterNotNull(reviewItemModule, "module");
            this.module = reviewItemModule;
        }

    }

    /**
     * Holds the views of a review item cell.
     */
    public static final class ReviewItemModule extends BaseAdapterModule {

        /**
         * These view fields are null until the first bind and then point at the cell of the latest
         * bind that used this module.
         */
        public View itemView;
        public TextView titleLabel;
        public TextView subtitleView;
        public IconTextView iconView;

        public static final class ReviewItemModuleData implements DelegateModule {

            /**
             * Only field of the row; equals, hashCode and toString depend on it alone.
             */
            public final ReviewItem reviewItem;

            public ReviewItemModuleData(ReviewItem reviewItem) {
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ReviewItemModuleData)) {
                    return false;
                }
                ReviewItemModuleData reviewItemModuleData = (ReviewItemModuleData) obj;
                if (!Preconditions.areEqual(reviewItem, reviewItemModuleData.reviewItem)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Consistent with equals, which compares only reviewItem; a null reviewItem throws
                // here.
                return reviewItem.hashCode();
            }

            @Override 
            public String toString() {
                return "ModuleData(reviewItem=" + reviewItem + ')';
            }
        }
    }

}
