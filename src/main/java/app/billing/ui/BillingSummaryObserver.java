/*
 * Handles observed updates for BillingSummaryActivity. Kind 0 receives a JSON string, fills the
 * bill summary views from fixed rows of its Table1 array and sets up the PDF link. Any other kind
 * receives a ResultEvent and maps its responseCode to a retry snackbar, a no-connection dialog, a
 * session-expired dialog or a plain alert. Errors while parsing are printed and otherwise ignored.
 */
package app.billing.ui;

import android.graphics.Paint;
import android.view.View;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.sus.scm_cosd.R;

import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import app.ui.ActionClickListener3;
import app.ui.click.ClickDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingSummaryObserver implements androidx.lifecycle.Observer {
    /**
     * 0 expects the JSON string, any other value a ResultEvent.
     */
    public final int kind;
    public final BillingSummaryActivity activity;

    public BillingSummaryObserver(BillingSummaryActivity billingSummaryActivity, int kind) {
        this.kind = kind;
        this.activity = billingSummaryActivity;
    }

    @Override // androidx.lifecycle.q_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BillingSummaryActivity activity = this.activity;
                String str = (String) obj;
                int requestCode = BillingSummaryActivity.requestCode;
                checks.Preconditions.checkNotNullParameter(activity, "this$0");
                // The dialog is dismissed before parsing, so it closes even if the JSON is bad.
                activity.dismissDialog();
                try {
                    // Views are filled from fixed row positions. Row 8 gives the bill period and
                    // the text in parentheses of the amount-due heading, and row 5 gives that
                    // heading's HeaderName, so H and P give "H (P)". Row 4 gives the previous
                    // bill, row 6 fills both payment received and amount due, and row 7 fills both
                    // remaining balance and current charges. A missing Table1 or a row past the
                    // end makes optJSONArray or optJSONObject return null and the next call throw;
                    // views set before that keep their new text.
                    JSONArray optJSONArray = new JSONObject(str).optJSONArray("Table1");
                    ((SCMTextView) activity.findCachedViewById(R.id.billPeriodValue)).setText(optJSONArray.optJSONObject(8).optString("Value"));
                    ((SCMTextView) activity.findCachedViewById(R.id.txtPreviousBill)).setText(optJSONArray.optJSONObject(4).optString("Value"));
                    ((SCMTextView) activity.findCachedViewById(R.id.headingTextPaymentReceived)).setText(activity.getLocalizedString(R.string.ML_Payment_Receive) + " (" + activity.billingDate + ")");
                    ((SCMTextView) activity.findCachedViewById(R.id.txtPaymentReceived)).setText(optJSONArray.optJSONObject(6).optString("Value"));
                    ((SCMTextView) activity.findCachedViewById(R.id.txtRemainingBalance)).setText(optJSONArray.optJSONObject(7).optString("Value"));
                    ((SCMTextView) activity.findCachedViewById(R.id.txtCurrentCharges)).setText(optJSONArray.optJSONObject(7).optString("Value"));
                    ((SCMTextView) activity.findCachedViewById(R.id.AmountDue)).setText(optJSONArray.optJSONObject(6).optString("Value"));
                    ((SCMTextView) activity.findCachedViewById(R.id.headingAmountDue)).setText(optJSONArray.optJSONObject(5).optString("HeaderName") + " (" + optJSONArray.optJSONObject(8).optString("Value") + ")");
                    CommonHelper.AppHelper appHelper = CommonHelper.helper;
                    // The PDF link is VISIBLE only with the view-bill access right and GONE
                    // otherwise. The underline flag is OR-ed into the paint flags.
                    if (appHelper.hasAccess("Billing.UtilityBill.ViewBill.Access")) {
                        ((SCMTextView) activity.findCachedViewById(R.id.openPdf)).setVisibility(View.VISIBLE);
                    } else {
                        ((SCMTextView) activity.findCachedViewById(R.id.openPdf)).setVisibility(View.GONE);
                    }
                    ((SCMTextView) activity.findCachedViewById(R.id.openPdf)).setPaintFlags(((SCMTextView) activity.findCachedViewById(R.id.openPdf)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ((SCMTextView) activity.findCachedViewById(R.id.openPdf)).setText(appHelper.getResourceString(R.string.ML_VIEW_YOUR_DETAILED_PDF));
                    ((SCMTextView) activity.findCachedViewById(R.id.openPdf)).setOnClickListener(new ActionClickListener3(activity, 7));
                    return;
                } catch (Exception e) {
                    // Any exception, including a JSONException from a malformed string, is only
                    // printed, so the user sees no error and the remaining views keep their old
                    // text.
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                BillingSummaryActivity activity = this.activity;
                ResultEvent resultEvent = (ResultEvent) obj;
                int requestCode = BillingSummaryActivity.requestCode;
                checks.Preconditions.checkNotNullParameter(activity, "this$0");
                // Runs before the code is examined, so every path starts with the dialog closed.
                activity.dismissDialog();
                int responseCode = resultEvent.responseCode;
                // The activity itself is the host, so unlike the fragment observers no null check
                // precedes the snackbar. 102 and 103 give the snackbar, 105 the no-connection
                // dialog, 401 the session-expired dialog and anything else an alert.
                if (responseCode != 102 && responseCode != 103) {
                    if (responseCode != 105) {
                        if (responseCode != 401) {
                            // Every unlisted code shows a plain alert carrying the event message.
                            ScmAlertDialog.DialogHelper.showAlert$default(ScmAlertDialog.helper, resultEvent.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                            return;
                        } else {
                            ScmAlertDialog.helper.showSessionExpired(activity);
                            return;
                        }
                    }
                    // BillingSummaryConfirmListenerAlt receives the activity and this ResultEvent.
                    activity.showNoConnectionDialog(new BillingSummaryConfirmListenerAlt(activity, resultEvent));
                    return;
                }
                SnackbarHelper.Companion companion = SnackbarHelper.companion;
                String message = resultEvent.message;
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                checks.Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                // The ClickDispatcher used here comes from app.ui.click and is built with the
                // activity, this ResultEvent and the constant 6.
                SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickDispatcher(activity, resultEvent, 6), null, null, 0, 224);
                return;
            }
        }
    }
}
