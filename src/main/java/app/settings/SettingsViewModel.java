package app.settings;

import java.util.Objects;

import androidx.lifecycle.p_2;

import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;

import app.account2.AccountSettings;

import lazyinit.LazyInit;

import settings.api.SettingsHelper;

import ui.ApiResult;

/**
 * Tracks loading and saving of account settings, exposing each outcome as its own live data.
 */
public final class SettingsViewModel extends BaseViewModel {
    public final p_2<String> saveResultLiveData;
    public final p_2<AccountSettings> settingsLiveData;
    // The bridge is created lazily on first access.
    public final common.value.Lazy bridge = LazyInit.create(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return new SettingsHelper(SettingsViewModel.this);
        }
    });

    public SettingsViewModel() {
        this.settingsLiveData = new p_2<>();
        this.saveResultLiveData = new p_2<>();
    }

    /**
     * Publishes a successful result to the live data matching its tag; failures are sent out as result events.
     */
    @Override
    public void handleResult(String str, ApiResult<?> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // Tags are compared with Objects.equals, so a null tag matches neither branch and a
            // success is dropped.
            if (Objects.equals(str, "GET_SETTINGS_TAG")) {
                settingsLiveData.j((AccountSettings) ((ApiResult.Success) apiResult).data);
            } else if (Objects.equals(str, "SAVE_SETTINGS_TAG")) {
                saveResultLiveData.j((String) ((ApiResult.Success) apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // Failures of every tag share the one events stream, carrying the tag so observers can
            // tell requests apart.
            events.j(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }
}
