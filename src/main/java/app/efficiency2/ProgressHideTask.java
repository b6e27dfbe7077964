/*
 * Delayed task that PaperlessBillingFragment posts two seconds after its view is set up. It swaps
 * the loading indicator for the enrollment section. Both views are looked up through the
 * fragment's cache, so a missing view is skipped.
 */
package app.efficiency2;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ViewUtilsKt;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.sus.scm_cosd.R;

public final class ProgressHideTask implements Runnable {
  /**
   * The fragment whose cached views the task changes when it runs.
   */
  public final PaperlessBillingFragment fragment;

    // Hides the progress bar and reveals the enrollment section.
    @Override
    public final void run() {
        PaperlessBillingFragment fragment = this.fragment;
        SCMProgressBar bar = (SCMProgressBar) fragment.findViewCached(R.id.progressBar);
        if (bar != null) {
            ViewUtilsKt.hideView(bar);
        }
        ConstraintLayout layout = (ConstraintLayout) fragment.findViewCached(R.id.clUnEnrolled);
        if (layout != null) {
            ViewUtilsKt.showView(layout);
        }
    }

    public ProgressHideTask( PaperlessBillingFragment fragment) {
        super();
        this.fragment = fragment;
    }


}
