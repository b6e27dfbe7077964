/*
 * Hosts the billing area as a tab strip above a child fragment container. onViewCreated builds
 * tabs for the billing modules that pass the feature and access checks, attaches
 * tabSelectedListener and opens the first tab's module. Selecting a tab passes its NavItem key to
 * showModule. openModule builds a child fragment for a module key only when a tab with that key
 * exists, replacing what occupies fragmentContainer, and otherwise hands the request to
 * ModuleNavigator. The NavItem tags on the tabs are the state that both paths read.
 */
package app.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.CommonHelper
import app.common.ModuleIcons
import app.common.styleTabLayout
import app.common.updateTabTextStyles
import app.menu.NavItem
import app.profile2.FragmentTransactionHelper
import app.ui.BaseFragment
import app.ui.PlaceholderFragment
import app.ui.ToolbarBuilder
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import app.features.isActiveByKey as hasFeature
import navigation.Navigator as ModuleNavigator
import app.billing.paymentlocation.PaymentLocationSearchFragment
import session.SessionManager
import app.billing.ui.EnrollFragment as LevelPayFragment
import analytics.AnalyticsTracker

class BillingTabsFragment : BaseFragment(), AnalyticsTracker {

    /**
     * A single listener, attached once in onViewCreated only after the initial tabs are added, so
     * adding and preselecting those tabs never calls it.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Fails fast when the application instance is missing
            checkNotNull(GlobalAccess.instance)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val navItem = tab?.tag as? NavItem
            // requireView throws if this callback arrives when the fragment has no view.
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tlBilling)
            updateTabTextStyles(tabLayout)
            checkNotNull(GlobalAccess.instance)
            // Tabs without a NavItem tag restyle the text but open no module.
            val item = navItem ?: return
            showModule(item.key, null)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    override fun getToolbarConfig(): ToolbarBuilder = buildAccountPage(false)

    override fun onDefaultAddressChanged() {
        showPageToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.billing_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val map = ModuleIcons.instance
        val list = ArrayList<NavItem>()
        // A module is offered only when its feature flag and its access right both hold; auto pay
        // adds further conditions on the next check.
        if (hasFeature("Billing.UtilityBill") && CommonHelper.checkAccess("Billing.UtilityBill.Access"))
            AppUtils2.addListItem("BILLING_UTILITY_BILL", list)
        // Auto pay also needs the current account's defaultPaymentType to equal "1", which fails
        // when the account or type is null, and the session flag IsCashOnly to be false; the
        // Boolean cast throws if that session value is stored as another type.
        if (hasFeature("Billing.RecurringBill") && CommonHelper.getCurrentAccount()?.defaultPaymentType.equals("1") && CommonHelper.checkAccess("Billing.AutoPay.Access") && !(SessionManager.getSessionBoolean("IsCashOnly", false) as Boolean))
            AppUtils2.addListItem("BILLING_AUTO_PAY", list)
        if (hasFeature("Billing.History") && CommonHelper.checkAccess("Billing.History.Access"))
            AppUtils2.addListItem("BILLING_HISTORY", list)

        for (i in list) {
            requireView().findViewById<TabLayout>(R.id.tlBilling)?.apply {
                val tab = newTab().apply {
                    setText(i.title)
                    setContentDescription(i.title)
                    setTag(i)
                }
                // Passing tabCount == 0 selects only the first tab added; the listener is not
                // attached yet, so this selection opens no module.
                addTab(tab, tabCount == 0)
            }
        }
        // Styling runs once, after every tab has been added.
        requireView().findViewById<TabLayout>(R.id.tlBilling)?.let {
            styleTabLayout(it)
        }
        requireView().findViewById<TabLayout>(R.id.tlBilling)?.addOnTabSelectedListener(tabSelectedListener)
        // The first module is opened explicitly because the initial tab selection fired no
        // callback; with no allowed modules the container stays empty.
        if (list.size > 0)
            showModule(list.first().key, null)
    }

    /**
     * A child fragment is built here only when a tab carries a NavItem whose key equals moduleId;
     * otherwise ModuleNavigator.openModule receives the same moduleId and extras, so keys without
     * a tab never reach the when below.
     */
    override fun openModule(moduleId: String, extras: Bundle?) {
        val tabLayout = view?.findViewById<TabLayout>(R.id.tlBilling)
        val tabCount = tabLayout?.tabCount ?: 0
        var targetTab: TabLayout.Tab? = null
        // The first matching tab wins; a missing layout or zero tabs leaves targetTab null.
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab = tabLayout?.getTabAt(i)
                if ((tab?.tag as? NavItem)?.key == moduleId) {
                    targetTab = tab
                    break
                }
            }
        }
        if (targetTab != null) {
            // If the tab was not already selected, select() fires onTabSelected, which calls
            // showModule with the tab's key and null extras; a tab that is already selected
            // reaches onTabReselected instead.
            targetTab.select()
            // Each branch puts a new fragment into fragmentContainer with replace under a fixed
            // tag and commits through FragmentTransactionHelper.safeTransaction; a moduleId that
            // has a tab but no branch here only selects the tab.
            when (moduleId) {
                "BILLING_QUERIES" -> {
                    val fragment = BillingQueryFragment()
                    // Extras are copied into a new Bundle, so null extras still give the fragment
                    // an empty arguments Bundle.
                    fragment.arguments = Bundle().apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction = childFragmentManager.beginTransaction()
                    fTransaction.replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction)
                }
                "BILLING_HISTORY" -> {
                    val fragment = BillingHistoryFragment()
                    // Here extras itself becomes the arguments instead of a new Bundle, and null
                    // extras leave arguments unset.
                    if (extras != null) {
                        fragment.arguments = extras
                    }
                    val fTransactionHistory = childFragmentManager.beginTransaction()
                    fTransactionHistory.replace(R.id.fragmentContainer, fragment, "BillingHistoryFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransactionHistory)
                }
                "BILLING_SET_BILL_ALERTS" -> {
                    val fragment = app.ui.PlaceholderFragment()
                    // The title key holds moduleId; extras are added after it, so an extras entry
                    // under the same key replaces the title.
                    fragment.arguments = AutoPayUtils.bundleOf(
                        "com.pelnelio.scm.TITLE", moduleId
                    ).apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction3 = childFragmentManager.beginTransaction()
                    fTransaction3.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction3)
                }
                "BILLING_PAYMENT_LOCATION" -> {
                    val fragment = PaymentLocationSearchFragment()
                    fragment.arguments = Bundle().apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction4 = childFragmentManager.beginTransaction()
                    fTransaction4.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction4)
                }
                "BILLING_PAYMENT_PLAN" -> {
                    val fragment = PaymentPlanFragment2()
                    fragment.arguments = Bundle().apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction5 = childFragmentManager.beginTransaction()
                    fTransaction5.replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction5)
                }
                "BILLING_BUDGET_MY_BILL" -> {
                    val fragment = app.ui.PlaceholderFragment()
                    fragment.arguments = AutoPayUtils.bundleOf(
                        "com.pelnelio.scm.TITLE", moduleId
                    ).apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction6 = childFragmentManager.beginTransaction()
                    fTransaction6.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction6)
                }
                "BILLING_RATE_ANALYSIS" -> {
                    val fragment = app.ui.PlaceholderFragment()
                    fragment.arguments = AutoPayUtils.bundleOf(
                        "com.pelnelio.scm.TITLE", moduleId
                    ).apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction7 = childFragmentManager.beginTransaction()
                    fTransaction7.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction7)
                }
                "BILLING_UTILITY_BILL" -> {
                    val fragment = CurrentBillFragment()
                    fragment.arguments = Bundle().apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction8 = childFragmentManager.beginTransaction()
                    fTransaction8.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction8)
                }
                "LEVEL_PAY" -> {
                    val fragment = LevelPayFragment()
                    fragment.arguments = Bundle().apply {
                        // This key requires non-null extras; null throws a NullPointerException
                        // before any transaction starts.
                        putAll(extras!!)
                    }
                    val fTransaction9 = childFragmentManager.beginTransaction()
                    fTransaction9.replace(R.id.fragmentContainer, fragment, "LevelPayFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction9)
                }
                "BILLING_TEXT_TO_PAY" -> {
                    val fragment = TextToPayFragment()
                    fragment.arguments = Bundle().apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction10 = childFragmentManager.beginTransaction()
                    fTransaction10.replace(R.id.fragmentContainer, fragment, "TextToPayFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction10)
                }
                "BILLING_AUTO_PAY" -> {
                    val fragment = AutoPayFragment2()
                    fragment.arguments = Bundle().apply {
                        if (extras != null) {
                            putAll(extras)
                        }
                    }
                    val fTransaction11 = childFragmentManager.beginTransaction()
                    fTransaction11.replace(R.id.fragmentContainer, fragment, "AutoPayFragment")
                    FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", fTransaction11)
                }
            }
        } else {
            // With no context, which happens once the fragment is detached, the request is dropped
            // without feedback.
            context?.let { ModuleNavigator.openModule(it, moduleId, extras) }
        }
    }



    /**
     * Both loading hooks do nothing, so this fragment shows no progress indicator.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

}
