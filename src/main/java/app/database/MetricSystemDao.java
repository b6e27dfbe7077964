/*
 * Writes MetricSystem key/value rows into MetricSystemData and can clear that table. It does this
 * with a Room insertion adapter and a DELETE statement, both created in the constructor. Each
 * insert binds the entity's position as the id, then its key and value as text or NULL.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account3.MetricSystem;

public final class MetricSystemDao implements MetricSystemDataSource {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<MetricSystem> insertionAdapter;

    public MetricSystemDao(RoomDatabase database2) {
        this.database = database2;
        this.insertionAdapter = new EntityInsertionAdapter<MetricSystem>(database2) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a position of 0 into NULL, which lets SQLite assign the id
                // when metricSystemId is an INTEGER PRIMARY KEY. For example, position 0 inserts
                // with a generated id, while position 5 writes id 5 and, through OR REPLACE,
                // overwrites any row already holding 5.
                return "INSERT OR REPLACE INTO `MetricSystemData` (`metricSystemId`,`Key`,`Value`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, MetricSystem metricSystem) {
                // The position is bound every time with no null branch; only the nullif in the SQL
                // treats 0 specially.
                supportSQLiteStatement.bindLong(1, (long) metricSystem.position);
                if (metricSystem.getKey() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, metricSystem.getKey());
                }
                if (metricSystem.getValue() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, metricSystem.getValue());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database2) {
            @Override
            public String createQuery() {
                // Removes every row; it has no placeholders, so nothing is bound before it runs.
                return "DELETE FROM MetricSystemData";
            }
        };
    }
}
