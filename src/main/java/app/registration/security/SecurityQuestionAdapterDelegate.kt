/*
 * Shows each registration row that holds a security question and its answer as a RecyclerView
 * cell, and tracks which questions have been picked so each question list offers only unpicked
 * ones plus its own pick. onCreateViewHolder gives every inflated cell the same lazily built
 * module, and onBindViewHolder rebinds that module to the current cell's views. It then fills both
 * inputs from the row's stored JSON response and attaches validation rules. Typing an answer
 * writes the JSON back to the RegistrationForm through AnswerWatcher. selectOption records picks
 * in expandedKeys, and getChoices reads them.
 */
package app.registration.security

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.common.CommonHelper
import app.common.getCOLORFromAttr
import app.common.isBlankString
import app.forms.SecurityQuestion
import app.inputs.ValidatedTextInput
import app.password.PasswordValidator
import modules.BaseAdapterModule
import bh.AnswerData
import bh.RegistrationForm
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R
import app.ui2.ColorRes
import org.json.JSONObject
import strings.StringResolver
import app.input.InputResult as IValidation
import validation2.LengthRangeValidator
import validation2.RequiredValidator
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import profile.ClickDispatcher

class SecurityQuestionAdapterDelegate(
        @JvmField var items: ArrayList<SecurityQuestion>,
        var fragmentManager: FragmentManager
) : AdapterDelegate<Any>(), SecurityQuestionProvider {
    /**
     * Lazy, so one AdapterDelegateModule is built on first use and every holder gets that same
     * instance; onBindViewHolder must call bind each time before touching its views.
     */
    private val moduleProvider = lazy { AdapterDelegateModule() }
    /**
     * Used as a set of picked question ids: only key presence is checked through indexOfKey, and
     * the stored value 1 is never read.
     */
    private val expandedKeys = SparseIntArray()

    /**
     * Ignores an id that is already present; no code in this class removes a key, so a picked
     * question stays out of other rows' choices.
     */
    override fun selectOption(securityQuestionId: Int) {
        if (expandedKeys.indexOfKey(securityQuestionId) < 0) {
            expandedKeys.put(securityQuestionId, 1)
        }
    }

    // Keeps questions not yet seen, plus the seen one that matches questionId.
    override fun getChoices(
            questionId: Int
    ): ArrayList<SecurityQuestion> {
        val visible = ArrayList<SecurityQuestion>()
        for (item in items) {
            // Since && binds tighter than ||, an item shows if it is unpicked, or if it is picked
            // and equals questionId. With ids 1, 2, 3, picks {1, 2} and questionId 2, the result
            // is 2 and 3.
            val isVisible =
                    expandedKeys.indexOfKey(item.securityQuestionId) >= 0 &&
                            item.securityQuestionId == questionId ||
                            expandedKeys.indexOfKey(item.securityQuestionId) < 0

            if (isVisible) {
                visible.add(item)
            }
        }
        return visible
    }


    override fun isForViewType(items: Any, position: Int): Boolean {
        // Assumes the adapter's item source is a List; only ModuleData rows are claimed by this
        // delegate.
        items as List<*>
        return items[position] is AdapterDelegateModule.ModuleData
    }

    override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        items as List<*>
        holder as SecurityQuestionViewHolder
        val item = items[position] as AdapterDelegateModule.ModuleData
        val module = holder.module
        // Must run first because the module is shared, so questionContent and answerContent point
        // at this cell only after bind.
        module.bind(fragmentManager,
                this,
                holder.itemView

        )

        val questiondata = item.registrationData
        module.questionContent?.run {

            // Cells are recycled, so every property below is set again on each bind rather than
            // once.
            reset()
            setInputType(9,1)

            setItemHint(questiondata.displayTitle)

            // Both tags carry the row so AnswerWatcher can find the row's data from the edit text.
            editText.tag = item
            inputLayout.tag = item
            inputLayout.isEnabled = questiondata.enabled
            // The question text comes from parsing the row's stored JSON response on every bind.
            setText(item.toAnswerData().questionText)
            // Required questions get an information icon with InfoClickListener; other questions
            // get an arrow icon with no listener.
            if (questiondata.isRequired) {
                setEndIcon(
                        AppUtils.getStringResource(R.string.scm_icon_information, "resId"),
                        InfoClickListener(this, questiondata, 0),
                        context.getCOLORFromAttr(R.attr.scmTextColorPrimary),
                        ColorRes.iconColor
                )
            } else {
                setEndIcon(
                        AppUtils.getStringResource(R.string.scm_arrow_right, "resId"),
                        null,
                        context.getCOLORFromAttr(R.attr.scmTextColorSecondary),
                        ColorRes.iconColor
                )
            }
            setOnClickListener(module.clickListener)
        }

        module.answerContent?.run {
            reset()
            setInputType(5,1)
            // The hint is the localized label taken from the form's securityAnswer value.
            setItemHint(CommonHelper.getLocalizedLabel(questiondata.securityAnswer))

            editText.tag = item
            inputLayout.tag = item
            addTextWatcher(AdapterDelegateModule.AnswerWatcher(questiondata, this))
            inputLayout.isEnabled = questiondata.enabled
            setText(item.toAnswerData().answer)

            setPasswordIcons(
                    CommonHelper.getResourceText(R.string.scm_show_password_icon),
                    context.getCOLORFromAttr(R.attr.scmTextColorPrimary),
                    CommonHelper.getResourceText(R.string.scm_hide_password_icon),
                    context.getCOLORFromAttr(R.attr.scmTextColorPrimary),
                    AppUtils2.getDimensionPixels(R.dimen.textSize_22sp).toInt()
            )
        }
        // Rules are added only when the form has a state; the question rule falls back to a fixed
        // message when the caption is null.
        if (questiondata.state != null) {
            module.questionContent?.run {
                val rules = mutableListOf<IValidation>()
                var validationMessage=questiondata.state?.caption
                if (validationMessage == null)
                {
                    validationMessage = "Please select question."
                }
                rules.add(
                    RequiredValidator(
                        validationMessage, true )
                )
                addValidationList(rules)
            }
            module.answerContent?.run {
                val rules = mutableListOf<IValidation>()
                rules.add(
                    RequiredValidator(
                        StringResolver.getLabel(R.string.ML_PleaseEnterPrefix) + " " + StringResolver.getLabel(R.string.ML_SecurityAnswer), true
                    )
                )
                // The length rule is added only for a nonzero maxLength. For example, state
                // maxLength 40 with minLength 3 gives a 3 to 40 rule, while maxLength 0 leaves
                // only the required rule.
                if (questiondata.state?.let { it.maxLength != 0 } == true) {
                    rules.add(
                        LengthRangeValidator(
                            questiondata.state?.minLength ?: 0,
                            questiondata.state?.maxLength ?: 256,
                            questiondata.state?.errorMessage ?: "Please enter valid Security Answer.",
                            questiondata.state?.isMandatory == true

                        )
                    )
                }
                addValidationList(rules)
            }
        }

        // The !! assumes bind found both views in the layout; both validation helpers are run when
        // the state marks the field as required.
        if (questiondata.state?.isRequiredField == true)
        {
            PasswordValidator(holder.itemView.context,null)
                .validateWith(module.questionContent!!.validationHelper)

            PasswordValidator(holder.itemView.context,null)
                .validateWith(module.answerContent!!.validationHelper)
        }
    }


    /**
     * Each new holder gets the shared module, not a module of its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SecurityQuestionViewHolder(
                layoutInflater.inflate(R.layout.cell_dynamic_security_question, parent, false),
        moduleProvider.value
        )
    }


    internal class SecurityQuestionViewHolder(itemView: View, val module: AdapterDelegateModule
    ) : BaseViewHolder(itemView)

    class AdapterDelegateModule : BaseAdapterModule() {
        /**
         * Rebuilds the answer JSON from the row's current stored response, replaces only the
         * answer key with the filtered text, and saves the serialized JSON as the form's response
         * under its controlId. Other keys, such as the question text, are kept.
         */
        class AnswerWatcher(private val data: RegistrationForm, private val content: ValidatedTextInput) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The row is read from the edit text tag, so it follows whatever row the cell
                // currently shows.
                val item = content.editText.tag as ModuleData
                val answer = item.toAnswerData()
                answer.answer = content.filteredText
                answer.putJsonValue(answer.json, "answer", answer.answer)
                data.setResponse(data.controlId, answer.json.toString())

            }
        }

        // The question list opens through the shared click dispatcher (kind 14), which offers the
        // provider's choices and stores the pick through ContactSelectionListener.
        val clickListener: View.OnClickListener = ClickDispatcher(this, 14)

        data class ModuleData(@JvmField var registrationData: RegistrationForm) : DelegateModule {
            fun toAnswerData(): AnswerData {
                val response = registrationData.getFirstResponse().value
                // A blank response becomes an empty object so JSONObject does not fail. A
                // non-blank value that is not JSON would throw JSONException.
                val json = JSONObject(if (response.isBlankString()) "{}" else response)
                return AnswerData().toData(json)
            }
        }

        /**
         * Each of these is overwritten by bind for the cell being bound.
         */
        var itemView: View? = null
        var questionView: ExSCMTextView? = null
        var questionContent: ValidatedTextInput? = null
        var answerField: ExSCMEditText? = null
        var answerContent: ValidatedTextInput? = null
        var fragmentManager: FragmentManager? = null
        var delegate: SecurityQuestionProvider? = null

        fun bind(
                fragmentManager: FragmentManager,
                delegate: SecurityQuestionProvider,
                itemView: View
        ) {
            this.fragmentManager = fragmentManager
            this.delegate = delegate
            this.itemView = itemView

            questionView = itemView.findViewById(R.id.eltSecurityQuestion)
            // The ValidatedTextInput wrapper is cached in the view's tag, so each view keeps one
            // wrapper across rebinds and gets a new one only on its first bind.
            questionContent = questionView?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput
            if (questionContent == null) {
                // The !! calls require the cell layout to contain this id and the view to have a
                // context.
                questionContent = ValidatedTextInput(itemView.context!!, questionView!!)
                questionView?.setTag(R.id.tag_item_content_view, questionContent)
            }

            answerField = itemView.findViewById(R.id.eltSecurityAnswer)
            // The answer field is cached the same way as the question view above.
            answerContent = answerField?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput
            if (answerContent == null) {
                answerContent = ValidatedTextInput(itemView.context!!, answerField!!)
                answerField?.setTag(R.id.tag_item_content_view, answerContent)
            }
        }

    }

}
