/*
 * A Callable meant to run off the main thread. call() decodes the text, writes the bytes to a file
 * in the cache directory and returns that file's path; exceptions propagate to whoever runs it.
 */
package writer;

import android.util.Base64;

import com.pelnelio.scm.application.GlobalAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import download.DownloadCallback;

/**
 * Decodes the base64 text and writes it to the app's cache directory under the given file name;
 * the call returns the saved file's absolute path. The callback and kind are the ones the caller's
 * download started with; failures are thrown to the caller.
 */
public final class Base64FileWriter implements Callable<String> {
    public final String base64;
    public final DownloadCallback callback;
    public final String fileName;
    public final int kind;

    public Base64FileWriter(String base64, DownloadCallback callback, String fileName, int kind) {
        this.base64 = base64;
        this.callback = callback;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public String call() throws Exception {
        // Text that is not valid base64 makes decode throw IllegalArgumentException, which leaves
        // call() before any file is created.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        File file = new File(GlobalAccess.instance.getCacheDir(), fileName);
        // try-with-resources closes the stream even when the write fails; an existing file with
        // the same name is truncated and overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }
}
