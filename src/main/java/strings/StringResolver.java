/*
 * Turns string resource ids into display text, preferring backend labels, and builds synchronized
 * lazy values. getLabel reads the resource text and fills the shared AppConfig.labels map through
 * loadLabels when that map is empty. It then returns the label stored under that text unless the
 * label is missing or blank. loadLabels blocks the caller until FetchLanguageTask finishes on a
 * one-thread executor; if the map is still empty afterwards, the next getLabel call loads again.
 * The many one-line methods forward to getLabel or to the same SynchronizedLazy construction.
 */
package strings;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.log.ErrorLogger;
import config.AppConfig;
import f9.FetchLanguageTask;
import kotlin.jvm.functions.Function0;
import session.SessionManager;

/**
 * Label lookup and lazy values.
 *
 * A label is looked up by the text of its string resource (the control id) among the labels the
 * backend sent for the current language (Room LabelTable, cached in AppConfig.labels); when there
 * is no such label, or it is blank, the string resource's text is used.
 *
 * lazy/lazyOf/H create a value on first use, once (common.value.SynchronizedLazy, kotlin's
 * lazy()); the arrays are the attributes of the app's custom views (R.styleable).
 */
public final class StringResolver {

    /** Marks a lazy value that was not created yet. */
    public static final Object UNINITIALIZED = new Object();

    /** The label cache, keyed by control id. */
    public static final java.util.HashMap<String, String> labels = AppConfig.labels;

    public static final int[] monthPickerAttrs = R.styleable.MonthPickerView;
    public static final int[] ExSCMEditText = R.styleable.ExSCMEditText;
    public static final int[] ExSCMTextView = R.styleable.ExSCMTextView;
    public static final int[] ExSCMBaseEditText = R.styleable.ExSCMBaseEditText;
    public static final int[] scmInputTextAttrs = R.styleable.ScmInputText;

    private StringResolver() {
    }

    /** The label for the string resource, else the resource's own text. */
    public static String getLabel(int resId) {
        // The resource text is both the lookup key and the fallback; for a resource whose text is
        // "Pay Now", the result is the label stored under "Pay Now" when there is one.
        String text = GlobalAccess.getGlobalAppContext().getString(resId);
        // Only an empty cache triggers loading, so a map that already holds some labels is never
        // reloaded here.
        if (AppConfig.labels.isEmpty()) {
            loadLabels();
        }
        String label = AppConfig.labels.get(text);
        // A label of only whitespace counts as missing, so "  " falls back to the resource text.
        if (label != null && !label.trim().isEmpty()) {
            return label;
        }
        return text;
    }

    /** Loads the labels of the stored language (default "EN") into the cache, waiting for them. */
    public static void loadLabels() {
        String languageCode = (String) SessionManager.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // A new executor is created on every call; calling shutdown right after submit lets the
        // submitted task finish without cancelling it, and the thread ends afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(new FetchLanguageTask(languageCode, 2));
        executor.shutdown();
        try {
            // get() blocks the calling thread until the task completes; the returned list is
            // discarded.
            List<?> ignored = (List<?>) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Alias of getLabel, like the other one-line String methods below.
     */
    public static String getString(int resId) {
        return getLabel(resId);
    }

    public static String resolve(int resId) {
        return getLabel(resId);
    }

    public static String resolveString(int resId) {
        return getLabel(resId);
    }

    public static String get(int resId) {
        return getLabel(resId);
    }

    public static String getText(int resId) {
        return getLabel(resId);
    }

    public static String gettext(int resId) {
        return getLabel(resId);
    }

    public static String localized(int resId) {
        return getLabel(resId);
    }

    public static String nameOf(int resId) {
        return getLabel(resId);
    }

    /**
     * Each call returns a new SynchronizedLazy, and lazyOf and H do the same, so passing one
     * initializer twice gives two independent values.
     */
    public static <T> common.value.Lazy<T> lazy(Function0<? extends T> initializer) {
        return new common.value.SynchronizedLazy<>(initializer, null, 2);
    }

    public static <T> common.value.Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return new common.value.SynchronizedLazy<>(initializer, null, 2);
    }

    public static <T> common.value.Lazy<T> H(Function0<? extends T> initializer) {
        return new common.value.SynchronizedLazy<>(initializer, null, 2);
    }
}
