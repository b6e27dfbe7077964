package app.billing.ui;

import android.util.JsonReader;
import android.util.Log;

import app.chooser.ItemHelper;
import app.forms.ValidationCallback;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One class serves many unrelated callback interfaces. Each static instance fills a different
 * role, and the methods share no state.
 */
public class SharedComponentHub implements ValidationCallback, n8.a_2.a_3, ItemHelper, s5.g2_2, v1.d_2,
        l2.f, i7.d0_2, j8.a_2, fa.c_2, e8.f {

    public static final SharedComponentHub defaultInstance = new SharedComponentHub();

    public static SharedComponentHub instance;

    public static final s5.g2_2 sharedExecutorHolder = new SharedComponentHub();

    public static final SharedComponentHub sharedHolder = new SharedComponentHub();

    @Override
    public Object a() {
        // Each call creates a new single-thread executor.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(d7.n1_2.d);
        Objects.requireNonNull(newSingleThreadExecutor, "Cannot return null from a non-@Nullable @Provides method");
        return newSingleThreadExecutor;
    }

    public void transform(t6.n_2 matrix, float f, float f2, float f3) {
        throw null;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void c(androidx.lifecycle.o_2 owner) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }

    @Override
    public void e(l2.g_2 event) {
        event.d();
    }

    @Override
    public void f(l2.g_2 event) {
    }

    @Override
    public Object k(JsonReader reader) throws IOException {
        return n8.a_2.d(reader);
    }

    @Override
    public void l(fa.d_2 ctx) {
        // The first character of sb is reserved as a length header. It is filled in only when more
        // input or remaining space follows; otherwise it is left as the placeholder.
        int i = 0;
        StringBuilder sb = AppUtils2.newBuilderWithChar('\0');
        while (ctx.d()) {
            sb.append(ctx.b());
            int p = ++ctx.f_3;
            // Stop once the look-ahead selects a different encoding mode
            if (a5.a_2.I(ctx.a, p, 5) != 5) {
                ctx.g = 0;
                break;
            }
        }
        // i2 counts the characters after the header. Up to 249 fits in one character. Longer
        // lengths use two: 600 becomes 251 then 100, and the maximum of 1555 becomes 255 then 55.
        int i2 = sb.length() - 1;
        int size = ctx.a() + i2 + 1;
        // ctx.f is called with the size before any second header character is inserted.
        ctx.f(size);
        boolean remaining = ctx.h.b - size > 0;
        if (ctx.d() || remaining) {
            if (i2 <= 249) {
                sb.setCharAt(0, (char) i2);
            } else {
                if (i2 > 1555) {
                    throw new IllegalStateException("Message length not in valid ranges: ".concat(String.valueOf(i2)));
                }
                sb.setCharAt(0, (char) ((i2 / 250) + 249));
                sb.insert(1, (char) (i2 % 250));
            }
        }
        int length = sb.length();
        for (; i < length; i++) {
            char charAt = sb.charAt(i);
            // Each character is offset by (ctx.a() + 1) * 149 % 255 + 1 and wrapped into 0..255.
            // With ctx.a() = 0 the offset is 150, so character 120 becomes 270 - 256 = 14.
            int i4 = (ctx.a() + 1) * 149 % 255 + 1 + charAt;
            if (i4 > 255) {
                i4 -= 256;
            }
            ctx.e.append((char) i4);
        }
    }

    @Override
    public boolean m(Object data, File file, v1.g_2 options) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        try {
            s2.a_2.b(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override
    public Object zza() {
        List list = s5.p_2.a;
        return (int) ((l5.g7_2) l5.h7_2.e.zza()).zzg();
    }

    @Override
    public Object d(e8.d_2 container) {
        return TransportRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public void onClose() {
    }
}
