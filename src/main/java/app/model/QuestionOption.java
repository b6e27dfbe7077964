/*
 * Answer option tied to a question by id, with a selection flag that starts false.
 */
package app.model;

public final class QuestionOption {
    public String questionId = "";
    public String optionId = "";
    public String optionName = "";
    public boolean selected;
}
