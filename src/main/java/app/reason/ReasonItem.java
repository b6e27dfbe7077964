/*
 * Parses a JSON array of reason or topic records into ReasonItem objects, one per element that is
 * a JSON object. Other elements are skipped, so an array holding an object, the number 5 and
 * another object yields two items. Integer fields are read with optInt, which gives 0 for a
 * missing or non-numeric key rather than throwing.
 */
package app.reason;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;
import app.observers.JsonUtils;
import app.common.ViewUtilsKt;

public final class ReasonItem {

    public String desc = "";
    public String name = "";
    /**
     * These -1 defaults last only on items built directly. parseReasons always overwrites both
     * fields through optInt, which yields 0 when the key is absent.
     */
    public int serverId = -1;
    public int templateId = -1;

    // isReason selects the reason keys, otherwise the topic keys are read
    public static final ArrayList parseReasons(JSONArray jSONArray, boolean isReason) {
        Preconditions.checkNotNullParameter(jSONArray, "jsonArray");
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            // Checking the element type first means the optJSONObject call below returns an
            // object, which the not-null check after it relies on.
            if (jSONArray.opt(i) instanceof JSONObject) {
                JSONObject jsonObject = jSONArray.optJSONObject(i);
                Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                ReasonItem reasonItem = new ReasonItem();
                if (isReason) {
                    // Reason records use the keys ReasonId, ReasonName, ReasonDesc and TemplateID,
                    // the last spelled with a capital D.
                    reasonItem.serverId = jsonObject.optInt("ReasonId");
                    reasonItem.name = JsonUtils.optString(jsonObject, "ReasonName", "<set-?>");
                    Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jsonObject.optString("ImageUrl")), "<set-?>");
                    Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jsonObject.optString("TemplateTypeId")), "<set-?>");
                    reasonItem.templateId = jsonObject.optInt("TemplateID");
                    reasonItem.desc = JsonUtils.optString(jsonObject, "ReasonDesc", "<set-?>");
                } else {
                    // Topic records take their ID and name from TopicID and TopicName, and the
                    // template from TemplateId with a lower-case d. The description still comes
                    // from ReasonDesc, as in the reason branch.
                    reasonItem.serverId = jsonObject.optInt("TopicID");
                    reasonItem.name = JsonUtils.optString(jsonObject, "TopicName", "<set-?>");
                    Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jsonObject.optString("ImageUrl")), "<set-?>");
                    Preconditions.checkNotNullParameter(ViewUtilsKt.trimToEmpty(jsonObject.optString("TemplateTypeId")), "<set-?>");
                    reasonItem.templateId = jsonObject.optInt("TemplateId");
                    reasonItem.desc = JsonUtils.optString(jsonObject, "ReasonDesc", "<set-?>");
                }
                arrayList.add(reasonItem);
            }
        }
        return arrayList;
    }
}
