/*
 * Reacts to two LiveData results on the MFA second-step fragment and picks its branch from the
 * kind given at construction. Kind 0 takes a ContactInfo from a code resend: it restarts the
 * resend timer and shows the server message. Any other kind takes a ResultEvent and sorts it by
 * code into a retry snackbar, a no-connection dialog, or a failed attempt that clears the entered
 * code. Both branches first close the progress dialog.
 */
package app.mfa;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;
import com.sus.scm_cosd.R;

import app.common.ClickDispatcher;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.model3.ContactInfo;
import app.response2.ResultEvent;
import analytics.AnalyticsTracker;
import checks.Preconditions;

/**
 * Observer for the MFA screen: kind 0 handles the resend result, any other kind
 * handles the verification result.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final MfaStep2Fragment fragment;

    public LiveDataObserver(MfaStep2Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                MfaStep2Fragment mfaStep2Fragment = this.fragment;
                ContactInfo contactInfo = (ContactInfo) obj;
                Preconditions.checkNotNullParameter(mfaStep2Fragment, "this$0");
                mfaStep2Fragment.dismissDialog();
                mfaStep2Fragment.startResendTimer();
                FragmentActivity activity = mfaStep2Fragment.getActivity();
                if (activity != null) {
                    ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, contactInfo.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                    return;
                }
                return;
            default:
                MfaStep2Fragment mfaStep2Fragment2 = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                Preconditions.checkNotNullParameter(mfaStep2Fragment2, "this$0");
                mfaStep2Fragment2.dismissDialog();
                int resultCode = resultEvent.code;
                // Codes 102 and 103 show the message in a snackbar whose retry action is
                // ClickDispatcher kind 10 carrying this event. Code 105 opens the no-connection
                // dialog. Every other code counts as a failed attempt.
                if (resultCode != 102 && resultCode != 103) {
                    if (resultCode != 105) {
                        // Incremented before the check below, so the first failure makes it 1 and
                        // the fourth makes it 4.
                        mfaStep2Fragment2.failedAttempts++;
                        PassCodeView passCodeView = (PassCodeView) mfaStep2Fragment2.getCachedView(R.id.passCodeView);
                        if (passCodeView != null) {
                            EditText editText = passCodeView.editText;
                            if (editText != null) {
                                // Clears the typed code and redraws the boxes; a PassCodeView
                                // whose editText was never set throws instead.
                                editText.setText("");
                                passCodeView.updateBoxes();
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException("editText");
                                throw null;
                            }
                        }
                        // Only the fourth failure logs the analytics event, and that failure shows
                        // no message. Failures 1 to 3, and 5 onward, show the server message.
                        if (mfaStep2Fragment2.failedAttempts == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_RESEND", false);
                            AnalyticsTracker analyticsTracker = mfaStep2Fragment2.getAnalyticsTracker();
                            if (analyticsTracker != null) {
                                analyticsTracker.logEvent("MULTI_AUTH_FAILED", bundle);
                            }
                        } else {
                            FragmentActivity activity2 = mfaStep2Fragment2.getActivity();
                            if (activity2 != null) {
                                ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, resultEvent.message, activity2, null, false, null, null, null, null, null, null, false, 2044);
                            }
                        }
                    } else {
                        mfaStep2Fragment2.showNoConnectionDialog(new MfaCallbackHandler(mfaStep2Fragment2, resultEvent));
                    }
                } else {
                    FragmentActivity activity3 = mfaStep2Fragment2.getActivity();
                    if (activity3 != null) {
                        String message = resultEvent.message;
                        String retryLabel = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity(SnackbarHelper.companion, activity3, message, -2, retryLabel, new ClickDispatcher(mfaStep2Fragment2, resultEvent, 10), null, null, 0, 224);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
