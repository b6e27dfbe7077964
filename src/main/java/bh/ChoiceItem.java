/*
 * Mutable pair of strings, set by the constructor and open to reassignment; neither is checked for
 * null.
 */
package bh;

/**
 * One saved response of a form field: the id it was given under and its value (plain text, or the
 * JSON of a phone or security-question answer).
 */
public final class ChoiceItem {
    public String id;
    public String value;

    public ChoiceItem(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
