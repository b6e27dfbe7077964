/*
 * Shows the signed-in user's profile in a list and drives the edits made from it: username
 * changes, primary or alternate email changes, a personal-data export shared as CSV attachments,
 * and the forget-me result dialog. onViewCreated sets up the list, shows or hides the privacy
 * disclaimer from AppConfig.visibleKeys, then calls fetchUserDetails to post the profile request.
 * Results arrive through the view model's LiveData, observed by helper observer objects that
 * receive this fragment and call back into methods such as updateListItem and updateProfileField.
 * The last username, password, email and request code are cached in fields so dispatchRequestTag
 * can resend a request by its tag. Several methods run one task on a new single-thread executor
 * and block on Future.get, so the calling thread waits for that task.
 */
package profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.account3.AccountDetails
import app.account3.HideShowData
import app.billing.ui.AppUtils2
import app.common.CommonHelper
import app.common.FileUtils
import app.common.ScmAlertDialog
import app.common.SessionManager
import app.common.hideView
import app.common.isBlankString
import app.common.parseBooleanOrFalse
import app.common.showView
import app.common.trimToEmpty
import app.loginhelp.ClickDispatcher
import app.profile.ProfileViewModel
import app.task.AccountFetchTask
import app.task.DatabaseQueryTask
import app.task.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.DividerDecoration
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import config.AppConfig
import app.mfa.ClickDispatcher as DialogActionHandler
import kotlinx.android.synthetic.main.my_profile_fragment.*
import app.log.ErrorLogger
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import maintenance.UserAccount
import preferences.accountInfo
import session.SessionManager.getPreference
import profile2.AccountInfoResponse
import profile2.ProfileData
import profile2.UserDetail
import strings.StringResolver
import tasks.AccountLoadTask

//Summary: This class implemented to display my profile information to the user.
class MyProfileFragment : BaseFragment() {


    /**
     * Assigned in initViewModel; supplies both the LiveData watched in setObservers and the api
     * object used for direct posts.
     */
    lateinit var myProfileViewModel: ProfileViewModel
    /**
     * Request code of the last updatePrimaryEmail call, reused on replay; 5 selects the primary
     * email, so the default 0 sends a replay down the alternate-email path.
     */
    @JvmField var requestType = DEFAULT_POSITION
    /**
     * Edited in place by updateProfileField; when null, the email updates change nothing, while
     * checkUsernameAvailable requires it to be set.
     */
    @JvmField var profileData: UserDetail?=null
    @JvmField var profileSettings: ProfileData?=null
    @JvmField var helperFragment: DialogFragment?=null

    /**
     * Source of both CSV payloads in exportPersonalData, which requires it to be set before
     * export.
     */
    @JvmField var exportData: AccountInfoResponse?=null
    private val viewModelLazy = lazy { ProfileStub(this) }


    /**
     * These three fields hold the inputs of the last request so dispatchRequestTag can send it
     * again unchanged.
     */
    @JvmField var password: String = ""
    @JvmField var username: String = ""
    @JvmField var emailId: String = ""

    /*

     This function is implemented to send user personal data with attachments.

    */
    private fun sendAttachments(
        personalDataFile: File,
        notificationFile: File
    )
    {
        // Nothing is shared unless the fragment is attached and both files exist, so a failed
        // write that leaves a file missing skips the share.
        val context = context
        if(context != null && personalDataFile.exists() && notificationFile.exists())
        {
            // FileProvider.getUriForFile throws IllegalArgumentException if a file lies outside
            // the paths configured for this authority.
            val authority = FileUtils.authority

            val uris = arrayListOf(
                FileProvider.getUriForFile(context,
                    authority,
                    personalDataFile),
                FileProvider.getUriForFile(context,
                    authority,
                    notificationFile)
            )
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "vnd.android.cursor.dir/email"
                val recipient = SessionManager.loginData
                // The recipient is the signed-in user's own address, taken from the session's
                // login data.
                putExtra(Intent.EXTRA_EMAIL, arrayOf(trimToEmpty(recipient?.email)))
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                putExtra(Intent.EXTRA_SUBJECT, "User Information")
                // Without this grant, the receiving app could not open the content URIs placed in
                // EXTRA_STREAM.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, ""))
        }
    }
    /**
     * Resends a request chosen by its tag, using the values cached by the earlier call; a null or
     * unrecognised tag does nothing. GET_USER_DETAIL_BY_ID_TAG is the same tag that
     * fetchUserDetails posts with.
     */
    fun dispatchRequestTag(requestTag: String?)
    {
        if(requestTag != null)
        {
            when(requestTag)
            {
                "SET_USERNAME_TAG" ->
                {
                    updateUsername(username, password)
                }
                "GET_USER_DETAIL_BY_ID_TAG"->
                {
                    fetchUserDetails()
                }
                "SET_PHONE_EMAIL_TAG"->
                {
                    updatePrimaryEmail(emailId, password, requestType)
                }
                "USERNAME_AVAILABLE_TAG" ->
                {
                    checkUsernameAvailable(username, password)
                }
            }
        }
    }

    /**
     * The message falls back twice: an empty argument becomes the success text, and if that
     * resolves blank the "takes time" text is used. Each placeholder spelling is then filled in by
     * its own blocking fetch. For example, "Call [CUSTOMER SERVICE NUMBER]" becomes "Call "
     * followed by the trimmed number.
     */
    fun showForgetMeDialog(message: String)
    {
        var message = message
        if(message.isEmpty())
        {
            message =
                getLocalizedString(R.string.ML_Msg_MYAccount_DeletePersonalData_SuccessFul)
        }
        if(isBlankString(message))
        {
            message =
                getLocalizedString(R.string.ML_Take_Time_Del)
        }
        if(message.contains("[CUSTOMER SERVICE NUMBER]"))
        {
            val accountTask = AccountFetchTask(0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(accountTask)
            // shutdown lets the task already submitted finish but accepts no more, so the worker
            // thread ends once the fetch completes.
            executor.shutdown()

            val data = try {
                // Blocks the calling thread until the account fetch finishes; on failure the error
                // is logged and null is used.
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                null
            }
            // A null result leaves info null, so the placeholder is replaced with the
            // trimmed-empty value rather than a number.
            val info = data as AccountDetails?
            message = message.replace(
                "[CUSTOMER SERVICE NUMBER]",
                trimToEmpty(info?.customerServiceNumber)
            )
        }

        // The same substitution for the spelling without spaces; a message containing both
        // spellings triggers two separate fetches.
        if(message.contains("[CUSTOMERSERVICENUMBER]"))
        {
            val accountTask = AccountFetchTask(0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(accountTask)
            executor.shutdown()

            val accountData = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                null
            }
            val accountDetails = accountData as AccountDetails?
            message = message.replace(
                "[CUSTOMERSERVICENUMBER]",
                trimToEmpty(accountDetails?.customerServiceNumber)
            )
        }
        // If the forget-me title resolves blank, the master forget-me string is used instead.
        var title = getLocalizedString(R.string.ML_ForgetMe)
        if(isBlankString(title))
        {
            title = getLocalizedString(R.string.ML_Master_forgetMe)
        }
        val activity = activity
        if(activity != null)
        {
            // No dialog is shown when the fragment is detached; the positive button is handled by
            // DialogActionHandler with code 28.
            ScmAlertDialog.show(
                message,
                activity = activity,
                title = title,
                positiveClick = DialogActionHandler(activity, 28)
            )
        }
    }

    /**
     * Code 5 writes newValue to the primary email, and also to userId when the
     * Use_Email_ID_as_User_ID setting parses as true. Any other code writes the alternate email. A
     * success dialog follows, and its positive click carries the value and code.
     */
    fun updateProfileField(
        successMessage: String,
        newValue: String,
        requestCode: Int
    ) {
        if (requestCode == 5) { // Primary Email
            profileData?.emailId = newValue
            // Reads the setting that decides whether the email doubles as the user ID; on failure
            // the error is logged and the fallback is parsed.
            val emailIDTask = AccountLoadTask("UserID", "Use_Email_ID_as_User_ID", 1)
            val executor = Executors.newSingleThreadExecutor()
            val futureTask = executor.submit(emailIDTask)
            executor.shutdown()
            val emailID = try {
                futureTask.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                ""
            }
            if (emailID.parseBooleanOrFalse()) {
                profileData?.userId = newValue
                // Refreshes the list row keyed by 0 so the user ID shown matches the new email.
                updateListItem(newValue, 0)
            }
        } else { // Alternate Email
            profileData?.alternateEmailId = newValue
        }
        val activity =  getActivity()
        activity?.let {
            ScmAlertDialog.show(
                successMessage,
                activity = it,
                positiveClick = ChangeEmailClickListener(this,newValue,requestCode,it)
            )
        }
    }

    /**
     * Caches its inputs first so a replay under SET_PHONE_EMAIL_TAG repeats them. With code 5, the
     * email setting picks between a direct UpdatePrimaryEmail post and a contact-info update with
     * the new primary email. Other codes send it as the alternate email. A null profileData sends
     * nothing.
     */
    fun updatePrimaryEmail(
        emailId: String,
        password: String,
        requestCode: Int
    )
    {
        this.emailId = emailId
        this.password = password
        requestType = requestCode
        dismissKeyboard()
        if(requestCode == 5)
        {
            profileData?.let{
                val emailIDTask = AccountLoadTask("UserID", "Use_Email_ID_as_User_ID", 1)
                val executor = Executors.newSingleThreadExecutor()
                val futureTask = executor.submit(emailIDTask)
                executor.shutdown()
                val emailID = try {
                    futureTask.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logError(e)
                    ""
                } catch (e: ExecutionException) {
                    ErrorLogger.logError(e)
                    ""
                }
                if (emailID.parseBooleanOrFalse()) {
                    val accountNumber = it.accountNumber
                    val uName = it.userId
                    val api = myProfileViewModel.api
                    val parameters = HashMap<String, Any> ()
                    // The language code comes from preferences and defaults to "EN".
                    parameters["LanguageCode"] = getPreference("com.pelnelio.scm.language_code", "EN")
                    parameters?.put("AccountNumber", accountNumber)
                    parameters?.put("UserId", uName)
                    parameters?.put("EmailId", emailId)
                    parameters?.put("Password", password)
                    // The response is tagged UPDATE_PRIMARY_EMAIL_TAG so its handler can tell it
                    // apart from other posts.
                    api.post(
                        "https://cosd-prod-api.smartcmobile.com/API/Account/UpdatePrimaryEmail",
                        "UPDATE_PRIMARY_EMAIL_TAG",
                        parameters
                    )
                } else {
                    val info = it
                    myProfileViewModel.updateContactInfo(
                        info,
                        it.mobilePhone,
                        it.homePhone,
                        emailId,
                        it.alternateEmailId,
                        it.mobilePhoneType,
                        it.homePhoneType,
                        password
                    )
                }
            }
        }else{
            // Keeps the current primary email and puts the new address in the alternate slot,
            // sending an empty password.
            profileData?.let{
                myProfileViewModel.updateContactInfo(
                    it,
                    it.mobilePhone,
                    it.homePhone,
                    it.emailId,
                    emailId,
                    it.mobilePhoneType,
                    it.homePhoneType,
                    ""
                )
            }
        }
    }

    /**
     * Unlike checkUsernameAvailable, this caches nothing; it sends the session's current user ID
     * with the trimmed new name and does nothing when there is no login data.
     */
    fun updateUsername(
        newUsername: String,
        newPassword: String
    ) {
        dismissKeyboard()

        SessionManager.loginData?.let {

        val id = it.userId
        val userId = newUsername.trim()
        // The BP number is read again and force-unwrapped; a null one throws NullPointerException.
        val token = SessionManager.loginData?.bpNumber
            myProfileViewModel.updateUsername(
                id,
                userId,
                newPassword,
                token!!
            )
        }
    }

    /**
     * Updates the first row whose maxLength equals requestCode, which serves as the row key here.
     * An omitted secondaryTitle clears the old one. The whole list is redrawn even when no row
     * matches. The adapter must already be a ProfileListAdapter, or the cast throws.
     */
    fun updateListItem(newValue: String, requestCode: Int, secondaryTitle: String = "") {
        val adapter = rcvMyAccount.adapter as ProfileListAdapter
        val count = adapter.items.size
        for (index in 0 until count) {
            if (adapter.items[index].maxLength == requestCode) {
                adapter.items[index].subTitle = newValue
                adapter.items[index].secondaryTitle = secondaryTitle
                break
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun getToolbarConfig(): ToolbarBuilder
    {
        val builder = buildToolbarPage(StringResolver.getLabel(R.string.ML_MyProfile))
        val moreIcon = getString(R.string.scm_three_dots)
        // The right icon is the three-dots glyph from resources; its click goes to ClickDispatcher
        // with code 4.
        builder.setRightIcon(moreIcon,
            ClickDispatcher(this, 4),1,
            getLocalizedString(
                R.string.ML_More))

        return builder

    }

    override fun  setObservers()
    {
        // Three observer classes are reused across nine streams, told apart only by the index
        // passed with this fragment.
        myProfileViewModel.profileData.observe(this, MyAccountLiveDataObserver(this, 0))
        myProfileViewModel.usernameAvailable.observe(this, ProfileLiveDataObserver(this, 0))
        myProfileViewModel.usernameUpdated.observe(this, AccountLiveDataObserver(this, 0))
        myProfileViewModel.contactInfoUpdated.observe(this, MyAccountLiveDataObserver(this, 1))
        myProfileViewModel.primaryEmailUpdated.observe(this, ProfileLiveDataObserver(this, 1))
        myProfileViewModel.personalInfo.observe(this, AccountLiveDataObserver(this, 1))
        myProfileViewModel.forgetMeResult.observe(this, MyAccountLiveDataObserver(this, 2))
        myProfileViewModel.deleteProfileResult.observe(this, ProfileLiveDataObserver(this, 2))
        myProfileViewModel.events.observe(this, AccountLiveDataObserver(this, 2))
    }


    override fun  onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        return inflater.inflate(R.layout.my_profile_fragment, container, false)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }




    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)
        // Tells the RecyclerView that its size does not depend on adapter content, so item changes
        // skip a re-layout of the list itself.
        rcvMyAccount.setHasFixedSize(true)
        val currentContext = getContext()
        rcvMyAccount.setLayoutManager(LinearLayoutManager(currentContext))
        rcvMyAccount.setItemAnimator(DefaultItemAnimator())
        rcvMyAccount.addItemDecoration(DividerDecoration(rcvMyAccount!!.context, 0, 0, true, false, 0f, 0f, 118))
        val disclaimer = getLocalizedString(R.string.ML_MyAccount_Profile_Disclaimer)

        // Makes the privacy-policy phrase inside the disclaimer text clickable, handled by
        // PrivacyPolicyClickListener.
        CommonHelper.helper.applyClickableSpan(txtPrivacyPolicy,
            disclaimer, getLocalizedString(R.string.ML_Msg_PrivacyPolicy), PrivacyPolicyClickListener(this))

        // Visibility keys are loaded from the database only while the shared set is empty, so
        // later views reuse the first load.
        if (AppConfig.visibleKeys.size <= 0)
        {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
            executor.shutdown()
            val result = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                // A failed query yields an empty list, the loop is skipped and the keys stay
                // empty, which hides the disclaimer below.
                ArrayList<Any>()
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                ArrayList<Any>()
            }
            val data = result as ArrayList<*>
            val count = data.size
            var index = 0
            while (index < count)
            {
                val item: HideShowData = data[index] as HideShowData
                // The loop moves only by the index that collectAndSum returns, so that return
                // value alone decides how far each step advances.
                index = AppUtils2.collectAndSum(item, AppConfig.visibleKeys, index, 1)
            }
        }
        AppConfig.visibleKeys.let{
            // The disclaimer is visible only when its key is among the visible keys.
            if(it.contains("MyAccount.Profile.Disclaimer"))
            {
                val privacyView = txtPrivacyPolicy
                if (privacyView != null)
                {
                    showView(privacyView)
                }
            }
            else{
                val privacyView = txtPrivacyPolicy
                if (privacyView != null) {
                    hideView(privacyView)
                }
            }
        }
        // Runs last so the list and disclaimer are set up before the profile request is posted.
        fetchUserDetails()
    }

    override fun  initViewModel()
    {
        // The view model is created here, so it must run before setObservers and onViewCreated
        // touch myProfileViewModel, or the lateinit property throws.
        val viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        this.myProfileViewModel = viewModel
    }

    /**
     * Caches the name and password for a replay under USERNAME_AVAILABLE_TAG, then calls the same
     * view-model update as updateUsername. The old ID comes from profileData rather than the
     * session, and both it and the BP number must be non-null.
     */
    fun checkUsernameAvailable(
        newUserName: String,
        newpassword: String
    ) {
        username= newUserName
        password=newpassword
        dismissKeyboard()
        val newF = profileData!!.userId
        val token = SessionManager.loginData?.bpNumber
        myProfileViewModel.updateUsername(
            newF,
            newUserName,
            newpassword,
            token!!
        )
    }
    /**
     * Writes two CSV files to internal storage and shares them by email. The personal file name
     * embeds the user ID: user "jdoe" gives PersonalInformationjdoe.csv. FileOutputStream
     * truncates existing files, so each export replaces the last. Any exception stops the export
     * before sharing.
     */
    fun exportPersonalData() {
        val context = context
        if (context != null) {
            val uid = trimToEmpty(SessionManager.loginData?.userId)
            try {
                val personalDataFile =
                    File(context.getFilesDir(), "PersonalInformation$uid.csv")
                val notificationFile =
                    File(context.getFilesDir(), "AccountNotification.csv")
                val personalDataFos = FileOutputStream(personalDataFile)
                val notificationFos = FileOutputStream(notificationFile)
                val data: ByteArray =
                    exportData!!.personalDataToCsv().toByteArray(Charsets.UTF_8)
                personalDataFos.write(data)
                val data1: ByteArray =
                    exportData!!.notificationsToCsv().toByteArray(Charsets.UTF_8)
                notificationFos.write(data1)
                personalDataFos.flush()
                notificationFos.flush()
                // Sharing starts only after both payloads are written and flushed.
                sendAttachments(personalDataFile, notificationFile)
            } catch (e: Exception) {
                e.printStackTrace()
                // reporting the failure requires the application instance
                GlobalAccess.instance!!
            }
        }
    }

    /**
     * Returns true unless the stored user's isCollective value parses as true; it blocks on the
     * user query and requires a non-null user.
     */
    fun isSingleAccount(): Boolean {
        val userTask = QueryTask.userInstance
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(userTask)
        executor.shutdown()
        val user = try {
            future.get() as UserAccount?
        } catch (e: InterruptedException) {
            ErrorLogger.logError(e)
            null
        } catch (e: ExecutionException) {
            ErrorLogger.logError(e)
            null
        }
        return !user!!.isCollective.parseBooleanOrFalse()
    }

    /**
     * Posts the profile request built from the stored account info and does nothing when that info
     * is null. The response tag matches the one dispatchRequestTag replays.
     */
    private fun fetchUserDetails() {
        accountInfo?.let {
            dismissKeyboard()
            val uName = it.userId
            val languageCode = getPreference("com.pelnelio.scm.language_code", "EN")
            val utilityAccountNumber = it.utilityAccountNumber
            val accountNumber = it.accountNumber
            val api = myProfileViewModel.api
            val obj = hashMapOf<String, Any>(
                "Ismobile" to 1,
                "LanguageCode" to languageCode,
                "UserID" to uName,
                "UtilityAccountNumber" to utilityAccountNumber,
                "IsUserProfileInfo" to true,
                "AccountNumber" to accountNumber
            )
            val userTask = QueryTask.userInstance
            val exe = Executors.newSingleThreadExecutor()
            val f: Future<*> = exe.submit(userTask)
            exe.shutdown()
            val task = try {
                f.get() as UserAccount?
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                null
            }

            // The raw isCollective value is sent unparsed, so the query must return a user.
            obj.put("IsCollective",task!!.isCollective)
            api.post(
                "https://cosd-prod-api.smartcmobile.com/API/Account/GetMyAccountProfile",
                "GET_USER_DETAIL_BY_ID_TAG",
                obj
            )
        }
    }

    companion object {
        /**
         * Initial request code; it is not 5, so it refers to the alternate email.
         */
        const val DEFAULT_POSITION = 0
    }
}
