/*
 * Runs one database write or load as a Callable, with input typed by mode: a LastApiUpdate, a
 * MaintenanceInfo or a language code String. Each Room write runs in its own transaction and
 * returns Unit. The load returns whatever LoadDataTask produces.
 */
package f9;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.account3.LastApiUpdate;
import app.database.LastApiUpdateDaoImpl;
import app.database.MaintenanceDao;
import app.task.LoadDataTask;
import kotlin.Unit;
import maintenance.MaintenanceInfo;

/**
 * Selects its work by mode: 2 loads the labels of the language code given (as LoadDataTask mode
 * 0 does), 3 stores a LastApiUpdate row (module id and its last update date), 4 stores a
 * MaintenanceInfo row.
 */
public final class FetchLanguageTask implements Callable {
	public final Object input;
	public final int mode;

	public FetchLanguageTask(Object input, int mode) {
		this.input = input;
		this.mode = mode;
	}

	@Override
	public final Object call() {
		// Any mode other than 3 or 4, not only 2, falls through to the language load.
		switch (mode) {
			case 3: {
				LastApiUpdateDaoImpl lastApiUpdateDao = (LastApiUpdateDaoImpl) GlobalAccess.instance.getDatabase().lastApiUpdateDao();
				// Room's check against running this blocking write inside a suspending transaction
				// runs before the transaction is opened.
				lastApiUpdateDao.database.assertNotSuspendingTransaction();
				lastApiUpdateDao.database.beginTransaction();
				try {
					lastApiUpdateDao.insertionAdapter.insert((LastApiUpdate) input);
					// The transaction commits only if it is marked successful before
					// endTransaction. If insert throws, the finally block ends the transaction
					// unmarked, Room rolls it back, and the exception reaches the caller.
					lastApiUpdateDao.database.setTransactionSuccessful();
				} finally {
					lastApiUpdateDao.database.endTransaction();
				}
				return Unit.INSTANCE;
			}
			case 4: {
				MaintenanceDao maintenanceDao = (MaintenanceDao) GlobalAccess.instance.getDatabase().maintenanceDao();
				maintenanceDao.database.assertNotSuspendingTransaction();
				maintenanceDao.database.beginTransaction();
				try {
					maintenanceDao.insertionAdapter.insert((MaintenanceInfo) input);
					maintenanceDao.database.setTransactionSuccessful();
				} finally {
					maintenanceDao.database.endTransaction();
				}
				return Unit.INSTANCE;
			}
			default:
				// Input must be a String here, or the cast throws.
				return new LoadDataTask((String) input, 0).call();
		}
	}
}
