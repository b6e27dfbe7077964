/*
 * Builds the Retrofit instance from three inputs: the scm_dev_url string resource as base URL, the
 * OkHttpClient held by the provider's scmClient, and Gson for conversion. Callbacks are posted to
 * the main thread.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import checks.Preconditions;
import com.google.gson.Gson;
import com.sus.scm_cosd.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RetrofitFactory extends Lambda implements Function0 {
    public final Context context;
    public final ScmClientProvider client;

    public RetrofitFactory(final Context context, final ScmClientProvider client) {
        super(0);
        this.context = context;
        this.client = client;
    }

    @Override
    public Object invoke() {
        String baseUrl = context.getString(R.string.scm_dev_url);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // HttpUrl.get throws IllegalArgumentException on a malformed URL.
        final HttpUrl parse = HttpUrl.get(baseUrl);
        final List<String> pathSegments = parse.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            final StringBuilder message = new StringBuilder();
            message.append("baseUrl must end in /: ");
            message.append(parse);
            throw new IllegalArgumentException(message.toString());
        }
        // The client comes from the provider's scmClient holder and must be non-null before the
        // cast.
        final Object value = this.client.scmClient.getValue();
        Preconditions.checkNotNullExpressionValue(value, "<get-scmClient>(...)");
        final OkHttpClient okHttpClient = (OkHttpClient) value;
        // Default Gson settings, so JSON keys match field names exactly.
        final Gson gson = new Gson();
        // Callbacks are delivered on the main thread, as Android's default callback executor does.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each callback Runnable is handed to the main looper's Handler.
        final Executor executor = mainHandler::post;
        // built-in converters first, then the Gson converter; the lists cannot be changed after
        // the Retrofit instance is created.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(parse)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(executor)
                .build();
    }
}
