/*
 * Parses a service-address response whose body must be a top-level JSON array. Each object element
 * becomes an AccountInfo. The list is stored through SessionManager.updateServiceAddresses and
 * then returned in ApiResult.Success. Any exception, including a body that is not an array, yields
 * AppUtils.toErrorResult instead.
 */
package app.account.response;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;

import app.account3.AccountInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import session.SessionManager;

import checks.Preconditions;

import ui.ApiResult;

public final class ServiceAddressesParser extends f implements Function1 {
    public ServiceAddressesParser(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseServiceAddressesData", "parseServiceAddressesData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // bk.l
    public Object invoke(Object o) {
        String str = (String) o;
        Preconditions.checkNotNullParameter(str, "p0");
        ApiResult result;
        try {
            JSONArray array = new JSONArray(str);
            ArrayList list = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                // optJSONObject gives null for elements that are not objects, so they are skipped;
                // for example [{…}, 5, {…}] yields a two-item list.
                if (object != null) {
                    list.add(AccountInfo.fromJson(object));
                }
            }
            // The session is updated only after every element has mapped, since a throw from
            // fromJson jumps to the catch first. An empty array stores an empty list.
            SessionManager.updateServiceAddresses(list);
            result = new ApiResult.Success<>(list);
        } catch (Exception e1) {
            result = AppUtils.toErrorResult(e1, "Some Error Occurred");
        }
        return result;
    }
}
