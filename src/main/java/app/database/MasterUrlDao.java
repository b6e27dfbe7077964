/*
 * Saves MasterUrlEntity rows into MasterUrlTable through a Room insertion adapter built in the
 * constructor. bind copies the entity's master id, service name and last-updated value into
 * placeholders 1 to 3, in that order, and writes NULL when a getter returns null. With OR REPLACE,
 * a row that clashes on a unique key overwrites the existing row instead of failing.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account3.MasterUrlEntity;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MasterUrlDao implements MasterUrlDataSource {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MasterUrlEntity> insertionAdapter;

    public MasterUrlDao(RoomDatabase database2) {
        this.database = database2;
        this.insertionAdapter = new EntityInsertionAdapter<MasterUrlEntity>(database2) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indices: MasterID is 1, ServiceName 2 and
                // LastUpdated 3.
                return "INSERT OR REPLACE INTO `MasterUrlTable` (`MasterID`,`ServiceName`,`LastUpdated`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, MasterUrlEntity masterUrlEntity) {
                if (masterUrlEntity.getMasterId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, masterUrlEntity.getMasterId());
                }
                if (masterUrlEntity.getServiceName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, masterUrlEntity.getServiceName());
                }
                // LastUpdated is stored as the text the getter returns; no date parsing is done
                // here.
                if (masterUrlEntity.getLastUpdated() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, masterUrlEntity.getLastUpdated());
                }
            }
        };
        new AtomicBoolean(false);
    }
}
