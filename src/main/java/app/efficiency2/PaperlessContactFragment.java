/*
 * Collects the email and mobile contact details on a paperless-enrollment step. Two rows of one
 * shared layout show a title and a subtitle, where the subtitle holds the entered value or a hint.
 * Dialog listeners write into email or mobile and then call updateHints to refresh the rows.
 * getData hands the values back to the page flow as a KeyValuePair, with email as key and mobile
 * as value. Click handling for next, cancel and both rows goes to separate dispatcher classes
 * chosen by numeric codes.
 */
package app.efficiency2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard2.ClickDispatcher;
import app.efficiency3.NoOpEnergyEfficiencyViewModel;
import app.model.KeyValuePair;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;
import callbacks.ActionCallback;
import app.contract.DataContract;
import app.contract.ItemSelectContract;
import strings.StringResolver;
import checks.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaperlessContactFragment
        extends BaseFragment
        implements ItemSelectContract,
        DataContract {
    public static final int defaultIndex = 0;
    /**
     * Pair given by setData or created by getData; getData overwrites key with email and value
     * with mobile.
     */
    public KeyValuePair contactDetails;
    /**
     * Starts empty; while empty, updateHints shows the email hint instead of text.
     */
    public String email = "";
    /**
     * Row views and their title and subtitle TextViews are null until onViewCreated and stay null
     * if a lookup fails; every use below is null-guarded.
     */
    public View mobileDetailView;
    public View emailDetailView;
    /**
     * Written by ContactValueListener when the mobile dialog is submitted.
     */
    public String mobile = "";
    public ActionCallback navigator;
    public TextView mobileTitle;
    public TextView mobileSubtitle;
    public TextView emailTitle;
    public TextView emailSubtitle;
    public Map<Integer, View> viewCache61 = new LinkedHashMap<>();

    @Override
    public void clearViews() {
        this.viewCache61.clear();
    }

    @Override
    public void setObservers() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    @Override
    public void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(NoOpEnergyEfficiencyViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ingViewModel::class.java)");
        NoOpEnergyEfficiencyViewModel energyEfficiencyViewModel = (NoOpEnergyEfficiencyViewModel) viewModel;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.ML_Contact_Details);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_enroll_paperless_billing_step_one, viewGroup, false);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // onAttach runs before the view is created, so the page callback is set before any click
        // listener can fire.
        this.navigator = this.getChangePageCallback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache61.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both rows use the same child ids, so lblTitle and tvSubTitle are searched inside each
        // row, not from the root, where findViewById would return the first match for both.
        View emailView = this.getCachedView(R.id.clEmailDetail);
        this.emailDetailView = emailView;
        this.emailTitle = emailView != null ? (TextView) emailView.findViewById(R.id.lblTitle) : null;
        View emailDetail = this.emailDetailView;
        this.emailSubtitle = emailDetail != null ? (TextView) emailDetail.findViewById(R.id.tvSubTitle) : null;
        View mobileView = this.getCachedView(R.id.clMobileDetail);
        this.mobileDetailView = mobileView;
        this.mobileTitle = mobileView != null ? (TextView) mobileView.findViewById(R.id.lblTitle) : null;
        View mobileDetail = this.mobileDetailView;
        this.mobileSubtitle = mobileDetail != null ? (TextView) mobileDetail.findViewById(R.id.tvSubTitle) : null;
        View emailStyled = this.emailDetailView;
        if (emailStyled != null) {
            ViewUtilsKt.setForegroundStyle(emailStyled);
        }
        View mobileStyled = this.mobileDetailView;
        if (mobileStyled != null) {
            ViewUtilsKt.setForegroundStyle(mobileStyled);
        }
        SCMButton nextButton = (SCMButton) this.getCachedView(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        TextView emailTitleView = this.emailTitle;
        if (emailTitleView != null) {
            emailTitleView.setText((CharSequence) StringResolver.get(R.string.ML_EmailAddress));
        }
        TextView mobileTitleView = this.mobileTitle;
        if (mobileTitleView != null) {
            mobileTitleView.setText((CharSequence) StringResolver.get(R.string.ML_MobileNumber));
        }
        // Fills the subtitles once the rows exist; with email and mobile still empty, both show
        // their hints.
        this.updateHints();
        Button nextClickButton = (SCMButton) this.getCachedView(R.id.btnNext);
        if (nextClickButton != null) {
            // Next and the mobile row share ActionClickListener, told apart by codes 0 and 1;
            // cancel and the email row go to two different ClickDispatcher classes with codes 14
            // and 11.
            nextClickButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        Button cancelButton = (SCMButton) this.getCachedView(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new app.mfa.ClickDispatcher(this, 14));
        }
        View emailClickView = this.emailDetailView;
        if (emailClickView != null) {
            emailClickView.setOnClickListener(new ClickDispatcher(this, 11));
        }
        View mobileClickView = this.mobileDetailView;
        if (mobileClickView != null) {
            mobileClickView.setOnClickListener(new ActionClickListener(this, 1));
        }
    }

    /**
     * Shows each value in its subtitle when hasValue accepts it, otherwise sets that subtitle's
     * hint. The mobile number goes through the mask (###) ###-####; the email is shown as entered.
     * For example, an empty mobile leaves the text unchanged and sets the hint (###) ###-####.
     */
    public final void updateHints() {
        if (ViewUtilsKt.hasValue(this.mobile)) {
            TextView mobileSubtitle = this.mobileSubtitle;
            if (mobileSubtitle != null) {
                mobileSubtitle.setText((CharSequence) ThemeColors.companion.applyMask(this.mobile, "(###) ###-####"));
            }
        } else {
            TextView mobileSubtitle = this.mobileSubtitle;
            if (mobileSubtitle != null) {
                mobileSubtitle.setHint((CharSequence) "(###) ###-####");
            }
        }
        if (ViewUtilsKt.hasValue(this.email)) {
            TextView emailSubtitle = this.emailSubtitle;
            if (emailSubtitle != null) {
                emailSubtitle.setText((CharSequence) this.email);
            }
        } else {
            TextView emailSubtitle = this.emailSubtitle;
            if (emailSubtitle != null) {
                emailSubtitle.setHint((CharSequence) StringResolver.get(R.string.ML_Enter_Email_Address));
            }
        }
    }

    /**
     * The cast means any non-KeyValuePair object throws ClassCastException. The subtitles are
     * refreshed from the email and mobile fields, not from the pair.
     */
    @Override
    public void setData(Object object) {
        this.contactDetails = (KeyValuePair) object;
        this.updateHints();
    }

    /**
     * Creates the pair on first use and fills key with the current email and value with the
     * current mobile. It returns the same non-null object on each call, so holders of an earlier
     * result see the later values too.
     */
    @Override
    public Object getData() {
        if (this.contactDetails == null) {
            this.contactDetails = new KeyValuePair();
        }
        KeyValuePair details = this.contactDetails;
        if (details != null) {
            String email = this.email;
            Preconditions.checkNotNullParameter(email, "<set-?>");
            details.key = email;
        }
        KeyValuePair details2 = this.contactDetails;
        if (details2 != null) {
            String mobile = this.mobile;
            Preconditions.checkNotNullParameter(mobile, "<set-?>");
            details2.value = mobile;
        }
        return this.contactDetails;
    }

    /**
     * Lazy id-to-view lookup under the fragment root; null results are not cached, so a later call
     * searches again.
     */
    public View getCachedView(int n) {
        Map<Integer, View> cache = this.viewCache61;
        View view = cache.get(n);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(n);
                if (view != null) {
                    cache.put(n, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
