/*
 * Runs the account side menu. It sets up a toolbar that shows the account nickname and utility
 * number, and a RecyclerView that lists the entries allowed by feature flags and access rights,
 * followed by one legal footer row. onViewCreated and onResume rebuild the entries with
 * buildMenuItems and pass them to bindAdapter, which installs a fresh two-type adapter.
 * loadNotificationCount starts the count request through the view model, whose mailCount and
 * events data are observed from setObservers. initViewModel must run before loadNotificationCount
 * or setObservers, because both throw on an unset view model. Views are found through
 * findCachedView, and its cache is emptied when the view is destroyed.
 */
package menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.DividerDecoration;

import app.billing.ui.AppUtils2;
import app.common.CommonHelper;
import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import app.auth.ApiClient;
import app.profile.ProfileViewModel;
import app.account3.AccountInfo;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.ResultObserver;
import app.listitem.ListItem;
import app.menu.NavItem;
import app.menu.legal.LegalMenuAdapter;
import app.menu.legal.MenuItemAdapter;
import app.dashboard2.ClickDispatcher;
import app.task.QueryTask;
import maintenance.UserAccount;
import profile3.ProfileController;

import session.SessionManager;
import checks.Preconditions;
import strings.StringResolver;
import a5.ColorUtils;
import app.log.ErrorLogger;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MenuFragment extends BaseFragment {
    public static final int DEFAULT_COUNT = 0;
    public ProfileViewModel viewModel;
    /**
     * Unread message count, used only for the INBOX subtitle. A value of zero selects the "no new
     * messages" label instead of a number.
     */
    public int newMessageCount;
    /**
     * A single list instance that every build reuses: buildMenuItems clears and refills it and
     * then returns it, so a caller that keeps the returned list sees later rebuilds too.
     */
    public final ArrayList<ListItem> menuItems = new ArrayList<>(0);

    /**
     * Listener for taps on the toolbar as a whole; getToolbarConfig attaches it to every toolbar
     * it builds.
     */
    public final View.OnClickListener toolBarClickListener2 = new ClickDispatcher(this, 26);
    /**
     * Views cached by resource id. The cache is created in the constructor and cleared in
     * onDestroyView and clearViews, so after the view is recreated the ids are looked up again in
     * the new view hierarchy.
     */
    public Map<Integer, View> viewCache81;

    /**
     * Does nothing when no account is selected. Otherwise it sends the account's user id and
     * number, the stored language code and Mode "1" as the query. The method only starts the
     * request; no result is returned to the caller.
     */
    public final void loadNotificationCount() {
        AccountInfo account = SessionManager.getSelectedAccount();
        if (account != null) {
            ProfileViewModel profileViewModel = this.viewModel;
            if (profileViewModel != null) {
                String userId = account.getUserId();
                String accountNumber = account.getAccountNumber();
                Objects.requireNonNull(profileViewModel);
                Preconditions.checkParameterNotNull(userId, "userId");
                Preconditions.checkParameterNotNull(accountNumber, "accountNumber");
                ProfileController controller = profileViewModel.getApi();
                Objects.requireNonNull(controller);
                HashMap<String, String> params = new HashMap<>();
                params.put("UserID", userId);
                params.put("AccountNumber", accountNumber);
                // When no language code has been stored, "EN" is sent.
                params.put("LanguageCode", (String) SessionManager.readPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
                params.put("Mode", "1");

                ApiClient.request$default(controller,
                        "https://api.utility.example/API/Notification/GetNotificationCount",
                        "GET_MAIL_COUNT_TAG",
                        params,
                        null,
                        null,
                        false,
                        false,
                        0,
                        null,
                        false,
                        false,
                        2040,
                        null);
                return;
            }
            // This is reached only when an account is selected but initViewModel has not run yet.
            Preconditions.throwUninitializedProperty("myProfileViewModel");
            throw null;
        }
    }

    /**
     * Builds the toolbar: an address icon as the back icon, a left header with the account, the
     * localized account info title, and a right arrow. The arrow uses MenuClickListener kind 0, so
     * tapping it opens ACCOUNT_INFO.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        AccountInfo accountInfo = SessionManager.getSelectedAccount();
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
        toolbarBuilder.hasSubtitle = false;
        toolbarBuilder.hasCustomHeight = false;
        ToolbarBuilder.setBackIcon$default(toolbarBuilder,
                AppUtils2.getStringChecked(R.string.scm_address_icon, "GlobalAccess.getGlobalAp\u2026.string.scm_address_icon)"),
                null, 0, null, 25, 14);
        StringBuilder builder2 = new StringBuilder();
        AccountInfo selectedAccount = SessionManager.getSelectedAccount();
        // The header joins the trimmed nickname, " -#" and the utility account number; for
        // example, nickname "Home" with number 1234 gives "Home -#1234".
        String builder3 = builder2.append(ViewUtilsKt.trimToEmpty(selectedAccount != null ? selectedAccount.getNickName() : null))
                .append(" -#")
                .append(accountInfo != null ? accountInfo.getUtilityAccountNumber() : null)
                .toString();
        Preconditions.checkParameterNotNull(builder3, "leftHeaderText");
        toolbarBuilder.leftHeaderEnabled = true;
        toolbarBuilder.leftHeaderMode = 1;
        toolbarBuilder.leftHeaderText = builder3;

        ToolbarBuilder.setTitle$default(toolbarBuilder, this.getLocalizedString(R.string.ML_BILLING_Lbl_AccountInfo), 0, 2);
        String string = GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_right);
        Preconditions.checkExpressionNotNull(string, "GlobalAccess.getGlobalAp\u2026R.string.scm_arrow_right)");

        ToolbarBuilder.setRightIcon$default(toolbarBuilder, string, new MenuClickListener(this, 0), 0, null, 0, 28);

        View.OnClickListener onClickListener = toolBarClickListener2;
        Preconditions.checkParameterNotNull(onClickListener, "toolBarClickListener");
        toolbarBuilder.toolBarClickListener = onClickListener;

        return toolbarBuilder;
    }

    /**
     * Both observers take this fragment as lifecycle owner, so they receive updates only while the
     * fragment is active. A missing view model makes either branch throw, which is why
     * initViewModel must run first.
     */
    @Override
    public void setObservers() {
        ProfileViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.mailCount.observe(this, new ResultObserver(this, 4));
            ProfileViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.events.observe(this, new CallbackDispatcher(this, 8));
                return;
            }
            Preconditions.throwUninitializedProperty("myProfileViewModel");
            throw null;
        }
        Preconditions.throwUninitializedProperty("myProfileViewModel");
        throw null;
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ViewModel viewModel = viewModelProvider.get(ProfileViewModel.class);
        Preconditions.checkExpressionNotNull(viewModel, "ViewModelProvider(this).\u2026ileViewModel::class.java)");
        ProfileViewModel profileViewModel = (ProfileViewModel) viewModel;
        this.viewModel = profileViewModel;
    }

    /**
     * After the default address changes, the toolbar header and the notification count are rebuilt
     * for the account that is now selected.
     */
    @Override
    public void onDefaultAddressChanged() {
        showPageToolbar();
        loadNotificationCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.menu_fragments, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy that was just destroyed, and keeping them would
        // return stale views after the view is recreated.
        viewCache81.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count request is only started here, so the rebuilt list and updateInboxSubtitle use
        // whatever newMessageCount holds at this moment.
        loadNotificationCount();
        // The entries are rebuilt on every resume, so changes to access rights or feature flags
        // show up without recreating the fragment.
        bindAdapter(buildMenuItems());
        updateInboxSubtitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rcvMenuList = (RecyclerView) findCachedView(R.id.rcvMenuList);
        rcvMenuList.setHasFixedSize(true);

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvMenuList);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ((RecyclerView) findCachedView(R.id.rcvMenuList)).setItemAnimator(new DefaultItemAnimator());

        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvMenuList);
        if (recyclerView2 != null) {
            RecyclerView menuRcv = (RecyclerView) findCachedView(R.id.rcvMenuList);
            Preconditions.checkNotNull(menuRcv);
            Context ctx = menuRcv.getContext();
            Preconditions.checkExpressionNotNull(ctx, "context");
            DividerDecoration decoration = new DividerDecoration(ctx, 0, 0, true, false, 0.0f, 0.0f, 116);
            recyclerView2.addItemDecoration(decoration);
        }

        SCMTextView signOut = (SCMTextView) findCachedView(R.id.txtSignOut);
        // Sign-out uses a loginhelp ClickDispatcher with kind 1, while the legal text uses
        // MenuClickListener kind 1, which opens LEGAL.
        signOut.setOnClickListener(new app.loginhelp.ClickDispatcher(this, 1));

        SCMTextView legal = (SCMTextView) findCachedView(R.id.txtLegal);
        legal.setOnClickListener(new MenuClickListener(this, 1));

        // This is the first bind; onResume rebuilds and rebinds the list again right after.
        bindAdapter(buildMenuItems());
    }

    /**
     * The order of the entries follows the order of the checks below. CONTACT_SUPPORT is added
     * unconditionally, so the returned list always holds at least one item and bindAdapter always
     * binds.
     */
    public final ArrayList<ListItem> buildMenuItems() {
        ModuleIcons moduleIcons = ModuleIcons.instance;
        ArrayList<NavItem> items = new ArrayList<>();

        boolean accessProfile = CommonHelper.helper.hasAccess("MyAccount.Profile.Access");
        if (accessProfile) {
            AppUtils2.addListItem("MY_PROFILE", items);
        }

        if (ColorUtils.isFeatureEnabled("MyAccount.AboutMyHome") && CommonHelper.helper.hasAccess("MyAccount.AboutMyHome.Access")) {
            QueryTask task = QueryTask.userInstance;
            // The user query runs on a new single-thread executor, and future.get blocks the
            // calling thread until the query finishes. Calling shutdown right after submit lets
            // the executor's thread end once the task completes.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(task);
            newSingleThreadExecutor.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                result = null;
            }
            UserAccount userAccount = (UserAccount) result;
            Preconditions.checkNotNull(userAccount);
            if (!userAccount.isUnavailable()) {
                int accountType = CommonHelper.helper.getCustomerType();
                // Customer types 1 and 8 get ABOUT_MY_HOME, and every other type gets
                // ABOUT_MY_BUSINESS.
                if (accountType == 1 || accountType == 8) {
                    AppUtils2.addListItem("ABOUT_MY_HOME", items);
                } else {
                    AppUtils2.addListItem("ABOUT_MY_BUSINESS", items);
                }
            }
        }

        if (ColorUtils.isFeatureEnabled("Efficiency") && CommonHelper.helper.hasAccess("Efficiency.Access")) {
            AppUtils2.addListItem("CONSERVATION", items);
        }

        if (ColorUtils.isFeatureEnabled("MyAccount.PaymentInfo") && CommonHelper.helper.hasAccess("MyAccount.PaymentInformation.Access")) {
            // The same user query runs again here, with the same blocking wait and the same null
            // result on failure.
            QueryTask task = QueryTask.userInstance;
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(task);
            newSingleThreadExecutor.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
                result = null;
            }
            UserAccount userAccount = (UserAccount) result;
            Preconditions.checkNotNull(userAccount);
            if (!userAccount.isUnavailable()) {
                // Payment methods are hidden only when IsCashOnly is stored as true; when the
                // preference is missing, it counts as false and the entry is shown.
                Boolean isCOD = (Boolean) SessionManager.readBooleanPreference$default("IsCashOnly", Boolean.FALSE, null, 4);
                if (!isCOD) {
                    AppUtils2.addListItem("PAYMENT_METHODS", items);
                }
            }
        }

        if (ColorUtils.isFeatureEnabled("Notification") && CommonHelper.helper.hasAccess("Notification.Access")) {
            AppUtils2.addListItem("INBOX", items);
        }

        if (ColorUtils.isFeatureEnabled("MyAccount.NotificationPrefrence") && CommonHelper.helper.hasAccess("MyAccount.NotificationPreference.Access")) {
            AppUtils2.addListItem("NOTIFICATION_PREFF", items);
        }

        if (ColorUtils.isFeatureEnabled("GuestUser.Invite") && CommonHelper.helper.hasAccess("MyAccount.GuestUser.Access")) {
            AppUtils2.addListItem("GUEST_USER", items);
        }

        items.add(new NavItem("CONTACT_SUPPORT"));

        if (ColorUtils.isFeatureEnabled("EV") && CommonHelper.helper.hasAccess("EV.Access")) {
            AppUtils2.addListItem("ELECTRIC_VEHICLE", items);
        }

        boolean accessSettings = CommonHelper.helper.hasAccess("MyAccount.Settings.Access");
        if (accessSettings) {
            AppUtils2.addListItem("APP_SETTING", items);
        }

        // The shared list is cleared only after all checks are done, then refilled with one
        // ListItem for each NavItem in the same order.
        menuItems.clear();

        for (NavItem item : items) {
            String key = item.key;
            // Subtitles are fixed when the list is built, so the INBOX subtitle reflects
            // newMessageCount at this moment until updateInboxSubtitle rewrites it.
            menuItems.add(new ListItem(key, item.title, getMenuSubtitle(key), item.order));
        }

        return menuItems;
    }

    /**
     * An empty list leaves the current adapter untouched. Otherwise each item is wrapped as
     * view-type 1 data, a single legal footer with an empty string is added at the end, and a new
     * adapter replaces the old one.
     */
    public final void bindAdapter(ArrayList<ListItem> items) {
        if (items.size() > 0) {
            ArrayList menuItemData = new ArrayList<>();
            for (ListItem item : items) {
                menuItemData.add(new MenuItemAdapter.MenuItemModule.MenuItemModuleData(item));
            }
            menuItemData.add(new LegalMenuAdapter.LegalModule.LegalModuleData(""));
            RecyclerView rcvMenuList = (RecyclerView) findCachedView(R.id.rcvMenuList);
            DelegateManager adapter = new DelegateManager<>();
            // view type 1: menu entries, view type 2: legal footer
            MenuItemHandler itemClickListener = new MenuItemHandler(this);
            adapter.addDelegate(1, new MenuItemAdapter(itemClickListener));
            adapter.addDelegate(2, new LegalMenuAdapter(new MenuActionListener(this)));
            rcvMenuList.setAdapter(new MultiTypeAdapter(menuItemData, adapter));
        }
    }

    /**
     * Maps a menu key to its localized subtitle, and an unknown key gives an empty string. For
     * example, INBOX with newMessageCount 3 gives "3 " followed by the new-message label.
     */
    public final String getMenuSubtitle(String key) {
        switch (key) {
            case "SERVICES":
                return StringResolver.getLabel(R.string.Move_RelocationService);
            case "MY_PROFILE":
                return StringResolver.getLabel(R.string.ML_MENU_PHONE_EMAIL_MORE);
            case "SMART_HOME":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_SMART_HOME);
            case "ACCOUNT_INFO":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_ACCOUNT_INFO);
            case "CONNECT_ME":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_SERVICE);
            case "ABOUT_MY_HOME":
                return StringResolver.getLabel(R.string.ML_AboutMyHomeDesc);
            case "ABOUT_MY_BUSINESS":
                return getLocalizedString(R.string.ML_AboutMyBusinessDesc);
            case "CONSERVATION":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_EFFICIENCY);
            case "PAYMENT_METHODS":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_PATMENT_METHODS);
            case "INBOX":
                return newMessageCount == 0 ? StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_NO_NEW_MEG) : newMessageCount + " " + StringResolver.getLabel(R.string.ML_NEW_MSG);
            case "NOTIFICATION_PREFF":
                return StringResolver.getLabel(R.string.ML_BillReminders);
            case "GUEST_USER":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_GUEST);
            case "CONTACT_SUPPORT":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_CONTACT_SuPPORT);
            case "ELECTRIC_VEHICLE":
                return StringResolver.getLabel(R.string.ML_MENU_SUBTITLE_EV);
            case "APP_SETTING":
                return StringResolver.getLabel(R.string.ML_Settings_SubTitle);
            default:
                return "";
        }
    }

    /**
     * Rewrites the subtitle of the first INBOX entry and then asks the current adapter to redraw
     * everything. When the inbox entry is absent, only the redraw happens.
     */
    public final void updateInboxSubtitle() {
        ListItem inboxMenuItem = null;

        Iterator<ListItem> it = menuItems.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ListItem next = it.next();
            if (Preconditions.areEqual(next.itemId, "INBOX")) {
                inboxMenuItem = next;
                break;
            }
        }

        ListItem inboxMenuItem2 = inboxMenuItem;
        if (inboxMenuItem2 != null) {
            String menuSubtitle = getMenuSubtitle("INBOX");
            Preconditions.checkParameterNotNull(menuSubtitle, "<set-?>");
            inboxMenuItem2.subTitle = menuSubtitle;
        }

        // The redraw is skipped when the list view or its adapter is not available.
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvMenuList);
        if (recyclerView2 != null) {
            RecyclerView.Adapter adapter = recyclerView2.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearViews() {
        viewCache81.clear();
    }

    // Looks up a view of this fragment by id and caches it
    public View findCachedView(int resId) {
        Map<Integer, View> cache = viewCache81;
        View view = cache.get(resId);

        // Only hits are stored. A miss returns null and is looked up again on the next call, and
        // before the view exists getView is null, so nothing is cached then.
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(resId);
                if (view != null) {
                    cache.put(resId, view);
                    return view;
                }
            }
            return null;
        }
        return view;
    }

    public MenuFragment() {
        super();
        // A LinkedHashMap keeps cached views in the order they were first found.
        viewCache81 = new LinkedHashMap<>();
    }
}
