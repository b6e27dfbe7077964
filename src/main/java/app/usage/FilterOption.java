/*
 * Key and display label for one filter choice, both defaulting to empty.
 */
package app.usage;

public final class FilterOption {
    public String key = "";
    public String label = "";
}
