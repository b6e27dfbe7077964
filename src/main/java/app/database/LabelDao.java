/*
 * Declares an interface with no methods, so implementers owe nothing.
 */
package app.database;

public interface LabelDao {
}
