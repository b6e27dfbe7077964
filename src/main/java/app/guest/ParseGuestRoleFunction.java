/*
 * Parses the guest-role list response, a JSON array whose object elements each become a GuestRole.
 * The finished list goes to a ReplaceListTask run on its own single-thread executor. The caller
 * waits for that task, then gets a success result holding the same list. Any parse failure becomes
 * an error result instead.
 */
package app.guest;

import app.account3.GuestRole;
import app.billing.ui.AppUtils;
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

public final class ParseGuestRoleFunction extends f implements Function1 {
    public ParseGuestRoleFunction(final Object guestResponseParser) {
        super(1, guestResponseParser, GuestResponseParser.class, "parseGuestRoleData", "parseGuestRoleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkNotNullParameter(p0, "p0");
        // The receiver cast only checks that the bound parser exists; the parser is not otherwise
        // used here.
        Objects.requireNonNull((GuestResponseParser) this.receiver);
        ApiResult result;
        try {
            JSONArray jsonArray = new JSONArray(p0);
            ArrayList list = new ArrayList<>();
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // Each element is re-read from its string form to test whether it is an object;
                // for [{"RoleId":3,"RoleName":"Viewer"},5] the 5 parses to a number and is
                // skipped, leaving one role.
                if (new JSONTokener(jsonArray.optString(index)).nextValue() instanceof JSONObject) {
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                    GuestRole role = new GuestRole();
                    // A missing RoleId gives 0 and a missing RoleName gives an empty string, so
                    // incomplete entries are still kept.
                    role.roleId = jsonObject.optInt("RoleId");
                    String roleName = jsonObject.optString("RoleName");
                    Preconditions.checkNotNullExpressionValue(roleName, "jsonObject.optString(\"RoleName\")");
                    role.roleName = roleName;
                    list.add(role);
                }
            }
            ReplaceListTask task = new ReplaceListTask(list, 0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // Shutting down right after submit still lets the queued task run, and lets the
            // executor's thread end once it finishes.
            service.shutdown();
            try {
                // Blocks until the task ends; an interruption or a failure inside the task is only
                // logged, and the list is still returned as success.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            // Reached when the text is not a JSON array, among other cases; the fixed message is
            // the fallback text passed to toErrorResult.
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}
