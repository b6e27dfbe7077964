/*
 * Holds a single token string, which stays null until it is assigned.
 */
package app.device;

public final class TokenInfo {
    public String token;
}
