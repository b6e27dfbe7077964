/*
 * Parses the master URL response into MasterUrlEntity items and replaces the stored list with them
 * through ReplaceListTask. The response may be a JSON array of entries or a single object, and its
 * first token decides which. Any other top-level value yields an empty list, which is still passed
 * to the replace. The replace runs on its own single-thread executor and is awaited before the
 * result is built.
 */
package app.response;

import app.account3.MasterUrlEntity;

import app.task.ReplaceListTask;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.log.ErrorLogger;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import checks.Preconditions;

import ui.ApiResult;

public final class MasterDataParser extends f implements Function1 {
    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        // This sits outside the try block, so a null receiver throws to the caller instead of
        // returning Failure.
        Objects.requireNonNull((ApiResponseParser) this.receiver);
        ApiResult result;
        try {
            ArrayList masterDataList = new ArrayList();
            // nextValue reads the top-level value only to learn its type. The chosen branch then
            // parses the whole response again with the JSONArray or JSONObject constructor.
            Object parsedValue = new JSONTokener(response).nextValue();
            // 1 = array, 2 = object, 3 = string or other, 4 = boolean, 5 = double, 6 = integer
            int jsonType = 3;
            if (parsedValue instanceof JSONObject) {
                jsonType = 2;
            } else if (parsedValue instanceof JSONArray) {
                jsonType = 1;
            } else if (!(parsedValue instanceof String)) {
                if (parsedValue instanceof Boolean) {
                    jsonType = 4;
                } else if (parsedValue instanceof Double) {
                    jsonType = 5;
                } else if (parsedValue instanceof Integer) {
                    jsonType = 6;
                }
            }
            JSONObject masterObject;
            MasterUrlEntity masterUrlEntity;
            switch (jsonType) {
                // Every array element must be an object, because optJSONObject yields null
                // otherwise and the check below guards against that. Missing keys become empty
                // strings through optString.
                case 1:
                    JSONArray masterArray = new JSONArray(response);
                    int length = masterArray.length();

                    for (int i = 0; i < length; ++i) {
                        masterObject = masterArray.optJSONObject(i);
                        Preconditions.checkNotNullExpressionValue(masterObject, "jsonArray.optJSONObject(i)");
                        masterUrlEntity = new MasterUrlEntity();
                        String value = masterObject.optString("MasterID");
                        Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"MasterID\")");
                        masterUrlEntity.setMasterId(value);
                        value = masterObject.optString("ServiceName");
                        Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"ServiceName\")");
                        masterUrlEntity.setServiceName(value);
                        value = masterObject.optString("LastUpdated");
                        Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"LastUpdated\")");
                        masterUrlEntity.setLastUpdated(value);
                        masterDataList.add(masterUrlEntity);
                    }
                    break;
                case 2:
                    // A single top-level object produces a one-element list with the same three
                    // fields as an array entry.
                    masterObject = new JSONObject(response);
                    masterUrlEntity = new MasterUrlEntity();
                    String value = masterObject.optString("MasterID");
                    Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"MasterID\")");
                    masterUrlEntity.setMasterId(value);
                    value = masterObject.optString("ServiceName");
                    Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"ServiceName\")");
                    masterUrlEntity.setServiceName(value);
                    value = masterObject.optString("LastUpdated");
                    Preconditions.checkNotNullExpressionValue(value, "jsonObject.optString(\"LastUpdated\")");
                    masterUrlEntity.setLastUpdated(value);
                    masterDataList.add(masterUrlEntity);
                    break;
                // Types 3 to 6 add nothing, so an empty list goes on to the replace task.
                default:
                    break;
            }

            // ReplaceListTask receives the list even when it is empty, for example when the
            // response is a bare string.
            ReplaceListTask replaceListTask = new ReplaceListTask(masterDataList, 1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(replaceListTask);
            executor.shutdown();

            try {
                // Blocks until the replace finishes so the result is returned only after storage
                // is updated; a task failure is logged and turns the result into a Failure.
                future.get();
            } catch (ExecutionException execution) {
                ErrorLogger.log(execution);
                throw execution;
            } catch (InterruptedException interrupted) {
                // An interrupt during the wait is only logged, and the method goes on to return
                // Success.
                ErrorLogger.log(interrupted);
            }

            result = new ApiResult.Success<>(masterDataList);
        } catch (Exception exception) {
            result = new ApiResult.Failure("Some Error Occurred");
        }
        return result;
    }

    /**
     * Passes the receiver p0, ApiResponseParser.class, and the name and signature of
     * parseMasterData to the superclass.
     */
    public MasterDataParser(Object p0) {
        super(1, p0, ApiResponseParser.class, "parseMasterData", "parseMasterData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
