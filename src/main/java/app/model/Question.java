/*
 * Survey question with an id, text in English, Spanish and French, a mandatory flag and its answer
 * options.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class Question {
    public String questionId = "";
    public String englishText = "";
    public String spanishText = "";
    public String frenchText = "";
    public boolean mandatory;
    public List<QuestionOption> options = new ArrayList<>();
}
