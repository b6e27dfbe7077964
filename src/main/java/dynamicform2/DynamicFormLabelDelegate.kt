/*
 * Binds label rows of a dynamic form in a RecyclerView. The delegate claims LabelModule.ModuleData
 * items, inflates the label cell, and on bind caches the row's views in a LabelModule before
 * styling the title. Bold or section-separator fields get a 14sp secondary-colour header style
 * with a 24dp top margin on the separator. Other fields get a 12sp black body style, and mlValue
 * supplies the localized title text.
 */
package dynamicform2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.isBlankString
import app.common.trimToEmpty
import app.form.FormField2
import app.log.ErrorLogger
import modules.BaseAdapterModule
import strings.StringResolver
import session.SessionManager
import f9.FetchLanguageTask
import app.config.ConfigStore
import com.sus.scm_cosd.R
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class DynamicFormLabelDelegate : AdapterDelegate<List<DelegateModule>>() {

  /**
   * Created when the first holder is made and then handed to every holder, so all holders of this
   * delegate share one LabelModule.
   */
  private val moduleLazy = lazy { LabelModule() }

  class LabelViewHolder(
    view: View,
    val module: LabelModule
  ) : BaseViewHolder(view)

  override fun isForViewType(
    items: List<DelegateModule>,
    position: Int
  ): Boolean {
    return items[position] is LabelModule.ModuleData
  }

  override fun onCreateViewHolder(
    parent: ViewGroup
  ): RecyclerView.ViewHolder {
    return LabelViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.cell_dynamic_form_label, parent, false),
      moduleLazy.value
    )
  }

  override fun onBindViewHolder(
    items: List<DelegateModule>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any?>
  ) {
    val vh = holder as LabelViewHolder
    val item = items[position] as LabelModule.ModuleData
    // Because the module is shared, these fields are overwritten on each bind and hold the views
    // of whichever row was bound last.
    vh.module.run {
      itemView = vh.itemView
      titleText = vh.itemView.findViewById(R.id.txtLabelTitle)
      separatorLayout = itemView?.findViewById(R.id.separateLinear)
    }

    val data = item.data

    vh.module.titleText?.let { textView ->
      if (data.field?.bold == true || data.field?.sectionSeparator == true) {
        textView.textSize = 14f
        textView.setTextColor(vh.itemView.context.getColorResource(R.attr.scmTextColorSecondary))

        textView.text = data.field?.labelMLKey.trimToEmpty().mlValue()
        (vh.module.separatorLayout?.layoutParams as RecyclerView.LayoutParams).apply {
          // Only the top margin is set, converted from the dimension resource to whole pixels.
          setMargins(0, vh.itemView.resources.getDimension(R.dimen.margin_24dp).toInt(), 0, 0)

          vh.module.separatorLayout?.layoutParams = this
        }

        textView.typeface = ConfigStore.headerTypeface()
      } else {
        textView.textSize = 12f
        textView.setTextColor(vh.itemView.context.getColorResource(R.attr.scmTextColorBlack))

        textView.text = data.field?.labelMLKey.trimToEmpty().mlValue()
        textView.typeface = ConfigStore.bodyTypeface()
      }
    }
  }

  class LabelModule : BaseAdapterModule() {
    var itemView: View? = null
    var titleText: TextView? = null
    var separatorLayout: LinearLayout? = null

    /**
     * An object exposing the standard UI data for a viewholder to bind.
     *
     * @property data The form field used to populate the label.
     * @property isSeparator Whether this item is a separator.
     */
    data class ModuleData(var data: FormField2, var isSeparator: Boolean = false) : DelegateModule
  }
}

/** Resolves a color theme attribute, falling back to -1 when it is not a color. */
private fun Context.getColorResource(attr: Int): Int {
  val value = TypedValue()
  theme.resolveAttribute(attr, value, true)
  val type = value.type
  // As an ARGB int, -1 is opaque white, so an attribute that is not a colour yields white text
  // where this is used.
  return if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) value.data else -1
}

/** Looks up the label for this control id, loading the labels first when none are cached. */
private fun String.mlValue(): String {
  // The language code is read from session preferences, with "EN" passed as the default.
  val languageCode: String = SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
  if (StringResolver.labels.isEmpty()) {
    val task = FetchLanguageTask(languageCode, 2)
    var result: Any? = ArrayList<Any>(1)
    // The fetch runs on a new single-thread executor while the caller blocks on future.get().
    // Shutting down right after submit still lets the queued task finish, then stops the thread.
    val service = Executors.newSingleThreadExecutor()
    val future = service.submit(task)
    service.shutdown()
    try {
      result = future.get()
    } catch (e: InterruptedException) {
      ErrorLogger.log(e)
    } catch (e: ExecutionException) {
      ErrorLogger.log(e)
    }
    result as List<*>?
  }
  val label = StringResolver.labels[this]
  // A missing or blank label returns the key itself, so an unknown key "abc" comes back as "abc".
  return if (!label.isBlankString()) label!! else this
}
