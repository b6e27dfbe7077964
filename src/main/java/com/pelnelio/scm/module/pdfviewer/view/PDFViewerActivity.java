/*
 * Shows a PDF file page by page. Builder puts the title, mode and path into the intent; onCreate
 * reads them back and, when a path is present, displayPdf sets a paging adapter on the pager and
 * hides the progress bar. downloadPdf copies the file last shown into the public Downloads folder.
 * View lookups go through a per-activity cache.
 */
package com.pelnelio.scm.module.pdfviewer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.sus.scm_cosd.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import app.pdf2.PdfActivityClickListener;
import app.pdf3.PdfSubsamplingAdapter;
import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;

/**
 * Shows a PDF page by page. The file, title and mode come as extras, put by {@link Builder};
 * mode 2 shows the local file at filePath.
 */
public final class PDFViewerActivity extends BaseActivity {
    /** The page shown first. */
    public static final int DEFAULT_INDEX = 0;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_FILE_PATH = "filePath";

    public String filePath;
    public int mode;
    /**
     * Holds views found by id for the life of the activity; the cache is never cleared.
     */
    private final Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /** Collects the extras and starts the viewer. */
    public static final class Builder {
        public final Context context;
        public String title = "";
        public int mode;
        public String filePath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * mode and filePath have no setters here; they are public fields set before start.
         */
        public void start() {
            Intent intent = new Intent(context, PDFViewerActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MODE, mode);
            intent.putExtra(EXTRA_FILE_PATH, filePath);
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra gives an empty toolbar title.
        return createToolbar(title != null ? title : "");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pdf_viewer);
        Intent intent = getIntent();
        // A missing mode extra reads as 0.
        mode = intent.getIntExtra(EXTRA_MODE, 0);
        filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        View close = findCachedViewById(R.id.btnClose);
        if (close != null) {
            close.setOnClickListener(new PdfActivityClickListener(this, 0));
        }
        // Without a path nothing is shown and the progress bar stays visible.
        if (filePath != null) {
            displayPdf(new File(filePath));
        }
    }

    /** Shows the pages of the file, from DEFAULT_INDEX. */
    public void displayPdf(File file) {
        // The absolute path is stored so downloadPdf copies exactly the file on screen.
        filePath = file.getAbsolutePath();
        ViewPager pager = (ViewPager) findCachedViewById(R.id.pdfViewPager);
        if (pager != null) {
            pager.setAdapter(new PdfSubsamplingAdapter(this, filePath));
            pager.setCurrentItem(DEFAULT_INDEX);
        }
        View progressBar = findCachedViewById(R.id.progressBar);
        if (progressBar != null) {
            // The bar is hidden even when the layout has no pager.
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Storage permission given (before Android 10): the download goes ahead. */
    public void onPermissionGranted(View view) {
        downloadPdf(view);
    }

    /** Copies the shown file into the Downloads folder. */
    public void downloadPdf(View view) {
        // Nothing has been shown yet, so there is nothing to copy.
        if (filePath == null) {
            return;
        }
        File source = new File(filePath);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The copy keeps the source's file name; REPLACE_EXISTING overwrites a download of the
        // same name.
        File target = new File(dir, source.getName());
        try {
            // The result of mkdirs is ignored; if the folder cannot be made, the copy throws and
            // the error toast shows it.
            dir.mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public View findCachedViewById(int id) {
        // Only found views are cached, so an id missing from the layout is looked up again on
        // every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public View findView(int id) {
        return findCachedViewById(id);
    }
}
