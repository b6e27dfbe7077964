/*
 * Action that is also a one-argument function from T to V and can create a MapperStep with the
 * same input and output types.
 */
package app.rx.contract;

import kotlin.jvm.functions.Function1;

public interface Mapper<T, V> extends ValueAction<V>, Function1<T, V> {
    MapperStep<T, V> createStep();

    public interface MapperStep<T, V> extends ResultAction, Function1<T, V> {
    }
}
