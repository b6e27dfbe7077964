package common.value;

/**
 * A value read through getValue. Implementations here either compute it once or hold it from the
 * start. It is a kotlin.Lazy, so Kotlin code and kotlin.Lazy fields take it too.
 */
public interface Lazy<T> extends kotlin.Lazy<T> {

    @Override
    T getValue();
}
