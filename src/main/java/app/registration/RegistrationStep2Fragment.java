/*
 * Second sign-up screen that inflates its layout, wraps the first name, last name, email, password
 * and confirm password fields in ValidatedTextInput helpers, and moves focus to the first name
 * field. Views are found through a per-fragment map that findCachedView fills lazily and
 * onDestroyView empties, so lookups only succeed between view creation and destruction. Only the
 * first name validator is kept in a field; the other four exist just during onViewCreated.
 */
package app.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import app.inputs.ValidatedTextInput;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationStep2Fragment extends BaseFragment {
    public static final int NO_FLAGS = 0;
    /**
     * Maps view ids to views found under getView(); entries are valid only for the current view
     * hierarchy.
     */
    public Map<Integer, View> viewCache;
    /**
     * Holds the first name input's validator, which decides where initial focus goes.
     */
    public ValidatedTextInput validator;

    public RegistrationStep2Fragment() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The title is a localized sign-up string, read each time the toolbar config is built.
        return BaseFragment.buildThemedPage(this, getLocalizedString(R.string.ML_BILLDASHBOARD_Navigation_SignUp), false, null, 6, null);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        checks.Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.registration_step2_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so a recreated view
        // hierarchy is searched again instead of returning stale views.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity context;

        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        // getActivity() is null when the fragment is detached; the check then throws rather than
        // handing null to the validator, and the same check guards each later input.
        checks.Preconditions.checkNotNull(context);
        // findCachedView can find the field here because getView() already returns the view
        // inflated in onCreateView.
        final ValidatedTextInput firstNameValidator = new ValidatedTextInput(context,
                (ExSCMEditText) findCachedView(R.id.eltFirstName));
        firstNameValidator.setInputType(1, 1);
        validator = firstNameValidator;

        context = getActivity();
        checks.Preconditions.checkNotNull(context);
        final ValidatedTextInput lastNameValidator = new ValidatedTextInput(context,
                (ExSCMEditText) findCachedView(R.id.eltLastName));
        lastNameValidator.setInputType(1, 1);

        context = getActivity();
        checks.Preconditions.checkNotNull(context);
        final ValidatedTextInput emailValidator = new ValidatedTextInput(context,
                (ExSCMEditText) findCachedView(R.id.eltEmail));
        emailValidator.setInputType(1, 1);

        context = getActivity();
        checks.Preconditions.checkNotNull(context);
        final ValidatedTextInput passwordValidator = new ValidatedTextInput(context,
                (ExSCMEditText) findCachedView(R.id.eltPassword));
        passwordValidator.setInputType(5, 1);

        context = getActivity();
        checks.Preconditions.checkNotNull(context);
        final ValidatedTextInput confirmPasswordValidator = new ValidatedTextInput(context,
                (ExSCMEditText) findCachedView(R.id.eltConfirmPassword));
        confirmPasswordValidator.setInputType(5, 1);

        final ValidatedTextInput currentValidator = validator;
        final EditText focusTarget = currentValidator == null ? null : currentValidator.editText;
        // The XOR with true negates the null test, so focus is requested only when a validator and
        // its edit text both exist.
        if (true ^ (focusTarget == null)) {
            focusTarget.requestFocus();
        }
        final ValidatedTextInput accessibilityValidator = validator;
        View focusedView = accessibilityValidator == null ? null : accessibilityValidator.editText;
        // Announce the focused field to accessibility services.
        if (focusedView != null) {
            // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED.
            focusedView.sendAccessibilityEvent(8);
        }
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Looks the id up in viewCache first; on a miss it searches the fragment's root view and
     * caches only a non-null result, so an id not found is searched again on each call. With no
     * root view it returns null.
     */
    public View findCachedView(int id) {
        Map viewMap = this.viewCache;
        Integer key = id;
        View view = (View) viewMap.get(key);
        if (view == null) {
            View parentView = getView();
            if (parentView != null) {
                view = parentView.findViewById(id);
                if (view != null) {
                    viewMap.put(key, view);
                }
            } else {
                view = null;
            }
        }
        return view;
    }

}
