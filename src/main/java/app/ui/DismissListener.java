/*
 * Popup dismiss listener that treats its owner according to kind. Kind 0 casts it to BaseFragment,
 * clears its account-window flag and shows the page toolbar again. Any other kind casts it to
 * PopupMenuState, drops its popup reference and forwards the dismissal to its own listener, if one
 * is set.
 */
package app.ui;

import android.widget.PopupWindow;

import popupmenu.PopupMenuState;
import checks.Preconditions;

public final class DismissListener implements PopupWindow.OnDismissListener {

    public final int kind;
    public final Object owner;

    public DismissListener(final Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        // The owner's type must match the kind, or the cast below throws ClassCastException.
        switch (kind) {
            case 0:
                BaseFragment fragment = (BaseFragment) owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.isAccountWindowShowing = false;
                fragment.showPageToolbar();
                break;
            default:
                PopupMenuState menuState = (PopupMenuState) owner;
                Preconditions.checkNotNullParameter(menuState, "this$0");
                menuState.popupWindow = null;
                if (menuState.dismissListener != null) {
                    menuState.dismissListener.onDismiss();
                }
                break;
        }
    }
}
