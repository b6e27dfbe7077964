/*
 * Parses a JSON array of banners into a list and returns it as a success result, or turns any
 * exception into an error result. It is a function object bound to a BillingApiResponseParser
 * receiver and is invoked with the raw response string.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;

import org.json.JSONArray;

import app.model5.Banner;
import ui.ApiResult;
import app.billing.ui.AppUtils;

public final class BannerListParser extends f implements Function1 {
    public BannerListParser(Object receiver) {
        super(1, receiver, BillingApiResponseParser.class, "parseBannerData", "parseBannerData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        ArrayList list = new ArrayList<>();
        ApiResult result;
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for a non-object element, and that null is passed to
                // parseBanner.
                list.add(Banner.CREATOR.parseBanner(array.optJSONObject(i)));
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}
