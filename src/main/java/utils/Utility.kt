/*
 * Static helpers the registration screen calls from Java. Two of them read field answers from the
 * form, and two supply the device and request values.
 */
package utils

import app.common.CommonHelper
import bh.AnswerData
import bh.PhoneSelection
import bh.RegistrationForm
import org.json.JSONObject
import session.SessionManager

/**
 * Helpers of the registration form: the answers of its phone and security-question fields, and
 * the device values every registration request carries.
 */
object Utility {

    /** The phone field's answer (its number, type and country). */
    @JvmStatic
    fun parsePhoneContact(form: RegistrationForm): PhoneSelection = CommonHelper.helper.parsePhoneContact(form)

    /** The security-question field's answer: the JSON {questionId, questionText, answer}, blank read as {}. */
    @JvmStatic
    fun parseSecurityQuestion(form: RegistrationForm): AnswerData {
        val response = form.getFirstResponse().value
        // A null or blank response is parsed as an empty object, so JSONObject never receives
        // blank text; text that is not valid JSON still throws JSONException.
        return AnswerData().toData(JSONObject(if (response.isNullOrBlank()) "{}" else response))
    }

    @JvmStatic
    fun getIpAddress(): String = CommonHelper.helper.getIpAddress(true)

    /** The fixed values of a registration request, as SetCustomerRegistration sends them. */
    @JvmStatic
    fun getCommonParams(): Map<String, Any?> = hashMapOf(
        "OSType" to "Android",
        "IsVerfication" to "1",
        "IsCSRUser" to 0,
        "ExternalLoginId" to "",
        "LanguageCode" to SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4)
    )
}
