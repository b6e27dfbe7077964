/*
 * Immutable pairing of a label string with an integer status.
 */
package app.model;

public final class StatusLabel {
    public final String label;
    public final int status;

    public StatusLabel(String label, int status) {
        this.label = label;
        this.status = status;
    }
}
