/*
 * Holds the device id for one login account, which defaults to an empty string.
 */
package app.device;

public final class LoginAccount {
    public String deviceId = "";
}
