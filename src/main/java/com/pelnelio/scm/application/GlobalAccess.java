/*
 * Shared state lives here as fields of the single Application object. onCreate publishes it under
 * four static names and registers it for activity callbacks, which keep currentActivity pointing
 * at the resumed screen. The database and the API executor are built on first request and then
 * reused. When the session timer fires, it reads currentActivity from its own thread and hands the
 * dialog work to that screen's UI thread.
 */
package com.pelnelio.scm.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.room.Room;

import app.api.ApiRequestHandler;
import app.common.ScmAlertDialog;
import app.common.SessionManager;

import com.pelnelio.scm.application.data.database.SCMDatabase;

import java.util.Timer;
import java.util.TimerTask;

import ti.RequestSender;

/**
 * The application: holds the process-wide instance, the Room database, the API executor that every
 * ApiClient sends through, the activity in the foreground and the logged-in session timer.
 */
public class GlobalAccess extends Application implements Application.ActivityLifecycleCallbacks {

    /** Minutes without a resume or pause of a logged-in screen after which the session expires. */
    public static final long SESSION_TIMEOUT_MINUTES = 20L;

    /**
     * Set in onCreate; until then every static getter returns null and the context getters throw
     * NullPointerException.
     */
    public static GlobalAccess instance;
    public static GlobalAccess application;
    public static GlobalAccess appInstance;
    public static GlobalAccess globalApp;

    public boolean applicationLogin;
    /**
     * Set to false by resetSessionTimer and to true when the countdown fires, even when no screen
     * is in front.
     */
    public boolean sessionExpired;
    /**
     * Replaced on every reset, because a cancelled Timer cannot schedule again.
     */
    public Timer sessionTimer;
    public String ipAddress = "";
    /**
     * Written on the main thread by the lifecycle callbacks and read from the timer thread; it is
     * null between a pause and the next resume.
     */
    public Activity currentActivity;

    private SCMDatabase database;
    private RequestSender apiExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appInstance = this;
        globalApp = this;
        registerActivityLifecycleCallbacks(this);
        // as Firebase's init provider does on the phone (login fetches the push token through it)
        com.google.firebase.FirebaseApp.initializeApp(this);
    }

    public static GlobalAccess getInstance() {
        return instance;
    }

    public static GlobalAccess getGlobalApp() {
        return instance;
    }

    public static GlobalAccess getGlobalApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getGlobalAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getGlobalApplicationContext() {
        return instance.getApplicationContext();
    }

    public static Context getGlobalContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The Room database, built on first use. Labels and config rows are also read from the main
     * thread, so main-thread queries are allowed.
     */
    public synchronized SCMDatabase getDatabase() {
        // The check runs inside the synchronized method, so concurrent first calls build a single
        // instance; the file name is fixed, and changing it would open a different, empty
        // database.
        if (database == null) {
            database = Room.databaseBuilder(getApplicationContext(), SCMDatabase.class, "sew_cosd.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    public SCMDatabase getAppDatabase() {
        return getDatabase();
    }

    /**
     * The executor that sends every API request; no certificate pin data is configured.
     */
    public synchronized RequestSender getApiExecutor() {
        // Built once with the application context rather than a screen's, so it holds no activity.
        if (apiExecutor == null) {
            apiExecutor = new ApiRequestHandler(getApplicationContext(), null);
        }
        return apiExecutor;
    }

    /**
     * Restarts the session countdown. When it runs out the session is marked expired and, while a
     * screen is in the foreground and login data exists, the session-expired dialog is shown.
     */
    public void resetSessionTimer() {
        // The old countdown is cancelled first, so an earlier countdown cannot fire after the
        // reset.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer.purge();
        }
        sessionExpired = false;
        sessionTimer = new Timer(true);
        sessionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sessionExpired = true;
                // Read once into a local because the main thread may null the field at any moment;
                // the delay is 20 × 60 × 1000 = 1,200,000 ms.
                final Activity activity = currentActivity;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread just before the dialog would show,
                            // since the user may have logged out or the screen may be finishing by
                            // then.
                            if (SessionManager.hasLoginData() && !activity.isFinishing()) {
                                ScmAlertDialog.DialogHelper.showSessionExpired(activity);
                            }
                        }
                    });
                }
            }
        }, SESSION_TIMEOUT_MINUTES * 60L * 1000L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if the pausing activity is still the recorded one, so a pause reported
        // after another screen has resumed does not drop that screen.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Same guard as on pause, for a destroy that arrives while this activity is still
        // recorded.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
