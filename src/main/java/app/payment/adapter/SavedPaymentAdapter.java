/*
 * Shows saved payment methods, one row per item, each bound by PaymentMethodViewHolder with the
 * given listener and a selectable flag fixed at construction. Every view type inflates the same
 * payment-method layout, so each row this adapter creates is a PaymentMethodViewHolder.
 */
package app.payment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;

import app.payment.PaymentMethod;

import app.payment.adapter2.PaymentMethodViewHolder;

import checks.Preconditions;

public final class SavedPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position at bind time, so changes to the list need a matching notify call on the
     * adapter.
     */
    public final List<PaymentMethod> items;
    public final PaymentMethodAdapter.PaymentMethodListener listener;
    /**
     * Passed to every bind call and never changed by the adapter, so all rows share one selection
     * mode.
     */
    public final boolean selectable;

    public SavedPaymentAdapter(List<PaymentMethod> items, PaymentMethodAdapter.PaymentMethodListener listener, boolean selectable) {
        super();
        Preconditions.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        // One row per payment method with no extra rows; an empty list shows nothing.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        if (holder instanceof PaymentMethodViewHolder) {
            ((PaymentMethodViewHolder) holder).bind(items.get(position), listener, selectable);
        } else if (holder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
            // The underlined text built here is not shown anywhere.
            new SpannableString("null").setSpan(new UnderlineSpan(), 0, "null".length(), 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // viewType is not read: each call builds a payment row from adapter_payment_method using
        // the parent's context.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_method, parent, false);
        Preconditions.checkNotNullExpressionValue(inflate, "from(parent.context).inf…nt_method, parent, false)");
        Context context = parent.getContext();
        Preconditions.checkNotNullExpressionValue(context, "parent.context");
        return new PaymentMethodViewHolder(inflate, context);
    }

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        protected PlaceholderViewHolder() {
            super((View) null);
        }
    }
}
