/*
 * Turns JSON reply bodies into ApiResult values for three registration requests. parseResponse
 * chooses by request tag, wraps the matching private parse method in a nested function class bound
 * to this instance, and hands it with the status code to the inherited parseJsonResponse. Each
 * parse method treats a Status other than 1 as a Failure carrying the reply's Message, and turns
 * an exception inside its try block into AppUtils.errorResult with a fixed message.
 */
package registration;

import android.util.SparseArray;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import app.forms.PhoneType;

import app.forms.SecurityQuestion;

import app.response2.ResponseHandler;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ApiResult;

import bh.CustomerDetails;

import bh.RegistrationFieldData;

import bh.RegistrationForm;

import bh.RegistrationFormData;

import bh.RegistrationFormGroup;

public final class RegistrationResponseParser extends ResponseHandler {
    public RegistrationResponseParser() {
    }

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // A null requestTag throws NullPointerException here, since Java switches on a String
        // through its hashCode; each known tag pairs parseJsonResponse with a function object
        // bound to this parser.
        switch (requestTag) {
            case "GET_REGISTRATION_FORM":
                return parseJsonResponse(apiResponse, statusCode, new RegistrationFormParser(this));
            case "SET_CUSTOMER_REGISTRATION":
                return parseJsonResponse(apiResponse, statusCode, new RegisterUserAccountParser(this));
            case "VALIDATE_USER_ACCOUNT":
                return parseJsonResponse(apiResponse, statusCode, new ValidateUserAccountParser(this));
        }

        // A tag with no parser goes to buildErrorResult with the raw body and status code.
        return buildErrorResult(statusCode, apiResponse);
    }

    /**
     * Status is read as a string and converted with 0 as the fallback, so a missing or non-numeric
     * Status counts as failure; both "Status":1 and "Status":"1" give "1" from optString. A
     * missing Data object gives CustomerDetails built from an empty JSONObject.
     */
    private ApiResult<Object> parseValidateUserAccount(String response) {
        CustomerDetails details;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) != 1) {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
            JSONObject data = jsonResponse.optJSONObject("Data");
            details = CustomerDetails.fromJson(data == null ? new JSONObject() : data);
        } catch (Exception e) {
            return AppUtils.errorResult(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(details);
    }

    /**
     * Unlike the other parse methods, success carries only the Message string; a Status other than
     * 1 gives a Failure with the same field.
     */
    private ApiResult<Object> parseRegisterUserAccount(String response) {
        ApiResult<Object> result;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
                String message = jsonResponse.optString("Message");
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message");
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            result = AppUtils.errorResult(e, "Some Error Occurred");
        }
        return result;
    }

    /**
     * Parse errors after the Status check become an error result and are never thrown to the
     * caller.
     */
    private ApiResult<Object> parGetRegistrationForm(String response) {
        ArrayList<RegistrationFormGroup> formGroups = new ArrayList<>();
        ArrayList<SecurityQuestion> securityQuestions = new ArrayList<>();
        ArrayList<PhoneType> phoneTypes = new ArrayList<>();
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) != 1) {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
            JSONObject data = jsonResponse.optJSONObject("Data");
            if (data == null) {
                data = new JSONObject();
            }
            JSONArray controlList = data.optJSONArray("ControlList");
            if (controlList == null) {
                controlList = new JSONArray();
            }
            // SparseArray keeps its keys sorted, and the keys put here are 0 to stepCount - 1, so
            // the groups built below follow the order of ControlList.
            SparseArray<ArrayList<RegistrationFieldData>> fieldsByStep = new SparseArray<>(controlList.length());
            formGroups = new ArrayList<>(controlList.length());

            // Each step object keeps its fields under a key equal to the step index
            int stepCount = controlList.length();
            for (int i = 0; i < stepCount; i++) {
                JSONObject step = controlList.optJSONObject(i);
                // An entry that is not an object is read as an empty step, so it still produces a
                // group, only without fields.
                if (step == null) {
                    step = new JSONObject();
                }
                JSONArray stepFields = step.optJSONArray(String.valueOf(i));
                if (stepFields == null) {
                    stepFields = new JSONArray();
                }
                ArrayList<RegistrationFieldData> fields = new ArrayList<>(stepFields.length());
                int fieldCount = stepFields.length();
                for (int j = 0; j < fieldCount; j++) {
                    fields.add(RegistrationFieldData.fromJson(stepFields.optJSONObject(j)));
                }
                fieldsByStep.put(i, fields);
            }

            int size = fieldsByStep.size();
            for (int index = 0; index < size; index++) {
                int stepIndex = fieldsByStep.keyAt(index);
                ArrayList<RegistrationFieldData> fields = fieldsByStep.valueAt(index);
                RegistrationFormGroup group = new RegistrationFormGroup();
                // Titles count from one: step index 0 becomes "Step 1" and index 2 becomes "Step
                // 3". When group.json is null no title is stored, and a JSONException from put is
                // printed while the group is still added.
                String title = "Step " + (stepIndex + 1);
                JSONObject groupJson = group.json;
                if (groupJson != null) {
                    try {
                        groupJson.put("title", title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                for (RegistrationFieldData field : fields) {
                    RegistrationForm formData = RegistrationForm.fromIntermediate(field);
                    // Fields are created lazily, so a step with no fields leaves group.forms as
                    // it was after construction.
                    if (group.forms == null) {
                        group.forms = new ArrayList<>();
                    }
                    group.forms.add(formData);
                }
                formGroups.add(group);
            }

            // Security questions come from SecurityQuestion.CREATOR.parseList applied to this
            // array, or to an empty array when the key is missing.
            JSONArray questions = data.optJSONArray("SecurityQuestions");
            if (questions == null) {
                questions = new JSONArray();
            }
            securityQuestions = new ArrayList<>(securityQuestions.size());
            securityQuestions.addAll(SecurityQuestion.CREATOR.parseList(questions));

            JSONArray phoneTypeArray = data.optJSONArray("PhoneTypes");
            if (phoneTypeArray == null) {
                phoneTypeArray = new JSONArray();
            }
            phoneTypes = new ArrayList<>(phoneTypeArray.length());
            ArrayList<PhoneType> parsedPhoneTypes = new ArrayList<>();
            int phoneTypeCount = phoneTypeArray.length();
            // Only object entries become PhoneType values; an array holding an object, a string
            // and another object gives two phone types.
            for (int i = 0; i < phoneTypeCount; i++) {
                if (phoneTypeArray.opt(i) instanceof JSONObject) {
                    JSONObject phoneTypeJson = phoneTypeArray.optJSONObject(i);
                    parsedPhoneTypes.add(new PhoneType(phoneTypeJson));
                }
            }
            phoneTypes.addAll(parsedPhoneTypes);
        } catch (Exception e) {
            return AppUtils.errorResult(e, "Some Error Occurred");
        }
        // Reached only when the try block completes, so formGroups, securityQuestions and
        // phoneTypes hold the parsed lists by then.
        RegistrationFormData form = new RegistrationFormData(formGroups, securityQuestions, phoneTypes);
        return new ApiResult.Success<>(form);
    }

    /**
     * Binds parseValidateUserAccount to a parser: the constructor passes the parser as receiver
     * with arity 1 and the method's name, and invoke casts this.receiver back to call the private
     * method.
     */
    public static final class ValidateUserAccountParser extends f implements
        Function1<String, ApiResult<Object>> {

        public ValidateUserAccountParser(Object parser) {
            super(1, parser, RegistrationResponseParser.class, "parseValidateUserAccount",
                "parseValidateUserAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public final ApiResult<Object> invoke(String response) {
            return ((RegistrationResponseParser) this.receiver).parseValidateUserAccount(response);
        }
    }

    /**
     * Same binding for parseRegisterUserAccount, chosen for the SET_CUSTOMER_REGISTRATION tag.
     */
    public static final class RegisterUserAccountParser extends f implements
        Function1<String, ApiResult<Object>> {

        public RegisterUserAccountParser(Object parser) {
            super(1, parser, RegistrationResponseParser.class, "parseRegisterUserAccount",
                "parseRegisterUserAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",
                0);
        }

        @Override
        public final ApiResult<Object> invoke(String response) {
            return ((RegistrationResponseParser) this.receiver).parseRegisterUserAccount(response);
        }
    }

    /**
     * Same binding for parGetRegistrationForm, chosen for the GET_REGISTRATION_FORM tag.
     */
    public static final class RegistrationFormParser extends f implements
        Function1<String, ApiResult<Object>> {

        public RegistrationFormParser(Object parser) {
            super(1, parser, RegistrationResponseParser.class, "parGetRegistrationForm",
                "parGetRegistrationForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",
                0);
        }

        @Override
        public final ApiResult<Object> invoke(String response) {
            return ((RegistrationResponseParser) this.receiver).parGetRegistrationForm(response);
        }
    }
}
