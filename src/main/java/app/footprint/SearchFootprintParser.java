/*
 * Parses a footprint search response into a list of place snippets taken from the "Table1" array
 * nested under "Data". FootprintApi uses it for the SEARCH_FOOTPRINT tag. Bad JSON or a non-object
 * entry is caught and returned as an error result.
 */
package app.footprint;

import app.billing.ui.AppUtils;
import app.location.model.PlaceSnippet;
import kotlin.jvm.functions.Function1;
import ck.f;
import kotlin.jvm.internal.Intrinsics;
import ui.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchFootprintParser extends f implements Function1<String, ApiResult<? extends List<? extends PlaceSnippet>>> {
    public SearchFootprintParser(Object obj) {
        super(1, obj, FootprintApi.class, "parseSearchFootPrint", "parseSearchFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<List<PlaceSnippet>> invoke(String str) {
        ApiResult<List<PlaceSnippet>> result;
        Intrinsics.checkNotNullParameter(str, "p0");
        try {
            JSONObject data = new JSONObject(str).optJSONObject("Data");
            // A missing "Data" object and a missing "Table1" array both give an empty list, so
            // {"Data":{}} yields Success with no snippets rather than an error.
            JSONArray locationArray = data == null ? null : data.optJSONArray("Table1");
            if (locationArray == null) {
                locationArray = new JSONArray();
            }
            ArrayList<PlaceSnippet> locations = new ArrayList<>(locationArray.length());
            int length = locationArray.length();
            for (int i = 0; i < length; i++) {
                PlaceSnippet.SnippetCreator snippetCreator = PlaceSnippet.CREATOR;
                // A null entry makes the check below throw, and the catch converts that into an
                // error result for the whole response.
                JSONObject locationJson = locationArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(locationJson, "footPrintLocationJsonArray.optJSONObject(i)");
                locations.add(snippetCreator.fromJson(locationJson));
            }
            result = new ApiResult.Success<>(locations);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}
