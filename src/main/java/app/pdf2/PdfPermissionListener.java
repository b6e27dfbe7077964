/*
 * Passes the outcome of a permission request back to the PDF viewer. When every requested
 * permission is granted, the stored view is handed to the activity's onPermissionGranted;
 * otherwise a short toast is shown. The view is kept only so it can be handed back unchanged.
 */
package app.pdf2;

import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.util.List;

import permission.request.PermissionResultHandler;

public final class PdfPermissionListener implements PermissionResultHandler {
    public final PDFViewerActivity activity;
    public final View view;

    public PdfPermissionListener(PDFViewerActivity pDFViewerActivity, View view) {
        this.activity = pDFViewerActivity;
        this.view = view;
    }

    @Override // permission.request.PermissionResultHandler
    public void onAllGranted() {
        this.activity.onPermissionGranted(this.view);
    }

    @Override // permission.request.PermissionResultHandler
    public void onDenied(List<PermissionDeniedResponse> deniedPermissions) {
        // Nothing else is done on denial.
        Toast.makeText(this.activity, "Permission Required", Toast.LENGTH_SHORT).show();
    }
}
