package app.network;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class OkHttpClientFactory extends Lambda implements Function0 {

    public final CertificatePinData pinData;

    /**
     * The context is accepted but not kept; only the pin data is used.
     */
    public OkHttpClientFactory(final Context context, final CertificatePinData pinData) {
        super(0);
        this.pinData = pinData;
    }

    @Override
    public Object invoke() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final TimeUnit unit = TimeUnit.MINUTES;
        // connect, read and write timeouts of ten minutes each
        builder.connectTimeout(10L, unit);
        builder.readTimeout(10L, unit);
        builder.writeTimeout(10L, unit);
        // With the system property backend.url set (for example http://127.0.0.1:8080), every
        // request goes to its scheme, host and port; unset, the request's own URL stands.
        builder.addInterceptor(chain -> {
            final Request request = chain.request();
            final String backendUrl = System.getProperty("backend.url");
            if (backendUrl == null || backendUrl.isEmpty()) {
                return chain.proceed(request);
            }
            final HttpUrl backend = HttpUrl.get(backendUrl);
            final HttpUrl url = request.url().newBuilder()
                    .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
        final CertificatePinData certificatePinData = this.pinData;
        // With no pin data the client is built without a certificate pinner.
        if (certificatePinData != null) {
            // one pin per configured hash, all for the same host pattern
            final String pattern = certificatePinData.pattern;
            final String[] pins = certificatePinData.pins;
            // Pins are copied before they are read, so later changes to the configured array do
            // not affect this client.
            final String[] copy = Arrays.copyOf(pins, pins.length);
            Objects.requireNonNull(pattern, "pattern == null");
            builder.certificatePinner(new CertificatePinner.Builder().add(pattern, copy).build());
        }
        return builder.build();
    }
}
