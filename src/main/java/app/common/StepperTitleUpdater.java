/*
 * Sets the stepper title text to "Step n: label" whenever the step changes. Example: step 2
 * labelled "Review" shows "Step 2: Review"; a layout without the title view is left untouched.
 */
package app.common;

import android.view.View;

import app.billing.ui.AutoPayUtils;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import kotlin.jvm.internal.Intrinsics;

public final class StepperTitleUpdater implements SCMStepper.StepChangeListener {
    public final View rootView;

    public StepperTitleUpdater(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onStepChanged(SCMStepper.Step step, String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        SCMTextView textView = rootView.findViewById(R.id.txt_stepper_title);
        if (textView != null) {
            textView.setText(AutoPayUtils.newBuilder("Step ").append(step.number).append(": ").append(label).toString());
        }
    }
}
