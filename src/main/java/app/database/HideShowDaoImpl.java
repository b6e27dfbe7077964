/*
 * Gives callers two prepared operations on the HideShowData table through public fields: an
 * insertion adapter that writes one row per HideShowData, replacing any row whose key clashes, and
 * a shared statement that empties the table. Each row holds a feature id, a nullable name and a
 * status flag.
 */
package app.database;

import app.account3.HideShowData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HideShowDaoImpl implements HideShowDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<HideShowData> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public HideShowDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<HideShowData>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HideShowData` (`FeatureId`,`FeatureName`,`Status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HideShowData entity) {
        // FeatureId is bound from the entity rather than generated, so the caller supplies it.
        statement.bindLong(1, entity.getFeatureId());
        if (entity.getFeatureName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFeatureName());
        }
        // The status flag is stored as 1 or 0, since SQLite keeps no boolean type.
        final int _tmp = entity.isStatus() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes; the table and its schema remain.
        final String _query = "DELETE FROM HideShowData";
        return _query;
      }
    };
  }
}
