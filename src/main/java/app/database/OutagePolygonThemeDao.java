/*
 * Saves ConfigItem rows into the OutagePolygonTheme table through a Room insertion adapter built
 * in the constructor; no delete statement is defined here. bind writes the config id and utility
 * id as integers. It writes the module name, config option and config value as text, or NULL when
 * absent, in the column order of the query.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account3.ConfigItem;

public final class OutagePolygonThemeDao implements OutagePolygonThemeDataSource {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ConfigItem> insertionAdapter;

    public OutagePolygonThemeDao(RoomDatabase database2) {
        this.database = database2;
        this.insertionAdapter = new EntityInsertionAdapter<ConfigItem>(database2) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an existing row that shares a unique key is overwritten, so
                // saving the same item again updates it instead of failing.
                return "INSERT OR REPLACE INTO `OutagePolygonTheme` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigItem configItem) {
                // getConfigId is cast to long before binding, while getUtilityId is passed as it
                // is. Both ids are bound every time with no null branch, so only columns 3 to 5
                // can receive NULL.
                supportSQLiteStatement.bindLong(1, (long) configItem.getConfigId());
                supportSQLiteStatement.bindLong(2, configItem.getUtilityId());
                if (configItem.getModuleName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, configItem.getModuleName());
                }
                if (configItem.getConfigOption() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, configItem.getConfigOption());
                }
                if (configItem.getConfigValue() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, configItem.getConfigValue());
                }
            }
        };
    }
}
