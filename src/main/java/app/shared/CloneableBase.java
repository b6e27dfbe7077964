/*
 * Base for Copyable types in which clone and copy both throw UnsupportedOperationException.
 */
package app.shared;

public abstract class CloneableBase implements Copyable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }

    /**
     * Final and always throws, so a subclass that overrides clone still cannot be copied through
     * copy.
     */
    @Override
    public final Copyable copy() {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }
}
