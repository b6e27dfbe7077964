/*
 * Wraps a Room database with one insertion adapter that writes GuestRole objects into the
 * GuestRole table, replacing any row whose key clashes.
 */
package app.database;

import app.account3.GuestRole;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GuestRoleDaoImpl implements GuestRoleDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<GuestRole> insertionAdapter;

  public GuestRoleDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<GuestRole>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GuestRole` (`RoleID`,`RoleName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GuestRole entity) {
        // RoleID takes the entity's value as given; no id is generated here.
        statement.bindLong(1, entity.roleId);
        // A null name binds SQL NULL, since bindString does not accept null.
        if (entity.roleName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.roleName);
        }
      }
    };
  }
}
