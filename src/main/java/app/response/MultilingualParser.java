/*
 * Builds LabelTable items from the "Table" array of the multilingual response and records the
 * update time for module "8". It then empties the in-memory language list, saves the labels, and
 * stores the current time under "multilingualupdate" in the session. Each task runs on its own
 * single-thread executor and is awaited before the next one starts. Failures of the timestamp
 * query and of the module update are only logged. A failed label save is rethrown, so Failure is
 * returned and the session time is not written.
 */
package app.response;

import app.account3.LabelTable;
import app.account3.LastApiUpdate;

import app.common.DateUtils;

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

import session.SessionManager;

import checks.Preconditions;

import ui.ApiResult;

public final class MultilingualParser extends f implements Function1 {
    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            ArrayList multiLingualList = new ArrayList();
            // If "Table" is missing or not an array, the list stays empty. The later steps still
            // clear the in-memory languages and save an empty list.
            JSONArray labelArray = (new JSONObject(response)).optJSONArray("Table");
            if (labelArray != null) {
                int length = labelArray.length();

                for (int i = 0; i < length; ++i) {
                    JSONObject labelObject = labelArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(labelObject, "labelDataJsonArray.optJSONObject(i)");
                    // LabelTable.fromJson maps one label object, and anything it throws ends the
                    // whole parse in Failure.
                    LabelTable labelTable = LabelTable.fromJson(labelObject);
                    multiLingualList.add(labelTable);
                }
            }

            LastApiUpdate moduleUpdate = new LastApiUpdate();
            moduleUpdate.setModuleId("8");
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
                // A failed or interrupted query leaves lastUpdated as an empty string, so the
                // module update is still submitted.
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
                // Update failures are logged and ignored, so the save below always runs.
                ErrorLogger.log(execution);
            } catch (InterruptedException interrupted) {
                ErrorLogger.log(interrupted);
            }

            AppConfig appConfig = AppConfig.INSTANCE;
            // AppConfig.languages is emptied before the save. If the save fails, the list stays
            // empty while Failure is returned.
            AppConfig.languages.clear();
            SaveListTask labelListTask = new SaveListTask(multiLingualList, 2);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            Future saveCompleted = saveExecutor.submit(labelListTask);
            saveExecutor.shutdown();

            try {
                saveCompleted.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
                throw execution;
            } catch (InterruptedException interrupted) {
                // An interrupted save is only logged, and the method still writes the session time
                // and returns Success.
                ErrorLogger.log(interrupted);
            }

            // The time comes from DateUtils.formatUtcNow with the pattern MM/dd/yyyy HH:mm:ss. It
            // is stored only when the save step did not throw.
            SessionManager.saveValue("multilingualupdate", DateUtils.INSTANCE.formatUtcNow("MM/dd/yyyy HH:mm:ss"), null, 4);
            result = new ApiResult.Success<>(multiLingualList);
        } catch (Exception exception) {
            result = new ApiResult.Failure("Some Error Occurred");
        }
        return result;
    }

    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseMultilingual to the superclass.
     */
    public MultilingualParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseMultilingual", "parseMultilingual(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
