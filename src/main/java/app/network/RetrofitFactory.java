package app.network;

import android.content.Context;

import checks.Preconditions;
import com.google.gson.Gson;
import com.sus.scm_cosd.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.Collections;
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
        final Platform platform = Platform.PLATFORM;
        final ArrayList converterList = new ArrayList();
        final ArrayList adapterList = new ArrayList();
        String baseUrl = context.getString(R.string.scm_dev_url);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // The base URL comes from a string resource and must parse as an HTTP URL.
        final HttpUrl parse = HttpUrl.j(baseUrl);
        final List<String> pathSegments = parse.pathSegments;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            final StringBuilder message = new StringBuilder();
            message.append("baseUrl must end in /: ");
            message.append(parse);
            throw new IllegalArgumentException(message.toString());
        }
        // Getting this value builds the shared OkHttpClient on first use.
        final Object value = this.client.scmClient.getValue();
        Preconditions.checkNotNullExpressionValue(value, "<get-scmClient>(...)");
        final OkHttpClient okHttpClient = (OkHttpClient) value;
        final Gson gson = new Gson();
        converterList.add(new GsonConverterFactory(gson));
        final Executor executor = platform.defaultCallbackExecutor();
        final ArrayList callAdapterFactories = new ArrayList(adapterList);
        callAdapterFactories.addAll(platform.defaultCallAdapterFactories(executor));
        // For example, with one added Gson converter and two platform defaults, the capacity is 1
        // + 1 + 2 = 4.
        final int size = converterList.size() + 1;
        final int capacity = platform.defaultConverterFactoriesSize() + size;
        // built-in converters first, then the added ones, then the platform defaults
        final ArrayList converterFactories = new ArrayList(capacity);
        converterFactories.add(new BuiltInConverters());
        converterFactories.addAll(converterList);
        converterFactories.addAll(platform.defaultConverterFactories());
        final List converters = Collections.unmodifiableList(converterFactories);
        final List adapters = Collections.unmodifiableList(callAdapterFactories);
        // The lists are unmodifiable, so factories cannot be added after the Retrofit instance is
        // created.
        return new Retrofit(okHttpClient, parse, converters, adapters, executor, false);
    }
}
