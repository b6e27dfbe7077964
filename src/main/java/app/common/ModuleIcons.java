/*
 * Supplies display data for app modules identified by string IDs: a drawable icon, a localized
 * title with English fallbacks, a lookup of navigation items by key, and a check for the
 * "AppRating" feature flag. Icons come from the static iconResIds map, which pairs module keys
 * with string resources. getModuleIcon passes that resource text, a configured typeface and a
 * theme colour to ColorRes, and returns the result. getModuleTitle covers far more IDs than the
 * icon map, so an ID can have a title but no icon. hasAppRating fills the shared
 * AppConfig.featureKeys from a database query whenever that collection is empty, and blocks the
 * caller until the query ends.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.account3.HideShowData;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import config.AppConfig;
import fonts.FontLoader;
import app.ui2.ColorRes;
import app.config.ConfigStore;
import app.log.ErrorLogger;
import collections.MapBuilder;
import app.menu.NavItem;
import app.task.DatabaseQueryTask;
import common.value.KeyValue;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds no instance state of its own. instance and INSTANCE are two names for one shared object.
 * No constructor is declared, so the default public one still allows other instances, and those
 * behave the same because every method reads only static or global data.
 */
public final class ModuleIcons {
    /**
     * Maps module keys to string resource ids whose text getModuleIcon renders. It is assigned in
     * the static block at the end of the class, and several keys share one resource; for example,
     * BILLING, PAY_BILL_PRELOGIN and Pay_Bill all point at pay_bill.
     */
    public static final Map<String, Integer> iconResIds;
    /**
     * Static fields initialise in textual order, so this object is constructed while iconResIds is
     * still null. That does no harm only because the class has no constructor code that reads the
     * map.
     */
    public static final ModuleIcons instance = new ModuleIcons();
    public static final ModuleIcons INSTANCE = instance;

    /**
     * Returns null for a key absent from iconResIds; otherwise it builds a ColorRes from the key's
     * resource text, the configured typeface and a theme colour. Example: "LEGAL" has a title in
     * getModuleTitle but no map entry, so this returns null, while "HOME" yields a drawable built
     * from the scm_home_two text.
     */
    public final Drawable getModuleIcon(String key) {
        Context context = GlobalAccess.getAppContext();
        // Slot 2 of ConfigStore.fontIds selects the icon font. When that slot gives null, the
        // bundled scmfonts_10 font resource is used instead.
        Number fontRes = ConfigStore.fontIds.get(2);
        Typeface font = FontLoader.getFont(context, (fontRes == null ? Integer.valueOf(R.font.scmfonts_10) : fontRes).intValue());
        // The font is loaded and checked before the key lookup, so a null font throws
        // NullPointerException even for keys that would return null just below.
        Objects.requireNonNull(font);
        if (!iconResIds.containsKey(key)) {
            return null;
        }
        // Both contexts come from the same global accessor: ctx supplies the theme, and appContext
        // resolves the icon string.
        Context ctx = GlobalAccess.getAppContext();
        Context appContext = GlobalAccess.getAppContext();
        Integer iconRes = iconResIds.get(key);
        // A key mapped to a null value would still pass containsKey above. This fallback then uses
        // the scm_home_icon text instead of failing on unboxing.
        String icon = appContext.getString(iconRes != null ? iconRes.intValue() : R.string.scm_home_icon);
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a theme attribute that points at a colour resource is followed
        // to its final value rather than left as a reference type, which the range check below
        // would reject.
        ctx.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
        int type = value.type;
        // types 28..31 are the colour value types; anything else falls back to -1
        int color = type >= 28 && type <= 31 ? value.data : -1;
        // When the attribute is missing or not a colour, the -1 passed here is the ARGB int for
        // opaque white.
        return new ColorRes(ctx, icon, font, color);
    }

    /**
     * Maps a module ID to a display title. Most cases look up a localized label and fall back to
     * an English literal when ViewUtilsKt.hasValue rejects it; a few return a fixed literal; any
     * unknown ID yields an empty string. Matching is exact and case-sensitive, and a null moduleID
     * makes the string switch throw NullPointerException.
     */
    public final String getModuleTitle(String moduleID) {
        String string;
        switch (moduleID) {
            // Several IDs fall through to share one title; for example, MESSAGE_ALL and
            // MESSAGE_INBOX both give the inbox label.
            case "MESSAGE_ALL":
            case "MESSAGE_INBOX":
                // Each lookup assigns string inside the condition, so the same value that passed
                // the check is returned without a second resource read.
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Notification_lbl_Inbox))) {
                    return "Inbox";
                }
                return string;
            case "MESSAGE_STARRED":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Starred))) {
                    return "Starred";
                }
                return string;
            case "MESSAGE_SENT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Sent))) {
                    return "Sent";
                }
                return string;
            case "MESSAGE_TRASH":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.Notification_Cell_Label_Trash))) {
                    return "Trash";
                }
                return string;
            case "MESSAGE_NEW":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_NewMessage))) {
                    return "New Message";
                }
                return string;
            case "NOTIFICATION_PREFF":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MYACCOUNT_NotificationPreference))) {
                    return "Notification Preferences";
                }
                return string;
            case "USAGE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_Usage))) {
                    return "Usage";
                }
                return string;
            case "USAGE_HISTORY":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.select_thermostat))) {
                    return "Usage History";
                }
                return string;
            case "USAGE_COMPARE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.select_thermostat))) {
                    return "Compare";
                }
                return string;
            case "COMPARE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_CompareSpending))) {
                    return "Compare";
                }
                return string;
            case "ENERGY_ASSISTANCE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_ENERGY_ASSISTANCE))) {
                    return "Energy Assistance";
                }
                return string;
            case "EFFICIENCY_RANK":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_EFFICIENCY_RANK))) {
                    return "Efficiency Rank";
                }
                return string;
            case "WAYS_TO_SAVE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_WAYS_TO_SAVE))) {
                    return "Ways to save";
                }
                return string;
            case "USAGE_SNAPSHOT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.select_thermostat))) {
                    return "Snapshot";
                }
                return string;
            case "GREEN_BUTTOON_DOWNLOAD":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Energy_Usage_Data))) {
                    return "ML_Energy_Usage_Data";
                }
                return string;
            case "MY_HOME_REPORT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MY_HOME_REPORT))) {
                    return "My Home Report";
                }
                return string;
            // The billing IDs each read their own resource, except BILLING_PAYMENT_PLAN just
            // below, which always returns its literal.
            case "BILLING":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_Billing))) {
                    return "Billing";
                }
                return string;
            case "BILLING_HISTORY":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_HISTORY))) {
                    return "History";
                }
                return string;
            case "BILLING_AUTO_PAY":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Billing_RecurringBill_Title))) {
                    return "Auto Pay";
                }
                return string;
            case "BILLING_PAYMENT_PLAN":
                // No resource lookup here, so this title is the same literal in every locale.
                return "Payment Plan";
            case "BILLING_RATE_ANALYSIS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Billing_lbl_RateAnalysis))) {
                    return "Rate Analysis";
                }
                return string;
            case "DEMAND_RESPONSE_PRELOGIN":
            // The pre-login and logged-in demand response IDs share one label.
            // USAGE_DEMAND_RESPONSE further down reads a different resource with the same fallback
            // text.
            case "DEMAND_RESPONSE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DemandResponse))) {
                    return "Demand Response";
                }
                return string;
            case "BILLING_SET_BILL_ALERTS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_SetBillAlert))) {
                    return "Set Bill Alerts";
                }
                return string;
            case "BILLING_PAPERLESS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_PaperlessBilling))) {
                    return "Paperless Billing";
                }
                return string;
            case "BILLING_PAYMENT_LOCATION":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_PayLocation_PayLocation))) {
                    return "Payment Locations";
                }
                return string;
            case "BILLING_TEXT_TO_PAY":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_BILLING_TextToPay))) {
                    return "Text to Pay";
                }
                return string;
            case "BILLING_UTILITY_BILL":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_CURRENT_BILL))) {
                    return "Current Bill";
                }
                return string;
            case "BILLING_QUERIES":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_BILLING_Navigation_ConnectMe))) {
                    return "Billing Queries";
                }
                return string;
            case "BILLING_BUDGET_MY_BILL":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Title_Budget_My_Bill))) {
                    return "Budget My Bill";
                }
                return string;
            case "APP_SETTING":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_App_Settings))) {
                    return "App Settings";
                }
                return string;
            case "HELP_SUPPORT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Help_Support))) {
                    return "Help & Support";
                }
                return string;
            case "FOOTPRINT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_GreenFootprint))) {
                    return "Footprint";
                }
                return string;
            case "GUEST_USER":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MYACCOUNT_InviteGuestUser))) {
                    return "Guest User";
                }
                return string;
            case "CONTACT_US":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_ConnectMe_dropdn_txt_ContactUs))) {
                    return "Contact Us";
                }
                return string;
            case "OUTAGE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Anchor_Outages))) {
                    return "Outages";
                }
                return string;
            case "LEGAL":
                // Fixed literal with no lookup. LEGAL also has no icon entry, so getModuleIcon
                // returns null for it.
                return "Legal";
            case "MY_APPLICATIONS":
            // Both application IDs share ML_MY_APPLICATIONS and its fallback.
            case "EFFICIENCY_MY_APPLICATION":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MY_APPLICATIONS))) {
                    return "My Applications";
                }
                return string;
            case "SMART_HOME":
                // Only this case branches on account state. Account type 1 gets the smart-home
                // label and any other type gets the smart-building label; both are read through
                // CommonHelper.helper.getLabel rather than getResourceString.
                if (CommonHelper.helper.getAccountType() == 1) {
                    if (!ViewUtilsKt.hasValue(string = CommonHelper.helper.getLabel(R.string.ML_DASHBOARD_Lbl_SmartHome))) {
                        return "Smart Home";
                    }
                    return string;
                }
                if (!ViewUtilsKt.hasValue(string = CommonHelper.helper.getLabel(R.string.ML_SmartBuildng_div_SB))) {
                    return "Smart Building";
                }
                return string;
            case "CONNECT_ME":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_ConnectMe))) {
                    return "Connect Me";
                }
                return string;
            case "REBATE_PROGRAMS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Rebates_Program))) {
                    return "Rebates & Programs";
                }
                return string;
            case "SAVING_TIPS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_SavingTips))) {
                    return "Saving Tips & Goals";
                }
                return string;
            case "TRACK_SERVICE_REQUEST":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Track_Request))) {
                    return "Track Request";
                }
                return string;
            case "NEW_SERVICE_REQUEST":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_New_Request))) {
                    return "New Request";
                }
                return string;
            case "SAVED_SERVICE_REQUEST":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Saved_Forms))) {
                    return "Saved Forms";
                }
                return string;
            case "ELECTRIC_VEHICLE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_ElectricVehicle))) {
                    return "Electric Vehicle";
                }
                return string;
            case "EV_CHARGING_STATION":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_ChargingStations))) {
                    return "Charging Stations";
                }
                return string;
            case "ELECTRIC_VEHICLE_LIST":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Msg_MyEV))) {
                    return "MY EV";
                }
                return string;
            case "CONSERVATION":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_EFFICIENCY))) {
                    return "Conservation";
                }
                return string;
            case "MENU":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_More))) {
                    return "More";
                }
                return string;
            case "HOME":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Home))) {
                    return "Home";
                }
                return string;
            // INBOX is a separate ID from MESSAGE_INBOX but reads the same resource and fallback,
            // so the two show the same title.
            case "INBOX":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Notification_lbl_Inbox))) {
                    return "Inbox";
                }
                return string;
            case "MARKETPLACE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MARKET_PLACE))) {
                    return "Market Place";
                }
                return string;
            case "NOTIFICATION":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_Notifications))) {
                    return "Notifications";
                }
                return string;
            case "MY_PROFILE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MyProfile))) {
                    return "My Profile";
                }
                return string;
            case "ACCOUNT_INFO":
                // Literal only. ACCOUNT_INFO shares the scm_profile icon with ABOUT_MY_HOME and
                // ABOUT_MY_BUSINESS in iconResIds.
                return "Account information";
            case "PAYMENT_METHODS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_MYACCOUNT_Lbl_PaymentMode))) {
                    return "Payment information";
                }
                return string;
            case "ANNUAL_GOAL":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_ANNUAL_GOAL))) {
                    return "Annual Goals";
                }
                return string;
            case "SERVICES":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Notification_Cell_Label_Service))) {
                    return "Services";
                }
                return string;
            case "MY_ACCOUNT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_MyAccount))) {
                    return "My Account";
                }
                return string;
            case "PAY_BILL_PRELOGIN":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_DASHBOARD_Lbl_PayBill))) {
                    return "Pay Bill";
                }
                return string;
            case "ABOUT_MY_BUSINESS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_AboutMyBusiness))) {
                    return "About My Business";
                }
                return string;
            case "ABOUT_MY_HOME":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_AboutMyHome))) {
                    return "About My Home";
                }
                return string;
            case "REGISTRATION":
                // Literal only, so this title is not localized, though REGISTRATION has an icon
                // entry.
                return "Register";
            case "CONTACT_SUPPORT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Help_Support))) {
                    return "Contact & Support";
                }
                return string;
            case "FAQ":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_SideMenu_FAQ))) {
                    return "FAQs";
                }
                return string;
            case "E_BILL":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_PreLogin_EBill))) {
                    return "E-Bill";
                }
                return string;
            case "PREF_BILLING_PAYMENT":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_BillingPayments))) {
                    return "Billing & Payments";
                }
                return string;
            case "PREF_OUTAGE_NOTIFICATION":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_OutageNotifications))) {
                    return "Outage Notifications";
                }
                return string;
            case "PREF_QUIET_HOURS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_QuietHours))) {
                    return "Quiet Hours";
                }
                return string;
            case "PREF_PROGRAM_PRODUCT_INFO":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_ProgramProductInfo))) {
                    return "Programs & Product Information";
                }
                return string;
            // These mixed-case IDs are distinct from PAY_BILL_PRELOGIN. Each returns a literal
            // without a resource lookup, though both have icon entries under the same mixed-case
            // spelling.
            case "Pay_Bill":
                return "Pay my bill";
            case "Direct_Debit":
                return "Direct debit";
            case "TRACK_DETAILS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Track_Detail))) {
                    return "Details";
                }
                return string;
            case "SELECT_THERMOSTAT":
                // This case alone reads through AppUtils.getStringResource, passing a second
                // string argument along with the resource id. The hasValue fallback still applies
                // to its result.
                if (!ViewUtilsKt.hasValue(string = AppUtils.getStringResource(R.string.select_thermostat, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"))) {
                    return "Select Thermostate";
                }
                return string;
            case "USAGE_ENERGY_USAGE_DATA":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.select_thermostat))) {
                    return "Energy Usage Data";
                }
                return string;
            case "USAGE_DEMAND_RESPONSE":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_Settings_Span_DemandResp))) {
                    return "Demand Response";
                }
                return string;
            case "EDUCATION_TIPS":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_EducationTips))) {
                    return "Education Tips";
                }
                return string;
            case "LEVEL_PAY":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_LevelPlay_Heading))) {
                    return "Level Pay";
                }
                return string;
            // The detail ID reuses the WAYS_TO_SAVE resource and fallback, so both IDs get the
            // same title.
            case "WAYS_TO_SAVE_DETAIL":
                if (!ViewUtilsKt.hasValue(string = CommonHelper.getResourceString(R.string.ML_WAYS_TO_SAVE))) {
                    return "Ways to save";
                }
                return string;
            default:
                // Unknown IDs get an empty string rather than null, so callers can use the result
                // without a null check but must treat empty as meaning no title.
                return "";
        }
    }

    /**
     * Linear scan that returns the first NavItem whose key equals name by Objects.equals, so a
     * null name matches an item with a null key. Returns null when no item matches or the list is
     * empty, and a null list throws on iterator(). Example: for name "HOME" over items keyed MENU,
     * HOME, HOME, the second item is returned.
     */
    public final NavItem findItemByName(String name, ArrayList<NavItem> arrayList) {
        Object next;
        Iterator<NavItem> iterator = arrayList.iterator();
        // The body only fetches the next element, and the while condition does the comparison.
        // When the iterator runs out, next is set to null and break leaves before that comparison
        // would dereference it.
        do {
            if (iterator.hasNext()) {
                next = iterator.next();
            } else {
                next = null;
                break;
            }
        } while (!Objects.equals(name, ((NavItem)next).key));

        return (NavItem)next;
    }

    /**
     * Reports whether AppConfig.featureKeys contains "AppRating", first loading that collection
     * from a database query when it is empty. While it stays empty after a load, every call
     * repeats the query; once it has entries, calls only do the contains check.
     */
    public final boolean hasAppRating() {
        // A non-empty collection counts as already loaded and is never refreshed here.
        if (AppConfig.featureKeys.size() <= 0) {
            final DatabaseQueryTask hideShowQuery = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            // Starts as an empty list, so if get() fails below, the loop runs zero times and the
            // method falls through to the contains check.
            Object result = new ArrayList<HideShowData>();
            // A fresh single-thread executor for each load runs the query off the calling thread,
            // but get() below still blocks the caller until the query finishes.
            final ExecutorService executorService = Executors.newSingleThreadExecutor();
            final Future submit = executorService.submit(hideShowQuery);
            // shutdown() lets the already submitted query run to completion while refusing new
            // tasks, so the executor's thread ends after this one job.
            executorService.shutdown();
            try {
                // Blocks until the query finishes; its result replaces the empty default.
                result = submit.get();
            }
            catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            }
            catch (ExecutionException ex2) {
                ErrorLogger.log(ex2);
            }
            // The query result is used as a list, and each element is cast to HideShowData at the
            // call below.
            final ArrayList list = (ArrayList) result;
            // the helper returns the index to continue from
            for (int size = list.size(), i = 0; i < size; ) {
                // The running index and a step of 1 are passed in along with featureKeys. The loop
                // ends once the returned index reaches the list size captured before the loop.
                i = AppUtils2.collectAndSum((HideShowData) list.get(i), AppConfig.featureKeys, i, 1);
            }
        }
        // Exact, case-sensitive match on the "AppRating" entry.
        return AppConfig.featureKeys.contains("AppRating");
    }


    static {
        // Built once during class initialisation, after instance has been created. Keys must match
        // the IDs used by getModuleTitle, including the mixed-case "Pay_Bill" and "Direct_Debit";
        // a key spelled differently here gets no icon.
        iconResIds = MapBuilder.mapOf(new KeyValue<>("HOME", R.string.scm_home_two), new KeyValue<>("MENU", R.string.scm_home_menu), new KeyValue<>("MY_ACCOUNT", R.string.scm_my_account), new KeyValue<>("BILLING", R.string.pay_bill), new KeyValue<>("USAGE", R.string.scm_icon_usage_two), new KeyValue<>("CONNECT_ME", R.string.scm_connect_me), new KeyValue<>("OUTAGE", R.string.scm_outage), new KeyValue<>("NOTIFICATION", R.string.scm_notification), new KeyValue<>("SERVICES", R.string.scm_services), new KeyValue<>("COMPARE", R.string.scm_compare_new), new KeyValue<>("SMART_HOME", R.string.scm_smart_home), new KeyValue<>("ELECTRIC_VEHICLE", R.string.scm_electric_vehicle), new KeyValue<>("CONSERVATION", R.string.scm_dollar), new KeyValue<>("FOOTPRINT", R.string.scm_footprint), new KeyValue<>("PAY_BILL_PRELOGIN", R.string.pay_bill), new KeyValue<>("MY_PROFILE", R.string.scm_user), new KeyValue<>("PAYMENT_METHODS", R.string.scm_payment_info), new KeyValue<>("INBOX", R.string.scm_mail), new KeyValue<>("SMART_HOME", R.string.scm_home_icon), new KeyValue<>("NOTIFICATION_PREFF", R.string.scm_notification_preferences), new KeyValue<>("GUEST_USER", R.string.scm_guest_users), new KeyValue<>("CONTACT_SUPPORT", R.string.scm_contact_support), new KeyValue<>("APP_SETTING", R.string.scm_setting), new KeyValue<>("Pay_Bill", R.string.pay_bill), new KeyValue<>("Direct_Debit", R.string.scm_recurring_bill), new KeyValue<>("E_BILL", R.string.scm_ebill), new KeyValue<>("FAQ", R.string.scm_faq), new KeyValue<>("REGISTRATION", R.string.scm_icon_register_account), new KeyValue<>("ACCOUNT_INFO", R.string.scm_profile), new KeyValue<>("ABOUT_MY_HOME", R.string.scm_profile), new KeyValue<>("ABOUT_MY_BUSINESS", R.string.scm_profile), new KeyValue<>("BILLING_PAYMENT_LOCATION", R.string.scm_location_pin), new KeyValue<>("DEMAND_RESPONSE_PRELOGIN", R.string.scm_usage_down));
    }
}
