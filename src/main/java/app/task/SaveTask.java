/*
 * Writes a list into one Room table per call, chosen by mode: 0 inserts metric system rows, 1
 * empties the mobile validations table and then inserts the list, and every other mode inserts
 * utility data rows. Each insert runs in its own transaction through the DAO's insertion adapter,
 * with endTransaction in finally, so a thrown insert leaves that transaction uncommitted.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.MetricSystemDao;
import app.database.MobileValidationsDao;
import app.database.UtilityDataDaoImpl;
import app.account3.MetricSystem;
import kotlin.Unit;

public final class SaveTask implements Callable {


	public final int mode;
	/**
	 * Raw list cast by each branch to whatever the selected DAO inserts; its element type is not
	 * checked before the insert.
	 */
	public final ArrayList list;

	public SaveTask(ArrayList list, int i) {
		this.mode = i;
		this.list = list;
	}

	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				ArrayList<MetricSystem> metricSystemData = list;
				//FRESH INSERT
				MetricSystemDao metricSystemDao = (MetricSystemDao) GlobalAccess.instance.getDatabase().metricSystemDao();
				metricSystemDao.database.assertNotSuspendingTransaction();
				metricSystemDao.database.beginTransaction();
				try {
					metricSystemDao.insertionAdapter.insert(metricSystemData);
					metricSystemDao.database.setTransactionSuccessful();
					// Returning inside try still runs finally, so the transaction is ended before
					// the value reaches the caller.
					return Unit.INSTANCE;
				} finally {
					metricSystemDao.database.endTransaction();
				}
			}
			case 1: {
				ArrayList validations = list;
				//CLEAR TABLE
				MobileValidationsDao mobileValidationsDao = (MobileValidationsDao) GlobalAccess.instance.getDatabase().mobileValidationDao();
				mobileValidationsDao.database.assertNotSuspendingTransaction();
				SupportSQLiteStatement stmt = mobileValidationsDao.deleteAllStatement.acquire();
				// The delete commits in its own transaction before the insert starts, so if the
				// insert then throws, the table is left empty rather than holding the old rows.
				mobileValidationsDao.database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					mobileValidationsDao.database.setTransactionSuccessful();
				} finally {
					mobileValidationsDao.database.endTransaction();
					mobileValidationsDao.deleteAllStatement.release(stmt);
				}


				//INSERT
				MobileValidationsDao validationsDao = (MobileValidationsDao) GlobalAccess.instance.getDatabase().mobileValidationDao();
				validationsDao.database.assertNotSuspendingTransaction();
				validationsDao.database.beginTransaction();
				try {
					validationsDao.insertionAdapter.insert(validations);
					validationsDao.database.setTransactionSuccessful();
				} finally {
					validationsDao.database.endTransaction();
				}

				return Unit.INSTANCE;
			}
			default: {
				ArrayList utilityDataList = list;
				//FRESH INSERT
				UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) GlobalAccess.instance.getDatabase().utilityDataDao();
				utilityDataDao.database.assertNotSuspendingTransaction();
				utilityDataDao.database.beginTransaction();
				try {
					utilityDataDao.insertionAdapter.insert(utilityDataList);
					utilityDataDao.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					utilityDataDao.database.endTransaction();
				}
			}
		}
	}

}
