/*
 * Reacts to checked changes on compound buttons for several screens, with kind choosing how target
 * is cast and used. Kind 0 refreshes the address visibility of an e-bill edit dialog. Kind 1
 * enables or disables the review screen's next button, and kind 2 saves a form response. Any other
 * kind shows or hides the temporary mailing addresses section. The target must have the type its
 * kind expects, or the cast throws.
 */
package app.billing.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.mailingaddress.MailingAddressFragment
import com.pelnelio.scm.application.widget.SCMButton
import app.form.FormField2
import com.sus.scm_cosd.R
import dynamicform2.ResponseChangeListener

internal class ToggleCheckListener(private val target: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as EbillEditDialogFragment).refreshAddressVisibility()
            1 -> {
                val fragment = target as ReviewDetailsFragment
                // Checking restores full opacity and enables the button, and unchecking hands off
                // to disableNextButton. The second cast is non-null, so the view and button must
                // both exist.
                if (isChecked) {
                    (fragment.view?.findViewById<View>(R.id.btnNext) as SCMButton?)?.alpha = 1.0f
                    (fragment.view?.findViewById<View>(R.id.btnNext) as SCMButton).isEnabled = true
                } else {
                    fragment.disableNextButton()
                }
            }
            2 -> {
                // The button's tag must hold the FormField2. The field's tCollectionId serves
                // as both the response key and the selected index, and the value is stored as "1"
                // or "0".
                val field = buttonView.tag as FormField2
                field.saveResponse(field.tCollectionId.toString(), if (isChecked) "1" else "0")
                (target as ResponseChangeListener).onSelect(field, field.tCollectionId)
            }
            else -> {
                val fragment = target as MailingAddressFragment
                // Reads the button's own checked state, which already matches isChecked when this
                // callback runs.
                if (buttonView.isChecked) {
                    (fragment.view?.findViewById<View>(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility =
                        View.VISIBLE
                } else {
                    (fragment.view?.findViewById<View>(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility =
                        View.GONE
                }
            }
        }
    }
}
