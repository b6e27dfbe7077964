/*
 * Small static helpers that build strings, a Bundle or request-map entries, each only appending to
 * or filling what the caller passes, plus a lookup from stage numbers 1 to 6 to stage names.
 */
package app.common;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.UUID;

public final class Helpers {
    /**
     * Both pairs go into one new Bundle; if key1 equals key2, value2 replaces value1.
     */
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * Mutates the caller's builder and returns its whole content, not only the appended part.
     */
    public static String appendPrefixed(int id, StringBuilder builder, String text) {
        builder.append(strings.StringResolver.nameOf(id));
        builder.append(text);
        return builder.toString();
    }

    /**
     * The File contributes its toString, which is its path; a null file gives the text "null".
     */
    public static String concatWithFile(String prefix, File file) {
        return prefix + file;
    }

    /**
     * The random UUID string is checked for null under the given message, then passed with the
     * other arguments to StringUtils.replace.
     */
    public static String newTaggedId(String message, String part1, String part2, boolean flag, int count) {
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, message);
        return text.StringUtils.replace(id, part1, part2, flag, count);
    }

    /**
     * The number is formatted by the caller's NumberFormat, so its locale and digit rules decide
     * the text.
     */
    public static String appendFormatted(StringBuilder builder, String prefix, NumberFormat format, double value) {
        builder.append(prefix);
        builder.append(format.format(value));
        return builder.toString();
    }

    public static void appendPrefixedVoid(int id, StringBuilder builder, String text) {
        builder.append(strings.StringResolver.nameOf(id));
        builder.append(text);
    }

    /**
     * Entries already under key or key2 are overwritten; only the first value goes through
     * trimToEmpty.
     */
    public static void putEncoded(String value, HashMap map, String key, String key2, String value2) {
        map.put(key, ViewUtilsKt.trimToEmpty(value));
        map.put(key2, value2);
    }

    public static void appendAll(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
    }

    /**
     * Any number outside 1 to 6, including 0, returns the four-letter string "null", not a null
     * reference.
     */
    public static String stateName(int state) {
        if (state == 1) {
            return "INITIALIZE";
        }
        if (state == 2) {
            return "RESOURCE_CACHE";
        }
        if (state == 3) {
            return "DATA_CACHE";
        }
        if (state == 4) {
            return "SOURCE";
        }
        if (state == 5) {
            return "ENCODE";
        }
        if (state == 6) {
            return "FINISHED";
        }
        return "null";
    }
}
