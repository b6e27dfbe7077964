package app.billing.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.mailingaddress.MailingAddressFragment
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.module.smart_form.model.GarvaVioFieldData
import com.sus.scm_cosd.R
import dynamicform2.DataPositionListener

internal class ToggleCheckListener(private val target: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The kind decides how target is cast; a target of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> (target as EbillEditDialogFragment).refreshAddressVisibility()
            1 -> {
                val fragment = target as ReviewPayBillFragment
                // This restores full opacity and enables Next when checked. The enabled line casts
                // without a null check, so a missing button throws here.
                if (isChecked) {
                    (fragment.findViewCached(R.id.btnNext) as SCMButton?)?.alpha = 1.0f
                    (fragment.findViewCached(R.id.btnNext) as SCMButton).isEnabled = true
                } else {
                    fragment.disableNextButton()
                }
            }
            2 -> {
                // The button's tag must hold the GarvaVioFieldData. The field's position serves
                // as both the response key and the selected index, and the value is stored as "1"
                // or "0".
                val field = buttonView.tag as GarvaVioFieldData
                field.updateResponse(field.position.toString(), if (isChecked) "1" else "0")
                (target as DataPositionListener).onSelect(field, field.position)
            }
            else -> {
                val fragment = target as MailingAddressFragment
                // This reads the button's own checked state, which equals isChecked. The temporary
                // mailing address block is shown when checked and removed from layout (GONE) when
                // unchecked.
                if (buttonView.isChecked) {
                    (fragment.findViewCached(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility =
                        View.VISIBLE
                } else {
                    (fragment.findViewCached(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility =
                        View.GONE
                }
            }
        }
    }
}
