/*
 * Shows a list of Notification items in a RecyclerView using two row layouts, picked by each
 * item's id. getItemViewType returns that id. onCreateViewHolder inflates the demand-response card
 * for 1 and the supported-product card for every other value, and onBindViewHolder casts the
 * holder to match and fills it from the same item. Demand-response rows show title, body, an icon
 * resource and an underlined read-more link that carries a click dispatcher; product rows show
 * three level texts and three images from the item's attachment. The list is kept by reference, so
 * the adapter reads the caller's later changes.
 */
package app.efficiency2;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.billing.ui.AppUtils2;
import app.model.Notification;
import app.model.NotificationAttachment;
import checks.Preconditions;
import app.common.ClickDispatcher;

public final class DemandResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by the constructor; no null check is made on it.
     */
    public OnItemClickListener listener;
    public LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy. getItemCount, getItemViewType and
     * onBindViewHolder all index into it, so positions must match its current contents.
     */
    public ArrayList<Notification> items;

    /**
     * Holder for id 1 rows; its views are found once here and reused on every bind.
     */
    public static final class DemandResponseViewHolder extends RecyclerView.ViewHolder {
        public TextView readMoreView;
        public ImageView iconView;
        public TextView headingView;
        public TextView subheadingView;

        /**
         * Each view is looked up by id in the inflated row, so the layout must contain all five
         * ids for these fields to be set.
         */
        public DemandResponseViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvReadMore);
            Preconditions.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.tvReadMore)");
            TextView textView = (TextView) findViewById;
            this.readMoreView = textView;
            // The underline span is built from the layout's initial read-more text, which binding
            // never replaces, so the span stays in place across rebinding.
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            AppUtils2.applyUnderlineSpan(textView, spannableString, new UnderlineSpan(), 0, 0);
            textView.setText(spannableString);
            View findViewById2 = view.findViewById(R.id.iv_demandicon);
            Preconditions.checkNotNullExpressionValue(findViewById2, "itemView.findViewById<Im…View>(R.id.iv_demandicon)");
            this.iconView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_demand_heding);
            Preconditions.checkNotNullExpressionValue(findViewById3, "itemView.findViewById<Te…w>(R.id.tv_demand_heding)");
            this.headingView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_demand_subheding);
            Preconditions.checkNotNullExpressionValue(findViewById4, "itemView.findViewById<Te…R.id.tv_demand_subheding)");
            this.subheadingView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ll_top_layout);
            Preconditions.checkNotNullExpressionValue(findViewById5, "itemView.findViewById<Li…yout>(R.id.ll_top_layout)");
            LinearLayout topLayout = (LinearLayout) findViewById5;
        }
    }

    /**
     * Holder for product rows: three level labels paired with three product images from a
     * NotificationAttachment.
     */
    public static final class SupportedProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage1;
        public ImageView productImage2;
        public ImageView productImage3;
        public TextView levelOneView;
        public TextView levelThreeView;
        public TextView levelTwoView;

        public SupportedProductViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_img_level);
            Preconditions.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.tv_img_level)");
            this.levelOneView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_img_level2);
            Preconditions.checkNotNullExpressionValue(findViewById2, "itemView.findViewById<Te…View>(R.id.tv_img_level2)");
            this.levelTwoView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_img_level3);
            Preconditions.checkNotNullExpressionValue(findViewById3, "itemView.findViewById<Te…View>(R.id.tv_img_level3)");
            this.levelThreeView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.image_product1);
            Preconditions.checkNotNullExpressionValue(findViewById4, "itemView.findViewById<Im…iew>(R.id.image_product1)");
            this.productImage1 = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.image_product2);
            Preconditions.checkNotNullExpressionValue(findViewById5, "itemView.findViewById<Im…iew>(R.id.image_product2)");
            this.productImage2 = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.image_product3);
            Preconditions.checkNotNullExpressionValue(findViewById6, "itemView.findViewById<Im…iew>(R.id.image_product3)");
            this.productImage3 = (ImageView) findViewById6;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Notification notification);
    }

    /**
     * context only supplies the inflater used by onCreateViewHolder; the list goes through a
     * not-null check and is then stored as items.
     */
    public DemandResponseAdapter(Context context, ArrayList<Notification> arrayList, OnItemClickListener onItemClickListener) {
        Preconditions.checkNotNullParameter(arrayList, "requestTrackingDataList");
        LayoutInflater from = LayoutInflater.from(context);
        Preconditions.checkNotNullExpressionValue(from, "from(context)");
        this.mInflater = from;
        this.items = arrayList;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so RecyclerView sees additions made by
        // the caller only after a notify call.
        return this.items.size();
    }

    /**
     * Returns the raw id, e.g. an item with id 2 yields view type 2; the same number decides the
     * layout in onCreateViewHolder and the branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        Object obj = this.items.get(position);
        Preconditions.checkNotNullExpressionValue(obj, "demandResponseList.get(position)");
        Notification notification = (Notification) obj;
        // Reads id directly rather than holder.getItemViewType, so the casts below match only
        // because both derive from the same field.
        int viewType = notification.id;
        // Id 1 pairs with DemandResponseViewHolder; this cast depends on onCreateViewHolder
        // keeping the same mapping.
        if (viewType == 1) {
            DemandResponseViewHolder demandResponseViewHolder = (DemandResponseViewHolder) holder;
            demandResponseViewHolder.headingView.setText(notification.title);
            demandResponseViewHolder.subheadingView.setText(notification.body);
            // level holds a drawable resource id for the icon, not text.
            demandResponseViewHolder.iconView.setImageResource(notification.level);
            TextView textView = demandResponseViewHolder.readMoreView;
            Preconditions.checkNotNullParameter(textView, "<this>");
            // The underline flag is re-applied on every bind because
            // holders are recycled.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Each bind sets a new dispatcher with this adapter, the bound item and code 18,
            // replacing the previous one, so a recycled holder's link refers to the current item.
            demandResponseViewHolder.readMoreView.setOnClickListener(new ClickDispatcher(this, notification, 18));
        } else if (viewType == 2) {
            SupportedProductViewHolder supportedProductViewHolder = (SupportedProductViewHolder) holder;
            TextView textView2 = supportedProductViewHolder.levelOneView;
            // attachment must be present for id 2 rows; it is read and checked separately for each
            // of the six views.
            NotificationAttachment productInfo = notification.attachment;
            Preconditions.checkNotNull(productInfo);
            textView2.setText(productInfo.firstLevel);
            TextView textView3 = supportedProductViewHolder.levelTwoView;
            NotificationAttachment productInfo2 = notification.attachment;
            Preconditions.checkNotNull(productInfo2);
            textView3.setText(productInfo2.secondLevel);
            TextView textView4 = supportedProductViewHolder.levelThreeView;
            NotificationAttachment productInfo3 = notification.attachment;
            Preconditions.checkNotNull(productInfo3);
            textView4.setText(productInfo3.thirdLevel);
            ImageView imageView = supportedProductViewHolder.productImage1;
            NotificationAttachment productInfo4 = notification.attachment;
            Preconditions.checkNotNull(productInfo4);
            // firstImage, secondImage and thirdImage are drawable resource ids passed straight to
            // setImageResource.
            imageView.setImageResource(productInfo4.firstImage);
            ImageView imageView2 = supportedProductViewHolder.productImage2;
            NotificationAttachment productInfo5 = notification.attachment;
            Preconditions.checkNotNull(productInfo5);
            imageView2.setImageResource(productInfo5.secondImage);
            ImageView imageView3 = supportedProductViewHolder.productImage3;
            NotificationAttachment productInfo6 = notification.attachment;
            Preconditions.checkNotNull(productInfo6);
            imageView3.setImageResource(productInfo6.thirdImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        if (viewType == 1) {
            View inflate = this.mInflater.inflate(R.layout.adapter_demand_response, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(inflate, "this.mInflater.inflate(R…_response, parent, false)");
            return new DemandResponseViewHolder(inflate);
        }
        View inflate2 = this.mInflater.inflate(R.layout.adapter_demand_response_supported_product, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate2, "this.mInflater.inflate(R…d_product, parent, false)");
        return new SupportedProductViewHolder(inflate2);
    }
}
