/*
 * One public field, read and changed in place; no synchronization guards it.
 */
package counters;

/**
 * A mutable int shared by several callbacks: the dynamic form counts its started attachment
 * uploads in it, and each upload's callback compares it with the number of attachments.
 */
public final class IntCounter {
    public int value;
}
