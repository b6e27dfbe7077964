/*
 * Runs a parameterized query on the MobileValidations table through the database behind the Room
 * DAO and returns the first matching Value. As a Callable, it can be submitted to an executor, and
 * the result is read from its Future.
 */
package tasks;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.database.MobileValidationsDao;
import com.pelnelio.scm.application.GlobalAccess;

/**
 * Reads one field rule from the stored validations (table MobileValidations, loaded at start from
 * Account/GetSetValidationMob): the value of the property of the control, e.g. ("Email",
 * "Max_Length") gives "256". The result is "" when the rule is not stored.
 */
public final class AccountLoadTask implements Callable<String> {
    public final String controlName;
    public final String propertyName;
    /** Kept as the callers pass it (always 1). */
    public final int mode;

    public AccountLoadTask(String controlName, String propertyName, int mode) {
        this.controlName = controlName;
        this.propertyName = propertyName;
        this.mode = mode;
    }

    public AccountLoadTask(String controlName, String propertyName) {
        this(controlName, propertyName, 1);
    }

    @Override
    public String call() {
        MobileValidationsDao dao = (MobileValidationsDao) GlobalAccess.instance.getDatabase().mobileValidationDao();
        // Bound arguments keep the names out of the SQL text; when several rows match, the first
        // row the database returns wins.
        Cursor cursor = dao.database.query("SELECT Value FROM MobileValidations WHERE ControlName = ? AND PropertyName = ?",
                new Object[]{controlName, propertyName});
        try {
            // A missing row and a NULL Value both give "", so callers cannot tell them apart from
            // an empty stored value.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            // The cursor is closed even when reading it throws.
            cursor.close();
        }
    }
}
