/*
 * Observes a PDF download's event stream. On each event it closes the shared progress dialog kept
 * in Preconditions.progressDialog and clears that field. When the shared ValidationResult flag is
 * true, it also detaches itself from the view model's events and detaches the paired
 * PdfOpenObserver from the file result, so neither observer gets later updates.
 */
package app.common;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.response2.ResultEvent;
import app.validation.ValidationResult;
import checks.Preconditions;
import file.download.PdfDownloadViewModel;

public final class DismissDialogObserver implements Observer {
    public final PdfOpenObserver openObserver;
    public final PdfDownloadViewModel resultLiveData;
    public final ValidationResult stateHolder;

    public DismissDialogObserver(ValidationResult validation, PdfDownloadViewModel liveData, PdfOpenObserver observer) {
        this.stateHolder = validation;
        this.resultLiveData = liveData;
        this.openObserver = observer;
    }

    @Override
    public final void onChanged(final Object obj) {
        ResultEvent result = (ResultEvent) obj;
        Dialog dialog = Preconditions.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Preconditions.progressDialog = null;
        if (this.stateHolder.value) {
            this.resultLiveData.events.removeObserver(this);
            this.resultLiveData.fileResult.removeObserver(this.openObserver);
        }
    }
}
