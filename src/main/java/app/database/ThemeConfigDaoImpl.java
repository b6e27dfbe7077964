/*
 * Provides one Room insertion adapter that writes ThemeConfig objects into the ThemeConfiguration
 * table, replacing a row whose key already exists. Two numeric ids are bound directly and three
 * text values with null handling; the database handle sits in a public field beside the adapter.
 */
package app.database;

import app.account3.ThemeConfig;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThemeConfigDaoImpl implements ThemeConfigDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThemeConfig> insertionAdapter;

  public ThemeConfigDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ThemeConfig>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ThemeConfiguration` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ThemeConfig entity) {
        // ConfigID and UtilityID are bound as numbers with no null check, at positions 1 and 2 of
        // the column list.
        statement.bindLong(1, entity.getConfigId());
        statement.bindLong(2, entity.getUtilityId());
        // Each text column binds SQL NULL when its getter returns null, because bindString rejects
        // null.
        if (entity.getModuleName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModuleName());
        }
        if (entity.getConfigOption() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getConfigOption());
        }
        if (entity.getConfigValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConfigValue());
        }
      }
    };
  }
}
