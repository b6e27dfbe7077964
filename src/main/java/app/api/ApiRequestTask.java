/*
 * Turns a finished Retrofit response into an ApiResult on a background thread and then delivers it
 * to the callback with the request tag. doInBackground reads the body as text and lets the parser
 * build the result; onPostExecute passes that result, which may be null, to the callback.
 */
package app.api;

import android.os.AsyncTask;

import app.parser.ErrorMessageProvider;

import checks.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ti.ApiCallback;

import ui.ApiResult;

public final class ApiRequestTask extends AsyncTask<Void, Void, ApiResult> {
    public final ApiCallback callback;
    public final ErrorMessageProvider apiParser;
    public final Response<ResponseBody> response;
    public final String requestTag;

    public ApiRequestTask(String requestTag, Response<ResponseBody> response, ErrorMessageProvider apiParser, ApiCallback callback) {
        this.requestTag = requestTag;
        this.response = response;
        this.apiParser = apiParser;
        this.callback = callback;
    }

    public ApiResult doInBackground(Void... params) {
        try {
            Preconditions.checkNotNullParameter(params, "params");
            String content = "";
            // A null response yields a Failure carrying the parser's default message, or an empty
            // string when there is no parser or it returns null.
            if (this.response != null) {
                // Successful responses are read from body() and others, such as a 404, from
                // errorBody(), so the parser also sees error payloads along with the status code.
                ResponseBody responseContent = this.response.isSuccessful() ? this.response.body() : this.response.errorBody();
                // string() consumes the body; an IOException from it is rethrown through
                // sneakyThrow and ends the task.
                String bodyText = responseContent != null ? responseContent.string() : null;
                if (bodyText != null) {
                    content = bodyText;
                }
                ErrorMessageProvider errorMessageProvider = this.apiParser;
                if (errorMessageProvider == null) {
                    // With no parser the result is null, and onPostExecute still hands that null
                    // to the callback.
                    return null;
                }
                String tag = this.requestTag;
                // requestTag must be non-null here, although the constructor accepts null.
                Preconditions.checkNotNull(tag);
                return errorMessageProvider.parseResponse(content, tag, this.response.code());
            } else {
                ErrorMessageProvider errorMessageProvider = this.apiParser;
                if (errorMessageProvider != null) {
                    String message = errorMessageProvider.getDefaultErrorMessage();
                    if (message != null) {
                        content = message;
                    }
                }
                return new ApiResult.Failure(content);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void onPostExecute(ApiResult apiResult) {
        ApiCallback apiCallback = this.callback;
        if (apiCallback != null) {
            apiCallback.onResult(this.requestTag, apiResult);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked throwables be thrown without declaring them, and
        // the return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
