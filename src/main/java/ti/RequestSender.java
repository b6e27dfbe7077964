package ti;

import java.io.File;
import java.util.Map;

import app.parser.ErrorMessageProvider;

/**
 * Dispatches requests and reports their results to an {@link ApiCallback}.
 */
public interface RequestSender {

    /** Sends a request without files. */
    void send(
            String method,
            Map<String, ? extends Object> params,
            ApiCallback callback,
            String tag,
            ErrorMessageProvider messageProvider,
            int maxRetries,
            Map<String, String> headers
    );

    /** Sends a request with files. */
    void postWithFiles(
            String endpoint,
            Map<String, ? extends Object> params,
            Map<String, ? extends File> files,
            Map<String, ? extends Object> body,
            ApiCallback callback,
            String tag,
            ErrorMessageProvider messageProvider,
            int maxRetries,
            Map<String, String> headers
    );

    /** Sends a request with files. */
    void putWithFiles(
            String endpoint,
            Map<String, ? extends Object> params,
            Map<String, ? extends File> files,
            Map<String, ? extends Object> body,
            ApiCallback callback,
            String tag,
            ErrorMessageProvider messageProvider,
            int maxRetries,
            Map<String, String> headers
    );
    /** Sends a request with files. */
    void patchWithFiles(
            String endpoint,
            Map<String, ? extends Object> params,
            Map<String, ? extends File> files,
            Map<String, ? extends Object> body,
            ApiCallback callback,
            String tag,
            ErrorMessageProvider messageProvider,
            int maxRetries,
            Map<String, String> headers
    );
}
