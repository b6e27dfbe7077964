package ti;

import ui.ApiResult;

/**
 * Receives the result of a tagged request.
 *
 * Implementers name their method onResult, onResponse, onRequestResult, dispatchResult,
 * handleResult, onApiResult, handleApiResponse, onEvent or handleResponse; each of these names
 * calls the next one round, so an implementer overrides the one it uses and the sender calls
 * onResult.
 */
public interface ApiCallback {

    /**
     * The tag is the one passed when the request was sent.
     */
    default void onResult(String tag, ApiResult<? extends Object> result) {
        onResponse(tag, result);
    }

    default void onResponse(String tag, ApiResult<? extends Object> result) {
        onRequestResult(tag, result);
    }

    default void onRequestResult(String tag, ApiResult<? extends Object> result) {
        dispatchResult(tag, result);
    }

    default void dispatchResult(String tag, ApiResult<? extends Object> result) {
        handleResult(tag, result);
    }

    default void handleResult(String tag, ApiResult<? extends Object> result) {
        onApiResult(tag, result);
    }

    default void onApiResult(String tag, ApiResult<? extends Object> result) {
        handleApiResponse(tag, result);
    }

    default void handleApiResponse(String tag, ApiResult<? extends Object> result) {
        onEvent(tag, result);
    }

    default void onEvent(String tag, ApiResult<? extends Object> result) {
        handleResponse(tag, result);
    }

    default void handleResponse(String tag, ApiResult<? extends Object> result) {
        onResult(tag, result);
    }
}
