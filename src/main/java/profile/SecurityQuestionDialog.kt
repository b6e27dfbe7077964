/*
 * Shows a full-screen dialog where the user picks a question and enters an answer for one of two
 * security-question slots, chosen by isPrimaryKey. onViewCreated reads the arguments and builds
 * the choice list without the question already used by the other slot. It turns that list into
 * radio buttons, subscribes to the ViewModel, and sets up the toolbar, the question field and the
 * answer field. The answer's length limits come from blocking background lookups.
 * submitProfileUpdate sends both slots to the ViewModel, keeping the other slot's stored question
 * and answer. Views are found through getCachedView, whose cache is emptied when the view is
 * destroyed or unbound.
 */
package profile

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.billing.ui.CheckedChangeDispatcher
import app.chooser.BankOption
import app.chooser.OptionItem
import app.common.CommonHelper
import app.common.localizedText
import app.common.resourceString
import app.common.hasValue
import app.common.parseIntOrDefault
import app.efficiency2.CallbackDispatcher
import app.ixneren.ResultObserver
import app.forms.SecurityQuestion
import app.inputs.ValidatedTextInput
import app.profile.ProfileViewModel
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R
import app.log.ErrorLogger
import profile2.UserDetail
import session.SessionManager
import app.common.resourceString as resourceText
import tasks.AccountLoadTask
import validation2.LengthRangeValidator
import validation2.RequiredValidator
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class SecurityQuestionDialog : StatusBarDialogFragment() {
    /**
     * Comes from the "UserDetail" argument; when it is null no question is excluded, the answer
     * starts empty and submitProfileUpdate sends nothing.
     */
    private var userDetail: UserDetail? = null
    /**
     * True edits the first slot (securityQuestionId, hintsAnswer), false edits the second
     * (securityQuestionId2, hintsAnswer2); defaults to true when the argument is missing.
     */
    @JvmField var isPrimaryKey: Boolean = true;

    @JvmField var questionField: ValidatedTextInput? = null
    @JvmField var answerField: ValidatedTextInput? = null
    /**
     * Option whose key matches selectedId; stays null when no option matches, for example when
     * selectedId is still -1.
     */
    @JvmField var selectedQuestion: OptionItem? = null
    @JvmField var listener: ProfileUpdateListener? = null

    private lateinit var myProfileViewModel: ProfileViewModel

    /**
     * Replaced from the "SecurityQuestions" argument; the !! throws if that argument is absent
     * while arguments exist.
     */
    private var securityQuestions: MutableList<SecurityQuestion> = arrayListOf()
    private var questionTitle: String = ""
    /**
     * Starts at -1, becomes the stored question id for this slot, and in submitProfileUpdate is
     * re-derived from selectedQuestion's key (-1 when none or unparsable).
     */
    @JvmField var selectedId = -1

    private var savedAnswer = ""
    /**
     * Filled in onViewCreated; each radio button's id is its index in this list.
     */
    @JvmField val questionOptions = arrayListOf<OptionItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen theme; onStart also stretches the window to MATCH_PARENT so the dialog
        // covers the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.security_question_dialog, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they must not be returned once the
        // view is recreated.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only after the dialog starts, so its size is set here rather
        // than in onCreate.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            isPrimaryKey = getBoolean("IS_PRIMARY_KEY", true)
            userDetail = getParcelable("UserDetail")
            securityQuestions = getParcelableArrayList("SecurityQuestions")!!
            userDetail?.let {
                // Example: editing the primary slot of a user whose securityQuestionId is 3 gives
                // selectedId 3.
                selectedId = if (isPrimaryKey) it.securityQuestionId else it.securityQuestionId2
            }

        }
        questionTitle = if(isPrimaryKey) R.string.ML_SecurityQues1.resourceText else R.string.ML_SecurityQues2.resourceText
        // Skip the question that is already used for the other slot
        for (item in securityQuestions) {
            if (isPrimaryKey) {
                // The ?: true keeps every question when userDetail is null; otherwise the question
                // in the second slot is left out, e.g. securityQuestionId2 5 removes option "5".
                if (userDetail?.let { item.securityQuestionId != it.securityQuestionId2 } ?: true) {
                    questionOptions.add(
                        BankOption(
                            item.securityQuestionId.toString(),
                            item.securityQuestionText,
                            ""
                        )
                    )
                }
            } else {
                if (userDetail?.let { item.securityQuestionId != it.securityQuestionId } ?: true) {
                    questionOptions.add(
                        BankOption(
                            item.securityQuestionId.toString(),
                            item.securityQuestionText,
                            ""
                        )
                    )
                }
            }
        }
        // Compares the id as text, ignoring case, so selectedId 3 matches key "3"; if several
        // matched, the last one would win.
        for (i in questionOptions.indices) {
            if (selectedId.toString().equals(questionOptions[i].key(), true)) {
                selectedQuestion = questionOptions[i]
            }
        }

        (getCachedView(R.id.security_ques_rg) as RadioGroup?)?.removeAllViews()
        // One radio button per option; the group is emptied first so buttons are not duplicated.
        if (questionOptions.size > 0)
            for (i in questionOptions.indices) {

                val radioGroupItemView = LayoutInflater.from(context)
                    .inflate(R.layout.cell_ques_radio_group_item, null)
                val radioButton = radioGroupItemView.findViewById<RadioButton>(R.id.rbOptionItem)

                radioButton.text = questionOptions[i].label()
                // Using the list index as the id lets a checked id map straight back to
                // questionOptions.
                radioButton.id = i

                (getCachedView(R.id.security_ques_rg) as RadioGroup?)?.addView(radioGroupItemView)
                // With no selection the nullable key compares as null and no button is checked.
                if (selectedQuestion?.key().equals(questionOptions[i].key())) {
                    radioButton.isChecked = true
                }
                // The option is kept on the button so it can be read back from the button itself.
                radioButton.tag = questionOptions[i]
                radioButton.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 4))
            }
        // ViewModel is scoped to this fragment, so it survives configuration changes of the
        // fragment only.
        myProfileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once this view is destroyed.
        myProfileViewModel.securityQuestionUpdated.observe(viewLifecycleOwner, ResultObserver(this, 7))
        myProfileViewModel.events.observe(viewLifecycleOwner, CallbackDispatcher(this, 10))

        view.let {
            val navBarHelper: ToolbarBuilder = ToolbarBuilder()
                .setLeftIcon(
                    AppUtils.getStringChecked(R.string.scm_arrow_left),
                    FirstActionClickListener(this, 1),
                    1,
                    AppUtils2.getStringResource(R.string.go_back)
                )
                .setCenterText(questionTitle)
                .setToolbarText(questionTitle)
            // The toolbar is set up only when the host context is an Activity.
            if (context is Activity) {
                val parent: Activity = context as Activity
                SessionManager.setupToolbar(parent, navBarHelper, it)
            }
        }

        context?.run {
            // The question field shows the selected question's label, or empty text when nothing
            // is selected, and validates that a question was chosen.
            questionField = ValidatedTextInput(this, getCachedView(R.id.eltSecurityQuestion) as ExSCMTextView).setInputType(9, 1).setEndIconText(
                CommonHelper.getResourceText(R.string.scm_arrow_down),
                // Theme colour of the attribute, -1 when it is not a colour
                TypedValue().also { theme.resolveAttribute(R.attr.scmTextColorSecondary, it, true) }
                    .let { if (it.type >= TypedValue.TYPE_FIRST_COLOR_INT && it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else -1 }
            ).setItemHint(if (isPrimaryKey) R.string.ML_SecurityQues1.resourceString else R.string.ML_SecurityQues2.resourceString)
                .setText(selectedQuestion?.label()?: "")
                .addValidations(
                    ValidationRule(
                        this@SecurityQuestionDialog,
                        if (isPrimaryKey) R.string.ML_SecurityQues1.localizedText else R.string.ML_SecurityQues2.localizedText
                    )
                )
                .setOnClickListener(SecondActionClickListener(this@SecurityQuestionDialog, 0))
            // Each lookup runs on its own single-thread executor. shutdown right after submit lets
            // the thread end once the task is done, and get() blocks this thread until then.
            val temp2 = Executors.newSingleThreadExecutor()
            val result: Future<String?> =
                temp2.submit(
                    AccountLoadTask(
                        "Question",
                        "Min_Length",
                        1
                    )
                )
            temp2.shutdown()

            var temp: String = ""
            try {
                // If waiting is interrupted or the task fails, the error is logged and temp stays
                // empty, so parsing falls back to the default.
                temp = result.get()!!
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // Example: an empty result gives 2; a result of "0" gives 0, and 2 is then passed on
            // instead.
            val mindeafault: Int = temp.parseIntOrDefault(2)
            val min: Int =
                CommonHelper.getLengthLimit("Question", if (mindeafault != 0) mindeafault else 2)
            val executor2 = Executors.newSingleThreadExecutor()
            val futureResult3: Future<String?> =
                executor2.submit(
                    AccountLoadTask(
                        "Question",
                        "Max_Length",
                        1
                    )

                )
            executor2.shutdown()

            temp = ""
            try {
                temp = futureResult3.get()!!
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // Max_Length parsed with 25 as the fallback.
            val maxDeafault: Int = temp.parseIntOrDefault(25)
            // A second Max_Length lookup, parsed with the first result as its fallback.
            val executor3 = Executors.newSingleThreadExecutor()
            val futureResult4: Future<String?> =
                executor3.submit(
                    AccountLoadTask(
                        "Question",
                        "Max_Length",
                        1
                    )
                )
            executor3.shutdown()

            temp = ""
            try {
                temp = futureResult4.get()!!
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }

            // Example: first lookup "30", second fails gives max 30; both fail gives 25; a first
            // result of "0" falls back to 25.
            val max: Int = temp.parseIntOrDefault(if (maxDeafault != 0) maxDeafault else 25)

            // The answer field caps typed length at max, is required, and must be between min and
            // max characters.
            answerField = ValidatedTextInput(
                this,
                (getCachedView(R.id.eltSecurityAnswer) as ExSCMEditText)
            ).setInputType(5, 1)
                .setMaxLength(max)
                .addValidations(
                    RequiredValidator(
                        if (isPrimaryKey) R.string.ML_SecurityAns1.localizedText else R.string.ML_SecurityAns2.localizedText,
                        true
                    ),
                )
                .addValidations(
                    LengthRangeValidator(
                        min,
                        max,
                        CommonHelper.getLocalizedLabel(
                            "InvalidErrorMessage" + CommonHelper.getLanguageCode()
                                .uppercase(
                                    Locale.getDefault()
                                )
                        ), true
                    )

                ).setItemHint(if (isPrimaryKey) R.string.ML_SecurityAns1.resourceText else R.string.ML_SecurityAns2.resourceText)
                .setPasswordIcons(
                    GlobalAccess.getInstance()?.resources
                        ?.getString(R.string.scm_show_password_icon)!!,
                    TypedValue().also {
                        // The icon colour is resolved from the answer view's own theme; -1 is used
                        // when the attribute is not a colour.
                        getCachedView(R.id.eltSecurityAnswer)!!.context.theme.resolveAttribute(
                            R.attr.scmTextColorPrimary, it, true
                        )
                    }.let { if (it.type >= TypedValue.TYPE_FIRST_COLOR_INT && it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else -1 },
                    AppUtils2.getStringResource(R.string.scm_hide_password_icon),
                    TypedValue().also {
                        getCachedView(R.id.eltSecurityAnswer)!!.context.theme.resolveAttribute(
                            R.attr.scmTextColorPrimary, it, true
                        )
                    }.let { if (it.type >= TypedValue.TYPE_FIRST_COLOR_INT && it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else -1 },
                    AppUtils2.getDimensionPixels(R.dimen.textSize_22sp).toInt()
                )
        }

        // Starts from savedAnswer or empty text.
        answerField?.run {
            if (savedAnswer.hasValue()) {
                setText(savedAnswer)
            } else {
                setText("")
            }
        }
        // This overwrites the text just set with the stored answer for the edited slot, or empty
        // text when userDetail or that answer is null.
        if (isPrimaryKey) {
            answerField?.run {
                var answer: String = ""
                userDetail?.hintsAnswer?.let {
                    answer = it
                }
                setText(answer)
            }
        } else {
            answerField?.run {
                var answer: String = ""
                userDetail?.hintsAnswer2?.let {
                    answer = it
                }
                setText(answer)
            }
        }

        (getCachedView(R.id.btnNext) as SCMButton?)?.text =
            R.string.ML_Update.resourceText
        selectedQuestion = selectedQuestion;
        (getCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(
            FirstActionClickListener(
                this@SecurityQuestionDialog,
                0
            )
        )
        (getCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(
            ClickDispatcher(
                this@SecurityQuestionDialog,
                0
            )
        )
    }

    /**
     * Both slots are always sent. The edited slot takes selectedId and the typed answer, and the
     * other slot keeps its stored id and answer. Example: editing the second slot with option "7"
     * sends (it, securityQuestionId, hintsAnswer, "7", answer). showDialog runs even when
     * userDetail is null and nothing is sent.
     */
    fun submitProfileUpdate() {
        showDialog();
        // filteredText is used when present, otherwise an empty answer is sent.
        var answer = answerField?.filteredText ?: ""
        selectedId = selectedQuestion?.key().parseIntOrDefault(-1)
        if(isPrimaryKey){
            userDetail?.let {
                myProfileViewModel.updateSecurityQuestion(
                    it,
                    selectedId.toString(),
                    answer,
                    it.securityQuestionId2.toString(),
                    it.hintsAnswer2
                );
            }
        }
        else{
            userDetail?.let {
                myProfileViewModel.updateSecurityQuestion(
                    it,
                    it.securityQuestionId.toString(),
                    it.hintsAnswer,
                    selectedId.toString(),
                    answer
                );
            }
        }

    }

    /**
     * Maps view ids to views already found, so repeated getCachedView calls skip findViewById.
     */
    protected var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Clears the same cache as onDestroyView.
     */
    override fun unbindViews() {
        viewCache.clear()
    }

    /**
     * Returns the cached view first. Otherwise it searches the current view and caches only
     * non-null results, so it returns null before the view exists or when the id is absent.
     */
    fun getCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        return view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Callback whose parameters give the outcome, a title resource id, an answer title and the
     * question id as text.
     */
    interface ProfileUpdateListener {
        fun onResult(
            success: Boolean,
            selectQuestionTitleName: Int,
            answerTitle: String,
            securityQID: String
        );
    }

    companion object {
        val DEFAULT_INDEX = 0;
    }
}
