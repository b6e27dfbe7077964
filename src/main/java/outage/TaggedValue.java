/*
 * Serializable holder that ties a fixed int key to a value and a boolean flag, both of which can
 * change.
 */
package outage;

import java.io.Serializable;

public final class TaggedValue implements Serializable {
    public final int key;
    public boolean flag;
    public Object value;

    public TaggedValue(int key, Object value, boolean flag) {
        this.key = key;
        this.value = value;
        this.flag = flag;
    }
}
