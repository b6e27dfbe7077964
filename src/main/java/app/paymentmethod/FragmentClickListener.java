/*
 * Handles two kinds of clicks on the bank-detail screen: kind 0 opens the bundled routing-number
 * image in AttachmentViewerActivity, and any other value marks the payment data as edited or new,
 * hands it to the host's listener and sends the result to the target.
 */
package app.paymentmethod;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.messages.Attachment;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.SyncListener;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.sus.scm_cosd.R;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final BankDetailFragment host;

    public FragmentClickListener(BankDetailFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                BankDetailFragment this$0 = this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The attachment points at an image packaged in the app's assets and is titled
                // with the localized route-number text; type 1 is set before the viewer starts.
                Attachment listener = new Attachment();
                listener.type = 1;
                listener.setLabel("file:///android_asset/routing.png");
                listener.setFileName(this$0.getLocalizedString(R.string.ML_Route_No));
                Context context = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                AttachmentViewerActivity.start(context, listener);
                return;
            }
            default: {
                BankDetailFragment it = this.host;
                Intrinsics.checkNotNullParameter(it, "this$0");
                Bundle arguments = it.getArguments();
                // MODULE_FROM 1 sets updatedDate to "1"; any other value, or a missing arguments
                // bundle, clears it to an empty string.
                boolean isEdit = (arguments != null ? arguments.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 1;
                if (isEdit) {
                    it.paymentMethodData.updatedDate = "1";
                } else {
                    it.paymentMethodData.updatedDate = "";
                }

                // The listener is optional; sendResultToTarget runs whether or not one is set,
                // after updatedDate has been written.
                SyncListener listener1 = it.paymentListener;
                if (listener1 != null) {
                    listener1.onEvent(it.paymentMethodData);
                }

                it.sendResultToTarget();
                return;
            }
        }
    }
}
