package androidx.lifecycle;

/**
 * The onAny flag and MethodCallsLogger logger come with each a_2 event.
 */
public interface e_2 {

    void a(k_2 source, g_2.a_2 event, boolean onAny, MethodCallsLogger logger);
}
