/*
 * Observer for the invite screen whose branch is chosen by the int given at construction, and
 * which dismisses the progress dialog first in both branches. Type 0 treats any emitted value as
 * success. It collects name, email, role and access period from the form fields into review rows
 * and starts SuccessActivity with them. Any other type casts the value to a String message and
 * shows it in an alert. The alert's listener is GuestUserOptionsListener type 2, whose click calls
 * goBack.
 */
package guestuser2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.ScmAlertDialog;
import app.inputs.ValidatedTextInput;
import success.SuccessArgsBuilder;

import com.pelnelio.scm.module.success.view.SuccessActivity;
import com.sus.scm_cosd.R;

import strings.StringResolver;
import app.review.ReviewItem;

import java.util.ArrayList;
import java.util.Objects;

public final class GuestUserObserver implements Observer {

    /**
     * 0 selects the success branch; every other value selects the message-alert branch.
     */
    public final int type;

    public final InviteUserFragment fragment;


    public GuestUserObserver(InviteUserFragment fragment2, int i2) {
        this.type = i2;

        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                final InviteUserFragment fragment = this.fragment;
                fragment.dismissDialog();
                // When the fragment is detached only the dialog dismissal happens, and no success
                // screen is started.
                if (fragment.getContext() != null) {
                    final SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();

                    final ArrayList<ReviewItem> reviewItems = new ArrayList<>();
                    // The name row's label is the invite-guest-user title fetched with
                    // getLocalizedString, while the other three labels come from StringResolver.
                    final String nameLabel = fragment.getLocalizedString(R.string.ML_MYACCOUNT_InviteGuestUser);
                    final ValidatedTextInput nameField = fragment.nameField;
                    CharSequence nameText;
                    String name;
                    // A missing field or missing text becomes an empty value; for example, a null
                    // nameField yields a name row with "" instead of throwing.
                    if (nameField == null || (nameText = nameField.getText()) == null || (name = nameText.toString()) == null) {
                        name = "";
                    }
                    reviewItems.add(new ReviewItem("", nameLabel, name, false));
                    final String emailLabel = StringResolver.getString(R.string.ML_EmailAddress);
                    final ValidatedTextInput emailField = fragment.emailField;
                    CharSequence emailText;
                    String email;
                    if (emailField == null || (emailText = emailField.getText()) == null || (email = emailText.toString()) == null) {
                        email = "";
                    }
                    reviewItems.add(new ReviewItem("", emailLabel, email, false));
                    final String roleLabel = StringResolver.getString(R.string.ML_Role);
                    final ValidatedTextInput roleField = fragment.roleField;
                    CharSequence roleText;
                    String role;
                    if (roleField == null || (roleText = roleField.getText()) == null || (role = roleText.toString()) == null) {
                        role = "";
                    }
                    reviewItems.add(new ReviewItem("", roleLabel, role, false));
                    final String accessPeriodLabel = StringResolver.getString(R.string.ML_Access_Period);
                    final ValidatedTextInput accessPeriodField = fragment.accessPeriodField;
                    CharSequence accessPeriodText;
                    String accessPeriod;
                    if (accessPeriodField == null || (accessPeriodText = accessPeriodField.getText()) == null
                            || (accessPeriod = accessPeriodText.toString()) == null) {
                        accessPeriod = "";
                    }
                    reviewItems.add(new ReviewItem("", accessPeriodLabel, accessPeriod, false));
                    // The four rows are shown in insertion order: name, email, role, access
                    // period.
                    successArgsBuilder.items = reviewItems;
                    successArgsBuilder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_SUCCESS));
                    successArgsBuilder.setTransactionMessage(fragment.getLocalizedString(R.string.ML_LINK_INSTRUCTION));
                    // The bundle is built once all the fields are set, so it carries the rows,
                    // status label and message together.
                    final Bundle build = successArgsBuilder.build();
                    final Context context = fragment.getContext();
                    Objects.requireNonNull(context);
                    final Intent intent = new Intent(context, SuccessActivity.class);
                    intent.putExtras(build);
                    // The success screen is launched from the fragment, so the activity-result
                    // path of the fragment stays available.
                    fragment.startActivity(intent);
                }
                return;
            }
            default: {
                final InviteUserFragment fragment = this.fragment;
                // The emitted value must be a String or null; any other type throws
                // ClassCastException here.
                final String message = (String) obj;
                fragment.dismissDialog();
                final ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                final FragmentActivity activity = fragment.getActivity();
                // A detached fragment throws here after its dialog has already been dismissed.
                Objects.requireNonNull(activity);
                // The message is shown with GuestUserOptionsListener type 2 as its click listener,
                // so acting on it takes the user back.
                ScmAlertDialog.DialogHelper.showDialog(dialogHelper, message, activity, null, false, null,
                        new GuestUserOptionsListener(fragment, 2), null, null, null, null, false,
                        2004);
                return;
            }
        }

    }
}
