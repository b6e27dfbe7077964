/*
 * Keeps account settings and the outcome of a save in two live-data fields, which are filled from
 * tagged API results passed to handleResult. A success tagged GET_SETTINGS_TAG is cast to
 * AccountSettings and published to settingsLiveData. A success tagged SAVE_SETTINGS_TAG is cast to
 * String and published to saveResultLiveData. Any failure becomes a ResultEvent on the events
 * stream, and a SettingsHelper bound to this view model is available through bridge.
 */
package app.settings;

import java.util.Objects;

import androidx.lifecycle.MutableLiveData;

import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;

import app.account2.AccountSettings;

import lazyinit.LazyInit;

import settings.api.SettingsHelper;

import ui.ApiResult;

public final class SettingsViewModel extends BaseViewModel {
    public final MutableLiveData<String> saveResultLiveData;
    public final MutableLiveData<AccountSettings> settingsLiveData;
    // The bridge is created lazily on first access.
    public final common.value.Lazy bridge = LazyInit.create(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            // The helper is given this view model itself, so it is tied to this instance.
            return new SettingsHelper(SettingsViewModel.this);
        }
    });

    public SettingsViewModel() {
        this.settingsLiveData = new MutableLiveData<>();
        this.saveResultLiveData = new MutableLiveData<>();
    }

    /**
     * Publishes a successful result to the live data matching its tag; failures are sent out as result events.
     */
    @Override
    public void handleResult(String str, ApiResult<?> apiResult) {
        // Results that are neither Success nor Failure are ignored.
        if (apiResult instanceof ApiResult.Success) {
            // A success carrying any other tag is dropped without publishing anything.
            if (Objects.equals(str, "GET_SETTINGS_TAG")) {
                // setValue is used rather than postValue, so this must run on the main thread.
                settingsLiveData.setValue((AccountSettings) ((ApiResult.Success) apiResult).data);
            } else if (Objects.equals(str, "SAVE_SETTINGS_TAG")) {
                saveResultLiveData.setValue((String) ((ApiResult.Success) apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // The failure keeps its tag, so observers can tell which request failed.
            events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }
}
