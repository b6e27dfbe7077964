/*
 * Click handler for the PDF viewer screen that either discards the displayed file or simply leaves
 * the screen, depending on the type passed at construction. Both paths end by finishing the
 * activity, so the screen closes even when no file is deleted.
 */
package app.pdf2;

import android.app.Activity;
import android.view.View;

import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.io.File;

public final class PdfActivityClickListener implements View.OnClickListener {
    // 0: delete the shown file and close the screen; any other value: just close the screen
    public final int type;
    public final PDFViewerActivity activity;

    public PdfActivityClickListener(PDFViewerActivity pDFViewerActivity, int id) {
        this.type = id;
        this.activity = pDFViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity;
        switch (this.type) {
            case 0:
                PDFViewerActivity activity2 = this.activity;
                String str = activity2.filePath;
                // A null path or a file that no longer exists skips deletion, and the screen still
                // finishes below.
                if (str != null) {
                    File file = new File(str);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                activity2.finish();
                return;
            default:
                activity = this.activity;
                activity.finish();
                return;
        }
    }
}
