package app.task;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.GuestRoleDaoImpl;
import app.database.MasterUrlDao;
import app.database.OutagePolygonThemeDao;
import app.database.PaymentConfigDao;

/**
 * Inserts a list into one of four tables chosen by taskType; any value above 2 goes to payment
 * configuration.
 */
public final class ReplaceListTask implements Callable {
    /**
     * The list is kept by reference, so whatever it holds when call() runs is what gets inserted.
     */
    public final ArrayList clone;
    public final int taskType;

    public ReplaceListTask(ArrayList arrayList, int i) {
        this.taskType = i;
        this.clone = arrayList;
    }

    @Override
    public final Object call() {
        // No branch deletes first, so any replacement of existing rows depends on the insertion
        // adapter's conflict rule.
        switch (this.taskType) {
            case 0:
                ArrayList arraylist = this.clone;
                GlobalAccess globalAccess = GlobalAccess.instance;
                GuestRoleDaoImpl guestRoleDao = (GuestRoleDaoImpl) globalAccess.getDatabase().guestRoleDao();
                // Each insert runs in its own transaction: c() opens it, j() marks it successful,
                // and f() in finally closes it, discarding the write if j() was never reached.
                guestRoleDao.database.b();
                guestRoleDao.database.c();
                try {
                    guestRoleDao.insertionAdapter.f(arraylist);
                    guestRoleDao.database.j();
                } finally {
                    guestRoleDao.database.f();
                }
                // Every branch returns the same shared result object; failures reach the caller
                // only as exceptions.
                return uj.g_2.a;
            case 1:
                ArrayList arraylist2 = this.clone;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MasterUrlDao masterUrlDao = (MasterUrlDao) globalAccess2.getDatabase().masterUrlDao();
                masterUrlDao.database.b();
                masterUrlDao.database.c();
                try {
                    masterUrlDao.insertionAdapter.f(arraylist2);
                    masterUrlDao.database.j();
                } finally {
                    masterUrlDao.database.f();
                }
                return uj.g_2.a;
            case 2:
                ArrayList arraylist3 = this.clone;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                OutagePolygonThemeDao outagePolygonThemeDao = (OutagePolygonThemeDao) globalAccess3.getDatabase().outagePolygonThemeDao();
                outagePolygonThemeDao.database.b();
                outagePolygonThemeDao.database.c();
                try {
                    outagePolygonThemeDao.insertionAdapter.f(arraylist3);
                    outagePolygonThemeDao.database.j();
                } finally {
                    outagePolygonThemeDao.database.f();
                }
                return uj.g_2.a;
            default:
                ArrayList arraylist32 = this.clone;
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                PaymentConfigDao paymentConfigDao = (PaymentConfigDao) globalAccess4.getDatabase().paymentConfigDao();
                paymentConfigDao.database.b();
                paymentConfigDao.database.c();
                try {
                    paymentConfigDao.insertionAdapter.f(arraylist32);
                    paymentConfigDao.database.j();
                } finally {
                    paymentConfigDao.database.f();
                }
                return uj.g_2.a;
        }
    }
}
