/*
 * Implements three unrelated callbacks on one class: reading an app's minimum SDK version as text,
 * returning a registrar's component list, and saving a yes/no radio choice into the form field
 * held in the radio group's tag. The companion object holds three separate instances, one for each
 * role.
 */
package app.formcontrols

import android.content.Context
import android.os.Build
import appinfo.version.SdkVersionReader
import com.google.firebase.components.ComponentRegistrar
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup.OnRadioCheckedChangeListener
import com.sus.scm_cosd.R
import app.form.FormField2 as GarvaVioFieldData
import dependency.container.ComponentRegistry

class FormRadioHelper : SdkVersionReader, ComponentRegistry, OnRadioCheckedChangeListener {

    companion object {
        val sdkVersionReader = FormRadioHelper()
        val radioChangeListener = FormRadioHelper()
        val componentRegistrar = FormRadioHelper()
    }


    override fun read(o: Any): String {
        val applicationInfo = (o as Context).applicationInfo
        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices, or a
        // context with no application info, get an empty string.
        return if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applicationInfo.minSdkVersion.toString()
        } else ""
    }

    override fun getComponents(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    override fun onCheckedChanged2(group: FlexBoxRadioGroup, checkedId: Int) {
        // Only rbYes counts as true, so rbNo and any other checked id both save "0".
        val selectedAnswer =
            if (checkedId == R.id.rbNo) false else if (checkedId == R.id.rbYes) true else false
        // The group's tag must hold its GarvaVioFieldData, or the cast throws.
        val field = group.tag as GarvaVioFieldData

        // The response is keyed by the field's collection id turned into text.
        field.saveResponse(
            field.tCollectionId.toString(),
            if (selectedAnswer) "1" else "0"
        )
    }
}
