/*
 * Shared lifecycle scaffolding for screens. onAttach subscribes to account-change events and picks
 * the host that receives module calls; onCreate runs initViewModel, then setObservers, and
 * registers a back-stack listener; onResume applies the screen's toolbar; the teardown callbacks
 * undo each step. Subclasses override the empty hooks, and the many methods with the same body all
 * lead into showLoading, dismissDialog, getLocalizedString or the toolbar builders. The progress
 * dialog lives in a static field of Preconditions, so every screen shows and hides the same one.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import analytics.AnalyticsTracker;
import app.account3.AccountInfo;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.click2.DispatchClickListener;
import app.common.DialogHelper;
import checks.Preconditions;
import maintenance2.NoConnectionDialog;
import session.SessionManager;

import com.sus.scm_cosd.R;

/**
 * Base of the app's screens inside an Activity: creates the view model and registers the
 * observers when the fragment is created, puts its toolbar on the host Activity when it resumes,
 * shows the shared progress dialog, and hands module changes to its host (the parent fragment or
 * the Activity that implements AnalyticsTracker).
 *
 * The static buildX(fragment, ..., mask, marker) and buildX$default forms are the
 * default-argument forms the callers use: each set bit of mask replaces the argument at that
 * position (0 = title) with its default.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Tag of the last request whose answer asked for a retry; the screen sends it again.
     */
    public static String logTag = "";
    public static String lastRequestTag = "";

    /** True while the account popup shown under the toolbar is open; its dismiss clears it. */
    public boolean isAccountWindowShowing;

    /**
     * Set in onAttach and set to null in onDetach, so the getters below return null while the
     * screen is detached or when neither host implements AnalyticsTracker.
     */
    private AnalyticsTracker fragmentCommListener;

    /** Registered with the fragment manager holding the screen while it lives; see cameBackOnTop. */
    private final ResumeCallback resumeCallback = new ResumeCallback(this);

    /** True while another screen added over this one in its container covers it. */
    private boolean coveredByAnother;

    /** Event 0 (another service account chosen) reaches the screen as onDefaultAddressChanged. */
    private final app.events.SubjectObserver accountListener = new app.events.SubjectObserver() {
        @Override
        public void onEvent(app.events.SubjectEvent event) {
            onDefaultAddressChanged();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with removeObserver in onDetach, so account events reach the screen only while it
        // is attached.
        app.events.SubjectEventBus.observe(0, this, accountListener);
        // A child screen talks to the fragment hosting it when that one handles modules,
        // otherwise to the Activity.
        Fragment parent = getParentFragment();
        if (parent instanceof AnalyticsTracker) {
            fragmentCommListener = (AnalyticsTracker) parent;
        } else if (context instanceof AnalyticsTracker) {
            fragmentCommListener = (AnalyticsTracker) context;
        } else {
            // Reset explicitly, so a re-attach to a host without the interface does not keep the
            // old one.
            fragmentCommListener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: a subclass's observers can then use the view model that initViewModel has
        // just built.
        initViewModel();
        setObservers();
        // Kept for the fragment's whole life, from onCreate to onDestroy, on the manager that
        // holds this screen.
        getParentFragmentManager().addOnBackStackChangedListener(resumeCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from the same manager it was added to in onCreate, so that manager no longer
        // calls into a destroyed screen.
        getParentFragmentManager().removeOnBackStackChangedListener(resumeCallback);
    }

    /**
     * On a back stack change: whether this screen, still resumed, is on top of its container again
     * after a screen added over it covered it. It resumed already when it came on top any other way.
     */
    public boolean cameBackOnTop() {
        boolean onTop = false;
        // A screen that is not resumed never counts as on top for this check.
        if (isResumed()) {
            // Walking from the end reaches the most recently added fragment first.
            java.util.List<Fragment> fragments = getParentFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                // Fragments in the same container share its view id; the first match from the end
                // is the one on top.
                if (fragments.get(i).getId() == getId()) {
                    // Compared by identity: when another fragment of the same container is on top,
                    // onTop is false.
                    onTop = fragments.get(i) == this;
                    break;
                }
            }
        }
        // True only on the transition from covered at the previous change to on top now.
        boolean back = onTop && coveredByAnother;
        // Remembered for the next call. Trace: when B is added over A in A's container, A's call
        // finds B on top and stores true; when B is popped, the next call finds A on top and
        // returns true once, and later calls return false.
        coveredByAnother = isResumed() && !onTop;
        return back;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen applies its toolbar again over
        // whatever the previous screen set.
        showPageToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hook for subclasses to drop their view references, which would otherwise outlive the
        // destroyed view.
        clearViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the observe from onAttach with the same event id and listener.
        app.events.SubjectEventBus.removeObserver(0, accountListener);
        fragmentCommListener = null;
    }

    /**
     * The screen's toolbar, or null when it has none of its own (for example inside a parent
     * fragment that owns the toolbar).
     */
    public ToolbarBuilder getToolbarConfig() {
        // The default of null makes showPageToolbar leave the Activity's toolbar untouched.
        return null;
    }

    /**
     * Creates the screen's view model; runs in onCreate before setObservers.
     */
    public void initViewModel() {
    }

    /**
     * Registers the screen's observers; runs in onCreate after initViewModel.
     */
    public void setObservers() {
    }

    /**
     * Drops the views the screen keeps; runs in onDestroyView.
     */
    public void clearViews() {
    }

    /**
     * Called when the user picks another default service address.
     */
    public void onDefaultAddressChanged() {
    }

    /** The Activity the screen is attached to, or null once detached. */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Opens the screen's media picker (several files when enableMultiSelect); screens that take
     * attachments override it.
     */
    public void openMediaPicker(boolean enableMultiSelect) {
    }

    /** Tells the user there is no connection; the dialog's retry calls the listener. */
    public final void showNoConnectionDialog(NoConnectionDialog.RetryListener retryListener) {
        // Every call shows a new dialog under the tag NoConnectionDialogFragment, as BaseActivity does.
        NoConnectionDialog noConnectionDialog = new NoConnectionDialog(null);
        noConnectionDialog.setArguments(new Bundle());
        noConnectionDialog.dismissListener = retryListener;
        // Shown on the child fragment manager, so the dialog belongs to this screen rather than to
        // the Activity.
        noConnectionDialog.show(getChildFragmentManager(), "NoConnectionDialogFragment");
    }

    /** Shows the message in the app's alert with an OK button; nothing once the screen is detached. */
    public void showMessageDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The Activity, not the fragment, is passed as the dialog's context.
            DialogHelper.Companion.showMessage(DialogHelper.helper, message, activity, null, false, null, null, null, null,
                    null, null, false, 2044);
        }
    }
    /** A failed request of the screen's view model: its message in the app's alert. */ public void apiErrorHandler(app.response2.ResultEvent event) { showMessageDialog(event.message); }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The shared dialog that this creates is the one dismissDialog later reads from
            // Preconditions.progressDialog.
            Preconditions.showProgress(activity);
        }
    }

    public void hideLoading() {
        // Hiding always goes through dismissDialog, whichever alias was used to show the dialog.
        dismissDialog();
    }

    public void showLoader() {
        // Alias; showProgress, showProgressBar and showDialog likewise all reach showLoading and
        // the same shared dialog.
        showLoading();
    }

    public void hideLoader() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void showProgressBar() {
        showLoading();
    }

    public void showDialog() {
        showLoading();
    }

    /**
     * Called once the screen's views are set up, right before its first request: shows the
     * progress dialog that the request's answer dismisses.
     */
    public void afterViewsCreated() {
        showLoading();
    }

    /**
     * Dismisses the shared progress dialog if it is showing and always clears the shared
     * reference, so the next show starts a new one.
     */
    public void dismissDialog() {
        // Static and shared across screens: one screen's dismiss also hides a dialog that another
        // screen showed.
        Dialog dialog = Preconditions.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Preconditions.progressDialog = null;
    }

    /**
     * Puts this screen's toolbar on the host Activity; a screen without one leaves the toolbar as
     * it is.
     */
    public void showPageToolbar() {
        ToolbarBuilder toolbarConfig = getToolbarConfig();
        FragmentActivity activity = getActivity();
        // Needs both a toolbar and an attached Activity; otherwise nothing changes.
        if (toolbarConfig != null && activity != null) {
            SessionManager.applyToolbar(activity, toolbarConfig);
        }
    }

    public void invalidateToolbar() {
        // Runs the resume-time step again, for a screen whose getToolbarConfig result has changed.
        showPageToolbar();
    }

    public void closeScreen() {
        // Same as goBack: the Activity's back handling decides what closes, and nothing happens
        // while the screen is detached.
        goBack();
    }

    public void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void dismissKeyboard() {
        FragmentActivity activity = getActivity();
        // Once detached there is no window to take the keyboard from.
        if (activity == null) {
            return;
        }
        // Prefers the focused view's window token and falls back to the screen's root view when
        // nothing has focus.
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = getView();
        }
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // No flags, so the keyboard is hidden even when it was shown explicitly.
                inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    /**
     * The translation of the resource's default text, as BaseActivity gives it.
     */
    public String getLocalizedString(int resId) {
        FragmentActivity activity = getActivity();
        // Inside a BaseActivity the Activity's lookup is used; otherwise, including while
        // detached, AppUtils2.getStringChecked resolves the id.
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getLocalizedString(resId);
        }
        return AppUtils2.getStringChecked(resId, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
    }

    public String getLabelText(int resId) {
        // Alias of getLocalizedString; getLabel below is the same.
        return getLocalizedString(resId);
    }

    public String getLabel(int resId) {
        return getLocalizedString(resId);
    }

    public AnalyticsTracker getFragmentCommListener() {
        // Same host as getAnalyticsTracker and getNavigationListener; null while detached.
        return fragmentCommListener;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return fragmentCommListener;
    }

    public AnalyticsTracker getNavigationListener() {
        return fragmentCommListener;
    }

    /**
     * The step host of a multi-step screen: the parent fragment, or the Activity when there is
     * none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getChangePageCallback() {
        Fragment parent = getParentFragment();
        // The unchecked cast to the caller's expected type is only checked at the caller's
        // assignment, so a host of another type fails there with ClassCastException. The result is
        // null when the screen has no parent and is detached.
        return (T) (parent != null ? parent : getActivity());
    }

    public <T> T getActionCallback() {
        return getChangePageCallback();
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    public View _$_findCachedViewById(int id) {
        View root = getView();
        // Searches the view tree on every call with no cache; returns null before the view exists
        // or after it is destroyed.
        return root != null ? root.findViewById(id) : null;
    }

    /**
     * Toolbar with a back icon (icon, default the left arrow; action is its spoken text, default
     * "go back") and the title.
     */
    public ToolbarBuilder buildToolbarPage(String title, String icon, String action, boolean hasBottomBorder) {
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
        // The back icon's click goes to a DispatchClickListener bound to this screen.
        ToolbarBuilder.setLeftIcon(toolbarBuilder, icon, new DispatchClickListener(this, 3), 1, action, 0, 16);
        ToolbarBuilder.setCenterText(toolbarBuilder, title, 0, 2);
        ToolbarBuilder.setToolbarText(toolbarBuilder, title, 0, 2);
        toolbarBuilder.hasBottomBorder = hasBottomBorder;
        return toolbarBuilder;
    }

    public ToolbarBuilder buildToolbarPage(String title) {
        // Mask 14 = 2 | 4 | 8: icon, action and bottom border take their defaults, and only the
        // title comes from the caller.
        return buildToolbarPage$default(this, title, null, null, false, 14, null);
    }

    public ToolbarBuilder buildToolbarPage(String title, String icon, String action) {
        // Mask 8: only the bottom border takes its default, false.
        return buildToolbarPage$default(this, title, icon, action, false, 8, null);
    }

    /**
     * Back toolbar with the given right icons.
     */
    public ToolbarBuilder buildBackToolbarPage(String title, ArrayList<ToolbarRightIcon> rightIcons, boolean hasBottomBorder) {
        // Mask 6 = 2 | 4 gives icon and action their defaults; the border comes from the caller.
        ToolbarBuilder toolbarBuilder = buildToolbarPage$default(this, title, null, null, hasBottomBorder, 6, null);
        // A null or empty list leaves whatever right icons a new ToolbarBuilder starts with.
        if (rightIcons != null && !rightIcons.isEmpty()) {
            toolbarBuilder.setRightIcons(rightIcons);
        }
        return toolbarBuilder;
    }

    public ToolbarBuilder buildBackToolbarPage(String title, ArrayList<ToolbarRightIcon> rightIcons) {
        return buildBackToolbarPage(title, rightIcons, false);
    }

    /**
     * Back toolbar in the theme colours, with optional right icons.
     */
    public ToolbarBuilder buildThemedPage(String title, boolean hasBottomBorder, ArrayList<ToolbarRightIcon> rightIcons) {
        // Delegates to buildBackToolbarPage with the arguments reordered.
        return buildBackToolbarPage(title, rightIcons, hasBottomBorder);
    }

    /**
     * Toolbar of a module's main screen: the selected account's nickname and number beside the
     * address icon, no back icon.
     */
    public ToolbarBuilder buildAccountPage(boolean showElevation, boolean hasSubtitle) {
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
        toolbarBuilder.hasSubtitle = hasSubtitle;
        // Elevation is only ever set to zero; otherwise the builder's own default stays.
        if (!showElevation) {
            toolbarBuilder.elevation = 0.0f;
        }
        ToolbarBuilder.setBackIcon$default(toolbarBuilder, AppUtils2.getStringChecked(R.string.scm_address_icon, "GlobalAccess.getGlobalAp….string.scm_address_icon)"), null, 0, null, 25, 14);
        // Read at build time, so the header shows the account selected at that moment; onResume
        // builds the toolbar again when the screen returns.
        AccountInfo accountInfo = SessionManager.getSelectedAccount();
        String nickName = accountInfo != null ? accountInfo.getNickName() : null;
        toolbarBuilder.leftHeaderEnabled = true;
        toolbarBuilder.leftHeaderMode = 1;
        // Example: nickname " Home " and account number 123 give "Home -#123"; with no nickname
        // the text starts at " -#".
        toolbarBuilder.leftHeaderText = (nickName != null ? nickName.trim() : "") + " -#" + (accountInfo != null ? accountInfo.getUtilityAccountNumber() : null);
        // A tap on the header opens the account chooser under the toolbar.
        toolbarBuilder.toolBarClickListener = new ViewClickListener(this, 0);
        return toolbarBuilder;
    }

    public ToolbarBuilder buildAccountPage(boolean showElevation) {
        // Defaults: no subtitle; the one-argument form below also shows the elevation.
        return buildAccountPage(showElevation, false);
    }

    public ToolbarBuilder buildAccountPage() {
        return buildAccountPage(true, false);
    }

    /**
     * Each set bit swaps in a default: 2 the left-arrow icon string, 4 the go-back text, 8 no
     * bottom border. The title is never replaced.
     */
    public static ToolbarBuilder buildToolbarPage$default(BaseFragment fragment, String title, String icon, String action, boolean hasBottomBorder, int mask, Object marker) {
        if ((mask & 2) != 0) {
            icon = AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…_arrow_left\n            )");
        }
        if ((mask & 4) != 0) {
            action = AppUtils.getStringResource(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)");
        }
        if ((mask & 8) != 0) {
            hasBottomBorder = false;
        }
        return fragment.buildToolbarPage(title, icon, action, hasBottomBorder);
    }

    /**
     * buildToolbar, buildToolbarConfig$default and createToolbar below are further names for this
     * same defaulting call.
     */
    public static ToolbarBuilder buildToolbarPage(BaseFragment fragment, String title, String icon, String action, boolean hasBottomBorder, int mask, Object marker) {
        return buildToolbarPage$default(fragment, title, icon, action, hasBottomBorder, mask, marker);
    }

    public static ToolbarBuilder buildToolbar(BaseFragment fragment, String title, String icon, String action, boolean hasBottomBorder, int mask, Object marker) {
        return buildToolbarPage$default(fragment, title, icon, action, hasBottomBorder, mask, marker);
    }

    public static ToolbarBuilder buildToolbarConfig$default(BaseFragment fragment, String title, String icon, String action, boolean hasBottomBorder, int mask, Object marker) {
        return buildToolbarPage$default(fragment, title, icon, action, hasBottomBorder, mask, marker);
    }

    public static ToolbarBuilder createToolbar(BaseFragment fragment, String title, String icon, String action, boolean hasBottomBorder, int mask, Object marker) {
        return buildToolbarPage$default(fragment, title, icon, action, hasBottomBorder, mask, marker);
    }

    /**
     * Bit 2 replaces rightIcons with an empty list, which buildBackToolbarPage then leaves
     * unapplied; bit 4 turns the border off.
     */
    public static ToolbarBuilder buildBackToolbarPage$default(BaseFragment fragment, String title, ArrayList<ToolbarRightIcon> rightIcons, boolean hasBottomBorder, int mask, Object marker) {
        if ((mask & 2) != 0) {
            rightIcons = new ArrayList<>();
        }
        if ((mask & 4) != 0) {
            hasBottomBorder = false;
        }
        return fragment.buildBackToolbarPage(title, rightIcons, hasBottomBorder);
    }

    /**
     * This createToolbar overload takes a list argument, so it routes to the back-toolbar defaults
     * rather than the plain ones.
     */
    public static ToolbarBuilder createToolbar(BaseFragment fragment, String title, ArrayList<ToolbarRightIcon> rightIcons, boolean hasBottomBorder, int mask, Object marker) {
        return buildBackToolbarPage$default(fragment, title, rightIcons, hasBottomBorder, mask, marker);
    }

    /**
     * The bit positions follow this method's own argument order: 2 is the border and 4 the right
     * icons, the reverse of buildBackToolbarPage$default.
     */
    public static ToolbarBuilder buildThemedPage$default(BaseFragment fragment, String title, boolean hasBottomBorder, ArrayList<ToolbarRightIcon> rightIcons, int mask, Object marker) {
        if ((mask & 2) != 0) {
            hasBottomBorder = false;
        }
        if ((mask & 4) != 0) {
            rightIcons = new ArrayList<>();
        }
        return fragment.buildThemedPage(title, hasBottomBorder, rightIcons);
    }

    public static ToolbarBuilder buildThemedPage(BaseFragment fragment, String title, boolean hasBottomBorder, ArrayList<ToolbarRightIcon> rightIcons, int mask, Object marker) {
        return buildThemedPage$default(fragment, title, hasBottomBorder, rightIcons, mask, marker);
    }
}
