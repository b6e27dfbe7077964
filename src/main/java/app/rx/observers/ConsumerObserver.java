/*
 * Adapts two DownloadResultListener callbacks into an Observable.Observer, so a source's value
 * reaches one listener and its failure the other.
 */
package app.rx.observers;

import app.download.DownloadResultListener;
import app.rx.operators.Observable;

/** Passes a source's value to onSuccess and its failure (the Throwable) to onError. */
public final class ConsumerObserver<T> implements Observable.Observer<T> {
    public final DownloadResultListener onSuccess;
    public final DownloadResultListener onError;

    public ConsumerObserver(DownloadResultListener onSuccess, DownloadResultListener onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onNext(T value) {
        onSuccess.onDownloadResult(value);
    }

    @Override
    public void onError(Throwable error) {
        // The Throwable itself goes through the same onDownloadResult method that values use.
        onError.onDownloadResult(error);
    }
}
