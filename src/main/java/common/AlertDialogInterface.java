/*
 * Gives ScmAlertDialog's helper and the static dialog helper a second name in this package.
 */
package common;

import app.common.ScmAlertDialog;

/**
 * ScmAlertDialog's helper object under the name AlertDialogInterface: INSTANCE is the helper and
 * DialogHelper carries the static forms of its show (see app.common.DialogHelper).
 */
public final class AlertDialogInterface {
    /**
     * The same object as ScmAlertDialog.helper, not a copy.
     */
    public static final ScmAlertDialog.DialogHelper INSTANCE = ScmAlertDialog.helper;

    private AlertDialogInterface() {
    }

    public static class DialogHelper extends app.common.DialogHelper.Companion {
    }
}
