/*
 * Inserts a caller-supplied list into one of four Room tables, chosen by taskType, each time
 * inside a single transaction, and returns Unit.INSTANCE. Types 0, 1 and 2 write guest roles,
 * master URLs and outage polygon themes, and any other value writes through the service address
 * DAO. Nothing is deleted beforehand; whether rows with matching keys are overwritten is up to
 * each DAO's insertionAdapter.
 */
package app.task;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.GuestRoleDaoImpl;
import app.database.MasterUrlDao;
import app.database.OutagePolygonThemeDao;
import app.database.PaymentConfigDao;

public final class ReplaceListTask implements Callable {
    /**
     * The rows to write. The field holds the caller's ArrayList by reference, so any change made
     * to it before call() runs is what gets inserted.
     */
    public final ArrayList clone;
    /**
     * 0 guest roles, 1 master URLs, 2 outage polygon themes, and any other number service
     * addresses.
     */
    public final int taskType;

    public ReplaceListTask(ArrayList arrayList, int i) {
        this.taskType = i;
        this.clone = arrayList;
    }

    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0:
                ArrayList arraylist = this.clone;
                GlobalAccess globalAccess = GlobalAccess.instance;
                GuestRoleDaoImpl guestRoleDao = (GuestRoleDaoImpl) globalAccess.getDatabase().guestRoleDao();
                // Each insert runs in its own transaction: beginTransaction() opens it,
                // setTransactionSuccessful() marks it successful, and endTransaction() in finally
                // closes it, discarding the write if setTransactionSuccessful() was never reached.
                guestRoleDao.database.assertNotSuspendingTransaction();
                guestRoleDao.database.beginTransaction();
                try {
                    // The whole list goes in one transaction, so if the insert throws partway,
                    // none of the rows are kept. An empty list commits with no change.
                    guestRoleDao.insertionAdapter.insert(arraylist);
                    guestRoleDao.database.setTransactionSuccessful();
                } finally {
                    guestRoleDao.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
            case 1:
                ArrayList arraylist2 = this.clone;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MasterUrlDao masterUrlDao = (MasterUrlDao) globalAccess2.getDatabase().masterUrlDao();
                masterUrlDao.database.assertNotSuspendingTransaction();
                masterUrlDao.database.beginTransaction();
                try {
                    masterUrlDao.insertionAdapter.insert(arraylist2);
                    masterUrlDao.database.setTransactionSuccessful();
                } finally {
                    masterUrlDao.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
            case 2:
                ArrayList arraylist3 = this.clone;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                OutagePolygonThemeDao outagePolygonThemeDao = (OutagePolygonThemeDao) globalAccess3.getDatabase().outagePolygonDao();
                outagePolygonThemeDao.database.assertNotSuspendingTransaction();
                outagePolygonThemeDao.database.beginTransaction();
                try {
                    outagePolygonThemeDao.insertionAdapter.insert(arraylist3);
                    outagePolygonThemeDao.database.setTransactionSuccessful();
                } finally {
                    outagePolygonThemeDao.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
            // The default branch takes every taskType other than 0, 1 and 2, including negative
            // values.
            default:
                ArrayList arraylist32 = this.clone;
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                PaymentConfigDao paymentConfigDao = (PaymentConfigDao) globalAccess4.getDatabase().serviceAddressDao();
                paymentConfigDao.database.assertNotSuspendingTransaction();
                paymentConfigDao.database.beginTransaction();
                try {
                    paymentConfigDao.insertionAdapter.insert(arraylist32);
                    paymentConfigDao.database.setTransactionSuccessful();
                } finally {
                    paymentConfigDao.database.endTransaction();
                }
                return common.value.Unit.INSTANCE;
        }
    }
}
