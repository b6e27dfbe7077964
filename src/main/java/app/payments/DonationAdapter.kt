/*
 * Lists donation amount options as tiles with radio buttons, where only one option is marked
 * selected at a time. Tapping a radio button marks only that item selected, records its index and
 * rebinds every row. Binding the selected "other amount" option shows its input field and attaches
 * amountWatcher to it. The watcher rewrites what the user types as a dollar amount and stores the
 * parsed number in the value of the item at selectedPosition.
 */
package app.payments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.model.DonationAmountDetail
import strings.StringResolver
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.sus.scm_cosd.R
import java.text.DecimalFormat

class DonationAdapter(
    private val items: ArrayList<DonationAmountDetail>,
    successFragment: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    /**
     * Starts at 0 and changes only on a radio click, so typed amounts go to item 0 until the user
     * picks an option.
     */
    private var selectedPosition: Int = 0
    /**
     * Assigned in onBindViewHolder before amountWatcher is attached to it, so the watcher always
     * has a field to write to.
     */
    lateinit var otherAmount: SCMEditText

    var amountWatcher: TextWatcher = object : TextWatcher {
        private var lastText = ""
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        // Strips "," and "$" and then formats the text again. "1234.567" becomes "$1,234.56"
        // (cents cut to two digits), "12." becomes "$12." and "5000" becomes "$5,000". Empty text
        // stays empty and stores 0.
        override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            var decimalFormat: DecimalFormat
            var decimalValue: String
            var valueString = sequence.toString()
            decimalFormat = DecimalFormat("###,###")
            valueString = valueString.replace(",", "").replace("$", "")

            lastText = lastText.replace(",", "").replace("$", "")
            try {
                // Detached before setText so rewriting the field does not call this method again.
                // Every branch and the catch attach it again.
                otherAmount.removeTextChangedListener(this)
                if (valueString.contains(".")) {
                    val i3: Int = valueString.indexOf(".")
                    val substring: String = valueString.substring(i3)
                    // Checks whether the part from the dot on has at least one digit. For "12." it
                    // is only "." (length 1), so the else branch keeps the dot with nothing after
                    // it.
                    if (substring.length >= 2) {
                        decimalValue = "$" + decimalFormat.format(valueString.substring(0, i3)
                            .toDouble())
                            .toString() + "."
                        // Cuts off a third decimal digit: in "1234.567" the digits after the dot
                        // are "567", so only "56" is kept.
                        if (valueString.substring(i3 + 1).length < 3) {
                            decimalValue += valueString.substring(i3 + 1)
                        } else {
                            val i4 = i3 + 3
                            decimalValue += valueString.substring(i3 + 1, i4)
                        }
                        lastText = decimalValue
                        otherAmount.setText(lastText)
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start.
                        otherAmount.setSelection(decimalValue.length)
                        otherAmount.addTextChangedListener(this)
                    } else {
                        decimalValue = "$" + decimalFormat.format(valueString.substring(0, i3)
                            .toDouble())
                            .toString() + "." + valueString.substring(i3 + 1)
                        lastText = decimalValue
                        otherAmount.setText(lastText)
                        otherAmount.setSelection(decimalValue.length)
                        otherAmount.addTextChangedListener(this)
                    }
                } else if (TextUtils.isEmpty(valueString)) {
                    lastText = valueString
                    otherAmount.setText(valueString)
                    otherAmount.addTextChangedListener(this)
                } else {
                    decimalValue = "$" + decimalFormat.format(valueString.toDouble())
                    lastText = decimalValue
                    otherAmount.setText(lastText)
                    otherAmount.setSelection(decimalValue.length)
                    otherAmount.addTextChangedListener(this)
                }
                // Reads the number back from the formatted text. "$1,234.56" gives 1234.56f, and
                // empty text gives 0f through toFloatOrNull.
                items[selectedPosition].value = lastText.replace("$", "").replace(",", "").toFloatOrNull() ?: 0f
            } catch (e: Exception) {
                otherAmount.addTextChangedListener(this)
                e.printStackTrace()
                Log.e("Exceptionn", "kotlin.Unit")
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.option_donation_view, parent, false)
        return DonationViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DonationViewHolder).apply {
            // The click listener reads this tag to find which row was tapped.
            radioButton.tag = position
            val donoption = items[position]

            title.text=donoption.title
            // Hidden by default so a recycled row never shows the input. It is shown again only
            // for the selected other-amount option.
            amountInput.visibility = View.GONE
            amountInput.imeOptions = EditorInfo.IME_ACTION_DONE


            if (donoption.selected) {

                tile.isSelected = true
                radioButton.isChecked =true

                // Removed before it may be added again, so one field never carries the watcher
                // twice across rebinds.
                amountInput.removeTextChangedListener(amountWatcher)
                // The other-amount option is found by comparing its title with the resource
                // string, ignoring case.
                if (donoption.title.equals(
                        StringResolver.getString(R.string.ML_Donate_Lbl_DonateOtherAmount),true)) {
                    amountInput.visibility= View.VISIBLE
                    amountInput.requestFocus()

                    amountInput?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.white))
                    amountInput?.setHintTextColor(GlobalAccess.getAppContext().getColor(R.color.white))

                    // Throws ClassCastException unless the layout's tvOtherAmount is an
                    // SCMEditText.
                    otherAmount = amountInput as SCMEditText
                    amountInput.addTextChangedListener(amountWatcher)
                } else {
                    amountInput?.setTextColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color))
                    amountInput?.setHintTextColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color))
                }
            } else {
                tile.isSelected =false
                radioButton.isChecked =false
            }
            radioButton.setOnClickListener {
                val clickedPosition = it.tag as Int
                // Clears every flag before setting one, so exactly one item is selected after a
                // click.
                for (obj in items) {
                    obj.selected = false
                }
                items[clickedPosition].selected = true
                selectedPosition = clickedPosition
                // Rebinds every row so the old tile loses its check and the input field moves to
                // the newly selected row.
                notifyDataSetChanged()
            }
        }
    }

    class DonationViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val title = itemView.findViewById<TextView>(R.id.txtDonationTitle)
        val radioButton = itemView.findViewById<RadioButton>(R.id.rbDonationOption)
        val amountInput = itemView.findViewById<TextView>(R.id.tvOtherAmount)
        val tile = itemView.findViewById<ConstraintLayout>(R.id.clDonationTile)
    }
}
