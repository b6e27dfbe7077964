/*
 * Lets the user choose a utility service, a meter and a date range, then turns those choices into
 * an encrypted query that is appended to a download address. When the view is created, the
 * account's meter-type letters are matched against a cached list of enabled service names to build
 * the service choices. One service is preselected from the fragment argument, and both date inputs
 * are wired to a bounded picker. The selected service, meter and both dates are fields shared by
 * the click handlers, setDate, refreshSelection and buildQueryUrl. viewModel must be assigned in
 * initViewModel before onViewCreated uses it, or the lateinit access throws.
 */
package app.greenbutton

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseFragment
import app.chooser.BankOption
import app.chooser.OptionItem
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R
import config.AppConfig
import app.inputs.ValidatedTextInput
import strings.StringResolver
import app.log.ErrorLogger
import app.usage.MeterInfo
import app.account3.AccountDetails
import app.account3.AccountInfo
import app.account3.HideShowData as ServiceDetail
import app.device.security.SecurityUtils
import session.SessionManager
import app.task.AccountFetchTask
import app.task.DatabaseQueryTask
import app.common.ThemeColors
import viewmodel.CompareViewModel
import app.efficiency2.CallbackDispatcher
import app.common.DateUtils
import session.SessionManager as LoginManager
import app.common.ModuleIcons
import app.common.hideView
import app.common.setForegroundStyle
import app.common.valueOrDefault as valueOrEmptyDefault
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class GreenButtonDownloadFragment : BaseFragment() {

    companion object {
        const val NONE = 0
    }


    /**
     * Requested utility from the UTILITY_TYPE_KEY argument: 1 prefers Power (E), 2 Water (W) and 3
     * Gas (G); any other value takes the first available service.
     */
    var utilityType: Int = 1
    /**
     * Services offered to the user, in the order their letters appear in the account's meterType
     * string.
     */
    val serviceTypes = ArrayList<ServiceType>()

    /**
     * One option per service type, pairing the service name with its display label.
     */
    val meterItems = ArrayList<OptionItem>()

    /**
     * Defaults to Power, so refreshSelection and buildQueryUrl still have a value when the account
     * yields no enabled service.
     */
    var selectedServiceType: ServiceType =
        ServiceType(StringResolver.resolve(R.string.Billing_Utility_Power), "Power", "E")

    /**
     * Meters available for selection; while this is empty, refreshSelection leaves the meter row
     * unclickable.
     */
    @JvmField
    val meters = arrayListOf<MeterInfo>()

    /**
     * Both dates start at the moment the fragment is constructed and must stay non-null, because
     * setDate and buildQueryUrl dereference them with !!.
     */
    @JvmField
    var fromDate: Date? = Date()
    @JvmField
    var toDate: Date? = Date()

    /**
     * Picker bounds are fixed at construction: the earliest date is thirteen months before
     * creation and the latest is the creation time itself.
     */
    val minDate: Date
    val maxDate: Date
    /**
     * Account snapshot read once at construction; buildQueryUrl takes the account and utility
     * account numbers from it and falls back to the default when it is null.
     */
    var accountInfo: AccountInfo?
    @JvmField
    var selectedMeter: MeterInfo? = null

    var fromDatePicker: ValidatedTextInput? = null
    var toDatePicker: ValidatedTextInput? = null

    lateinit var viewModel: CompareViewModel

    init {
        val cal = Calendar.getInstance()
        // Subtracting 13 months rolls the year back as needed, so a fragment created in March gets
        // a minimum in February of the previous year.
        cal.add(Calendar.MONTH, -13)
        minDate = cal.time
        maxDate = Date()
        accountInfo = SessionManager.getAccountInfo()
    }

  override fun getToolbarConfig() = buildToolbarPage(
        ModuleIcons.instance.getModuleTitle("GREEN_BUTTOON_DOWNLOAD"),
    )

    override fun setObservers() {

        // Results go to CallbackDispatcher with this fragment as lifecycle owner, so delivery
        // stops once the fragment is destroyed.
        viewModel.compareResult.observe(this, CallbackDispatcher(this, 4))
        // events is observed with an empty handler, so emitted values are received but ignored.
        viewModel.events.observe(this, Observer { })
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompareViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onFetchDataResponse(response: String) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )= inflater.inflate( R.layout.green_button_download_fragment,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle and a missing key both fall back to 1, the Power preference.
        utilityType = arguments?.getInt("UTILITY_TYPE_KEY", 1) ?: 1

        // Clearing first keeps the lists from collecting duplicates when the view is recreated
        // while the fragment instance survives.
        serviceTypes.clear()
        meterItems.clear()

        // Spaces are removed before splitting, so " E, G" becomes ["E", "G"]; a null account or
        // meterType leaves list null, and no service is added.
        val list = SessionManager.getAccountInfo()?.meterType?.replace(" ", "")?.split(",")

        list?.forEach {
            // Letters other than G, E and W match no branch and are skipped.
            when (it) {

                "G" -> {
                    // AppConfig.serviceNames acts as a shared cache: only the first branch that
                    // finds it empty queries the database, and later letters reuse the loaded
                    // names.
                    if (!(AppConfig.serviceNames.size > 0)) {
                        // Service names are not cached yet, load them from the database
                        var result: Any? = ArrayList<ServiceDetail>()
                        val executor = Executors.newSingleThreadExecutor()
                        // future.get blocks the calling thread until the query finishes; if it is
                        // interrupted or fails, result stays the empty list and the cache remains
                        // empty, so the next letter queries again.
                        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                        executor.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        // Each record contributes its featureName, and the presence of "Gas" among
                        // those names decides below whether gas is offered.
                        for (service in result as ArrayList<ServiceDetail>) {
                            AppConfig.serviceNames.add(service.featureName)
                        }
                    }
                    // A meter letter alone is not enough: the service must also be among the
                    // enabled feature names.
                    if (AppConfig.serviceNames.contains("Gas")) {
                        val label = StringResolver.resolve(R.string.Billing_Utility_Gas)
                        serviceTypes.add(ServiceType(label, "Gas", "G"))
                    }
                }

                "E" -> {
                    // Same cache fill as in the gas branch; it is skipped when a previous letter
                    // already loaded the names.
                    if (!(AppConfig.serviceNames.size > 0)) {
                        // Service names are not cached yet, load them from the database
                        var result: Any? = ArrayList<ServiceDetail>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                        executor.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        for (service in result as ArrayList<ServiceDetail>) {
                            AppConfig.serviceNames.add(service.featureName)
                        }
                    }
                    // Power is offered only when its feature name is enabled.
                    if (AppConfig.serviceNames.contains("Power")) {
                        val label = StringResolver.resolve(R.string.Billing_Utility_Power)
                        serviceTypes.add(ServiceType(label, "Power", "E"))
                    }
                }

                "W" -> {
                    // Same cache fill again, so a water-only account still loads the names.
                    if (!(AppConfig.serviceNames.size > 0)) {
                        // Service names are not cached yet, load them from the database
                        var result: Any? = ArrayList<ServiceDetail>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                        executor.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        for (service in result as ArrayList<ServiceDetail>) {
                            AppConfig.serviceNames.add(service.featureName)
                        }
                    }
                    if (AppConfig.serviceNames.contains("Water")) {
                        val label = StringResolver.resolve(R.string.Billing_Utility_Water)
                        serviceTypes.add(ServiceType(label, "Water", "W"))
                    }
                }


            }
        }

        // Example: meterType "G,W" with utilityType 1 finds no E entry, so the first service, Gas,
        // is selected; with no services at all, the Power default is kept.
        if (serviceTypes.size > 0) {
            selectedServiceType = when (utilityType) {
                1 -> serviceTypes.firstOrNull { it.code == "E" } ?: serviceTypes[0]
                3 -> serviceTypes.firstOrNull { it.code == "G" } ?: serviceTypes[0]
                2 -> serviceTypes.firstOrNull { it.code == "W" } ?: serviceTypes[0]
                else -> serviceTypes[0]
            }
        }

        // The index is unused; each service becomes one BankOption, in serviceTypes order.
        serviceTypes.forEachIndexed { index, item ->
            meterItems.add(BankOption(item.serviceName, item.label))
        }

        // The date inputs are wired only while the fragment is attached to an activity, which is
        // passed to ValidatedTextInput.
        activity?.let {
            val fromView = requireView().findViewById<ExSCMTextView>(R.id.edtFromDate)
            fromDatePicker = ValidatedTextInput(it, fromView).apply {
                setInputType(1, EditorInfo.TYPE_CLASS_TEXT)
                setEndIconText(
                    GlobalAccess.getGlobalApp().resources.getString(R.string.scm_calender_new),
                    ThemeColors.endIconColor
                )
                // Tapping the field opens the bounded picker to edit fromDate.
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        showDatePicker(true)
                    }

                })
            }


            val toView = requireView().findViewById<ExSCMTextView>(R.id.edtToDate)
            toDatePicker = ValidatedTextInput(it, toView).apply {
                setInputType(1, EditorInfo.TYPE_CLASS_TEXT)
                setEndIconText(
                    GlobalAccess.getGlobalApp().resources.getString(R.string.scm_calender_new),
                    ThemeColors.endIconColor
                )
                // Tapping the field opens the bounded picker to edit toDate.
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        showDatePicker(false)
                    }

                })
            }
        }

        val btnCancel = requireView().findViewById<SCMButton>(R.id.btnCancel)

        // The cancel button is hidden, yet it still gets a listener that navigates back if it is
        // shown again.
        if (btnCancel != null) {
            btnCancel.hideView()
        }

        requireView().findViewById<SCMButton>(R.id.btnCancel).setOnClickListener(View.OnClickListener {
            // Handle cancel action
            goBack()
        })

        val llSelectedMeter = requireView().findViewById<LinearLayout>(R.id.llSelectedMeter)
        if (llSelectedMeter != null) {
            // Meter row clicks go to MeterSelectClickListener; refreshSelection later toggles
            // whether the row accepts clicks.
            llSelectedMeter.setOnClickListener(MeterSelectClickListener(this, 0))
        }

        // The lookup uses the llSelectedMeter id, so the foreground style is applied to the same
        // meter row.
        val llSelectedServiceType = requireView().findViewById<LinearLayout>(R.id.llSelectedMeter)
        if (llSelectedServiceType != null) {

            llSelectedServiceType.setForegroundStyle()
        }
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener(FetchClickListener(this, 0))

        // Order matters: the service type is chosen above before loadServiceType receives its
        // code, and refreshSelection and setDate need the view and both date inputs to exist.
        dismissKeyboard()
        viewModel.loadServiceType(selectedServiceType.code)
        refreshSelection()
        setDate(fromDate, true)
        setDate(toDate, false)


    }

    /**
     * Builds the plaintext query from the account, dates, meter and service, encrypts it with AES
     * using a hex-decoded key and IV, and appends the Base64 result as EncQuery to the account's
     * greenButtonUrl; any exception yields an empty string.
     */
    fun buildQueryUrl(): String {
        try {

            // Dates use MM/dd/yyyy, the meter number is always followed by a comma, and oldDays is
            // fixed at 90; null fields become the valueOrEmptyDefault value.
            var query: String? =
                "accNo=" + this.accountInfo?.accountNumber.valueOrEmptyDefault() + "&fromDate=" + DateUtils.formatDate(
                    this.fromDate!!,
                    "MM/dd/yyyy"
                ) + "&toDate=" + DateUtils.formatDate(
                    this.toDate!!,
                    "MM/dd/yyyy"
                ) + "&meterNo=" + this.selectedMeter?.meterNumber.valueOrEmptyDefault() + "," + "&serviceType=" +
                        selectedServiceType?.serviceName.valueOrEmptyDefault() + "&utlc=" +
                        this.accountInfo?.utilityAccountNumber.valueOrEmptyDefault() + "&oldDays=90"


            val securityUtils = SecurityUtils()

            // Without login data the key comes from resources; otherwise encryptionKeys is split
            // on '/', with the second part as key and the first as IV, so "a/b" gives key b and IV
            // a. A value without '/' makes get(1) throw, and the outer catch then returns an empty
            // string.
            val getEncKey =
                if (LoginManager.isLoginDataEmpty()) GlobalAccess.application?.applicationContext?.resources?.getString(
                    R.string.GcmEncryptionKey
                ) else LoginManager.getLoginData()?.encryptionKeys?.split("/")?.get(1)

            val getEncIv =
                if (LoginManager.isLoginDataEmpty()) GlobalAccess.application?.applicationContext?.resources?.getString(
                    R.string.GcmEncryptionIV
                ) else LoginManager.getLoginData()?.encryptionKeys?.split("/")?.get(0)

            // Both values must be hex strings; a null key or IV throws at !! and is caught below.
            val encKey = securityUtils.decodeHex(getEncKey!!)
            val encIv = securityUtils.decodeHex(getEncIv!!)

            query = securityUtils.encryptAesBase64(query!!, encKey, encIv)

            var encQuery: String = query!!.replace('\n', '\r')

            val executor = Executors.newSingleThreadExecutor()
            // The account details are fetched synchronously on a single-use executor; shutdown
            // lets its thread end once the task completes.
            val future = executor.submit(AccountFetchTask(0))
            executor.shutdown()
            // An interrupted or failed fetch is logged and leaves f null.
            val f: AccountDetails? = try {
                future.get() as AccountDetails?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }

            var url = f?.greenButtonUrl + "?EncQuery=" + encQuery

            return url


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "";
    }

    /**
     * Stores the date in the chosen field, then rewrites both inputs in dd MMM yyyy form; both
     * dates must be non-null at that point, and inputs not yet created are skipped.
     */
    fun setDate(date: Date?, isFromDate: Boolean) {


        if (isFromDate) {
            fromDate = date
        } else {
            toDate = date
        }

        fromDatePicker?.setText(
            DateUtils.formatDate(
                fromDate!!,
                "dd MMM yyyy"
            )
        )
        toDatePicker?.setText(
            DateUtils.formatDate(
                toDate!!,
                "dd MMM yyyy"
            )
        )
    }

    /**
     * Opens the shared date picker limited to minDate through maxDate, starting from the chosen
     * field's current value; the picked value is turned into a Date through Date(long), as epoch
     * milliseconds, and sent back through setDate.
     */
    fun showDatePicker(isFromDate: Boolean) {
        val initialDate = if (isFromDate) fromDate else toDate
        DateUtils.showDatePicker(
            childFragmentManager,
            { date -> setDate(Date(date), isFromDate) },
            startDate = minDate,
            endDate = maxDate,
            defaultDate = initialDate
        )
    }

    /**
     * Pushes the current selection into the view: the button caption, the service label, the meter
     * text and whether the meter row accepts clicks. It requires the view to exist.
     */
    fun refreshSelection() {
        requireView().findViewById<SCMButton>(R.id.btnNext).setText(getLocalizedString(R.string.ML_Download_Your_Data))

        var txtServiceView = requireView().findViewById<SCMTextView>(R.id.txtServiceType)
        if (txtServiceView != null) {
            txtServiceView.setText(selectedServiceType?.label)
        }

        // A chosen meter shows as its number and address separated by a space; otherwise the
        // localized select-meter prompt appears.
        val meterText = if (selectedMeter != null) {
            selectedMeter?.let { "${it.meterNumber} ${it.address}" }
        } else {
            StringResolver.resolve(R.string.ML_Common_SelectMeter)
        }

        var txtSelectedMeter = requireView().findViewById<SCMTextView>(R.id.txtSelectedMeter)
        if (txtSelectedMeter != null) {
            txtSelectedMeter.setText(meterText)
        }

        var llSelectedMeter = requireView().findViewById<LinearLayout>(R.id.llSelectedMeter)
        if (llSelectedMeter != null) {
            llSelectedMeter.isClickable = meters.isNotEmpty()
        }
    }

    fun selectMeter() {

    }


    /**
     * One offered service: label is the localized display text, serviceName is the feature name
     * sent as serviceType in the query, and code is the meter-type letter matched in onViewCreated
     * and against utilityType.
     */
    class ServiceType(label: String?, serviceName: String?, code: String?) {
        val label: String?
        val serviceName: String?
        val code: String?

        init {
            this.label = label
            this.serviceName = serviceName
            this.code = code
        }
    }
}
