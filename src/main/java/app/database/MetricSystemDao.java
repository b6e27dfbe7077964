package app.database;

import app.account3.MetricSystem;

/**
 * Prepared statements for MetricSystemData: an insert with an optional generated id, and a delete
 * that clears the table.
 */
public final class MetricSystemDao implements MetricSystemDataSource {
    public final v0.f database;
    public final v0.j_2 deleteAllStatement;
    public final v0.b<MetricSystem> insertionAdapter;

    public MetricSystemDao(v0.f database2) {
        this.database = database2;
        this.insertionAdapter = new v0.b<MetricSystem>(database2) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `MetricSystemData` (`metricSystemId`,`Key`,`Value`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void e(a1.f supportSQLiteStatement, MetricSystem metricSystem) {
                // A position of 0 becomes NULL through nullif, so SQLite assigns the id. A nonzero
                // position is used as the id and replaces any row that already has it.
                supportSQLiteStatement.d.bindLong(1, (long) metricSystem.position);
                if (metricSystem.getKey() == null) {
                    supportSQLiteStatement.d.bindNull(2);
                } else {
                    supportSQLiteStatement.d.bindString(2, metricSystem.getKey());
                }
                if (metricSystem.getValue() == null) {
                    supportSQLiteStatement.d.bindNull(3);
                } else {
                    supportSQLiteStatement.d.bindString(3, metricSystem.getValue());
                }
            }
        };
        this.deleteAllStatement = new v0.j_2(database2) {
            @Override
            public String c() {
                return "DELETE FROM MetricSystemData";
            }
        };
    }
}
