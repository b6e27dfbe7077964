/*
 * Parses the mailing state-list response, whose body must be a JSON object. Each element of its
 * Data array becomes a StateInfo through StateInfo.CREATOR.fromJson. The resulting list is
 * returned in ApiResult.Success, and any failure becomes AppUtils.toErrorResult.
 */
package app.account.response;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;

import model.StateInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class StateListParser extends f implements Function1 {
    public StateListParser(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseStateList", "parseStateList(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // bk.l
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        ApiResult result;
        try {
            ArrayList list = new ArrayList<>();
            JSONArray stateListArray = new JSONObject(str).optJSONArray("Data");
            // A missing or non-array Data field is treated as an empty array, so the result is
            // Success with an empty list rather than an error.
            if (stateListArray == null) {
                stateListArray = new JSONArray();
            }
            int length = stateListArray.length();
            for (int i = 0; i < length; i++) {
                StateInfo.StateInfoCreator creator = StateInfo.CREATOR;
                // Unlike optJSONObject, getJSONObject throws on a non-object element, so one bad
                // entry turns the whole response into an error result.
                JSONObject jsonObject = stateListArray.getJSONObject(i);
                list.add(creator.fromJson(jsonObject));
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}
