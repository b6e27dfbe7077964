/*
 * Static forwarders let Java code call kotlin.text.StringsKt functions under several names.
 * Methods without a mask pass their arguments straight through. Masked forms first replace each
 * argument whose bit is set with Kotlin's default, then call the plain form or StringsKt. Many
 * methods only alias one another, so the behaviour lives in the few that call StringsKt.
 */
package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions (kotlin.text.StringsKt) under the names the code calls them by.
 * The five- and four-argument forms ending in an int are Kotlin's "$default" calls: each set bit
 * of the mask tells that the argument at that place (counted from the first one after the
 * receiver, bit 1 first) is left at Kotlin's default value: ignoreCase false, startIndex 0 for
 * indexOf and the last index for lastIndexOf, limit 0 for split.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Any overlap counts, so a mask of 6 marks both the bit-2 and the bit-4 argument as defaulted.
     */
    private static boolean isDefault(int mask, int bit) {
        return (mask & bit) != 0;
    }

    // equals(String?, String?, ignoreCase): null equals only null.

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean equals$default(String first, String second, boolean ignoreCase, int mask) {
        // ignoreCase is the second argument after the receiver, hence bit 2; with ignoreCase true
        // and mask 2 the comparison is case-sensitive, and with mask 0 it ignores case.
        return equals(first, second, !isDefault(mask, 2) && ignoreCase);
    }

    /**
     * Alias of the three-argument equals, like the other three-argument comparisons down to
     * areEqual.
     */
    public static boolean equalsText(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    public static boolean textEquals(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    /**
     * Despite the name, this does not force case-insensitivity; the ignoreCase argument decides.
     */
    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    public static boolean isEqual(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    public static boolean matches(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    public static boolean areEqual(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    /**
     * This four-argument overload goes through the mask handling, unlike the three-argument
     * areEqual above.
     */
    public static boolean areEqual(String first, String second, boolean ignoreCase, int mask) {
        return equals$default(first, second, ignoreCase, mask);
    }

    public static boolean equalsDefault(String first, String second, boolean ignoreCase, int mask) {
        return equals$default(first, second, ignoreCase, mask);
    }

    public static boolean textEqualsDefault(String first, String second, boolean ignoreCase, int mask) {
        return equals$default(first, second, ignoreCase, mask);
    }

    // replace(oldValue, newValue, ignoreCase): every occurrence.

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // ignoreCase is the third argument after the receiver, hence bit 4; replace("aA", "a",
        // "b", true, 4) replaces case-sensitively and gives "bA".
        return replace(text, oldValue, newValue, !isDefault(mask, 4) && ignoreCase);
    }

    /**
     * Alias of the masked replace, as are replaceText, replaceWithDefaults and replaceWith.
     */
    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceText(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceWithDefaults(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceWith(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    // replaceFirst(oldValue, newValue, ignoreCase): the first occurrence only.

    public static String replaceFirst(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replaceFirst(text, oldValue, newValue, ignoreCase);
    }

    public static String replaceFirst(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // Same bit-4 rule as replace, but only the first match changes: "aa" with "a" replaced by
        // "b" gives "ba".
        return replaceFirst(text, oldValue, newValue, !isDefault(mask, 4) && ignoreCase);
    }

    // contains(other, ignoreCase).

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        // Here ignoreCase is the second argument, hence bit 2; contains("ABC", "b", true, 2) is
        // false, while mask 0 makes it true.
        return contains(text, other, !isDefault(mask, 2) && ignoreCase);
    }

    /**
     * Alias of the masked contains, as are the masked containsText and containsWithDefaults.
     */
    public static boolean contains$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean containsWithDefaults(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    // startsWith / endsWith(text, ignoreCase).

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        // Bit 2 resets ignoreCase; a bit 1 for the prefix has no effect because the prefix has no
        // default.
        return StringsKt.startsWith(text, prefix, !isDefault(mask, 2) && ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        // Same rule as startsWith: bit 2 resets ignoreCase, and the suffix is always used as
        // given.
        return StringsKt.endsWith(text, suffix, !isDefault(mask, 2) && ignoreCase);
    }

    // trim / isBlank: whitespace as Kotlin's Char.isWhitespace sees it.

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        // An empty sequence is also blank.
        return StringsKt.isBlank(text);
    }

    // indexOf / lastIndexOf(string, startIndex, ignoreCase).

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 resets startIndex to 0 and bit 4 resets ignoreCase; indexOf("abcabc", "c", 4,
        // false, 2) searches from 0 and returns 2.
        return StringsKt.indexOf(text, string, isDefault(mask, 2) ? 0 : startIndex,
                !isDefault(mask, 4) && ignoreCase);
    }

    public static int lastIndexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        // The defaulted start is the last index, length minus one, so the search covers the whole
        // text from the end; for "abcabc" that is 5, and "a" is found at 3.
        return StringsKt.lastIndexOf(text, string, isDefault(mask, 2) ? StringsKt.getLastIndex(text) : startIndex,
                !isDefault(mask, 4) && ignoreCase);
    }

    // split(delimiters, ignoreCase, limit).

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // A limit of 0 means no limit; with bit 4 set, splitting "a,b,c" on "," with limit 2
        // ignores the 2 and gives [a, b, c].
        return StringsKt.split(text, delimiters, !isDefault(mask, 2) && ignoreCase, isDefault(mask, 4) ? 0 : limit);
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        // Returns the part after the last delimiter, so "a.b.c" with '.' gives "c"; when the
        // delimiter is absent, missingDelimiterValue is returned rather than the text.
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }
}
