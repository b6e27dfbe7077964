/*
 * Base screen that wires fragments, toolbars, progress dialogs, translations, the session timer
 * and event subscriptions into the activity lifecycle. startActivityForResult records which
 * fragment launched a request, and onActivityResult searches the fragment tree for it and forwards
 * the result. onCreate builds the view model, registers its observers, runs the remote config
 * check and subscribes to event 0. onResume and onPause add and remove the channel 3 listener and
 * restart the session timer. onResume also reports an expired session or replaces the timer.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.activity.ResultActivity;
import checks.Preconditions;
import app.click2.DispatchClickListener;
import app.common.RemoteConfigInitializer;
import app.common.ScmAlertDialog;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import config.AppConfig;
import maintenance2.NoConnectionDialog;
import app.events.SubjectEvent;
import app.events.SubjectEventBus;
import app.events.SubjectObserver;
import kotlin.jvm.functions.Function0;
import location.Geocoder;
import app.log.ErrorLogger;
import app.navigation.BackHandler;
import session.SessionManager;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import f9.FetchLanguageTask;
import common.value.Unit;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BaseActivity extends ResultActivity implements ItemSelectListener {
    /**
     * Shared by every activity, since the field is static.
     */
    public static String fragmentTag = "";
    /**
     * Tag of the last request whose answer asked for a retry; LoginActivity sends it again.
     */
    public static String lastRequestTag = "";
    /**
     * Simple class name taken from the CALLING_FRAGMENT extra of the last startActivityForResult;
     * null when that extra was absent.
     */
    public String callingFragment;
    /**
     * Subscribed to event 0 in onCreate and removed in onDestroy; its handler only checks the
     * activity reference.
     */
    public SubjectObserver activityListener = new SubjectObserver() {
        @Override
        public void onEvent(SubjectEvent subjectEvent) {
            Objects.requireNonNull(BaseActivity.this);
        }
    };
    /**
     * When false, runAfterConfigCheck runs its callback at once; RemoteConfigCheckCallback also
     * reads it before showing the update alert.
     */
    public boolean needsConfigCheck;
    public LifecycleListener lifecycleListener = new LifecycleListener();
    /**
     * Receives true when a request with code 1 comes back with RESULT_OK.
     */
    public Geocoder.ResultCallback resultCallback;

    /**
     * Depth-first search for the BaseFragment whose simple class name equals callingFragment,
     * which must be non-null. Fragments that are not BaseFragment are skipped together with their
     * children. A BaseFragment's children are searched only when it has any, and the first match
     * wins. Returns null when nothing matches.
     */
    public final BaseFragment findCallingFragment(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                String simpleClassName = baseFragment.getSimpleClassName();
                String str = this.callingFragment;
                Preconditions.checkNotNull(str);
                if (simpleClassName.contentEquals(str)) {
                    return baseFragment;
                }
                if (!baseFragment.getChildFragmentManager().getFragments().isEmpty()) {
                    FragmentManager childFragmentManager = baseFragment.getChildFragmentManager();
                    Preconditions.checkExpressionNotNull(childFragmentManager, "it.childFragmentManager");
                    BaseFragment found = findCallingFragment(childFragmentManager);
                    if (found != null) {
                        return found;
                    }
                } else {
                    continue;
                }
            }
        }
        return null;
    }

    public final String getLocalizedString(int resId) {
        // The resource text itself serves as the key into the translation map.
        String stringChecked = AppUtils2.getStringChecked(resId, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        String languageCode = (String) SessionManager.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        AppConfig appConfig = AppConfig.instance;
        // Loads the translations synchronously when none are cached yet.
        if (AppConfig.translations.isEmpty()) {
            List<?> arrayList = new ArrayList<>(1);
            // The calling thread blocks on get until the task ends.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future<?> submit = newSingleThreadExecutor.submit(new FetchLanguageTask(languageCode, 2));
            // Shutdown lets the worker thread end once the submitted task finishes; get still
            // waits for that task.
            newSingleThreadExecutor.shutdown();
            try {
                arrayList = (List<?>) submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }
        }
        String str = AppConfig.translations.get(stringChecked);
        // A blank translation keeps the resource text; if "Pay" maps to "Pagar", "Pagar" is
        // returned.
        if (!ViewUtilsKt.isBlankString(str)) {
            Preconditions.checkNotNull(str);
            stringChecked = str;
        }
        return stringChecked;
    }

    /**
     * The launching fragment gets the result before the request-code-1 callback runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Without a recorded fragment name the tree search is skipped, which also keeps its
        // non-null precondition.
        if (this.callingFragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Preconditions.checkExpressionNotNull(supportFragmentManager, "supportFragmentManager");
            BaseFragment callingFragment = findCallingFragment(supportFragmentManager);
            if (callingFragment != null) {
                callingFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Geocoder.ResultCallback callback = this.resultCallback;
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The fragment in fragmentContainer gets the first chance, and default back handling runs
        // only if it declines.
        if (!(fragment instanceof BackHandler) || !((BackHandler) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * initViewModel must run before setObservers so the observers have a view model to attach to.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViewModel();
        setObservers();
        // Uses the no-op callback, so the check only matters when it ends in the update alert.
        runAfterConfigCheck(EmptyResultCallback.INSTANCE);
        SubjectEventBus subjectEventBus = SubjectEventBus.instance;
        SubjectEventBus.observe(0, this, this.activityListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubjectEventBus subjectEventBus = SubjectEventBus.instance;
        // Pairs with the subscription in onCreate, so the listener does not outlive the activity.
        SubjectEventBus.removeObserver(0, this.activityListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        SubjectEventBus subjectEventBus = SubjectEventBus.instance;
        // Undoes the channel 3 subscription made in onResume.
        SubjectEventBus.removeObserver(3, this.lifecycleListener);
        // Only logged-in users get their session timer reset.
        if (SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
            GlobalAccess instance = GlobalAccess.instance;
            if (instance != null) {
                instance.resetSessionTimer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screens without a toolbar config still get the status bar styled.
        if (getToolbarConfig() != null) {
            ToolbarBuilder toolbarConfig = getToolbarConfig();
            Preconditions.checkNotNull(toolbarConfig);
            SessionManager.applyToolbar(this, toolbarConfig);
        } else {
            ThemeColors.INSTANCE.applyStatusBarStyle(this, -1);
        }
        SubjectEventBus subjectEventBus = SubjectEventBus.instance;
        SubjectEventBus.observe(3, this, this.lifecycleListener);
        Preconditions.checkNotNull(GlobalAccess.instance);
        if (SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
            GlobalAccess instance = GlobalAccess.instance;
            if (instance != null) {
                instance.resetSessionTimer();
            }
        }
        GlobalAccess globalAccess = GlobalAccess.instance;
        if (globalAccess == null) {
            return;
        }
        // An expired session shows the dialog only when login data exists, and it skips the timer
        // replacement below.
        if (globalAccess.sessionExpired) {
            Preconditions.checkNotNull(GlobalAccess.instance);
            if (app.common.SessionManager.hasLoginData()) {
                ScmAlertDialog.helper.showSessionExpired(this);
            }
            return;
        }
        Preconditions.checkNotNull(GlobalAccess.instance);
        // A cancelled java.util.Timer cannot schedule new tasks, so it is replaced with a fresh
        // one.
        if (globalAccess.sessionTimer != null) {
            Preconditions.checkNotNull(GlobalAccess.instance);
            Timer timer = globalAccess.sessionTimer;
            if (timer != null) {
                timer.purge();
            }
            Timer timer2 = globalAccess.sessionTimer;
            if (timer2 != null) {
                timer2.cancel();
            }
            globalAccess.sessionTimer = null;
            globalAccess.sessionTimer = new Timer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Any exception while the fetch is being started falls back to running the callback directly.
     * Otherwise the callback waits for the fetch to complete and for RemoteConfigCheckCallback to
     * allow it.
     */
    public final void runAfterConfigCheck(Function0<Unit> function0) {
        try {
            if (!this.needsConfigCheck) {
                function0.invoke();
            } else {
                RemoteConfigInitializer remoteConfigInitializer = new RemoteConfigInitializer();
                RemoteConfigCheckCallback remoteConfigCheckCallback = new RemoteConfigCheckCallback(remoteConfigInitializer, this, function0);
                remoteConfigInitializer.remoteConfig.fetch(remoteConfigInitializer.minimumFetchInterval).addOnCompleteListener(new TaskCallback(remoteConfigInitializer, remoteConfigCheckCallback, 1));
            }
        } catch (Exception unused) {
            function0.invoke();
        }
    }

    /**
     * Builds a toolbar with a back-arrow icon whose click goes through DispatchClickListener with
     * code 2, plus a go-back label. The same text is used both as the centre title and as the
     * toolbar text.
     */
    public final ToolbarBuilder createHeader(String centerText) {
        Preconditions.checkParameterNotNull(centerText, "centerText");
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
        ToolbarBuilder.setLeftIcon(toolbarBuilder, AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…_arrow_left\n            )"), new DispatchClickListener(this, 2), 1, AppUtils.getStringResource(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)"), 0, 16);
        ToolbarBuilder.setCenterText$default(toolbarBuilder, centerText, 0, 2);
        ToolbarBuilder.setToolbarText$default(toolbarBuilder, centerText, 0, 2);
        return toolbarBuilder;
    }

    /**
     * Pure alias of createHeader, as are the next four builders.
     */
    public final ToolbarBuilder buildToolbar(String centerText) {
        return createHeader(centerText);
    }

    public final ToolbarBuilder createToolbar(String centerText) {
        return createHeader(centerText);
    }

    public final ToolbarBuilder createTitledToolbar(String centerText) {
        return createHeader(centerText);
    }

    public final ToolbarBuilder createToolbarBuilder(String centerText) {
        return createHeader(centerText);
    }

    public final ToolbarBuilder toolbarWithTitle(String centerText) {
        return createHeader(centerText);
    }

    /**
     * Alias of getLocalizedString, so it can block on the first translation load.
     */
    public final String getStringRes(int resId) {
        return getLocalizedString(resId);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent clears the name, so a later result is not sent to an earlier fragment.
        this.callingFragment = intent != null ? intent.getStringExtra("CALLING_FRAGMENT") : null;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The shared dialog reference is cleared even when nothing was showing, so the next
     * showProgress starts fresh.
     */
    public void dismissProgress() {
        Dialog progressDialog = Preconditions.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Preconditions.progressDialog = null;
    }

    /**
     * Subclasses return a config to have it applied in onResume, and null means the status bar is
     * styled instead.
     */
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    public void showProgress() {
        Preconditions.showProgress(this);
    }

    /**
     * Creates the screen's view model; onCreate calls it before setObservers.
     */
    public void initViewModel() {
    }

    /**
     * Registers the screen's observers on its view model; onCreate calls it after initViewModel.
     */
    public void setObservers() {
    }

    public void showLoader() {
        showProgress();
    }

    public void hideLoader() {
        dismissProgress();
    }

    /**
     * The retry listener is stored as the dialog's dismiss listener, and the dialog is shown under
     * the tag NoConnectionDialogFragment.
     */
    public final void showNoConnectionDialog(NoConnectionDialog.RetryListener retryListener) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkExpressionNotNull(supportFragmentManager, "supportFragmentManager");
        NoConnectionDialog noConnectionDialog = new NoConnectionDialog(null);
        noConnectionDialog.setArguments(new Bundle());
        noConnectionDialog.dismissListener = retryListener;
        noConnectionDialog.show(supportFragmentManager, "NoConnectionDialogFragment");
    }
}
