/*
 * Empties one Room table per call, chosen by mode: 0 clears the logged-in user table, 1 the metric
 * system table, and every other mode the payment config table reached through the service address
 * DAO. Each branch follows the same order: assert no suspending transaction is open, acquire the
 * DAO's shared delete-all statement, run it inside a transaction, then end the transaction and
 * release the statement in finally. The three static instances are ready-made tasks for submission
 * to an executor; MasterDataTask submits the user instance and waits on it before it reinserts
 * users.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.database.LogInUserDao;
import app.database.MetricSystemDao;
import app.database.PaymentConfigDao;
import kotlin.Unit;

public final class ClearTableTask implements Callable {

	/**
	 * Each instance holds only its final mode, so one instance can be submitted any number of
	 * times.
	 */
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
				LogInUserDao logInUserDao = (LogInUserDao) GlobalAccess.instance.getDatabase().logInUserDao();
				logInUserDao.database.assertNotSuspendingTransaction();
				SupportSQLiteStatement stmt = logInUserDao.deleteAllStatement.acquire();
				logInUserDao.database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					logInUserDao.database.setTransactionSuccessful();
				} finally {
					logInUserDao.database.endTransaction();
					// Releasing after endTransaction, inside finally, returns the pooled statement
					// for reuse even when the delete throws.
					logInUserDao.deleteAllStatement.release(stmt);
				}
				// Unit lets the task be typed as a Future<Unit>, as MasterDataTask does when it
				// waits for the clear.
				return Unit.INSTANCE;
			}
			case 1: {
				MetricSystemDao metricSystemDao = (MetricSystemDao) GlobalAccess.instance.getDatabase().metricSystemDao();
				metricSystemDao.database.assertNotSuspendingTransaction();
				SupportSQLiteStatement stmt = metricSystemDao.deleteAllStatement.acquire();
				metricSystemDao.database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					metricSystemDao.database.setTransactionSuccessful();
				} finally {
					metricSystemDao.database.endTransaction();
					metricSystemDao.deleteAllStatement.release(stmt);
				}
				return Unit.INSTANCE;
			}
			default: {
				PaymentConfigDao paymentConfigDao = (PaymentConfigDao) GlobalAccess.instance.getDatabase().serviceAddressDao();
				paymentConfigDao.database.assertNotSuspendingTransaction();
				SupportSQLiteStatement stmt = paymentConfigDao.deleteAllStatement.acquire();
				paymentConfigDao.database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					paymentConfigDao.database.setTransactionSuccessful();
				} finally {
					paymentConfigDao.database.endTransaction();
					paymentConfigDao.deleteAllStatement.release(stmt);
				}
				return Unit.INSTANCE;
			}
		}
	}

}
