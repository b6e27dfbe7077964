/*
 * Runnable that carries out one of two deferred UI steps on a target passed as Object, chosen by
 * type. Type 0 treats the target as TextToPayFragment, hides its progress bar and shows its
 * un-enrolled layout. Any other type treats it as AttachmentViewerActivity and hides its top bar.
 * The target must match the type, or the cast throws ClassCastException.
 */
package app.billing.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.sus.scm_cosd.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRunnable implements Runnable {

    public final int type;

    /**
     * Declared as Object so one class serves both targets; the type field decides which cast
     * applies.
     */
    public final Object target;

    public ViewRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TextToPayFragment textToPayFragment = (TextToPayFragment) this.target;
                Intrinsics.checkNotNullParameter(textToPayFragment, "this$0");
                // findCachedView may return null, so each view is null-checked and a missing one
                // is skipped without affecting the other.
                SCMProgressBar sCMProgressBar = (SCMProgressBar) textToPayFragment.findCachedView(R.id.progressBar);
                if (sCMProgressBar != null) {
                    sCMProgressBar.setVisibility(View.GONE);
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) textToPayFragment.findCachedView(R.id.clUnEnrolled);
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                AttachmentViewerActivity attachmentViewerActivity = (AttachmentViewerActivity) this.target;
                int defaultFlag = AttachmentViewerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(attachmentViewerActivity, "this$0");
                attachmentViewerActivity.hideTopBar();
                return;
        }
    }
}
