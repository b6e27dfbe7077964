/*
 * Runs the rate-the-app screen: a rating bar, a comment box capped at 500 characters, and submit
 * and maybe-later controls. The rating bar listener copies user-chosen stars into rating. Submit
 * checks that value, then gathers the signed-in user's id, the comment and a module screen name
 * from the shared rating configuration, and passes them to the profile view model. Views are found
 * by id once and cached until the view is destroyed. The view model's rating-saved and event data
 * are observed through dispatchers built around this fragment.
 */
package app.feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import app.account3.AccountInfo;
import app.billing.ui.AppUtils;
import app.common.NestedScrollTouchListener;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.inputs.ValidatedTextInput;
import app.model5.RatingConfig;
import app.mfa.ClickDispatcher;
import app.profile.ProfileViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import common.value.Lazy;
import common.value.SynchronizedLazy;
import strings.StringResolver;
import session.SessionManager;

public final class FeedbackFragment extends BaseFragment {
    public static final FeedbackFragment Companion = null;
    /**
     * Shared by every instance of the fragment and built from AppRatingDataFactory, which reads
     * the rating JSON stored in the session.
     */
    public static final Lazy<RatingConfig> ratingConfig = StringResolver.lazy(AppRatingDataFactory.INSTANCE);
    public ProfileViewModel profileViewModel;
    public ValidatedTextInput commentHelper;
    /**
     * Stays 0 until the rating bar reports a change made by the user. submitFeedback refuses any
     * value of 0 or less.
     */
    public int rating;
    /**
     * Backs findCachedView. It is cleared in onDestroyView and clearViews so that views from an
     * old hierarchy are never returned.
     */
    public Map<Integer, View> viewCache101 = new LinkedHashMap();
    /**
     * Set in onViewCreated to the current account's user id, or to an empty string when there is
     * no account or no id. It is sent as the first argument of submitAppRating.
     */
    public String userEmail = "";

    public FeedbackFragment() { super(); }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder toolbarBuilder = BaseFragment.buildToolbarPage$default(this, StringResolver.getLabel(R.string.ML_RATEAPP_SCREEN_TITLE), null, null, false, 14, null);
        // Elevation is raised to 8 after the page toolbar is built with the localized rate-app
        // title.
        toolbarBuilder.elevation = 8.0f;
        return toolbarBuilder;
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model lasts as long as the fragment
        // and survives configuration changes.
        ViewModel viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        profileViewModel = (ProfileViewModel) viewModel;
    }

    @Override
    public void setObservers() {
        dismissDialog();
        ProfileViewModel profileViewModel2 = profileViewModel;
        // Both observers use this fragment as their lifecycle owner, so they stop receiving
        // updates once it is destroyed.
        profileViewModel2.ratingSaved.observe(this, new CallbackDispatcher(this, 3));
        ProfileViewModel profileViewModel3 = profileViewModel;
        profileViewModel3.events.observe(this, new DispatchingObserver(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy and must be dropped before a new view
        // is created.
        viewCache101.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextInputLayout inputLayout;
        super.onViewCreated(view, savedInstanceState);
        AccountInfo currentAccount = SessionManager.getCurrentAccount();
        String userId;
        if (currentAccount == null || (userId = currentAccount.getUserId()) == null) {
            userId = "";
        }
        userEmail = userId;
        Context context = view.getContext();
        ValidatedTextInput validatedTextInput = new ValidatedTextInput(context, view.findViewById(R.id.etComment));
        validatedTextInput.setInputType(9, 1);
        // The 500 limit goes on both the input and the counter, so the counter's maximum matches
        // the enforced length.
        validatedTextInput.setMaxLength(500);
        commentHelper = validatedTextInput;
        TextInputLayout inputLayout2 = validatedTextInput.inputLayout;
        if (inputLayout2 != null) {
            inputLayout2.setCounterMaxLength(500);
        }

        ValidatedTextInput validatedTextInput3 = commentHelper;
        if (validatedTextInput3 != null) {
            validatedTextInput3.setHintRes(R.string.ML_Type_Message);
        }

        ValidatedTextInput validatedTextInput5 = commentHelper;
        if (!(validatedTextInput5 == null || (inputLayout = validatedTextInput5.inputLayout) == null)) {
            Context context3 = view.getContext();

            TypedValue typedValue = AppUtils.newTypedValueChecked(context3, "view.context");
            context3.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            // TypedValue types 28 to 31 are the color integer types. Any other resolved type falls
            // back to -1, which is opaque white.
            inputLayout.setCounterTextColor(ColorStateList.valueOf((typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data));
        }
        ValidatedTextInput validatedTextInput6 = commentHelper;
        EditText editText = validatedTextInput6 != null ? validatedTextInput6.editText : null;
        if (editText != null) {
            // Together with the next step, the comment box shows between 4 and 6 lines.
            editText.setMinLines(4);
        }
        ValidatedTextInput validatedTextInput7 = commentHelper;
        EditText editText2 = validatedTextInput7 != null ? validatedTextInput7.editText : null;
        if (editText2 != null) {
            editText2.setMaxLines(6);
        }
        ValidatedTextInput validatedTextInput8 = commentHelper;
        if (!(validatedTextInput8 == null || validatedTextInput8.editText == null)) {
            EditText editText3 = validatedTextInput8.editText;
            editText3.setOnTouchListener(new NestedScrollTouchListener(editText3));
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setText(getLocalizedString(R.string.ML_OTP_Btn_Submit));
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setText(getLocalizedString(R.string.ML_RateAppMayBe));
        }

        RatingBar ratingBar = (RatingBar) findCachedView(R.id.ratingBar);

        if (ratingBar != null) {
            // The listener copies the value only for user-driven changes.
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        }

        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new FeedbackClickListener(this, 0));
        }
        SCMButton sCMButton4 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton4 != null) {
            sCMButton4.setOnClickListener(new ClickDispatcher(this, 20));
        }
        IconTextView iconTextView = (IconTextView) findCachedView(R.id.cancel_text);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new app.dashboard2.ClickDispatcher(this, 19));
        }

        // This replaces the btnNext label set earlier, so the submit_request string is what shows.
        // Changing only the earlier text has no visible effect.
        SCMButton sCMButton5 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton5 != null) {
            sCMButton5.setText(getString(R.string.submit_request));
        }

        SCMButton sCMButton6 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton6 != null) {
            sCMButton6.setText(getLocalizedString(R.string.ML_RateAppMayBe));
        }
    }

    /**
     * With no stars chosen, it hides the keyboard and shows the validation message on the
     * container instead of submitting. Otherwise it sends the user id, the rating as text (4 stars
     * becomes "4"), the filtered and trimmed comment, and the screen name of the matching enabled
     * module.
     */
    public final void submitFeedback() {
        if (rating <= 0) {
            ValidatedTextInput validatedTextInput = commentHelper;
            if (validatedTextInput != null) {
                TextInputEditText editText = validatedTextInput.editText;
                if (editText != null) {
                    ViewUtilsKt.hideKeyboard(editText);
                }
            }


            SnackbarHelper.Companion companion = SnackbarHelper.companion;
            LinearLayout container = (LinearLayout) findCachedView(R.id.container);
            SnackbarHelper.Companion.showOnView$default(companion, container, StringResolver.getLabel(R.string.ML_RATEAPP_RATEVALIDATION_MESSAGE), 0, null, null, null, null, 0, 252);
            return;
        }
        dismissKeyboard();
        ProfileViewModel profileViewModel2 = profileViewModel;
        String str = null;
        String str2 = userEmail;
        String valueOf = String.valueOf(rating);
        ValidatedTextInput validatedTextInput3 = commentHelper;
        if (validatedTextInput3 != null) {
            str = validatedTextInput3.getFilteredText();
        }
        String trimToEmpty = ViewUtilsKt.trimToEmpty(str);
        // The first use here can run AppRatingDataFactory, so stored rating data that does not
        // parse throws from this call.
        RatingConfig config = (RatingConfig) ((SynchronizedLazy) ratingConfig).getValue();
        Bundle arguments = getArguments();
        // Without arguments the id is -1. Without an enabled module matching the id the rating is
        // sent with an empty screen name.
        RatingConfig.Module ratingModule = config.findEnabledModuleById(arguments != null ? arguments.getInt("com.pelnelio.scm.KEY_MODULE_ID", -1) : -1);
        profileViewModel2.submitAppRating(str2, valueOf, trimToEmpty, ratingModule != null ? ratingModule.screenName : "");
    }

    @Override
    public void clearViews() {
        // Same reset as onDestroyView, so the next lookup searches the current view again.
        viewCache101.clear();
    }

    /**
     * Checks the cache first, then the current view. Only views that are found are cached, so a
     * missing id returns null and is searched again on the next call. While getView is null,
     * nothing is found.
     */
    public View findCachedView(int id) {
        View view = viewCache101.get(Integer.valueOf(id));
        if (view == null) {
            View mV = getView();
            if (mV == null || (view = mV.findViewById(id)) == null) {
                return null;
            }
            viewCache101.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
