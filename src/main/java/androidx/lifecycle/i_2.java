/*
 * Lifecycle observer callback receiving the k_2 source and an event.
 */
package androidx.lifecycle;

public interface i_2 extends LifecycleObserver {

    void d(k_2 holder, g_2.a_2 event);
}
