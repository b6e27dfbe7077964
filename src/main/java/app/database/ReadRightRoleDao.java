/*
 * Stores pairs of role id and right name in the ReadRightRole table and can clear the table. It
 * does this with a Room insertion adapter and a DELETE statement, both created in the constructor.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account3.ReadRightRole;

public final class ReadRightRoleDao implements ReadRightRoleDataSource {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<ReadRightRole> insertionAdapter;

    public ReadRightRoleDao(RoomDatabase database2) {
        this.database = database2;
        this.insertionAdapter = new EntityInsertionAdapter<ReadRightRole>(database2) {
            @Override
            public String createQuery() {
                // Two columns map to two placeholders, RoleID at 1 and RightName at 2. With OR
                // REPLACE, a row that clashes on a unique key is overwritten instead of failing.
                return "INSERT OR REPLACE INTO `ReadRightRole` (`RoleID`,`RightName`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReadRightRole readRightRole) {
                // The role id is bound as an integer with no null check; only the right name can
                // be stored as NULL.
                supportSQLiteStatement.bindLong(1, readRightRole.getRoleId());
                if (readRightRole.getRightName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, readRightRole.getRightName());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database2) {
            @Override
            public String createQuery() {
                // Deletes every role-right row in one statement, with nothing to bind.
                return "DELETE FROM ReadRightRole";
            }
        };
    }
}
