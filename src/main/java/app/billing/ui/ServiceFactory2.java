/*
 * Gathers several unrelated callback and factory roles in one class with no instance fields. It
 * has empty onCancel and onClose handlers and a builder that assembles FirebaseMessaging from a
 * component container. It also has a reader that turns a JSON object with name, importance and
 * frames into an m8.p_2, a converter from an m8.v_2 to UTF-8 bytes, and a loop that packs
 * characters four at a time into three chars through decodeChunk.
 */
package app.billing.ui;

import android.util.JsonReader;

import app.chooser.ItemHelper;
import app.forms.ValidationCallback;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import app.shared.g7_2;
import app.shared.h7_2;

public final class ServiceFactory2 implements ValidationCallback, fa.c_2, tj.a_2, n8.a_2.a_3, e8.f, ItemHelper, s5.g2_2, y3.e_2 {
    /**
     * Five separate instances exist; none carries state, so which one a caller uses does not
     * change any result.
     */
    public static final ServiceFactory2 registrar = new ServiceFactory2();
    public static final ServiceFactory2 protoEncoder = new ServiceFactory2();
    public static final e8.f factory = new ServiceFactory2();
    public static final s5.g2_2 provider = new ServiceFactory2();
    public static final ServiceFactory2 defaultInstance = new ServiceFactory2();

    @Override // y3.e_2
    public Object apply(Object obj) {
        m8.v_2 report = (m8.v_2) obj;
        // Returns the UTF-8 bytes of the text that u8.a_2.b.g produces for the report.
        return u8.a_2.b.g(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override // e8.f
    public Object d(e8.d_2 container) {
        // Each of the six constructor arguments is fetched from the container by its class.
        x7.e_2 firebaseApp = container.a(x7.e_2.class);
        FirebaseInstanceId instanceId = container.a(FirebaseInstanceId.class);
        p9.g_2 publisher = container.a(p9.g_2.class);
        f9.g_2 heartbeat = container.a(f9.g_2.class);
        j9.g_2 installations = container.a(j9.g_2.class);
        y3.g_2 transportFactory = container.a(y3.g_2.class);
        boolean supportsJson = false;
        // A null transportFactory leaves supportsJson false, so it is replaced below as well.
        if (transportFactory != null) {
            Objects.requireNonNull(z3.a_2.e);
            supportsJson = z3.a_2.d.contains(new y3.b("json"));
        }
        // Without a factory that accepts the "json" encoding, fall back to the registrar's own one
        if (!supportsJson) {
            transportFactory = new FirebaseMessagingRegistrar.b();
        }
        return new FirebaseMessaging(firebaseApp, instanceId, publisher, heartbeat, installations, transportFactory);
    }

    @Override // tj.a_2
    public Object get() {
        return new h4.c_2();
    }

    /**
     * Packs up to four 6-bit values from startIndex into a 24-bit number and splits it into chars
     * of 8 bits each, counting absent trailing values as zero. Values 1, 2, 3, 4 give 262144 +
     * 8192 + 192 + 4 = 270532, which splits into chars 4, 32 and 196. One value yields one char,
     * two yield two, three or more yield three; starting at the end throws IllegalStateException.
     */
    public static String decodeChunk(CharSequence sb, int startIndex) {
        int length = sb.length() - startIndex;
        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        int charAt = (sb.charAt(startIndex) << 18) + ((length >= 2 ? sb.charAt(startIndex + 1) : (char) 0) << '\f') + ((length >= 3 ? sb.charAt(startIndex + 2) : (char) 0) << 6) + (length >= 4 ? sb.charAt(startIndex + 3) : (char) 0);
        char first = (char) ((charAt >> 16) & 255);
        char second = (char) ((charAt >> 8) & 255);
        char third = (char) (charAt & 255);
        StringBuilder sb2 = new StringBuilder(3);
        sb2.append(first);
        if (length >= 2) {
            sb2.append(second);
        }
        if (length >= 3) {
            sb2.append(third);
        }
        return sb2.toString();
    }

    @Override // fa.c_2
    public void l(fa.d_2 context) {
        // Reads characters while context.d() is true, maps each to a 6-bit value and appends every
        // group of four, packed into three chars, to context.e. Afterwards the value 31 is added
        // to the leftovers and the tail is either emitted or given back under the rules below.
        // context.g is reset to 0 on every exit through the finally block.
        StringBuilder buffer = new StringBuilder();
        while (context.d()) {
            int currentChar = context.b();
            // Codes 32 to 63 are kept and 64 to 94 are shifted down by 64, so '@' becomes 0 and
            // '^' becomes 30. Any other character ends the method with an exception, since control
            // cannot pass the throw after a5.a_2.A.
            if (currentChar >= 32 && currentChar <= 63) {
                buffer.append((char) currentChar);
            } else {
                if (currentChar < 64 || currentChar > 94) {
                    a5.a_2.A((char) currentChar);
                    throw null;
                }
                buffer.append((char) (currentChar - 64));
            }
            // The position f_3 advances once per accepted character, before the group check.
            context.f_3++;
            if (buffer.length() >= 4) {
                context.e.append(decodeChunk(buffer, 0));
                buffer.delete(0, 4);
                // After each full group the loop stops and g becomes 0 when a5.a_2.I, given
                // context.a and the new position, returns anything but 4.
                if (a5.a_2.I(context.a, context.f_3, 4) != 4) {
                    context.g = 0;
                    break;
                }
            }
        }
        // The appended 31 means buffer is never empty here; a length of 1 means no values were
        // left over, and that lone marker packs to char 124.
        buffer.append((char) 31);
        try {
            int length = buffer.length();
            if (length != 0) {
                // With no leftovers, the method may return without emitting anything. This happens
                // when remainingChars fits into available, after at most one f(a() + 1), and
                // available is at most 2.
                if (length == 1) {
                    context.e();
                    int available = context.h.b - context.a();
                    int remainingChars = context.c();
                    if (remainingChars > available) {
                        context.f(context.a() + 1);
                        available = context.h.b - context.a();
                    }
                    if (remainingChars <= available && available <= 2) {
                        return;
                    }
                }
                if (length > 4) {
                    throw new IllegalStateException("Count must not exceed 4");
                }
                // count is the number of real values before the marker, from 0 to 3.
                int count = length - 1;
                String encoded = decodeChunk(buffer, 0);
                // restInAscii starts true only when the input is used up and at most two values
                // remain.
                boolean restInAscii = !context.d() && count <= 2;
                // For up to two values, f gets a() + count. If h.b - a() is then at least 3, f
                // also gets encoded's length added and the tail is emitted after all.
                if (count <= 2) {
                    context.f(context.a() + count);
                    if (context.h.b - context.a() >= 3) {
                        context.f(context.a() + encoded.length());
                        restInAscii = false;
                    }
                }
                // Otherwise h is cleared and f_3 moves back by count, the same amount it advanced
                // for those values, and nothing is appended.
                if (restInAscii) {
                    context.h = null;
                    context.f_3 -= count;
                    return;
                }
                // In all other cases the packed tail is appended; values 5 and the marker 31 give
                // 1310720 + 126976 = 1437696, emitted as chars 21 and 240.
                context.e.append(encoded);
                return;
            }
        } finally {
            context.g = 0;
        }
    }

    @Override // app.chooser.ItemHelper
    public void onCancel() {
    }

    @Override // s5.g2_2
    public Object zza() {
        List list = s5.p_2.a;
        // Casts the result of h7_2.e.zza() to g7_2 and returns its t() value cast to int and
        // boxed.
        return Integer.valueOf((int) ((g7_2) h7_2.e.zza()).t());
    }

    @Override // n8.a_2.a_3
    public Object k(JsonReader jsonReader) throws IOException {
        b9.a_2 jsonEncoder = n8.a_2.a;
        jsonReader.beginObject();
        m8.w_2 frames = null;
        String name = null;
        Integer importance = null;
        while (jsonReader.hasNext()) {
            switch (AutoPayHelper.readNonNullName(jsonReader)) {
                case "frames":
                    // frames is read through n8.a_2.a with SharedComponentHub.defaultInstance.
                    frames = n8.a_2.a(jsonReader, SharedComponentHub.defaultInstance);
                    break;
                case "name":
                    String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    name = nextString;
                    break;
                case "importance":
                    importance = jsonReader.nextInt();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Absent properties are added to missing in the order name, importance, frames. Any
        // absence throws IllegalStateException naming them, so a returned object always has all
        // three.
        String missing = "";
        if (name == null) {
            missing = " name";
        }
        if (importance == null) {
            missing = AppUtils.concatStrings(missing, " importance");
        }
        if (frames == null) {
            missing = AppUtils.concatStrings(missing, " frames");
        }
        if (missing.isEmpty()) {
            // The fourth constructor argument is always null.
            return new m8.p_2(name, importance.intValue(), frames, null);
        }
        throw new IllegalStateException(AppUtils.concatStrings("Missing required properties:", missing));
    }

    @Override // app.forms.ValidationCallback
    public void onClose() {
    }
}
