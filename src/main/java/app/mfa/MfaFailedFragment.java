/*
 * Shows the screen reached after two-factor verification fails, telling the user why and how to
 * reach support. The headline depends on whether the failure came from too many resends, and the
 * contact text has its email and phone placeholders filled from stored account details. Both
 * values are then made tappable, opening an email composer or the dialer. Views are looked up
 * through a per-view cache that is emptied when the view is destroyed.
 */
package app.mfa;

import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import checks.Preconditions;

import common.AccountStore;

import app.account3.AccountDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import text.StringUtils;
import app.common.CommonHelper;

public final class MfaFailedFragment extends BaseFragment {

    /**
     * True when the failure came from exceeding resend attempts; set from the arguments in
     * onCreate.
     */
    public Boolean isResend = Boolean.FALSE;
    /**
     * Maps a view id to its found view; only hits are stored, and it is emptied when the layout
     * goes away.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, getLocalizedString(R.string.ML_2_Factor_Auth), null, null, true, 6, null);
    }

    /**
     * Both loading hooks are left empty, so this screen shows no loading indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getBoolean returns false when the key is missing, so an absent flag selects
            // the wrong-attempts message.
            this.isResend = arguments.getBoolean("IS_RESEND");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_mfa_failed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        if (Preconditions.areEqual(this.isResend, Boolean.TRUE)) {
            SCMTextView tvMessage = (SCMTextView) findCachedView(R.id.tvMessage);
            if (tvMessage != null) {
                tvMessage.setText(getLocalizedString(R.string.ML_Exceed_Max_Attempts));
            }
        } else {
            SCMTextView tvMessage = (SCMTextView) findCachedView(R.id.tvMessage);
            if (tvMessage != null) {
                tvMessage.setText(getLocalizedString(R.string.ML_Exceed_Wrong_Attempts));
            }
        }
        // The text carries [email] and [phone] placeholders; each is swapped for the account's
        // support email or number, in that order.
        String contactMessage = getLocalizedString(R.string.ML_Contact_After_Validation_Failed);
        AccountStore accountStore = AccountStore.INSTANCE;
        AccountDetails accountDetails = AccountStore.getAccountDetails(accountStore, 0, 1);
        String emailMessage = StringUtils.replace(contactMessage, "[email]", String.valueOf(accountDetails != null ? accountDetails.getCustomerServiceEmail() : null), false, 4);
        AccountDetails accountDetails2 = AccountStore.getAccountDetails(accountStore, 0, 1);
        String errorMessage = StringUtils.replace(emailMessage, "[phone]", String.valueOf(accountDetails2 != null ? accountDetails2.getCustomerServiceNumber() : null), false, 4);
        SCMTextView tvErrorMessageView = (SCMTextView) findCachedView(R.id.tvErrorMessage);
        if (tvErrorMessageView != null) {
            tvErrorMessageView.setText(errorMessage);
        }
        CommonHelper.Companion helper = CommonHelper.helper;
        SCMTextView tvErrorMessage = (SCMTextView) findCachedView(R.id.tvErrorMessage);
        // Unlike the null-checked lookups above, this requires tvErrorMessage to exist, or the
        // check throws.
        Preconditions.checkNotNullExpressionValue(tvErrorMessage, "tvErrorMessage");
        AccountDetails accountDetails3 = AccountStore.getAccountDetails(accountStore, 0, 1);
        // applyClickableSpan is given the whole message plus the email value, so that part of the
        // text gets its own click listener; the phone number gets the same treatment next.
        helper.applyClickableSpan(tvErrorMessage, errorMessage, String.valueOf(accountDetails3 != null ? accountDetails3.getCustomerServiceEmail() : null), new SupportEmailClickListener(this));
        SCMTextView tvErrorMessage2 = (SCMTextView) findCachedView(R.id.tvErrorMessage);
        Preconditions.checkNotNullExpressionValue(tvErrorMessage2, "tvErrorMessage");
        AccountDetails accountDetails4 = AccountStore.getAccountDetails(accountStore, 0, 1);
        helper.applyClickableSpan(tvErrorMessage2, errorMessage, String.valueOf(accountDetails4 != null ? accountDetails4.getCustomerServiceNumber() : null), new DialPhoneClickListener(this));
        SCMButton btnBack = (SCMButton) findCachedView(R.id.btnBack);
        if (btnBack != null) {
            btnBack.setOnClickListener(new ActionClickListener3(this, 26));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps views of a destroyed layout from being handed out if the
        // fragment is shown again.
        viewCache.clear();
    }


    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById on the current root. It
     * returns null when there is no root or no such id, and nothing is cached then, so a later
     * call searches again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View cachedView = map.get(Integer.valueOf(i));
        if (cachedView == null) {
            View view = getView();
            cachedView = view != null ? view.findViewById(i) : null;
            if (cachedView != null) {
                map.put(Integer.valueOf(i), cachedView);
            }
        }
        return cachedView;
    }
}
