/*
 * Collects static helpers that share no state, plus one INSTANCE that, as a ComponentFactory,
 * returns a new single-thread scheduled executor on each create call. Most methods translate small
 * integer codes: several look up fixed names for 1-based codes, two parsers turn names back into
 * codes, and a few remap codes between ranges. The rest build strings, bundles, maps and chart
 * settings straight from their arguments. The methods after the section comment call, or repeat,
 * earlier helpers under other names.
 */
package app.billing.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.JsonReader;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import app.common.CombinedChartBuilder;
import strings.StringResolver;
import app.usage.ChartData;
import app.usage.ChartSeries;
import app.util.FlagTable;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.pelnelio.scm.application.widget.SCMTextView;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public final class AutoPayUtils implements ComponentFactory {
    public static final AutoPayUtils INSTANCE = new AutoPayUtils();

    /**
     * Fails fast when combinedChart is null. Note that the builder takes targetChart first and
     * combinedChart second. The three booleans switch the left axis, the right axis and the x axis
     * in that order.
     */
    public static CombinedChartBuilder createCombinedChartConfig(CombinedChart combinedChart, CombinedChart targetChart, kotlin.jvm.internal.DefaultConstructorMarker callback, boolean primaryEnabled, boolean secondaryEnabled, boolean tertiaryEnabled) {
        Intrinsics.checkNotNull(combinedChart);
        CombinedChartBuilder builder = new CombinedChartBuilder(targetChart, combinedChart);
        builder.leftAxisEnabled = primaryEnabled;
        builder.rightAxisEnabled = secondaryEnabled;
        builder.xAxisEnabled = tertiaryEnabled;
        return builder;
    }

    /**
     * True for codes 2 to 7 and false for 1, because toOffsetIndex maps 1 to -1. Codes outside 1
     * to 7 throw instead of returning false.
     */
    public static boolean isNonNegativeIndex(int code) {
        return toOffsetIndex(code) >= 0;
    }

    public static int[] buildDefaultIndices() {
        return FlagTable.getFlags(7);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Each call creates a separate executor whose worker thread lives until that executor is
        // shut down.
        return java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Underlines from start to the end of the view's current text. The spannable must be at least
     * that long and start must not pass it, or setSpan throws. Example: text "Pay now" (length 7)
     * with start 4 underlines "now".
     */
    public static void underlineText(SCMTextView textView, SpannableString spannableString, UnderlineSpan underlineSpan, int start, int flags) {
        spannableString.setSpan(underlineSpan, start, textView.getText().toString().length(), flags);
    }

    /**
     * The bar is added before the null check on checkedValue, so a null there leaves the bar added
     * but no map entry. paramName is only the name reported in the exception.
     */
    public static void registerListener(ChartSeries chartSeries, ChartData chartData, String checkedValue, String paramName, HashMap hashMap, String key, ChartSeries series) {
        chartSeries.addBar(chartData);
        Intrinsics.checkNotNullParameter(checkedValue, paramName);
        hashMap.put(key, series);
    }

    /**
     * Maps codes 1 to 3 to their names; any other code throws NullPointerException through throw
     * null.
     */
    public static String resultCodeName(int code) {
        switch (code) {
            case 1:
                return "SUCCESS";
            case 2:
                return "CANCEL";
            case 3:
                return "ERROR";
            default:
                throw null;
        }
    }

    /**
     * Maps codes 1 to 7 to names; other codes throw NullPointerException.
     */
    public static String matchTypeName(int code) {
        switch (code) {
            case 1:
                return "UNKNOWN_MATCH_TYPE";
            case 2:
                return "REGEXP";
            case 3:
                return "BEGINS_WITH";
            case 4:
                return "ENDS_WITH";
            case 5:
                return "PARTIAL";
            case 6:
                return "EXACT";
            case 7:
                return "IN_LIST";
            default:
                throw null;
        }
    }

    /**
     * Maps codes 1 to 6 to names; other codes throw NullPointerException.
     */
    public static String flushReasonName(int code) {
        switch (code) {
            case 1:
                return "EXPLICIT";
            case 2:
                return "TIMER";
            case 3:
                return "SESSION_CHANGE";
            case 4:
                return "PERSISTED_EVENTS";
            case 5:
                return "EVENT_THRESHOLD";
            case 6:
                return "EAGER_FLUSHING_EVENT";
            default:
                throw null;
        }
    }

    /**
     * Unlike the lookups above, an unknown code returns the four-letter string "null" instead of
     * throwing. The next two lookups do the same.
     */
    public static String loadStatusName(int code) {
        switch (code) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            default:
                return "null";
        }
    }

    public static String stateName(int code) {
        switch (code) {
            case 1:
                return "IDLE";
            case 2:
                return "QUEUING";
            case 3:
                return "QUEUED";
            case 4:
                return "RUNNING";
            default:
                return "null";
        }
    }

    public static String authStatusName(int code) {
        switch (code) {
            case 1:
                return "OK";
            case 2:
                return "BAD_CONFIG";
            case 3:
                return "AUTH_ERROR";
            default:
                return "null";
        }
    }

    /**
     * Reverse of resultCodeName, with a case-sensitive match. A null name throws
     * NullPointerException with "Name is null", and an unmatched name throws
     * IllegalArgumentException whose message ends with that name.
     */
    public static int parseResultCode(String string) {
        Objects.requireNonNull(string, "Name is null");
        if (string.equals("SUCCESS")) {
            return 1;
        }
        if (string.equals("CANCEL")) {
            return 2;
        }
        if (string.equals("ERROR")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.facebook.login.LoginClient.Result.Code.".concat(string));
    }

    /**
     * Case-sensitive: "L", "M", "Q" and "H" give 1 to 4, so "l" is rejected with
     * IllegalArgumentException.
     */
    public static int parseErrorCorrectionLevel(String string) {
        Objects.requireNonNull(string, "Name is null");
        if (string.equals("L")) {
            return 1;
        }
        if (string.equals("M")) {
            return 2;
        }
        if (string.equals("Q")) {
            return 3;
        }
        if (string.equals("H")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".concat(string));
    }

    /**
     * Any non-null string gives 4, whatever its content; only null gives 1.
     */
    public static int presenceCode(String string) {
        return string != null ? 4 : 1;
    }

    /**
     * Shifts 0 to 6 up by one, so 3 gives 4. Any other value, negatives included, gives 0 rather
     * than throwing.
     */
    public static int toOneBased(int code) {
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Swaps within pairs: 1 gives 1, 2 gives 0, 3 gives 3, 4 gives 2. Anything else throws
     * NullPointerException.
     */
    public static int mapToPriority(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                throw null;
        }
    }

    /**
     * Returns the code unchanged, so in effect it only checks that the code is within 1 to 4,
     * throwing otherwise.
     */
    public static int mapIdentity(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    /**
     * Returns code minus 2 for codes 1 to 7, so 1 gives -1 and 7 gives 5; other codes throw
     * NullPointerException.
     */
    public static int toOffsetIndex(int code) {
        switch (code) {
            case 1:
                return -1;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                throw null;
        }
    }

    /**
     * Lower-case counterparts of the resultCodeName names for the same codes 1 to 3.
     */
    public static String resultKey(int code) {
        switch (code) {
            case 1:
                return "success";
            case 2:
                return "cancel";
            case 3:
                return "error";
            default:
                throw null;
        }
    }

    /**
     * Every pattern ends in .+, so an empty string never matches. Codes 3, 5 and 6 use lookaheads
     * to require character classes anywhere in the text. Example: "abc1" satisfies code 5 (a
     * letter and a digit) but not code 6, which also needs a non-word character.
     */
    public static String passwordPattern(int code) {
        switch (code) {
            case 1:
                return ".+";
            case 2:
                return "\\w+";
            case 3:
                return "(?=.*[a-z])(?=.*[A-Z]).+";
            case 4:
                return "\\d+";
            case 5:
                return "(?=.*[a-zA-Z])(?=.*[\\d]).+";
            case 6:
                return "(?=.*[a-zA-Z])(?=.*[\\d])(?=.*([^\\w])).+";
            default:
                throw null;
        }
    }

    /**
     * Example: a=10, b=4, c=0.5, d=1 gives (10-4)*0.5+1 = 4.
     */
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * Multiplies before an integer division that truncates toward zero. Example: 7, 3, 2, 1 gives
     * 21/2 = 10, plus 1 = 11. A divisor of 0 throws ArithmeticException, and a large product can
     * overflow int.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static Bundle bundleOf(String string, String string2) {
        Bundle bundle = new Bundle();
        bundle.putString(string, string2);
        return bundle;
    }

    /**
     * The context is only null-checked, with string as the reported parameter name. The returned
     * TypedValue is newly created with default fields.
     */
    public static TypedValue resolveAttribute(Context context, String string) {
        Intrinsics.checkNotNullParameter(context, string);
        return new TypedValue();
    }

    /**
     * Mutates the caller's builder by appending the resolved label, the separator and prefix, then
     * returns the builder's whole content, including any earlier text.
     */
    public static String appendSegment(int value, StringBuilder builder, char separator, String prefix) {
        builder.append(StringResolver.getLabel(value));
        builder.append(separator);
        builder.append(prefix);
        return builder.toString();
    }

    /**
     * The reader must be positioned at a property name, or nextName throws. Read errors propagate
     * as IOException.
     */
    public static String readNonNullName(JsonReader jsonReader) throws IOException {
        String nextName = jsonReader.nextName();
        Objects.requireNonNull(nextName);
        return nextName;
    }

    /**
     * Writes the simple name twice around prefix. Example: String.class with "->" and "!" appends
     * "String->String!".
     */
    public static String appendClassNames(Class clazz, StringBuilder builder, String prefix, String suffix) {
        builder.append(clazz.getSimpleName());
        builder.append(prefix);
        builder.append(clazz.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatWith(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * A null uri is concatenated as "null".
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * Uses the fragment's toString; a null fragment becomes "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String string) {
        builder.append(value);
        builder.append(string);
        return builder.toString();
    }

    /**
     * Only the first count arguments are passed to format; a count beyond args.length pads with
     * nulls, which print as "null". Example: {"a","b","c"}, 2, "%s-%s" gives "a-b". message is
     * only the name reported by the null check.
     */
    public static String formatAndCopy(Object[] args, int count, String format, String message) {
        String formatted = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(formatted, message);
        return formatted;
    }

    /**
     * A null text is appended as "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder buildString(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder buildLongString(String a, int b, String c, int d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /**
     * If k1 equals k2, the second value replaces the first and the map holds a single entry.
     */
    public static HashMap mapOfPairs(String k1, String v1, String k2, String v2) {
        HashMap hashMap = new HashMap();
        hashMap.put(k1, v1);
        hashMap.put(k2, v2);
        return hashMap;
    }

    // ----- the same helpers under the names other callers use

    public static void appendSeriesEntry(ChartSeries chartSeries, ChartData chartData, String checkedValue, String paramName, HashMap hashMap, String key, ChartSeries series) {
        // Same behaviour as registerListener, including adding the bar before the null check.
        registerListener(chartSeries, chartData, checkedValue, paramName, hashMap, key, series);
    }

    public static StringBuilder builder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder stringBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder stringBuilderOf(String text) {
        return newBuilder(text);
    }

    public static HashMap hashMapOf(String k1, String v1, String k2, String v2) {
        return mapOfPairs(k1, v1, k2, v2);
    }

    public static TypedValue newTypedValue(Context context, String string) {
        return resolveAttribute(context, string);
    }

    /**
     * Same span rule as underlineText but accepts any TextView; the range still ends at the view's
     * current text length.
     */
    public static void setUnderlineText(android.widget.TextView textView, SpannableString spannableString, UnderlineSpan underlineSpan, int start, int flags) {
        spannableString.setSpan(underlineSpan, start, textView.getText().toString().length(), flags);
    }
}
