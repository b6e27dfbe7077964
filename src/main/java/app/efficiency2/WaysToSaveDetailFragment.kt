/*
 * Shows the detail page for one saving tip or program, a PromotionDetail passed in the arguments.
 * onViewCreated binds the values from the arguments and then calls fetchDetail, which asks the
 * view model for a fresh PromotionSummary. The observers set up in setObservers then update the
 * counts, the savings row and the enroll button. The button taps go to addSavingTip, likeSavingTip
 * or a direct post. The unenroll result, and the like and add-tip results when they succeed, call
 * fetchDetail again so the page refreshes. Most behaviour depends on category ids "1" to "4",
 * program status "1" or "0", and whether the user is logged in.
 */
package app.efficiency2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sus.scm_cosd.R
import config.AppConfig
import app.imageloader.GlideImageLoader
import app.imageloader.ImageLoader
import kotlinx.android.synthetic.main.waystosave_detail_fragment.*
import app.log.ErrorLogger as Logger
import app.model.PromotionDetail
import app.model.PromotionSummary
import app.model.PromotionUserState
import session.SessionManager.getAccountInfo
import app.task.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.common.AppHelper
import app.common.SessionManager
import app.common.hideView
import app.common.showView
import app.efficiency3.EnergyEfficiencyViewModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class WaysToSaveDetailFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated before anything else reads it; fetchDetail, the bindings and the
     * click handlers all depend on it, so using it earlier throws.
     */
    lateinit var waysToSaveData: PromotionDetail

    /**
     * Toolbar title, read from the "LABEL_TEXT" argument and returned by getToolbarConfig.
     */
    private var labelText = ""
    /**
     * Set to getAlternateTab() when the share button is tapped and passed to likeSavingTip by
     * sendEnrollRequest; it stays empty until a share tap.
     */
    var tabKey = ""
    /** The like flag to send on the next toggle: "0" once liked, "1" otherwise (set by ObserverDispatcher). */
    var likeState = ""

    /** The latest known enroll status; "0" means not enrolled. */
    private var programStatus: String? = null

    private lateinit var viewModel: EnergyEfficiencyViewModel

    override fun setObservers() {
        // These observers are registered here, so setObservers must run after initViewModel has
        // created viewModel; otherwise the lateinit access throws.
        viewModel.unenrollResult.observe(this, ::unEnrollSuccess)
        viewModel.viewEfficiencyResult.observe(this, ::viewEfficiencyResultSuccess)
        viewModel.likeResult.observe(this, ::likeResultSuccess)
        viewModel.savingTipAdded.observe(this, ::addSavingTipResultSucess)
        viewModel.events.observe(this, ResultObserver(this, 1))
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's ViewModelStore lives.
        viewModel = ViewModelProvider(this).get(EnergyEfficiencyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.waystosave_detail_fragment, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.getSerializable("WAYS_TO_SAVE_DATA") as PromotionDetail).also {
            waysToSaveData = it
            // Seeds the status from the arguments, so a click on btnEnroll has a value before the
            // first refresh replaces it.
            programStatus = it.getProgramStatus()
        }
        // A missing "LABEL_TEXT" entry makes this non-null String cast throw.
        labelText = arguments?.getSerializable("LABEL_TEXT") as String

        // The request is asynchronous; its PromotionSummary later overwrites the counts and button
        // state bound below.
        fetchDetail()

        // Any exception while applying the category and login rules is printed, and binding
        // continues with the remaining views.
        try {

            if (waysToSaveData.getCategoryId().equals("2")) {
                btnEnroll.visibility = View.GONE
            }

            // Logged-out users get the pre-login layout, which hides every action button.
            if (!SessionManager.hasLoginData()) {
                bindPreLoginState()
            } else {
                if (waysToSaveData.getCategoryId().equals("2")) {
                    enroll.visibility = View.GONE
                }
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }

        title.text = waysToSaveData.getTitle()
        description.isClickable = true
        description.movementMethod =
            LinkMovementMethod.getInstance()
        description.text =
            AppHelper.INSTANCE.toSpanned(waysToSaveData.getDescription())
        viewCountTv.text = waysToSaveData.getViews()
        likeCountTv.text = waysToSaveData.getLikeCount()
        // The enroll row starts hidden; viewEfficiencyResultSuccess shows it once a nonzero added
        // count arrives for a logged-in user.
        enroll.visibility = View.GONE

        enrollCountTv.text =
            waysToSaveData.getAddedCount()

        // getAlternateTab() returns "4" only for category "3". For example, category "3" with
        // saving value "25" shows the row, while category "4" always hides it.
        if (waysToSaveData.getSavingValue().isNotEmpty()
            && getAlternateTab() == "4"
        ) {
            savings_ll.visibility = View.VISIBLE
            savingCountTv.text =
                AppHelper.INSTANCE.getCurrencyFormat() + waysToSaveData.getSavingValue()
        } else {
            savings_ll.visibility = View.GONE
        }

        // Category "1" never shows btnEnroll, whatever the status. Other categories keep the
        // button enabled when the status is "1", and otherwise label it Enroll.
        if (waysToSaveData.getProgramStatus().equals("1")) {
            if (waysToSaveData.getCategoryId().equals("1")) {
                btnEnroll.visibility = View.GONE
            } else {
                btnEnroll.let {
                    it.setEnabled(true)
                }
            }

        } else {
            if (waysToSaveData.getCategoryId().equals("1")) {
                btnEnroll.visibility = View.GONE
            } else {
                btnEnroll.text =
                    getLocalizedString(R.string.ML_Enroll)
            }

        }

        // The same key is used to build the image URL and to load the image, so both follow the
        // current login state.
        val key = if (SessionManager.hasLoginData()) {
            SessionManager.getEncryptionKey()
        } else {
            SessionManager.getPreLoginEncKey()
        }

        // Fails fast when the fragment is no longer attached to an activity
        activity!!
        val uploadUri = Uri.parse(
            AppHelper.INSTANCE.buildUploadUrl(
                waysToSaveData.getImageUrl(),
                "Efficiency",
                key,
            )
        )
        val thumbImg = detail_image
        ImageLoader.Defaults.loadWithDefaults(
            GlideImageLoader.INSTANCE, uploadUri, key, thumbImg, 0, 0, null, null, 2, 120, null
        )

        // Category "2" goes to sendEnrollRequest without a login check. Other categories need a
        // login, then a status of "0" adds the tip and any other status, including null,
        // unenrolls.
        btnEnroll.setOnClickListener {
            if (waysToSaveData.getCategoryId().equals("2")) {
                sendEnrollRequest()
            } else {
                if (!SessionManager.hasLoginData()) {
                    showLoginDialog(R.string.ML_Login_dialog_description)
                } else {
                    if (programStatus.equals("0")) {
                        sendLikeRequest()
                    } else {
                        unenrollProgram()
                    }
                }
            }
        }
        likeBtn.setOnClickListener {
            if (!SessionManager.hasLoginData()) {
                showLoginDialog(R.string.ML_Login_dialog_description)
            } else {
                sendLikeRequest()
            }
        }

        shareBtn.setOnClickListener {
            if (!SessionManager.hasLoginData()) {
                showLoginDialog(R.string.ML_Login_dialog_description)
            } else {
                // tabKey is stored before the calendar flow starts, so a later sendEnrollRequest
                // sends the tab matching this category.
                tabKey = getAlternateTab()
                SavingTipAddCalendarManager().apply {
                    startingIntent(EnergySavingTip(), this@WaysToSaveDetailFragment)
                }
            }
        }
    }

    /**
     * Refreshes whatever the Boolean says, so the page shows the server's state after an unenroll
     * attempt.
     */
    private fun unEnrollSuccess(unEnrollData: Boolean) {
        fetchDetail()
    }

    /**
     * Uses ?. because the observers are tied to the fragment's lifecycle rather than its view, so
     * a result can arrive when the synthetic views are null.
     */
    private fun viewEfficiencyResultSuccess(item: PromotionSummary) {
        viewCountTv?.text = item.getViews()
        likeCountTv?.text = item.getLikeCount()

        // An added count of "" or "0" hides the row. A count of, say, "5" is shown, and the row
        // becomes visible only when logged in and the category is not "2".
        if (item.getAddedCount().equals("") || item.getAddedCount().equals("0")) {
            enroll?.visibility = View.GONE
        } else {
            enrollCountTv?.text = item.getAddedCount()
            if (SessionManager.hasLoginData() && !waysToSaveData.getCategoryId().equals("2")) {
                enroll?.visibility = View.VISIBLE
            }
        }

        if (waysToSaveData.getSavingValue().isNotEmpty()
            && getAlternateTab() == "4"
        ) {
            savings_ll?.visibility = View.VISIBLE
            savingCountTv?.text =
                AppHelper.INSTANCE.getCurrencyFormat() + waysToSaveData.getSavingValue()

        } else {
            savings_ll?.visibility = View.GONE
        }

        // Stored before the label update so the next btnEnroll tap chooses between add and
        // unenroll using the latest server status.
        programStatus = item.getProgramStatus()
        if (item.getProgramStatus().equals("1")) {
            if (waysToSaveData.getCategoryId().equals("1")) {
                btnEnroll?.visibility = View.GONE
            } else {
                btnEnroll?.let {
                    it.text = getLocalizedString(R.string.ML_Unenroll)
                }
            }

        } else {
            if (waysToSaveData.getCategoryId().equals("1")) {
                btnEnroll?.visibility = View.GONE
            } else {
                btnEnroll?.let {
                    it.text = getLocalizedString(R.string.ML_Enroll)
                }
            }
        }
    }

    /**
     * Only a successful state triggers a refresh; otherwise the generic error message is shown.
     */
    private fun likeResultSuccess(dashboardData: PromotionUserState) {
        if (dashboardData.isSuccess()) {
            fetchDetail()
        } else {
            showMessageDialog(getLocalizedString(R.string.ML_Error_Message))
        }
    }

    private fun addSavingTipResultSucess(resultResponse: Boolean) {
        // A failed request arrives through events; a false result shows the generic error.
        if (resultResponse) {
            fetchDetail()
        } else {
            showMessageDialog(getLocalizedString(R.string.ML_Error_Message))
        }
    }

    /**
     * Success decodes the app_dr drawable and passes it on; Error shows its message as a toast
     * only when one is present; any other event is ignored.
     */
    private fun onAddToCalendarSuccess(event: Event<AddToCalendarResponse>) {
        when (event) {
            is Event.Success -> {
                saveEventInCalendar(
                    BitmapFactory.decodeResource(resources, R.drawable.app_dr)
                )
            }

            is Event.Error -> {
                event.msg?.let {
                    AppHelper.INSTANCE.showToast(requireContext(), it)
                }
            }

            else -> {}
        }
    }

    /** Puts the shown tip in the phone's calendar; a calendar entry holds no picture, so [image] is not stored. */
    private fun saveEventInCalendar(image: Bitmap) {
        SavingTipAddCalendarManager().startingIntent(EnergySavingTip(), this)
    }

    /** A view of this fragment's layout by id, null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Tells a customer who is not logged in that the action needs a login. */
    private fun showLoginDialog(messageId: Int) {
        showMessageDialog(getLocalizedString(messageId))
    }

    /**
     * Dismisses the keyboard and then requests the tip by promotion id; the answer comes back
     * through viewEfficiencyResult.
     */
    fun fetchDetail() {
        dismissKeyboard()
        viewModel.viewSavingTip(waysToSaveData.getPromotionId())
    }

    fun sendLikeRequest() {
        dismissKeyboard()
        // Despite its name, this calls addSavingTip: a tip not yet added (status other than "1") is
        // added, an added one is deleted again, so a second tap takes it back; a missing account
        // becomes an empty account number.
        viewModel.addSavingTip(
            getAccountInfo()?.getDefaultAccountNumber() ?: "",
            waysToSaveData.getPromotionId(), (programStatus == "1").toString()
        )
    }

    /**
     * Missing account info becomes empty account number and user id; tabKey is sent as it stands,
     * empty if share was never tapped.
     */
    fun sendEnrollRequest() {
        dismissKeyboard()
        viewModel.likeSavingTip(
            getAccountInfo()?.getDefaultAccountNumber() ?: "",
            waysToSaveData.getPromotionId(),
            tabKey,
            getAccountInfo()?.getUserId() ?: "",
        )
    }

    /**
     * Posts straight through the view model's API service under the key "UNENROLL_EFFICIENCY".
     * Missing account info is sent as empty strings.
     */
    fun unenrollProgram() {
        dismissKeyboard()

        val accountNumber = getAccountInfo()?.getDefaultAccountNumber() ?: ""
        val promotionId = waysToSaveData.getPromotionId()
        val userId = getAccountInfo()?.getUserId() ?: ""
        val params = HashMap<String, Any>()
        params["PromotionId"] = promotionId
        params["AccountNumber"] = accountNumber
        params["UserId"] = userId
        viewModel.getApiService().post(
            "https://api.example/API/DR/UnEnrollProgram",
            "UNENROLL_EFFICIENCY",
            params
        )
    }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(
            labelText,
        )
    }

    /**
     * Sets up the logged-out page. Categories "3" and "4" show their own disclaimer, and every
     * other category hides the info panel. All four action views are hidden, and the savings value
     * is built from the app configuration's currency format.
     */
    fun bindPreLoginState() {

        when (waysToSaveData.getCategoryId()) {
            "1" -> {
                llPreLoginInfo?.hideView()
            }

            "3" -> {
                llPreLoginInfo?.showView()
                tvPreLoginInfo?.text =
                    getLocalizedString(R.string.ML_PreLogin_EnergyEfficiency_Rebates_Disclaimer)
            }

            "4" -> {
                llPreLoginInfo?.showView()
                tvPreLoginInfo?.text =
                    getLocalizedString(R.string.ML_Msg_PreLoginProgramdisclaimer)
            }

            else -> {
                llPreLoginInfo?.hideView()
            }
        }

        shareBtn.visibility = View.GONE
        likeBtn.visibility = View.GONE
        btnEnroll.visibility = View.GONE
        enroll.visibility = View.GONE
        if (waysToSaveData.getSavingValue().isNotEmpty()
            && getAlternateTab() == "4"
        ) {
            savings_ll.visibility = View.VISIBLE

            val savingValue = savingCountTv

            val sb: StringBuilder = StringBuilder()
            // Blocks the calling thread until QueryTask finishes when the configuration has not
            // been loaded. shutdown lets the single worker thread end after the task. Interrupted
            // and failed loads are only logged, and the text falls back to "$".
            if (AppConfig.configMap.isEmpty()) {
                // Loads the app configuration synchronously when it has not been fetched yet
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(QueryTask.metricInstance)
                executor.shutdown()
                try {
                    future.get()
                } catch (e: InterruptedException) {
                    Logger.logError(e)
                } catch (e: ExecutionException) {
                    Logger.logError(e)
                }
            }

            // The "$" default applies when "CurrencyFormat" is absent. For example, saving value
            // "12" with no format gives "$12".
            savingValue.setText(
                sb.append(AppConfig.configMap.get("CurrencyFormat") ?: "\$")
                    .append(waysToSaveData.getSavingValue()).toString()
            )


        } else {
            savings_ll.visibility = View.GONE
        }

    }

    /**
     * Maps category "3" to "4" and every other id, including "4" and unknown ids, to "3".
     */
    fun getAlternateTab(): String {
        return when (waysToSaveData.getCategoryId()) {
            "3" -> {
                "4"
            }

            "4" -> {
                "3"
            }

            else -> {
                "3"
            }
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
