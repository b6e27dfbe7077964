/*
 * Runs one of several click actions chosen by the integer kind fixed at construction, and reads
 * all per-click data from the clicked view's tags, so one instance can serve many views. Kind 3
 * shows the terms dialog for a registration field, kind 4 opens a contact-type chooser for a
 * phone-number row, kind 6 returns at once, and any kind outside 0 to 6 opens a four-choice popup
 * menu.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.View
import app.billing.ui.PendingPaymentsFragment
import app.chooser.ItemSelectionDialogFragment2
import app.common.ScmAlertDialog
import app.common.hideKeyboard
import app.form.FormField2
import app.inputs.ValidatedTextInput
import app.paymentmethod.ChoosePaymentMethodFragment
import bh.KeyValuePair
import bh.RegistrationForm
import app.registration.security.ContactTypeItemListener as ContactTypeListener
import app.registration.security.PhoneNumberAdapterDelegate.DelegateModule.ModuleData
import comparison.MenuItemLogListener as ViewCompareListener
import com.sus.scm_cosd.R
import popupmenu.ListPopupItem
import popupmenu.PopupMenu
import strings.StringResolver

/**
 * Click listener whose action is chosen by [kind].
 */
class ActionClickListener2(val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> BaseFragment.logTag
            1 -> PendingPaymentsFragment.DEFAULT_INDEX
            2 -> ChoosePaymentMethodFragment.DEFAULT_VALUE
            3 -> {
                val registerField :RegistrationForm= v.tag as RegistrationForm
                // Only a field whose title equals the terms label opens a dialog. Clicks on other
                // registration fields do nothing, but the unchecked cast above still throws if the
                // tag is not a RegistrationForm.
                if(StringResolver.getString(R.string.ML_CONNECTME_Lbl_Terms) == registerField.title) {
                    val title = registerField.title
                    // The title is parsed as HTML and flattened to plain text for the message. API
                    // 24 and up use the mode-taking overload. A null title gives an empty message.
                    val message = (if (title != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(title)
                    } else {
                        Html.fromHtml("")
                    }).toString()
                    ScmAlertDialog.helper.show(registerField.value, v.context as Activity, message)
                }
            }
            4 -> {
                // Both tags must have the expected types, or the click is ignored. The ModuleData
                // tag supplies the fragment manager, and together with the input field it builds
                // the selection listener.
                if (v.tag is ModuleData && v.getTag(R.id.tag_item_content_view) is  ValidatedTextInput) {
                    val  tag: ModuleData = v.tag as ModuleData
                    val field: ValidatedTextInput= v.getTag(R.id.tag_item_content_view) as ValidatedTextInput

                    v.context
                    hideKeyboard(v)
                    val options = arrayOf("Mobile", "Landline")
                    val items: MutableList<KeyValuePair> = mutableListOf()
                    // Keys are the indexes as strings, so Mobile is "0" and Landline is "1". Here
                    // i % options.size always equals i.
                    for (i in options.indices) {
                        items.add(KeyValuePair("$i",options[i % options.size]))
                    }

                    val builder = ItemSelectionDialogFragment2.Builder()
                    builder.setTitle("Contact Type")
                        .setItems(ArrayList(items), ContactTypeListener(tag, field))
                        .show(tag.fragmentManager)
                }
            }
            5 -> (v.tag as FormField2)
            6 -> return
            else -> {
                // TYPE_CLICK (kind 7) and any kind above 6 or below 0 reach this branch. The items
                // get keys "0" to "3" in the order shown.
                val options = arrayOf("Monthly", "Daily", "Hourly", "Seasonal")
                val items = mutableListOf<ListPopupItem>()
                for (i in options.indices) {
                    items.add(ListPopupItem(i.toString(), options[(0 + i) % options.size]))
                }
                val context = v.context
                val popupMenu = PopupMenu(context, v, 0, 4)
                popupMenu.setItems(items)
                popupMenu.listener = ViewCompareListener(v)
                popupMenu.show(17)
            }
        }
    }

    companion object {
        /**
         * Kind 0 has no shared instance. The only state each instance holds is kind, so one
         * instance can be attached to many views.
         */
        @JvmField val LOCATION_CLICK = ActionClickListener2(1)
        @JvmField val SERVICE_CLICK = ActionClickListener2(2)
        @JvmField val ADDRESS_CLICK = ActionClickListener2(3)
        @JvmField val CONTACT_CLICK = ActionClickListener2(4)
        @JvmField val MAP_CLICK = ActionClickListener2(5)
        @JvmField val NOOP_CLICK = ActionClickListener2(6)
        @JvmField val TYPE_CLICK = ActionClickListener2(7)
    }
}
