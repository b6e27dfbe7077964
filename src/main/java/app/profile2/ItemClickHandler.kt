/*
 * Supplies a fixed set of click listeners as enum constants, so a layout or adapter can attach one
 * shared instance per action to any number of views. Each handler takes what it needs from the
 * clicked view: its context, which several cast to Activity, and its tag, whose type must match
 * what that handler expects. Some constants open app modules through Navigator by name, some show
 * a message dialog through ScmAlertDialog, one builds a country code picker from a raw JSON
 * resource, and the units constants open a popup menu anchored to the view. The info message
 * handler may first fetch language labels off the main thread and then post back to the view to
 * show its dialog.
 */
package app.profile2

import app.billing.ui.AutoPayFragment
import app.billing.ui.AutoPayStepOneFragment
import app.billing.ui.MakeDonationFragment

import app.registration.security.CountryItemListener as ContactTypeSelectListener
import app.registration.security.PhoneNumberAdapterDelegate

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View

import bh.CountryCode
import bh.RegistrationForm
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R
import f9.FetchLanguageTask
import app.log.ErrorLogger
import app.chooser.ItemSelectionDialogFragment2
import app.efficiency2.EfficiencyFragment as EfficiencyProgramsFragment
import app.efficiency2.EnergyAssistanceFragment
import app.efficiency2.WaysToSaveDetailFragment
import config.AppConfig
import usage.TopUsageAdapter
import app.form.FormField2
import comparison.MenuItemListener as UnitsDemandMenuItemListener
import comparison.MenuItemListener as UnitsMenuItemListener
import session.SessionManager
import popupmenu.ListPopupItem
import popupmenu.PopupMenu
import strings.StringResolver
import app.inputs.ValidatedTextInput
import app.message.MessagingFragment
import navigation.Navigator
import app.common.ScmAlertDialog
import app.common.hasValue
import app.common.hideKeyboard
import app.common.isBlankString
import app.common.trimToEmpty
import app.thermostat2.ThermostatSelectionFragment

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

import org.json.JSONArray
import org.json.JSONException

/**
 * Enum constants are singletons, so no handler keeps per-click state in fields; every value comes
 * from the view passed to onClick, which lets the same constant serve many rows at once.
 */
enum class ItemClickHandler : View.OnClickListener {
    noOpAction {
        override fun onClick(view: View) {
            val companion = ProfileFragment.DEFAULT_VALUE
        }
    },
    enrollAutoPayAction {
        override fun onClick(view: View) {
            val defaultType = AutoPayFragment.DEFAULT_CODE
            val navigator = Navigator
            val context = view.context
            // The module is chosen by the string key alone, with null passed as the extra data.
            navigator.openModule(context, "ENROLL_AUTO_PAY", null)
        }
    },
    openBillingAction {
        override fun onClick(view: View) {
            val defaultViewFactory = BillingActivity.DEFAULT_INT
        }
    },
    openRegistrationAction {
        override fun onClick(view: View) {
            val defaultIndex = AutoPayStepOneFragment.DEFAULT_INDEX
        }
    },
    makeDonationAction {
        override fun onClick(view: View) {
            val requestCode = MakeDonationFragment.Companion
        }
    },
    programsAction {
        override fun onClick(view: View) {
            val companion = EfficiencyProgramsFragment::class.java
        }
    },
    energyAssistanceAction {
        override fun onClick(view: View) {
            val initialState = EnergyAssistanceFragment.INITIAL_STATE
        }
    },
    waysToSaveAction {
        override fun onClick(view: View) {
            val zero = WaysToSaveDetailFragment.Companion
        }
    },
    sendMessageAction {
        override fun onClick(view: View) {
            val navigator = Navigator
            val context = view.context
            val pageStart = MessagingFragment.PAGE_START_INDEX
            // The new-message module is opened by its string key, with null passed as the extra
            // data.
            navigator.openModule(context, "MESSAGE_NEW", null)
        }
    },
    openRegistrationDataAction {
        override fun onClick(view: View) {
            // The clicked view's tag must be a RegistrationForm and its context an Activity;
            // either cast throws ClassCastException otherwise.
            val registrationData = view.tag as RegistrationForm
            val dialogHelper = ScmAlertDialog.Companion
            val context = view.context
            val activity = context as Activity
            val title = StringResolver.getString(R.string.Common_Message)
            val helpText = registrationData.helpText
            // The help text is parsed as HTML and then flattened with toString, so tags are
            // dropped and entities decoded before the dialog shows plain text, and a null help
            // text yields an empty message. From API level N the mode-taking overload is used;
            // older levels fall back to the single-argument one.
            dialogHelper.show((if (helpText != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(helpText)
                }
            } else {
                Html.fromHtml("")
            }).toString(), activity, title)
        }
    },
    pickCountryCodeAction {
        override fun onClick(view: View) {
            // Both tags are checked by type first, so a view that lacks the module data tag or a
            // ValidatedTextInput under tag_item_content_view ignores the click instead of
            // throwing.
            if (view.tag is PhoneNumberAdapterDelegate.DelegateModule.ModuleData && view.getTag(R.id.tag_item_content_view) is ValidatedTextInput) {
                val moduleData = view.tag as PhoneNumberAdapterDelegate.DelegateModule.ModuleData
                val contentView = view.getTag(R.id.tag_item_content_view) as ValidatedTextInput
                val context = view.context
                hideKeyboard(view)
                // Reads the raw country_code resource one byte at a time into memory and parses it
                // as a JSON array. If reading fails part way, the error is printed and the bytes
                // read so far are still parsed; if parsing fails, an empty array is used, so the
                // picker opens with no entries.
                val jsonArray = try {
                    val inputStream = GlobalAccess.getGlobalAppContext().resources.openRawResource(R.raw.country_code)
                    val byteArrayOS = ByteArrayOutputStream()
                    try {
                        var i: Int = inputStream.read()
                        while (i != -1) {
                            // read returns each byte as a value from 0 to 255, so the char round
                            // trip writes that same byte value back.
                            byteArrayOS.write(i.toChar().toInt())
                            i = inputStream.read()
                        }
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // toString decodes the collected bytes with the platform default charset.
                    val jsonString = byteArrayOS.toString()
                    JSONArray(jsonString)
                } catch (e: JSONException) {
                    JSONArray()
                }
                // Each array entry becomes a CountryCode through CREATOR.fromJson; optJSONObject
                // gives null for an entry that is not a JSON object.
                val countryCodeList = ArrayList<CountryCode>(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    countryCodeList.add(CountryCode.CREATOR.fromJson(jsonArray.optJSONObject(i)))
                }
                // The picker is shown on the fragment manager carried in the module data, and its
                // selection listener receives both that module data and the row's input view.
                ItemSelectionDialogFragment2.Builder().apply {
                    setTitle("Contact Type")
                    setItems(ArrayList(countryCodeList), ContactTypeSelectListener(moduleData, contentView))
                }.show(moduleData.fragmentManager)
            }
        }
    },
    emptyGarvaVioAction {
        override fun onClick(view: View) {
            val formField = view.tag as FormField2
        }
    },
    garvaVioMessageAction {
        override fun onClick(view: View) {
            // Expects a FormField2 tag and an Activity context. The message starts as the field's
            // info text key, trimmed, or empty when the field or the key is null.
            val formField = view.tag as FormField2
            val dialogHelper = ScmAlertDialog.Companion
            val context = view.context
            val activity = context as Activity
            val title = StringResolver.getString(R.string.Common_Message)
            val field = formField.field
            var messgage = field?.infoTextMLKey.trimToEmpty()
            // The language code comes from the stored preference, falling back to EN, and is used
            // only when labels have to be fetched.
            val languageCode = SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // Looks up the key in the cached labels and shows the label when it is not blank;
            // otherwise the raw key itself is shown. Because messgage is reassigned here, the
            // dialog text is whatever the lookup produced at the moment of the call.
            fun showInfoMessage() {
                val label = AppConfig.labels[messgage]
                if (!isBlankString(label)) {
                    messgage = label!!
                }
                dialogHelper.show(messgage, activity, title)
            }
            // When no labels are cached yet, a fetch runs on a one-off executor and the message
            // is shown on the view's thread once it finishes. shutdown only stops new
            // submissions, so the submitted tasks still run.
            if (AppConfig.labels.isEmpty()) {
                val fetchTask = FetchLanguageTask(languageCode, 2)
                var data: List<String>? = ArrayList(1)
                val executorService: ExecutorService = Executors.newSingleThreadExecutor()
                // The executor has a single thread, so the fetch task runs to completion before
                // the second task starts; future.get then returns at once and no waiting happens
                // on the main thread.
                val future: Future<*> = executorService.submit(fetchTask)
                executorService.execute {
                    try {
                        // The returned list is not used here. The lookup relies on the fetch
                        // having filled AppConfig.labels.
                        data = future.get() as List<String>
                    } catch (e: InterruptedException) {
                        // A failed or interrupted fetch is only logged. The message is still
                        // posted, and if labels are still empty, the raw key is what appears.
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    view.post { showInfoMessage() }
                }
                executorService.shutdown()
            } else {
                showInfoMessage()
            }
        }
    },
    emptyAction {
        override fun onClick(view: View) {
        }
    },
    thermostatSelectionAction {
        override fun onClick(view: View) {
            val companion = ThermostatSelectionFragment.DEFAULT_VALUE
        }
    },
    usageNextBillAction {
        override fun onClick(view: View) {
            val defaultType = TopUsageAdapter.TopUsageViewHolder::class.java
            // A tag that is not a String becomes null through the safe cast, and the dialog
            // appears only when hasValue accepts the text, so views without a message ignore the
            // click.
            val message = view.tag as? String
            if (hasValue(message)) {
                val dialogHelper = ScmAlertDialog.Companion
                val context = view.context
                // The non-null assertion relies on the hasValue check above; the context must be
                // an Activity.
                dialogHelper.show(message!!, context as Activity, StringResolver.getString(R.string.Usage_Projected_Next_Bill))
            }
        }
    },
    unitsMenuAction {
        override fun onClick(view: View) {
            // Ids are the item positions as strings, here "0" and "1". i % units.size keeps the
            // index inside the array, and with two labels and two passes it equals i.
            val units = arrayOf(
                "Units in kW",
                "Units in Dollar",
            )
            val items: MutableList<ListPopupItem> = ArrayList()
            for (i in 0..1) {
                val id = i.toString()
                val s = units[i % units.size]
                val listPopupItem = ListPopupItem(id, s)
                items.add(listPopupItem)
            }
            val context: Context = view.context
            // The popup is anchored to the clicked view, and its listener is given that same view.
            val popupMenu = PopupMenu(context, view)
            popupMenu.setItems(items)
            popupMenu.listener = UnitsMenuItemListener(view)
            // The popup lines up with the end edge of the anchor view.
            popupMenu.show(Gravity.END)
        }
    },
    unitsDemandMenuAction {
        override fun onClick(view: View) {
            // Follows the same pattern with four entries: positions 0 to 3 become ids "0" to "3",
            // each carrying the label at that index, e.g. id "2" carries View Demand Line.
            val units = arrayOf(
                "Units in kW",
                "Units in Dollar",
                "View Demand Line",
                "Show Weather Data",
            )
            val items: MutableList<ListPopupItem> = ArrayList()
            for (i in 0..3) {
                val id = i.toString()
                val s = units[i % units.size]
                val listPopupItem = ListPopupItem(id, s)
                items.add(listPopupItem)
            }
            val context: Context = view.context
            val popupMenu = PopupMenu(context, view)
            popupMenu.setItems(items)
            popupMenu.listener = UnitsDemandMenuItemListener(view)
            popupMenu.show(Gravity.END)
        }
    };

    /**
     * Every constant must supply its own onClick, so a constant added without a body fails to
     * compile.
     */
    abstract override fun onClick(view: View)

}
