/*
 * Declares an interface without methods; implementing it requires nothing.
 */
package app.database;

public interface LastApiUpdateDao {
}
