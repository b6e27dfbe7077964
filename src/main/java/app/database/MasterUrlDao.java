package app.database;

import app.account3.MasterUrlEntity;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class only holds an insert statement; it has no delete statement. Rows are replaced when
 * their key conflicts with an existing row.
 */
public final class MasterUrlDao implements MasterUrlDataSource {
    public final v0.f database;
    public final v0.b<MasterUrlEntity> insertionAdapter;

    public MasterUrlDao(v0.f database2) {
        this.database = database2;
        this.insertionAdapter = new v0.b<MasterUrlEntity>(database2) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `MasterUrlTable` (`MasterID`,`ServiceName`,`LastUpdated`) VALUES (?,?,?)";
            }

            @Override
            public void e(a1.f supportSQLiteStatement, MasterUrlEntity masterUrlEntity) {
                // MasterID is bound as text and may be NULL. How a NULL key behaves under "OR
                // REPLACE" depends on the table's key definition.
                if (masterUrlEntity.getMasterId() == null) {
                    supportSQLiteStatement.d.bindNull(1);
                } else {
                    supportSQLiteStatement.d.bindString(1, masterUrlEntity.getMasterId());
                }
                if (masterUrlEntity.getServiceName() == null) {
                    supportSQLiteStatement.d.bindNull(2);
                } else {
                    supportSQLiteStatement.d.bindString(2, masterUrlEntity.getServiceName());
                }
                // LastUpdated is stored as the string returned by the getter; no date conversion
                // happens here.
                if (masterUrlEntity.getLastUpdated() == null) {
                    supportSQLiteStatement.d.bindNull(3);
                } else {
                    supportSQLiteStatement.d.bindString(3, masterUrlEntity.getLastUpdated());
                }
            }
        };
        new AtomicBoolean(false);
    }
}
