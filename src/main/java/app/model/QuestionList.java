/*
 * Builds survey questions from two parallel arrays, question masters and a flat list of options,
 * joined by QuestionID. For each question, every option is scanned and those whose QuestionID
 * equals it are attached in array order. Cost therefore grows with questions times options, and an
 * option with no matching question is dropped. Question texts in all three languages get a
 * localized optional marker when the question is not mandatory.
 */
package app.model;

import android.text.TextUtils;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringResolver;

public final class QuestionList {

    public List<Question> questions = new ArrayList<>();

    public static final QuestionList fromJson(JSONObject jsonObject) {
        QuestionList questionList = new QuestionList();
        JSONArray questions = jsonObject.optJSONArray("_objQuestionMasterList");
        JSONArray options = jsonObject.optJSONArray("_objQuestionWithOptionList");
        int length = questions.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = questions.optJSONObject(i);
            Question question = new Question();
            // optional questions get the localized "optional" marker appended
            if (!TextUtils.isEmpty(obj.optString("EnglishQuestion")) && !obj.optBoolean("Mandatory")) {
                // Example: EnglishQuestion "Home size" with Mandatory false becomes "Home size ("
                // plus the resolved optional string plus ")". Empty text is left as it is, so no
                // bare marker appears.
                question.englishText = obj.optString("EnglishQuestion") + " ("
                        + StringResolver.getString(R.string.ML_SERVICE_Place_Optional) + ")";
            } else {
                question.englishText = obj.optString("EnglishQuestion");
            }
            question.questionId = obj.optString("QuestionID");
            obj.optString("QuestionImg");
            if (!TextUtils.isEmpty(obj.optString("SpanishQuestion")) && !obj.optBoolean("Mandatory")) {
                question.spanishText = obj.optString("SpanishQuestion") + " ("
                        + StringResolver.getString(R.string.ML_SERVICE_Place_Optional) + ")";
            } else {
                question.spanishText = obj.optString("SpanishQuestion");
            }
            if (!TextUtils.isEmpty(obj.optString("FrenchQuestion")) && !obj.optBoolean("Mandatory")) {
                question.frenchText = obj.optString("FrenchQuestion") + " ("
                        + StringResolver.getString(R.string.ML_SERVICE_Place_Optional) + ")";
            } else {
                question.frenchText = obj.optString("FrenchQuestion");
            }
            obj.optString("SortOrder");
            // optBoolean returns false for an absent Mandatory key, so such questions count as
            // optional both here and in the markers above.
            question.mandatory = obj.optBoolean("Mandatory");
            obj.optString("QuestionWeight");
            obj.optBoolean("IsPower");
            obj.optBoolean("IsGas");
            // The options array is rescanned from the start for every question.
            int optionCount = options.length();
            for (int j = 0; j < optionCount; j++) {
                JSONObject sobj = options.optJSONObject(j);
                // Option ids are compared as strings, so "7" and "07" do not match.
                if (sobj.optString("QuestionID").equals(obj.optString("QuestionID"))) {
                    QuestionOption option = new QuestionOption();
                    option.optionId = sobj.optString("OptionID");
                    sobj.optString("OptionImg");
                    option.optionName = sobj.optString("OptionName");
                    sobj.optString("Question");
                    option.questionId = sobj.optString("QuestionID");
                    sobj.optString("QuestionImg");
                    sobj.optString("Rating");
                    question.options.add(option);
                }
            }
            questionList.questions.add(question);
        }
        return questionList;
    }
}
