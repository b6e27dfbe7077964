/*
 * Turns a module id into a started screen. activityFor picks the Activity class. openModule builds
 * the intent, swaps a pre-login flow's entry id for its first step, adds the caller's bundle and
 * starts it; for the post-login tutorial it puts the dashboard underneath. The alias fields and
 * the seven forwarding functions all end in openModule, so routing changes belong in activityFor
 * and openModule only. As an object it keeps no state beyond constant tables.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.messages.Attachment
import com.pelnelio.scm.module.accountinfo.view.MyProfileInfoActivity
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.dashboard.view.TutorialActivity
import com.pelnelio.scm.module.efficiency.view.DRActivity
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity
import com.pelnelio.scm.module.feedback.view.FeedbackActivity
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity
import com.pelnelio.scm.module.message.view.MessagingActivity
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import com.pelnelio.scm.module.outage.view.activities.OutageActivity
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity
import com.pelnelio.scm.module.registration.view.RegistrationActivity
import com.pelnelio.scm.module.services.view.ServiceActivity
import com.pelnelio.scm.module.services.view.TrackDetailView
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity
import com.pelnelio.scm.module.usage.view.UsageActivity

/**
 * The module router: starts the Activity that shows a module, given the module id, with the id
 * under KEY_MODULE_ID and the caller's arguments as extras. Each id goes to the Activity whose own
 * module switch handles it; an id that no Activity handles starts nothing.
 *
 * Callers reach it under several names (INSTANCE, instance, companion, navigator, moduleRouter)
 * and call the same request as openModule, navigate, launch, route, open, openScreen,
 * handleModule or StartDynamicFormActivity.
 */
object Navigator {
    /**
     * The extra key under which the target gets the module id, which may have been rewritten to a
     * first step.
     */
    const val KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID"

    /**
     * Entry ids whose flow starts at a numbered step; ids not listed pass through unchanged. Each
     * step id maps to the same Activity as its entry id, so the swap never changes the target
     * class.
     */
    private val FIRST_STEPS = mapOf("E_BILL" to "E_BILL_STEP_1", "Direct_Debit" to "DIRECT_DEBIT_STEP_1",
        "REGISTRATION" to "REG_STEP_ONE")

    /**
     * All four alias fields point at this same object, so Java callers using any of them reach the
     * same routing.
     */
    @JvmField
    val instance: Navigator = this

    @JvmField
    val companion: Navigator = this

    @JvmField
    val navigator: Navigator = this

    @JvmField
    val moduleRouter: Navigator = this

    /**
     * The Activity that shows the module, or null when none does.
     */
    @JvmStatic
    fun activityFor(moduleId: String?): Class<out Activity>? = when (moduleId) {
        "HOME", "MENU", "USAGE" -> DashboardActivity::class.java
        "LEGAL", "FAQ", "FAQ_DETAIL", "CONTACT_SUPPORT", "CONTACT_US", "HELP_SUPPORT", "APP_SETTING",
        "MULTI_FACTOR_AUTH", "MULTI_FACTOR_AUTH_OTP", "MULTI_AUTH_FAILED" -> CommonActivity::class.java
        "BILLING", "BILLING_UTILITY_BILL", "BILLING_HISTORY", "BILLING_PAYMENT_LOCATION", "PAYMENT_LOCATION_LIST",
        "PAYMENT_LOCATION_DETAIL", "BILLING_AUTO_PAY", "ENROLL_AUTO_PAY", "PAY_BILL_PRELOGIN", "PENDING_PAYMENT",
        "ENROLL_PAYMENT_PLAN", "BILLING_PAYMENT_PLAN", "ENROLL_PAPERLESS_BILLING",
        "BILLING_TEXT_TO_PAY", "ENROLL_TEXT_TO_PAY", "LEVEL_PAY", "Pay_Bill", "MAKE_DONATION",
        "BILLING_BUDGET_MY_BILL", "BILLING_QUERIES", "BILLING_RATE_ANALYSIS",
        "BILLING_SET_BILL_ALERTS" -> BillingActivity::class.java
        "E_BILL", "E_BILL_STEP_1", "E_BILL_STEP_2" -> PreLoginEBillActivity::class.java
        "Direct_Debit", "DIRECT_DEBIT_STEP_1", "DIRECT_DEBIT_STEP_2" -> PreLoginDirectDebitActivity::class.java
        "PAYMENT_METHODS" -> ManagePaymentMethodActivity::class.java
        "USAGE_SNAPSHOT", "USAGE_HISTORY", "USAGE_ENERGY_USAGE_DATA", "USAGE_COMPARE",
        "USAGE_DEMAND_RESPONSE" -> UsageActivity::class.java
        "CONSERVATION", "WAYS_TO_SAVE", "WAYS_TO_SAVE_DETAIL", "EDUCATION_TIPS", "EFFICIENCY_TIP_DETAIL",
        "SAVING_TIPS", "EFFICIENCY_RANK", "ANNUAL_GOAL", "DEMAND_RESPONSE", "DR_EVENT_DETAIL", "MY_HOME_REPORT",
        "EFFICIENCY_MY_APPLICATION", "EFFICIENCY_MY_APPLICATION_DETAIL", "FOOTPRINT",
        "FOOTPRINT_DETAIL", "BILLING_PAPERLESS" -> EfficiencyActivity::class.java
        "DEMAND_RESPONSE_PRELOGIN" -> DRActivity::class.java
        "ENERGY_ASSISTANCE" -> EnergyAssistanceActivity::class.java
        "FORM_ONE", "FORM_TWO", "FORM_THREE" -> EnergyAssistanceFormActivity::class.java
        "ENLIST_DETAIL" -> EnlistDetailViewActivity::class.java
        "OUTAGE", "OUTAGE_DETAIL", "OUTAGE_REPORT", "OUTAGE_REPORT_CHOOSE_ADDRESS" -> OutageActivity::class.java
        "ELECTRIC_VEHICLE", "ELECTRIC_VEHICLE_DETAIL", "EV_CHARGING_STATION",
        "EV_CHARGING_STATION_DETAIL" -> EVActivity::class.java
        "INBOX", "MESSAGE_DETAIL", "MESSAGE_FILTER", "MESSAGE_NEW" -> MessagingActivity::class.java
        "SERVICES", "CONNECT_ME", "NEW_SERVICE_REQUEST", "SAVED_SERVICE_REQUEST",
        "TRACK_SERVICE_REQUEST" -> ServiceActivity::class.java
        "TRACK_DETAIL" -> TrackDetailView::class.java
        "DYNAMIC_FORM_CONNECT_ME", "DYNAMIC_FORM_SERVICE", "ABOUT_MY_HOME",
        "ABOUT_MY_BUSINESS" -> GarvaVioActivity::class.java
        "MY_PROFILE" -> MyProfileActivity::class.java
        "ACCOUNT_INFO" -> MyProfileInfoActivity::class.java
        "SERVICE_ACCOUNTS", "SERVICE_ACCOUNT_DETAIL", "SERVICE_ACCOUNT_NEW",
        "SERVICE_MAILING_ADDRESS" -> ServiceAccountActivity::class.java
        "NOTIFICATION_PREFF", "PREF_DETAIL", "PREF_QUIET_HOURS" -> NotificationfPreffActivity::class.java
        "GUEST_USER", "GUEST_USER_INVITE" -> GuestUserActivity::class.java
        "SMART_HOME", "SELECT_THERMOSTAT", "ADD_THERMOSTAT_DEVICE" -> SmartHomeActivity::class.java
        "GREEN_BUTTOON_DOWNLOAD" -> GreenButtonDownloadActivity::class.java
        "FEEDBACK" -> FeedbackActivity::class.java
        "REGISTRATION", "REG_STEP_ONE", "REG_STEP_TWO" -> RegistrationActivity::class.java
        "POSTLOGIN_ON_BOARDING" -> TutorialActivity::class.java
        else -> null
    }

    @JvmStatic
    fun openModule(context: Context?, moduleId: String?, bundle: Bundle?) {
        // A null or unlisted id returns here before anything else, quietly and without throwing.
        // The mapping is exact; for example, USAGE goes to the dashboard while USAGE_SNAPSHOT goes
        // to UsageActivity, and BILLING_PAPERLESS goes to EfficiencyActivity, not BillingActivity.
        val target = activityFor(moduleId) ?: return
        // A null context also starts nothing.
        if (context == null) {
            return
        }
        // The intent always targets the class found above; nothing in the bundle can change which
        // Activity starts.
        val intent = Intent(context, target)
        // The pre-login e-bill, direct-debit and register quick actions open their module at its first step.
        intent.putExtra(KEY_MODULE_ID, FIRST_STEPS[moduleId] ?: moduleId)
        // Bundle extras are added after the module id, so a bundle that carries KEY_MODULE_ID
        // replaces the id set above.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Started from outside an Activity (application context), the screen needs a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The post-login tutorial closes onto the signed-in home, so the dashboard starts under it.
        if (moduleId == "POSTLOGIN_ON_BOARDING") {
            // The home intent copies the tutorial intent's flags, so a new-task start from a
            // non-Activity context covers both intents.
            val home = Intent(context, DashboardActivity::class.java).putExtra(KEY_MODULE_ID, "HOME").addFlags(intent.flags)
            // startActivities stacks the array in order with the last one on top: the tutorial
            // shows first, and back leads to the dashboard opened at HOME.
            context.startActivities(arrayOf(home, intent))
            return
        }
        // Every other module starts as a single Activity, on the caller's task or on a new task
        // when flagged above.
        context.startActivity(intent)
    }

    /**
     * Like the six functions after it, a plain alias: same arguments and same effect as
     * openModule.
     */
    @JvmStatic
    fun navigate(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    @JvmStatic
    fun launch(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    @JvmStatic
    fun route(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    @JvmStatic
    fun open(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    @JvmStatic
    fun openScreen(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    @JvmStatic
    fun handleModule(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    /**
     * Accepts any module id, not only form ones; for example, ABOUT_MY_HOME reaches
     * GarvaVioActivity and HOME reaches the dashboard.
     */
    @JvmStatic
    fun StartDynamicFormActivity(context: Context?, moduleId: String?, bundle: Bundle?) = openModule(context, moduleId, bundle)

    /**
     * Shows the attachment full screen.
     */
    @JvmStatic
    fun openAttachment(attachment: Attachment, context: Context) {
        // Bypasses the module router: no module id, bundle or flags are added here, and a non-null
        // context is required.
        AttachmentViewerActivity.start(context, attachment)
    }
}
