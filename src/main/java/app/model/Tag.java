package app.model;

/**
 * Name, value and unit triple, and a saved survey answer (question id, answer id, status "1" when
 * selected), all defaulting to empty strings.
 */
public final class Tag {
    public String name = "";
    public String value = "";
    public String unit = "";
    public String questionId = "";
    public String answerId = "";
    public String status = "";
}
