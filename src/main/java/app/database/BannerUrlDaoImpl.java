/*
 * Holds a Room database handle and two objects built on it: an insertion adapter that writes
 * BannerInfo rows into BannerURLInfo, replacing on key conflict, and a shared statement that
 * deletes every row of that table. Neither runs here; callers execute them through the public
 * fields.
 */
package app.database;

import app.account3.BannerInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BannerUrlDaoImpl implements BannerUrlDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BannerInfo> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public BannerUrlDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BannerInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BannerURLInfo` (`bannerInfoId`,`BannerContent`,`LinkURL`,`NavigationMode`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BannerInfo entity) {
        // nullif(?, 0) turns this 0 into NULL so SQLite assigns the id
        statement.bindLong(1, 0);
        if (entity.getBannerContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBannerContent());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkUrl());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp = entity.getNavigationMode() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With no WHERE clause, executing this empties the table; the shared statement is compiled
        // once and reused.
        final String _query = "DELETE FROM BannerURLInfo";
        return _query;
      }
    };
  }
}
