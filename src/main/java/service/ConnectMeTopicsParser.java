/*
 * Parses the connect-me topics response, a top-level JSON array, into a ReasonCatalog. Its
 * reasonList holds what ReasonItem.parseReasons returns when called with false. ServiceParser
 * routes GET_CONNECT_ME_TOPIC here. Exceptions, such as a body that is not an array, go to
 * AppUtils.toErrorResult.
 */
package service;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.reason.ReasonCatalog;
import app.reason.ReasonItem;

import java.util.Objects;

import org.json.JSONArray;

import app.billing.ui.AppUtils;

import checks.Preconditions;

import ui.ApiResult;

public final class ConnectMeTopicsParser extends f implements Function1 {
    public ConnectMeTopicsParser(Object serviceParser) {
        super(1, serviceParser, ServiceParser.class, "parseConnectMeTopics", "parseConnectMeTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((ServiceParser) this.receiver);
        try {
            JSONArray array = new JSONArray(str);
            ReasonCatalog data = new ReasonCatalog();
            // Clearing before addAll makes reasonList hold only what parseReasons returns.
            data.reasonList.clear();
            data.reasonList.addAll(ReasonItem.parseReasons(array, false));
            return new ApiResult.Success(data);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }
}
