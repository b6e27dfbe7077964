/*
 * Lists the guest users of the logged-in account and opens details for a tapped one. initViewModel
 * must run before setObservers or loadGuestUsers, because both dereference viewModel.
 * onViewCreated sets labels, shows or hides both invite buttons from one feature flag, and
 * prepares the RecyclerView, then loads. loadGuestUsers hides the list panel and the empty panel
 * and sends a request tagged GET_GUEST_USERS_TAG. showGuestUsers then shows one of the two panels
 * and binds a fresh adapter. Every view lookup goes through viewCache, which onDestroyView clears.
 */
package guestuser2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import analytics.AnalyticsTracker;
import app.account3.AccountInfo;
import app.billing.ui.AppUtils2;
import widget.ClickDispatcher;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import app.guestuser.GuestUserAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.DividerDecoration;
import app.viewmodel.BaseViewModel;
import app.auth.BaseRepository;
import guestaccess.GuestUserViewModel;
import guestuser.GuestUser;
import strings.StringResolver;
import maintenance.UserAccount;
import preferences.PreferenceHelper;
import app.guest.GuestUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Fragment to show and manage Guest Users.
 */
public final class GuestUserFragment extends BaseFragment {

    /**
     * Assigned in initViewModel; every method that reads it, including setObservers and
     * loadGuestUsers, fails with a null dereference if called before that.
     */
    public GuestUserViewModel viewModel;

    /**
     * Passed to every GuestUserAdapter made in showGuestUsers; a tap is ignored when the fragment
     * is no longer attached to an activity.
     */
    public final GuestUserAdapter.GuestUserListener guestUserListener = new GuestUserAdapter.GuestUserListener() {
        @Override
        public void onGuestUserSelected(GuestUser guestUser) {
            if (getActivity() != null) {
                navigateToGuestUser(guestUser);
            }
        }
    };

    public static final int DEFAULT_VALUE = 0;
    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Builds a toolbar page only when the fragment stands alone; inside a parent fragment it
        // returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbarPage(
                    this, StringResolver.getString(R.string.ML_MYACCOUNT_InviteGuestUser), null,
                    null, false, 14, null);
        }
        return null;
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same GuestUserViewModel for as
        // long as the fragment's store lives.
        ViewModel viewModel = new ViewModelProvider(this).get(GuestUserViewModel.class);
        this.viewModel = (GuestUserViewModel) viewModel;
    }

    @Override
    public void setObservers() {
        GuestUserViewModel viewModel = this.viewModel;
        // Registers observers with this fragment as lifecycle owner; it dereferences viewModel, so
        // initViewModel must have run first.
        viewModel.guestUsers.observe(this, new DispatchingObserver(this, 4));
        BaseViewModel baseViewModel = this.viewModel;
        // events is declared on BaseViewModel, so the same view model is read through its base
        // type to register the second observer.
        baseViewModel.events.observe(this, new ResultObserver(this, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when request code 1003 returns RESULT_OK; a cancelled result or any other
        // request code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            loadGuestUsers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guest_user, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed hierarchy; without it
        // findCachedView would keep returning old views after the view is re-created.
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume; on first display onResume follows onViewCreated, so the load
        // at its end and this one both run.
        loadGuestUsers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IconTextView icIcon = (IconTextView) findCachedView(R.id.icIcon);
        if (icIcon != null) {
            icIcon.setText(getString(R.string.scm_guest_users));
        }

        SCMTextView tvTitle = (SCMTextView) findCachedView(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(getLocalizedString(R.string.ML_MYACCOUNT_InviteGuestUser));
        }

        SCMTextView tvTitleDesc = (SCMTextView) findCachedView(R.id.tvTitleDesc);
        if (tvTitleDesc != null) {
            tvTitleDesc.setText(getLocalizedString(R.string.ML_InviteGuestUser_Info));
        }

        SCMButton btnEnroll = (SCMButton) findCachedView(R.id.btnEnroll);
        if (btnEnroll != null) {
            btnEnroll.setText(getLocalizedString(R.string.ML_INVITE_GUEST_USER));
        }

        // Both invite buttons share one visibility. These lookups are not null-checked, so a
        // layout missing either button throws here.
        if (CommonHelper.helper.isEnabled("MyAccount.GuestUser.InviteUserButton.EditOnly")) {
            SCMButton btnEnroll1 = (SCMButton) findCachedView(R.id.btnEnroll);
            btnEnroll1.setVisibility(View.VISIBLE);

            SCMButton btnInviteUser = (SCMButton) findCachedView(R.id.btnInviteUser);
            btnInviteUser.setVisibility(View.VISIBLE);
        } else {
            SCMButton btnEnroll2 = (SCMButton) findCachedView(R.id.btnEnroll);
            btnEnroll2.setVisibility(View.GONE);

            SCMButton btnInviteUser = (SCMButton) findCachedView(R.id.btnInviteUser);
            btnInviteUser.setVisibility(View.GONE);
        }

        SCMButton scmButton = (SCMButton) findCachedView(R.id.btnEnroll);
        if (scmButton != null) {
            // The two buttons use ClickDispatcher classes from different packages, each with its
            // own int argument.
            scmButton.setOnClickListener(new ClickDispatcher(this, 25));
        }

        SCMButton scmButton2 = (SCMButton) findCachedView(R.id.btnInviteUser);
        if (scmButton2 != null) {
            scmButton2.setOnClickListener(new app.mfa.ClickDispatcher(this, 21));
        }

        RecyclerView rcvGuestUser = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (rcvGuestUser != null) {
            rcvGuestUser.setHasFixedSize(true);
        }
        RecyclerView rcvGuestUser2 = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (rcvGuestUser2 != null) {
            Context context = getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rcvGuestUser2.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }

        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView4 != null) {
            Context context = getContext();
            Objects.requireNonNull(context);
            // requireNonNull throws if the fragment has no context while the view is being set up.
            recyclerView4.addItemDecoration(new DividerDecoration(context, 0, 0, false, false, 0.0F, 0.0F, 126));
        }

        // First load after the list is configured, so showGuestUsers finds the layout manager and
        // decoration in place.
        loadGuestUsers();
    }


    public final void loadGuestUsers() {
        // Both panels are hidden while a request is pending; showGuestUsers later shows exactly
        // one of them.
        final ConstraintLayout clGuestUsers = (ConstraintLayout) findCachedView(R.id.clGuestUsers);
        if (clGuestUsers != null) {
            ViewUtilsKt.hideView(clGuestUsers);
        }
        final View clNoGuestUsers = findCachedView(R.id.clNoGuestUsers);
        if (clNoGuestUsers != null) {
            ViewUtilsKt.hideView(clNoGuestUsers);
        }
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Without login data no request is sent and both panels stay hidden.
        if (SessionManager.getLoginData() != null) {
            dismissKeyboard();
            GuestUserViewModel viewModel = this.viewModel;
            UserAccount loginData = SessionManager.getLoginData();
            Objects.requireNonNull(loginData);
            // The login user id string is converted to a long for the userId parameter.
            long userId = ViewUtilsKt.parseLongOrZero(loginData.getUserId(), 0L, 1);
            GuestUserService repository = viewModel.getService();
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            // The language code comes from preferences, with "EN" passed as the fallback value.
            params.put("LanguageCode", (String) PreferenceHelper.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
            // The tag GET_GUEST_USERS_TAG is what GuestUsersTagListener compares on retry to call
            // this method again.
            BaseRepository.makeRequest(repository, "https://api.example/API/Account/GetInviteUserData", "GET_GUEST_USERS_TAG",
                    params, null, null, false, false, 0, null, false, false, 2040, null);
        }
    }
    /**
     * Opens the Invite user details screen.
     */
    public final void navigateToGuestUser(GuestUser guestUser) {
        try {
            // When no listener is available nothing is tracked and the tap has no effect.
            final AnalyticsTracker fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null) {
                Bundle bundle = new Bundle();
                // A null guest user still sends the event, but with an empty bundle and no
                // KEY_USER entry.
                if (guestUser != null) {
                    JSONObject invitedUserInfo = new JSONObject();
                    invitedUserInfo.put("RoleId", guestUser.userRole);
                    invitedUserInfo.put("RoleName", guestUser.roleName);
                    invitedUserInfo.put("GuestName", guestUser.name);
                    invitedUserInfo.put("Status", guestUser.status);
                    invitedUserInfo.put("RequestID", guestUser.guestUserId);
                    invitedUserInfo.put("GuestEmailAddress", guestUser.email);
                    invitedUserInfo.put("AccessExpiryDate", guestUser.accessPeriod);
                    AccountInfo serviceAccount = guestUser.serviceAccount;
                    String str;
                    // Falls back to an empty string when the guest has no service account or it
                    // has no number; for example, a null serviceAccount gives UtilityAccountNumber
                    // "".
                    if (serviceAccount == null || (str = serviceAccount.getUtilityAccountNumber()) == null) {
                        str = "";
                    }
                    invitedUserInfo.put("UtilityAccountNumber", str);
                    // The guest's fields travel as one JSON string under KEY_USER rather than as
                    // separate bundle entries.
                    bundle.putString("KEY_USER", invitedUserInfo.toString());
                }
                fragmentCommListener.trackEvent("GUEST_USER_INVITE", bundle);
            }
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException; rethrow passes it on unchanged
            // without a throws clause on this method.
            throw rethrow(throwable);
        }
    }

    /**
     * Bind [GuestUser] List to [RecyclerView]
     */
    public final void showGuestUsers(List<GuestUser> guestUsers) {
        // A null list and an empty list are treated alike: the no-guests panel is shown and no
        // adapter is set.
        if (guestUsers == null || guestUsers.isEmpty()) {
            final ConstraintLayout clGuestUsers = (ConstraintLayout) findCachedView(R.id.clGuestUsers);
            if (clGuestUsers != null) {
                ViewUtilsKt.hideView(clGuestUsers);
            }
            final View clNoGuestUsers = findCachedView(R.id.clNoGuestUsers);
            if (clNoGuestUsers != null) {
                ViewUtilsKt.showView(clNoGuestUsers);
            }
        } else {
            final ConstraintLayout clGuestUsers = (ConstraintLayout) findCachedView(R.id.clGuestUsers);
            if (clGuestUsers != null) {
                ViewUtilsKt.showView(clGuestUsers);
            }
            final View clNoGuestUsers = findCachedView(R.id.clNoGuestUsers);
            if (clNoGuestUsers != null) {
                ViewUtilsKt.hideView(clNoGuestUsers);
            }

            List<Object> viewModels = new ArrayList<>();
            // Each guest user is wrapped in GuestUserData in input order, so the rows follow the
            // server list.
            for (GuestUser guestUser : guestUsers) {
                // let the adapter know types we are adding
                viewModels.add(
                        new GuestUserAdapter.GuestUserViews.GuestUserData(
                                guestUser));
            }

            RecyclerView guestUserList = (RecyclerView) findCachedView(R.id.rcvGuestUser);
            if (guestUserList != null) {
                // A new delegate manager and adapter are built on every call, replacing any
                // earlier adapter; view type 1 is mapped to GuestUserAdapter.
                DelegateManager viewTypes = new DelegateManager<>();
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);
                viewTypes.addDelegate(1, new GuestUserAdapter(activity, guestUserListener));
                MultiTypeAdapter adapter = new MultiTypeAdapter(viewModels, viewTypes);
                guestUserList.setAdapter(adapter);
            }
        }

    }

    /**
     * Maps view ids to found views; filled lazily by findCachedView and emptied by clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the view with the given id from the fragment's view, remembering found views.
     */
    public View findCachedView(int i) {
        // Only non-null lookups are stored, so a missing id is searched again on each call, and
        // null is returned while the fragment has no view.
        Map<Integer, View> cacheMap = this.viewCache;
        View view = cacheMap.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(i);
                if (view != null) {
                    cacheMap.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Rethrows the given exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so any Throwable, checked or not,
        // leaves unchanged; the method never returns normally, and the caller's throw only
        // satisfies the compiler.
        throw (T) thrown;
    }
}
