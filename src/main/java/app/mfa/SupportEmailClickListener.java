/*
 * Opens an email composer when the email link in the failure message is tapped.
 */
package app.mfa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import checks.Preconditions;

import common.StringBuilders;

import app.spans.LinkSpans.LinkClickListener;

import com.sus.scm_cosd.R;

public final class SupportEmailClickListener implements LinkClickListener {

    public final MfaFailedFragment fragment;

    public SupportEmailClickListener(MfaFailedFragment mfaFailedFragment) {
        this.fragment = mfaFailedFragment;
    }


    @Override  // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View widget) {
        Preconditions.checkNotNullParameter(widget, "widget");
        Intent intent = new Intent("android.intent.action.SENDTO");
        // The mailto address is the localized contact_us_support string, not the account value
        // shown in the text; SENDTO with a mailto URI targets email apps.
        intent.setData(Uri.parse(StringBuilders.of("mailto:").append(fragment.getLocalizedString(R.string.contact_us_support)).toString()));
        fragment.startActivity(intent);
    }
}
