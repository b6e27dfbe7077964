/*
 * Writes a caller-supplied list into one of five Room tables, selected by taskType, and returns
 * Unit.INSTANCE. Type 0 and the default branch only insert. Types 1 and 3 first empty their table
 * with the DAO's shared delete statement and then insert the new rows. Type 2 passes the list to
 * LabelDaoImpl.insertLabels. In types 1 and 3 the delete and the insert run in two separate
 * transactions, so the delete has already committed when the insert starts, and an insert that
 * throws leaves the table empty.
 */
package app.task;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.BannerUrlDaoImpl;
import app.database.HideShowDaoImpl;
import app.database.LabelDaoImpl;
import app.database.ReadRightRoleDao;
import app.database.ThemeConfigDaoImpl;

public final class SaveListTask implements Callable {
    /**
     * The rows to write, held by reference from the constructor and read only when call() runs.
     */
    public final ArrayList clone;
    /**
     * 0 banner URLs, 1 hide/show rows, 2 labels, 3 read-right roles, and any other number theme
     * configuration.
     */
    public final int taskType;

    public SaveListTask(ArrayList arrayList, int i) {
        this.taskType = i;
        this.clone = arrayList;
    }

    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0:
                ArrayList arrayList = this.clone;
                GlobalAccess globalAccess = GlobalAccess.instance;
                BannerUrlDaoImpl bannerUrlDao = (BannerUrlDaoImpl) globalAccess.getDatabase().bannerUrlDao();
                // Each write follows the same order: assertNotSuspendingTransaction() first, then
                // beginTransaction(), the insert, setTransactionSuccessful() to mark success, and
                // endTransaction() in finally to close it; skipping the mark discards the insert.
                bannerUrlDao.database.assertNotSuspendingTransaction();
                bannerUrlDao.database.beginTransaction();
                try {
                    // All banner rows are inserted in one transaction: the whole list is written,
                    // or none of it if the insert throws.
                    bannerUrlDao.insertionAdapter.insert(arrayList);
                    bannerUrlDao.database.setTransactionSuccessful();
                } finally {
                    bannerUrlDao.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
            case 1:
                ArrayList arrayList2 = this.clone;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao = (HideShowDaoImpl) globalAccess2.getDatabase().hideShowDao();
                // Clear the table before inserting the new rows
                hideShowDao.database.assertNotSuspendingTransaction();
                // The delete statement is acquired before the transaction opens and must be handed
                // back through deleteStatement.release on failure, or later deletes cannot reuse it.
                SupportSQLiteStatement hideShowStatement = hideShowDao.deleteStatement.acquire();
                hideShowDao.database.beginTransaction();
                try {
                    // Removes every row of the table; the count of deleted rows is not used.
                    hideShowStatement.executeUpdateDelete();
                    hideShowDao.database.setTransactionSuccessful();
                } catch (Throwable th) {
                    hideShowDao.database.endTransaction();
                    hideShowDao.deleteStatement.release(hideShowStatement);
                    throw th;
                }
                hideShowDao.database.endTransaction();
                SharedSQLiteStatement hideShowDeleteStatement = hideShowDao.deleteStatement;
                hideShowDeleteStatement.release(hideShowStatement);
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                // The DAO is fetched again through GlobalAccess for the insert, which opens a
                // transaction of its own after the delete has committed.
                HideShowDaoImpl hideShowDao2 = (HideShowDaoImpl) globalAccess3.getDatabase().hideShowDao();
                hideShowDao2.database.assertNotSuspendingTransaction();
                hideShowDao2.database.beginTransaction();
                try {
                    // An empty arrayList2 leaves the table empty after the earlier delete.
                    hideShowDao2.insertionAdapter.insert(arrayList2);
                    hideShowDao2.database.setTransactionSuccessful();
                } finally {
                    hideShowDao2.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
            case 2:
                ArrayList arrayList3 = this.clone;
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                ((LabelDaoImpl) globalAccess4.getDatabase().labelDao()).insertLabels(arrayList3);
                return common.value.Unit.INSTANCE;
            case 3:
                ArrayList arr = this.clone;
                config.AppConfig collectionUtils = config.AppConfig.INSTANCE;
                GlobalAccess globalAccess5 = GlobalAccess.instance;
                ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) globalAccess5.getDatabase().readRightRoleDao();
                // Clear the table before inserting the new rows
                readRightRoleDao.database.assertNotSuspendingTransaction();
                // Acquired before beginTransaction, as in the hide/show branch. Both paths below
                // return it through deleteAllStatement.release.
                SupportSQLiteStatement readRightRoleStatement = readRightRoleDao.deleteAllStatement.acquire();
                readRightRoleDao.database.beginTransaction();
                try {
                    readRightRoleStatement.executeUpdateDelete();
                    readRightRoleDao.database.setTransactionSuccessful();
                } catch (Throwable th) {
                    readRightRoleDao.database.endTransaction();
                    readRightRoleDao.deleteAllStatement.release(readRightRoleStatement);
                    throw th;
                }
                // The success path ends the committed transaction and then releases the statement,
                // in that order.
                readRightRoleDao.database.endTransaction();
                SharedSQLiteStatement readRightRoleDeleteStatement = readRightRoleDao.deleteAllStatement;
                readRightRoleDeleteStatement.release(readRightRoleStatement);
                GlobalAccess globalAccess6 = GlobalAccess.instance;
                ReadRightRoleDao readRightRoleDao2 = (ReadRightRoleDao) globalAccess6.getDatabase().readRightRoleDao();
                readRightRoleDao2.database.assertNotSuspendingTransaction();
                readRightRoleDao2.database.beginTransaction();
                try {
                    // The roles are inserted only after the delete has committed, so an empty arr
                    // leaves the table empty.
                    readRightRoleDao2.insertionAdapter.insert(arr);
                    readRightRoleDao2.database.setTransactionSuccessful();
                } finally {
                    readRightRoleDao2.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
            // The default branch takes every taskType other than 0 to 3 and only inserts, without
            // clearing the theme table first.
            default:
                ArrayList arrayList32 = this.clone;
                GlobalAccess globalAccess32 = GlobalAccess.instance;
                ThemeConfigDaoImpl themeConfigDao = (ThemeConfigDaoImpl) globalAccess32.getDatabase().themeConfigurationDao();
                themeConfigDao.database.assertNotSuspendingTransaction();
                themeConfigDao.database.beginTransaction();
                try {
                    themeConfigDao.insertionAdapter.insert(arrayList32);
                    themeConfigDao.database.setTransactionSuccessful();
                } finally {
                    themeConfigDao.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
        }
    }
}
