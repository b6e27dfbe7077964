/*
 * Holds one billing address string, empty until a parser fills it.
 */
package app.model;

public final class BillAddress {
    public String address = "";
}
