/*
 * Mutable holder of one answer's fields beside the JSONObject they were read from; putJsonValue
 * writes single keys into any object it is given.
 */
package bh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A security-question answer as stored in the form response: the JSON object
 * {questionId, questionText, answer} and its fields.
 */
public final class AnswerData {
    public int questionId;
    public String questionText = "";
    public String answer = "";
    public JSONObject json = new JSONObject();

    /**
     * Takes over the given JSON and reads the fields from it; absent keys leave 0 and "".
     */
    public final AnswerData toData(JSONObject jsonObject) {
        // The object is kept by reference, so later changes to it show in json but not in the
        // fields read below.
        json = jsonObject;
        questionId = jsonObject.optInt("questionId");
        questionText = jsonObject.optString("questionText");
        answer = jsonObject.optString("answer");
        return this;
    }

    /**
     * A no-op for null jsonObject. JSONException is printed and swallowed.
     */
    public final void putJsonValue(JSONObject jsonObject, String key, Object value) {
        if (jsonObject != null) {
            try {
                // org.json throws JSONException here for a null key or for a NaN or infinite
                // number.
                jsonObject.put(key, value);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
