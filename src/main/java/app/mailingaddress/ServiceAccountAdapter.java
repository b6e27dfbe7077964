/*
 * Displays the service accounts in a RecyclerView, followed by one extra row for linking another
 * account. getItemCount and getItemViewType split positions into account rows and a final link
 * row, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills each
 * row from its AccountData and the shared mailing address list. Clicks leave the adapter through
 * accountSelectionListener and accountSelectionListenerOwner, which the caller assigns after
 * construction; holder creation and binding read them at that moment, so they must be set before
 * the list is attached. Binding also writes the displayed mailing address back into the bound
 * AccountData.
 */
package app.mailingaddress;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.common.ViewUtilsKt;
import app.profile2.FragmentTransactionHelper;
import app.profile2.ItemClickListener;
import checks.Preconditions;
import drawables.DrawableBuilder;
import app.listener.AccountSelectionListener;
import app.listener.AccountSelectionListenerOwner;
import model.AccountData;
import model.MailingAddress;
import profile.ClickDispatcher;
import strings.StringResolver;

public final class ServiceAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to build the inflater and to resolve theme colors while binding.
     */
    public final Context context;
    /**
     * Row data indexed by adapter position; the constructor requires it to be non-null, and its
     * size decides the row count.
     */
    public final ArrayList<AccountData> serviceAccountList;
    /**
     * May be null; binding then finds no mailing address and shows empty text.
     */
    public ArrayList<MailingAddress> mailingAddressList;
    public LayoutInflater mInflater;
    /**
     * Stays null unless the caller sets it; with no listener the make-default link does nothing
     * when clicked.
     */
    public AccountSelectionListener accountSelectionListener;
    /**
     * Handed to each link-row holder when the holder is created, not when it is bound.
     */
    public AccountSelectionListenerOwner accountSelectionListenerOwner;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder to pick the
     * layout and holder.
     */
    public final int viewTypeAccount = 1;
    public final int viewTypeAddAccount = 2;
    public final boolean showAddAccount = true;

    public ServiceAccountAdapter(Context context, ArrayList<AccountData> serviceAccountList, ArrayList<MailingAddress> mailingAddressList) {
        Preconditions.checkNotNullParameter(serviceAccountList, "serviceAccountList");
        this.context = context;
        this.serviceAccountList = serviceAccountList;
        this.mailingAddressList = mailingAddressList;
        // The inflater is created once here and reused for every row.
        this.mInflater = LayoutInflater.from(context);
    }

    // One extra row at the end holds the "link account" entry
    @Override
    public int getItemCount() {
        // Worked example: three accounts give 4 rows, positions 0 to 2 for accounts and 3 for the
        // link row; an empty list gives 1 row, the link row alone.
        return !this.showAddAccount || this.serviceAccountList.isEmpty() ? 1 : 1 + this.serviceAccountList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the link-row type, so with three accounts position 3 is
        // viewTypeAddAccount and 0 to 2 are viewTypeAccount; with no accounts position 0 is the
        // link row.
        return (!this.showAddAccount || position != getItemCount() - 1) ? this.viewTypeAccount : this.viewTypeAddAccount;
    }

    /**
     * Dispatches on the holder class made in onCreateViewHolder: account holders get the full
     * account rendering, link holders get the link label, and any other holder is left untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof AccountViewHolder) {
            AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;
            // Direct indexing holds because account holders occupy positions 0 to size-1; the last
            // position always gets a link holder instead.
            Object obj = this.serviceAccountList.get(position);
            Preconditions.checkNotNullExpressionValue(obj, "serviceAccountList[position]");
            AccountData accountData = (AccountData) obj;
            // The listener and address list are read once into locals; the click handlers set up
            // below capture these, so a later change to the fields reaches a row only when it is
            // bound again.
            ArrayList<MailingAddress> mailingAddresses = this.mailingAddressList;
            AccountSelectionListener listener = this.accountSelectionListener;
            TextView icMore = accountViewHolder.icMore;
            if (icMore != null) {
                icMore.setTextSize((float) AppUtils2.getIntegerResource(R.integer.int_12));
            }
            TextView accountDetail = accountViewHolder.rbAccountDetail;
            if (accountDetail != null) {
                accountDetail.setText(accountData.accountName);
            }
            TextView roleTitle = accountViewHolder.tvRoleTitle;
            if (roleTitle != null) {
                roleTitle.setText(StringResolver.getString(R.string.ML_Role));
            }
            TextView roleName = accountViewHolder.tvRoleName;
            if (roleName != null) {
                roleName.setText(accountData.roleName);
            }
            // Fallback color when the theme attribute is not a color; -1 as an ARGB int is opaque
            // white. The variable is shared by both branches below.
            int themeColor = -1;
            if (accountData.isSelected) {
                View activeIndicator = accountViewHolder.setActive;
                if (activeIndicator != null) {
                    DrawableBuilder drawableBuilder = new DrawableBuilder();
                    drawableBuilder.params.shape = 0;
                    drawableBuilder.setCornerRadius(100);
                    Context iconContext = this.context;
                    TypedValue typedValue = AutoPayUtils.resolveAttribute(iconContext, "context");
                    // Resolves listIconColor from the current theme, following references (true)
                    // so typedValue holds the final value rather than a reference.
                    iconContext.getTheme().resolveAttribute(R.attr.listIconColor, typedValue, true);
                    // Only color attribute types (28..31) carry a usable color value
                    if (typedValue.type >= 28 && typedValue.type <= 31) {
                        themeColor = typedValue.data;
                    }
                    drawableBuilder.params.color = themeColor;
                    activeIndicator.setBackground(drawableBuilder.build());
                }
                View activeView = accountViewHolder.setActive;
                if (activeView != null) {
                    ViewUtilsKt.showView(activeView);
                }
                TextView switchAccount = accountViewHolder.tvSwitchAccount;
                if (switchAccount != null) {
                    ViewUtilsKt.hideView(switchAccount);
                }
                TextView defaultLabel = accountViewHolder.tvDefault;
                if (defaultLabel != null) {
                    defaultLabel.setText(StringResolver.getString(R.string.ML_MYACCOUNT_Lbl_Default));
                }
                View container = accountViewHolder.container;
                if (container != null) {
                    container.setForeground(new ColorDrawable(0));
                }
                TextView defaultView = accountViewHolder.tvDefault;
                if (defaultView != null) {
                    // Selected rows show the default label with no click handler, while the
                    // make-default link is hidden.
                    defaultView.setOnClickListener((View.OnClickListener) null);
                }
            } else {
                View activeView = accountViewHolder.setActive;
                if (activeView != null) {
                    ViewUtilsKt.hideView(activeView);
                }
                TextView switchAccount = accountViewHolder.tvSwitchAccount;
                if (switchAccount != null) {
                    ViewUtilsKt.showView(switchAccount);
                }
                View container = accountViewHolder.container;
                if (container != null) {
                    container.setForeground(new ColorDrawable(0));
                }
                TextView switchAccountText = accountViewHolder.tvSwitchAccount;
                if (switchAccountText != null) {
                    // Unselected rows instead show the make-default link, colored from the theme's
                    // attachmentColor below.
                    switchAccountText.setText(StringResolver.getString(R.string.ML_Make_Default));
                }
                TextView switchAccountColor = accountViewHolder.tvSwitchAccount;
                if (switchAccountColor != null) {
                    Context colorContext = this.context;
                    TypedValue typedValue = AutoPayUtils.resolveAttribute(colorContext, "context");
                    colorContext.getTheme().resolveAttribute(R.attr.attachmentColor, typedValue, true);
                    // Same color-type check as in the selected branch; if attachmentColor is not a
                    // color the text falls back to -1, opaque white.
                    if (typedValue.type >= 28 && typedValue.type <= 31) {
                        themeColor = typedValue.data;
                    }
                    switchAccountColor.setTextColor(themeColor);
                }
                TextView switchAccountLink = accountViewHolder.tvSwitchAccount;
                // Unlike the other views, the make-default view is asserted non-null here, because
                // the underline and click handler below need it.
                Preconditions.checkNotNull(switchAccountLink);
                // The label set just above is copied into a SpannableString so an UnderlineSpan
                // can be applied, then set back, so the text shows underlined.
                SpannableString spannableString = new SpannableString(switchAccountLink.getText().toString());
                AppUtils2.applyUnderlineSpan(switchAccountLink, spannableString, new UnderlineSpan(), 0, 0);
                switchAccountLink.setText(spannableString);
                // The click goes to the selection listener with this account; the listener may be
                // null if none was assigned.
                accountViewHolder.tvSwitchAccount.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onMakeDefaultClicked(accountData);
                    }
                });
            }
            TextView title = accountViewHolder.tvTitle;
            if (title != null) {
                title.setText(StringResolver.getString(R.string.ML_SERVICE_ADDRESS));
            }
            TextView headerAccountNumber = accountViewHolder.tvHeaderAccountNumber;
            if (headerAccountNumber != null) {
                StringBuilder headerBuilder = AppUtils2.newBuilderWithChar('#');
                // Both number views get '#' followed by the account number; the second is then
                // hidden, so only the header shows it.
                FragmentTransactionHelper.appendToView(headerBuilder, accountData.accountNumber, headerAccountNumber);
            }
            TextView accountNumber = accountViewHolder.tvAccountNumber;
            if (accountNumber != null) {
                StringBuilder numberBuilder = AppUtils2.newBuilderWithChar('#');
                FragmentTransactionHelper.appendToView(numberBuilder, accountData.accountNumber, accountNumber);
            }
            TextView accountNumberView = accountViewHolder.tvAccountNumber;
            if (accountNumberView != null) {
                ViewUtilsKt.hideView(accountNumberView);
            }
            TextView accountAddress = accountViewHolder.tvAccountAddress;
            if (accountAddress != null) {
                accountAddress.setText(accountData.addressText);
            }
            TextView roleLabel = accountViewHolder.lblRole;
            if (roleLabel != null) {
                ViewUtilsKt.hideView(roleLabel);
            }
            TextView role = accountViewHolder.tvRole;
            if (role != null) {
                ViewUtilsKt.hideView(role);
            }
            View itemView = accountViewHolder.itemView;
            Preconditions.checkNotNullExpressionValue(itemView, "itemView");
            ViewUtilsKt.setForegroundStyle(itemView);
            // Clicking anywhere on the row hands the listener, this account and the address list
            // to an ItemClickListener created with code 5.
            accountViewHolder.itemView.setOnClickListener(new ItemClickListener(listener, accountData, mailingAddresses, 5));
            // Prefer an address of type 2 that has an expiry date, otherwise the first address of type 1
            MailingAddress mailingAddress = null;
            // Worked example: for addresses [type 1 A, type 2 B with no expiry, type 2 C with an
            // expiry date] the first pass picks C; without C the second pass picks A; with no type
            // 1 either, or a null list, the result stays null.
            if (mailingAddresses != null) {
                Iterator<MailingAddress> it = mailingAddresses.iterator();
                while (it.hasNext()) {
                    MailingAddress candidate = it.next();
                    if (candidate.mailAddressType == 2 && ViewUtilsKt.hasValue(candidate.expiryDate)) {
                        mailingAddress = candidate;
                        break;
                    }
                }
            }
            if (mailingAddress == null) {
                if (mailingAddresses != null) {
                    Iterator<MailingAddress> it2 = mailingAddresses.iterator();
                    while (it2.hasNext()) {
                        MailingAddress candidate = it2.next();
                        if (candidate.mailAddressType == 1) {
                            mailingAddress = candidate;
                            break;
                        }
                    }
                }
            }
            TextView mailingAddressView = accountViewHolder.tvMailingAddress;
            if (mailingAddressView != null) {
                String communicationAddress = null;
                if (mailingAddress != null) {
                    communicationAddress = mailingAddress.communicationAddress;
                }
                // The text is trimToEmpty of the chosen address's communicationAddress, or of null
                // when no address was chosen.
                mailingAddressView.setText(ViewUtilsKt.trimToEmpty(communicationAddress));
            }
            TextView mailingAddressText = accountViewHolder.tvMailingAddress;
            // Binding updates the model: the shown address text is stored on the account. If the
            // row has no mailing-address view, String.valueOf receives null and stores the
            // four-character string "null".
            accountData.mailingAddress = String.valueOf(mailingAddressText != null ? mailingAddressText.getText() : null);
            TextView mailingAddressTitle = accountViewHolder.tvMailingAddressTitle;
            if (mailingAddressTitle != null) {
                mailingAddressTitle.setText(StringResolver.getString(R.string.ML_SrvcRqust_div_MailAdd));
            }
            TextView paperlessTitle = accountViewHolder.tvPaperlessBillingTitle;
            if (paperlessTitle != null) {
                paperlessTitle.setText(StringResolver.getString(R.string.ML_PAPERLESS_BILLING));
            }
            // Both branches set the paperless status text, so a recycled row does not keep the
            // previous account's status.
            if (accountData.paperlessEnrolled) {
                TextView paperlessStatus = accountViewHolder.tvPaperlessBillingStatus;
                if (paperlessStatus != null) {
                    paperlessStatus.setText(StringResolver.getString(R.string.ML_ADDRESS_DETAIL_ITEM_ENROLLED));
                }
            } else {
                TextView paperlessStatus = accountViewHolder.tvPaperlessBillingStatus;
                if (paperlessStatus != null) {
                    paperlessStatus.setText(StringResolver.getString(R.string.ML_ADDRESS_DETAIL_ITEM_NOT_ENROLLED));
                }
            }
        } else if (viewHolder instanceof AddAccountViewHolder) {
            AddAccountViewHolder addAccountViewHolder = (AddAccountViewHolder) viewHolder;
            // The link label is hidden first, then still gets its text and a ClickDispatcher built
            // from this holder with code 29.
            TextView label = addAccountViewHolder.tvLabel;
            if (label != null) {
                ViewUtilsKt.hideView(label);
            }
            TextView labelText = addAccountViewHolder.tvLabel;
            if (labelText != null) {
                labelText.setText(StringResolver.getString(R.string.ML_PLUS_LINK_ACCOUNT));
            }
            TextView labelClick = addAccountViewHolder.tvLabel;
            if (labelClick != null) {
                labelClick.setOnClickListener(new ClickDispatcher(addAccountViewHolder, 29));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // The account type inflates the account cell and any other type inflates
        // simple_list_item_1; passing false leaves attaching the view to the RecyclerView.
        if (viewType == this.viewTypeAccount) {
            view = this.mInflater.inflate(R.layout.service_account_list_cell, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…list_cell, parent, false)");
        } else {
            view = this.mInflater.inflate(R.layout.simple_list_item_1, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…st_item_1, parent, false)");
        }
        // The holder is chosen by the same test as the layout, so an AccountViewHolder always
        // wraps the account cell; link holders receive the owner as it is at creation time.
        return viewType == this.viewTypeAccount ? new AccountViewHolder(view) : new AddAccountViewHolder(view, this.accountSelectionListenerOwner);
    }

    /**
     * Looks up every account-row view once by id; a view missing from the layout leaves its field
     * null, which onBindViewHolder checks before use except for the make-default view.
     */
    public final class AccountViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT = 0;
        public final TextView rbAccountDetail;
        public final TextView tvTitle;
        public final TextView tvHeaderAccountNumber;
        public final TextView tvRoleTitle;
        public final TextView tvRoleName;
        public final TextView tvAccountAddress;
        public final TextView tvAccountNumber;
        public final TextView lblRole;
        public final TextView tvRole;
        public final TextView tvDefault;
        public final TextView icMore;
        public final View container;
        public final TextView tvMailingAddressTitle;
        public final TextView tvMailingAddress;
        public final TextView tvPaperlessBillingTitle;
        public final TextView tvPaperlessBillingStatus;
        public final View setActive;
        public final TextView tvSwitchAccount;

        public AccountViewHolder(View view) {
            super(view);
            this.rbAccountDetail = (TextView) view.findViewById(R.id.rbAccountDetail);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.tvHeaderAccountNumber = (TextView) view.findViewById(R.id.tvHeaderAccountNumber);
            this.tvRoleTitle = (TextView) view.findViewById(R.id.tvRoleTitle);
            this.tvRoleName = (TextView) view.findViewById(R.id.tvRoleName);
            this.tvAccountAddress = (TextView) view.findViewById(R.id.tvAccountAddress);
            this.tvAccountNumber = (TextView) view.findViewById(R.id.tvAccountNumber);
            this.lblRole = (TextView) view.findViewById(R.id.lblRole);
            this.tvRole = (TextView) view.findViewById(R.id.tvRole);
            this.tvDefault = (TextView) view.findViewById(R.id.tvDefault);
            this.icMore = (TextView) view.findViewById(R.id.icMore);
            this.container = view.findViewById(R.id.container);
            this.tvMailingAddressTitle = (TextView) view.findViewById(R.id.tvMailingAddressTitle);
            this.tvMailingAddress = (TextView) view.findViewById(R.id.tvMailingAddress);
            this.tvPaperlessBillingTitle = (TextView) view.findViewById(R.id.tvPaperlessBillingTitle);
            this.tvPaperlessBillingStatus = (TextView) view.findViewById(R.id.tvPaperlessBillingStatus);
            this.setActive = view.findViewById(R.id.setActive);
            this.tvSwitchAccount = (TextView) view.findViewById(R.id.tvSwitchAccount);
        }
    }

    /**
     * Holds the link label and the listener owner that the adapter passes in when the holder is
     * created.
     */
    public final class AddAccountViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT = 0;
        public final AccountSelectionListenerOwner accountSelectionListenerOwner;
        public final TextView tvLabel;

        public AddAccountViewHolder(View view, AccountSelectionListenerOwner accountSelectionListenerOwner) {
            super(view);
            this.accountSelectionListenerOwner = accountSelectionListenerOwner;
            this.tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        }
    }
}
