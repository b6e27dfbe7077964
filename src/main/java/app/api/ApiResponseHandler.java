/*
 * Receives Retrofit call outcomes and maps them to ApiResult values for an ApiCallback. Transport
 * errors become Failure results with a numeric code and a parser-supplied message; 5xx replies are
 * wrapped in a ServerException and take the same failure path; every other reply goes to an
 * ApiRequestTask that parses it on a background thread. ApiRequestHandler creates one instance per
 * request, holding that request's parser, callback and tag.
 */
package app.api;

import app.client.BaseAdapterModule;

import app.parser.ErrorMessageProvider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ti.ApiCallback;

import ui.ApiResult;

import com.pelnelio.scmdataprovider.exception.ServerException;
import com.pelnelio.scmretrofit.NoNetworkAvalibleException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class ApiResponseHandler extends BaseAdapterModule {
    public final ApiCallback callback;
    public final ErrorMessageProvider apiParser;
    public final String requestTag;

    public ApiResponseHandler(ErrorMessageProvider apiParser, ApiCallback callback, String requestTag) {
        this.apiParser = apiParser;
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public String getRequestTag() {
        return this.requestTag;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        // Fallback text used whenever the parser is null or returns null for the chosen kind of
        // message.
        String message = "Some error occurred.";
        ApiResult apiResult;
        // Checks run top to bottom and the first matching type wins: no network gives 105,
        // ServerException 101, ConnectException or UnknownHostException 102, socket timeout 103,
        // anything else 101.
        if (error instanceof NoNetworkAvalibleException) {
            ErrorMessageProvider errorMessageProvider = this.apiParser;
            if (errorMessageProvider != null) {
                String providedMessage = errorMessageProvider.getNoInternetMessage();
                if (providedMessage != null) {
                    message = providedMessage;
                }
            }
            apiResult = new ApiResult.Failure(message);
            apiResult.code = 105;
        } else if (error instanceof ServerException) {
            ErrorMessageProvider errorMessageProvider = this.apiParser;
            if (errorMessageProvider != null) {
                // The status code stored in the exception is handed to the parser along with the
                // request for a message.
                String providedMessage = errorMessageProvider.getServiceUnavailableMessage(((ServerException) error).code);
                if (providedMessage != null) {
                    message = providedMessage;
                }
            }
            apiResult = new ApiResult.Failure(message);
            apiResult.code = 101;
        } else if ((error instanceof ConnectException) || (error instanceof UnknownHostException)) {
            ErrorMessageProvider errorMessageProvider = this.apiParser;
            if (errorMessageProvider != null) {
                String providedMessage = errorMessageProvider.getGenericErrorMessage();
                if (providedMessage != null) {
                    message = providedMessage;
                }
            }
            apiResult = new ApiResult.Failure(message);
            apiResult.code = 102;
        } else if (error instanceof SocketTimeoutException) {
            ErrorMessageProvider errorMessageProvider = this.apiParser;
            if (errorMessageProvider != null) {
                String providedMessage = errorMessageProvider.getTimeoutMessage();
                if (providedMessage != null) {
                    message = providedMessage;
                }
            }
            apiResult = new ApiResult.Failure(message);
            apiResult.code = 103;
        } else {
            ErrorMessageProvider errorMessageProvider = this.apiParser;
            if (errorMessageProvider != null) {
                String providedMessage = errorMessageProvider.getGenericErrorMessage();
                if (providedMessage != null) {
                    message = providedMessage;
                }
            }
            apiResult = new ApiResult.Failure(message);
            // Shares code 101 with ServerException, so callers can tell these two apart only by
            // the message, not the code.
            apiResult.code = 101;
        }
        ApiCallback apiCallback = this.callback;
        // With a null callback the result is built and then dropped.
        if (apiCallback != null) {
            apiCallback.onResult(this.requestTag, apiResult);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            int code = response.code();
            // Starts true and is cleared for any status outside 500 to 599: a 503 keeps it true,
            // while a 404 or 200 sets it false.
            boolean isServerError = true;
            if (code < 500 || code >= 600) {
                isServerError = false;
            }
            if (isServerError) {
                ResponseBody errorBody = response.errorBody();
                String bodyText = errorBody != null ? errorBody.string() : null;
                // A missing error body becomes an empty string; onFailure then reports code 101
                // with the service-unavailable message directly, without going through
                // ApiRequestTask.
                onFailure(call, new ServerException(response.code(), bodyText == null ? "" : bodyText));
            } else {
                // All other statuses, including 4xx, are parsed by the background task, which
                // reads body or errorBody depending on isSuccessful.
                new ApiRequestTask(this.requestTag, response, this.apiParser, this.callback).execute(new Void[0]);
            }
        } catch (Throwable thrown) {
            // An IOException from reading the error body leaves this method unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
