/*
 * Both modes are plain ints that stay zero until set.
 */
package app.model;

/**
 * A screen's two display modes.
 */
public final class ViewState {
    public int primaryMode;
    public int secondaryMode;
}
