package app.task;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.database.LogInUserDao;
import app.database.MasterUrlDao;
import app.account3.MasterUrlEntity;
import kotlin.Unit;
import app.log.ErrorLogger;
import maintenance.UserAccount;

/**
 * Selects its work by mode: 0 takes a list of LogInUser rows and replaces the stored user data
 * with it; any other mode takes a String module id and looks up its master LastUpdated date.
 */
public final class MasterDataTask implements Callable {

	public final int mode;
	public final Object input;

	public MasterDataTask(Object input, int mode) {
		this.mode = mode;
		this.input = input;
	}

	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				List<UserAccount> user = (List<UserAccount>) input;
				//CLEAR OLD USER DATA
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				// The clear runs on its own single-thread executor and is awaited below, so the
				// insert never starts before the old rows are gone.
				Future<Unit> future = executorService.submit(ClearTableTask.clearUserInstance);
				executorService.shutdown();

				try {
					// An interruption or a failed clear is only logged, so the insert still runs
					// and may add rows beside the old ones.
					future.get();  //IT WILL WAIT TILL THE TABLE IS CLEARED.
				} catch (InterruptedException e) {
					ErrorLogger.log(e);
				} catch (ExecutionException e) {
					ErrorLogger.log(e);
				}

				//FRESH INSERT
				LogInUserDao logInUserDao = (LogInUserDao) GlobalAccess.instance.getDatabase().logInUserDao();

				logInUserDao.database.assertNotSuspendingTransaction();
				logInUserDao.database.beginTransaction();
				// The insert and the commit mark share one transaction; if the insert throws, the
				// finally block ends the transaction without the mark and no row is kept.
				try {
					logInUserDao.insertionAdapter.insert(user);
					logInUserDao.database.setTransactionSuccessful();
				} finally {
					logInUserDao.database.endTransaction();
				}
				return Unit.INSTANCE;
			}
			default: {
				String moduleId = (String) input;
				String key = null;
				MasterUrlDao masterUrlDao = (MasterUrlDao) GlobalAccess.instance.getDatabase().masterUrlDao();
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MasterUrlTable WHERE MasterID = ?", 1);
				query.bindString(1, moduleId);
				masterUrlDao.database.assertNotSuspendingTransaction();
				MasterUrlEntity masterUrlData = null;
				Cursor cursor = DBUtil.query(masterUrlDao.database, query, false, null);
				try {
					int masterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MasterID");
					int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceName");
					int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastUpdated");
					// Only the first matching row is read; further rows for the same MasterID are
					// ignored.
					if (cursor.moveToFirst()) {
						masterUrlData = new MasterUrlEntity();
						masterUrlData.setMasterId(cursor.getString(masterIdIndex));
						masterUrlData.setServiceName(cursor.getString(serviceNameIndex));
						masterUrlData.setLastUpdated(cursor.getString(lastUpdatedIndex));
					}
				} finally {
					cursor.close();
					query.release();
				}
				// A missing row and a row with a null LastUpdated both give an empty string, so
				// callers never receive null from this mode.
				if (masterUrlData != null && masterUrlData.getLastUpdated() != null) {
					key = masterUrlData.getLastUpdated();
				} else {
					key = "";
				}
				return key;
			}
		}
	}

}
