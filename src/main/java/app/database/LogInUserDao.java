/*
 * Writes UserAccount rows into LogInUserTable of a Room database and can empty that table. The
 * constructor builds two Room statement helpers on the database it is given. One is an insertion
 * adapter whose query names 57 columns and whose bind step copies each UserAccount field into the
 * matching placeholder. The other is a DELETE statement with no parameters. Both are public final
 * fields that callers run directly; Room compiles each query only when first used and then reuses
 * the compiled statement. Because the insert uses OR REPLACE, saving a row that clashes with an
 * existing one on a unique or primary key replaces it instead of failing.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;
import maintenance.UserAccount;

/**
 * Declares no methods of its own; all of its work runs through the two statement fields built in
 * the constructor.
 */
public final class LogInUserDao implements AppDataDao {
    /**
     * The same instance is handed to both helpers, which compile their SQL against it.
     */
    public final RoomDatabase database;
    /**
     * DELETE statement with no parameters. Room hands out its cached compiled statement, or
     * creates a separate one if the cached one is already in use on another call.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * For each insert, Room acquires this statement, runs bind for that entity, executes it and
     * releases it again.
     */
    public final EntityInsertionAdapter<UserAccount> insertionAdapter;

    /**
     * Both helpers are created here, but neither prepares its SQL until first used, so building
     * the DAO does no database work.
     */
    public LogInUserDao(RoomDatabase database2) {
        this.database = database2;
        this.insertionAdapter = new EntityInsertionAdapter<UserAccount>(database2) {
            @Override
            public String createQuery() {
                // The column list and bind must stay in step, because column i receives
                // placeholder i. Adding, removing or moving a column means renumbering every later
                // bind call. There are 57 columns and 57 placeholders; for example isModernStyle
                // is the 41st column, and bind fills index 41 with it.
                return "INSERT OR REPLACE INTO `LogInUserTable` (`UI`,`Name`,`Addressid`,`Address`,`UtilityPackages`,`SwipScreen`,`AN`,`TV`,`MeterType`,`HomeInfoStatus`,`LanguageCode`,`LT`,`ST`,`isEnableHideShow`,`CustomerType`,`isShowGallon`,`isShowHCF`,`PaymentMode`,`EmailID`,`IsDefaultAccount`,`timeOffset`,`CityName`,`UtilityAccountNumber`,`timeZone`,`TemplateTypeId_HomeBusiness`,`CustomerNo`,`CustomerTypeDesc`,`DefaultPaymentType`,`AccountID`,`IsExternalPowerRateLink`,`IsExternalWaterRateLink`,`IsExternalGasRateLink`,`IsExternalPaymentLink`,`DashboardView`,`ThermostatVersion`,`ExternalPowerRateLink`,`ExternalWaterRateLink`,`ExternalGasRateLink`,`ExternalPaymentLink`,`roleId`,`isModernStyle`,`FirstName`,`LastName`,`PrimeryContactNumber`,`AlternateContactNumber`,`UserName`,`IsCollective`,`BpNumber`,`PaperlessBill`,`IsCashOnly`,`encryptionKeys`,`PAYMENTCONFIG`,`ModuleId_HomeBusiness`,`UptoDecimalPlaces`,`IsCSRFirstLogin`,`StateName`,`CountryName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Runs once per entity on a statement that may have been used before, so every one of
            // the 57 indices is written on every call. Null strings get an explicit NULL instead
            // of being skipped, so no placeholder keeps the previous row's value. Indices start at
            // 1, as SQLite parameter numbering requires.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserAccount userAccount) {
                // Index 1 pairs with UI, the first name in the column list; the same pattern of
                // NULL or text repeats for each nullable field below.
                if (userAccount.ui == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, userAccount.ui);
                }
                if (userAccount.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userAccount.name);
                }
                if (userAccount.addressId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userAccount.addressId);
                }
                if (userAccount.address == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userAccount.address);
                }
                if (userAccount.utilityPackages == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userAccount.utilityPackages);
                }
                if (userAccount.swipScreen == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, userAccount.swipScreen);
                }
                if (userAccount.an == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userAccount.an);
                }
                if (userAccount.tv == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, userAccount.tv);
                }
                if (userAccount.meterType == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, userAccount.meterType);
                }
                if (userAccount.homeInfoStatus == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, userAccount.homeInfoStatus);
                }
                if (userAccount.languageCode == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, userAccount.languageCode);
                }
                if (userAccount.lt == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, userAccount.lt);
                }
                if (userAccount.st == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, userAccount.st);
                }
                // Flag-like fields such as isEnableHideShow, isShowGallon and isShowHcf are
                // strings here and are bound as text. They are not turned into 0 or 1 like the
                // boolean fields further down.
                if (userAccount.isEnableHideShow == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, userAccount.isEnableHideShow);
                }
                if (userAccount.customerType == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, userAccount.customerType);
                }
                if (userAccount.isShowGallon == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, userAccount.isShowGallon);
                }
                // Fields are matched to columns only by position, so a field's spelling need not
                // match its column's, as with isShowHcf going to isShowHCF.
                if (userAccount.isShowHcf == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, userAccount.isShowHcf);
                }
                if (userAccount.paymentMode == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, userAccount.paymentMode);
                }
                if (userAccount.emailId == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, userAccount.emailId);
                }
                if (userAccount.isDefaultAccount == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, userAccount.isDefaultAccount);
                }
                if (userAccount.timeOffset == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, userAccount.timeOffset);
                }
                if (userAccount.cityName == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, userAccount.cityName);
                }
                // Identifier-like values such as utilityAccountNumber, customerNo and accountId
                // are passed to bindString, so they are handed to SQLite as text, not as numbers.
                if (userAccount.utilityAccountNumber == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, userAccount.utilityAccountNumber);
                }
                if (userAccount.timeZone == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, userAccount.timeZone);
                }
                // The two _HomeBusiness values sit far apart, at 25 and 53. When editing, keep
                // each paired with its column by index, not by name.
                if (userAccount.templateTypeIdHomeBusiness == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, userAccount.templateTypeIdHomeBusiness);
                }
                if (userAccount.customerNo == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, userAccount.customerNo);
                }
                if (userAccount.customerTypeDesc == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, userAccount.customerTypeDesc);
                }
                if (userAccount.defaultPaymentType == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, userAccount.defaultPaymentType);
                }
                if (userAccount.accountId == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, userAccount.accountId);
                }
                // The four IsExternal...Link flags at 30 to 33 come before the four link strings
                // at 36 to 39. Each flag and its link are separate fields with separate null
                // checks, so a flag may be stored with a NULL link or the other way round.
                if (userAccount.isExternalPowerRateLink == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, userAccount.isExternalPowerRateLink);
                }
                if (userAccount.isExternalWaterRateLink == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, userAccount.isExternalWaterRateLink);
                }
                if (userAccount.isExternalGasRateLink == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, userAccount.isExternalGasRateLink);
                }
                if (userAccount.isExternalPaymentLink == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, userAccount.isExternalPaymentLink);
                }
                if (userAccount.dashboardView == null) {
                    supportSQLiteStatement.bindNull(34);
                } else {
                    supportSQLiteStatement.bindString(34, userAccount.dashboardView);
                }
                if (userAccount.thermostatVersion == null) {
                    supportSQLiteStatement.bindNull(35);
                } else {
                    supportSQLiteStatement.bindString(35, userAccount.thermostatVersion);
                }
                if (userAccount.externalPowerRateLink == null) {
                    supportSQLiteStatement.bindNull(36);
                } else {
                    supportSQLiteStatement.bindString(36, userAccount.externalPowerRateLink);
                }
                if (userAccount.externalWaterRateLink == null) {
                    supportSQLiteStatement.bindNull(37);
                } else {
                    supportSQLiteStatement.bindString(37, userAccount.externalWaterRateLink);
                }
                if (userAccount.externalGasRateLink == null) {
                    supportSQLiteStatement.bindNull(38);
                } else {
                    supportSQLiteStatement.bindString(38, userAccount.externalGasRateLink);
                }
                if (userAccount.externalPaymentLink == null) {
                    supportSQLiteStatement.bindNull(39);
                } else {
                    supportSQLiteStatement.bindString(39, userAccount.externalPaymentLink);
                }
                if (userAccount.roleId == null) {
                    supportSQLiteStatement.bindNull(40);
                } else {
                    supportSQLiteStatement.bindString(40, userAccount.roleId);
                }
                // Bound with no null check as an integer, 1 for true and 0 for false, because
                // SQLite has no boolean type.
                supportSQLiteStatement.bindLong(41, (long) (userAccount.isModernStyle ? 1 : 0));
                if (userAccount.firstName == null) {
                    supportSQLiteStatement.bindNull(42);
                } else {
                    supportSQLiteStatement.bindString(42, userAccount.firstName);
                }
                if (userAccount.lastName == null) {
                    supportSQLiteStatement.bindNull(43);
                } else {
                    supportSQLiteStatement.bindString(43, userAccount.lastName);
                }
                if (userAccount.primeryContactNumber == null) {
                    supportSQLiteStatement.bindNull(44);
                } else {
                    supportSQLiteStatement.bindString(44, userAccount.primeryContactNumber);
                }
                if (userAccount.alternateContactNumber == null) {
                    supportSQLiteStatement.bindNull(45);
                } else {
                    supportSQLiteStatement.bindString(45, userAccount.alternateContactNumber);
                }
                if (userAccount.userName == null) {
                    supportSQLiteStatement.bindNull(46);
                } else {
                    supportSQLiteStatement.bindString(46, userAccount.userName);
                }
                if (userAccount.isCollective == null) {
                    supportSQLiteStatement.bindNull(47);
                } else {
                    supportSQLiteStatement.bindString(47, userAccount.isCollective);
                }
                if (userAccount.bpNumber == null) {
                    supportSQLiteStatement.bindNull(48);
                } else {
                    supportSQLiteStatement.bindString(48, userAccount.bpNumber);
                }
                // paperlessBill and isCashOnly use the same 1/0 encoding at 49 and 50; for
                // example, paperlessBill true and isCashOnly false bind 1 and 0.
                supportSQLiteStatement.bindLong(49, (long) (userAccount.paperlessBill ? 1 : 0));
                supportSQLiteStatement.bindLong(50, (long) (userAccount.isCashOnly ? 1 : 0));
                if (userAccount.encryptionKeys == null) {
                    supportSQLiteStatement.bindNull(51);
                } else {
                    supportSQLiteStatement.bindString(51, userAccount.encryptionKeys);
                }
                if (userAccount.paymentConfig == null) {
                    supportSQLiteStatement.bindNull(52);
                } else {
                    supportSQLiteStatement.bindString(52, userAccount.paymentConfig);
                }
                if (userAccount.moduleIdHomeBusiness == null) {
                    supportSQLiteStatement.bindNull(53);
                } else {
                    supportSQLiteStatement.bindString(53, userAccount.moduleIdHomeBusiness);
                }
                if (userAccount.uptoDecimalPlaces == null) {
                    supportSQLiteStatement.bindNull(54);
                } else {
                    supportSQLiteStatement.bindString(54, userAccount.uptoDecimalPlaces);
                }
                if (userAccount.isCsrFirstLogin == null) {
                    supportSQLiteStatement.bindNull(55);
                } else {
                    supportSQLiteStatement.bindString(55, userAccount.isCsrFirstLogin);
                }
                if (userAccount.stateName == null) {
                    supportSQLiteStatement.bindNull(56);
                } else {
                    supportSQLiteStatement.bindString(56, userAccount.stateName);
                }
                // countryName fills index 57, the last placeholder; a column appended to the query
                // would need index 58 here.
                if (userAccount.countryName == null) {
                    supportSQLiteStatement.bindNull(57);
                } else {
                    supportSQLiteStatement.bindString(57, userAccount.countryName);
                }
            }
        };
        // The DELETE has no WHERE clause, so running it removes every stored account row. It has
        // no placeholders, so there is nothing to bind before it runs.
        this.deleteAllStatement = new SharedSQLiteStatement(database2) {
            @Override
            public String createQuery() {
                // The table name is not backquoted here, unlike in the insert query, but both name
                // LogInUserTable.
                return "DELETE FROM LogInUserTable";
            }
        };
        new AtomicBoolean(false);
    }
}
