/*
 * Parcelable option in the item-selection lists; OptionViewHolder reads its description, icon and
 * enabled flag when binding.
 */
package app.ev.filterdialog;

import android.os.Parcelable;

public abstract class SearchItem implements Parcelable {
    public abstract String getDescription();

    public abstract String getIcon();

    public abstract String getSubtitle();

    public abstract String getTitle();

    public abstract boolean isEnabled();
}
