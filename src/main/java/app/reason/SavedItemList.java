/*
 * Builds a SavedItemList from a JSON array, one SavedItem per element, in array order. It uses the
 * strict get methods rather than the opt ones. A non-object element, or any missing or wrongly
 * typed key among the eight it reads, therefore throws JSONException, and no partial list is
 * returned.
 */
package app.reason;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import checks.Preconditions;

public final class SavedItemList {
    public List<SavedItem> items = new ArrayList();

    public static final SavedItemList parseItems(JSONArray jSONArray) throws JSONException {
        // Each call builds a new SavedItemList, so a result from an earlier call is never altered.
        SavedItemList savedItemList = new SavedItemList();
        savedItemList.items.clear();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            List<SavedItem> list = savedItemList.items;
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            Preconditions.checkNotNullExpressionValue(jSONObject, "jsonArr.getJSONObject(i)");
            SavedItem savedItem = new SavedItem();
            // Worked example: an element with "SavedID":7 and "RequestTypeId":2 sets savedId to 7
            // and requestTypeId to 2. If RequestTypeId is dropped, getInt throws before the item
            // is added.
            savedItem.setSavedId(jSONObject.getInt("SavedID"));
            String string = jSONObject.getString("Type");
            Preconditions.checkNotNullExpressionValue(string, "jsonObj.getString(\"Type\")");
            savedItem.setType(string);
            savedItem.setRequestTypeId(jSONObject.getInt("RequestTypeId"));
            String string2 = jSONObject.getString("TemplateTypeID");
            Preconditions.checkNotNullExpressionValue(string2, "jsonObj.getString(\"TemplateTypeID\")");
            savedItem.setTemplateTypeId(string2);
            String string3 = jSONObject.getString("SavedDate");
            Preconditions.checkNotNullExpressionValue(string3, "jsonObj.getString(\"SavedDate\")");
            savedItem.setSavedDate(string3);
            String string4 = jSONObject.getString("TrasactionID");
            Preconditions.checkNotNullExpressionValue(string4, "jsonObj.getString(\"TrasactionID\")");
            savedItem.setTransactionId(string4);
            String string5 = jSONObject.getString("EncSavedID");
            Preconditions.checkNotNullExpressionValue(string5, "jsonObj.getString(\"EncSavedID\")");
            savedItem.setEncSavedId(string5);
            String string6 = jSONObject.getString("ReasonName");
            Preconditions.checkNotNullExpressionValue(string6, "jsonObj.getString(\"ReasonName\")");
            savedItem.setReasonName(string6);
            list.add(savedItem);
        }
        return savedItemList;
    }
}
