package ti;

import ui.ApiResult;

/**
 * Receives the result of a tagged request.
 */
public interface ApiCallback {

    /**
     * The tag is the one passed when the request was sent.
     */
    void onResult(String tag, ApiResult<? extends Object> result);
}
