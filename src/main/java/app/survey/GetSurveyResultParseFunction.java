/*
 * Rebuilds saved survey answers from the Table array of the response into a TagList, with one Tag
 * per row in array order. Only the question id, option id and selection flag are kept on each Tag.
 * Any exception is passed to ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.Tag;
import app.model.TagList;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class GetSurveyResultParseFunction extends f implements Function1 {
    public GetSurveyResultParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseGetSurveyResult", "parseGetSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // optJSONArray returns null when Table is missing or is not an array; the length call
            // then throws, and the catch returns the error result.
            JSONArray resultResponseArray = new JSONObject(p0).optJSONArray("Table");
            TagList tagList = new TagList();
            int length = resultResponseArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = resultResponseArray.optJSONObject(i);
                List<Tag> tags = tagList.tags;
                Preconditions.checkNotNullValue(optJSONObject, "obj");
                Tag tag = new Tag();
                // QuestionID maps to questionId, OptionID to answerId and IsSelected to status,
                // all as strings; for example, a row with OptionID 7 gives answerId "7".
                tag.questionId = optJSONObject.optString("QuestionID");
                optJSONObject.optString("QuestionImg");
                optJSONObject.optString("Question");
                tag.answerId = optJSONObject.optString("OptionID");
                optJSONObject.optString("OptionImg");
                optJSONObject.optString("OptionName");
                tag.status = optJSONObject.optString("IsSelected");
                optJSONObject.optString("EfficiencyScore");
                tags.add(tag);
            }
            return new ApiResult.Success<>(tagList);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}
