package app.model;

/**
 * Visible and enabled both default to false; title defaults to empty.
 */
public final class Choice {
    public boolean visible;
    public boolean enabled;
    public String title = "";

    /** The answer was found missing on Next (enabled): its row shows the field's error once. */
    public final boolean isShowError() {
        return enabled;
    }

    public final void setShowError(boolean value) {
        this.enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getTitle() {
        return title;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }
}
