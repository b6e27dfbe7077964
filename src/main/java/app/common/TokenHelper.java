/*
 * Turns a seed into a name-based UUID string.
 */
package app.common;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Makes the token sent with a profile update from a seed: the same seed always gives the same
 * token, and a null seed counts as "".
 */
public final class TokenHelper {

    private TokenHelper() {
    }

    public static String generateToken(String seed) {
        String value = seed == null ? "" : seed;
        // UUID.nameUUIDFromBytes hashes the UTF-8 bytes with MD5 into a version 3 UUID, which is
        // returned as 36 characters with hyphens.
        return UUID.nameUUIDFromBytes(value.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
