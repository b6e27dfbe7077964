/*
 * Keeps a period of days as text; the constructor sets it to "14".
 */
package app.model;

public final class DefaultPeriod {
    public String days = "";

    public DefaultPeriod() {
        days = "14";
    }
}
