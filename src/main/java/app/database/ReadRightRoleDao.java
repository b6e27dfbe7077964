package app.database;

import app.account3.ReadRightRole;

/**
 * Prepared statements for ReadRightRole, mapping role ids to right names, plus a delete that
 * clears the table.
 */
public final class ReadRightRoleDao implements ReadRightRoleDataSource {
    public final v0.f database;
    public final v0.j_2 deleteAllStatement;
    public final v0.b<ReadRightRole> insertionAdapter;

    public ReadRightRoleDao(v0.f database2) {
        this.database = database2;
        this.insertionAdapter = new v0.b<ReadRightRole>(database2) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `ReadRightRole` (`RoleID`,`RightName`) VALUES (?,?)";
            }

            @Override
            public void e(a1.f supportSQLiteStatement, ReadRightRole readRightRole) {
                // RoleID is always bound as an integer. Unlike the nullif inserts, 0 is stored as
                // a literal id here.
                supportSQLiteStatement.d.bindLong(1, readRightRole.getRoleId());
                if (readRightRole.getRightName() == null) {
                    supportSQLiteStatement.d.bindNull(2);
                } else {
                    supportSQLiteStatement.d.bindString(2, readRightRole.getRightName());
                }
            }
        };
        this.deleteAllStatement = new v0.j_2(database2) {
            @Override
            public String c() {
                return "DELETE FROM ReadRightRole";
            }
        };
    }
}
