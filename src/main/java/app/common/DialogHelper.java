/*
 * Gives Java code static entry points to the app's alert dialog. Every method of the nested
 * Companion ends in a single call of ScmAlertDialog.helper.showMasked, handing on the eleven
 * dialog arguments and the mask in the order they arrive, so the eight forms differ only in their
 * names. The two static fields hold that same helper object under two names. Nothing is stored or
 * checked here: which arguments take their default, and how the dialog looks, is settled inside
 * showMasked.
 */
package app.common;

import android.app.Activity;
import android.view.View;

/**
 * ScmAlertDialog's helper object under the name DialogHelper, and the static forms of its show
 * that Java callers use: the helper object, the eleven arguments of show and a mask of those left
 * at their default (see ScmAlertDialog.DialogHelper.showMasked). show, showAlert, showDialog and
 * showMessage are one dialog.
 */
public final class DialogHelper {
    /**
     * Read from ScmAlertDialog.helper once, when this class is first loaded; the static forms
     * below call ScmAlertDialog.helper directly rather than going through this field.
     */
    public static final ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
    /**
     * The same reference as helper, so either field reaches the one dialog helper; it shares its
     * name with the nested class below.
     */
    public static final ScmAlertDialog.DialogHelper Companion = helper;

    /**
     * No instances: everything here is static.
     */
    private DialogHelper() {
    }

    /**
     * Each method takes the helper object first, then message, activity, title, the cancelable
     * flag, the three button labels each followed by its click listener, the linkify flag and,
     * last, the mask.
     */
    public static class Companion {

        /**
         * The one form that reaches the dialog; the seven others forward to it unchanged, so a
         * change here applies to all of them.
         */
        public static void show(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                boolean linkify, int mask) {
            // The mask passes through as an int and no bit of it is read here, so the defaults it
            // selects are those of showMasked.
            ScmAlertDialog.helper.showMasked(message, activity, title, isCancelable, positive, positiveClick, negative,
                    negativeClick, neutral, neutralClick, linkify, mask);
        }

        /**
         * Same result as show: the mask is not applied here but handed on with the rest.
         */
        public static void show$default(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                        CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                        View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                        boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }

        /**
         * Another name for show, with the same arguments in the same order.
         */
        public static void showAlert(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                     CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                     View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                     boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }

        public static void showAlert$default(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                             CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                             View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                             boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }

        /**
         * Another name for show; the arguments reach showMasked unchanged.
         */
        public static void showDialog(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                      CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                      View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                      boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }

        public static void showDialog$default(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                              CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                              View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                              boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }

        /**
         * Also forwards to show, with the button labels and listeners in the same slots.
         */
        public static void showMessage(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                       CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                       View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                       boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }

        public static void showMessage$default(Object helper, String message, Activity activity, String title, boolean isCancelable,
                                               CharSequence positive, View.OnClickListener positiveClick, CharSequence negative,
                                               View.OnClickListener negativeClick, CharSequence neutral, View.OnClickListener neutralClick,
                                               boolean linkify, int mask) {
            show(helper, message, activity, title, isCancelable, positive, positiveClick, negative, negativeClick, neutral,
                    neutralClick, linkify, mask);
        }
    }
}
