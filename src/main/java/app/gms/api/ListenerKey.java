/*
 * equals returns true for the same instance and false for any object that is not a ListenerKey.
 * Every other comparison, and every hashCode call, ends by throwing NullPointerException.
 */
package app.gms.api;

import java.util.Objects;

public final class ListenerKey<L> {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListenerKey)) {
            return false;
        }
        ListenerKey preRegistered = (ListenerKey) obj;
        Objects.requireNonNull(preRegistered);
        throw null;
    }

    @Override
    public int hashCode() {
        System.identityHashCode(null);
        throw null;
    }
}
