/*
 * Room's generated SCMDatabase_Impl implements each accessor. Callers get the single instance from
 * GlobalAccess.getDatabase, which allows main-thread queries, so any of these DAOs may be used on
 * the UI thread.
 */
package com.pelnelio.scm.application.data.database;

import androidx.room.RoomDatabase;

import app.database.AppDataDao;
import app.database.BannerUrlDao;
import app.database.GenericDataSource;
import app.database.GuestRoleDao;
import app.database.HideShowDao;
import app.database.LabelDao;
import app.database.LastApiUpdateDao;
import app.database.MaintenanceDataSource;
import app.database.MasterUrlDataSource;
import app.database.MetricSystemDataSource;
import app.database.MobileValidationsDataSource;
import app.database.OutagePolygonThemeDataSource;
import app.database.ReadRightRoleDataSource;
import app.database.ThemeConfigDao;
import app.database.UtilityDataDao;

/**
 * The app's Room database (schema in SCMDatabase_Impl), one DAO per table.
 */
public abstract class SCMDatabase extends RoomDatabase {

  /**
   * Label reads go through this DAO, including reads made from the main thread.
   */
  public abstract LabelDao labelDao();

  public abstract UtilityDataDao utilityDataDao();

  public abstract MaintenanceDataSource maintenanceDao();

  public abstract MasterUrlDataSource masterUrlDao();

  public abstract MetricSystemDataSource metricSystemDao();

  public abstract ReadRightRoleDataSource readRightRoleDao();

  public abstract BannerUrlDao bannerUrlDao();

  public abstract ThemeConfigDao themeConfigurationDao();

  public abstract OutagePolygonThemeDataSource outagePolygonDao();

  public abstract AppDataDao logInUserDao();

  public abstract HideShowDao hideShowDao();

  public abstract GenericDataSource serviceAddressDao();

  public abstract LastApiUpdateDao lastApiUpdateDao();

  public abstract GuestRoleDao guestRoleDao();

  public abstract MobileValidationsDataSource mobileValidationDao();
}
