/*
 * Bytes are read one at a time through byteAt, up to size().
 */
package bytes;

/**
 * An immutable run of bytes read one at a time (SecurityUtils.toEscapedString escapes it).
 */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
