/*
 * Holds shared notification settings state and module checks behind the single INSTANCE.
 * buildSettings assembles a new NotificationSettings from the current account and login, and
 * preference holds whatever was last passed to updatePreference. The has...Module methods and the
 * static initializer check whether a module name is in AppConfig.modules. When that list is empty,
 * they first fill it from the GET_HIDE_SHOW_DATA database task. The static initializer does this
 * when the class loads, so the loading thread blocks until that task finishes.
 */
package notification.prefs;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;
import app.account3.HideShowData;
import app.common.UserSession;
import app.common.ViewUtilsKt;

import config.AppConfig;

import app.billing.ui.AppUtils2;

import app.log.ErrorLogger;

import maintenance.UserAccount;

import session.SessionManager;

import app.task.DatabaseQueryTask;

public final class NotificationSettingsProvider {
    public static final boolean hasQuietHoursModule;
    public static final ArrayList<TimeZoneInfo> timeZones;
    public static final NotificationSettingsProvider INSTANCE = new NotificationSettingsProvider();
    /** The preference of the screen last saved from, kept even when its input was not valid. */
    public NotificationSettings preference;

    public final void updatePreference(NotificationSettings preference) {
        this.preference = preference;
    }

    public final NotificationSettings buildSettings() {
        NotificationSettings settings = new NotificationSettings();
        AccountInfo account = SessionManager.getCurrentAccount();
        String userId;
        // With no current account, or an account with no utility account number, userId becomes
        // "".
        if (account == null || (userId = account.getUtilityAccountNumber()) == null) {
            userId = "";
        }

        settings.setUserId(userId);
        UserAccount loginInfo = UserSession.getLoginInfo();
        // The sync time comes from parsing the login's user id as a long through parseLongOrZero;
        // a missing login passes null.
        settings.lastSyncTime = ViewUtilsKt.parseLongOrZero(loginInfo != null ? loginInfo.getUserId() : null, 0L, 1);
        UserAccount currentLogin = UserSession.getLoginInfo();
        String platform;
        if (currentLogin == null || (platform = currentLogin.getPlatform()) == null) {
            // Platform falls back to "Android" when there is no login or the login reports no
            // platform.
            platform = "Android";
        }

        settings.setPlatform(platform);
        settings.setTimestamp("");
        return settings;
    }

    public final boolean hasEmailModule(String moduleId) {
        // The module list is loaded only while it is empty, so the first call may block on the
        // database task and later calls only search the list.
        if (AppConfig.modules.size() <= 0) {
            DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // shutdown still lets the submitted task run and then releases the worker thread;
            // future.get blocks this thread until the task ends.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            // The task's result is treated as a list of HideShowData entries, walked by
            // collectAndSum together with AppConfig.modules.
            ArrayList list = (ArrayList) result;
            int size = list.size();
            // collectAndSum returns the index of the next entry to read.
            for (int i = 0; i < size; ) {
                i = AppUtils2.collectAndSum((HideShowData) list.get(i), AppConfig.modules, i, 1);
            }
        }

        return AppConfig.modules.contains("MyAccount.Settings.Email");
    }

    public final boolean hasIvrModule(String moduleId) {
        // Same lazy load as hasEmailModule, followed by a search for the IVR module name.
        if (AppConfig.modules.size() <= 0) {
            DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            ArrayList list = (ArrayList) result;
            int size = list.size();
            for (int i = 0; i < size; ) {
                i = AppUtils2.collectAndSum((HideShowData) list.get(i), AppConfig.modules, i, 1);
            }
        }

        return AppConfig.modules.contains("MyAccount.Settings.IVR");
    }

    public final boolean hasTextModule(String moduleId) {
        // Same lazy load as hasEmailModule; only the module name searched for differs.
        if (AppConfig.modules.size() <= 0) {
            DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            ArrayList list = (ArrayList) result;
            int size = list.size();
            for (int i = 0; i < size; ) {
                i = AppUtils2.collectAndSum((HideShowData) list.get(i), AppConfig.modules, i, 1);
            }
        }

        return AppConfig.modules.contains("MyAccount.Settings.Text");
    }

    public final boolean hasWhatsappModule(String moduleId) {
        // Always false, whatever modules are configured.
        return false;
    }

    static {
        timeZones = new ArrayList<>(0);
        // Static fields initialize in source order, so INSTANCE already exists when this block
        // loads the module list the same way the has...Module methods do.
        if (AppConfig.modules.size() <= 0) {
            DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            ArrayList list = (ArrayList) result;
            int size = list.size();
            for (int i = 0; i < size; ) {
                i = AppUtils2.collectAndSum((HideShowData) list.get(i), AppConfig.modules, i, 1);
            }
        }

        hasQuietHoursModule = AppConfig.modules.contains("MyAccount.QuiteHours");
    }
}
