/*
 * Shows a full-screen dialog where the user picks one of three payment amounts, held in
 * seletedPayAmountType as 1 for total balance, 2 for payment due and 3 for a typed other amount.
 * onAttach chooses the listener, and onViewCreated reads the totals and flags from the arguments
 * Bundle, fills the labels, sets the first colours and wires the click handlers. Every later
 * selection change goes through updateSelectionState, which works out radio checks, row selection,
 * text colours and whether the other-amount field shows, from seletedPayAmountType and isCr alone.
 * When isCr is true the payment-due option is disabled and its amount gets a " CR" suffix.
 */
package app.billing.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.Helpers
import app.common.SessionManager
import app.common.ThemeColors
import app.common.hideKeyboard
import app.common.hideView
import app.common.showKeyboard
import app.common.showView
import config.AppConfig
import strings.StringResolver
import app.observers.JsonUtils
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.billing.ui.AppUtils
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import java.text.DecimalFormat

/**
 * Dialog for choosing the payment amount: total balance, payment due or another amount.
 */
class PaymentAmountDialogFragment(var listener: PaymentAmountListener? = null) : StatusBarDialogFragment() {

    var other_amount = 0.0
    var totalAmount = 0.0
    /**
     * Nullable only because it is read from arguments with a safe call; later code unwraps it with
     * !!, so it must hold a value once onViewCreated has run.
     */
    var isCr: Boolean? = false
    /**
     * Selected option: 1 total balance, 2 payment due, 3 other amount, as updateSelectionState
     * maps them onto the radio buttons; starts at 2 until the arguments overwrite it.
     */
    var seletedPayAmountType = 2

    /**
     * Bundle keys that callers use when filling arguments; onViewCreated reads all four.
     */
    companion object {
        const val KEY_TOTAL_AMOUNT = "KEY_TOTAL_AMOUNT"
        const val KEY_OTHER_AMOUNT = "KEY_OTHER_AMOUNT"
        const val KEY_IS_CR = "KEY_IS_CR"
        const val KEY_SELECTED_METHOD = "KEY_SELECTED_METHOD"
    }

    interface PaymentAmountListener {
        fun onAmountSelected(amount: Double, method: Int)
    }


    /**
     * A parent fragment that implements PaymentAmountListener wins over the host context; if
     * neither does, the listener passed to the constructor stays in place.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val p = parentFragment
        if (p is PaymentAmountListener) {
            listener = p
        } else if (context is PaymentAmountListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the full-screen app theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_payment_amount_dialog, container, false)
    }

    /** No views are cached, so nothing to release when the view goes. */
    override fun unbindViews() {
    }

    override fun onStart() {
        super.onStart()
        // Setting the window to MATCH_PARENT in onStart, once the dialog exists, makes it fill the
        // screen instead of wrapping its content.
        dialog?.window?.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getDouble returns 0.0 for a missing key, so the elvis fallback only matters when
        // arguments itself is null.
        totalAmount = arguments?.getDouble(KEY_TOTAL_AMOUNT) ?: 0.0
        other_amount = arguments?.getDouble(KEY_OTHER_AMOUNT) ?: 0.0
        // If arguments is null, isCr becomes null and the isCr!! checks below throw, so callers
        // must always pass arguments.
        isCr = arguments?.getBoolean(KEY_IS_CR)
        // getInt yields 0 for a missing key, which leaves every radio unchecked; the fallback 2
        // applies only when there are no arguments at all.
        seletedPayAmountType = arguments?.getInt(KEY_SELECTED_METHOD) ?: 2

        val binding = view

        // Toolbar with back arrow
        val toolbarBuilder =
                ToolbarBuilder()
                        .setLeftIcon(
                                GlobalAccess.getAppContext().getString(
                                        R.string.scm_arrow_left
                                ),
                                PaymentOptionClickListener(this, 1),
                                1,
                                GlobalAccess.getAppContext().resources.getString(
                                        R.string.go_back
                                )
                        )
                        .setCenterText(StringResolver.getLabel(R.string.ML_CONFIRM_BILL_Lbl_PayAmount))
                        .setToolbarText(StringResolver.getLabel(R.string.ML_Choose_amount))

        // The cast needs the dialog's context to be an Activity.
        session.SessionManager.setupToolbar(
                context as Activity,
                toolbarBuilder,
                view
        )

        val rlPayment = view.findViewById<SCMTextView>(R.id.lblPaymentDue)
        rlPayment?.text = StringResolver.getLabel(R.string.ML_Billing_CurrentOutStanding)

        val tvTotalBalance = view.findViewById<SCMTextView>(R.id.tvTotalBalance)
        tvTotalBalance?.text =
                StringBuilder()
                        .append(AppConfig.getString("CurrencyFormat", "$"))
                        .append(JsonUtils.getNumberFormat(2, 2).format(totalAmount))
                        .toString()

        // Both branches show totalAmount in tvPaymentDue; only the isCr branch builds it through
        // Helpers.appendFormatted and adds the " CR" suffix.
        if (isCr!!) {
            val tvPaymentDue = binding.findViewById<SCMTextView>(R.id.tvPaymentDue)
            tvPaymentDue?.text =
                    StringBuilder()
                            .append(
                                    Helpers.appendFormatted(
                                            StringBuilder(),
                                            AppConfig.getString("CurrencyFormat", "$"),
                                            JsonUtils.getNumberFormat(2, 2),
                                            totalAmount
                                    )
                            )
                            .append(" CR")
                            .toString()
        } else {
            val tvPaymentDue = binding.findViewById<SCMTextView>(R.id.tvPaymentDue)
            tvPaymentDue?.text =
                    StringBuilder()
                            .append(AppConfig.getString("CurrencyFormat", "$"))
                            .append(JsonUtils.getNumberFormat(2, 2).format(totalAmount))
                            .toString()
        }

        // A previously typed other amount is restored only when option 3 was selected and isCr is
        // false, with a literal '$' instead of CurrencyFormat; with "###,###.##" under comma
        // grouping, 1234.5 shows as $1,234.5 and 1000.0 as $1,000.
        if (seletedPayAmountType == 3 && !isCr!!) {
            val format = DecimalFormat("###,###.##")
            val tvOtherAmount = view.findViewById<SCMEditText>(R.id.tvOtherAmount)
            tvOtherAmount?.setText(
                    StringBuilder().append('$').append(format.format(other_amount)).toString()
            )
        } else {
            val tvOtherAmount = view.findViewById<SCMEditText>(R.id.tvOtherAmount)
            tvOtherAmount?.setText("")
        }

        // Apply dynamic theme color to the Total Balance layout
        val clTotalBalance = view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clTotalBalance)
        clTotalBalance?.background = ThemeColors.getThemedBackground(view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clTotalBalance).context)

        val loginData = SessionManager.getLoginData()
        // String?.equals treats a null prepayFlag, or missing login data, as unequal to "0", so
        // those cases get the other-amount label; the "0" branch also clears any amount restored
        // above.
        if (loginData?.prepayFlag.equals("0", false)) {
            view.findViewById<android.widget.TextView>(R.id.lblOtherAmount)?.text = StringResolver.getLabel(R.string.ML_PrepayBill_Msg_AmountRecharge)
            view.findViewById<SCMEditText>(R.id.tvOtherAmount)?.setText("")
        } else {
            view.findViewById<android.widget.TextView>(R.id.lblOtherAmount)?.text = StringResolver.getLabel(R.string.ML_BillPayment_Lbl_OtherAmount)
        }

        val tvOtherAmount = binding.findViewById<SCMEditText>(R.id.tvOtherAmount)
        // The watcher is added after the text above is set, so the restored or cleared value never
        // passes through it.
        tvOtherAmount?.addTextChangedListener(AmountTextWatcher2(this))

        val rbPaymentDue = binding.findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)
        if (isCr!!) {
            // rbPaymentDue is used without a safe call, so the layout must contain it.
            rbPaymentDue.isEnabled = false
        } else {
            rbPaymentDue.isEnabled = true
            updateSelectionState()
        }

        // These row selections and colours are set again by the updateSelectionState call further
        // down, which covers both isCr cases.
        binding.findViewById<ConstraintLayout>(R.id.clPaymentDue)?.isSelected =
                binding.findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked ?: false

        binding.findViewById<ConstraintLayout>(R.id.clOtherAmount)?.isSelected =
                binding.findViewById<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked ?: false

        if (binding.findViewById<ConstraintLayout>(R.id.clPaymentDue)?.isSelected == true) {
            binding.findViewById<SCMTextView>(R.id.tvPaymentDue)
                    ?.setTextColor(
                            GlobalAccess.getAppContext().getColor(R.color.white)
                    )
            binding.findViewById<SCMEditText>(R.id.tvOtherAmount)
                    ?.setTextColor(
                            GlobalAccess.getAppContext().getColor(R.color.app_theme_color)
                    )
            binding.findViewById<SCMEditText>(R.id.tvOtherAmount)
                    ?.setHintTextColor(
                            GlobalAccess.getAppContext().getColor(R.color.app_theme_color)
                    )
        } else {
            binding.findViewById<SCMTextView>(R.id.tvPaymentDue)
                    ?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color))
            binding.findViewById<SCMEditText>(R.id.tvOtherAmount)
                    ?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.white))
            binding.findViewById<SCMEditText>(R.id.tvOtherAmount)
                    ?.setHintTextColor(GlobalAccess.getAppContext().getColor(R.color.white))
        }

        // Initialize the selection state based on current selectedMethod
        updateSelectionState()

        // Buttons
        val btnDone = view.findViewById<Button>(R.id.btnDone)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)

        // Done reports the chosen option's amount (option 3 the number typed in tvOtherAmount)
        // when it is above zero, and otherwise asks for it.
        btnDone?.setOnClickListener(OtherAmountClickListener(this, 0))

        view.findViewById<View>(R.id.clTotalBalance)?.setOnClickListener(ToggleClickListener(this, 0))

        view.findViewById<View>(R.id.clPaymentDue)?.setOnClickListener {
            // With isCr true a tap on the payment-due row does nothing, so option 2 can't be
            // chosen; otherwise it selects option 2 and redraws.
            if (isCr == true) return@setOnClickListener
            seletedPayAmountType = 2
            updateSelectionState()
        }

        view.findViewById<View>(R.id.clOtherAmount)?.setOnClickListener(OtherAmountClickListener(this, 1))

        btnCancel?.setOnClickListener(ToggleClickListener(this, 1))
    }

    /**
     * Redraws the whole selection from seletedPayAmountType and isCr, so handlers only change the
     * field and then call this; values 1 to 3 check exactly one radio, any other value checks
     * none.
     */
    fun updateSelectionState() {
        // Only the total-balance row's isSelected is set straight from the type; the other two
        // rows copy their radio's checked state below.
        view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clTotalBalance)?.isSelected = (seletedPayAmountType == 1)
        view?.findViewById<AppCompatRadioButton>(R.id.rbTotalBalance)?.isChecked = (seletedPayAmountType == 1)
        view?.findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked = (seletedPayAmountType == 2)
        view?.findViewById<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked = (seletedPayAmountType == 3)
        
        view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clOtherAmount)?.isSelected =
            view?.findViewById<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked ?: false

        view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clPaymentDue)?.isSelected =
            view?.findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked ?: false

        // A selected payment-due row gets white amount text while the other-amount field takes the
        // theme colour, and the reverse holds for options 1 and 3.
        if (view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clPaymentDue)?.isSelected == true) {
            view?.findViewById<SCMTextView>(R.id.tvPaymentDue)?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.white))
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color))
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.setHintTextColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color))
        } else {
            view?.findViewById<SCMTextView>(R.id.tvPaymentDue)?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color))
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.white))
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.setHintTextColor(GlobalAccess.getAppContext().getColor(R.color.white))
        }

        // Option 3 shows the field, focuses it and opens the keyboard; any other option hides
        // both, so an amount typed earlier is not left on screen.
        if (seletedPayAmountType == 3) {
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.showView()
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.requestFocus()

            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.showKeyboard(context)
            
        } else {
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.hideView()
            view?.findViewById<SCMEditText>(R.id.tvOtherAmount)?.hideKeyboard()
        }
        // view!! and isCr!! make this throw without a view or with a null isCr, so it may only run
        // between onViewCreated and the view's destruction.
        view!!.findViewById<AppCompatRadioButton>(R.id.rbPaymentDue).isEnabled = !isCr!!
    }

    /**
     * Looks the view up on every call and returns null when there is no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
