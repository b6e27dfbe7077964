/*
 * Exposes the dialog helper's static forms through a Companion that inherits everything from
 * app.common.DialogHelper.Companion and adds nothing.
 */
package extensions;

/** ScmAlertDialog's helper under the name AlertDialogHelper (see app.common.DialogHelper). */
public final class AlertDialogHelper {
    public static final Companion Companion = new Companion();

    private AlertDialogHelper() {
    }

    /** The static forms of ScmAlertDialog's show; the helper argument is only a handle. */
    public static class Companion extends app.common.DialogHelper.Companion {
    }
}
