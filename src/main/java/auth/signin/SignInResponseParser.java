/*
 * Turns raw sign-in help responses into ApiResult values, picking a parser by request tag.
 * parseResponse hands the raw text, the request code and a tag-specific parser function to
 * ResponseHandler.parseWithDefaults, and sends any unknown tag to buildErrorResult.
 * ForgotResponseParser reads the forgot-username and forgot-password replies, and
 * ProblemSignInResponseParser reads the problem-sign-in reply. Both pass any exception out through
 * rethrow.
 */
package auth.signin;

import app.response2.ResponseHandler;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ApiResult;

public final class SignInResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestCode) {
        Preconditions.checkParameter(apiResponse, "apiResponse");
        Preconditions.checkParameter(requestTag, "requestTag");
        // The hash code only narrows the choice. equals then confirms the exact tag, so a
        // different tag with the same hash still ends in the error result.
        int hashCode = requestTag.hashCode();
        if (hashCode != -604935897) {
            if (hashCode != 1368644466) {
                if (hashCode == 1809585197 && requestTag.equals("FORGOT_USERNAME_TAG")) {
                    // Forgot-username and forgot-password replies share one format, so both tags
                    // use ForgotResponseParser.
                    return ResponseHandler.parseWithDefaults(this, apiResponse, requestCode, new ForgotResponseParser(this), null, 8, null);
                }
            } else if (requestTag.equals("FORGOT_PASSWORD_TAG")) {
                return ResponseHandler.parseWithDefaults(this, apiResponse, requestCode, new ForgotResponseParser(this), null, 8, null);
            }
        } else if (requestTag.equals("PROBLEM_SIGN_IN")) {
            return ResponseHandler.parseWithDefaults(this, apiResponse, requestCode, new ProblemSignInResponseParser(this), null, 8, null);
        }
        // Unknown tags are not parsed; the raw response goes to buildErrorResult along with the
        // request code.
        return buildErrorResult(requestCode, apiResponse);
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable leaves as it is and is never wrapped.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public static final class ForgotResponseParser extends f implements Function1<String, ApiResult<Object>> {
        public ForgotResponseParser(Object receiver) {
            super(1, receiver, SignInResponseParser.class, "parseResponseforForgot", "parseResponseforForgot(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override // functions.OneArgFunction
        public ApiResult<Object> invoke(String response) {
            try {
                Objects.requireNonNull((SignInResponseParser) this.receiver);
                JSONObject jsonObject = new JSONObject(response);
                // Checks run in order and the first match wins. optInt gives 0 for a missing
                // Status, so only an explicit Status of 1 is a success, with its top-level Message
                // as the text (empty if absent).
                if (jsonObject.optInt("Status") == 1) {
                    String message = jsonObject.optString("Message");
                    return new ApiResult.Success(message);
                } else if (jsonObject.has("UserInfo") && jsonObject.has("Message")) {
                    JSONArray messages = jsonObject.optJSONArray("Message");
                    // A non-array Message, an empty array or a non-object first entry falls back
                    // to empty objects, which gives Success with an empty message.
                    if (messages == null) {
                        messages = new JSONArray();
                    }
                    JSONObject firstMessage = messages.optJSONObject(0);
                    JSONObject wholedata = firstMessage == null ? new JSONObject() : firstMessage;
                    String message = wholedata.optString("Message");
                    return new ApiResult.Success(message);
                } else if (jsonObject.has("Message")) {
                    String message = jsonObject.optString("Message");
                    Preconditions.checkValue(message, "wholedata.optString(\"Message\")");
                    return new ApiResult.Failure(message);
                } else {
                    return new ApiResult.Failure("Some Error Occurred");
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
    }

    public static final class ProblemSignInResponseParser extends f implements Function1<String, ApiResult<Object>> {
        public ProblemSignInResponseParser(Object receiver) {
            super(1, receiver, SignInResponseParser.class, "parseForProblemSignIn", "parseForProblemSignIn(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override // functions.OneArgFunction
        public ApiResult<Object> invoke(String response) {
            try {
                Objects.requireNonNull((SignInResponseParser) this.receiver);
                // The reply must be a JSON array; a JSON object or malformed text throws here and
                // leaves through rethrow.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject firstItem = jsonArray.optJSONObject(0);
                JSONObject wholedata = firstItem == null ? new JSONObject() : firstItem;

                // Only the first element counts: an object with Message gives Success with that
                // text. An empty array, or a first entry without Message, gives the generic
                // failure.
                return wholedata.has("Message") ? (new ApiResult.Success(wholedata.optString("Message"))) :
                        new ApiResult.Failure("Some Error Occurred")
                ;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
    }
}
