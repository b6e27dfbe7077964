package app.chooser;

import android.os.Parcelable;

/**
 * Parcelable option exposing an id, title and subtitle, which subclasses supply.
 */
public abstract class OptionItem implements Parcelable {
    public abstract String getOptionId();

    public abstract String getSubtitle();

    public abstract String getTitle();

    // The names the screens read the option by: key, id and value are the option id; label and
    // text are the title.

    public String key() {
        return getOptionId();
    }

    public String getId() {
        return getOptionId();
    }

    public String getValue() {
        return getOptionId();
    }

    public String label() {
        return getTitle();
    }

    public String getLabel() {
        return getTitle();
    }

    public String getText() {
        return getTitle();
    }
}
