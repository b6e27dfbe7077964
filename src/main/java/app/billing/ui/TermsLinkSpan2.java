/*
 * Makes a piece of text an underlined link that opens the pre-login payment terms page in the
 * app's in-app browser.
 */
package app.billing.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.common.ModuleIcons;
import checks.Preconditions;

public final class TermsLinkSpan2 extends ClickableSpan {
    public final PaymentPlanFragment fragment;

    public TermsLinkSpan2(PaymentPlanFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        Preconditions.checkNotNullParameter(widget, "textView");
        // The link target is the module title stored under the PAY_BILL_PRELOGIN key.
        String url = ModuleIcons.instance.getModuleTitle("PAY_BILL_PRELOGIN");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        FragmentActivity activity = this.fragment.getActivity();
        Preconditions.checkNotNull(activity);
        // The browser is opened from the fragment's activity with an empty title, so the fragment
        // must be attached when the link is tapped.
        SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher, activity, url, "", false, false, 24);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Preconditions.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        // super sets the link colour first, and the underline is then turned on so the text reads
        // as a link.
        ds.setUnderlineText(true);
    }
}
