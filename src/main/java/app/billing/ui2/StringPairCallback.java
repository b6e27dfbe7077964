/*
 * Callback that takes a pair of strings in one call.
 */
package app.billing.ui2;

public interface StringPairCallback {
    void onPairSelected(String str, String str2);
}
