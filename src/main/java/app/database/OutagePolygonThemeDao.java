package app.database;

import app.account3.ConfigItem;

/**
 * This class only holds an insert statement; no delete statement is defined, so old configuration
 * rows stay until they are replaced by key.
 */
public final class OutagePolygonThemeDao implements OutagePolygonThemeDataSource {
    public final v0.f database;
    public final v0.b<ConfigItem> insertionAdapter;

    public OutagePolygonThemeDao(v0.f database2) {
        this.database = database2;
        this.insertionAdapter = new v0.b<ConfigItem>(database2) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `OutagePolygonTheme` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void e(a1.f supportSQLiteStatement, ConfigItem configItem) {
                // ConfigID and UtilityID are always bound as integers, never NULL. A ConfigID of 0
                // is stored as 0, because this insert has no nullif.
                supportSQLiteStatement.d.bindLong(1, (long) configItem.getConfigId());
                supportSQLiteStatement.d.bindLong(2, configItem.getUtilityId());
                // The remaining text columns are bound as NULL when they are absent.
                if (configItem.getModuleName() == null) {
                    supportSQLiteStatement.d.bindNull(3);
                } else {
                    supportSQLiteStatement.d.bindString(3, configItem.getModuleName());
                }
                if (configItem.getConfigOption() == null) {
                    supportSQLiteStatement.d.bindNull(4);
                } else {
                    supportSQLiteStatement.d.bindString(4, configItem.getConfigOption());
                }
                if (configItem.getConfigValue() == null) {
                    supportSQLiteStatement.d.bindNull(5);
                } else {
                    supportSQLiteStatement.d.bindString(5, configItem.getConfigValue());
                }
            }
        };
    }
}
