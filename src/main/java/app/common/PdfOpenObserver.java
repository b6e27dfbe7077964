/*
 * Observes the downloaded-file result of a PdfDownloadViewModel and opens the file in
 * PDFViewerActivity. It acts only while the shared ValidationResult flag is true. It then closes
 * the shared progress dialog and clears Preconditions.progressDialog, even when the result is
 * null. A non-null result detaches this observer before opening, so the viewer starts once per
 * registration, using the absolute form of the result's destinationPath.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.validation.ValidationResult;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import checks.Preconditions;
import app.pdf.RemotePdfData;
import file.download.PdfDownloadViewModel;

import java.io.File;

public final class PdfOpenObserver implements Observer {
    public final Context context;
    public final String title;
    public final PdfDownloadViewModel resultLiveData;
    public final ValidationResult stateHolder;

    public PdfOpenObserver(ValidationResult stateHolder, PdfDownloadViewModel viewModel, Context context, String title) {
        this.stateHolder = stateHolder;
        this.resultLiveData = viewModel;
        this.context = context;
        this.title = title;
    }

    @Override
    public final void onChanged(final Object obj) {
        RemotePdfData remotePdfData = (RemotePdfData) obj;
        // While the flag is false, updates are ignored and the observer stays registered.
        if (this.stateHolder.value) {
            Dialog dialog = Preconditions.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Preconditions.progressDialog = (Dialog) null;
            if (remotePdfData != null) {
                this.resultLiveData.fileResult.removeObserver(this);
                Context context = this.context;
                File file = new File(remotePdfData.destinationPath);
                String title = this.title;
                Preconditions.checkNotNullParameter(context, "context");
                Preconditions.checkNotNullParameter(title, "title");
                PDFViewerActivity.Builder builder = PDFViewerActivity.builder(context);
                builder.setTitle(title);
                // The mode and file path are set directly on the builder before start launches the
                // viewer.
                builder.mode = 2;
                String absolutePath = file.getAbsolutePath();
                Preconditions.checkNotNullExpressionValue(absolutePath, "localFile.absolutePath");
                builder.filePath = absolutePath;
                builder.start();
            }
        }
    }
}
