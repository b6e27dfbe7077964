/*
 * Returns the tracking-details response body unchanged in ApiResult.Success, without parsing it.
 * ServiceParser sends SERVICE_TRACKING_DETAILS_TAG responses here through parseJsonResponse.
 */
package service;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import checks.Preconditions;

import app.billing.ui.AppUtils;

import ui.ApiResult;

public final class TrackingDetailParser extends f implements Function1 {
    public TrackingDetailParser(Object serviceParser) {
        super(1, serviceParser, ServiceParser.class, "parseTrackingDetailData", "parseTrackingDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((ServiceParser) this.receiver);
        try {
            // Any non-null body succeeds, because nothing in the try reads or checks it.
            return new ApiResult.Success(str);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}
