/*
 * Dispatches each raw API response to the parser that matches its request tag and returns that
 * parser's ApiResult. Each parser is created with this handler as its receiver and is run either
 * through parseJsonResponse or through parseData$default, both inherited from ResponseHandler;
 * unknown tags go to buildErrorResult along with the raw body. Four update tags share
 * SuccessFailedParser, the two rating tags share RatingPopUpParser, and the behaviour tag is
 * answered without parsing.
 */
package profile3;

import app.response2.ResponseHandler;
import checks.Preconditions;
import ui.ApiResult;

public final class ProfileResponseHandler extends ResponseHandler {

    @Override
    public ApiResult parseResponse(String apiResponse, String requestTag, int requestId) {
        // Both arguments are checked before the switch, since switching on a null string would
        // throw.
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // A tag not listed falls to buildErrorResult, so every new request tag needs its own case
        // here.
        switch (requestTag) {
            case "SET_PASSWORD_TAG":
                // Password and add-account responses go through parseJsonResponse; the other
                // parsers go through parseData.
                return parseJsonResponse(apiResponse, requestId, new PasswordResponseParser(this));
            case "GET_MAIL_COUNT_TAG":
                // This tag never yields a Failure, because MailCountParser falls back to a count
                // of 0.
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        (kotlin.jvm.functions.Function1) new MailCountParser(this), null, 8, null);
            case "SET_BEHAVIOUR_TAG":
                // The body is ignored; any response to this tag counts as success.
                return new ApiResult.Success<>("Success");
            case "SET_PHONE_EMAIL_TAG":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new EmailResponseParser(this), null, 8, null);
            case "SET_USERNAME_TAG":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new UserIdResponseParser(this), null, 8, null);
            case "ADD_NEW_ACCOUNT_URL":
                return parseJsonResponse(apiResponse, requestId, new AddNewAccountParser(this));
            case "SET_RATING_TAG":
                // Leaves the switch so the shared rating parser after it handles this tag.
                break;
            case "TAG_PERSONAL_INFO":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new PersonalInfoParser(this), null, 8, null);
            case "GET_RATING_TAG":
                break;
            case "SET_DELETE_PROFILE":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new DeleteProfileParser(this), null, 8, null);
            case "TAG_FORGET_ME":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new ForgetMeParser(this), null, 8, null);
            case "GET_USER_DETAIL_BY_ID_TAG":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new MyProfileParser(this), null, 8, null);
            case "USERNAME_AVAILABLE_TAG":
                // The username check, primary email, name and security question tags all go
                // through SuccessFailedParser, which calls this handler's parseDataResponse.
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new SuccessFailedParser(this), null, 8, null);
            case "UPDATE_PRIMARY_EMAIL_TAG":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new SuccessFailedParser(this), null, 8, null);
            case "SET_NAME_TAG":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new SuccessFailedParser(this), null, 8, null);
            case "UPDATE_SECURITY_QUESTION_TAG":
                return ResponseHandler.parseData$default(this, apiResponse, requestId,
                        new SuccessFailedParser(this), null, 8, null);
            default:
                // Example: a tag of "SET_RATING" without the _TAG suffix lands here and gets an
                // error result built from the body.
                return buildErrorResult(requestId, apiResponse);
        }
        // Both rating tags share the rating pop-up parser.
        return ResponseHandler.parseData$default(this, apiResponse, requestId,
                new RatingPopUpParser(this), null, 8, null);
    }
}
