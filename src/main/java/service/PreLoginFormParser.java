/*
 * Reads the first row of the Table1 array in a JSON object response and builds a SavedItem from
 * its SaveID and TemplateTypeId. ServiceParser uses it for the PRELOGIN_SERVICE_SAVED_FORMS tag.
 */
package service;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.reason.SavedItem;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import ui.ApiResult;

public final class PreLoginFormParser extends f implements Function1 {
    public PreLoginFormParser(Object serviceParser) {
        super(1, serviceParser, ServiceParser.class, "parsePreLoginForm", "parsePreLoginForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((ServiceParser) this.receiver);
        try {
            // If Table1 is missing, this chained call throws at once; if Table1 is empty, savedObj
            // is null and the optString below throws. Both cases end in the catch.
            JSONObject savedObj = new JSONObject(str).optJSONArray("Table1").optJSONObject(0);
            SavedItem data = new SavedItem();
            String it = savedObj.optString("SaveID");
            // SaveID is read as a string and then parsed, so a missing or non-numeric value makes
            // parseInt throw and the whole result becomes an error.
            data.setSavedId(it != null ? Integer.parseInt(it) : 0);
            String optString = savedObj.optString("TemplateTypeId");
            Preconditions.checkNotNullExpressionValue(optString, "savedObj.optString(\"TemplateTypeId\")");
            data.setTemplateTypeId(optString);
            return new ApiResult.Success(data);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}
