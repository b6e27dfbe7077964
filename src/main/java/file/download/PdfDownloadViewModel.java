/*
 * Receives download callbacks, turns a successful base64 payload into a PDF file and reports the
 * outcome through LiveData and the inherited events stream. onResult takes the payload for the
 * TAG_BASE64_DATA tag and passes it with fileName to saveBase64File. That method checks the
 * decoded header, then runs a Base64FileWriter, built with this view model, on the io scheduler
 * and delivers its results on the main thread. fileName has to be set before that result arrives,
 * because it is read at that moment. A rejected header posts code 104, a Failure result forwards
 * its own tag, message and code, and the other failure paths post code 101.
 */
package file.download;

import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import app.common.ViewUtilsKt;
import app.disposable.DisposableBag;
import app.download.DownloadResultListener;
import app.efficiency2.CallbackDispatcher;
import app.pdf.RemotePdfData;
import app.response2.ResultEvent;
import app.rx.Scheduler;
import app.rx.android.MainThreadSchedulers;
import app.rx.disposables.Disposable;
import app.rx.internal.DisposableHelper;
import app.rx.observers.ConsumerObserver;
import app.rx.operators.Observable;
import app.rx.operators.ObserveOnObserver;
import app.rx.operators.SubscribeOnObserver;
import app.rx.provider.SchedulerProvider;
import app.rx.schedulers.Schedulers;
import app.viewmodel.BaseViewModel;

import base64.Base64Repository;

import checks.Preconditions;

import common.value.KeyValue;
import common.value.Lazy;
import common.value.SynchronizedLazy;

import download.DownloadCallback;

import errors.Exceptions;

import ui.ApiResult;

import strings.StringResolver;

import writer.Base64FileWriter;

import java.util.Objects;

public final class PdfDownloadViewModel extends BaseViewModel implements DownloadCallback {

    public final Lazy downloader;
    public final MutableLiveData<RemotePdfData> fileResult = new MutableLiveData<>();
    public final MutableLiveData<KeyValue<Integer, Integer>> progress = new MutableLiveData<>();
    public String pendingName;
    public String fileName = "";

    public PdfDownloadViewModel() {
        // Nothing is built here; on the first getValue the lazy creates a Base64Repository that
        // reports back to this view model through DownloadCallback.
        downloader = StringResolver.lazy(() -> new Base64Repository(this));
    }

    @Override
    public void onFailure(Exception ex) {
        events.setValue(new ResultEvent("", "File download failed", 101));
    }

    @Override
    public void onProgress(int percent, int total) {
        progress.setValue(new KeyValue<>(percent, total));
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            // Only this tag carries base64 content; a success under any other tag is reported as a
            // download failure with code 101.
            if (Preconditions.areEqual(tag, "TAG_BASE64_DATA")) {
                // The cast assumes the success payload is a String; any other data type throws
                // ClassCastException here.
                String base64 = (String) ((ApiResult.Success) result).data;
                // fileName is used as it stands at this moment, so an empty name is passed on
                // unchanged.
                saveBase64File(base64, fileName);
            } else {
                events.setValue(new ResultEvent("", "File download failed", 101));
            }
        } else if (result instanceof ApiResult.Failure) {
            // Forwards the failure's own tag, message and code rather than the generic 101 event.
            events.setValue(new ResultEvent(tag, ((ApiResult.Failure) result).errMessage, ((ApiResult.Failure) result).code));
        }
    }

    @Override
    public void onFileReady(String filePath, String namePrefix) {
        // Both the path and the prefix must pass ViewUtilsKt.hasValue before a RemotePdfData is
        // published to fileResult.
        if (ViewUtilsKt.hasValue(filePath) && ViewUtilsKt.hasValue(namePrefix)) {
            fileResult.setValue(new RemotePdfData(filePath, namePrefix));
        } else {
            events.setValue(new ResultEvent("", "File download failed", 101));
        }
    }

    public final void saveBase64File(String base64, String name) {
        Preconditions.checkNotNullParameter(base64, "base64String");
        Preconditions.checkNotNullParameter(name, "fileNameWithExt");

        // Android's Base64.decode throws IllegalArgumentException on malformed input, so such
        // input propagates out of this method instead of reaching the 104 branch.
        byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
        final byte[] bytes = decoded;

        // The decoded data must start with the PDF header "%PDF-1."
        boolean isPdf = decoded != null && bytes.length > 6
                && bytes[0] == '%'
                && bytes[1] == 'P'
                && bytes[2] == 'D'
                && bytes[3] == 'F'
                && bytes[4] == '-'
                && bytes[5] == '1'
                && bytes[6] == '.';

        // The length test needs seven bytes, for indices 0 to 6; a payload that decodes to exactly
        // "%PDF-1" (six bytes) fails it and posts code 104.
        if (isPdf) {
            DisposableBag clientHolder = (DisposableBag) client.getValue();
            Base64FileWriter writer = new Base64FileWriter(base64, this, name, 1);
            Observable source = new Observable<>(writer);
            SchedulerProvider provider = SchedulerProvider.INSTANCE;
            SynchronizedLazy<SchedulerProvider> lazyProvider = (SynchronizedLazy) SchedulerProvider.lazyInstance;
            // getValue creates the lazy scheduler provider if needed, and requireNonNull throws if
            // it yields null before either scheduler is read.
            Objects.requireNonNull(lazyProvider.getValue());
            Scheduler ioScheduler = Schedulers.io;
            Objects.requireNonNull(lazyProvider.getValue());
            Scheduler mainScheduler = MainThreadSchedulers.scheduler;
            Objects.requireNonNull(mainScheduler, "scheduler == null");
            CallbackDispatcher onSuccess = new CallbackDispatcher(this, 5);
            DownloadResultListener onError = error -> events.setValue(new ResultEvent("", "File download failed", 101));
            // Successful emissions go to the CallbackDispatcher, and errors go to the listener,
            // which posts the generic 101 failure.
            ConsumerObserver observer = new ConsumerObserver<>(onSuccess, onError);
            // Writes the file on the io scheduler and delivers the result on the main thread
            try {
                ObserveOnObserver observeOn = new ObserveOnObserver<>(observer, mainScheduler);
                try {
                    SubscribeOnObserver subscribeOn = new SubscribeOnObserver<>(observeOn, source);
                    // The downstream observer receives subscribeOn as its disposable before any
                    // work is scheduled.
                    observeOn.onSubscribe(subscribeOn);
                    // Runs subscribeOn on the io scheduler; DisposableHelper.replace then stores
                    // the returned task in subscribeOn.task.
                    Disposable task = ioScheduler.scheduleDirect(subscribeOn);
                    DisposableHelper.replace(subscribeOn.task, task);
                } catch (NullPointerException ex) {
                    throw ex;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(ex);
                    throw npe;
                }
            } catch (NullPointerException ex) {
                throw ex;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(ex);
                throw npe;
            }

            // The observer is added only after subscription succeeds, so a throw above leaves the
            // bag untouched.
            clientHolder.add(observer);
        } else {
            events.setValue(new ResultEvent("", "File is not valid", 104));
        }
    }
}
