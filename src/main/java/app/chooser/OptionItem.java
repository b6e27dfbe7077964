package app.chooser;

import android.os.Parcelable;

/**
 * Parcelable option exposing an id, title and subtitle, which subclasses supply.
 */
public abstract class OptionItem implements Parcelable {
    public abstract String getOptionId();

    public abstract String getSubtitle();

    public abstract String getTitle();
}
