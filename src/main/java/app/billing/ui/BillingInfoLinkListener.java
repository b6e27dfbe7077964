/*
 * Opens an alert dialog showing the enrolment fragment's levelPayBody text when the read-more link
 * span is clicked.
 */
package app.billing.ui;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.common.ScmAlertDialog;
import java.util.Objects;
import app.spans.LinkSpans;

public final class BillingInfoLinkListener implements LinkSpans.LinkClickListener {
    public final EnrollFragment fragment;

    public BillingInfoLinkListener(EnrollFragment enrollFragment) {
        this.fragment = enrollFragment;
    }

    @Override
    public void onSpanClick(View view) {
        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
        String bodyText = this.fragment.levelPayBody;
        // levelPayBody is only assigned in EnrollFragment.onViewCreated, so a click before that
        // throws NullPointerException here; the fragment must also still have an activity.
        Objects.requireNonNull(bodyText);
        EnrollFragment enrollFragment = this.fragment;
        FragmentActivity activity = enrollFragment.getActivity();
        Objects.requireNonNull(activity);
        ScmAlertDialog.DialogHelper.showAlert(dialogHelper, bodyText, activity, null, false, null, null, null, null, null, null, false, 2044);
    }
}
