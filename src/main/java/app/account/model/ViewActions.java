/*
 * Callback contract with one method each for retry, cancel and confirm actions.
 */
package app.account.model;

public interface ViewActions {
  void onRetry();

  void onCancel();

  void onConfirm();
}
