/*
 * Groups unrelated static helpers: string hashing with a seed, validator creation, date formatting
 * into a StringBuilder, fragment transaction commits, appending to a TextView and mapping event
 * names to numbers. commitTransaction and commit both delegate to safeTransaction. runOnCollection
 * has the same body, so all three commit the same way.
 */
package app.profile2;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import checks.Preconditions;
import app.common.DateUtils;
import app.password.PasswordValidator;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

public final class FragmentTransactionHelper {
    public static int hashWithSeed(String string, int n, int n2) {
        // Int arithmetic wraps on overflow without error. Example: a string whose hashCode is 10,
        // with n 1 and n2 31, gives (10 + 1) * 31 = 341.
        return (string.hashCode() + n) * n2;
    }

    public static int combineHash(String string, int n, int n2) {
        return hashWithSeed(string, n, n2);
    }

    /**
     * Only the first context is checked for null. The validator is built with the second context
     * and the given marker.
     */
    public static PasswordValidator createValidator(Context context, Context context2, DefaultConstructorMarker config) {
        Preconditions.checkNotNull(context);
        return new PasswordValidator(context2, config);
    }

    public static String appendFormatted(DateUtils dateUtils, String input, String pattern, String inputPattern, StringBuilder sb) {
        // The builder's earlier contents stay in the result. With sb holding "Due: ", the return
        // value is "Due: " followed by the converted date.
        sb.append(dateUtils.convertDateFormat(input, pattern, inputPattern));
        return sb.toString();
    }

    public static HashMap createEmptyMap(String key1, String value1, String key2, String value2) {
        Preconditions.checkParameter(key1, value1);
        Preconditions.checkParameter(key2, value2);
        return new HashMap<>();
    }

    public static void runOnCollection(FragmentManager fragmentManager, String message, FragmentTransaction transaction) {
        Collection collection = fragmentManager.getFragments();
        // The caller's message labels the fragment-list check. The transaction is then committed
        // with commit(), which schedules it rather than running it at once.
        Preconditions.checkExpression(collection, message);
        collection.isEmpty();
        transaction.commit();
    }

    public static void safeTransaction(FragmentManager fragmentManager, String message, FragmentTransaction transaction) {
        Collection collection = fragmentManager.getFragments();
        Preconditions.checkExpression(collection, message);
        collection.isEmpty();
        transaction.commit();
    }

    // The same commit under the names other callers use.
    public static void commitTransaction(FragmentManager fragmentManager, String message, FragmentTransaction transaction) {
        safeTransaction(fragmentManager, message, transaction);
    }

    public static void commit(FragmentManager fragmentManager, String message, FragmentTransaction transaction) {
        safeTransaction(fragmentManager, message, transaction);
    }

    public static void appendToView(StringBuilder sb, String separator, TextView textView) {
        sb.append(separator);
        // The view shows the builder's full contents with the separator at the end, not just the
        // separator.
        textView.setText(sb.toString());
    }

    public static int parseActionType(String src) {
        // A null name throws NullPointerException. The match is exact and case-sensitive: CLICK
        // gives 1, SELECTED gives 2, TEXT_CHANGED gives 3, and anything else, such as "click",
        // throws IllegalArgumentException.
        Objects.requireNonNull(src, "Name is null");
        if (src.equals("CLICK")) {
            return 1;
        }
        if (src.equals("SELECTED")) {
            return 2;
        }
        if (!src.equals("TEXT_CHANGED")) {
            throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType."
                    .concat(src));
        }
        return 3;
    }
}
