/*
 * Defines the concrete Room database behind fifteen SQLite tables. It creates, drops, validates
 * and clears those tables, and it hands out one data-access object per table family. Opening goes
 * through createOpenHelper, whose RoomOpenHelper delegate builds the tables on first creation,
 * compares the stored schema with the expected columns, and then records the live connection and
 * starts the invalidation tracker. The table names in createInvalidationTracker, the CREATE, DROP
 * and DELETE statements and the validation blocks all list the same fifteen tables; if they drift
 * apart, observers, migrations, clears or validation will disagree. Each DAO getter builds its
 * object once under a lock on this database and caches it in a volatile field.
 */
package com.pelnelio.scm.application.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.database.AppDataDao;
import app.database.BannerUrlDao;
import app.database.BannerUrlDaoImpl;
import app.database.GenericDataSource;
import app.database.GuestRoleDao;
import app.database.GuestRoleDaoImpl;
import app.database.HideShowDao;
import app.database.HideShowDaoImpl;
import app.database.LabelDao;
import app.database.LabelDaoImpl;
import app.database.LastApiUpdateDao;
import app.database.LastApiUpdateDaoImpl;
import app.database.LogInUserDao;
import app.database.MaintenanceDao;
import app.database.MaintenanceDataSource;
import app.database.MasterUrlDao;
import app.database.MasterUrlDataSource;
import app.database.MetricSystemDao;
import app.database.MetricSystemDataSource;
import app.database.MobileValidationsDao;
import app.database.MobileValidationsDataSource;
import app.database.OutagePolygonThemeDao;
import app.database.OutagePolygonThemeDataSource;
import app.database.PaymentConfigDao;
import app.database.ReadRightRoleDao;
import app.database.ReadRightRoleDataSource;
import app.database.ThemeConfigDao;
import app.database.ThemeConfigDaoImpl;
import app.database.UtilityDataDao;
import app.database.UtilityDataDaoImpl;

/**
 * Overrides the abstract DAO getters of SCMDatabase and the framework hooks for tracking, opening
 * and clearing. Every DAO built here is given this instance, so all of them share one open helper,
 * one transaction state and one invalidation tracker.
 */
public final class SCMDatabase_Impl extends SCMDatabase {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Each DAO field stays null until its getter first runs, and after that it holds the single
   * cached instance. The fields are volatile so that a thread taking a getter's unlocked fast path
   * sees a fully built object that another thread stored inside the synchronized block.
   */
  public volatile LabelDao labelDao;

  /**
   * Filled by masterUrlDao() with a MasterUrlDao, which callers receive only through the
   * MasterUrlDataSource interface.
   */
  public volatile MasterUrlDataSource masterUrlDao;

  /**
   * Filled by maintenanceDao() with a MaintenanceDao, exposed only as MaintenanceDataSource.
   */
  public volatile MaintenanceDataSource maintenanceDao;

  public volatile UtilityDataDao utilityDataDao;

  /**
   * Filled by metricSystemDao() with a MetricSystemDao, exposed as MetricSystemDataSource.
   */
  public volatile MetricSystemDataSource metricSystemDao;

  /**
   * Filled by readRightRoleDao() with a ReadRightRoleDao, exposed as ReadRightRoleDataSource.
   */
  public volatile ReadRightRoleDataSource readRightRoleDao;

  public volatile BannerUrlDao bannerUrlDao;

  /**
   * Filled by outagePolygonDao() with an OutagePolygonThemeDao, exposed as
   * OutagePolygonThemeDataSource.
   */
  public volatile OutagePolygonThemeDataSource outagePolygonDao;

  public volatile HideShowDao hideShowDao;

  public volatile ThemeConfigDao themeConfigurationDao;

  /**
   * Declared as AppDataDao but filled by logInUserDao() with a LogInUserDao, so callers only see
   * the AppDataDao methods.
   */
  public volatile AppDataDao logInUserDao;

  /**
   * Typed GenericDataSource and filled by serviceAddressDao() with a PaymentConfigDao instance.
   */
  public volatile GenericDataSource serviceAddressDao;

  public volatile LastApiUpdateDao lastApiUpdateDao;

  public volatile GuestRoleDao guestRoleDao;

  /**
   * Filled by mobileValidationDao() with a MobileValidationsDao, exposed as
   * MobileValidationsDataSource.
   */
  public volatile MobileValidationsDataSource mobileValidationDao;

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema declares no full-text tables with shadow tables and
    // no database views. The tracker therefore maps each name straight to its own table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified when writes touch these fifteen tables. The names must match the
    // CREATE statements exactly, because Room rejects an observer registered for a table name
    // missing from this list. room_master_table is left out on purpose, so its writes notify
    // nobody.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LabelTable","MasterUrlTable","MaintenanceTable","UtilityData","MetricSystemData","ReadRightRole","ThemeConfiguration","BannerURLInfo","OutagePolygonTheme","HideShowData","ServiceAddress","LogInUserTable","LastApiUpdateTable","GuestRole","MobileValidations");
  }

  /**
   * Builds the helper Room uses for every connection. The RoomOpenHelper wraps the delegate below
   * and compares the hash stored in room_master_table with the two hashes passed in, then runs
   * creation, migration or validation as needed. Finally the builder's factory turns that callback
   * into the actual SupportSQLiteOpenHelper.
   */
  @NonNull
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Schema version 7; the two hashes identify the current and the legacy schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs when the database file is new, and again after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that is already present is left
      // untouched instead of raising an error. The types, NOT NULL flags and key order here must
      // match the columns built in onValidateSchema, because validation runs right after creation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The composite key makes each label unique per ControlId and LanguageCode pair. The same
        // control in a second language adds a new row, while the same pair again conflicts with
        // the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelTable` (`ControlGuId` TEXT NOT NULL, `ControlId` TEXT NOT NULL, `ControlText` TEXT NOT NULL, `ControlTitle` TEXT NOT NULL, `ControlPlaceHolder` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `ModuleGuId` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, `ErrorMessage` TEXT NOT NULL, PRIMARY KEY(`ControlId`, `LanguageCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MasterUrlTable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`MasterID`))");
        // With AUTOINCREMENT, SQLite assigns a new maintenanceID whenever an insert leaves the key
        // null, and it never reuses the id of a deleted row. MetricSystemData and BannerURLInfo
        // use the same kind of key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MaintenanceTable` (`maintenanceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintenanceDuration` TEXT NOT NULL, `MaintenanceDate` TEXT NOT NULL, `MaintenanceDetail` TEXT NOT NULL, `MaintenanceStatus` TEXT NOT NULL)");
        // Keyed by UtilityId alone, with 59 required columns. The Is... and Onboarding... columns
        // are stored as INTEGER, the four coordinate columns as REAL, and all remaining settings
        // and links as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UtilityData` (`UtilityId` INTEGER NOT NULL, `Logo` TEXT NOT NULL, `CopyRight` TEXT NOT NULL, `CustomerServiceNumber` TEXT NOT NULL, `CustomerServiceEmail` TEXT NOT NULL, `BillingEnquiriesNumber` TEXT NOT NULL, `BillingEnquiriesEmail` TEXT NOT NULL, `Facebook` TEXT NOT NULL, `Twitter` TEXT NOT NULL, `Youtube` TEXT NOT NULL, `RegistrationTermCond` TEXT NOT NULL, `RegistrationPrivacyPol` TEXT NOT NULL, `DefaultLoginPage` TEXT NOT NULL, `CompareChartType` TEXT NOT NULL, `ChartOrientation` INTEGER NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `ExternalPowerRateLink` TEXT NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `ExternalWaterRateLink` TEXT NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `ExternalGasRateLink` TEXT NOT NULL, `IsExternalCrashLog` INTEGER NOT NULL, `EmailOption` INTEGER NOT NULL, `IsModernStyle` INTEGER NOT NULL, `MonthlyBudgetMaxLimit` INTEGER NOT NULL, `NetUsageInversion` INTEGER NOT NULL, `IMonthlyBudgetMaxLimit` INTEGER NOT NULL, `ShowDecimal` INTEGER NOT NULL, `UptoDecimalPlaces` INTEGER NOT NULL, `WaterAllocationUnit` TEXT NOT NULL, `SolarDays` INTEGER NOT NULL, `CalendarOrBilling` INTEGER NOT NULL, `CopyRightES` TEXT NOT NULL, `UtilityName` TEXT NOT NULL, `DefaultLatitude` REAL NOT NULL, `DefaultLongitude` REAL NOT NULL, `Latitude` REAL NOT NULL, `Longitude` REAL NOT NULL, `TemplateMasterID` INTEGER NOT NULL, `AMHTemplateTypeID` INTEGER NOT NULL, `AMHTemplateTypeName` TEXT NOT NULL, `AMBTemplateTypeID` INTEGER NOT NULL, `AMBTemplateTypeName` TEXT NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `ExternalPaymentLink` TEXT NOT NULL, `UploadURL` TEXT NOT NULL, `DownloadURL` TEXT NOT NULL, `PdfBillUrl` TEXT NOT NULL, `FAQ` TEXT NOT NULL, `HelpUrl` TEXT NOT NULL, `CompanyUrl` TEXT NOT NULL, `TermsAndCondition` TEXT NOT NULL, `PrivacyPolicy` TEXT NOT NULL, `GreenButtonUrl` TEXT NOT NULL, `TimeOffset` TEXT NOT NULL, `dashBoardBannerContent` TEXT NOT NULL, `OnboardingPrelogin` INTEGER NOT NULL, `OnboardingPostLogin` INTEGER NOT NULL, `OnboardingNone` INTEGER NOT NULL, PRIMARY KEY(`UtilityId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetricSystemData` (`metricSystemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Key` TEXT NOT NULL, `Value` TEXT NOT NULL)");
        // Both columns form the key, so a row only records that a role holds a right. Inserting
        // the same RoleID and RightName pair again conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadRightRole` (`RoleID` INTEGER NOT NULL, `RightName` TEXT NOT NULL, PRIMARY KEY(`RoleID`, `RightName`))");
        // ThemeConfiguration and OutagePolygonTheme share this five-column layout but are separate
        // tables. Each is keyed only by ConfigID, so UtilityID and ModuleName may repeat across
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeConfiguration` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerURLInfo` (`bannerInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BannerContent` TEXT NOT NULL, `LinkURL` TEXT NOT NULL, `NavigationMode` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutagePolygonTheme` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HideShowData` (`FeatureId` INTEGER NOT NULL, `FeatureName` TEXT NOT NULL, `Status` INTEGER NOT NULL, PRIMARY KEY(`FeatureId`))");
        // Keyed by accountNumber and then UtilityAccountNumber, in that order. In this table
        // Latitude and Longitude are TEXT, unlike the REAL columns of the same names in
        // UtilityData.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceAddress` (`DefaultPaymentType` TEXT NOT NULL, `CustomerTypeDesc` TEXT NOT NULL, `CustomerType` TEXT NOT NULL, `ElectricVehiclePlan` TEXT NOT NULL, `ElectricVehiclePlanid` TEXT NOT NULL, `GasPlanName` TEXT NOT NULL, `GasPlanId` TEXT NOT NULL, `WaterPlanName` TEXT NOT NULL, `WaterPlanId` TEXT NOT NULL, `PowerPlan` TEXT NOT NULL, `PowerPlanId` TEXT NOT NULL, `MeterType` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `RoleId` INTEGER NOT NULL, `accountNumber` TEXT NOT NULL, `DefaultAccountNumber` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `CustomerNumber` TEXT NOT NULL, `DefaultAddressId` TEXT NOT NULL, `AddressDetails` TEXT NOT NULL, `Address` TEXT NOT NULL, `AddressId` TEXT NOT NULL, `UserID` TEXT NOT NULL, `Country` TEXT NOT NULL, `cityname` TEXT NOT NULL, `ZipCode` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `AccountNickName` TEXT NOT NULL, `NickName` TEXT NOT NULL, PRIMARY KEY(`accountNumber`, `UtilityAccountNumber`))");
        // Keyed by UI and then AN. Unlike the other tables, most columns here are nullable. Only
        // UI, AN, isModernStyle, IsCollective, BpNumber, PaperlessBill, IsCashOnly and
        // encryptionKeys carry NOT NULL, eight columns out of 57.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogInUserTable` (`UI` TEXT NOT NULL, `Name` TEXT, `Addressid` TEXT, `Address` TEXT, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AN` TEXT NOT NULL, `TV` TEXT, `MeterType` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `LT` TEXT, `ST` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EmailID` TEXT, `IsDefaultAccount` TEXT, `timeOffset` TEXT, `CityName` TEXT, `UtilityAccountNumber` TEXT, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CustomerNo` TEXT, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AccountID` TEXT, `IsExternalPowerRateLink` TEXT, `IsExternalWaterRateLink` TEXT, `IsExternalGasRateLink` TEXT, `IsExternalPaymentLink` TEXT, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT, `LastName` TEXT, `PrimeryContactNumber` TEXT, `AlternateContactNumber` TEXT, `UserName` TEXT, `IsCollective` TEXT NOT NULL, `BpNumber` TEXT NOT NULL, `PaperlessBill` INTEGER NOT NULL, `IsCashOnly` INTEGER NOT NULL, `encryptionKeys` TEXT NOT NULL, `PAYMENTCONFIG` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `StateName` TEXT, `CountryName` TEXT, PRIMARY KEY(`UI`, `AN`))");
        // LastUpdated may be null here, unlike the required LastUpdated column of MasterUrlTable
        // and LabelTable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastApiUpdateTable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GuestRole` (`RoleID` INTEGER NOT NULL, `RoleName` TEXT NOT NULL, PRIMARY KEY(`RoleID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MobileValidations` (`ControlName` TEXT NOT NULL, `PropertyName` TEXT NOT NULL, `Value` TEXT NOT NULL, PRIMARY KEY(`ControlName`, `PropertyName`))");
        // Room keeps its own bookkeeping in this table. It is absent from dropAllTables,
        // clearAllTables and the tracker list, so its row survives both a destructive migration
        // and a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which is the same string passed first to RoomOpenHelper
        // below. On later opens, a stored value that matches neither passed hash makes Room refuse
        // to open the database. INSERT OR REPLACE keeps exactly one row under id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '822e55339804126c24982bd5a6e1343e')");
      }

      // RoomOpenHelper uses this when it falls back to destructive migration. The fifteen tables
      // and all their data are dropped, callbacks hear onDestructiveMigration, and createAllTables
      // then rebuilds empty tables. IF EXISTS lets a table that is already missing pass without
      // error.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LabelTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MasterUrlTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MaintenanceTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UtilityData`");
        _db.execSQL("DROP TABLE IF EXISTS `MetricSystemData`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadRightRole`");
        _db.execSQL("DROP TABLE IF EXISTS `ThemeConfiguration`");
        _db.execSQL("DROP TABLE IF EXISTS `BannerURLInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `OutagePolygonTheme`");
        _db.execSQL("DROP TABLE IF EXISTS `HideShowData`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `LogInUserTable`");
        _db.execSQL("DROP TABLE IF EXISTS `LastApiUpdateTable`");
        _db.execSQL("DROP TABLE IF EXISTS `GuestRole`");
        _db.execSQL("DROP TABLE IF EXISTS `MobileValidations`");
        // mCallbacks is null when the builder registered no callbacks, hence the guard. When
        // callbacks exist, each one runs in registration order with the same connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables has built a brand-new database, so callbacks can seed initial
      // rows. It does not run on later opens of an existing file.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, once creation, migration and validation have passed.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and the callbacks run, so any work they do
        // through this database instance finds an open connection.
        mDatabase = _db;
        // Prepares invalidation tracking on this connection before any callback runs, so writes
        // made from onOpen callbacks can already reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table, builds the schema its entity expects and compares it with the table read
      // from the file. The first mismatch returns a failing result, which RoomOpenHelper turns
      // into an error, and the tables after it are not checked. Only when all fifteen match does
      // the method return a passing result.
      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each expected table is compared with the one read from the opened database.
        final HashMap<String, TableInfo.Column> _columnsLabelTable = new HashMap<String, TableInfo.Column>(9);
        // The arguments are the column name, declared type, not-null flag, position in the primary
        // key (0 when not part of it) and default value. ControlId at 1 and LanguageCode at 2
        // reproduce PRIMARY KEY(ControlId, LanguageCode); the seven columns at 0 are plain
        // required fields.
        _columnsLabelTable.put("ControlGuId", new TableInfo.Column("ControlGuId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("ControlId", new TableInfo.Column("ControlId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("ControlText", new TableInfo.Column("ControlText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("ControlTitle", new TableInfo.Column("ControlTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("ControlPlaceHolder", new TableInfo.Column("ControlPlaceHolder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("ModuleGuId", new TableInfo.Column("ModuleGuId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelTable.put("ErrorMessage", new TableInfo.Column("ErrorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, matching the CREATE statement, which declares no foreign keys and
        // no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelTable = new TableInfo("LabelTable", _columnsLabelTable, _foreignKeysLabelTable, _indicesLabelTable);
        // Reads the live table's columns, keys and indices from the opened database. A table that
        // does not exist reads back with no columns and therefore fails the comparison below.
        final TableInfo _existingLabelTable = TableInfo.read(_db, "LabelTable");
        // The comparison fails if any column differs in type, nullability or key position, or if a
        // column was added or removed. For example, a LabelTable whose LanguageCode is nullable
        // would fail here.
        if (!_infoLabelTable.equals(_existingLabelTable)) {
          // The message names the table and, in parentheses, the entity class mapped to it. Both
          // schema descriptions follow, so the log shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "LabelTable(com.pelnelio.scm.application.data.database.entities.LabelData).\n"
                  + " Expected:\n" + _infoLabelTable + "\n"
                  + " Found:\n" + _existingLabelTable);
        }
        // MasterID is the only key column, at position 1, while ServiceName and LastUpdated are
        // required TEXT. The initial capacity of 3 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsMasterUrlTable = new HashMap<String, TableInfo.Column>(3);
        _columnsMasterUrlTable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterUrlTable.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterUrlTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMasterUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMasterUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMasterUrlTable = new TableInfo("MasterUrlTable", _columnsMasterUrlTable, _foreignKeysMasterUrlTable, _indicesMasterUrlTable);
        final TableInfo _existingMasterUrlTable = TableInfo.read(_db, "MasterUrlTable");
        if (!_infoMasterUrlTable.equals(_existingMasterUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MasterUrlTable(com.pelnelio.scm.application.data.database.entities.MasterData).\n"
                  + " Expected:\n" + _infoMasterUrlTable + "\n"
                  + " Found:\n" + _existingMasterUrlTable);
        }
        // maintenanceID is at key position 1. TableInfo does not record AUTOINCREMENT, so only the
        // column's INTEGER type, NOT NULL flag and key position are compared.
        final HashMap<String, TableInfo.Column> _columnsMaintenanceTable = new HashMap<String, TableInfo.Column>(5);
        _columnsMaintenanceTable.put("maintenanceID", new TableInfo.Column("maintenanceID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceTable.put("MaintenanceDuration", new TableInfo.Column("MaintenanceDuration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceTable.put("MaintenanceDate", new TableInfo.Column("MaintenanceDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceTable.put("MaintenanceDetail", new TableInfo.Column("MaintenanceDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceTable.put("MaintenanceStatus", new TableInfo.Column("MaintenanceStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaintenanceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaintenanceTable = new TableInfo("MaintenanceTable", _columnsMaintenanceTable, _foreignKeysMaintenanceTable, _indicesMaintenanceTable);
        final TableInfo _existingMaintenanceTable = TableInfo.read(_db, "MaintenanceTable");
        if (!_infoMaintenanceTable.equals(_existingMaintenanceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MaintenanceTable(com.pelnelio.scm.application.data.database.entities.MaintenanceDataEntity).\n"
                  + " Expected:\n" + _infoMaintenanceTable + "\n"
                  + " Found:\n" + _existingMaintenanceTable);
        }
        // The capacity of 59 matches the 59 columns put below. A column added to the CREATE
        // statement must also be added here, or validation will report it as an extra column in
        // the found schema.
        final HashMap<String, TableInfo.Column> _columnsUtilityData = new HashMap<String, TableInfo.Column>(59);
        _columnsUtilityData.put("UtilityId", new TableInfo.Column("UtilityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("Logo", new TableInfo.Column("Logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CopyRight", new TableInfo.Column("CopyRight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CustomerServiceNumber", new TableInfo.Column("CustomerServiceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CustomerServiceEmail", new TableInfo.Column("CustomerServiceEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("BillingEnquiriesNumber", new TableInfo.Column("BillingEnquiriesNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("BillingEnquiriesEmail", new TableInfo.Column("BillingEnquiriesEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("Facebook", new TableInfo.Column("Facebook", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("Twitter", new TableInfo.Column("Twitter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("Youtube", new TableInfo.Column("Youtube", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("RegistrationTermCond", new TableInfo.Column("RegistrationTermCond", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("RegistrationPrivacyPol", new TableInfo.Column("RegistrationPrivacyPol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("DefaultLoginPage", new TableInfo.Column("DefaultLoginPage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CompareChartType", new TableInfo.Column("CompareChartType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("ChartOrientation", new TableInfo.Column("ChartOrientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The IsExternal... link flags are INTEGER and their link texts are TEXT. Reversing either
        // type in the live table would fail the comparison for UtilityData.
        _columnsUtilityData.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("IsExternalCrashLog", new TableInfo.Column("IsExternalCrashLog", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("EmailOption", new TableInfo.Column("EmailOption", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("IsModernStyle", new TableInfo.Column("IsModernStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("MonthlyBudgetMaxLimit", new TableInfo.Column("MonthlyBudgetMaxLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("NetUsageInversion", new TableInfo.Column("NetUsageInversion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("IMonthlyBudgetMaxLimit", new TableInfo.Column("IMonthlyBudgetMaxLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("ShowDecimal", new TableInfo.Column("ShowDecimal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("WaterAllocationUnit", new TableInfo.Column("WaterAllocationUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("SolarDays", new TableInfo.Column("SolarDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CalendarOrBilling", new TableInfo.Column("CalendarOrBilling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CopyRightES", new TableInfo.Column("CopyRightES", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("UtilityName", new TableInfo.Column("UtilityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The four coordinate columns must have REAL type in the live table. Declaring one of them
        // as TEXT, as ServiceAddress does for its own Latitude, would make this table fail
        // validation.
        _columnsUtilityData.put("DefaultLatitude", new TableInfo.Column("DefaultLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("DefaultLongitude", new TableInfo.Column("DefaultLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("Latitude", new TableInfo.Column("Latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("Longitude", new TableInfo.Column("Longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("TemplateMasterID", new TableInfo.Column("TemplateMasterID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("AMHTemplateTypeID", new TableInfo.Column("AMHTemplateTypeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("AMHTemplateTypeName", new TableInfo.Column("AMHTemplateTypeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("AMBTemplateTypeID", new TableInfo.Column("AMBTemplateTypeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("AMBTemplateTypeName", new TableInfo.Column("AMBTemplateTypeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("UploadURL", new TableInfo.Column("UploadURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("DownloadURL", new TableInfo.Column("DownloadURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("PdfBillUrl", new TableInfo.Column("PdfBillUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("FAQ", new TableInfo.Column("FAQ", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("HelpUrl", new TableInfo.Column("HelpUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("CompanyUrl", new TableInfo.Column("CompanyUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("TermsAndCondition", new TableInfo.Column("TermsAndCondition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("PrivacyPolicy", new TableInfo.Column("PrivacyPolicy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("GreenButtonUrl", new TableInfo.Column("GreenButtonUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("TimeOffset", new TableInfo.Column("TimeOffset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("dashBoardBannerContent", new TableInfo.Column("dashBoardBannerContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("OnboardingPrelogin", new TableInfo.Column("OnboardingPrelogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("OnboardingPostLogin", new TableInfo.Column("OnboardingPostLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilityData.put("OnboardingNone", new TableInfo.Column("OnboardingNone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtilityData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtilityData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtilityData = new TableInfo("UtilityData", _columnsUtilityData, _foreignKeysUtilityData, _indicesUtilityData);
        final TableInfo _existingUtilityData = TableInfo.read(_db, "UtilityData");
        if (!_infoUtilityData.equals(_existingUtilityData)) {
          return new RoomOpenHelper.ValidationResult(false, "UtilityData(com.pelnelio.scm.application.data.database.entities.GetUtilityData).\n"
                  + " Expected:\n" + _infoUtilityData + "\n"
                  + " Found:\n" + _existingUtilityData);
        }
        // Key and Value form a plain pair store keyed by the generated metricSystemId. Nothing
        // makes Key unique, so the same Key can appear in several rows.
        final HashMap<String, TableInfo.Column> _columnsMetricSystemData = new HashMap<String, TableInfo.Column>(3);
        _columnsMetricSystemData.put("metricSystemId", new TableInfo.Column("metricSystemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetricSystemData.put("Key", new TableInfo.Column("Key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetricSystemData.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetricSystemData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetricSystemData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetricSystemData = new TableInfo("MetricSystemData", _columnsMetricSystemData, _foreignKeysMetricSystemData, _indicesMetricSystemData);
        final TableInfo _existingMetricSystemData = TableInfo.read(_db, "MetricSystemData");
        if (!_infoMetricSystemData.equals(_existingMetricSystemData)) {
          return new RoomOpenHelper.ValidationResult(false, "MetricSystemData(com.pelnelio.scm.application.data.database.entities.GetMetricSystemData).\n"
                  + " Expected:\n" + _infoMetricSystemData + "\n"
                  + " Found:\n" + _existingMetricSystemData);
        }
        // RoleID at 1 and RightName at 2 mirror PRIMARY KEY(RoleID, RightName). Swapping the two
        // positions would fail even though the column names and types are unchanged.
        final HashMap<String, TableInfo.Column> _columnsReadRightRole = new HashMap<String, TableInfo.Column>(2);
        _columnsReadRightRole.put("RoleID", new TableInfo.Column("RoleID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadRightRole.put("RightName", new TableInfo.Column("RightName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadRightRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadRightRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadRightRole = new TableInfo("ReadRightRole", _columnsReadRightRole, _foreignKeysReadRightRole, _indicesReadRightRole);
        final TableInfo _existingReadRightRole = TableInfo.read(_db, "ReadRightRole");
        if (!_infoReadRightRole.equals(_existingReadRightRole)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadRightRole(com.pelnelio.scm.application.data.database.entities.GetReadRightRoleData).\n"
                  + " Expected:\n" + _infoReadRightRole + "\n"
                  + " Found:\n" + _existingReadRightRole);
        }
        // The five columns are checked against the ThemeConfiguration table name only; ConfigID at
        // position 1 is the sole key.
        final HashMap<String, TableInfo.Column> _columnsThemeConfiguration = new HashMap<String, TableInfo.Column>(5);
        _columnsThemeConfiguration.put("ConfigID", new TableInfo.Column("ConfigID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeConfiguration.put("UtilityID", new TableInfo.Column("UtilityID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeConfiguration.put("ModuleName", new TableInfo.Column("ModuleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeConfiguration.put("ConfigOption", new TableInfo.Column("ConfigOption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeConfiguration.put("ConfigValue", new TableInfo.Column("ConfigValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeConfiguration = new TableInfo("ThemeConfiguration", _columnsThemeConfiguration, _foreignKeysThemeConfiguration, _indicesThemeConfiguration);
        final TableInfo _existingThemeConfiguration = TableInfo.read(_db, "ThemeConfiguration");
        if (!_infoThemeConfiguration.equals(_existingThemeConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "ThemeConfiguration(com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration).\n"
                  + " Expected:\n" + _infoThemeConfiguration + "\n"
                  + " Found:\n" + _existingThemeConfiguration);
        }
        // bannerInfoId is the generated key at position 1. NavigationMode is INTEGER, while
        // BannerContent and LinkURL are required TEXT.
        final HashMap<String, TableInfo.Column> _columnsBannerURLInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsBannerURLInfo.put("bannerInfoId", new TableInfo.Column("bannerInfoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerURLInfo.put("BannerContent", new TableInfo.Column("BannerContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerURLInfo.put("LinkURL", new TableInfo.Column("LinkURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerURLInfo.put("NavigationMode", new TableInfo.Column("NavigationMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerURLInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerURLInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerURLInfo = new TableInfo("BannerURLInfo", _columnsBannerURLInfo, _foreignKeysBannerURLInfo, _indicesBannerURLInfo);
        final TableInfo _existingBannerURLInfo = TableInfo.read(_db, "BannerURLInfo");
        if (!_infoBannerURLInfo.equals(_existingBannerURLInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerURLInfo(com.pelnelio.scm.application.data.database.entities.GetBannerURLInfo).\n"
                  + " Expected:\n" + _infoBannerURLInfo + "\n"
                  + " Found:\n" + _existingBannerURLInfo);
        }
        // Same five columns as ThemeConfiguration, but validated separately against this table's
        // own name and entity.
        final HashMap<String, TableInfo.Column> _columnsOutagePolygonTheme = new HashMap<String, TableInfo.Column>(5);
        _columnsOutagePolygonTheme.put("ConfigID", new TableInfo.Column("ConfigID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutagePolygonTheme.put("UtilityID", new TableInfo.Column("UtilityID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutagePolygonTheme.put("ModuleName", new TableInfo.Column("ModuleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutagePolygonTheme.put("ConfigOption", new TableInfo.Column("ConfigOption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutagePolygonTheme.put("ConfigValue", new TableInfo.Column("ConfigValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutagePolygonTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutagePolygonTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutagePolygonTheme = new TableInfo("OutagePolygonTheme", _columnsOutagePolygonTheme, _foreignKeysOutagePolygonTheme, _indicesOutagePolygonTheme);
        final TableInfo _existingOutagePolygonTheme = TableInfo.read(_db, "OutagePolygonTheme");
        if (!_infoOutagePolygonTheme.equals(_existingOutagePolygonTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "OutagePolygonTheme(com.pelnelio.scm.application.data.database.entities.OutagePolygonTheme).\n"
                  + " Expected:\n" + _infoOutagePolygonTheme + "\n"
                  + " Found:\n" + _existingOutagePolygonTheme);
        }
        // FeatureId alone is the key, and Status is a required INTEGER, so each feature has one
        // status row.
        final HashMap<String, TableInfo.Column> _columnsHideShowData = new HashMap<String, TableInfo.Column>(3);
        _columnsHideShowData.put("FeatureId", new TableInfo.Column("FeatureId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHideShowData.put("FeatureName", new TableInfo.Column("FeatureName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHideShowData.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHideShowData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHideShowData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHideShowData = new TableInfo("HideShowData", _columnsHideShowData, _foreignKeysHideShowData, _indicesHideShowData);
        final TableInfo _existingHideShowData = TableInfo.read(_db, "HideShowData");
        if (!_infoHideShowData.equals(_existingHideShowData)) {
          return new RoomOpenHelper.ValidationResult(false, "HideShowData(com.pelnelio.scm.application.data.database.entities.HideShowData).\n"
                  + " Expected:\n" + _infoHideShowData + "\n"
                  + " Found:\n" + _existingHideShowData);
        }
        // The map holds 30 columns. accountNumber has key position 1 and UtilityAccountNumber
        // position 2, matching PRIMARY KEY(accountNumber, UtilityAccountNumber);
        // UtilityAccountNumber is put into the map first, but only the position value counts, not
        // the insertion order.
        final HashMap<String, TableInfo.Column> _columnsServiceAddress = new HashMap<String, TableInfo.Column>(30);
        _columnsServiceAddress.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("ElectricVehiclePlan", new TableInfo.Column("ElectricVehiclePlan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("ElectricVehiclePlanid", new TableInfo.Column("ElectricVehiclePlanid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("GasPlanName", new TableInfo.Column("GasPlanName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("GasPlanId", new TableInfo.Column("GasPlanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("WaterPlanName", new TableInfo.Column("WaterPlanName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("WaterPlanId", new TableInfo.Column("WaterPlanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("PowerPlan", new TableInfo.Column("PowerPlan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("PowerPlanId", new TableInfo.Column("PowerPlanId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("MeterType", new TableInfo.Column("MeterType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("RoleId", new TableInfo.Column("RoleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("DefaultAccountNumber", new TableInfo.Column("DefaultAccountNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Latitude and Longitude are expected as TEXT here, in contrast to the REAL coordinates of
        // UtilityData.
        _columnsServiceAddress.put("Latitude", new TableInfo.Column("Latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("Longitude", new TableInfo.Column("Longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("CustomerNumber", new TableInfo.Column("CustomerNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("DefaultAddressId", new TableInfo.Column("DefaultAddressId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("AddressDetails", new TableInfo.Column("AddressDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("Address", new TableInfo.Column("Address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("AddressId", new TableInfo.Column("AddressId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("UserID", new TableInfo.Column("UserID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("Country", new TableInfo.Column("Country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("cityname", new TableInfo.Column("cityname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("AccountNickName", new TableInfo.Column("AccountNickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceAddress.put("NickName", new TableInfo.Column("NickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceAddress = new TableInfo("ServiceAddress", _columnsServiceAddress, _foreignKeysServiceAddress, _indicesServiceAddress);
        final TableInfo _existingServiceAddress = TableInfo.read(_db, "ServiceAddress");
        if (!_infoServiceAddress.equals(_existingServiceAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceAddress(com.pelnelio.scm.application.data.database.entities.ServiceAddress).\n"
                  + " Expected:\n" + _infoServiceAddress + "\n"
                  + " Found:\n" + _existingServiceAddress);
        }
        // The map holds 57 columns. The false flags mark nullable columns, so true appears only
        // for the eight NOT NULL columns of the CREATE statement, with UI at key position 1 and AN
        // at 2.
        final HashMap<String, TableInfo.Column> _columnsLogInUserTable = new HashMap<String, TableInfo.Column>(57);
        _columnsLogInUserTable.put("UI", new TableInfo.Column("UI", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("Addressid", new TableInfo.Column("Addressid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("UtilityPackages", new TableInfo.Column("UtilityPackages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("SwipScreen", new TableInfo.Column("SwipScreen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("AN", new TableInfo.Column("AN", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("TV", new TableInfo.Column("TV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("MeterType", new TableInfo.Column("MeterType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("HomeInfoStatus", new TableInfo.Column("HomeInfoStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("LT", new TableInfo.Column("LT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ST", new TableInfo.Column("ST", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("isEnableHideShow", new TableInfo.Column("isEnableHideShow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("isShowGallon", new TableInfo.Column("isShowGallon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("isShowHCF", new TableInfo.Column("isShowHCF", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("PaymentMode", new TableInfo.Column("PaymentMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("EmailID", new TableInfo.Column("EmailID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("timeOffset", new TableInfo.Column("timeOffset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("TemplateTypeId_HomeBusiness", new TableInfo.Column("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("CustomerNo", new TableInfo.Column("CustomerNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("AccountID", new TableInfo.Column("AccountID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("DashboardView", new TableInfo.Column("DashboardView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ThermostatVersion", new TableInfo.Column("ThermostatVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("roleId", new TableInfo.Column("roleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isModernStyle, PaperlessBill and IsCashOnly are the only INTEGER columns in this table,
        // and all three are required; every other column is TEXT.
        _columnsLogInUserTable.put("isModernStyle", new TableInfo.Column("isModernStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("FirstName", new TableInfo.Column("FirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("LastName", new TableInfo.Column("LastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("PrimeryContactNumber", new TableInfo.Column("PrimeryContactNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("AlternateContactNumber", new TableInfo.Column("AlternateContactNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsCollective", new TableInfo.Column("IsCollective", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("BpNumber", new TableInfo.Column("BpNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("PaperlessBill", new TableInfo.Column("PaperlessBill", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsCashOnly", new TableInfo.Column("IsCashOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("encryptionKeys", new TableInfo.Column("encryptionKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("PAYMENTCONFIG", new TableInfo.Column("PAYMENTCONFIG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("ModuleId_HomeBusiness", new TableInfo.Column("ModuleId_HomeBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("IsCSRFirstLogin", new TableInfo.Column("IsCSRFirstLogin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("StateName", new TableInfo.Column("StateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInUserTable.put("CountryName", new TableInfo.Column("CountryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogInUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogInUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogInUserTable = new TableInfo("LogInUserTable", _columnsLogInUserTable, _foreignKeysLogInUserTable, _indicesLogInUserTable);
        final TableInfo _existingLogInUserTable = TableInfo.read(_db, "LogInUserTable");
        if (!_infoLogInUserTable.equals(_existingLogInUserTable)) {
          // The message names an entity class from a different package than the other fifteen
          // tables use, so a mismatch here points outside the entities package.
          return new RoomOpenHelper.ValidationResult(false, "LogInUserTable(com.pelnelio.scm.module.login.model.LogInUser).\n"
                  + " Expected:\n" + _infoLogInUserTable + "\n"
                  + " Found:\n" + _existingLogInUserTable);
        }
        // MasterID is the key at position 1. LastUpdated is passed false because the CREATE
        // statement leaves it nullable.
        final HashMap<String, TableInfo.Column> _columnsLastApiUpdateTable = new HashMap<String, TableInfo.Column>(2);
        _columnsLastApiUpdateTable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastApiUpdateTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastApiUpdateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastApiUpdateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastApiUpdateTable = new TableInfo("LastApiUpdateTable", _columnsLastApiUpdateTable, _foreignKeysLastApiUpdateTable, _indicesLastApiUpdateTable);
        final TableInfo _existingLastApiUpdateTable = TableInfo.read(_db, "LastApiUpdateTable");
        if (!_infoLastApiUpdateTable.equals(_existingLastApiUpdateTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LastApiUpdateTable(com.pelnelio.scm.application.data.database.entities.LastUpdatedApiData).\n"
                  + " Expected:\n" + _infoLastApiUpdateTable + "\n"
                  + " Found:\n" + _existingLastApiUpdateTable);
        }
        // RoleID alone is the key at position 1, and RoleName is required TEXT, so each guest role
        // id maps to one name.
        final HashMap<String, TableInfo.Column> _columnsGuestRole = new HashMap<String, TableInfo.Column>(2);
        _columnsGuestRole.put("RoleID", new TableInfo.Column("RoleID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuestRole.put("RoleName", new TableInfo.Column("RoleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuestRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuestRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuestRole = new TableInfo("GuestRole", _columnsGuestRole, _foreignKeysGuestRole, _indicesGuestRole);
        final TableInfo _existingGuestRole = TableInfo.read(_db, "GuestRole");
        if (!_infoGuestRole.equals(_existingGuestRole)) {
          return new RoomOpenHelper.ValidationResult(false, "GuestRole(com.pelnelio.scm.application.data.database.entities.GuestRole).\n"
                  + " Expected:\n" + _infoGuestRole + "\n"
                  + " Found:\n" + _existingGuestRole);
        }
        // ControlName at 1 and PropertyName at 2 form the key, so each control can have at most
        // one Value per property.
        final HashMap<String, TableInfo.Column> _columnsMobileValidations = new HashMap<String, TableInfo.Column>(3);
        _columnsMobileValidations.put("ControlName", new TableInfo.Column("ControlName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileValidations.put("PropertyName", new TableInfo.Column("PropertyName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileValidations.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileValidations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobileValidations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMobileValidations = new TableInfo("MobileValidations", _columnsMobileValidations, _foreignKeysMobileValidations, _indicesMobileValidations);
        final TableInfo _existingMobileValidations = TableInfo.read(_db, "MobileValidations");
        if (!_infoMobileValidations.equals(_existingMobileValidations)) {
          return new RoomOpenHelper.ValidationResult(false, "MobileValidations(com.pelnelio.scm.application.data.database.entities.MobileValidationData).\n"
                  + " Expected:\n" + _infoMobileValidations + "\n"
                  + " Found:\n" + _existingMobileValidations);
        }
        // Reached only after all fifteen tables have matched; the message is null because there is
        // no error to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "822e55339804126c24982bd5a6e1343e", "f76a82365ec7141bb91fe1791caf4652");
    // Passes the context, the database file name from the Room builder and the RoomOpenHelper
    // callback into the platform configuration. A null name, as used for in-memory databases,
    // keeps the data in memory only.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory creates the helper. The callback attached above then receives its
    // create, upgrade, downgrade and open events, and the database opens lazily on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties all fifteen tables but keeps their schema and the room_master_table row, so the next
   * open needs no re-creation. assertNotMainThread throws on the main thread unless the builder
   * allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens it if needed, which can run creation, migration or
    // validation before any DELETE executes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fifteen DELETEs run in one transaction, so a failure part-way rolls back and leaves
      // every table as it was. No foreign keys are declared, so the order of the deletes does not
      // matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LabelTable`");
      _db.execSQL("DELETE FROM `MasterUrlTable`");
      _db.execSQL("DELETE FROM `MaintenanceTable`");
      _db.execSQL("DELETE FROM `UtilityData`");
      _db.execSQL("DELETE FROM `MetricSystemData`");
      _db.execSQL("DELETE FROM `ReadRightRole`");
      _db.execSQL("DELETE FROM `ThemeConfiguration`");
      _db.execSQL("DELETE FROM `BannerURLInfo`");
      _db.execSQL("DELETE FROM `OutagePolygonTheme`");
      _db.execSQL("DELETE FROM `HideShowData`");
      _db.execSQL("DELETE FROM `ServiceAddress`");
      _db.execSQL("DELETE FROM `LogInUserTable`");
      _db.execSQL("DELETE FROM `LastApiUpdateTable`");
      _db.execSQL("DELETE FROM `GuestRole`");
      _db.execSQL("DELETE FROM `MobileValidations`");
      // Reached only if every DELETE succeeded. If this line is skipped, endTransaction rolls the
      // deletions back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is always closed; the exception
      // propagates after the steps below have run.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file. Closing the returned
      // cursor frees it straight away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller has wrapped this call in its own
      // outer transaction, the file is therefore not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so that the pages freed by the deletes are returned to the
        // file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazy double-checked creation: after the first call, the unlocked read returns the cached DAO
   * without locking. The lock is this database object, which is shared by all fifteen getters, so
   * building one DAO briefly blocks the first calls to the others.
   */
  @NonNull
  @Override
  public BannerUrlDao bannerUrlDao() {
    if (bannerUrlDao != null) {
      return bannerUrlDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock: if two threads both saw null, the one that waited finds the
        // DAO already stored and reuses it, so only one instance is ever built.
        if(bannerUrlDao == null) {
          bannerUrlDao = new BannerUrlDaoImpl(this);
        }
        // Returning from inside the lock hands the caller the instance just stored, never null.
        return bannerUrlDao;
      }
    }
  }

  @NonNull
  @Override
  public GuestRoleDao guestRoleDao() {
    if (guestRoleDao != null) {
      return guestRoleDao;
    } else {
      synchronized(this) {
        if(guestRoleDao == null) {
          guestRoleDao = new GuestRoleDaoImpl(this);
        }
        return guestRoleDao;
      }
    }
  }

  @NonNull
  @Override
  public HideShowDao hideShowDao() {
    if (hideShowDao != null) {
      return hideShowDao;
    } else {
      synchronized(this) {
        if(hideShowDao == null) {
          hideShowDao = new HideShowDaoImpl(this);
        }
        return hideShowDao;
      }
    }
  }

  @NonNull
  @Override
  public LabelDao labelDao() {
    if (labelDao != null) {
      return labelDao;
    } else {
      synchronized(this) {
        if(labelDao == null) {
          labelDao = new LabelDaoImpl(this);
        }
        return labelDao;
      }
    }
  }

  @NonNull
  @Override
  public LastApiUpdateDao lastApiUpdateDao() {
    if (lastApiUpdateDao != null) {
      return lastApiUpdateDao;
    } else {
      synchronized(this) {
        if(lastApiUpdateDao == null) {
          lastApiUpdateDao = new LastApiUpdateDaoImpl(this);
        }
        return lastApiUpdateDao;
      }
    }
  }

  @NonNull
  @Override
  public AppDataDao logInUserDao() {
    if (logInUserDao != null) {
      return logInUserDao;
    } else {
      synchronized(this) {
        if(logInUserDao == null) {
          logInUserDao = new LogInUserDao(this);
        }
        return logInUserDao;
      }
    }
  }

  @NonNull
  @Override
  public MaintenanceDataSource maintenanceDao() {
    if (maintenanceDao != null) {
      return maintenanceDao;
    } else {
      synchronized(this) {
        if(maintenanceDao == null) {
          maintenanceDao = new MaintenanceDao(this);
        }
        return maintenanceDao;
      }
    }
  }

  @NonNull
  @Override
  public MasterUrlDataSource masterUrlDao() {
    if (masterUrlDao != null) {
      return masterUrlDao;
    } else {
      synchronized(this) {
        if(masterUrlDao == null) {
          masterUrlDao = new MasterUrlDao(this);
        }
        return masterUrlDao;
      }
    }
  }

  @NonNull
  @Override
  public MetricSystemDataSource metricSystemDao() {
    if (metricSystemDao != null) {
      return metricSystemDao;
    } else {
      synchronized(this) {
        if(metricSystemDao == null) {
          metricSystemDao = new MetricSystemDao(this);
        }
        return metricSystemDao;
      }
    }
  }

  @NonNull
  @Override
  public ReadRightRoleDataSource readRightRoleDao() {
    if (readRightRoleDao != null) {
      return readRightRoleDao;
    } else {
      synchronized(this) {
        if(readRightRoleDao == null) {
          readRightRoleDao = new ReadRightRoleDao(this);
        }
        return readRightRoleDao;
      }
    }
  }

  @NonNull
  @Override
  public MobileValidationsDataSource mobileValidationDao() {
    if (mobileValidationDao != null) {
      return mobileValidationDao;
    } else {
      synchronized(this) {
        if(mobileValidationDao == null) {
          mobileValidationDao = new MobileValidationsDao(this);
        }
        return mobileValidationDao;
      }
    }
  }

  @NonNull
  @Override
  public OutagePolygonThemeDataSource outagePolygonDao() {
    if (outagePolygonDao != null) {
      return outagePolygonDao;
    } else {
      synchronized(this) {
        if(outagePolygonDao == null) {
          outagePolygonDao = new OutagePolygonThemeDao(this);
        }
        return outagePolygonDao;
      }
    }
  }

  @NonNull
  @Override
  public GenericDataSource serviceAddressDao() {
    if (serviceAddressDao != null) {
      return serviceAddressDao;
    } else {
      synchronized(this) {
        if(serviceAddressDao == null) {
          serviceAddressDao = new PaymentConfigDao(this);
        }
        return serviceAddressDao;
      }
    }
  }

  @NonNull
  @Override
  public ThemeConfigDao themeConfigurationDao() {
    if (themeConfigurationDao != null) {
      return themeConfigurationDao;
    } else {
      synchronized(this) {
        if(themeConfigurationDao == null) {
          themeConfigurationDao = new ThemeConfigDaoImpl(this);
        }
        return themeConfigurationDao;
      }
    }
  }

  @NonNull
  @Override
  public UtilityDataDao utilityDataDao() {
    if (utilityDataDao != null) {
      return utilityDataDao;
    } else {
      synchronized(this) {
        if(utilityDataDao == null) {
          utilityDataDao = new UtilityDataDaoImpl(this);
        }
        return utilityDataDao;
      }
    }
  }
}
