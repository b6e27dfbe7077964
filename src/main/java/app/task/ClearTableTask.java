package app.task;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.database.LogInUserDao;
import app.database.MetricSystemDao;
import app.database.PaymentConfigDao;
import kotlin.Unit;

/**
 * Deletes every row of one table: mode 0 the login user table, 1 the metric table, any other mode
 * the payment config table.
 */
public final class ClearTableTask implements Callable {

	public static final ClearTableTask clearUserInstance = new ClearTableTask(0);
	public static final ClearTableTask clearMetricInstance = new ClearTableTask(1);
	public static final ClearTableTask clearAccountInstance = new ClearTableTask(2);
	public final int mode;

	public ClearTableTask(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				LogInUserDao logInUserDao = (LogInUserDao) GlobalAccess.instance.getAppDatabase().logInUserDao();
				logInUserDao.db.b();
				// The delete statement is acquired before the transaction starts and handed back
				// in the finally block, even when the delete throws.
				a1.f stmt = logInUserDao.deleteAllStatement.a();
				logInUserDao.db.c();
				try {
					// The delete and the commit mark share one transaction; a failure leaves the
					// table as it was.
					stmt.d();
					logInUserDao.db.j();
				} finally {
					logInUserDao.db.f();
					logInUserDao.deleteAllStatement.d(stmt);
				}
				return Unit.INSTANCE;
			}
			case 1: {
				MetricSystemDao metricSystemDao = (MetricSystemDao) GlobalAccess.instance.getAppDatabase().metricSystemDao();
				metricSystemDao.db.b();
				a1.f stmt = metricSystemDao.deleteAllStatement.a();
				metricSystemDao.db.c();
				try {
					stmt.d();
					metricSystemDao.db.j();
				} finally {
					metricSystemDao.db.f();
					metricSystemDao.deleteAllStatement.d(stmt);
				}
				return Unit.INSTANCE;
			}
			default: {
				PaymentConfigDao paymentConfigDao = (PaymentConfigDao) GlobalAccess.instance.getAppDatabase().paymentConfigDao();
				paymentConfigDao.db.b();
				a1.f stmt = paymentConfigDao.deleteAllStatement.a();
				paymentConfigDao.db.c();
				try {
					stmt.d();
					paymentConfigDao.db.j();
				} finally {
					paymentConfigDao.db.f();
					paymentConfigDao.deleteAllStatement.d(stmt);
				}
				return Unit.INSTANCE;
			}
		}
	}

}
