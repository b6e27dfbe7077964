/*
 * Updates the stored payment config for one utility account by binding both strings into the DAO's
 * shared update statement and running it inside a transaction; the statement is released in
 * finally once the transaction has ended.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.database.PaymentConfigDao;
import kotlin.Unit;

public final class UpdatePaymentConfigTask implements Callable {
	public final String utilityAccountNumber;
	public final String defaultPaymentConfig;

	@Override
	public final Object call() {
		PaymentConfigDao paymentConfigDao = (PaymentConfigDao) GlobalAccess.instance.getDatabase().serviceAddressDao();

		paymentConfigDao.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = paymentConfigDao.updateStatement.acquire();
		// new payment config first, then the account it belongs to
		stmt.bindString(1, defaultPaymentConfig);
		stmt.bindString(2, utilityAccountNumber);

		paymentConfigDao.database.beginTransaction();
		try {
			// The affected-row count is discarded, so an account with no matching row changes
			// nothing and the task still returns Unit.
			stmt.executeUpdateDelete();
			paymentConfigDao.database.setTransactionSuccessful();
		} finally {
			paymentConfigDao.database.endTransaction();
			paymentConfigDao.updateStatement.release(stmt);
		}
		return Unit.INSTANCE;
	}

	public UpdatePaymentConfigTask(String utilityAccountNumber, String defaultPaymentConfig) {
		this.utilityAccountNumber = utilityAccountNumber;
		this.defaultPaymentConfig = defaultPaymentConfig;
	}
}
