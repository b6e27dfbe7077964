package common;

/** ScmAlertDialog's helper under the name AlertDialogInterface (see app.common.DialogHelper). */
public final class AlertDialogInterface {
    public static final DialogHelper INSTANCE = new DialogHelper();

    private AlertDialogInterface() {
    }

    /** The static forms of ScmAlertDialog's show; the helper argument is only a handle. */
    public static class DialogHelper extends app.common.DialogHelper.Companion {
    }
}
