/*
 * Routes each raw network response to the parse function for its request tag. Every listed case
 * builds a fresh parse function bound to this parser. It passes that function either to
 * mapResponse$default or to parseJsonResponse of the ResponseHandler base, and returns the
 * resulting ApiResult. Tags that are not listed get a failure without any parsing.
 */
package app.survey;

import app.response2.ResponseHandler;

import checks.Preconditions;

import ui.ApiResult;

public final class ResponseParser extends ResponseHandler {

    /**
     * @param apiResponse data coming from network request
     * @param requestTag  string for tag request came from response
     * @param requestCode integer request code
     * @return ApiResult as success with parsed response or failure if error occurs
     */
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int requestCode) {
        // Both null checks run before the switch, because switching on a null String throws a
        // NullPointerException.
        Preconditions.checkParameterNotNull(apiResponse, "apiResponse");
        Preconditions.checkParameterNotNull(requestTag, "requestTag");
        // Tags match exactly and are case-sensitive; for example, "get_goal" falls to the default
        // failure, while "GET_GOAL" reaches GoalParseFunction.
        switch (requestTag) {
            case "RECOMMENDATIONS":
                // Every mapResponse$default call passes the same fixed trailing arguments; only
                // the parse function differs.
                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new RecommendationParseFunction(this), null, 8, null);
            case "GetMyYearlyGoal":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new GoalByYearParseFunction(this), null, 8, null);
            case "LIKE_EFFICIENCY":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new LikeParseFunction(this), null, 8, null);
            case "GET_GOAL":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new GoalParseFunction(this), null, 8, null);
            case "ADD_SAVING_TIP":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new AddTipParseFunction(this), null, 8, null);
            case "UNENROLL_EFFICIENCY":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new UnenrollParseFunction(this), null, 8, null);
            case "VIEW_EFFICIENCY":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new ViewsParseFunction(this), null, 8, null);

            case "GET_EFFICIENCY":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new WaysToSaveParseFunction(this), null, 8, null);

            case "GetEfficiencyRank":

                // These tags go through parseJsonResponse instead of mapResponse, so the parsed result is
                // wrapped by a different path of the base handler.
                return parseJsonResponse(apiResponse, requestCode, new RankParseFunction(this));

            case "AddDeleteSavingTips":

                return parseJsonResponse(apiResponse, requestCode, new DeleteEnlistParseFunction(this));

            // GET_SAVED_SURVEY and GET_SURVEY_QUESTION use mapResponse. SAVE_GET_SURVEY_QUESTION,
            // between them, uses parseJsonResponse with a function that returns the raw body.
            case "GET_SAVED_SURVEY":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new GetSurveyResultParseFunction(this), null, 8, null);

            case "SAVE_GET_SURVEY_QUESTION":

                return parseJsonResponse(apiResponse, requestCode, new SurveyResultParseFunction(this));

            case "GET_SURVEY_QUESTION":

                return ResponseHandler.mapResponse$default(this, apiResponse, requestCode, new SurveyQuestionParseFunction(this), null, 8, null);

            // The remaining tags, from GET_HOUSE_HOLD_DATA down to ValidateEligibilityMob, all go
            // through parseJsonResponse.
            case "GET_HOUSE_HOLD_DATA":

                return parseJsonResponse(apiResponse, requestCode, new HouseHoldDataParseFunction(this));

            case "GetAllMastersMob":

                return parseJsonResponse(apiResponse, requestCode, new AllMastersParseFunction(this));


            case "GETDRDATA":

                return parseJsonResponse(apiResponse, requestCode, new DrDataParseFunction(this));


            case "CAMPAIGN_OPT_IN_OUT":

                return parseJsonResponse(apiResponse, requestCode, new StatusCampaignOptParseFunction(this));

            case "ValidateEligibilityMob":

                return parseJsonResponse(apiResponse, requestCode, new ValidateEligibilityParseFunction(this));

            // An unknown tag never reaches a parse function, and requestCode is not used on this
            // path.
            default:
                return new ApiResult.Failure("");
        }
    }

}
