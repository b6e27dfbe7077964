/*
 * Lists saved payment methods and, when the AddPaymentButton.EditOnly flag is enabled, one extra
 * row at the end for adding a new card. getItemCount and getItemViewType decide which positions
 * are payment rows and which is the add row. onCreateViewHolder inflates a layout for each view
 * type, and onBindViewHolder fills it. Payment rows are bound through PaymentMethodViewHolder as
 * not selectable, while the add row underlines its label and gets a click dispatcher.
 */
package app.payment.adapter;

import profile.ClickDispatcher;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;

import app.payment.PaymentMethod;

import app.payment.adapter2.PaymentMethodViewHolder;

import app.callbacks.Action;

import app.common.CommonHelper;

import checks.Preconditions;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly on every count, type and bind call; it is kept by reference, so any change to
     * it needs a matching notify call on the adapter.
     */
    public final List<PaymentMethod> items;
    public final PaymentMethodListener listener;
    /**
     * Handed to each AddNewCardViewHolder built in onCreateViewHolder; the constructor does not
     * check it for null.
     */
    public final Action addCardListener;
    /**
     * Type 1 is a payment row and type 2 the add row; onCreateViewHolder builds the add row for
     * any type other than 1.
     */
    public final int VIEW_TYPE_ITEM = 1;
    public final int VIEW_TYPE_ADD = 2;

    public PaymentMethodAdapter(List<PaymentMethod> items, PaymentMethodListener listener, Action addCardListener) {
        super();
        Preconditions.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
        this.addCardListener = addCardListener;
    }

    @Override
    public int getItemCount() {
        int count;
        // With the flag on, the add row adds one to the count: an empty list gives 1, and three
        // methods give 4, with positions 0–2 as methods and position 3 as the add row. With the
        // flag off, only the methods are counted.
        if (CommonHelper.INSTANCE.isEnabled("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) {
            if (items.isEmpty()) {
                count = 1;
            } else {
                count = items.size() + 1;
            }
        } else {
            count = items.size();
        }
        return count;
    }

    /**
     * Positions past the last payment method are treated as the add row; with the flag off there
     * are none.
     */
    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? VIEW_TYPE_ADD : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        // The holder's class, fixed in onCreateViewHolder by view type, selects the branch;
        // payment rows here are always bound with selectable set to false.
        if (holder instanceof PaymentMethodViewHolder) {
            // Static field read kept as is; its value is not used.
            int viewType = PaymentMethodViewHolder.DEFAULT_VALUE;
            ((PaymentMethodViewHolder) (holder)).bind(items.get(position), listener, false);
        } else if (holder instanceof AddNewCardViewHolder) {
            AddNewCardViewHolder addNewCardViewHolder = (AddNewCardViewHolder) holder;
            TextView textView = addNewCardViewHolder.addCardText;
            if (textView != null) {
                SpannableString spannableString = new SpannableString(String.valueOf(textView.getText()));
                // The underline spans the label's full length, from 0 to its character count, and
                // is rebuilt over the current text on each bind.
                spannableString.setSpan(new UnderlineSpan(), 0, String.valueOf(textView.getText()).length(), 0);
                textView.setText(spannableString);
            }
            RelativeLayout relativeLayout = addNewCardViewHolder.addCardButton;
            if (relativeLayout != null) {
                // The dispatcher holds the view holder, whose addCardListener field carries the
                // action given to the adapter.
                relativeLayout.setOnClickListener(new ClickDispatcher(addNewCardViewHolder, 8));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_method, parent, false);
            Preconditions.checkNotNullExpressionValue(view, "from(parent.context).inf…nt_method, parent, false)");
            Context context = parent.getContext();
            Preconditions.checkNotNullExpressionValue(context, "parent.context");
            return new PaymentMethodViewHolder(view, context);
        }
        // Reached for VIEW_TYPE_ADD and for any other type not equal to VIEW_TYPE_ITEM.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_newcard, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "from(parent.context).inf…d_newcard, parent, false)");
        Action addCardListener = this.addCardListener;
        return new AddNewCardViewHolder(view, addCardListener);
    }

    public interface PaymentMethodListener {
        void onEditPaymentMethod(PaymentMethod paymentMethod, String eppAutoPaySwitch);

        void onRemovePaymentMethod(PaymentMethod paymentMethod);
    }

    /**
     * An inner class holding the add-card label and button, found by id; either stays null when
     * the layout lacks it, and onBindViewHolder then skips that step.
     */
    public final class AddNewCardViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_ADD_CARD = 0;
        public final TextView addCardText;
        public final Action addCardListener;
        public final RelativeLayout addCardButton;

        public AddNewCardViewHolder(View view, Action addCardListener) {
            super(view);
            this.addCardListener = addCardListener;
            this.addCardText = (TextView) view.findViewById(R.id.tv_addnewcard);
            this.addCardButton = (RelativeLayout) view.findViewById(R.id.btnChooseNewPaymentMethod);
        }

    }

}
