/*
 * Turns a raw HTTP body and status code into an ApiResult. A caller-supplied parser lambda reads
 * the inner payload, and the handler fills in the result's code and message. parseJsonResponse
 * reads bodies with a "data" or "result" field and sends failures through buildErrorResult, which
 * lets a non-blank status.message in the body override the mapped HTTP text. parseTaggedResponse
 * reads status_code/statusCode, then responsestatus or reasonCode, then nested Status/Data
 * objects, and branches on the request tag. The static companion functions all forward to
 * parseTaggedResponse. The message getters use localized labels and fall back to fixed English
 * text.
 */
package app.response2

import app.common.hasValue
import app.common.isBlankString
import com.sus.scm_cosd.R
import app.parser.ErrorMessageProvider
import strings.StringResolver
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import ui.ApiResult

/**
 * Centralized response parsing logic.
 * Handles different response formats:
 * - Standard format with "data" field
 * - Format with "result" field
 * - Nested "Status"/"Data" result objects
 * - Tagged requests (payment related)
 */
abstract class ResponseHandler : ErrorMessageProvider {

    /**
     * The label comes from StringResolver, and when hasValue rejects it the fixed English sentence
     * is returned instead; the timeout and service-unavailable getters below follow the same rule.
     */
    override fun getNoInternetMessage(): String {
        val msg = StringResolver.getLabel(R.string.ML_Msg_InternetConnection)
        return if (hasValue(msg)) msg else "Seems like there is a problem with your internet connection. Check your network and try again."
    }

    override fun getTimeoutMessage(): String {
        val msg = StringResolver.getLabel(R.string.ML_Msg_RequestTimeOut)
        return if (hasValue(msg)) msg else "You request is taking too much time, please try after again later."
    }

    /**
     * The code argument is never read, so every code gets the same text.
     */
    override fun getServiceUnavailableMessage(code: Int): String {
        val msg = StringResolver.getLabel(R.string.Common_Service_Unavailable)
        return if (hasValue(msg)) msg else "We apologize for the inconvenience but the service is currently unavailable, please try again later."
    }
    
    /**
     * The HTTP constants here are read only by the table in buildErrorResult; the static functions
     * that follow give Java callers a handler-first way to reach parseTaggedResponse.
     */
    companion object {
        // HTTP Status codes
        private const val HTTP_BAD_REQUEST = 400
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_NOT_FOUND = 404
        private const val HTTP_METHOD_NOT_ALLOWED = 405
        private const val HTTP_CONFLICT = 409
        private const val HTTP_INTERNAL_ERROR = 500
        private const val HTTP_SERVICE_UNAVAILABLE = 503

        /**
         * The form in which Java parsers call [parseTaggedResponse]: the handler first and the bit
         * mask of the arguments left at their defaults (8: the request tag).
         */
        @JvmStatic
        fun <T> `parseTaggedResponse$default`(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Nothing?
        ): ApiResult<T> = handler.parseTaggedResponse(
            responseString, statusCode, parser, if (mask and 8 != 0 || requestTag == null) "" else requestTag
        )

        /**
         * The marker argument is ignored and null is passed on. A null tag, or bit 8 set in the
         * mask, turns the tag into an empty string, and no tag-specific branch matches that.
         */
        @JvmStatic
        fun <T> parseTaggedResponse(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        /**
         * Like every static function below it, this forwards its arguments unchanged to the tagged
         * path, so the name does not change the behaviour.
         */
        @JvmStatic
        fun <T> parseTagResponse(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        @JvmStatic
        fun <T> parseTaggedResponseWithDefaults(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        @JvmStatic
        fun <T> parseWithDefaults(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        /**
         * Despite the name, this reaches parseTaggedResponse and never parseJsonResponse or
         * parseDataResponse.
         */
        @JvmStatic
        fun <T> `parseData$default`(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        @JvmStatic
        fun <T> `mapResponse$default`(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        @JvmStatic
        fun <T> `parseResult$default`(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)

        @JvmStatic
        fun <T> `parseWith$default`(
            handler: ResponseHandler, responseString: String, statusCode: Int, parser: (String) -> ApiResult<T>,
            requestTag: String?, mask: Int, marker: Any?
        ): ApiResult<T> = `parseTaggedResponse$default`(handler, responseString, statusCode, parser, requestTag, mask, null)
    }
    
    /**
     * Get user-friendly error message based on code.
     * Code 102 stands for no internet connection, 103 for a timeout.
     */
    fun getErrorMessageForCode(code: Int): String = when (code) {
        // Only 102 and 103 get specific text; 101 and every other code, HTTP statuses such as 404
        // included, fall to getDefaultErrorMessage.
        101 -> getDefaultErrorMessage()
        102 -> getNoInternetMessage()
        103 -> getTimeoutMessage()
        else -> getDefaultErrorMessage()
    }

    /**
     * Parse JSON response - Standard format.
     * Checks for "data" or "result" field in success response.
     * 
     * @param responseString Raw JSON response
     * @param statusCode HTTP status code
     * @param parser Function to parse the inner data/content string
     * @return ApiResult with parsed data or error
     */
    fun <T> parseJsonResponse(
        responseString: String, 
        statusCode: Int, 
        parser: (String) -> ApiResult<T>
    ): ApiResult<T> {
        // A status outside 2xx never reaches the parser; the message then comes from the code
        // table or from status.message in the body.
        if (statusCode !in 200..299) {
            return buildErrorResult(statusCode, responseString)
        }
        
        return try {
            // A body that is not a JSON object, such as an array or an empty string, throws here,
            // and the catch turns it into buildErrorResult with the 2xx status code.
            val jsonResponse = JSONObject(responseString)
            
            // Check status field
            val status = jsonResponse.optJSONObject("status")
            // A body flag wins over the HTTP status. For example,
            // {"status":{"error":true,"code":401}} yields the 401 text, unless status.message is
            // non-blank. A missing code reads as 0, which falls to the generic unavailable text.
            if (status != null && status.optBoolean("error")) {
                return buildErrorResult(status.optInt("code"), responseString)
            }
            
            // Checking for result/status patterns
            if (jsonResponse.has("data")) {
                // Standard response
                val content = JSONObject(responseString).optString("data")
                // The parser's result is returned untouched; unlike the tagged path, no code or
                // message is set on it here.
                val innerResult = parser(content)
                
                // innerResult is already the final result
                return innerResult
            } else if (jsonResponse.has("result")) {
                // Service response with "result" field
                val responseStatus = jsonResponse.optString("responsestatus")
                // Since optString turns the number 1 into "1", both "responsestatus":1 and
                // "responsestatus":"1" count as success.
                if (responseStatus.equals("1", ignoreCase = true)) {
                    // Success -> Pass "result" string to parser
                    val content = JSONObject(responseString).optString("result")
                    return parser(content)
                } else {
                    // Failure -> Extract Message and return Failure
                    val resultObj = jsonResponse.optJSONObject("result")
                    // optString returns "" when "Message" is missing, so the fallback text applies
                    // only when "result" is not an object. The error code is 0.
                    val message = resultObj?.optString("Message") ?: "Some Error Occurred"
                    // A failure reported by the body carries code 0 rather than the HTTP status.
                    return ApiResult.Failure<T>(message).apply { this.code = 0 }
                }
            }
            
            // No payload field - parse an empty object
            parser("{}")
        } catch (e: Exception) {
            // Exceptions thrown by the parser lambda land here too, so a parser error is reported
            // as an HTTP-style failure with the 2xx status code.
            buildErrorResult(statusCode, responseString)
        }
    }

    /**
     * Parse Tagged response.
     * Handles "content", "responseText" fields.
     * Includes payment-specific tag handling.
     * 
     * @param responseString Raw JSON response
     * @param statusCode HTTP status code
     * @param parser Function to parse the content string
     * @param requestTag Optional request tag for special handling
     * @return ApiResult with parsed data or error
     */
    fun <T> parseTaggedResponse(
        responseString: String,
        statusCode: Int,
        parser: (String) -> ApiResult<T>,
        requestTag: String = ""
    ): ApiResult<T> {
        // Unlike parseJsonResponse, the body is not read for a non-2xx status; the generic text is
        // returned with the HTTP code.
        if (statusCode !in 200..299) {
            return ApiResult.Failure<T>("Some Error Occurred").apply { this.code = statusCode }
        }
        
        try {
            val jsonResponse = JSONObject(responseString)
            
            // Both fields default to 0, so a body with neither field takes the non-200 branch
            // below.
            val statusCodeJson = jsonResponse.optInt("status_code", 0)
            val statusCodeCaps = jsonResponse.optInt("statusCode", 0)

            // These payment tags are handled before any status check, so the whole body goes to
            // the parser even when status_code is not 200.
            when (requestTag) {
                "DELETE_PAYMENT_TAG", "UPDATE_PAYMENT_METHOD_TAG", "SET_DELETE_PROFILE", "UPDATE_CREDIT_CARD_TAG" -> {
                    // These requests parse the whole object; the message comes from content.responseText
                    val result = parser(jsonResponse.toString())
                    result.code = statusCode
                    // When "content" is missing, this call throws, and the catch at the end
                    // returns the code-based message instead of the parsed result.
                    result.message = jsonResponse.optJSONObject("content").optString("responseText")
                    return result
                }
            }

            // This branch runs when neither field equals 200. For example, "status_code":201 with
            // no statusCode enters it.
            if (statusCodeJson != 200 && statusCodeCaps != 200) {
                if (statusCode in 400..499) {
                    // Bad Request / Not Found specific logic
                    if (requestTag == "GET_PAYMENT_METHOD_TAG") {
                        val content = jsonResponse.optString("content")
                        val parsedResult = parser(content)
                        parsedResult?.code = statusCode
                        parsedResult?.message = jsonResponse.optString("result")
                        return parsedResult!!
                    }

                    // Otherwise return error
                    return (if (jsonResponse.has("error")) {
                        val err = jsonResponse.optJSONObject("error")
                        if (err != null) ApiResult.Failure<T>(err.optString("Message")) else ApiResult.Failure<T>("Some Error Occurred")
                    } else {
                        ApiResult.Failure<T>(getErrorMessageForCode(statusCode))
                    }).apply { this.code = statusCode }
                }

                // For this tag, the "content" string is parsed even without a 200 body status, and
                // the message is taken from "result".
                if (requestTag == "GET_PAYMENT_METHOD_TAG") {
                    val content = jsonResponse.optString("content")
                    val parsedResult = parser(content)
                    parsedResult?.code = statusCode
                    parsedResult?.message = jsonResponse.optString("result")
                    return parsedResult!!
                }
                // With a 2xx HTTP code, getErrorMessageForCode yields the default message.
                return ApiResult.Failure<T>(getErrorMessageForCode(statusCode)).apply { this.code = statusCode }
            }

            // Check for various success indicators
            if ((jsonResponse.has("responsestatus") && jsonResponse.optInt("responsestatus", -1) == 1) ||
                jsonResponse.optString("reasonCode") == "OK") {

                // The GET_PAYMENT_METHOD_TAG request takes the content path even when "statusCode"
                // or "content" is absent, in which case optString passes an empty string to the
                // parser.
                if ((jsonResponse.has("statusCode") && jsonResponse.has("content")) || requestTag == "GET_PAYMENT_METHOD_TAG") {

                    val content = jsonResponse.optString("content")
                    val result = parser(content)
                    result.code = statusCode
                    result.message = jsonResponse.optString("result")

                    return result
                } else if (jsonResponse.has("result")) {
                    // "result" may hold an object or an array of objects
                    val resultString = jsonResponse.getString("result")
                    // The tokener decides what the "result" text holds: an object, an array, or a
                    // plain value such as a string or number.
                    val jsonToken = JSONTokener(resultString).nextValue()

                    val jsonObjectResult = when {
                        jsonToken is JSONObject -> jsonResponse.optJSONObject("result")
                        // Only the first element of an array is used. An empty array, or a plain
                        // value such as "result":"ok", leaves null and ends in the generic failure
                        // below.
                        jsonToken is JSONArray && jsonToken.length() > 0 -> jsonResponse.optJSONArray("result").getJSONObject(0)
                        else -> null
                    }

                    // Status 1 or 2 counts as success here.
                    if (jsonObjectResult != null && jsonObjectResult.has("Status") && (jsonObjectResult.optInt("Status") == 1 || jsonObjectResult.optInt("Status") == 2)) {
                        // Success Block
                        if (jsonObjectResult.has("Data") && hasValue(jsonObjectResult.optString("Data"))) {
                            val dataStr = jsonObjectResult.getString("Data")
                            val dataToken = JSONTokener(dataStr).nextValue()

                            val parserResult = when (dataToken) {
                                is JSONObject -> {
                                    // "Data" may hold JSON encoded as a string; that string is
                                    // passed as is, while a real nested object is serialized
                                    // before parsing.
                                    if (jsonObjectResult.get("Data") is String) {
                                        parser(jsonObjectResult.optString("Data"))
                                    } else {
                                        parser(jsonObjectResult.optJSONObject("Data").toString())
                                    }
                                }
                                is JSONArray -> {
                                    if (jsonObjectResult.get("Data") is String) {
                                        parser(jsonObjectResult.optString("Data"))
                                    } else {
                                        parser(jsonObjectResult.optJSONArray("Data").toString())
                                    }
                                }
                                else -> parser(jsonObjectResult.optString("Data"))
                            }

                            // The HTTP status is set on whatever the parser returned, success or
                            // failure.
                            if (parserResult != null) parserResult.code = statusCode

                            // A Success takes the server Message. A Failure whose text is the
                            // generic "Some Error Occurred" is replaced by a new Failure carrying
                            // the server Message, but only when that Message is non-empty; the new
                            // Failure does not get the HTTP code set here.
                            if (parserResult is ApiResult.Success) {
                                parserResult.message = jsonObjectResult.optString("Message")
                            } else if (hasValue((parserResult as ApiResult.Failure<*>).message) && hasValue(jsonObjectResult.optString("Message")) && parserResult.message.equals("Some Error Occurred", ignoreCase = true)) {
                                // Upgrade generic error
                                return ApiResult.Failure<T>(jsonObjectResult.optString("Message"))
                            }
                            return parserResult
                        } else {
                            // Success but no Data, parse the "result" string
                            val content = jsonResponse.optString("result")
                            // With no usable Data, the whole "result" text, object or array, goes
                            // to the parser rather than the selected element.
                            val parsedResult = parser(content)
                            parsedResult.code = statusCode
                            jsonObjectResult.optInt("Status")
                            if (parsedResult is ApiResult.Success) {
                                parsedResult.message = jsonObjectResult.optString("Message")
                            }
                            return parsedResult
                        }
                    } else if (jsonObjectResult != null && jsonObjectResult.has("Status") && (jsonObjectResult.optInt("Status") == 0 || jsonObjectResult.optInt("Status") == 2)) {
                        // Reached for Status 0, since Status 2 has already been taken by the
                        // success branch above; the server Message becomes the failure text.
                        return ApiResult.Failure<T>(jsonObjectResult.optString("Message")).apply { this.code = statusCode }
                    } else if (jsonObjectResult != null) {
                        // Fallback to parsing result object directly IF not failure status
                        val parsedResult = try { parser(jsonObjectResult.toString()) } catch(e: Exception) { null }!!
                        // Used when Status is absent or has another value such as 3. If the parser
                        // throws, the null left by the inner catch makes !! throw, and the outer
                        // catch returns the code-based message.
                        parsedResult.code = statusCode
                        if (parsedResult is ApiResult.Success) {
                            parsedResult.message = jsonObjectResult.optString("Message")
                        }
                        return parsedResult
                    }

                    // Reached when "result" is neither an object nor a non-empty array.
                    return ApiResult.Failure<T>("Some Error Occurred").apply { this.code = statusCode }
                }
                // No "result" field: falls through to the generic error below
            } else {
                // Not successful: take the message from "error" or "result" if present
                var errorResult = ApiResult.Failure<T>("Some Error Occurred")
                // An "error" object's Message wins over a "result" object's Message. When "error"
                // exists but is not an object, the generic text stays.
                if (jsonResponse.has("error")) {
                    val err = jsonResponse.optJSONObject("error")
                    if (err != null) errorResult = ApiResult.Failure<T>(err.optString("Message"))
                } else if (jsonResponse.has("result")) {
                    val resultObj = jsonResponse.optJSONObject("result")
                    if (resultObj != null) errorResult = ApiResult.Failure<T>(resultObj.optString("Message"))
                }
                errorResult.code = statusCode
                return errorResult
            }
        } catch (e: Exception) {
            // Any failure, from malformed JSON through a parser exception to a failed cast, ends
            // here with the default message for a 2xx code.
            val msg = getErrorMessageForCode(statusCode)
            return ApiResult.Failure<T>(msg).apply { this.code = statusCode }
        }

        // Reached when a success indicator is present but the body has no "result" field and
        // neither the content pair nor GET_PAYMENT_METHOD_TAG applies.
        return ApiResult.Failure<T>("Some Error Occurred").apply { this.code = statusCode }
    }

    /**
     * Extract status message from response.
     */
    fun extractStatusMessage(responseString: String, defaultMessage: String): String {
        // A missing or blank status.message, or a body that is not valid JSON, returns
        // defaultMessage.
        return try {
            val json = JSONObject(responseString)
            val status = json.optJSONObject("status")
            status?.optString("message")?.takeIf { isBlankString(it).not() }
                ?: defaultMessage
        } catch (e: Exception) {
            defaultMessage
        }
    }

    /**
     * Build error result based on HTTP status code.
     * Maps common HTTP codes to user-friendly messages.
     */
    fun <T> buildErrorResult(statusCode: Int, responseString: String): ApiResult.Failure<T> {
        // The mapped text is only a fallback: buildErrorResult passes it to extractStatusMessage,
        // so a non-blank "status.message" in the body wins. Codes outside the table get the
        // generic unavailable text.
        val defaultMsg = when (statusCode) {
            HTTP_BAD_REQUEST -> "The request was invalid"
            HTTP_UNAUTHORIZED -> "The request did not include an authentication token or the authentication token was expired."
            HTTP_FORBIDDEN -> "The client did not have permission to access the requested resource."
            HTTP_NOT_FOUND -> "The requested resource was not found."
            HTTP_METHOD_NOT_ALLOWED -> "The HTTP method in the request was not supported by the resource"
            HTTP_CONFLICT -> "The request could not be completed due to a conflict"
            HTTP_INTERNAL_ERROR -> "The request was not completed due to an internal error on the server side"
            HTTP_SERVICE_UNAVAILABLE -> "The server was unavailable"
            else -> "We apologize for the inconvenience but the service is currently unavailable, please try again later."
        }
        // For example, a 404 whose body has status.message "Account locked" yields
        // Failure("Account locked") with code 404, while a 404 with an unparsable body yields the
        // not-found text.
        return ApiResult.Failure<T>(extractStatusMessage(responseString, defaultMsg)).apply {
            this.code = statusCode
        }
    }

    /**
     * Parse data response - simple success/failure with responseText.
     * Used for simple status responses.
     */
    fun parseDataResponse(responseString: String): ApiResult<String> {
        // Invalid JSON throws here without being caught, so callers receive the JSONException.
        val json = JSONObject(responseString)
        // The code always comes from capital "Status" and defaults to 101. So {"status":1} gives a
        // Success with code 101, while {"Status":1,"responseText":"Saved"} gives Success("Saved")
        // with code 1.
        val statusCode = json.optInt("Status", 101)

        // A value of 1 under either the lowercase or the capitalized key counts as success.
        return (if (json.optInt("status") == 1 || json.optInt("Status") == 1) {
            ApiResult.Success(json.optString("responseText"))
        } else {
            // A non-empty responseText becomes the failure text, and anything else becomes the
            // generic text.
            if (hasValue(json.optString("responseText"))) {
                ApiResult.Failure<String>(json.optString("responseText"))
            } else {
                ApiResult.Failure<String>("Some Error Occurred")
            }
        }).apply {
            this.code = statusCode
        }
    }

    /** The success/failed form of [parseDataResponse] that the tag parsers hand to the envelope. */
    @Suppress("UNCHECKED_CAST")
    fun parseResponseWithSuccessFailed(responseString: String): ApiResult<Any> =
        parseDataResponse(responseString) as ApiResult<Any>

    /**
     * Unlike the other message getters, this one does no label lookup and always returns the same
     * fixed English text.
     */
    override fun getGenericErrorMessage(): String = "Some Error Occurred"
}
