/*
 * Click listener for the invite form, with the branch picked by the int given at construction.
 * Type 0 opens a role chooser over the fragment's roleItems. Type 1 runs the four field validators
 * through a PasswordValidator. The outcome is reported to a ScreenCallbackAdapter built around the
 * fragment. Any other type calls goBack; GuestUserStatusObserver uses type 2 for the dismiss
 * action of its update dialog.
 */
package guestuser2;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment2;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.billing.ui.SettingsProvider;

import com.sus.scm_cosd.R;

import strings.StringResolver;

import java.util.Objects;

public final class GuestUserClickListener implements View.OnClickListener {
    public final InviteUserFragment fragment;

    /**
     * Selects the branch in onClick: 0 is the role chooser, 1 is validation, and all other values
     * go back.
     */
    public final int type;

    public GuestUserClickListener(InviteUserFragment fragment, int i2) {
        this.type = i2;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final InviteUserFragment inviteUserFragment = this.fragment;
                // The container lookup may return null, in which case the keyboard is left as it
                // is.
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inviteUserFragment.findViewCached(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    ViewUtilsKt.hideKeyboard(coordinatorLayout);
                }
                final UserRoleSelectionListener roleSelectionListener = new UserRoleSelectionListener(inviteUserFragment);
                final ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(inviteUserFragment.getLocalizedString(R.string.ML_SELECT_ROLE));
                builder.buttonTitle = StringResolver.getString(R.string.ML_Common_Done);
                // The chooser is given the role list, a listener tied to this fragment, and the
                // fragment's guestItem alongside the items.
                builder.setItems(inviteUserFragment.roleItems, roleSelectionListener, inviteUserFragment.guestItem, new SettingsProvider());
                final Context context = inviteUserFragment.getContext();
                Objects.requireNonNull(context);
                // Requires an attached fragment whose context is a BaseActivity; otherwise the
                // null check or the cast throws before the dialog appears.
                final FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                builder.show(supportFragmentManager);
                return;
            case 1:
                final InviteUserFragment inviteUserFragment1 = this.fragment;
                final Context context1 = inviteUserFragment1.getContext();
                Objects.requireNonNull(context1);
                // Validation needs a context, so this branch throws NullPointerException if the
                // fragment is detached.
                final PasswordValidator passwordValidator = new PasswordValidator(context1, null);
                // The listener is set before validateWith runs, so the result is delivered to the
                // adapter built around this fragment.
                passwordValidator.listener = new ScreenCallbackAdapter(inviteUserFragment1);
                // Exactly four slots are filled in the order service account, name, role, email;
                // adding a field means growing this array and filling the new slot.
                final ValidationBuilder[] validations = new ValidationBuilder[4];
                final ValidatedTextInput serviceAccountField = inviteUserFragment1.serviceAccountField;
                // Each field must already be bound; a null field throws here and validateWith is
                // never reached.
                Objects.requireNonNull(serviceAccountField);
                validations[0] = serviceAccountField.validationHelper;
                final ValidatedTextInput nameField = inviteUserFragment1.nameField;
                Objects.requireNonNull(nameField);
                validations[1] = nameField.validationHelper;
                final ValidatedTextInput roleField = inviteUserFragment1.roleField;
                Objects.requireNonNull(roleField);
                validations[2] = roleField.validationHelper;
                final ValidatedTextInput emailField = inviteUserFragment1.emailField;
                Objects.requireNonNull(emailField);
                validations[3] = emailField.validationHelper;
                passwordValidator.validateWith(validations);
                return;
            default:
                // Reached for any type other than 0 or 1, including the 2 used by
                // GuestUserStatusObserver.
                final BaseFragment baseFragment = this.fragment;
                baseFragment.goBack();
                return;
        }
    }
}
