/*
 * Stores ControlProperty entries, each a control name, a property name and a value, in the
 * MobileValidations table, and can delete them all. The constructor builds a Room insertion
 * adapter and a DELETE statement with no parameters. The adapter's bind copies the three string
 * fields into placeholders 1 to 3 and uses NULL for any null field. Callers run the public adapter
 * and statement fields directly.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account3.ControlProperty;

public final class MobileValidationsDao implements MobileValidationsDataSource {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<ControlProperty> insertionAdapter;

    public MobileValidationsDao(RoomDatabase database2) {
        this.database = database2;
        this.insertionAdapter = new EntityInsertionAdapter<ControlProperty>(database2) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key replaces the old row instead
                // of failing. For example, if the table is keyed on control and property, saving
                // the same pair again replaces the stored value.
                return "INSERT OR REPLACE INTO `MobileValidations` (`ControlName`,`PropertyName`,`Value`) VALUES (?,?,?)";
            }

            // Reads the entity's public fields directly rather than through getters. All three
            // indices are written on each call, so a reused statement keeps no value from an
            // earlier row.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ControlProperty controlProperty) {
                if (controlProperty.controlName == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, controlProperty.controlName);
                }
                if (controlProperty.propertyName == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, controlProperty.propertyName);
                }
                if (controlProperty.value == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, controlProperty.value);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database2) {
            @Override
            public String createQuery() {
                // Clears every validation row at once, with no arguments to bind.
                return "DELETE FROM MobileValidations";
            }
        };
    }
}
