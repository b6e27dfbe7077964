/*
 * Declares the single operation callers use to extract a byte range.
 */
package shared;

/**
 * Copies a range of a byte array into a new array.
 */
public interface SharedCallback {
    byte[] copyBytes(byte[] bytes, int offset, int length);
}
