/*
 * Turns the all-URL configuration response into a ConfigResponse, writes each non-empty section of
 * it to storage through background tasks, and then records the update time for module "3". Every
 * task is submitted to its own single-thread executor, which is shut down at once and awaited with
 * get(). The steps therefore run one after another, and the calling thread blocks until each one
 * finishes. Failures of the save, clear and update tasks are logged and rethrown, and the outer
 * catch turns them into a Failure. Writes made by earlier sections are not undone here.
 */
package app.response;

import app.account3.ConfigResponse;
import app.account3.LastApiUpdate;

import app.task.CacheHolder;
import app.task.ClearTableTask;
import app.task.DatabaseQueryTask;
import app.task.MasterDataTask;
import app.task.ReplaceListTask;
import app.task.SaveListTask;
import app.task.SaveTask;

import kotlin.jvm.functions.Function1;

import ck.f;

import f9.FetchLanguageTask;

import app.log.ErrorLogger;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import config.AppConfig;

import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class AllUrlDataParser extends f implements Function1 {
    @Override
    public Object invoke(Object p0) {
        // The cast, the null checks and the receiver lookup sit outside the try block. A
        // non-String argument or a null receiver therefore throws to the caller instead of
        // becoming a Failure.
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            // JSON syntax errors, and anything ConfigResponse.parse throws, reach the outer catch
            // and yield Failure before any storage task has run.
            ConfigResponse lastApiUpdate = ConfigResponse.parse(new JSONObject(response));
            ArrayList utilities;
            ExecutorService networkExecutor;
            // Each section runs only when its list is present and non-empty. A null or empty list
            // leaves the stored data for that section as it was.
            if (lastApiUpdate.utilities != null && lastApiUpdate.utilities.size() > 0) {
                utilities = lastApiUpdate.utilities;
                Preconditions.checkNotNull(utilities);
                SaveTask saveEntityTask = new SaveTask(utilities, 2);
                networkExecutor = Executors.newSingleThreadExecutor();
                Future saveCompleted = networkExecutor.submit(saveEntityTask);
                // shutdown() right after submit refuses further work but lets the submitted task
                // finish, so no executor thread stays alive after the save.
                networkExecutor.shutdown();

                try {
                    // get() blocks until the save completes, so the next section never starts
                    // while this one is still being written.
                    saveCompleted.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    // Rethrowing leaves through the outer catch. The remaining sections and the
                    // module update are skipped, and Failure is returned.
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    // get() clears the interrupt flag when it throws, so the flag is set again
                    // before rethrowing to keep the interrupt visible further up.
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }
            }

            if (lastApiUpdate.metricSystems != null && lastApiUpdate.metricSystems.size() > 0) {
                // The clear is awaited before the save is submitted, so the save of the new metric
                // systems never runs while the clear is still in progress.
                ClearTableTask clearMetricsTask = ClearTableTask.clearMetricInstance;
                ExecutorService clearExecutor = Executors.newSingleThreadExecutor();
                Future future = clearExecutor.submit(clearMetricsTask);
                clearExecutor.shutdown();

                try {
                    future.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }

                ArrayList metricSystems = lastApiUpdate.metricSystems;
                Preconditions.checkNotNull(metricSystems);
                // The metric save starts only after the clear has completed without throwing. A
                // failed clear rethrows above and skips this save.
                SaveTask saveMetricsTask = new SaveTask(metricSystems, 0);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                Future saveCompleted = saveExecutor.submit(saveMetricsTask);
                saveExecutor.shutdown();

                try {
                    saveCompleted.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }
            }

            if (lastApiUpdate.readRightRoles != null && lastApiUpdate.readRightRoles.size() > 0) {
                CacheHolder cacheHolder = CacheHolder.instance;
                ArrayList readRightRoles = lastApiUpdate.readRightRoles;
                Preconditions.checkNotNull(readRightRoles);
                AppConfig appConfig = AppConfig.INSTANCE;
                // The in-memory read-right count and role list are reset before the save. If the
                // save then fails, they stay reset while Failure is returned.
                AppConfig.readRightCount = 0;
                AppConfig.readRightRoles.clear();
                SaveListTask saveListTask = new SaveListTask(readRightRoles, 3);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                Future saveCompleted = saveExecutor.submit(saveListTask);
                saveExecutor.shutdown();

                try {
                    saveCompleted.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }
            }

            if (lastApiUpdate.bannerInfos != null && lastApiUpdate.bannerInfos.size() > 0) {
                // Banners follow the same clear-then-save order as metrics: the stored banner URLs
                // are deleted and that task is awaited before the new list is saved.
                DatabaseQueryTask clearBannersTask = DatabaseQueryTask.DELETE_BANNER_URLS;
                ExecutorService clearExecutor = Executors.newSingleThreadExecutor();
                Future invoked = clearExecutor.submit(clearBannersTask);
                clearExecutor.shutdown();

                try {
                    invoked.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }

                ArrayList bannerInfos = lastApiUpdate.bannerInfos;
                Preconditions.checkNotNull(bannerInfos);
                SaveListTask saveListTask = new SaveListTask(bannerInfos, 0);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                Future saveCompleted = saveExecutor.submit(saveListTask);
                saveExecutor.shutdown();

                try {
                    saveCompleted.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }
            }

            if (lastApiUpdate.outagePolygonThemes != null && lastApiUpdate.outagePolygonThemes.size() > 0) {
                ArrayList outagePolygonThemes = lastApiUpdate.outagePolygonThemes;
                Preconditions.checkNotNull(outagePolygonThemes);
                // Outage polygon themes go to ReplaceListTask in a single step, with no separate
                // clear task before it.
                ReplaceListTask replaceListTask = new ReplaceListTask(outagePolygonThemes, 2);
                networkExecutor = Executors.newSingleThreadExecutor();
                Future replaceCompleted = networkExecutor.submit(replaceListTask);
                networkExecutor.shutdown();

                try {
                    replaceCompleted.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }
            }

            // Theme configs are saved last among the sections, so a failure here comes after every
            // earlier section has been written.
            if (lastApiUpdate.themeConfigs != null && lastApiUpdate.themeConfigs.size() > 0) {
                ArrayList themeConfigs = lastApiUpdate.themeConfigs;
                Preconditions.checkNotNull(themeConfigs);
                SaveListTask saveThemesTask = new SaveListTask(themeConfigs, 4);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                Future saveCompleted = saveExecutor.submit(saveThemesTask);
                saveExecutor.shutdown();

                try {
                    saveCompleted.get();
                } catch (ExecutionException execution) {
                    ErrorLogger.log(execution);
                    throw execution;
                } catch (InterruptedException interrupted) {
                    ErrorLogger.log(interrupted);
                    Thread.currentThread().interrupt();
                    throw interrupted;
                }
            }

            // A fresh LastApiUpdate tagged with module id "3" is built for the final step. Its
            // lastUpdated value comes from the MasterDataTask query below.
            LastApiUpdate moduleUpdate = new LastApiUpdate();
            moduleUpdate.setModuleId("3");
            String moduleId = moduleUpdate.moduleId;
            Preconditions.checkNotNullParameter(moduleId, "moduleId");
            MasterDataTask masterDataTask = new MasterDataTask(moduleId, 1);
            ExecutorService queryExecutor = Executors.newSingleThreadExecutor();
            Future queryCompleted = queryExecutor.submit(masterDataTask);
            queryExecutor.shutdown();

            Object lastUpdated;
            try {
                lastUpdated = queryCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
                // Unlike the other steps, a failed query is not rethrown. lastUpdated falls back
                // to an empty string and the update still runs, though an interrupt is still
                // rethrown.
                lastUpdated = "";
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
                Thread.currentThread().interrupt();
                throw interrupted;
            }

            // The cast expects the query to yield a String or null. Any other type throws
            // ClassCastException, which the outer catch turns into Failure.
            moduleUpdate.lastUpdated = (String) lastUpdated;
            // The module record, now carrying lastUpdated, is handed to FetchLanguageTask as the
            // last step.
            FetchLanguageTask updateTask = new FetchLanguageTask(moduleUpdate, 3);
            ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
            Future updateCompleted = updateExecutor.submit(updateTask);
            updateExecutor.shutdown();

            try {
                updateCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
                throw execution;
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
                Thread.currentThread().interrupt();
                throw interrupted;
            }
            // Task failures end the parse with a Failure, so Success is returned only when every
            // step completed.
            result = new ApiResult.Success<>(lastApiUpdate);
        } catch (Exception ignored) {
            // Every exception ends with the same fixed message, so callers cannot tell which step
            // failed. Task failures were logged where they occurred; JSON and cast errors are not
            // logged.
            result = new ApiResult.Failure("Some Error Occurred");
        }

        return result;
    }

    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseAllUrlData to the superclass. invoke later casts that receiver back to
     * ApiResponseParser.
     */
    public AllUrlDataParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseAllUrlData", "parseAllUrlData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
