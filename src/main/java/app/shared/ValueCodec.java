/*
 * Declares conversions between values and their encoded forms, plus merge, index lookup, and map
 * or descriptor views. Every parameter is typed Object, so each caller must pass the form its
 * implementation expects.
 */
package app.shared;

import java.util.Map;
import strings.StringResolver;

public interface ValueCodec {
    Object encode(Object value);

    Object decode(Object encoded);

    int indexOf(int index, Object key, Object map);

    Object merge(Object value, Object existing);

    Map<?, ?> toMap(Object fieldMap);

    StringResolver toDescriptor(Object fieldSet);

    Map<?, ?> toUnmodifiableMap(Object fieldSet);

    boolean isValid(Object set);
}
