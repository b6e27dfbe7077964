/*
 * Static helpers used across the billing screens, reached through INSTANCE or called statically.
 * They map 1-based integer codes to constant names and back, run named null checks, build strings,
 * read resources and theme colors, and commit fragment transactions. The later block of methods
 * only forwards to the core helpers above it, so a change to a core helper changes every
 * forwarding name with it. As an Observer, the instance copies the session's account into
 * SessionManager.selectedAccount on every change and then dispatches event 0.
 */
package app.billing.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.AccountInfo;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.config.ConfigStore;
import app.util.FlagTable;
import app.events.SubjectEventBus;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import ui.ApiResult;
import app.password.PasswordValidator;
import strings.StringResolver;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class AppUtils implements Observer {
    /**
     * The one shared instance; it is also the object to register wherever this Observer is needed.
     */
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * Codes are 1-based: 0 throws a NullPointerException through throw null, and the code is
     * shifted down by one before the choice. For example 3 becomes 2, which gives "ThreadCheck"; 4
     * and above, and negatives, give "Unknown".
     */
    public static String getCrashModeName(int i) {
        if (i == 0) {
            throw null;
        }
        int i2 = i - 1;
        return i2 != 0 ? i2 != 1 ? i2 != 2 ? "Unknown" : "ThreadCheck" : "CrashShield" : "CrashReport";
    }

    public static int[] createFiveStateArray() { return FlagTable.values(5); }
    /**
     * An int of 0 stands for a missing argument here, and the message names the argument the
     * caller passes in str.
     */
    public static void requireNonNullArg(int i, String str) { if (i == 0) throw new NullPointerException("Argument '" + str + "' cannot be null"); }
    /**
     * The input type is set before the helper check, so a null helper throws after the input has
     * already changed but before the hint is set.
     */
    public static void configureRequest(ValidatedTextInput input, int a, int b, CommonHelper.AppHelper helper, int resId) {
        input.setInputType(a, b);
        Objects.requireNonNull(helper);
        input.setItemHint(StringResolver.getString(resId));
    }

    @Override
    public void onChanged(Object arrayList) {
        // The cast throws ClassCastException for anything that is not an ArrayList. The account
        // that gets stored is always read back from SessionManager, not taken from the delivered
        // value.
        ArrayList list = (ArrayList) arrayList;
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        Preconditions.checkNotNull(accountInfo);
        SessionManager.selectedAccount = accountInfo;
        // Dispatch runs only after selectedAccount has been assigned, so listeners of event 0 see
        // the new account.
        SubjectEventBus.dispatch(0);
    }

    public static void setFormattedText(Object[] args, int count, String format, String message, TextView textView) {
        // Arrays.copyOf trims args to count or pads them with nulls. For example args
        // {"a","b","c"}, count 2 and "%s-%s" give "a-b"; with count 4 the extra entries are null.
        String result = String.format(format, Arrays.copyOf(args, count));
        Preconditions.checkNotNullExpressionValue(result, message);
        textView.setText(result);
    }

    /**
     * The message is only the label used if getFragments() returned null.
     */
    public static boolean hasNoFragments(FragmentManager fm, String message) {
        Collection frags = fm.getFragments();
        Preconditions.checkNotNullExpressionValue(frags, message);
        return frags.isEmpty();
    }

    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Same table as getInputTypeName and the inverse of parseFieldType, so parseFieldType("EMAIL")
     * is 4 and getFieldTypeName(4) is "EMAIL". Codes outside 1..8 throw a NullPointerException.
     */
    public static String getFieldTypeName(int type) {
        if (type == 1) return "USERNAME";
        if (type == 2) return "TEXT";
        if (type == 3) return "TEXT_CAP_WORDS";
        if (type == 4) return "EMAIL";
        if (type == 5) return "ALT_EMAIL";
        if (type == 6) return "PHONE";
        if (type == 7) return "NUMBER";
        if (type == 8) return "DECIMAL_NUMBER";
        throw null;
    }

    public static String getInputTypeName(int type) {
        if (type == 1) return "USERNAME";
        if (type == 2) return "TEXT";
        if (type == 3) return "TEXT_CAP_WORDS";
        if (type == 4) return "EMAIL";
        if (type == 5) return "ALT_EMAIL";
        if (type == 6) return "PHONE";
        if (type == 7) return "NUMBER";
        if (type == 8) return "DECIMAL_NUMBER";
        throw null;
    }

    /**
     * Unknown codes give the four-letter string "null", not a null reference. Code 3 here is
     * "AMEX", while getCardBrandName uses "AMERICANEXPRESS" and throws on unknown codes.
     */
    public static String getCardTypeName(int type) {
        if (type == 1) return "VISA";
        if (type == 2) return "MASTERCARD";
        if (type == 3) return "AMEX";
        if (type == 4) return "DINERS";
        if (type == 5) return "DISCOVER";
        if (type == 6) return "JCB";
        return "null";
    }

    /**
     * As with card types, codes outside 1..5 return the string "null".
     */
    public static String getMigrationStatusName(int i) {
        if (i == 1) return "ATTEMPT_MIGRATION";
        if (i == 2) return "NOT_GENERATED";
        if (i == 3) return "UNREGISTERED";
        if (i == 4) return "REGISTERED";
        if (i == 5) return "REGISTER_ERROR";
        return "null";
    }

    /**
     * Matching is exact and case-sensitive, so "email" throws IllegalArgumentException while
     * "EMAIL" gives 4. A null name throws a NullPointerException with "Name is null".
     */
    public static int parseFieldType(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("USERNAME")) return 1;
        if (name.equals("TEXT")) return 2;
        if (name.equals("TEXT_CAP_WORDS")) return 3;
        if (name.equals("EMAIL")) return 4;
        if (name.equals("ALT_EMAIL")) return 5;
        if (name.equals("PHONE")) return 6;
        if (name.equals("NUMBER")) return 7;
        if (name.equals("DECIMAL_NUMBER")) return 8;
        throw new IllegalArgumentException("No enum constant com.pelnelio.scm.module.common.view.SingleTextFieldDialogFragment.FieldType." + name);
    }

    /**
     * Same mapping as parseFieldType; only the failure message differs.
     */
    public static int parseDeliveryFieldType(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("USERNAME")) return 1;
        if (name.equals("TEXT")) return 2;
        if (name.equals("TEXT_CAP_WORDS")) return 3;
        if (name.equals("EMAIL")) return 4;
        if (name.equals("ALT_EMAIL")) return 5;
        if (name.equals("PHONE")) return 6;
        if (name.equals("NUMBER")) return 7;
        if (name.equals("DECIMAL_NUMBER")) return 8;
        throw new IllegalArgumentException("No enum constant com.pelnelio.scm.module.accountinfo.view.DeliveryMethodDialog.FieldType." + name);
    }

    public static int[] createSixStateArray() { return FlagTable.values(6); }
    public static int[] createThreeStateArray() { return FlagTable.values(3); }

    public static String getCardBrandName(int i) {
        if (i == 1) return "VISA";
        if (i == 2) return "MASTERCARD";
        if (i == 3) return "AMERICANEXPRESS";
        if (i == 4) return "DINERS";
        if (i == 5) return "DISCOVER";
        if (i == 6) return "JCB";
        throw null;
    }

    /**
     * Indexed like getCardBrandName. Each pattern is anchored and matches digits only, with no
     * spaces. Code 1 takes 13 or 16 digits starting with 4. Code 4 takes 3, then 0 and a digit
     * from 0 to 5 (or 6 or 8 and any digit), then 11 more: 14 in all. Code 6 takes 15 digits after
     * 2131 or 1800, or 16 digits starting with 35.
     */
    public static String getCardPattern(int i) {
        if (i == 1) return "^4[0-9]{12}(?:[0-9]{3})?$";
        if (i == 2) return "^5[1-5][0-9]{14}$";
        if (i == 3) return "^3[47][0-9]{13}$";
        if (i == 4) return "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
        if (i == 5) return "^6(?:011|5[0-9]{2})[0-9]{12}$";
        if (i == 6) return "^(?:2131|1800|35\\d{3})\\d{11}$";
        throw null;
    }

    /**
     * Only 1 and 2 are valid; anything else throws a NullPointerException.
     */
    public static String getUpdateModeName(int i) {
        if (i == 1) return "BASE";
        if (i == 2) return "REALTIME";
        throw null;
    }

    /**
     * String.valueOf turns null into "null", so a null str still adds 4. For example offset 10
     * with "abc" gives 13, and with null gives 14.
     */
    public static int offsetByLength(String str, int offset) { return offset + String.valueOf(str).length(); }
    public static Typeface loadChartTypeface(CombinedChart chart, String message, ConfigStore store, int fontId) {
        Context ctx = chart.getContext();
        // The chart's context is checked first because the store needs it to load the font.
        Preconditions.checkNotNullExpressionValue(ctx, message);
        return store.getTypeface(fontId, ctx);
    }

    /**
     * The context is only checked; the returned TypedValue is new, empty and not tied to it.
     */
    public static TypedValue newTypedValue(Context context) {
        Preconditions.checkNotNull(context);
        return new TypedValue();
    }

    public static TypedValue newTypedValueChecked(Context context, String message) {
        Preconditions.checkNotNullExpressionValue(context, message);
        return new TypedValue();
    }

    /**
     * Only context is checked, but the validator is built from passedCtx and action.
     */
    public static PasswordValidator createDialogHelper(Context context, String message, Context passedCtx, kotlin.jvm.internal.DefaultConstructorMarker action) {
        Preconditions.checkNotNullExpressionValue(context, message);
        return new PasswordValidator(passedCtx, action);
    }

    public static String getStringResource(int id, String message) {
        // Resources come from the application-wide context, so this works without an Activity.
        String res = GlobalAccess.getAppContext().getResources().getString(id);
        Preconditions.checkNotNullExpressionValue(res, message);
        return res;
    }

    /**
     * capacity only sizes the builder, and the ints are appended in decimal: (16, "a", 1, "b", 2)
     * gives "a1b2".
     */
    public static String concatMixed(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatWithInt(String prefix, int value) { return prefix + value; }
    public static String concatStrings(String first, String second) { return first + second; }
    public static String concatType(String prefix, Type type) { return prefix + type; }

    /**
     * Appends into the caller's builder, so the result includes what it already held and the
     * builder stays changed. For example sb "x", text "y" and ';' return "xy;".
     */
    public static String appendChar(StringBuilder sb, String text, char c) {
        sb.append(text);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String first, String second) { return new StringBuilder().append(first).append(second); }

    /**
     * value is only checked and is not put into the returned map, which is always empty.
     */
    public static HashMap newHashMap(String value, String name) {
        Preconditions.checkNotNullParameter(value, name);
        return new HashMap();
    }

    public static ApiResult.Failure toErrorResult(Exception e, String message) {
        // The stack trace goes to standard error; the Failure carries only the message, not the
        // exception.
        e.printStackTrace();
        return new ApiResult.Failure(message);
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String tag) {
        // The fragment's toString is appended to the caller's builder, and the whole builder is
        // logged at debug level.
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }

    public static void validateNonNull(List list, String listName, RecyclerView.ViewHolder viewHolder, String holderName, List payloads, String payloadsName) {
        // Checks run in parameter order, so the first null one is the one named in the failure.
        Preconditions.checkNotNullParameter(list, listName);
        Preconditions.checkNotNullParameter(viewHolder, holderName);
        Preconditions.checkNotNullParameter(payloads, payloadsName);
    }

    /** The same check for delegates whose items arrive as Object. */
    public static void validateNonNull(Object items, String listName, RecyclerView.ViewHolder viewHolder, String holderName, List payloads, String payloadsName) {
        Preconditions.checkNotNullParameter(items, listName);
        Preconditions.checkNotNullParameter(viewHolder, holderName);
        Preconditions.checkNotNullParameter(payloads, payloadsName);
    }

    // ----- the same helpers under the names other callers use

    public static String appendAndBuild(StringBuilder sb, String text, char c) {
        // Like the four aliases after it, this just calls appendChar.
        return appendChar(sb, text, c);
    }

    public static String appendAndClose(StringBuilder sb, String text, char c) {
        return appendChar(sb, text, c);
    }

    public static String appendAndFinish(StringBuilder sb, String text, char c) {
        return appendChar(sb, text, c);
    }

    public static String appendWithSuffix(StringBuilder sb, String text, char c) {
        return appendChar(sb, text, c);
    }

    public static String finish(StringBuilder sb, String text, char c) {
        return appendChar(sb, text, c);
    }

    public static String concatThree(StringBuilder sb, String text, String suffix) {
        return appendTwo(sb, text, suffix);
    }

    public static String concat(int capacity, String first, int second, String third, int fourth) {
        return concatMixed(capacity, first, second, third, fourth);
    }

    public static void checkBindArguments(List list, String listName, RecyclerView.ViewHolder viewHolder, String holderName, List payloads, String payloadsName) {
        validateNonNull(list, listName, viewHolder, holderName, payloads, payloadsName);
    }

    public static void checkNotNullParams(List list, String listName, RecyclerView.ViewHolder viewHolder, String holderName, List payloads, String payloadsName) {
        validateNonNull(list, listName, viewHolder, holderName, payloads, payloadsName);
    }

    public static void checkParameters(List list, String listName, RecyclerView.ViewHolder viewHolder, String holderName, List payloads, String payloadsName) {
        validateNonNull(list, listName, viewHolder, holderName, payloads, payloadsName);
    }

    public static void checkParametersNotNull(List list, String listName, RecyclerView.ViewHolder viewHolder, String holderName, List payloads, String payloadsName) {
        validateNonNull(list, listName, viewHolder, holderName, payloads, payloadsName);
    }

    public static ApiResult.Failure errorResult(Exception e, String message) {
        return toErrorResult(e, message);
    }

    public static TypedValue createTypedValue(Context context) {
        return newTypedValue(context);
    }

    public static TypedValue createTypedValue(Context context, String message) {
        return newTypedValueChecked(context, message);
    }

    public static TypedValue newTypedValue(Context context, String message) {
        return newTypedValueChecked(context, message);
    }

    public static PasswordValidator createFocusHelper(Context context, String message, Context passedCtx, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        return createDialogHelper(context, message, passedCtx, marker);
    }

    public static app.common.CombinedChartBuilder createCombinedChartConfig(CombinedChart combinedChart, CombinedChart targetChart, kotlin.jvm.internal.DefaultConstructorMarker marker, boolean primaryEnabled, boolean secondaryEnabled, boolean tertiaryEnabled) {
        return AutoPayUtils.createCombinedChartConfig(combinedChart, targetChart, marker, primaryEnabled, secondaryEnabled, tertiaryEnabled);
    }

    public static AccountInfo getCurrentAccount() {
        return SessionManager.getCurrentAccount();
    }

    public static float getDimensionPixels(int id) {
        return AppUtils2.getDimensionPixels(id);
    }

    public static int getIntegerResource(int id) {
        return AppUtils2.getIntegerResource(id);
    }

    public static String getLabel(int id) {
        return StringResolver.getLabel(id);
    }

    /**
     * No null check. getStringChecked(int) and getStringResource(int) also end here, whatever
     * their names suggest.
     */
    public static String getString(int id) {
        return GlobalAccess.getAppContext().getResources().getString(id);
    }

    public static String getString(int id, String message) {
        return getStringResource(id, message);
    }

    public static String getStringChecked(int id) {
        return getString(id);
    }

    public static String getStringResource(int id) {
        return getString(id);
    }

    /** The color the theme gives the attribute. */
    public static int getThemeColor(Context context, int attr) {
        // A new TypedValue each call. resolveAttribute follows references (true), so data holds
        // the final color. If the theme lacks the attribute, data keeps its default of 0.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static int getThemeStyledColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static HashMap hashMapOf(String key, String value) {
        return singletonMap(key, value);
    }

    public static boolean isFragmentListEmpty(FragmentManager fm, String message) {
        return hasNoFragments(fm, message);
    }

    public static HashMap newRequestMap(String value, String name) {
        return newHashMap(value, name);
    }

    public static void setDefaultItemAnimator(RecyclerView recyclerView) {
        AppUtils2.setDefaultItemAnimator(recyclerView);
    }

    public static void underlineText(TextView view, android.text.SpannableString spannable, android.text.style.UnderlineSpan span, int start, int flags) {
        AppUtils2.applyUnderlineSpan(view, spannable, span, start, flags);
    }

    /** Commits the transaction, on the back stack when the manager already shows a fragment. */
    public static void addToBackStackAndCommit(FragmentManager fm, String message, androidx.fragment.app.FragmentTransaction transaction) {
        // The first transaction into an empty manager stays off the back stack, so Back does not
        // pop it and leave an empty container. addToBackStack must come before commit.
        if (!hasNoFragments(fm, message)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
