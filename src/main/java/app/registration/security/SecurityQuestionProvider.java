/*
 * Supplies SecurityQuestion lists for an int and receives the selected question id.
 */
package app.registration.security;

import app.forms.SecurityQuestion;
import java.util.ArrayList;

public interface SecurityQuestionProvider {

    ArrayList<SecurityQuestion> getChoices(int i);

    void selectOption(int i);
}
