package app.task;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.MetricSystemDao;
import app.database.MobileValidationsDao;
import app.database.UtilityDataDaoImpl;
import app.account3.MetricSystem;
import kotlin.Unit;

/**
 * Mode 0 inserts metric rows, mode 1 replaces all mobile validations, and any other mode inserts
 * utility data; the list is cast unchecked to the type each mode expects.
 */
public final class SaveTask implements Callable {


	public final int mode;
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
				MetricSystemDao metricSystemDao = (MetricSystemDao) GlobalAccess.instance.getAppDatabase().metricSystemDao();
				metricSystemDao.db.b();
				metricSystemDao.db.c();
				try {
					metricSystemDao.insertionAdapter.f(metricSystemData);
					metricSystemDao.db.j();
					// Returning inside the try still runs the finally block, so the transaction is
					// always ended.
					return Unit.INSTANCE;
				} finally {
					metricSystemDao.db.f();
				}
			}
			case 1: {
				ArrayList validations = list;
				//CLEAR TABLE
				MobileValidationsDao mobileValidationsDao = (MobileValidationsDao) GlobalAccess.instance.getAppDatabase().mobileValidationsDao();
				mobileValidationsDao.db.b();
				a1.f stmt = mobileValidationsDao.deleteAllStatement.a();
				mobileValidationsDao.db.c();
				// The clear and the insert are separate transactions, so a failed insert leaves
				// the validations table empty.
				try {
					stmt.d();
					mobileValidationsDao.db.j();
				} finally {
					mobileValidationsDao.db.f();
					mobileValidationsDao.deleteAllStatement.d(stmt);
				}


				//INSERT
				MobileValidationsDao validationsDao = (MobileValidationsDao) GlobalAccess.instance.getAppDatabase().mobileValidationsDao();
				validationsDao.db.b();
				validationsDao.db.c();
				try {
					validationsDao.insertionAdapter.f(validations);
					validationsDao.db.j();
				} finally {
					validationsDao.db.f();
				}

				return Unit.INSTANCE;
			}
			default: {
				ArrayList utilityDataList = list;
				//FRESH INSERT
				UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) GlobalAccess.instance.getAppDatabase().utilityDataDao();
				utilityDataDao.db.b();
				utilityDataDao.db.c();
				try {
					utilityDataDao.insertionAdapter.f(utilityDataList);
					utilityDataDao.db.j();
					return Unit.INSTANCE;
				} finally {
					utilityDataDao.db.f();
				}
			}
		}
	}

}
