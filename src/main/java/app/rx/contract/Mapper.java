package app.rx.contract;

import bk.l;

public interface Mapper<T, V> extends ValueAction<V>, l<T, V> {
    /**
     * The step keeps the same T and V types as this mapper.
     */
    MapperStep<T, V> createStep();

    public interface MapperStep<T, V> extends ResultAction, l<T, V> {
    }
}
