package app.database;

/**
 * Empty marker interface that BannerUrlDaoImpl implements.
 */
public interface BannerUrlDao {
}
