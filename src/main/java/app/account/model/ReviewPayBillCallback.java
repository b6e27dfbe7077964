/*
 * Three callbacks; only the confirmation carries data, the review type as a string.
 */
package app.account.model;

/**
 * The host of the review screen: its confirm, cancel and terms actions.
 */
public interface ReviewPayBillCallback {
    void onReviewConfirmed(String reviewType);

    void onReviewCancelled();

    void onTermsAndConditionsClicked();
}
