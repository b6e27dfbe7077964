/*
 * Looks up rows by an integer id, chosen by mode: 0 returns every ReadRightRole row with that role
 * id as a list, and any other mode returns the first ThemeConfiguration row with that config id,
 * or null. Both branches bind the id into a pooled one-argument query, map columns by name, and
 * close the cursor and release the query in finally.
 */
package app.task;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.ReadRightRoleDao;
import app.database.ThemeConfigDaoImpl;
import app.account3.ReadRightRole;
import app.account3.ThemeConfig;

public final class ReadTask implements Callable {
	public final int mode;
	public final int id;

	/**
	 * The constructor takes id first and mode second.
	 */
	public ReadTask(int id, int mode) {
		this.mode = mode;
		this.id = id;
	}

	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				final int finalId = id;
				ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) GlobalAccess.instance.getDatabase().readRightRoleDao();
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReadRightRole WHERE roleID = ?", 1);
				// The int id is widened to a long for the single placeholder at position 1.
				query.bindLong(1, finalId);
				readRightRoleDao.database.assertNotSuspendingTransaction();
				Cursor cursor = DBUtil.query(readRightRoleDao.database, query, false, null);
				ArrayList<ReadRightRole> data;
				try {
					int roleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RoleID");
					int rightNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RightName");
					// Sized to the match count; a role id with no rows yields an empty list, never
					// null.
					data = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						ReadRightRole role = new ReadRightRole();
						role.setRoleId(cursor.getInt(roleIdIndex));
						role.setRightName(cursor.getString(rightNameIndex));
						data.add(role);
					}
				} finally {
					cursor.close();
					query.release();
				}
				return data;
			}
			default: {
				final int finalId1 = id;
				ThemeConfig themeConfig = null;
				ThemeConfigDaoImpl themeConfigDao = (ThemeConfigDaoImpl) GlobalAccess.instance.getDatabase().themeConfigurationDao();
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ThemeConfiguration WHERE ConfigID = ?", 1);
				query.bindLong(1, finalId1);
				themeConfigDao.database.assertNotSuspendingTransaction();
				Cursor cursor = DBUtil.query(themeConfigDao.database, query, false, null);
				try {
					int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ConfigID");
					int utilityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityID");
					int moduleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ModuleName");
					int configOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ConfigOption");
					int configValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ConfigValue");
					// Only the first matching row is read; further rows with the same ConfigID are
					// ignored, and no match leaves themeConfig null, which is what the caller
					// receives.
					if (cursor.moveToFirst()) {
						themeConfig = new ThemeConfig();
						themeConfig.setConfigId(cursor.getInt(configIdIndex));
						themeConfig.setUtilityId(cursor.getInt(utilityIdIndex));
						themeConfig.setModuleName(cursor.getString(moduleNameIndex));
						themeConfig.setConfigOption(cursor.getString(configOptionIndex));
						themeConfig.setConfigValue(cursor.getString(configValueIndex));
					}
				} finally {
					cursor.close();
					query.release();
				}
				return themeConfig;
			}
		}
	}
}
