/*
 * Factory methods for a StringBuilder that already holds a first string or character.
 */
package common;

/**
 * A StringBuilder started with the given text (what kotlinc's string templates compile to).
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startWith(String start) {
        return of(start);
    }

    public static StringBuilder startWith(char start) {
        // new StringBuilder(char) would pick the int-capacity constructor and start empty, so the
        // character is appended instead.
        return new StringBuilder().append(start);
    }

}
