/*
 * Lifecycle observer with six callbacks, each receiving the k_2 source.
 */
package androidx.lifecycle;

public interface d_2 extends LifecycleObserver {

    void a(k_2 lifecycleOwner);

    void b(k_2 lifecycleOwner);

    void c(k_2 lifecycleOwner);

    void e(k_2 lifecycleOwner);

    void f(k_2 lifecycleOwner);

    void g(k_2 lifecycleOwner);
}
