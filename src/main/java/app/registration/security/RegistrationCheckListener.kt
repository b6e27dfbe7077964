package app.registration.security

import android.widget.CompoundButton
import bh.RegistrationForm

// Saves the checked state as "1" or "0" on the form item held in the button's tag.
object RegistrationCheckListener : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
      // The tag must hold a RegistrationForm; any other tag, or none, makes this cast throw.
      val registrationData = compoundButton.tag as RegistrationForm
      registrationData.setResponse(registrationData.controlId, if (isChecked) "1" else "0")
  }
}
