/*
 * Collects shared constants and helpers for the billing UI and provides no-op implementations of
 * two callback interfaces. It holds several eagerly created instances, groups of style attribute
 * ids, certificate pin strings, a blocking account fetch and debug/error log helpers under one
 * tag. Apart from the static fields, no method reads or writes shared state, so calls may come in
 * any order.
 */
package app.billing.ui;

import android.util.Log;

import app.account3.AccountDetails;
import app.efficiency2.DemandResponseAdapter;
import app.forms.ValidationCallback;
import app.model.Notification;
import app.task.AccountFetchTask;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;
import app.log.ErrorLogger;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shared implementation of several unrelated callback interfaces. Most of its methods are
 * independent of any instance state. (The library-internal factories the decompiler merged in here
 * are left to the Firebase libraries themselves.)
 */
public class AppHelper implements ValidationCallback, DemandResponseAdapter.OnItemClickListener {
    public static AppHelper instance;
    /**
     * Each of these is a separate object created once when the class is initialised, so comparing
     * them by reference tells them apart even though they behave the same.
     */
    public static final AppHelper defaultInstance = new AppHelper();
    public static final AppHelper sharedInstance = new AppHelper();
    public static final AppHelper sharedFactory = new AppHelper();
    public static final AppHelper secondInstance = new AppHelper();
    public static final AppHelper thirdInstance = new AppHelper();
    /**
     * Attribute ids are kept in a fixed order, so the array position of each id stays stable for
     * any code that reads attributes by index.
     */
    public static final int[] ATTR_FLEX_CHILD = {R.attr.layout_alignSelf, R.attr.layout_flexBasisPercent, R.attr.layout_flexGrow, R.attr.layout_flexShrink, R.attr.layout_maxHeight, R.attr.layout_maxWidth, R.attr.layout_minHeight, R.attr.layout_minWidth, R.attr.layout_order, R.attr.layout_wrapBefore};
    public static final int[] ATTR_FLEX_CONTAINER = {R.attr.alignContent, R.attr.alignItems, R.attr.dividerDrawable, R.attr.dividerDrawableHorizontal, R.attr.dividerDrawableVertical, R.attr.flexDirection, R.attr.flexWrap, R.attr.justifyContent, R.attr.maxLine, R.attr.showDivider, R.attr.showDividerHorizontal, R.attr.showDividerVertical};
    public static final int[] ATTR_PROGRESS = {R.attr.matProg_barColor, R.attr.matProg_barSpinCycleTime, R.attr.matProg_barWidth, R.attr.matProg_circleRadius, R.attr.matProg_fillRadius, R.attr.matProg_linearProgress, R.attr.matProg_progressIndeterminate, R.attr.matProg_rimColor, R.attr.matProg_rimWidth, R.attr.matProg_spinSpeed};
    /**
     * Each entry is a "sha256/" prefix followed by a base64-encoded hash, the form used for public
     * key pinning.
     */
    public static final String[] CERTIFICATE_PINS = {"sha256/q3c4/CQ7FddauaB+UcK1Th42+zDBgd6gF+eKjtVC/Yo=", "sha256/Q+LPG/Wgy10B+Oib3QscrZ/5B1fSi9rJItqAX+eUj58="};

    public AppHelper() {}

    /**
     * Runs an account fetch on a fresh single-thread executor and blocks the caller until it
     * finishes; the first argument is never read. Bit 0 of the mask resets the index, so mask 1
     * fetches with 0 and mask 0 keeps the given index. Returns null after logging if the wait is
     * interrupted or the task throws.
     */
    public static AccountDetails executeSync(AppHelper appHelper, int i, int mask) {
        // bit 0 of the mask selects the default argument
        if ((mask & 1) != 0) {
            i = 0;
        }
        AccountFetchTask accountFetchTask = new AccountFetchTask(i);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(accountFetchTask);
        // Shutting down right after submit lets the queued task still run, but accepts no more
        // work, so the worker thread ends once the fetch completes.
        executor.shutdown();
        AccountDetails accountDetails = null;

        try {
            // get() blocks here, and the cast is unchecked, so a task result of another type
            // raises ClassCastException, which neither catch block handles.
            accountDetails = (AccountDetails) future.get();
        } catch (InterruptedException error) {
            ErrorLogger.log(error);
        } catch (ExecutionException error) {
            ErrorLogger.log(error);
        }

        return accountDetails;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void logDebug(String message) {
        // Throws before logging if the message is null, so Log never sees a null message.
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d("ImagePicker", message);
    }

    public void logError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e("ImagePicker", message);
    }

    /**
     * Ignores its marker argument and builds the same empty object as the no-argument constructor.
     */
    public AppHelper(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    /**
     * Clicks on notification items are accepted and deliberately do nothing.
     */
    @Override
    public void onItemClick(Notification notification) {
    }

    public void onDismiss() {
    }
}
