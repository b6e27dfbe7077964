/*
 * Implemented by types that hand out their g_2 through getLifecycle.
 */
package androidx.lifecycle;

public interface k_2 {
    g_2 getLifecycle();
}
