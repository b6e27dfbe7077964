/*
 * Interface declaring no methods; implementers gain only the type.
 */
package app.callback2;

public interface Restorable {
}
