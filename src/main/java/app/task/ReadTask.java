package app.task;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.ReadRightRoleDao;
import app.database.ThemeConfigDaoImpl;
import app.account3.ReadRightRole;
import app.account3.ThemeConfig;

/**
 * Mode 0 returns every ReadRightRole row for a role id, as an empty list when none match; any
 * other mode returns the single ThemeConfiguration row for a config id, or null.
 */
public final class ReadTask implements Callable {
	public final int mode;
	public final int id;

	public ReadTask(int id, int mode) {
		this.mode = mode;
		this.id = id;
	}

	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				final int finalId = id;
				ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) GlobalAccess.instance.getAppDatabase().readRightRoleDao();
				v0.h_2 query = v0.h_2.K("SELECT * FROM ReadRightRole WHERE roleID = ?", 1);
				// The id is bound as a parameter at position 1, the only placeholder in the query.
				query.P(1, finalId);
				readRightRoleDao.db.b();
				Cursor cursor = x0.b.a(readRightRoleDao.db, query, false, null);
				ArrayList<ReadRightRole> data;
				try {
					int roleIdIndex = q.j_2.H(cursor, "RoleID");
					int rightNameIndex = q.j_2.H(cursor, "RightName");
					data = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						ReadRightRole role = new ReadRightRole();
						role.setRoleId(cursor.getInt(roleIdIndex));
						role.setRightName(cursor.getString(rightNameIndex));
						data.add(role);
					}
				} finally {
					cursor.close();
					query.S();
				}
				return data;
			}
			default: {
				final int finalId1 = id;
				ThemeConfig themeConfig = null;
				ThemeConfigDaoImpl themeConfigDao = (ThemeConfigDaoImpl) GlobalAccess.instance.getAppDatabase().themeConfigDao();
				v0.h_2 query = v0.h_2.K("SELECT * FROM ThemeConfiguration WHERE ConfigID = ?", 1);
				query.P(1, finalId1);
				themeConfigDao.db.b();
				Cursor cursor = x0.b.a(themeConfigDao.db, query, false, null);
				try {
					int configIdIndex = q.j_2.H(cursor, "ConfigID");
					int utilityIdIndex = q.j_2.H(cursor, "UtilityID");
					int moduleNameIndex = q.j_2.H(cursor, "ModuleName");
					int configOptionIndex = q.j_2.H(cursor, "ConfigOption");
					int configValueIndex = q.j_2.H(cursor, "ConfigValue");
					// Only the first matching config row is read; if none match, null is returned.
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
					query.S();
				}
				return themeConfig;
			}
		}
	}
}
