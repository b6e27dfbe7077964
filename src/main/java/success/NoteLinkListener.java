/*
 * Forwards a tap on the dialog's clickable auto-pay text to the fragment's DoneListener. The
 * listener is read at click time, so one set after construction is still used; with no listener
 * set, the tap does nothing.
 */
package success;

import android.view.View;

import app.spans.LinkSpans;

public final class NoteLinkListener implements LinkSpans.LinkClickListener {
    public final SuccessDialogFragment fragment;

    public NoteLinkListener(SuccessDialogFragment successDialogFragment) {
        this.fragment = successDialogFragment;
    }

    @Override
    public void onSpanClick(View view) {
        SuccessDialogFragment.DoneListener doneListener = this.fragment.doneListener;
        if (doneListener != null) {
            doneListener.onAutoPayClick();
        }
    }
}
