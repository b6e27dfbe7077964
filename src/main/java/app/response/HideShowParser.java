/*
 * Turns the feature-toggle response into HideShowData items, records the update time for module
 * "4", then clears the in-memory feature set in AppConfig and saves the items. Each background
 * task runs on its own single-thread executor and is awaited with get(), so the steps run strictly
 * in order. Failures of the timestamp query and of the module update are only logged and parsing
 * continues. Invalid JSON, a failed element check, the lastUpdated cast or a failed save end in
 * Failure.
 */
package app.response;

import app.account3.HideShowData;
import app.account3.LastApiUpdate;

import app.task.MasterDataTask;
import app.task.SaveListTask;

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

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

import ui.ApiResult;

public final class HideShowParser extends f implements Function1 {
    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        // This sits outside the try block, so a null receiver throws to the caller rather than
        // returning Failure.
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            // optJSONArray returns null when "objFeatureEnable" is missing or not an array. The
            // list then stays empty and every later step still runs.
            JSONArray siteDetailsArray = (new JSONObject(response)).optJSONArray("objFeatureEnable");
            ArrayList siteDetailsList = new ArrayList();
            if (siteDetailsArray != null) {
                int length = siteDetailsArray.length();

                for (int i = 0; i < length; ++i) {
                    // optJSONObject returns null for an element that is not an object, and the
                    // following check guards against that null.
                    JSONObject jsonObject = siteDetailsArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
                    HideShowData hideShowData = new HideShowData();
                    // Missing keys take the opt defaults: FeatureId becomes 0, FeatureName an
                    // empty string and Status false.
                    hideShowData.setFeatureId(jsonObject.optInt("FeatureId"));
                    String installation = jsonObject.optString("FeatureName");
                    Preconditions.checkNotNullExpressionValue(installation, "jsonObject.optString(\"FeatureName\")");
                    hideShowData.setFeatureName(installation);
                    hideShowData.setStatus(jsonObject.optBoolean("Status"));
                    siteDetailsList.add(hideShowData);
                }
            }
            LastApiUpdate moduleUpdate = new LastApiUpdate();
            moduleUpdate.setModuleId("4");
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
                // A failed or interrupted query is only logged, and lastUpdated falls back to an
                // empty string so the module update is still submitted.
                lastUpdated = "";
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
                lastUpdated = "";
            }

            moduleUpdate.lastUpdated = (String) lastUpdated;
            FetchLanguageTask updateTask = new FetchLanguageTask(moduleUpdate, 3);
            ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
            Future updateCompleted = updateExecutor.submit(updateTask);
            updateExecutor.shutdown();

            try {
                updateCompleted.get();
            } catch (ExecutionException execution) {
                // A failed update is logged and ignored, and the save below still runs.
                ErrorLogger.log(execution);
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }

            AppConfig appConfig = AppConfig.INSTANCE;
            // The in-memory feature set is cleared before the save, even when the parsed list is
            // empty.
            AppConfig.hideShowFeatures.clear();
            SaveListTask featureListTask = new SaveListTask(siteDetailsList, 1);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            Future saveCompleted = saveExecutor.submit(featureListTask);
            saveExecutor.shutdown();

            try {
                saveCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
                // A failed save is rethrown and ends in Failure, after the module update has
                // already run. An interrupted save is only logged and still returns Success.
                throw execution;
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }

            // Success carries the parsed list, which is empty when the response held no features.
            result = new ApiResult.Success<>(siteDetailsList);
        } catch (Exception exception) {
            result = new ApiResult.Failure("Some Error Occurred");
        }
        return result;
    }

    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseHideShowData to the superclass.
     */
    public HideShowParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseHideShowData", "parseHideShowData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
