package app.database;

import app.account3.ControlProperty;

/**
 * Prepared statements for MobileValidations, holding one control/property/value entry per row,
 * plus a delete that clears the table.
 */
public final class MobileValidationsDao implements MobileValidationsDataSource {
    public final v0.f database;
    public final v0.j_2 deleteAllStatement;
    public final v0.b<ControlProperty> insertionAdapter;

    public MobileValidationsDao(v0.f database2) {
        this.database = database2;
        this.insertionAdapter = new v0.b<ControlProperty>(database2) {
            @Override
            public String c() {
                // All three columns are bound as text. Whichever columns form the key decide which
                // existing row an insert replaces.
                return "INSERT OR REPLACE INTO `MobileValidations` (`ControlName`,`PropertyName`,`Value`) VALUES (?,?,?)";
            }

            @Override
            public void e(a1.f supportSQLiteStatement, ControlProperty controlProperty) {
                if (controlProperty.controlName == null) {
                    supportSQLiteStatement.d.bindNull(1);
                } else {
                    supportSQLiteStatement.d.bindString(1, controlProperty.controlName);
                }
                if (controlProperty.propertyName == null) {
                    supportSQLiteStatement.d.bindNull(2);
                } else {
                    supportSQLiteStatement.d.bindString(2, controlProperty.propertyName);
                }
                // A null value is stored as SQL NULL, so readers can tell "no value" apart from an
                // empty string.
                if (controlProperty.value == null) {
                    supportSQLiteStatement.d.bindNull(3);
                } else {
                    supportSQLiteStatement.d.bindString(3, controlProperty.value);
                }
            }
        };
        this.deleteAllStatement = new v0.j_2(database2) {
            @Override
            public String c() {
                return "DELETE FROM MobileValidations";
            }
        };
    }
}
