package app.task;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.database.PaymentConfigDao;
import kotlin.Unit;

/**
 * Sets the default payment config for one utility account inside a transaction.
 */
public final class UpdatePaymentConfigTask implements Callable {
	public final String utilityAccountNumber;
	public final String defaultPaymentConfig;

	@Override
	public final Object call() {
		PaymentConfigDao paymentConfigDao = (PaymentConfigDao) GlobalAccess.instance.getAppDatabase().paymentConfigDao();

		paymentConfigDao.db.b();
		a1.f stmt = paymentConfigDao.updateStatement.a();
		// new payment config first, then the account it belongs to
		stmt.d.bindString(1, defaultPaymentConfig);
		stmt.d.bindString(2, utilityAccountNumber);

		paymentConfigDao.db.c();
		try {
			stmt.d();
			paymentConfigDao.db.j();
		} finally {
			paymentConfigDao.db.f();
			// The statement is handed back in the finally block, whether or not the update
			// succeeded.
			paymentConfigDao.updateStatement.d(stmt);
		}
		return Unit.INSTANCE;
	}

	public UpdatePaymentConfigTask(String utilityAccountNumber, String defaultPaymentConfig) {
		this.utilityAccountNumber = utilityAccountNumber;
		this.defaultPaymentConfig = defaultPaymentConfig;
	}
}
