/*
 * Shows the signed-in dashboard: onCreate reads the requested module id from the launching Intent,
 * opens it through openModule, then builds the bottom bar from feature flags and access checks.
 * openModule swaps the fragment in the single container for the hosted modules and otherwise hands
 * off to Navigator. The bar's DashboardNavListener and onBackPressed both route back into this
 * class through the bar's selection. All view lookups go through findCachedView, which fills
 * viewCache lazily. currentModuleId is set once in onCreate and drives which bar item starts
 * checked.
 */
package com.pelnelio.scm.module.dashboard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.task.AccountFetchTask;

import app.billing.ui.BillingTabsFragment;
import app.billing.ui.AppUtils2;

import kotlin.collections.CollectionsKt;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.sus.scm_cosd.R;

import app.common.DialogHelper;
import app.common.ModuleIcons;
import app.common.CommonHelper;

import app.observer.DashboardFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import navigation.Navigator;

import menu.MenuFragment;

import app.menu.NavItem;

import app.navigation.BottomNavItem;

import analytics.AnalyticsTracker;

import outage.list.OutageFragment;

import session.SessionManager;

import app.ui.BaseActivity;

import usage.UsageFragment;

import checks.Preconditions;

/**
 * Hosts the main screen: one fragment container for the tabbed modules plus a bottom navigation
 * bar built from the enabled features and permissions. Any other module id is handed off to
 * Navigator instead of being shown here.
 */
public final class DashboardActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Static entry point used by other screens to build the Intent that starts this activity.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to its View once findCachedView has found it; it starts empty and only grows.
     */
    public Map<Integer, View> viewCache;

    public static final class Companion {
        public Companion(Navigator marker) {
        }

        /**
         * The module id goes under KEY_MODULE_ID, which is the extra onCreate reads. The bundle's
         * extras are merged afterwards, so a bundle that has its own KEY_MODULE_ID replaces
         * moduleId. A null bundle adds nothing.
         */
        public final Intent createIntent(Context context, String moduleId, Bundle bundle) {
            Preconditions.checkParameterNotNull(context, "context");
            Preconditions.checkParameterNotNull(moduleId, "moduleId");
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }
    }

    @Override
    public void setObservers() {
    }

    public DashboardActivity() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Defaults to HOME. onCreate replaces it with the Intent's module id before any fragment is
     * shown.
     */
    public String currentModuleId = "HOME";

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Preconditions.checkParameterNotNull(moduleId, "moduleId");
        // Only HOME, OUTAGE, MENU, BILLING and USAGE are hosted in this activity. Each one puts a
        // new fragment into fragmentContainer in place of the shown one, and only those cases go on
        // to update the bottom bar selection.
        switch (moduleId) {
            // HOME and MENU get fragments with no arguments, so extras passed in for them are
            // dropped.
            case "HOME":
                FragmentManager homeManager = getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(homeManager, "supportFragmentManager");
                Fragment homeFragment = new DashboardFragment();
                androidx.fragment.app.FragmentTransaction homeTransaction = homeManager.beginTransaction();
                homeTransaction.replace(R.id.fragmentContainer, homeFragment, "HomeFragment");
                homeTransaction.commit();
                break;
            case "OUTAGE":
                FragmentManager outageManager = getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(outageManager, "supportFragmentManager");
                OutageFragment.Companion outageCompanion = OutageFragment.Companion;
                // The caller's bundle is set as-is, so OutageFragment can receive null arguments
                // when no bundle is passed.
                Fragment outageFragment = new OutageFragment();
                outageFragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction outageTransaction = outageManager.beginTransaction();
                outageTransaction.replace(R.id.fragmentContainer, outageFragment, "OutageFragment");
                outageTransaction.commit();
                break;
            case "MENU":
                FragmentManager menuManager = getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(menuManager, "supportFragmentManager");
                Fragment menuFragment = new MenuFragment();
                androidx.fragment.app.FragmentTransaction menuTransaction = menuManager.beginTransaction();
                menuTransaction.replace(R.id.fragmentContainer, menuFragment, "MenuFragment");
                menuTransaction.commit();
                break;
            case "BILLING":
                FragmentManager billingManager = getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(billingManager, "supportFragmentManager");
                Fragment billingFragment = new BillingTabsFragment();
                // A fresh Bundle is always used, so BillingTabsFragment gets non-null arguments
                // even when bundle is null. For example, a null bundle gives it an empty Bundle.
                Bundle billingArguments = new Bundle();
                if (bundle != null) {
                    billingArguments.putAll(bundle);
                }
                billingFragment.setArguments(billingArguments);
                androidx.fragment.app.FragmentTransaction billingTransaction = billingManager.beginTransaction();
                billingTransaction.replace(R.id.fragmentContainer, billingFragment, "BillingFragment");
                billingTransaction.commit();
                break;
            case "USAGE":
                FragmentManager usageManager = getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(usageManager, "supportFragmentManager");
                Fragment usageFragment = new usage.UsageFragment2();
                // As with billing, the copy means the usage fragment never sees null arguments.
                Bundle usageArguments = new Bundle();
                if (bundle != null) {
                    usageArguments.putAll(bundle);
                }
                usageFragment.setArguments(usageArguments);
                androidx.fragment.app.FragmentTransaction usageTransaction = usageManager.beginTransaction();
                usageTransaction.replace(R.id.fragmentContainer, usageFragment, "UsageFragment");
                usageTransaction.commit();
                break;
            default:
                // The early return skips the bottom bar update below, so the bar keeps whatever
                // item it had selected before.
                Navigator.INSTANCE.launch(this, moduleId, bundle);
                return;
        }
        // Reached only for the five hosted ids, so the bar highlights the module whose fragment is
        // now in the container.
        SCMBottomNavigationView bottomNavigationView = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelected(moduleId);
        }
    }

    @Override
    public void onBackPressed() {
        // The selected id stays null when the bar is missing or has no selection. In that case the
        // HOME comparison fails and the code goes on to the fallback branch.
        SCMBottomNavigationView bottomNavigationView = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        BottomNavItem selectedItem;
        String selectedId = null;
        if (!(bottomNavigationView == null || (selectedItem = bottomNavigationView.getSelectedItem()) == null)) {
            selectedId = selectedItem.id;
        }
        // Back on the HOME tab asks for confirmation through a dialog built from the logout
        // message labels. The ClickDispatcher passed to it handles the positive button.
        // super.onBackPressed is never called, so back alone does not close this screen.
        if (Preconditions.areEqual("HOME", selectedId)) {
            DialogHelper.Companion dialogHelper = DialogHelper.Companion;
            String message = strings.StringResolver.getLabel(R.string.ML_SideMenu_Logout_Message);
            String title = strings.StringResolver.getLabel(R.string.ML_Common_spn_Message);
            String positiveText = strings.StringResolver.getLabel(R.string.ML_EFFICIENCY_Yes);
            DialogHelper.Companion.showDialog(dialogHelper, message, this, title, false, positiveText, new app.click2.ClickDispatcher(this, 5), strings.StringResolver.getLabel(R.string.ML_CustomerRegistration_rdb_Poolno), null, null, null, false, 1928);
            return;
        }
        // On any other tab, back returns to the first bar item, which onCreate builds as HOME. A
        // second back press then reaches the dialog above.
        SCMBottomNavigationView bottomNavigationView2 = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (bottomNavigationView2 != null && !bottomNavigationView2.menuItems.isEmpty()) {
            bottomNavigationView2.setSelected(CollectionsKt.first(bottomNavigationView2.menuItems).id);
            SCMBottomNavigationView.OnItemSelectionListener listener = bottomNavigationView2.itemSelectionListener;
            if (listener != null) {
                // The listener is called with the same item that setSelected just marked, so the
                // tap-handling code in DashboardNavListener runs as if the user had pressed it.
                listener.onItemSelected(CollectionsKt.first(bottomNavigationView2.menuItems));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);
        Intent intent = getIntent();
        String str = null;
        if (intent != null) {
            // If the extra is missing, the dashboard opens on HOME. For example, an Intent without
            // the extra gives currentModuleId "HOME".
            str = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        }
        if (str == null) {
            str = "HOME";
        }
        this.currentModuleId = str;
        SessionManager.saveValue("com.pelnelio.scm.isLogin", Boolean.TRUE, null, 4);
        // The full extras, including KEY_MODULE_ID, go to openModule, so Outage, Billing and Usage
        // fragments also see the module id in their arguments. This call runs before setMenuItems,
        // so its setSelected acts on a bar with no items yet. The checked flags set further down
        // carry the initial selection instead.
        openModule(this.currentModuleId, getIntent() != null ? getIntent().getExtras() : null);
        ModuleIcons moduleProvider = ModuleIcons.instance;
        // availableModules gathers every module the flags and access checks allow. bottomModules
        // keeps only the subset shown between HOME and MENU on the bar.
        ArrayList bottomModules = new ArrayList();
        ArrayList availableModules = new ArrayList();
        if (CommonHelper.helper.isFeatureEnabled("MyAccount")) {
            AppUtils2.addListItem("MY_ACCOUNT", availableModules);
        }
        boolean ignoreCase = true;
        if (CommonHelper.helper.isFeatureEnabled("Billing")) {
            CommonHelper.AppHelper permissionManager = CommonHelper.helper;
            if (permissionManager.hasAccess("Billing.UtilityBill.Access")) {
                // The account fetch runs on a single-thread executor. shutdown still lets the
                // submitted task finish. future.get then blocks this thread until it completes or
                // throws.
                AccountFetchTask accountLoader = new AccountFetchTask(0);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(accountLoader);
                executor.shutdown();
                app.account3.AccountDetails accountDetails = null;
                try {
                    Object result = future.get();
                    accountDetails = (app.account3.AccountDetails) result;
                } catch (InterruptedException interruptedException) {
                    app.log.ErrorLogger.logException(interruptedException);
                } catch (ExecutionException executionException) {
                    app.log.ErrorLogger.logException(executionException);
                }
                Preconditions.checkNotNull(accountDetails);
                if (CommonHelper.helper.isFeatureEnabled("Billing.UtilityBill")) { // hidden when its HideShowData flag is off
                    AppUtils2.addListItem("BILLING", availableModules);
                }
            }
        }
        if (CommonHelper.helper.isFeatureEnabled("Usage")) {
            AppUtils2.addListItem("USAGE", availableModules);
        }
        if (CommonHelper.helper.isFeatureEnabled("ConnectMe")) {
            CommonHelper.AppHelper permissionManager = CommonHelper.helper;
            if (permissionManager.hasAccess("ConnectMe.Access")) {
                AppUtils2.addListItem("CONNECT_ME", availableModules);
            }
        }
        if (CommonHelper.helper.isFeatureEnabled("Outages")) {
            CommonHelper.AppHelper permissionManager = CommonHelper.helper;
            if (permissionManager.hasAccess("Outage.Access")) {
                AppUtils2.addListItem("OUTAGE", availableModules);
            }
        }
        if (CommonHelper.helper.isFeatureEnabled("Notification")) {
            AppUtils2.addListItem("NOTIFICATION", availableModules);
        }
        if (CommonHelper.helper.isFeatureEnabled("Compare")) {
            CommonHelper.AppHelper permissionManager = CommonHelper.helper;
            if (permissionManager.hasAccess("Compare.Access")) {
                AppUtils2.addListItem("COMPARE", availableModules);
            }
        }
        if (CommonHelper.helper.isFeatureEnabled("SmartHome")) {
            CommonHelper.AppHelper permissionManager = CommonHelper.helper;
            if (permissionManager.hasAccess("SmartHome.Access")) {
                AppUtils2.addListItem("SMART_HOME", availableModules);
            }
        }
        if (CommonHelper.helper.isFeatureEnabled("EV")) {
            AppUtils2.addListItem("ELECTRIC_VEHICLE", availableModules);
        }
        if (CommonHelper.helper.isFeatureEnabled("Efficiency")) {
            AppUtils2.addListItem("CONSERVATION", availableModules);
        }
        if (CommonHelper.helper.isFeatureEnabled("FootPrint")) {
            AppUtils2.addListItem("FOOTPRINT", availableModules);
        }
        if (CommonHelper.helper.isFeatureEnabled("Billing.PayBill")) {
            CommonHelper.AppHelper permissionManager = CommonHelper.helper;
            if (permissionManager.hasAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
                AppUtils2.addListItem("Pay_Bill", availableModules);
            }
        }
        // The bar order is fixed here (BILLING, USAGE, OUTAGE), whatever order they were added in
        // above. A module is found only if it was added to availableModules. For example, with
        // Usage and Outages allowed but Billing off, the bar becomes HOME, USAGE, OUTAGE, MENU.
        NavItem billingModule = moduleProvider.findItemByName("BILLING", availableModules);
        if (billingModule != null) {
            bottomModules.add(billingModule);
        }
        NavItem usageModule = moduleProvider.findItemByName("USAGE", availableModules);
        if (usageModule != null) {
            bottomModules.add(usageModule);
        }
        NavItem outageModule = moduleProvider.findItemByName("OUTAGE", availableModules);
        if (outageModule != null) {
            bottomModules.add(outageModule);
        }
        ArrayList navigationItems = new ArrayList();
        BottomNavItem homeItem = new BottomNavItem("HOME", moduleProvider.getModuleTitle("HOME"), moduleProvider.getModuleIcon("HOME"), false);
        String selectedModuleId = this.currentModuleId;
        // HOME is checked when currentModuleId matches it through StringUtils.matches.
        homeItem.checked = text.StringUtils.matches(selectedModuleId, "HOME", true);
        navigationItems.add(homeItem);
        int size = bottomModules.size();
        int index = 0;
        // Each middle item takes its id, title and icon from the NavItem. It is checked when its
        // key matches currentModuleId.
        while (index < size) {
            String id = ((NavItem) bottomModules.get(index)).key;
            String title = ((NavItem) bottomModules.get(index)).title;
            android.graphics.drawable.Drawable icon = ((NavItem) bottomModules.get(index)).icon;
            BottomNavItem item = new BottomNavItem(id, title, icon, text.StringUtils.matches(selectedModuleId, ((NavItem) bottomModules.get(index)).key, ignoreCase));
            navigationItems.add(item);
            index++;
            ignoreCase = true;
        }
        // MENU is always the last bar item and is always present, like HOME.
        BottomNavItem menuItem = new BottomNavItem("MENU", moduleProvider.getModuleTitle("MENU"), moduleProvider.getModuleIcon("MENU"), false);
        String currentId = this.currentModuleId;
        menuItem.checked = text.StringUtils.matches(currentId, "MENU", true);
        navigationItems.add(menuItem);
        SCMBottomNavigationView bottomNavigationView = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (bottomNavigationView != null) {
            bottomNavigationView.setMenuItems(navigationItems);
        }
        SCMBottomNavigationView bottomNavigationView2 = (SCMBottomNavigationView) findCachedView(R.id.bottomNavigationView);
        if (bottomNavigationView2 != null) {
            // The listener is set after the items, so taps on the bar are handled only once the
            // items exist.
            bottomNavigationView2.setItemSelectionListener(new app.dashboard2.DashboardNavListener(this));
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the DashboardViewModel to this activity, so the same
        // instance is returned across configuration changes.
        ViewModel viewModel = new ViewModelProvider(this).get(app.dashboard.DashboardViewModel.class);
        Preconditions.checkExpressionNotNull(viewModel, "ViewModelProvider(this).…ardViewModel::class.java)");
    }

    /**
     * Checks the cache first and falls back to findViewById. Only non-null results are stored, so
     * an id that is not in the layout is searched again on every call and returns null.
     */
    public View findCachedView(int id) {
        View foundView;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null && (foundView = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), foundView);
            view = foundView;
        }
        return view;
    }
}
