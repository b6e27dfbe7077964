/*
 * Wraps a Room database with a single insertion adapter that writes LastApiUpdate objects into
 * LastApiUpdateTable, replacing any row whose key clashes.
 */
package app.database;

import app.account3.LastApiUpdate;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LastApiUpdateDaoImpl implements LastApiUpdateDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LastApiUpdate> insertionAdapter;

  public LastApiUpdateDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LastApiUpdate>(database) {
      @Override
      public String createQuery() {
        // Entity field moduleId fills the MasterID column; names differ, so the mapping rests on
        // position alone.
        return "INSERT OR REPLACE INTO `LastApiUpdateTable` (`MasterID`,`LastUpdated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastApiUpdate entity) {
        // Both values are strings that may be null; null binds SQL NULL instead of calling
        // bindString.
        if (entity.moduleId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.moduleId);
        }
        if (entity.lastUpdated == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.lastUpdated);
        }
      }
    };
  }
}
