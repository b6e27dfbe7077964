/*
 * Handles a tap on a preference row's add/remove icon, using flags captured when the row was bound
 * and forwarding to the adapter's ItemActionListener.
 */
package app.clicks;

import android.view.View;

import notification.prefs.ContactValidationSection;

public final class ItemClickListener implements View.OnClickListener {
    public final boolean addEnabled;
    public final PreferenceAdapter.ItemActionListener callback;
    /**
     * Holds whatever int the creator passes; the adapter passes its mode here, and that value is
     * forwarded to both callbacks.
     */
    public final int position;
    public final boolean removable;
    public final ContactValidationSection item;

    @Override
    public final void onClick(View view) {
        boolean addEnabled = this.addEnabled;
        PreferenceAdapter.ItemActionListener callback = this.callback;
        int position = this.position;
        boolean removable = this.removable;
        ContactValidationSection item = this.item;
        checks.Preconditions.checkNotNullParameter(item, "$preferenceItem");
        // Add takes precedence, so an item is never removed while addEnabled is set, even if
        // removable is also true. With both flags false, or with a null callback, the tap does
        // nothing.
        if (addEnabled) {
            if (callback != null) {
                callback.onAddClick(position);
            }
        } else if (removable && callback != null) {
            callback.onItemRemoved(item, position);
        }

    }

    public ItemClickListener(boolean addEnabled, PreferenceAdapter.ItemActionListener callback, int position, boolean removable, ContactValidationSection item) {
        this.addEnabled = addEnabled;
        this.callback = callback;
        this.position = position;
        this.removable = removable;
        this.item = item;
    }
}
