/*
 * Pairs an int value with its text, which starts empty.
 */
package app.form;

public final class ValueText {
    public int value;
    public String text = "";
}
