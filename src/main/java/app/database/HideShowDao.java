package app.database;

/**
 * Empty marker interface that HideShowDaoImpl implements.
 */
public interface HideShowDao {
}
