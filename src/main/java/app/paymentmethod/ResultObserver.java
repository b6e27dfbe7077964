/*
 * Observes two kinds of results for the bank-detail screen, chosen by kind: 0 handles the outcome
 * of saving a bank account, and any other value handles error events. Both first dismiss the
 * host's dialog, then show a message dialog or, for an expired session, the session-expired
 * dialog.
 */
package app.paymentmethod;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account.model.PaymentResponseParser;
import app.response2.ResultEvent;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import com.sus.scm_cosd.R;

import org.json.JSONObject;

public final class ResultObserver implements Observer {

    public final int kind;
    public final BankDetailFragment host;

    public ResultObserver(BankDetailFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0: {
                BankDetailFragment this$0 = this.host;
                // The value must be a PaymentResponseParser, or the cast throws
                // ClassCastException.
                PaymentResponseParser parser = (PaymentResponseParser) it;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                if (parser.success) {
                    // On success the message depends on the host's subAction: 3 reports an added
                    // account, 4 an updated one, and any other value shows nothing.
                    switch (this$0.subAction) {
                        case 3:
                            this$0.showInfoDialog(StringResolver.getString(R.string.ML_Account_Span_ErrMsg_BankAccount_Added_Success));
                            break;
                        case 4:
                            this$0.showInfoDialog(StringResolver.getString(R.string.ML_Account_Span_ErrMsg_BankAccount_Updated_Success));
                            break;
                        default:
                            break;
                    }
                } else {
                    JSONObject response = parser.response;
                    // A failure without a response body shows no dialog at all.
                    if (response != null) {
                        this$0.showInfoDialog(parser.getErrorMessage(response));
                    }
                }
                return;
            }

            default: {
                BankDetailFragment this$0 = this.host;
                ResultEvent event = (ResultEvent) it;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                // A 401 shows the session-expired dialog only while login data is stored; a 401
                // with empty login data falls through to the plain message dialog like any other
                // code.
                if (event.code == 401) {
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    if (!SessionManager.isLoginDataEmpty()) {
                        ScmAlertDialog.DialogHelper helper = ScmAlertDialog.Companion;
                        FragmentActivity activity = this$0.getActivity();
                        // Both dialogs need the activity, so a detached host makes this check
                        // throw.
                        Intrinsics.checkNotNull(activity);
                        helper.showSessionExpired(activity);
                        return;
                    }
                }

                ScmAlertDialog.DialogHelper helper = ScmAlertDialog.Companion;
                String message = event.message;
                FragmentActivity activity = this$0.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogHelper.showDialog$default(
                        helper,
                        message,
                        activity,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        2044
                );
                return;
            }
        }
    }
}
