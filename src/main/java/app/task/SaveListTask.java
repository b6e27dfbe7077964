package app.task;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.BannerUrlDaoImpl;
import app.database.HideShowDaoImpl;
import app.database.LabelDaoImpl;
import app.database.ReadRightRoleDao;
import app.database.ThemeConfigDaoImpl;

/**
 * Runs one of several list writes to the local database, chosen by taskType; any value above 3
 * falls through to the theme configuration table.
 */
public final class SaveListTask implements Callable {
    /**
     * The list is stored as given, not copied, so changes the caller makes before call() runs are
     * what get written.
     */
    public final ArrayList clone;
    public final int taskType;

    public SaveListTask(ArrayList arrayList, int i) {
        this.taskType = i;
        this.clone = arrayList;
    }

    @Override
    public final Object call() {
        // Every branch returns the same shared result object, so callers can only learn of failure
        // through a thrown exception.
        switch (this.taskType) {
            case 0:
                ArrayList arrayList = this.clone;
                GlobalAccess globalAccess = GlobalAccess.instance;
                BannerUrlDaoImpl bannerUrlDao = (BannerUrlDaoImpl) globalAccess.getDatabase().bannerUrlDao();
                // Each write follows the same order: b() first, then c() to open the transaction,
                // the insert, j() to mark success, and f() in finally to close it; skipping j()
                // makes f() discard the insert.
                bannerUrlDao.database.b();
                bannerUrlDao.database.c();
                try {
                    bannerUrlDao.insertionAdapter.f(arrayList);
                    bannerUrlDao.database.j();
                } finally {
                    bannerUrlDao.database.f();
                }
                return uj.g_2.a;
            case 1:
                ArrayList arrayList2 = this.clone;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao = (HideShowDaoImpl) globalAccess2.getDatabase().hideShowDataDao();
                // Clear the table before inserting the new rows
                hideShowDao.database.b();
                // The delete statement is acquired before the transaction opens and must be handed
                // back through deleteStatement.d on failure, or later deletes cannot reuse it.
                a1.f hideShowStatement = hideShowDao.deleteStatement.a();
                hideShowDao.database.c();
                try {
                    hideShowStatement.d();
                    hideShowDao.database.j();
                } catch (Throwable th) {
                    hideShowDao.database.f();
                    hideShowDao.deleteStatement.d(hideShowStatement);
                    throw th;
                }
                // On success the transaction is closed here rather than in a finally block,
                // because the failure path has already closed it before rethrowing.
                hideShowDao.database.f();
                v0.j_2 hideShowDeleteStatement = hideShowDao.deleteStatement;
                // The in-use flag is cleared only when the acquired statement is the shared cached
                // one.
                if (hideShowStatement == hideShowDeleteStatement.c) {
                    hideShowDeleteStatement.a.set(false);
                }
                // The delete and the insert run in two separate transactions, so a failed insert
                // leaves the table empty, not restored to its old rows.
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao2 = (HideShowDaoImpl) globalAccess3.getDatabase().hideShowDataDao();
                hideShowDao2.database.b();
                hideShowDao2.database.c();
                try {
                    hideShowDao2.insertionAdapter.f(arrayList2);
                    hideShowDao2.database.j();
                } finally {
                    hideShowDao2.database.f();
                }
                return uj.g_2.a;
            case 2:
                ArrayList arrayList3 = this.clone;
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                ((LabelDaoImpl) globalAccess4.getDatabase().labelDao()).insertLabels(arrayList3);
                return uj.g_2.a;
            case 3:
                ArrayList arr = this.clone;
                // This reference is never used below.
                CollectionUtils collectionUtils = CollectionUtils.INSTANCE;
                GlobalAccess globalAccess5 = GlobalAccess.instance;
                ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) globalAccess5.getDatabase().readRightRoleDao();
                // Clear the table before inserting the new rows
                readRightRoleDao.database.b();
                // Same delete-then-insert sequence as case 1, so a failed insert leaves the role
                // table empty.
                a1.f readRightRoleStatement = readRightRoleDao.deleteStatement.a();
                readRightRoleDao.database.c();
                try {
                    readRightRoleStatement.d();
                    readRightRoleDao.database.j();
                } catch (Throwable th) {
                    readRightRoleDao.database.f();
                    readRightRoleDao.deleteStatement.d(readRightRoleStatement);
                    throw th;
                }
                readRightRoleDao.database.f();
                v0.j_2 readRightRoleDeleteStatement = readRightRoleDao.deleteStatement;
                if (readRightRoleStatement == readRightRoleDeleteStatement.c) {
                    readRightRoleDeleteStatement.a.set(false);
                }
                GlobalAccess globalAccess6 = GlobalAccess.instance;
                ReadRightRoleDao readRightRoleDao2 = (ReadRightRoleDao) globalAccess6.getDatabase().readRightRoleDao();
                readRightRoleDao2.database.b();
                readRightRoleDao2.database.c();
                try {
                    readRightRoleDao2.insertionAdapter.f(arr);
                    readRightRoleDao2.database.j();
                } finally {
                    readRightRoleDao2.database.f();
                }
                return uj.g_2.a;
            default:
                ArrayList arrayList32 = this.clone;
                GlobalAccess globalAccess32 = GlobalAccess.instance;
                ThemeConfigDaoImpl themeConfigDao = (ThemeConfigDaoImpl) globalAccess32.getDatabase().themeConfigurationDao();
                themeConfigDao.database.b();
                themeConfigDao.database.c();
                try {
                    themeConfigDao.insertionAdapter.f(arrayList32);
                    themeConfigDao.database.j();
                } finally {
                    themeConfigDao.database.f();
                }
                return uj.g_2.a;
        }
    }
}
