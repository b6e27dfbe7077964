/*
 * Parses the maintenance response into MaintenanceInfo, deletes the stored maintenance data,
 * records the update time for module "1", and finally passes the parsed info to FetchLanguageTask.
 * Every task runs on its own single-thread executor and is awaited with get(), so the steps run
 * one after another. No task failure is rethrown; each is logged and the next step runs. Failure
 * therefore comes only from parsing the JSON, from MaintenanceInfo.CREATOR.fromJson, or from the
 * lastUpdated cast.
 */
package app.response;

import app.account3.LastApiUpdate;
import maintenance.MaintenanceInfo;

import app.task.DatabaseQueryTask;
import app.task.MasterDataTask;

import kotlin.jvm.functions.Function1;

import ck.f;

import f9.FetchLanguageTask;

import app.log.ErrorLogger;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class MaintenanceParser extends f implements Function1 {
    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            // Parsing happens before any task runs, so a malformed response returns Failure
            // without deleting anything.
            MaintenanceInfo maintenanceData = MaintenanceInfo.CREATOR.fromJson(new JSONObject(response));
            DatabaseQueryTask clearMaintenanceTask = DatabaseQueryTask.DELETE_MAINTENANCE;

            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The delete is awaited before the new info is handed on at the end, so the two tasks
            // never run at the same time.
            Future clearCompleted = executor.submit(clearMaintenanceTask);
            executor.shutdown();

            try {
                clearCompleted.get();
            } catch (ExecutionException execution) {
                // A failed or interrupted delete is only logged, and the remaining steps still
                // run.
                ErrorLogger.log(execution);
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }

            LastApiUpdate lastApiUpdate = new LastApiUpdate();
            lastApiUpdate.setModuleId("1");
            String moduleId = lastApiUpdate.moduleId;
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
                // A failed query leaves lastUpdated as an empty string, so the module update is
                // still submitted.
                lastUpdated = "";
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
                lastUpdated = "";
            }

            // The cast expects a String or null from the query. Any other type throws here and
            // ends in Failure.
            lastApiUpdate.lastUpdated = (String) lastUpdated;
            FetchLanguageTask updateTask = new FetchLanguageTask(lastApiUpdate, 3);
            ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
            Future updateCompleted = updateExecutor.submit(updateTask);
            updateExecutor.shutdown();

            try {
                updateCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }

            // The parsed MaintenanceInfo goes to FetchLanguageTask last, after the delete and the
            // module update have both been awaited.
            FetchLanguageTask maintenanceTask = new FetchLanguageTask(maintenanceData, 4);
            ExecutorService maintenanceExecutor = Executors.newSingleThreadExecutor();
            Future maintenanceCompleted = maintenanceExecutor.submit(maintenanceTask);
            maintenanceExecutor.shutdown();

            try {
                maintenanceCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }
            // Success is returned even when every task above failed, since their errors were only
            // logged.
            result = new ApiResult.Success<>(maintenanceData);
        } catch (Exception exception) {
            result = new ApiResult.Failure("Some Error Occurred");
        }

        return result;
    }

    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseMaintenanceData to the superclass.
     */
    public MaintenanceParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseMaintenanceData", "parseMaintenanceData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
