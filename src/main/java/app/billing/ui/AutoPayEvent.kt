/*
 * Outcomes without data are singletons, and the two failures are classes carrying a nullable
 * message. Because the class is sealed, a when over it can be exhaustive.
 */
package app.billing.ui

/** Outcome of an AutoPay enrolment as the enrol screen (EnrollAutoPayFragment) shows it. */
sealed class AutoPayEvent {
    /** Enrolled, or the enrolment was changed. */
    object OnSuccess : AutoPayEvent()

    /** The enrolment was saved with nothing changed. */
    object OnUnchangedSuccess : AutoPayEvent()

    class OnInquiryFailed(val errorMsg: String?) : AutoPayEvent()

    object OnInquiryErrorCodes : AutoPayEvent()

    class OnFailure(val errorMsg: String?) : AutoPayEvent()
}
