/*
 * A random-access list that can be frozen, report whether it is modifiable, and copy itself.
 */
package app.shared;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList<E> extends List<E>, RandomAccess {
    void makeImmutable();

    boolean isModifiable();
    ProtoList<E> mutableCopyWithCapacity(int size);
}
