/*
 * Each alias method forwards to one real check and adds only a frame of this class, which both the
 * trace trimming and nullPointerMessage skip, so an alias gives the same message and trace as the
 * method behind it. Exceptions are built here and trimmed before they are thrown; checkState is
 * the exception to this and keeps its own frame. The dialog part is separate: static state shared
 * by every screen, set by showProgress and cleared by hideAppProgress.
 */
package checks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;

import kotlin.UninitializedPropertyAccessException;

/**
 * The null and equality checks that kotlinc emits (kotlin.jvm.internal.Intrinsics), under every
 * name the code calls them by, plus the app's shared progress dialog.
 *
 * A failed parameter check throws NullPointerException("Parameter specified as non-null is null:
 * method Owner.method, parameter name"), a failed expression check throws
 * NullPointerException("expression must not be null"), and an unset lateinit property throws
 * UninitializedPropertyAccessException, as Kotlin does. The stack trace of each exception starts
 * at the caller.
 *
 * The progress dialog is one dialog for the whole app: the show methods put it in both
 * fields (progressDialog, loadingDialog), so a screen may dismiss it under either of them.
 */
public final class Preconditions {

    /**
     * Holds the dialog last shown by showProgress, and through it the context that dialog was
     * built with, until hideAppProgress sets it back to null.
     */
    public static Dialog progressDialog;
    /**
     * showProgress and hideAppProgress give it the same value as progressDialog; hideAppProgress
     * dismisses through progressDialog.
     */
    public static Dialog loadingDialog;

    private Preconditions() {
    }

    // Parameter checks (Intrinsics.checkNotNullParameter).

    public static void checkNotNullParameter(Object value, String paramName) {
        // A non-null value returns at once, so the stack walk in nullPointerMessage happens only
        // when the check fails.
        if (value == null) {
            throwParameterIsNull(paramName);
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    // Expression checks (Intrinsics.checkNotNullExpressionValue).

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // The message is the given expression followed by " must not be null"; for example,
            // "getIntent()" gives "getIntent() must not be null".
            throw sanitizeStackTrace(new NullPointerException(expression + " must not be null"));
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    // Plain checks (Intrinsics.checkNotNull, the !! operator).

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw sanitizeStackTrace(new NullPointerException());
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw sanitizeStackTrace(new NullPointerException(message));
        }
    }

    public static void assertNotNull(Object value) {
        checkNotNull(value);
    }

    /** Fails with a NullPointerException when no activity is given. */
    public static void checkActivity(Object activity) {
        checkNotNull(activity);
    }

    /**
     * Unlike the other checks, this throw is not trimmed, so the trace starts with checkState
     * itself; a null message becomes the text "null" through String.valueOf.
     */
    public static void checkState(boolean value, Object message) {
        if (!value) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    // Equality (Intrinsics.areEqual): null equals only null.

    public static boolean areEqual(Object first, Object second) {
        // Nulls are handled before equals is called, and equals is called on first only, so
        // first's class decides the result.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean areSame(Object first, Object second) {
        return areEqual(first, second);
    }

    // lateinit properties (Intrinsics.throwUninitializedPropertyAccessException).

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // For example, propertyName "adapter" gives "lateinit property adapter has not been
        // initialized".
        throw sanitizeStackTrace(new UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized"));
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    // Message and stack trace helpers.

    /** The message Kotlin gives a null parameter, naming the method that called into this class. */
    public static String nullPointerMessage(String paramName) {
        // The walk relies on this class's frames being contiguous: it first skips the frames of
        // the stack-trace call itself, then every Preconditions frame, and the first frame after
        // those is the caller.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String thisClassName = Preconditions.class.getName();
        int i = 0;
        while (i < stackTrace.length && !stackTrace[i].getClassName().equals(thisClassName)) {
            i++;
        }
        while (i < stackTrace.length && stackTrace[i].getClassName().equals(thisClassName)) {
            i++;
        }
        // For example, Foo.bar calling checkParameter gives the frames nullPointerMessage,
        // throwParameterIsNull, checkNotNullParameter, checkParameter, then Foo.bar, so method is
        // "Foo.bar"; if no frame of this class is found, i runs to the end and "<unknown>" is
        // used.
        String method = i < stackTrace.length
                ? stackTrace[i].getClassName() + "." + stackTrace[i].getMethodName()
                : "<unknown>";
        return "Parameter specified as non-null is null: method " + method + ", parameter " + paramName;
    }

    /** Drops the frames up to the last one of classNameToDrop, so the trace starts at the caller. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        // Everything up to and including the last frame of classNameToDrop is removed, so nested
        // calls inside that class all go, whatever frames came before them.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIndex = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // With no frame of that class, lastIndex stays -1 and the whole trace is kept; the same
        // throwable is returned so callers can throw it in one expression.
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, stackTrace.length));
        return throwable;
    }

    private static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        return sanitizeStackTrace(throwable, Preconditions.class.getName());
    }

    private static void throwParameterIsNull(String paramName) {
        throw sanitizeStackTrace(new NullPointerException(nullPointerMessage(paramName)));
    }

    // Map camera.

    /** The camera update that centres the map on target at the given zoom level. */
    public static CameraUpdate cameraUpdate(LatLng target, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(target, zoom);
    }

    // The app's progress dialog.

    /**
     * Shows the non-cancelable progress dialog over the given screen, unless one is already
     * showing or the activity is finishing.
     */
    public static void showProgress(Context context) {
        if (context == null) {
            return;
        }
        Dialog current = progressDialog;
        // Only a dialog that is still showing blocks a new one; a stored dialog that was already
        // dismissed is simply replaced.
        if (current != null && current.isShowing()) {
            return;
        }
        // A dialog would attach to a screen that is going away, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside touches cannot close it, so every path that shows it, error
        // paths included, has to reach hideAppProgress.
        dialog.setCancelable(false);
        dialog.show();
        // Both fields are set only after show() returns, so a show that throws leaves the previous
        // values in place.
        progressDialog = dialog;
        loadingDialog = dialog;
    }

    public static void showProgressDialog(Context context) {
        showProgress(context);
    }

    public static void showLoading(Context context) {
        showProgress(context);
    }

    public static void showLoader(Context context) {
        showProgress(context);
    }

    public static void showLoadingDialog(Context context) {
        showProgress(context);
    }

    /** Dismisses the progress dialog if it is showing and clears it. */
    public static void hideAppProgress(Context context) {
        // The context is not used; the stored dialog is dismissed whichever screen asks.
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            // When the dialog is not showing, the call only clears both fields.
            dialog.dismiss();
        }
        progressDialog = null;
        loadingDialog = null;
    }

    /** The logged-in user's account, or null when nobody is logged in. */
    public static maintenance.UserAccount currentUserAccount() {
        return app.common.SessionManager.getLoginData();
    }
}
