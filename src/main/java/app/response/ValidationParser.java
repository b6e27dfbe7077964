/*
 * Reads a JSON array of control definitions and flattens the ControlProperty items that each
 * element yields into one list. It then records the update time for module "6" and saves the list
 * with SaveTask. Each task runs on its own single-thread executor and is awaited with get() in
 * turn. Timestamp failures are logged and skipped, while a failed or interrupted save is rethrown
 * and ends in Failure.
 */
package app.response;

import app.account3.ControlProperty;
import app.account3.LastApiUpdate;

import app.task.MasterDataTask;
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

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class ValidationParser extends f implements Function1 {
    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        // This sits outside the try block, so a null receiver throws to the caller rather than
        // returning Failure.
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            // The response must be a top-level array. An object or any other value makes the
            // JSONArray constructor throw, which gives Failure.
            JSONArray validationArray = new JSONArray(response);
            ArrayList validationList = new ArrayList();
            int length = validationArray.length();

            for (int i = 0; i < length; ++i) {
                JSONObject jsonObject = validationArray.optJSONObject(i);
                Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
                // ControlProperty.fromJson returns a collection for each element and addAll merges
                // them, so one element may add several items or none.
                validationList.addAll(ControlProperty.fromJson(jsonObject));
            }

            LastApiUpdate lastApiUpdate = new LastApiUpdate();
            lastApiUpdate.setModuleId("6");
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
                // A failed or interrupted query leaves lastUpdated as an empty string, so the
                // module update is still submitted.
                lastUpdated = "";
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
                lastUpdated = "";
            }

            lastApiUpdate.lastUpdated = (String) lastUpdated;
            FetchLanguageTask updateTask = new FetchLanguageTask(lastApiUpdate, 3);
            ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
            Future updateCompleted = updateExecutor.submit(updateTask);
            updateExecutor.shutdown();

            try {
                updateCompleted.get();
            } catch (ExecutionException execution) {
                // Update failures are only logged, so the save below still runs.
                ErrorLogger.log(execution);
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }

            // The save runs after the module update, so that update has already been awaited by
            // the time a save failure turns the result into Failure.
            SaveTask saveTask = new SaveTask(validationList, 1);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            Future saveCompleted = saveExecutor.submit(saveTask);
            saveExecutor.shutdown();

            try {
                saveCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
                throw execution;
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
                // Unlike HideShowParser and MultilingualParser, an interrupted save is rethrown
                // here, so it also ends in Failure.
                throw interrupted;
            }

            result = new ApiResult.Success<>(validationList);
        } catch (Exception exception) {
            result = new ApiResult.Failure("Some Error Occurred");
        }

        return result;
    }

    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseValidationData to the superclass.
     */
    public ValidationParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseValidationData", "parseValidationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
