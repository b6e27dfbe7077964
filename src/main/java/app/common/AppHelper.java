/*
 * Holds one helper instance whose class extends CommonHelper.Helper, so it has every
 * CommonHelper.Companion method plus a document opener and an underline call. The two static
 * methods call that instance.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;


/**
 * The screens' helper object under the name AppHelper: the same helpers as CommonHelper, reached
 * as AppHelper.helper, AppHelper.INSTANCE or AppHelper.Companion.
 */
public final class AppHelper {

    /**
     * One object under three names, so nothing depends on which name a caller uses.
     */
    public static final Companion INSTANCE = new Companion();
    public static final Companion helper = INSTANCE;
    public static final Companion Companion = INSTANCE;

    private AppHelper() {
    }

    /** The currency sign amounts are shown with. */
    public static String currencySymbol() {
        // Returns the stored CurrencyFormat setting, with "$" as the fallback.
        return INSTANCE.getCurrencySymbol();
    }

    /** Opens a document (a bill PDF link) in the phone's viewer. */
    public static void openDocument(Activity activity, String url) {
        INSTANCE.openDocument(activity, url);
    }

    public static class Companion extends CommonHelper.Helper {

        Companion() {
        }

        /** Opens a document (a bill PDF link) in the phone's viewer; a blank link is ignored. */
        public final void openDocument(Activity activity, String url) {
            // Links made only of spaces count as blank, and a null activity also returns early.
            if (activity == null || url == null || url.trim().isEmpty()) {
                return;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        /** Underlines a link-like text view. */
        public final void applyTextStyle(TextView textView) {
            // Through CommonHelper's underlineText, the view's text is replaced by a copy with the
            // underline over all of it; spans already on the text are copied along.
            underlineText(textView);
        }
    }
}
