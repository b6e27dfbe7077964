package androidx.lifecycle;

/**
 * Owner of a z_2 store, returned by getViewModelStore.
 */
public interface a0_2 {
    public z_2 getViewModelStore();
}
