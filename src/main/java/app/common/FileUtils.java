/*
 * Static file helpers for building names, reading a content URI's display name, classifying URLs
 * by extension and hashing URLs into file names. authority is computed once, when the class loads,
 * from GlobalAccess.application's package name followed by ".FileProvider". If the application is
 * still null at that moment, the null name is passed to AppUtils.appendTwo and the result stays
 * fixed. getExtension does the work behind the image and video checks.
 */
package app.common;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.billing.ui.AutoPayUtils;
import app.billing.ui.AppUtils;
import com.pelnelio.scm.application.GlobalAccess;
import kk.DefaultCharsets;
import text.StringUtils;
import checks.Preconditions;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

public final class FileUtils {
    public static final String authority;
    public static final FileUtils instance = new FileUtils();

    static {
        Application application = GlobalAccess.application;
        authority = AppUtils.appendTwo(new StringBuilder(), application != null ? application.getPackageName() : null, ".FileProvider");
    }

    /**
     * Removes spaces and replaces commas, colons and the pattern "\/" with underscores. Example:
     * "Bill, May 2" with "pdf" gives "Bill_May2.pdf". When ViewUtilsKt.hasValue rejects the
     * trimmed result, the name becomes "SCM_" plus the current epoch milliseconds, a dot and the
     * extension.
     */
    public final String buildFileName(String fileNameWithoutExtension, String extension) {
        Preconditions.checkNotNullParameter(fileNameWithoutExtension, "fileNameWithoutExtension");
        String cleanedName = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(fileNameWithoutExtension, " ", "", false, 4), "\\/", "_", false, 4), ",", "_", false, 4), ":", "_", false, 4);
        return ViewUtilsKt.hasValue(StringUtils.trim(cleanedName).toString()) ? cleanedName + "." + extension : AutoPayUtils.newBuilder("SCM_").append(System.currentTimeMillis()).append('.').append(extension).toString();
    }

    /**
     * Queries every column of uri and returns the _display_name of the first row. Returns "" when
     * the resolver gives no cursor, the column is missing or the cursor has no rows.
     */
    public final String getDisplayName(Context context, Uri uri) {
        String str = "";
        ContentResolver contentResolver = context.getContentResolver();
        Preconditions.checkNotNull(uri);
        Cursor query = contentResolver.query(uri, null, null, null, null);
        if (query != null) {
            int columnIndex = query.getColumnIndex("_display_name");
            // The first row's display name column is read when both exist; the cursor is closed
            // unless that read throws.
            if (columnIndex != -1 && query.moveToFirst()) {
                str = query.getString(columnIndex);
                Preconditions.checkNotNullExpressionValue(str, "cursor.getString(nameIndex)");
            }
            query.close();
        }
        return str;
    }

    /**
     * Returns the text after the last dot, or "" when there is none: "a.pdf" gives "pdf", "file."
     * gives "", and "x.jpg?s=1" gives "jpg?s=1".
     */
    public final String getExtension(String str) {
        String extension;
        int dotIndex = StringUtils.lastIndexOf(str, ".", 0, false, 6);
        if (dotIndex == -1) {
            extension = "";
        } else {
            extension = str.substring(dotIndex + 1, str.length());
            Preconditions.checkNotNullExpressionValue(extension, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return extension;
    }

    /**
     * Uses contains rather than equality, so a URL extension that still carries a query, such as
     * "jpg?s=1", counts as an image; lowercasing uses the default locale.
     */
    public final boolean isImageUrl(String str) {
        Preconditions.checkNotNullParameter(str, "webUrl");
        String extension = getExtension(str);
        Locale locale = Locale.getDefault();
        Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerExtension = extension.toLowerCase(locale);
        Preconditions.checkNotNullExpressionValue(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
        return StringUtils.contains(lowerExtension, "png", false, 2) || StringUtils.contains(lowerExtension, "jpg", false, 2) || StringUtils.contains(lowerExtension, "jpeg", false, 2);
    }

    public final boolean isVideoUrl(String str) {
        Preconditions.checkNotNullParameter(str, "webUrl");
        String extension = getExtension(str);
        Locale locale = Locale.getDefault();
        Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerExtension = extension.toLowerCase(locale);
        Preconditions.checkNotNullExpressionValue(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
        return StringUtils.contains(lowerExtension, "mp4", false, 2) || StringUtils.contains(lowerExtension, "avi", false, 2);
    }

    /**
     * Hashes the URL bytes with SHA-1 and formats the 160-bit digest as exactly 40 hex digits;
     * %040x zero-pads because BigInteger drops leading zeros. The result is "/" + hex + "." +
     * extension, so the same URL always maps to the same name. Any exception, including the
     * checked NoSuchAlgorithmException, is rethrown unchanged.
     */
    public final String toHashedFileName(String url, String extension) {
        try {
            Preconditions.checkNotNullParameter(url, "url");
            Preconditions.checkNotNullParameter(extension, "extension");
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            byte[] bytes = url.getBytes(DefaultCharsets.DEFAULT);
            Preconditions.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            digest.update(bytes);
            String format = String.format("%040x", Arrays.copyOf(new Object[]{new BigInteger(1, digest.digest())}, 1));
            Preconditions.checkNotNullExpressionValue(format, "format(format, *args)");
            return "/" + format + "." + extension;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
