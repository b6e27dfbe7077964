/*
 * Shows the logged-in user's service accounts and lets the user refresh them, add a new one, open
 * one's details or make one the default. Many paths end in loadAccounts: the first view creation,
 * pull-to-refresh, a successful add screen result, a finished default update, and event 4 on
 * SubjectEventBus. loadAccounts sends the login data to the view model, and the LiveData observers
 * handle the results. Making an account the default is a two-step flow: a tap stores
 * selectedAccount and opens a confirm dialog, then confirming calls updateUserProfile. The
 * startFragment argument picks the toolbar title and whether AccountSwitchHelper is prepared.
 */
package app.mailingaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.profile.AccountProfileViewModel as ProfileInfoModel
import app.listener.AccountSelectionListenerOwner as AccountMenuManagerAction
import app.listener.AccountSelectionListener
import app.billing.ui.AppUtils2
import app.common.ScmAlertDialog
import app.common.SessionManager
import app.common.ThemeColors
import app.login.UserApiClient
import app.events.SubjectEvent
import app.events.SubjectEventBus
import app.events.SubjectObserver
import strings.StringResolver
import app.switching.AccountSwitchHelper
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import app.account3.AccountInfo as ServiceAddress
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.service_account_fragment.*
import model.AccountAdapterItem
import model.AccountData
import model.MailingAddress

class ServiceAccountFragment : BaseFragment(), AccountMenuManagerAction {

    @JvmField var accountAdapter: AccountAdapterItem? = null
    /**
     * The default of 3 gives the service-addresses title. onViewCreated replaces it with
     * START_FRAGMENT_KEY when arguments exist, and getInt yields 0 if that key is missing.
     */
    private var startFragment = 3

    lateinit var viewModel: ProfileInfoModel
    /**
     * Set by onMakeDefaultClicked and read by updateUserProfile; while it is null, a confirm or
     * retry does nothing.
     */
    @JvmField var selectedAccount: AccountData? = null

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(
            when (startFragment) {
                1, 2 -> getLocalizedString(R.string.ML_SELECT_ACCOUNT)
                else -> {
                    getLocalizedString(R.string.ML_MY_SERVICE_ADDRESSES)
                }
            }
        )
    }

    /**
     * Each result type has its own handler: ServiceAccountObserver shows the account list and the
     * failures, whose retry sends the request tag back to handleRequestTag.
     */
    override fun setObservers() {
        viewModel.customerInfo.observe(this, ServiceAccountObserver(this, 0))
        // Any update result, whatever its content, reloads the list so that it reflects the new
        // default.
        viewModel.updateResult.observe(this, ::handleUpdateResultState)
        viewModel.accountAddresses.observe(this, ::handleAccountAddresses)
        viewModel.events.observe(this, ServiceAccountObserver(this, 1))
    }

    private fun handleCustomerInfoState(result: Any?) {
        srlAccounts?.isRefreshing = false
    }

    private fun handleUpdateResultState(result: Any?) {
        loadAccounts()
    }

    /**
     * Stops the refresh spinner; the safe call skips this when the view is gone.
     */
    private fun handleAccountAddresses(result: Any?) {
        srlAccounts?.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 1103 matches the request code used in openNewAccount. Only RESULT_OK reloads, and other
        // codes or results are ignored.
        if (requestCode == 1103)
            if (resultCode == Activity.RESULT_OK) {
                loadAccounts()
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the removal in onDetach, so the bus reaches this fragment only while it is
        // attached.
        SubjectEventBus.observe(4, this, accountEventListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.service_account_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        SubjectEventBus.removeObserver(4, accountEventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With arguments, prepare runs only when startFragment is 3. Without arguments, prepare
        // always runs, matching the default of 3.
        arguments?.run {
            startFragment = getInt("START_FRAGMENT_KEY")

            if (getSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY") is ServiceAddress) {
                getSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY") as ServiceAddress
            }
            if (startFragment == 3) {
                AccountSwitchHelper.prepare()

            }
        } ?: AccountSwitchHelper.prepare()

        rcvServiceAccountList.setHasFixedSize(true)
        rcvServiceAccountList.layoutManager = LinearLayoutManager(context)
        rcvServiceAccountList.itemAnimator = DefaultItemAnimator()
        rcvServiceAccountList.addItemDecoration(SpacingItemDecoration(AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing).toInt(), 0, 2))

        srlAccounts?.setColorSchemeColors(Color.parseColor(ThemeColors.getThemeColor()))
        // Pull-to-refresh takes the same load path as startup; handleAccountAddresses clears the
        // spinner.
        srlAccounts?.setOnRefreshListener {
            loadAccounts()
        }

        btnAddNewAddress.setOnClickListener {
            openNewAccount()
        }
        // The first load when the view is created; its results arrive through the observers set in
        // setObservers.
        loadAccounts()
    }

    /**
     * viewModel is lateinit, so this must run before setObservers or any load call. Otherwise
     * reading viewModel throws UninitializedPropertyAccessException.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ProfileInfoModel::class.java)
    }

    /**
     * Does nothing when there is no login data. The account number is stored encrypted; its getter
     * decrypts it.
     */
    fun loadAccounts() {
        SessionManager.getLoginData()?.let { userAccount ->
            dismissKeyboard()
            viewModel.loadCustomerInfo(
                userAccount.userId,
                userAccount.utilityAccountNumber,
                userAccount.accountNumber,
                userAccount.customerNo
            )
        }
    }

    fun fetchAccountAddress() {
        SessionManager.getLoginData()?.let { userAccount ->
            dismissKeyboard()
            (viewModel.addressRepository.value as UserApiClient).getAccountAddress("GET_ACCOUNT_ADDRESS_TAG", userAccount.userId)
        }
    }

    /**
     * Maps a request tag back to the call that made it, so a retry re-runs the right request. A
     * null or unknown tag does nothing.
     */
    fun handleRequestTag(tag: String?) {
        tag?.run {
            when (this) {
                "UPDATE_USER_PROFILE_TAG" -> updateUserProfile()
                "LOAD_CUSTOMER_INFO_TAG" -> loadAccounts()
                "GET_ACCOUNT_ADDRESS_TAG" -> fetchAccountAddress()
            }
        }
    }

    /**
     * Asks the view model to make the selected account the default; its updateResult then triggers
     * loadAccounts through handleUpdateResultState.
     */
    fun updateUserProfile() {
        selectedAccount?.run {
            dismissKeyboard()
            viewModel.setDefaultAccount(userId, accountNumber)
        }
    }

    @JvmField val accountSelectListener = object : AccountSelectionListener {
        override fun onMakeDefaultClicked(accountData: AccountData) {
            selectedAccount = accountData
            StringResolver.resolve(R.string.ML_ACCOUNTNICKNAME_your_Default_Service_Account)
                .replace("ACCOUNTNICKNAME", accountData.nickName, true)
            // The positive button runs updateUserProfile, which relies on selectedAccount having
            // been set just above.
            ScmAlertDialog.show(
                getLocalizedString(R.string.ML_Make_Default_text),
                activity!!,
                StringResolver.resolve(R.string.ML_Make_Default),
                positive = StringResolver.resolve(R.string.ML_Make_Default),
                positiveClick = { updateUserProfile() },
                negative = StringResolver.resolve(R.string.ML_OTP_Btn_Cancel)
            )
        }

        override fun onAccountDetailClicked(accountData: AccountData, addressList: ArrayList<MailingAddress>) {
            // Sends the account and its mailing addresses to the detail screen under these keys.
            // If there is no communication listener, nothing opens.
            getFragmentCommListener()?.openFragment("SERVICE_ACCOUNT_DETAIL", Bundle().apply {
                putParcelable("com.pelnelio.scm.SERVICE_ADDRESS", accountData)
                putParcelableArrayList("MAILING_COMMUNICATION_INFO", addressList)
            })
        }
    }

    override fun openNewAccount() {
        // Request code 1103 ties the result back to onActivityResult, which reloads the accounts
        // on RESULT_OK.
        startActivityForResult(ServiceAccountActivity.launcher.createIntent(Bundle(), activity!!, "SERVICE_ACCOUNT_NEW"), 1103)
    }

    // Reloads the account list when the accounts event (4) is posted
    private val accountEventListener = object : SubjectObserver() {

        override fun onEvent(subjectEvent: SubjectEvent) {
            // Only subject 4 triggers a reload; any other subject is ignored.
            when (subjectEvent.subject) {
                4 -> loadAccounts()
            }
        }
    }

    companion object

}
