/*
 * Shows a full-screen dialog with a list and done and cancel buttons for high-usage alerts.
 * onCreate creates the view model and registers observers on its LiveData before any view exists.
 * onViewCreated then builds the toolbar, list and buttons, and finally calls loadHighUsageAlert.
 * That method sends a request through the view model's repository with parameters taken from the
 * session and from usageParams. usageParams has to be set before the view is created, otherwise no
 * request is sent.
 */
package usage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.clicks.ClickHandler
import app.common.Helpers
import app.common.trimToEmpty
import app.efficiency2.CallbackDispatcher
import app.ixneren.DispatchingObserver
import app.ixneren.ResultObserver
import strings.StringResolver
import session.SessionManager
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import app.viewmodel.UsageViewModel
import com.pelnelio.scm.application.widget.SCMButton
import app.usage.ServiceData
import app.usage.UsageFilter2
import com.sus.scm_cosd.R

class HighUsageAlertFragment : StatusBarDialogFragment() {
    /**
     * Exposed as a plain field for Java callers. While it is null, loadHighUsageAlert does
     * nothing.
     */
    @JvmField
    var usageParams: UsageFilter2? = null

    /**
     * Assigned in onCreate, and reading it earlier throws.
     */
    lateinit var viewModel: UsageViewModel

    @JvmField
    var alertAdapter: ServiceData?=null

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        const val NO_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this fragment. The observers use the
        // fragment itself as lifecycle owner, so they outlive view recreation and receive updates
        // only while the fragment is at least started.
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
        viewModel.highUsageData
            .observe(this, ResultObserver(this, 25))
        viewModel.highUsageUpdate
            .observe(this, CallbackDispatcher(this, 22))

        viewModel.events.observe(this, DispatchingObserver(this, 25))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(
            R.layout.high_usage_alert_dialog,
            container,
            false
        )
        return view

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so none from the destroyed layout are reused.
        viewCache.clear()
    }
    override fun unbindViews() {
        viewCache.clear()
    }

    // Looks up a view of the fragment's layout and caches it by id
    fun <T : View> findCachedView(id: Int): T? {
        // Looks the id up once per layout and stores the hit. It returns null before the view
        // exists or when the id is missing, and does not store that miss. The cast is unchecked.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }


    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the whole screen once it exists after super.onStart.
        dialog?.window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set centered title
        val title =
            StringResolver.getLabel(R.string.ML_HighUsageAlert)


        // Create and attach toolbar using ToolbarBuilder

        val toolbarBuilder = ToolbarBuilder()
            .setLeftIcon(
                AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"),
                FragmentClickListener(this, NO_FLAG),
                1,
                    AppUtils.getStringResource(
                        R.string.go_back,
                        "GlobalAccess.getGlobalAp…esources.getString(resId)"
                    ),)
            .setCenterText(title)
            .setToolbarText(title)
        //   Attach toolbar
        if (context is Activity) {
           // Only done when the context is an Activity. Otherwise the toolbar is skipped and the
           // rest of setup still runs.
           SessionManager.attachToolbar(
                context as Activity,
                toolbarBuilder,
                view
            );

        }

        val layoutManager = LinearLayoutManager(context)

        var recyclerView: RecyclerView? = null
        recyclerView = findCachedView<RecyclerView>(R.id.rcvHighUsageAlert)
        recyclerView?.layoutManager = layoutManager


        // This second lookup is served from viewCache, so it yields the same view as before.
        recyclerView = findCachedView<RecyclerView>(R.id.rcvHighUsageAlert)
        recyclerView?.addItemDecoration(SpacingItemDecoration(
            AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt(), 0, 2
        )
        )

        findCachedView<SCMButton>(R.id.btnDone)?.setOnClickListener(HighUsageClickListener(this, NO_FLAG))

        findCachedView<SCMButton>(R.id.btnCancel)?.setOnClickListener(ClickHandler(this, 21))




        // Called last, so the buttons and list are wired before any request is sent.
        loadHighUsageAlert()
    }


    fun loadHighUsageAlert() {
        if(usageParams != null) {

            // Shown before the request is posted, and only when usageParams is set.
            showDialog()

            val usageFilter2 = usageParams

            val accountMode = usageFilter2?.usageMode
            val getHighUsageData = viewModel.repository
            val v = HashMap<String, String>()
            // The cast throws if the stored preference is not a String. "EN" is used when none is
            // stored.
            v["LanguageCode"] =
                SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
            v["AccountNumber"] =
                SessionManager.getDefaultAccount()?.getAccountNumber().trimToEmpty()
            // The login user id and the map are passed to Helpers.putEncoded along with "UserId",
            // "Mode" and "2".
            Helpers.putEncoded(
                SessionManager.getLoginData()?.userId,
                v,
                "UserId",
                "Mode",
                "2"
            )

            // Mode 1 gives "E", 2 gives "W" and 3 gives "G". Any other mode, or a null mode, adds
            // no MeterType key.
            when (accountMode) {
                1 -> v["MeterType"] = "E"
                2 -> v["MeterType"] = "W"
                3 -> v["MeterType"] = "G"
            }

            // The request is tagged "GET_HIGH_USAGE_DATA" with the parameter map built above.
            getHighUsageData.post(
                "https://api.utility.example/API/Usage/GetSetHighUsageAlert",
                "GET_HIGH_USAGE_DATA",
                v
            )


        }
    }
}
