/*
 * Loads and saves a user's notification settings through an authenticated API client and publishes
 * the outcomes as LiveData. updatePreference$default flattens NotificationSettings into a request
 * map and posts it. onResult receives results keyed by tag and routes successes into
 * preferenceData, saveResult or timezones. Failures go into the inherited events stream. The API
 * client comes from moduleLazy, whose provider builds it with this view model as its argument.
 */
package notificationpreference;

import androidx.lifecycle.MutableLiveData;

import checks.Preconditions;

import app.common.ViewUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import app.auth.ApiClient;

import notification.prefs.ChannelPreference;
import notification.prefs.NotificationCategory;
import notification.prefs.NotificationSettings;
import notification.prefs.QuietHours;
import notification.prefs.TimeZoneInfo;

import app.preference.api.AuthenticatedApiClient;

import strings.StringResolver;

import app.response2.ResultEvent;

import ui.ApiResult;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreferenceViewModel extends BaseViewModel {
    public final Lazy moduleLazy;
    public final MutableLiveData<NotificationSettings> preferenceData;
    public final MutableLiveData<Boolean> saveResult;
    public final MutableLiveData<ArrayList<TimeZoneInfo>> timezones;

    public final AuthenticatedApiClient getModule() {
        return (AuthenticatedApiClient) this.moduleLazy.getValue();
    }

    @Override
    public void onResult(String tag, ApiResult<? extends Object> apiResult) {
        // Only Success and Failure are handled; any other ApiResult is ignored.
        if (apiResult instanceof ApiResult.Success) {
            if (tag != null) {
                // Switches on the tag's hash and then confirms with equals, so a different tag
                // sharing a hash falls through to return. A null tag on success does nothing.
                switch (tag.hashCode()) {
                    case -633787887:
                        if (tag.equals("UPDATE_PREFERENCE")) {
                            Object response = ((ApiResult.Success) apiResult).data;
                            // Any String body counts as a successful save, and its content is not
                            // inspected. Other body types leave saveResult untouched.
                            if (response instanceof String) {
                                this.saveResult.setValue(Boolean.TRUE);
                                return;
                            }
                            return;
                        }
                        return;
                    case 1699072433:
                        if (tag.equals("GET_TIMEZONES")) {
                            Object timezoneList = ((ApiResult.Success) apiResult).data;
                            if (timezoneList instanceof List) {
                                this.timezones.setValue((ArrayList) timezoneList);
                                return;
                            }
                            return;
                        }
                        return;
                    case 2061692292:
                        if (tag.equals("GET_PREFERENCE")) {
                            Object preference = ((ApiResult.Success) apiResult).data;
                            if (preference instanceof NotificationSettings) {
                                this.preferenceData.setValue((NotificationSettings) preference);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // Failures are reported for every tag, a null one included, carrying the result's
            // message and code.
            events.setValue(new ResultEvent(tag, failure.message, failure.code));
        }
    }

    /**
     * Bit 2 of defaultMask marks reportResult as not supplied and makes it true. Example: mask 2
     * forces true, while mask 0 keeps the passed value. When reportResult is false the tag is
     * null, so a success routed to onResult with that tag is dropped.
     */
    public static void updatePreference$default(PreferenceViewModel viewModel, NotificationSettings settings, boolean reportResult, int defaultMask) {
        try {
            if ((defaultMask & 2) != 0) {
                reportResult = true;
            }
            String tag = reportResult ? "UPDATE_PREFERENCE" : null;
            AuthenticatedApiClient module = viewModel.getModule();
            Objects.requireNonNull(module);
            HashMap hashMap = new HashMap();
            hashMap.put("userid", settings.lastSyncTime);
            hashMap.put("UtilityAccountNumber", settings.userId);
            hashMap.put("isAgent", settings.active);
            hashMap.put("timestamp", settings.timestamp);
            hashMap.put("updatedby", settings.platform);
            // The quiethour object is added only when quietHours is set, while IsQuietHours is
            // always sent at top level. When quietHours is present, the flag appears in both
            // places.
            QuietHours quietHours = settings.quietHours;
            if (quietHours != null) {
                JSONObject quietHoursJson = new JSONObject();
                quietHoursJson.put("IsQuietHours", settings.quietHoursEnabled);
                quietHoursJson.put("from", quietHours.startTime);
                quietHoursJson.put("to", quietHours.endTime);
                quietHoursJson.put("timezone", quietHours.timeZone);
                hashMap.put("quiethour", quietHoursJson);
            }
            hashMap.put("IsQuietHours", settings.quietHoursEnabled);
            JSONArray categoriesJson = new JSONArray();
            // Each category becomes {notificationtype, prefrences}, and prefrences always holds
            // exactly one object. That object is empty when the category has no channels.
            for (NotificationCategory category : settings.categories) {
                Objects.requireNonNull(category);
                JSONObject categoryJson = new JSONObject();
                categoryJson.put("notificationtype", category.type);
                JSONArray preferencesJson = new JSONArray();
                // the values of all channels of this category are merged into one object
                JSONObject mergedChannels = new JSONObject();
                for (ChannelPreference channel : category.channels) {
                    Objects.requireNonNull(channel);
                    JSONObject channelJson = new JSONObject();
                    // A channel contributes only the first non-empty value among email, sms, ivr
                    // and whatsapp, together with its matching status. A channel with none of them
                    // adds nothing.
                    if (ViewUtilsKt.hasValue(channel.email)) {
                        channelJson.put("email", channel.email);
                        channelJson.put("emailstatus", channel.emailStatus);
                    } else if (ViewUtilsKt.hasValue(channel.sms)) {
                        channelJson.put("sms", channel.sms);
                        channelJson.put("smsstatus", channel.smsStatus);
                    } else if (ViewUtilsKt.hasValue(channel.ivr)) {
                        channelJson.put("ivr", channel.ivr);
                        channelJson.put("ivrstatus", channel.ivrStatus);
                    } else if (ViewUtilsKt.hasValue(channel.whatsapp)) {
                        channelJson.put("whatsapp", channel.whatsapp);
                        channelJson.put("whatsappstatus", channel.whatsappStatus);
                    }
                    Iterator keys = channelJson.keys();
                    Preconditions.checkValueNotNull(keys, "json.keys()");
                    // Copies this channel's keys into mergedChannels, and a later channel with the
                    // same key overwrites the earlier value. Example: channels with email "a",
                    // then sms "b", then email "c" merge to email "c" plus both sms keys. Values
                    // of any other type, such as nested JSON, are skipped.
                    while (keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        Object value = channelJson.opt(key);
                        if (value instanceof Integer) {
                            mergedChannels.put(key, ((Number) value).intValue());
                        } else if (value instanceof Long) {
                            mergedChannels.put(key, ((Number) value).longValue());
                        } else if (value instanceof Boolean) {
                            mergedChannels.put(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Float) {
                            mergedChannels.put(key, value);
                        } else if (value instanceof Double) {
                            mergedChannels.put(key, ((Number) value).doubleValue());
                        } else if (value instanceof String) {
                            mergedChannels.put(key, value);
                        }
                    }
                }
                preferencesJson.put(mergedChannels);
                categoryJson.put("prefrences", preferencesJson);
                categoriesJson.put(categoryJson);
            }
            hashMap.put("notificationpreference", categoriesJson);
            // The tag chosen above and reportResult go with the request, together with the
            // module's auth headers.
            ApiClient.post$default(module, "https://service.example/NotificationPreference/api/CspPreference/UpdatePreference", tag, hashMap, null, null, false, reportResult, 0, module.getAuthHeaders(), false, false, 1208, null);
        } catch (Throwable thrown) {
            // JSONObject.put can throw the checked JSONException. rethrow passes it, or any other
            // throwable, on unchanged without wrapping.
            throw rethrow(thrown);
        }
    }

    public PreferenceViewModel() {
        final class ModuleProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AuthenticatedApiClient(PreferenceViewModel.this);
            }

            public ModuleProvider() {
                super(0);
            }
        }
        this.moduleLazy = StringResolver.lazy(new ModuleProvider());
        // The three LiveData start with no value; observers see a value only after onResult sets
        // one.
        this.preferenceData = new MutableLiveData<>();
        this.saveResult = new MutableLiveData<>();
        this.timezones = new MutableLiveData<>();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable is rethrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...); nothing is ever
        // returned.
        throw (T) thrown;
    }
}
