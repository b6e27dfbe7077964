/*
 * Parses the footprint response body into a SnippetGroup. The "Table" array becomes the list of
 * location types, and the "Table1" array becomes the list of place snippets. FootprintApi hands
 * this function to the tagged-response path for the GET_FOOTPRINT tag. Any parse problem is caught
 * and returned as an error result rather than thrown.
 */
package app.footprint;

import app.billing.ui.AppUtils;
import app.location.model.NamedItem;
import app.location.model.PlaceSnippet;
import app.location.model.SnippetGroup;
import kotlin.jvm.functions.Function1;
import ck.f;
import kotlin.jvm.internal.Intrinsics;
import ui.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FootprintParser extends f implements Function1<String, ApiResult<? extends SnippetGroup>> {
    public FootprintParser(Object obj) {
        super(1, obj, FootprintApi.class, "parseFootPrint", "parseFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<SnippetGroup> invoke(String str) {
        ApiResult<SnippetGroup> result;
        Intrinsics.checkNotNullParameter(str, "p0");
        SnippetGroup appData = new SnippetGroup();
        try {
            JSONObject root = new JSONObject(str);
            JSONArray typeArray = root.optJSONArray("Table");
            // A missing or non-array "Table" is treated as empty, so a body without location types
            // still succeeds.
            if (typeArray == null) {
                typeArray = new JSONArray();
            }
            ArrayList<NamedItem> locationTypes = new ArrayList<>(typeArray.length());
            int length = typeArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for a non-object element. The check below then
                // throws, and the catch turns the whole parse into an error result, so one bad
                // entry fails everything.
                JSONObject typeJson = typeArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(typeJson, "footPrintLocationTypeJsonArray.optJSONObject(i)");
                NamedItem locationType = new NamedItem();
                // optInt gives 0 when LocationTypeId is absent or cannot be read as a number.
                // Example: {"LocationTypeId":3,"Locationtype":"Office"} becomes an item with type
                // 3 and label Office.
                locationType.type = typeJson.optInt("LocationTypeId");
                String typeName = typeJson.optString("Locationtype");
                Intrinsics.checkNotNullExpressionValue(typeName, "jsonObject.optString(\"Locationtype\")");
                locationType.label = typeName;
                locationTypes.add(locationType);
            }
            JSONArray locationArray = root.optJSONArray("Table1");
            if (locationArray == null) {
                locationArray = new JSONArray();
            }
            ArrayList<PlaceSnippet> locations = new ArrayList<>(locationArray.length());
            int length2 = locationArray.length();
            for (int i = 0; i < length2; i++) {
                PlaceSnippet.SnippetCreator snippetCreator = PlaceSnippet.CREATOR;
                JSONObject locationJson = locationArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(locationJson, "footPrintLocationJsonArray.optJSONObject(i)");
                locations.add(snippetCreator.fromJson(locationJson));
            }
            appData.items = locationTypes;
            appData.snippets = locations;
            result = new ApiResult.Success<>(appData);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}
