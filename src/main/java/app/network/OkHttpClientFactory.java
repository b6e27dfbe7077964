package app.network;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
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
        builder.connectTimeout = Util.checkDuration("timeout", 10L, unit);
        builder.readTimeout = Util.checkDuration("timeout", 10L, unit);
        builder.writeTimeout = Util.checkDuration("timeout", 10L, unit);
        final CertificatePinData certificatePinData = this.pinData;
        // With no pin data the client is built without a certificate pinner.
        if (certificatePinData != null) {
            // one pin per configured hash, all for the same host pattern
            final ArrayList list = new ArrayList();
            final String pattern = certificatePinData.pattern;
            final String[] pins = certificatePinData.pins;
            // Pins are copied before they are read, so later changes to the configured array do
            // not affect this client.
            final String[] copy = Arrays.copyOf(pins, pins.length);
            Objects.requireNonNull(pattern, "pattern == null");
            for (final String pin : copy) {
                list.add(new CertificatePinner.Pin(pattern, pin));
            }
            // The LinkedHashSet drops duplicate pins and keeps them in their configured order.
            builder.certificatePinner = new CertificatePinner(new LinkedHashSet<>(list), null);
        }
        return new OkHttpClient(builder);
    }
}
