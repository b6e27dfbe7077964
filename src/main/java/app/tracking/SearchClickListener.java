/*
 * Handles clicks for TrackRequestFragment2, and mode picks the behaviour. In mode 0, the search
 * button, blank input shows an alert. Otherwise it opens TrackDetailView with the typed text as
 * the request id and the fragment's callFor. The alert's OK button gets a mode-1 instance of this
 * listener, which returns focus to the search field.
 */
package app.tracking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.module.services.view.TrackDetailView;
import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;
import checks.Preconditions;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * 0 means run the search; every other value only focuses the search field.
     */
    public final int mode;
    public final TrackRequestFragment2 owner;

    public SearchClickListener(TrackRequestFragment2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TrackRequestFragment2 f = owner;
                Preconditions.checkNotNullParameter(f, "this$0");
                // TextUtils.isEmpty only tests for zero length, so input made only of spaces
                // passes and is sent as the request id.
                if (TextUtils.isEmpty(String.valueOf(((SCMEditText) f.getCachedView(R.id.edtSearch)).getText()))) {
                    ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
                    String msg = f.getLocalizedString(R.string.ML_BlankRequestID);
                    FragmentActivity activity = f.getActivity();
                    // Throws if the fragment is no longer attached to an activity.
                    Preconditions.checkNotNull(activity);
                    // The OK action is a new listener in mode 1, so closing the alert puts the
                    // cursor back in the search box.
                    ScmAlertDialog.DialogHelper.showAlert$default(helper, msg, activity, null, false, f.getLocalizedString(R.string.ML_Ok), new SearchClickListener(f, 1), null, null, null, null, false, 1996);
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(f.getActivity(), TrackDetailView.class);
                // These are the same two extras that TrackResultListener sends, so TrackDetailView
                // reads one format from both entry points.
                bundle.putString("submitsavedata", String.valueOf(((SCMEditText) f.getCachedView(R.id.edtSearch)).getText()));
                bundle.putInt("com.pelnelio.scm.CALL_FOR", f.callFor);
                intent.putExtras(bundle);
                f.startActivity(intent);
                return;
            // Mode 1, and any value other than 0, lands here.
            default:
                TrackRequestFragment2 fragment = owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ((SCMEditText) fragment.getCachedView(R.id.edtSearch)).requestFocus();
                return;
        }
    }
}
