/*
 * Immutable pair of two possibly null values, with equality and hash built from both components in
 * order and a text form of "(first, second)".
 */
package common.value;

import java.io.Serializable;

import app.billing.ui.AppUtils2;
import checks.Preconditions;

public final class KeyValue<A, B> implements Serializable {

    public final A first;
    public final B second;

    public KeyValue(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils2.newBuilderWithChar('(');
        builder.append(this.first);
        builder.append(", ");
        builder.append(this.second);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeyValue)) {
            return false;
        }
        // The raw cast accepts a KeyValue of any type arguments, so equality depends only on the
        // stored values.
        KeyValue pair = (KeyValue) other;
        if (!Preconditions.areEqual(this.first, pair.first) || !Preconditions.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        // Null components hash as 0; for example, a first hashing to 2 and a second hashing to 3
        // give 2 * 31 + 3 = 65.
        int i = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.second;
        return i + (b != null ? b.hashCode() : 0);
    }
}
