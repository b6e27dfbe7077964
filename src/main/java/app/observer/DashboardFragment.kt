/*
 * Shows the home dashboard as one RecyclerView of cards: a greeting, billing, usage comparison and
 * two tip banners. buildHomeModules puts these cards into a MultiTypeAdapter whose DelegateManager
 * maps each card type to a delegate. Data arrives through ViewModel LiveData streams, observed in
 * setObservers by observer objects that receive this fragment, and through fields such as
 * billingResponse and routePoint that buildHomeModules reads when it assembles the list.
 * reloadBillData starts the bill request and runs again on view creation, on a profile event and
 * on an address change. The view models are lateinit, so initViewModel must run before
 * setObservers, reloadBillData or any listener uses them.
 */
package app.observer

import ui.adapter.delegate.DelegateManager
import ui.adapter.delegate.MultiTypeAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.dashboard.DashboardViewModel as HomeViewModel
import app.events.SubjectEvent
import app.events.SubjectEventBus
import app.events.SubjectObserver
import app.model5.Banner
import app.model5.RoutePoint
import app.profile.ProfileViewModel
import app.task.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import app.usage.UsageFilter2 as UsageFilter
import bill.comparison.DidYouKnowAdapter
import bill.comparison.BillComparisonDelegate
import bill.comparison.BillingCellAdapter
import bill.comparison.FragmentCallbacks
import bill.comparison.GreetingAdapter
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import com.sus.scm_cosd.R
import app.log.ErrorLogger
import maintenance.UserAccount
import session.SessionManager
import app.viewmodel.UsageViewModel
import app.common.CommonHelper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Implements ComparisonActions so that BillComparisonDelegate, which is handed this fragment when
 * it is registered, can send its compare and learn-more taps back here.
 */
class DashboardFragment : BaseFragment(), BillComparisonDelegate.ComparisonActions {

    /**
     * Both are set only in initViewModel, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeViewModel
    lateinit var myProfileViewModel: ProfileViewModel

    private var spanCount = 1
    /**
     * buildHomeModules only reads these fields and never fetches them. A null billingResponse, or
     * a null routePoint for an unavailable account, leaves the billing card out.
     */
    var routePoint: RoutePoint? = null
    var billingResponse: UtilityBillingResponse? = null
    /**
     * Both banners are rebuilt on each buildHomeModules call. Their clickTotal holds a drawable
     * id, which bannerClickListener uses to pick the tracked destination.
     */
    var savingsBanner: Banner? = null
    var predictableBanner: Banner? = null

    /**
     * Holds findViewById results keyed by view id. The entries point into the current view
     * hierarchy, so the map is emptied in onDestroyView and clearViews.
     */
    private var viewCache: MutableMap<Int, View> =
        mutableMapOf()


    // Observers
    private var profileChangeListener: SubjectObserver = object : SubjectObserver() {
        // Registered under event-bus key 6 between onAttach and onDetach.
        override fun onEvent(event: SubjectEvent) {
            // Clearing first means that a list rebuilt before the new bill arrives leaves out the
            // bill of the previous profile.
            billingResponse = null
            reloadBillData()
        }
    }

    private val bannerClickListener = object : DidYouKnowAdapter.DidYouKnowListener {
        override fun onClick(view: View) {
            // The banner stored in the view's tag is matched by its drawable id. The savings
            // banner (water_faucet) leads to WAYS_TO_SAVE, and any other banner, such as the
            // predictable-bill one, leads to CONTACT_SUPPORT.
            if ((view.tag as Banner).clickTotal == R.drawable.water_faucet) {
                fragmentCommListener?.track("WAYS_TO_SAVE", null)
            } else {
                fragmentCommListener?.track("CONTACT_SUPPORT", null)
            }
        }

    }

    private val billingListener = object : BillingCellAdapter.BillingActionListener {
        override fun onViewBillClick() {
            fragmentCommListener?.track(
                "Pay_Bill", Bundle().apply {

                    // The current bill is passed on as Gson JSON. With no bill yet, the bundle
                    // stays empty instead of holding a null string.
                    val x = billingResponse?.let { x ->
                        Gson().toJson(x)
                    }
                    x?.let {
                        putString("KEY_CURRENT_BILL_DATA", it)
                    }
                }
            )
        }

        override fun onPayBillClick() {
            if (context!=null){
                // Reads the user account on a one-off single-thread executor and waits on the
                // future. Calling shutdown right after submit lets the queued task finish while
                // refusing new ones.
                val accountTask = QueryTask.userInstance
                val executor = Executors.newSingleThreadExecutor()
                val accountFuture = executor.submit(accountTask)
                executor.shutdown()
                var account: UserAccount? = null
                try {
                    account = accountFuture.get() as UserAccount?
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // An unavailable account sends the user to the usage screen instead of paying.
                // Otherwise an invoice id is requested for the utility account number, and the
                // answer arrives through invoiceLiveData.
                if (account!!.isUnavailable){
                    fragmentCommListener?.track(
                        "USAGE", null
                    )
                }
                else{
                    dismissKeyboard()
                    // Without session account info, the tap does nothing.
                    val accountInfo = SessionManager.getAccountInfo() ?: return
                    viewModel.dashboardHelper.getInvoiceId(
                        "GET_INVOICE",
                        accountInfo.utilityAccountNumber
                    )
                }
            }
        }
    }
    /**
     * Closing the usage card leads to the usage screen.
     */
    private val usageListener = object : FragmentCallbacks.UsageCloseListener {
        override fun onCloseAction() {
            fragmentCommListener?.track("USAGE", null)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_dashboard_fargement, container, false)
    }

    /**
     * All three are scoped to this fragment, so they survive configuration changes together with
     * it.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        myProfileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        val usageViewModel = ViewModelProvider(this)[UsageViewModel::class.java]
    }

    override fun setObservers() {
        // Each observer gets this fragment plus a kind number that selects its handler, so one
        // class can serve several streams. For example, DashboardObserver kind 0 opens the bill
        // PDF link, and kind 1 stores the current bill.
        viewModel.invoiceLiveData.observe(this, BillObserver(this, 0));
        viewModel.billPdfLiveData.observe(this, DashboardObserver(this, 0));
        myProfileViewModel.ratingData.observe(this, RatingPromptObserver(this, 0));
        // The rating settings (GET_RATING_TAG, path made from the tag) that RatingPromptObserver reads.
        SessionManager.getLoginData()?.let { myProfileViewModel.api.post("https://api.portal.example/API/User/GetAppRating", "GET_RATING_TAG", hashMapOf<String, Any>("UserId" to it.userId)) }
        viewModel.currentBillLiveData.observe(this, DashboardObserver(this, 1));
        viewModel.bannerLiveData.observe(this, BillObserver(this, 1));
        viewModel.comparisonLiveData.observe(this, RatingPromptObserver(this, 1));
        viewModel.events.observe(this, BillObserver(this, 2));
    }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildAccountPage(true, false)
    }

    /**
     * Switching address redraws the toolbar and fetches the bill again.
     */
    override fun onDefaultAddressChanged() {
        showPageToolbar()
        reloadBillData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the removal in onDetach, so the listener lives exactly as long as the
        // attachment.
        SubjectEventBus.observe(6, this, profileChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and must not be reused once a new view is
        // created.
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        SubjectEventBus.removeObserver(6, profileChangeListener)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Init views
         */
        (getCachedView(R.id.rcvHomeModuleList) as RecyclerView).setHasFixedSize(true)
        (getCachedView(R.id.rcvHomeModuleList) as RecyclerView).setLayoutManager(LinearLayoutManager(context))
        (getCachedView(R.id.rcvHomeModuleList) as RecyclerView).setItemAnimator(DefaultItemAnimator())
        (getCachedView(R.id.rcvHomeModuleList) as RecyclerView).addItemDecoration(
            SpacingItemDecoration(
                AppUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing).toInt(), 0, 2
            )
        )
        // The fetch starts once the list is configured; the adapter itself is set later by
        // buildHomeModules.
        reloadBillData()
        //Rating
        if ((SessionManager.getPreference("HOME_LAUNCH", 0) as Number).toInt() <= 2) {
            // HOME_LAUNCH counts view creations up to 3. Stored values 0, 1 and 2 are each
            // incremented, so on the fourth creation the value 3 exceeds 2. From then on, every
            // creation requests the review flow without counting further.
            Log.e("HomeActivity", "cnt inc")

            SessionManager.setPreference(
                "HOME_LAUNCH",
                (SessionManager.getPreference("HOME_LAUNCH", 0) as Number).toInt() + 1)
        } else {
            Log.e("HomeActivity", "rt launch")
            // The context is captured once and cast to Activity for launchReviewFlow, so the host
            // must be an Activity. The flow launches only if the review request task succeeded.
            val launchContext = requireContext()
            val manager = ReviewManagerFactory.create(launchContext)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    manager.launchReviewFlow(launchContext as Activity, task.result)
                }
            }
        }
        // spanCount stays 1, so the filter is created for a single column.
        val usageFilterFactory: UsageFilter.Companion = UsageFilter.Companion
        usageFilterFactory.create(spanCount, false)
    }


    /**
     * Network calls
     */
    fun reloadBillData() {
        // Only starts the current-bill request; nothing is returned here.
        dismissKeyboard()
        viewModel.dashboardHelper.getBill("GET_CURRENT_BILL")
    }

    /**
     * Builds the whole list and a new adapter on each call instead of updating the existing one.
     * Card order is greeting, optional billing card, comparison card, predictable-bill banner,
     * savings banner.
     */
    fun buildHomeModules() {
        dismissDialog()
        savingsBanner = Banner().also {
            it.bannerTitle = getString(R.string.ML_DASHBOARD_Lbl_SavingsAlert).getTranslation()
            it.bannerMessage =
                getString(R.string.ML_DASHBOARD_Lbl_SavingsAlertContent).getTranslation()
            it.clickTotal = R.drawable.water_faucet
        }
        predictableBanner = Banner().also {
            it.bannerTitle = getString(R.string.ML_DASHBOARD_Lbl_PredictableBill).getTranslation()
            it.bannerMessage = getString(R.string.ML_DASHBOARD_Lbl_LevelPayContent).getTranslation()
            it.clickTotal = R.drawable.new_connect_me
        }

        val accountInfo = SessionManager.getAccountInfo()

        val listViews: MutableList<Any> = mutableListOf()
        // The greeting card carries an empty string.
        listViews.add(GreetingAdapter.GreetingModule.GreetingData(""))

        // The billing card is added only when the Billing feature is on, and its delegate is
        // registered below under the same condition.
        if (CommonHelper.helper.isFeatureEnabled("Billing")) {
            run {
                val accountTask = QueryTask.userInstance
                val executor = Executors.newSingleThreadExecutor()
                val accountFuture = executor.submit(accountTask)
                executor.shutdown()
                var account: UserAccount? = null
                try {
                    account = accountFuture.get() as UserAccount?
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // For an unavailable account, the billing card shows the routePoint comparison
                // data; otherwise it shows the current bill. Either way, the card is skipped while
                // that value is null.
                if (account!!.isUnavailable) {
                    routePoint?.let {
                        listViews.add(
                            BillingCellAdapter.BillingViews.ModuleData(
                                comparisionData = it,
                            )
                        )
                    }
                }
                else{
                    billingResponse?.let {
                        listViews.add(
                            BillingCellAdapter.BillingViews.ModuleData(
                                currentBillData = it,
                            )
                        )
                    }
                }
            }
        }
        // The comparison card is added even when routePoint is null.
        listViews.add(
            (BillComparisonDelegate.ComparisonModule.ModuleData(
                getLocalizedString(R.string.ML_HowDoingSoFar),
                getLocalizedString(R.string.ML_HowDoingSoFarDesc),
                true,
                routePoint
            ))
        )


        listViews.add(DidYouKnowAdapter.DidYouKnowModule.DidYouKnowData(predictableBanner))
        listViews.add(DidYouKnowAdapter.DidYouKnowModule.DidYouKnowData(savingsBanner))

        (getCachedView(R.id.rcvHomeModuleList) as RecyclerView).setAdapter(
            MultiTypeAdapter(
                listViews,
                DelegateManager<Any>().also {
                    // Delegates are registered under keys 1, 2, 7, 3 and 6. The Billing and Usage
                    // delegates are registered only when their features are enabled.
                    it.register(1, GreetingAdapter())

                    if (CommonHelper.helper.isFeatureEnabled("Billing")) {
                        it.register(
                            2, BillingCellAdapter(
                                activity!!, billingListener, this
                            )
                        )
                    }

                    it.register(
                        7,
                        BillComparisonDelegate(viewModel, this, this)
                    )

                    if (CommonHelper.helper.isFeatureEnabled("Usage")) {
                        it.register(
                            3,
                            FragmentCallbacks(usageListener)
                        )
                    }

                    it.register(6, DidYouKnowAdapter(bannerClickListener))
                }
            )
        )
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Looks up a view once and serves later calls from viewCache. It returns null and caches
     * nothing when the fragment has no view or the id is absent. For example, in onViewCreated the
     * first call for rcvHomeModuleList runs findViewById, and the next four calls are served from
     * the map.
     */
    fun getCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Same account check and invoice request as onPayBillClick, reached from the comparison card.
     */
    override fun onCompareClicked() {
        val accountTask = QueryTask.userInstance
        val executor = Executors.newSingleThreadExecutor()
        val accountFuture = executor.submit(accountTask)
        executor.shutdown()
        var account: UserAccount? = null
        try {
            account = accountFuture.get() as UserAccount?
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        if (account!!.isUnavailable) {
            fragmentCommListener?.track(
                "USAGE", null
            )
        }
        else{
            dismissKeyboard()
            val accountInfo = SessionManager.getAccountInfo() ?: return
            viewModel.dashboardHelper.getInvoiceId(
                "GET_INVOICE",
                accountInfo.utilityAccountNumber
            )
        }
    }

    /**
     * Opens the usage screen with its compare module preselected through the bundle key.
     */
    override fun onLearnMoreClicked() {
        fragmentCommListener?.track("USAGE", Bundle().apply {
            putString("com.pelnelio.scm.MODULE", "USAGE_COMPARE")
        })

    }

}
