/*
 * Holds one UTF-8 Charset under two names, so code that reads either name gets the same object.
 */
package kk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Kotlin's default charset (kotlin.text.Charsets.UTF_8) under the names the code reads it by:
 * UTF_8 and DEFAULT.
 */
public final class DefaultCharsets {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset DEFAULT = UTF_8;

    private DefaultCharsets() {
    }
}
