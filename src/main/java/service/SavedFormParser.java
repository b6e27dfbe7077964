/*
 * Passes a top-level JSON array response to SavedItemList.parseItems and returns what it builds in
 * ApiResult.Success, for ServiceParser's SERVICE_GET_SAVED_FORM_TAG. A body that is not a JSON
 * array, or any exception from parseItems, goes to AppUtils.toErrorResult.
 */
package service;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.reason.SavedItemList;

import java.util.Objects;

import org.json.JSONArray;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import ui.ApiResult;

public final class SavedFormParser extends f implements Function1 {
    public SavedFormParser(Object serviceParser) {
        super(1, serviceParser, ServiceParser.class, "parseSavedFormData", "parseSavedFormData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((ServiceParser) this.receiver);
        try {
            return new ApiResult.Success(SavedItemList.parseItems(new JSONArray(str)));
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}
