/*
 * PopupWindow subclass that adds no members or behaviour of its own.
 */
package app.ui;

import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
}
