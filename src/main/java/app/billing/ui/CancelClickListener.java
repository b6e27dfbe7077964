/*
 * One shared, stateless instance serves every such cancel button, and onClick ignores the view it
 * is given.
 */
package app.billing.ui;

import android.view.View;

/**
 * Cancel button of the OTP note dialog: cancelling only closes the dialog, which the dialog does
 * itself, so nothing else runs here.
 */
public final class CancelClickListener implements View.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(View view) {
    }
}
