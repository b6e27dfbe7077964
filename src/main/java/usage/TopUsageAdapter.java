/*
 * Binds a list of top usage values into cards, one per item, with the card width fixed by the
 * caller. Each card shows a title and a subtitle whose text depends on whether the item's unit
 * contains the app's currency format. It also has an optional info button and a second subtitle
 * that is always hidden. Holders look up their views once when created, and every bind rewrites
 * all of them because holders are reused.
 */
package usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.profile2.FragmentTransactionHelper;
import app.profile2.ItemClickHandler;
import text.StringUtils;
import app.usage.UsageTopValueData;
import checks.Preconditions;

public final class TopUsageAdapter extends RecyclerView.Adapter {

    public final ArrayList<UsageTopValueData> topUsageValues;
    /**
     * Applied as the card container's width on every bind; the height is always wrap-content.
     */
    public final int itemWidth;

    public TopUsageAdapter(ArrayList<UsageTopValueData> topUsageValues, int itemWidth) {
        Preconditions.checkNotNullParameter(topUsageValues, "topUsageValues");
        this.topUsageValues = topUsageValues;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return this.topUsageValues.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopUsageViewHolder viewHolder = (TopUsageViewHolder) holder;
        Preconditions.checkNotNullParameter(viewHolder, "holder");
        Object obj = this.topUsageValues.get(position);
        Preconditions.checkNotNullExpressionValue(obj, "topUsageValues[position]");
        UsageTopValueData item = (UsageTopValueData) obj;
        TextView textView = viewHolder.titleView;
        if (textView != null) {
            textView.setText(item.title);
        }

        String usageUnit = item.usageUnit;
        CommonHelper.AppHelper appHelper = CommonHelper.helper;

        // Currency units show money. NaN usage or NaN charges give "N/A", and zero charges with
        // non-zero usage fall back to the usage value after the currency sign; otherwise the
        // charges are shown. For example, value 42.5 with charges 0 gives the currency sign
        // followed by 42.5 formatted to uptoDecimalPlace places.
        if (StringUtils.contains(usageUnit, appHelper.getCurrencyFormat(), false, 2)) {
            if (Double.isNaN(item.usageValue)) {
                TextView textView3 = viewHolder.subTitleView;

                if (textView3 != null) {
                    textView3.setText("N/A");
                }
            } else if (Double.isNaN(item.usageCharges)) {
                TextView textView4 = viewHolder.subTitleView;

                if (textView4 != null) {
                    textView4.setText("N/A");
                }
            } else if (item.usageCharges == 0.0 && item.usageValue != 0.0) {
                TextView textView5 = viewHolder.subTitleView;

                if (textView5 != null) {
                    textView5.setText(CommonHelper.helper.getCurrencyFormat() + (ViewUtilsKt.formatDouble(topUsageValues.get(position).usageValue, topUsageValues.get(position).uptoDecimalPlace)));
                }
            } else {
                TextView textView6 = viewHolder.subTitleView;

                if (textView6 != null) {
                    textView6.setText(CommonHelper.helper.getCurrencyFormat() + (ViewUtilsKt.formatDouble(topUsageValues.get(position).usageCharges, topUsageValues.get(position).uptoDecimalPlace)));
                }
            }
        } else {
            // Other units show the usage value, or "N/A" when it is NaN; charges are ignored here.
            if (Double.isNaN(item.usageValue)) {
                TextView textView7 = viewHolder.subTitleView;

                if (textView7 != null) {
                    textView7.setText("N/A");
                }
            } else {
                TextView textView8 = viewHolder.subTitleView;

                if (textView8 != null) {
                    FragmentTransactionHelper.appendToView(new StringBuilder().append(ViewUtilsKt.formatDouble(topUsageValues.get(position).usageValue, topUsageValues.get(position).uptoDecimalPlace)).append(' '), topUsageValues.get(position).usageUnit, textView8);
                }
            }
        }

        TextView textView9 = viewHolder.subTitle2View;

        if (textView9 != null) {
            // subTitle2 is hidden on every bind, so the layout's second subtitle never shows in
            // this list.
            ViewUtilsKt.hideView(textView9);
        }

        // The item's information text is stored in the button's tag, and all items share one click
        // handler. The else branch hides the button and removes its listener, so a holder reused
        // from an item with an icon does not keep that button.
        if (item.showInfoIcon) {
            View view = viewHolder.infoButton;
            if (view != null) {
                view.setTag(item.informationText);
            }

            View view2 = viewHolder.infoButton;
            if (view2 != null) {
                ViewUtilsKt.showView(view2);
            }

            View view3 = viewHolder.infoButton;
            if (view3 != null) {
                view3.setOnClickListener(ItemClickHandler.usageNextBillAction);
            }
        } else {
            View view4 = viewHolder.infoButton;
            if (view4 != null) {
                ViewUtilsKt.hideView(view4);
            }

            View view5 = viewHolder.infoButton;
            if (view5 != null) {
                view5.setOnClickListener((View.OnClickListener) null);
            }

        }
        // -2 is the platform's wrap-content constant, so the card gets the fixed item width and
        // its natural height. The new params replace whatever layout params the container was
        // inflated with.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.itemWidth, -2);
        View cardView = viewHolder.itemView.findViewById(R.id.container);
        if (cardView != null) {
            cardView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();

        // attachToRoot is false because the RecyclerView adds item views itself; the parent is
        // still passed so layout attributes resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.usage_top_value, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026top_value, parent, false)");
        return new TopUsageViewHolder(view);
    }

    /**
     * Looks up its four views once; a missing id leaves that field null, which is why binding
     * checks each one.
     */
    public final class TopUsageViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView subTitle2View;
        public final View infoButton;

        public TopUsageViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.subTitleView = (TextView) itemView.findViewById(R.id.subTitle);
            this.subTitle2View = (TextView) itemView.findViewById(R.id.subTitle2);
            this.infoButton = itemView.findViewById(R.id.btnInfo);
        }

    }
}
