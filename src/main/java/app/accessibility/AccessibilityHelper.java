/*
 * Stateless, with one static method; each call replaces whatever content description the view had
 * before.
 */
package app.accessibility;

import android.view.View;

/**
 * Accessibility text for views whose visible text alone does not say what they do.
 */
public final class AccessibilityHelper {

    /**
     * Announces the label, followed by the hints when there are any.
     */
    public static void setContentDescription(View view, String hints, String label) {
        // Null or empty hints give the label alone; label "Pay" with hints "double tap" gives
        // "Pay, double tap".
        if (hints == null || hints.isEmpty()) {
            view.setContentDescription(label);
        } else {
            view.setContentDescription(label + ", " + hints);
        }
    }
}
