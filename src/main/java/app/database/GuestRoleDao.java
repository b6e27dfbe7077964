package app.database;

/**
 * Empty marker interface that GuestRoleDaoImpl implements.
 */
public interface GuestRoleDao {
}
