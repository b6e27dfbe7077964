/*
 * Static helpers for building strings, setting up views and reading resources, plus tables that
 * turn 1-based ordinals into names, booleans, integers or drawable ids, and names back into
 * ordinals. The class keeps no state; the resource helpers read through the object returned by
 * GlobalAccess.getInstance(), so that object must be ready first. Several methods pair as
 * inverses: efficiencyTipTypeName with efficiencyTipTypeValue, loginBehaviorName with
 * loginBehaviorValue, getRequestBit with findIndexByValue, and getFlagMask with findIndexByFlag.
 * Most ordinal tables throw a NullPointerException through throw null for an ordinal they do not
 * list; configStatusName and http2ErrorName return the string "null", mapOrdinal returns 0 and
 * featureName returns "unknown" instead.
 */
package app.billing.ui;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.HideShowData;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import app.menu.NavItem;
import app.model.ViewState;
import app.util.FlagTable;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class AppUtils2 {

    /**
     * Uses string concatenation, so a null str becomes the text "null" followed by c.
     */
    public static String appendChar(String str, char c) {
        return str + c;
    }

    /**
     * Null arguments become the text "null" in the result rather than throwing.
     */
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends to the caller's builder, so the returned string also holds whatever sb already had,
     * and sb stays changed after the call.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * capacity only sizes the first buffer; the builder grows if the four parts are longer, and a
     * null part is appended as "null".
     */
    public static StringBuilder newBuilderWithParts(int capacity, String prefixA, String prefixB, String prefixC, String suffix) {
        return new StringBuilder(capacity).append(prefixA).append(prefixB).append(prefixC).append(suffix);
    }

    /**
     * The span end is the length of the text the view shows now, not the length of spannable, so
     * spannable must be at least that long for the range to fit, and start must not pass that end.
     */
    public static void applyUnderlineSpan(TextView view, SpannableString spannable, UnderlineSpan span, int start, int flags) {
        int end = view.getText().toString().length();
        spannable.setSpan(span, start, end, flags);
    }

    public static void setDefaultItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * value must be non-null; it is checked with Preconditions before it is unboxed into the
     * input's maximum length.
     */
    public static void notifyValueChanged(Integer value, ValidatedTextInput input) {
        Preconditions.checkNotNull(value);
        input.setMaxLength(value);
    }

    /**
     * Wraps the string in a new NavItem and adds it to the caller's list, which changes in place.
     */
    public static void addListItem(String item, ArrayList<NavItem> output) {
        output.add(new NavItem(item));
    }

    /**
     * Ordinal 1 gives SAVINGS and 2 gives EDUCATIONAL; any other value, including 0, reaches throw
     * null. efficiencyTipTypeValue maps the names back.
     */
    public static String efficiencyTipTypeName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "SAVINGS";
            case 2:
                return "EDUCATIONAL";
            default:
                throw null;
        }
    }

    /**
     * Seven names for ordinals 1 to 7, in the order loginBehaviorValue uses, so
     * loginBehaviorValue(loginBehaviorName(3)) returns 3; other ordinals throw a
     * NullPointerException.
     */
    public static String loginBehaviorName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "NATIVE_WITH_FALLBACK";
            case 2:
                return "NATIVE_ONLY";
            case 3:
                return "KATANA_ONLY";
            case 4:
                return "WEB_ONLY";
            case 5:
                return "WEB_VIEW_ONLY";
            case 6:
                return "DIALOG_ONLY";
            case 7:
                return "DEVICE_AUTH";
            default:
                throw null;
        }
    }

    /**
     * Ordinals 1 to 5 map to five comparison names, with 1 naming the unknown case; no other
     * ordinal is accepted.
     */
    public static String comparisonTypeName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "UNKNOWN_COMPARISON_TYPE";
            case 2:
                return "LESS_THAN";
            case 3:
                return "GREATER_THAN";
            case 4:
                return "EQUAL";
            case 5:
                return "BETWEEN";
            default:
                throw null;
        }
    }

    /**
     * Covers four methods only, 1 for GET through 4 for DELETE; any other ordinal throws a
     * NullPointerException.
     */
    public static String httpMethodName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "PUT";
            case 4:
                return "DELETE";
            default:
                throw null;
        }
    }

    /**
     * An unmatched ordinal returns the four-letter string "null", not a null reference, so a null
     * check on the result cannot detect it.
     */
    public static String configStatusName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "OK";
            case 2:
                return "BAD_CONFIG";
            default:
                return "null";
        }
    }

    /**
     * Eleven names for ordinals 1 to 11; anything else, including 0, returns the string "null".
     */
    public static String http2ErrorName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "NO_ERROR";
            case 2:
                return "PROTOCOL_ERROR";
            case 3:
                return "INTERNAL_ERROR";
            case 4:
                return "FLOW_CONTROL_ERROR";
            case 5:
                return "REFUSED_STREAM";
            case 6:
                return "CANCEL";
            case 7:
                return "COMPRESSION_ERROR";
            case 8:
                return "CONNECT_ERROR";
            case 9:
                return "ENHANCE_YOUR_CALM";
            case 10:
                return "INADEQUATE_SECURITY";
            case 11:
                return "HTTP_1_1_REQUIRED";
            default:
                return "null";
        }
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive: "savings" throws
     * IllegalArgumentException with the name appended to the message.
     */
    public static int efficiencyTipTypeValue(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("SAVINGS")) {
            return 1;
        } else if (name.equals("EDUCATIONAL")) {
            return 2;
        } else {
            throw new IllegalArgumentException("No enum constant com.pelnelio.scm.module.efficiency.model.EfficiencyTipType." + name);
        }
    }

    /**
     * AUTO, TEXT, BYTE and NUMERIC give 1 to 4 in that order; any other name throws
     * IllegalArgumentException.
     */
    public static int compactionValue(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AUTO")) {
            return 1;
        } else if (name.equals("TEXT")) {
            return 2;
        } else if (name.equals("BYTE")) {
            return 3;
        } else if (name.equals("NUMERIC")) {
            return 4;
        } else {
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + name);
        }
    }

    /**
     * Each name returns the ordinal that loginBehaviorName maps to it, so "WEB_ONLY" gives 4;
     * other names throw IllegalArgumentException.
     */
    public static int loginBehaviorValue(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("NATIVE_WITH_FALLBACK")) {
            return 1;
        } else if (name.equals("NATIVE_ONLY")) {
            return 2;
        } else if (name.equals("KATANA_ONLY")) {
            return 3;
        } else if (name.equals("WEB_ONLY")) {
            return 4;
        } else if (name.equals("WEB_VIEW_ONLY")) {
            return 5;
        } else if (name.equals("DIALOG_ONLY")) {
            return 6;
        } else if (name.equals("DEVICE_AUTH")) {
            return 7;
        } else {
            throw new IllegalArgumentException("No enum constant com.facebook.login.LoginBehavior." + name);
        }
    }

    /**
     * Shifts 0 to 4 up by one, so 3 gives 4; negatives and values from 5 up give 0, which no valid
     * input produces.
     */
    public static int mapOrdinal(int ordinal) {
        switch (ordinal) {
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
            default:
                return 0;
        }
    }

    /**
     * True for ordinals 1, 4 and 6; like the other five flag tables, it throws for anything
     * outside 1 to 7.
     */
    public static boolean isFlagSetA(int ordinal) {
        switch (ordinal) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return false;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Only ordinal 7 gives true.
     */
    public static boolean isFlagSetB(int ordinal) {
        switch (ordinal) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return true;
            default:
                throw null;
        }
    }

    /**
     * True for ordinals 1, 2 and 6.
     */
    public static boolean isFlagSetC(int ordinal) {
        switch (ordinal) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    /**
     * True for ordinals 1 and 2 only.
     */
    public static boolean isFlagSetD(int ordinal) {
        switch (ordinal) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    /**
     * True for ordinals 1, 2, 3 and 6.
     */
    public static boolean isFlagSetE(int ordinal) {
        switch (ordinal) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    /**
     * True for ordinals 1, 4, 5 and 6.
     */
    public static boolean isFlagSetF(int ordinal) {
        switch (ordinal) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
            case 6:
                return true;
            case 7:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Sixteen ordinals map to distinct integers; ordinal 1 gives -1, with all bits set, and 2
     * gives 0. findIndexByFlag searches this table, so editing it changes that search.
     */
    public static int getFlagMask(int ordinal) {
        switch (ordinal) {
            case 1:
                return -1;
            case 2:
                return 0;
            case 3:
                return 0x10000;
            case 4:
                return 0x10100;
            case 5:
                return 0x10200;
            case 6:
                return 0x10300;
            case 7:
                return 0x10400;
            case 8:
                return 0x10401;
            case 9:
                return 0x10402;
            case 10:
                return 0x10500;
            case 11:
                return 0x20000;
            case 12:
                return 0x20100;
            case 13:
                return 0x20200;
            case 14:
                return 0x1000000;
            case 15:
                return 0x2000000;
            case 16:
                return 0x3000000;
            default:
                throw null;
        }
    }

    /**
     * Ordinals 1 to 4 give 0 to 3, then 5 to 11 jump to 7 to 13, so 4, 5 and 6 are never returned;
     * for example, ordinal 6 gives 8.
     */
    public static int getRequestBit(int ordinal) {
        switch (ordinal) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            default:
                throw null;
        }
    }

    /**
     * Returns a drawable id, or 0 for ordinals 1, 2 and 6, which have no legend icon; 9 and 10
     * share one drawable. Callers must handle 0 before using the value as a resource.
     */
    public static int getLegendIcon(int ordinal) {
        switch (ordinal) {
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return R.drawable.legend_stormcells;
            case 4:
                return R.drawable.legend_stormreports;
            case 5:
                return R.drawable.legend_earthquakes;
            case 6:
                return 0;
            case 7:
                return R.drawable.legend_records;
            case 8:
                return R.drawable.legend_rivers;
            case 9:
                return R.drawable.legend_tropical;
            case 10:
                return R.drawable.legend_tropical;
            case 11:
                return R.drawable.legend_airquality;
            default:
                throw null;
        }
    }

    /**
     * Searches the ordinals from getFlags11 in order for the first whose getRequestBit equals
     * flag; flag 8 finds ordinal 6 if the array holds it. No match gives 0. Every entry must lie
     * in 1 to 11, or getRequestBit throws partway through the loop.
     */
    public static int findIndexByValue(int flag) {
        for (int ordinal : getFlags11()) {
            if (getRequestBit(ordinal) == flag) return ordinal;
        }
        return 0;
    }

    /**
     * Does the same search against getFlagMask, so 0x10401 finds ordinal 8. A miss returns 1, the
     * ordinal whose mask is -1, so a miss looks the same as a search for -1.
     */
    public static int findIndexByFlag(int flag) {
        for (int ordinal : getFlags16()) {
            if (getFlagMask(ordinal) == flag) return ordinal;
        }
        return 1;
    }

    // 1 unless the primary mode is 2; then 3 if the secondary mode is 2 as well, else 2
    public static int resolveMode(ViewState state) {
        // A null state throws a NullPointerException when the field is read.
        if (state.primaryMode != 2) {
            return 1;
        }
        return state.secondaryMode == 2 ? 3 : 2;
    }

    /**
     * The switch runs on ordinal minus one, so ordinal 2 hits case 1 and 16 hits case 15; ordinal
     * 1, negatives and values above 16 give "unknown". Only 0 throws.
     */
    public static String featureName(int ordinal) {
        if (ordinal == 0) {
            throw null;
        }
        switch (ordinal - 1) {
            case 1:
                return "CoreKit";
            case 2:
                return "AppEvents";
            case 3:
                return "CodelessEvents";
            case 4:
                return "RestrictiveDataFiltering";
            case 5:
                return "AAM";
            case 6:
                return "PrivacyProtection";
            case 7:
                return "SuggestedEvents";
            case 8:
                return "PIIFiltering";
            case 9:
                return "EventDeactivation";
            case 10:
                return "Instrument";
            case 11:
                return "CrashReport";
            case 12:
                return "ErrorReport";
            case 13:
                return "LoginKit";
            case 14:
                return "ShareKit";
            case 15:
                return "PlacesKit";
            default:
                return "unknown";
        }
    }

    /**
     * Each getFlagsN passes its count to FlagTable.getFlags; 11 and 16 match the case counts of
     * getRequestBit and getFlagMask, whose searches loop over those arrays.
     */
    public static int[] getFlags4() {
        return FlagTable.getFlags(4);
    }

    public static int[] getFlags5() {
        return FlagTable.getFlags(5);
    }

    public static int[] getFlags11() {
        return FlagTable.getFlags(11);
    }

    public static int[] getFlags16() {
        return FlagTable.getFlags(16);
    }

    /**
     * Resources.getDimension scales the dimension to pixels for the current display and returns a
     * float; an unknown id throws Resources.NotFoundException.
     */
    public static float getDimensionPixels(int id) {
        return GlobalAccess.getInstance().getResources().getDimension(id);
    }

    /**
     * Reads through the same shared instance; an unknown id also throws
     * Resources.NotFoundException.
     */
    public static int getIntegerResource(int id) {
        return GlobalAccess.getInstance().getResources().getInteger(id);
    }

    /**
     * The side effect and the result are separate: the item's feature name goes into the raw list,
     * while the return is just currentTotal plus extraValue, which wraps on int overflow. The four
     * aliases below all come here.
     */
    public static int collectAndSum(HideShowData item, ArrayList list, int currentTotal, int extraValue) {
        list.add(item.getFeatureName());
        return (currentTotal + extraValue);
    }

    /**
     * fragment is only checked for null; the returned TypedValue is empty and is not resolved
     * against the activity's theme.
     */
    public static TypedValue createTypedValue(FragmentActivity fragment) {
        Preconditions.checkNotNull(fragment);
        return new TypedValue();
    }

    /**
     * list supplies only the size and the null check; the element comes from values at list.size()
     * - offset - index. With size 5, offset 1 and index 0, that is values.get(4). An index below
     * zero or past the end throws IndexOutOfBoundsException.
     */
    public static Object getReversedElement(List<?> list, int offset, int index, List<?> values) {
        Preconditions.checkNotNull(list);
        return values.get((list.size() - offset) - index);
    }

    /**
     * Loads the string through GlobalAccess, then passes it with the caller's expression text to
     * Preconditions.checkNotNullExpressionValue before returning it.
     */
    public static String getStringChecked(int id, String expression) {
        String text = GlobalAccess.getInstance().getString(id);
        Preconditions.checkNotNullExpressionValue(text, expression);
        return text;
    }

    /**
     * Works like newBuilderWithParts but returns the finished String, not the builder.
     */
    public static String buildString(int capacity, String partA, String partB, String extra) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(partA);
        sb.append(partB);
        sb.append(extra);
        return sb.toString();
    }

    /**
     * Writes into the caller's builder; StringBuilder prints a null adapter or layout manager as
     * "null", so a view not yet set up still gets a summary.
     */
    public static String appendViewSummary(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Treats 0 like a missing value: the NullPointerException takes its message from
     * Preconditions.nullPointerMessage, and its stack trace goes through
     * Preconditions.sanitizeStackTrace before the throw.
     */
    public static void throwIfZero(int value, String paramName) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(Preconditions.nullPointerMessage(paramName));
            Preconditions.sanitizeStackTrace(exception, Preconditions.class.getName());
            throw exception;
        }
    }

    // ----- the same helpers under the names other callers use

    public static int addAndAdvance(HideShowData item, ArrayList list, int currentTotal, int extraValue) {
        // This alias and the three after it pass their arguments on unchanged, so all four share
        // one side effect and one result.
        return collectAndSum(item, list, currentTotal, extraValue);
    }

    public static int addFeatureAndAdvance(HideShowData item, ArrayList list, int currentTotal, int extraValue) {
        return collectAndSum(item, list, currentTotal, extraValue);
    }

    public static int addFeatureKey(HideShowData item, ArrayList list, int currentTotal, int extraValue) {
        return collectAndSum(item, list, currentTotal, extraValue);
    }

    public static int appendKey(HideShowData item, ArrayList list, int currentTotal, int extraValue) {
        return collectAndSum(item, list, currentTotal, extraValue);
    }

    /**
     * Applies the same null check and max-length update as notifyValueChanged.
     */
    public static void applyMaxLength(Integer value, ValidatedTextInput input) {
        notifyValueChanged(value, input);
    }

    /**
     * Only copies text into a new builder, with a null text appended as "null"; no character is
     * inspected.
     */
    public static StringBuilder checkReplaceChar(String text) {
        return new StringBuilder().append(text);
    }

    public static void configureList(RecyclerView recyclerView) {
        setDefaultItemAnimator(recyclerView);
    }

    public static float getDimension(int id) {
        return getDimensionPixels(id);
    }

    public static int getInteger(int id) {
        return getIntegerResource(id);
    }

    public static String getGlobalString(int id, String expression) {
        return getStringChecked(id, expression);
    }

    /**
     * This overload skips the null check that the two-argument getStringChecked and
     * getGlobalString perform; getStringResource delegates here.
     */
    public static String getStringChecked(int id) {
        return GlobalAccess.getInstance().getString(id);
    }

    public static String getStringResource(int id) {
        return getStringChecked(id);
    }

    public static StringBuilder stringBuilderOf(char c) {
        return newBuilderWithChar(c);
    }

    /**
     * Keeps applyUnderlineSpan's range rule, with the end taken from the view's text length.
     */
    public static void underlineText(TextView view, SpannableString spannable, UnderlineSpan span, int start, int flags) {
        applyUnderlineSpan(view, spannable, span, start, flags);
    }
}
