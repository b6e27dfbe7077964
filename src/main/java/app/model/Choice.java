package app.model;

/**
 * Visible and enabled both default to false; title defaults to empty.
 */
public final class Choice {
    public boolean visible;
    public boolean enabled;
    public String title = "";
    public boolean showError;

    public final boolean isShowError() {
        return showError;
    }

    public final void setShowError(boolean value) {
        this.showError = value;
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
