/*
 * Routes checked-state changes from compound buttons on several screens to per-screen handling.
 * The branch is picked by the integer kind given at construction, and the owner fragment is cast
 * to the type that branch expects. If kind does not match the owner's real class, the first toggle
 * throws a ClassCastException. Kinds 0 and 1 clear the rbDateOfBirth radio when checked. Kind 2
 * sets an auth type, kind 3 syncs message-category chips and kind 4 records a chosen question. Any
 * other kind shows or hides llEnableQuietHour.
 */
package app.billing.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import app.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.sus.scm_cosd.R
import app.clicks.QuietHoursFragment
import app.message.MessageFilterFragment
import app.messages.MessageCategory
import app.mfa.MfaStepOneFragment
import profile.SecurityQuestionDialog

class CheckedChangeDispatcher(private val owner: Fragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * For kinds 0 and 1, the refresh call (updateFieldVisibility or applyInitialState) runs on
     * both check and uncheck.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) { when (kind) { 0 -> run { val host = owner as DirectDebitStep1Fragment2; if (isChecked) { (host.findViewCached(R.id.rbDateOfBirth) as SCMRadioButton).isChecked = false; }; host.updateFieldVisibility() }
        1 -> run { val host = owner as DirectDebitStep1Fragment; if (isChecked) { (host.findCachedView(R.id.rbDateOfBirth) as SCMRadioButton).isChecked = false; }; host.applyInitialState() }
        // Only a check does anything here: authType becomes 2, the terms checkbox is hidden and
        // Next is enabled.
        2 -> run { val host = owner as MfaStepOneFragment; if (isChecked) { host.authType = 2; host.updateAuthSelection()
                                (host.findCachedView(R.id.chkTermsAndCond) as SCMCheckBox?)?.visibility = (View.GONE); (host.findCachedView(R.id.btnNext) as SCMButton?)?.isEnabled = true; }; Unit }
        3 -> run { val host = owner as MessageFilterFragment; val tagCategory = buttonView.tag
        
        
                    // A tag that is not a MessageCategory makes this branch a no-op.
                    if (tagCategory is MessageCategory) {
                        tagCategory.isSelected = isChecked
        
        
                        // The category with id 0 acts as "all": its state is copied to every other
                        // category and to each chip found by its tag.
                        if(tagCategory.categoryId ==0){
                            for (catItem in host.categories) {
                                if (catItem.categoryId != 0) {
                                    catItem.isSelected = isChecked
                                }
                                val chip = host.categoryGroup?.findViewWithTag<View>(catItem) as Chip?
                                chip?.isChecked = isChecked
                            }
        
                        } else{
                            // Walks from the last index down, ANDing isSelected of the non-zero
                            // categories seen so far, and gives that result to the id-0 entry. For
                            // example, [all, A selected, B unselected] gives false at B, stays
                            // false at A, so "all" is unchecked. Only categories after the id-0
                            // entry in the list are counted.
                            var isSelectAll = true
                            var i = host.categories.size - 1
                            while (i > -1) {
                                if (host.categories[i].categoryId == 0) {
                                    val allChip = host.categoryGroup?.findViewWithTag<View>(host.categories[i]) as Chip?
                                    allChip?.setOnCheckedChangeListener(null)
                                    allChip?.isChecked = isSelectAll
                                    host.categories[i].isSelected = isSelectAll
                                    allChip?.setOnCheckedChangeListener(host.categoryCheckedListener)
                                } else {
                                    isSelectAll = isSelectAll and host.categories[i].isSelected
                                }
                                i--
                            }
                        }
        
        
                    } }
        // A check requires the tag to be an OptionItem. The answer field is cleared on every
        // change, including an uncheck.
        4 -> run { val host = owner as SecurityQuestionDialog; if (isChecked) { host.selectedQuestion = buttonView.tag as OptionItem }; host.answerField?.setText(""); host.selectedQuestion = host.selectedQuestion }
        else -> run { val host = owner as QuietHoursFragment; if (isChecked) { (host.findViewCached(R.id.llEnableQuietHour) as LinearLayout?)?.visibility = (View.VISIBLE)
            } else { (host.findViewCached(R.id.llEnableQuietHour) as LinearLayout?)?.visibility = (View.GONE) }; Unit } } } }
