/*
 * Shows a list of AccountData in service_account_list_cell rows and forwards row taps to
 * OnItemActionListener through ProfileItemClickListener. Each bind fills whichever text views the
 * cell has and attaches new click listeners carrying the holder, account, position and an action
 * number. The listener is also passed into each ViewHolder at creation.
 */
package app.profile2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import model.AccountData;
import strings.StringResolver;

/**
 * The service accounts of the account information screen, one row each: nick name, account number
 * and service address. A row of a non-default account offers "make default" (option
 * "account_Switch"); the account number opens the account's plans ("viewPlan_click").
 */
public final class ProfileAccountAdapter extends RecyclerView.Adapter<ProfileAccountAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<AccountData> accounts;
    public final OnItemActionListener listener;

    /** An action on an account row: the account, the option string and the row's position. */
    public interface OnItemActionListener {
        void onItemAction(AccountData account, String option, int position);
    }

    public ProfileAccountAdapter(Context context, ArrayList<AccountData> accounts, OnItemActionListener listener) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is kept, not copied, so
        // its later changes show after a notify.
        this.accounts = accounts == null ? new ArrayList<>() : accounts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Safe from null because the constructor replaced a null list with an empty one.
        return accounts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; RecyclerView adds the cell itself.
        View view = LayoutInflater.from(context).inflate(R.layout.service_account_list_cell, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each view is checked for null, so a cell layout without one of the ids only leaves that
        // field out.
        AccountData account = accounts.get(position);
        if (holder.nickName != null) {
            holder.nickName.setText(account.getNickName());
        }
        if (holder.accountNumber != null) {
            // Prefixed with "#": account number 1001 shows "#1001".
            holder.accountNumber.setText("#" + account.accountNumber);
            // Action 1 for a number tap; the position is the one at bind time, and a new listener
            // replaces the old one on every bind.
            holder.accountNumber.setOnClickListener(new ProfileItemClickListener(holder, account, position, 1));
        }
        if (holder.address != null) {
            holder.address.setText(account.addressText);
        }
        if (holder.defaultLabel != null) {
            // Non-default rows get an empty label, which also clears text left by a reused cell.
            holder.defaultLabel.setText(account.isDefault ? StringResolver.getString(R.string.ML_MYACCOUNT_Lbl_Default) : "");
        }
        if (holder.switchAccount != null) {
            // Hidden on the default account's row and shown on all others; both cases are set
            // because cells are reused.
            holder.switchAccount.setVisibility(account.isDefault ? View.GONE : View.VISIBLE);
            holder.switchAccount.setText(StringResolver.getString(R.string.ML_Make_Default));
            // Action 0 for the switch tap, attached even when the button is hidden.
            holder.switchAccount.setOnClickListener(new ProfileItemClickListener(holder, account, position, 0));
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final OnItemActionListener listener;
        public final TextView nickName;
        public final TextView accountNumber;
        public final TextView address;
        public final TextView defaultLabel;
        public final TextView switchAccount;

        /**
         * Each view is looked up once here and may be null if the layout lacks that id.
         */
        public ViewHolder(View view, OnItemActionListener listener) {
            super(view);
            this.listener = listener;
            this.nickName = view.findViewById(R.id.rbAccountDetail);
            this.accountNumber = view.findViewById(R.id.tvHeaderAccountNumber);
            this.address = view.findViewById(R.id.tvAccountAddress);
            this.defaultLabel = view.findViewById(R.id.tvDefault);
            this.switchAccount = view.findViewById(R.id.tvSwitchAccount);
        }
    }
}
