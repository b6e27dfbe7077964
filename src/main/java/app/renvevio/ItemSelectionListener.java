/*
 * A callback that receives the QuestionOption a user picked from a list.
 */
package app.renvevio;

import app.model.QuestionOption;

public interface ItemSelectionListener {
    void onItemSelected(QuestionOption questionOption);
}
