/*
 * Holds a list of registration form fields and a JSON object that starts out empty.
 */
package bh;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Group of registration form fields.
 */
public final class RegistrationFormGroup {
    /**
     * Null until assigned; the constructor sets up only json.
     */
    public ArrayList<RegistrationForm> forms;
    public JSONObject json;

    public RegistrationFormGroup() {
        json = new JSONObject();
    }
}
