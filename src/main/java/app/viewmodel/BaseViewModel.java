/*
 * Shared base for view models that receive API callbacks. events carries ResultEvent values for
 * failed requests, and the DisposableBag held lazily in client is cleared when the view model is
 * cleared.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import ti.ApiCallback;

import app.disposable.DisposableBag;

import common.value.Lazy;

import strings.StringResolver;

import app.response2.ResultEvent;

public abstract class BaseViewModel extends ViewModel implements ApiCallback {
    public final Lazy client = StringResolver.lazy(ClientInitializer.INSTANCE);
    public final MutableLiveData<ResultEvent> events = new MutableLiveData<>();

    @Override
    public void onCleared() {
        super.onCleared();
        ((DisposableBag) this.client.getValue()).clear();
    }
}
