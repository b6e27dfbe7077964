/*
 * Opens a hyperlink cell's url in the in-app browser activity when its clickable span is tapped.
 * The url, the text view whose context starts the activity, and the link name passed along are all
 * fixed when the listener is built. A url without a value makes the tap do nothing.
 */
package dynamicform2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.ViewUtilsKt;
import app.spans.LinkSpans;
import checks.Preconditions;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

public final class HyperlinkClickListener implements LinkSpans.LinkClickListener {

    public final String linkUrl;
    public final TextView textView;
    public final String linkName;

    public HyperlinkClickListener(String linkUrl, TextView textView, String linkName) {
        this.linkUrl = linkUrl;
        this.textView = textView;
        this.linkName = linkName;
    }

    @Override
    public void onSpanClick(View widget) {
        Preconditions.checkNotNullParameter(widget, "widget");
        if (ViewUtilsKt.hasValue(linkUrl)) {
            SCMBrowserActivity.Launcher companion = SCMBrowserActivity.companion;
            Context context = textView.getContext();
            Preconditions.checkNotNullExpressionValue(context, "txtDynamic.context");
            SCMBrowserActivity.Launcher.launch$default(companion, context, linkUrl, linkName, false, false, 24);
        }
    }
}
