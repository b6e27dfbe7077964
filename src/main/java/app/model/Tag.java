package app.model;

/**
 * Name, value and unit triple, all defaulting to empty strings.
 */
public final class Tag {
    public String name = "";
    public String value = "";
    public String unit = "";
}
