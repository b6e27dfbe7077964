package androidx.lifecycle;

/**
 * Supplies the default ViewModelProvider.Factory.
 */
public interface f {

    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
