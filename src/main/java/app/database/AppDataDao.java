/*
 * Declares an interface with no methods; implementing it requires nothing.
 */
package app.database;

public interface AppDataDao {
}
