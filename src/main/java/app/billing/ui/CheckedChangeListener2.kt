/*
 * Routes checked-state changes from several screens through one listener, with type choosing both
 * the branch and the class target is cast to. Types 0 and 1 clear the ABN radio on check and then
 * refresh a direct-debit fragment. Type 2 refreshes the e-bill dialog, and type 3 toggles the
 * donation Done button. Any other type shows or hides a disclaimer and records the answer on the
 * form in the button's tag.
 */
package app.billing.ui

import android.view.View
import android.widget.CompoundButton
import bh.RegistrationForm
import app.registration.security.DisclaimerCellDelegate
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.sus.scm_cosd.R

/**
 * target must be the instance matching type, otherwise the cast in onCheckedChanged throws
 * ClassCastException.
 */
class CheckedChangeListener2(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val fragment = target as DirectDebitStep1Fragment2
                // Only a checked event clears the ABN radio; an unchecked event still runs the
                // visibility update below.
                if (isChecked) {
                    val rbAbn2 = fragment.findViewCached(R.id.rbABN) as SCMRadioButton
                    rbAbn2.setChecked(false)
                }
                fragment.updateFieldVisibility()
            }
            1 -> {
                val fragment = target as DirectDebitStep1Fragment
                if (isChecked) {
                    val rbAbn = fragment.findCachedView(R.id.rbABN) as SCMRadioButton
                    rbAbn.setChecked(false)
                }
                fragment.applyInitialState()
            }
            2 -> {
                val fragment = target as EbillEditDialogFragment
                fragment.refreshAddressVisibility()
            }
            3 -> {
                val fragment = target as MakeDonationFragment
                // Checking restores full opacity and enables the Done button; unchecking hands off
                // to disablePayButton.
                if (isChecked) {
                    val btnDonation = fragment.view?.findViewById<View>(R.id.btnDonationDone) as SCMButton?
                    if (btnDonation != null) {
                        btnDonation.setAlpha(1.0f)
                    }
                    val btnDonationDone = fragment.view?.findViewById<View>(R.id.btnDonationDone) as SCMButton
                    btnDonationDone.setEnabled(true)
                } else {
                    fragment.disablePayButton()
                }
            }
            else -> {
                val holder = target as DisclaimerCellDelegate.DisclaimerModule
                // The button's tag must hold a RegistrationForm, or this cast fails.
                val config = buttonView.getTag() as RegistrationForm

                if (isChecked) {
                    val detailsView = holder.disclaimerContainer
                    if (detailsView != null) {
                        detailsView.setVisibility(View.VISIBLE)
                    }
                } else {
                    val detailsView2 = holder.disclaimerContainer
                    if (detailsView2 != null) {
                        detailsView2.setVisibility(View.GONE)
                    }
                }
                // The answer is saved as the string 1 for checked and 0 for unchecked, keyed by
                // the form's controlId.
                val controlId = config.controlId
                val response = if (isChecked) "1" else "0"
                config.setResponse(controlId, response)
            }
        }
    }
}
