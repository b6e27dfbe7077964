package androidx.lifecycle;

/**
 * Owner of a ViewModelStore, returned by getViewModelStore.
 */
public interface a0_2 {
    public ViewModelStore getViewModelStore();
}
