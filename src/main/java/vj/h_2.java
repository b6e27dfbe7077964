package vj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's collection functions (kotlin.collections.CollectionsKt) under the names the code calls
 * them by: d1/first (the first element, NoSuchElementException when empty), e1/firstItem/
 * firstOrNull (the first element or null), sortWith (sorts the list in place), sortedWith (a new
 * sorted list), reversed, listOf, asList, joinToString and the empty list EMPTY.
 */
public final class h_2 {

    /** The shared empty, read-only list (emptyList()). */
    public static final List EMPTY = Collections.emptyList();

    private h_2() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T d1(List<? extends T> list) {
        return first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T e1(List<? extends T> list) {
        return firstOrNull(list);
    }

    public static <T> T firstItem(List<? extends T> list) {
        return firstOrNull(list);
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> reversed(Iterable<? extends T> items) {
        return CollectionsKt.reversed(items);
    }

    /** A read-only list of the given elements. */
    public static <T> List<T> listOf(T[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    /** A list view of the given array (asList()): writes go through to the array. */
    public static <T> List<T> asList(T[] elements) {
        return Arrays.asList(elements);
    }

    /**
     * The elements written out one after another. The mask works like Kotlin's joinToString$default:
     * bits 1, 2, 4, 8, 16 and 32 leave separator (", "), prefix (""), postfix (""), limit (-1),
     * truncated ("...") and transform (none) at their defaults.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
