/*
 * Contract for showing and hiding a loading indicator.
 */
package app.ui;

public interface LoadingView {
    void showLoading();
    void hideLoading();
}
