package androidx.lifecycle;

/**
 * Supplies the default y_2.b factory.
 */
public interface f {

    y_2.b getDefaultViewModelProviderFactory();
}
