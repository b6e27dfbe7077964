package app.database;

import java.util.concurrent.atomic.AtomicBoolean;
import maintenance.UserAccount;

/**
 * Holds the prepared statements for LogInUserTable: an insert that replaces any row with the same
 * key, and a delete that clears the whole table.
 */
public final class LogInUserDao implements AppDataDao {
    public final v0.f database;
    public final v0.j_2 deleteAllStatement;
    public final v0.b<UserAccount> insertionAdapter;

    /**
     * Both statements are bound to the database passed in, so every write made through this class
     * goes to that same instance.
     */
    public LogInUserDao(v0.f database2) {
        this.database = database2;
        // The column list and the bind indexes below must stay in step, since each value is bound
        // by its 1-based position in the column list.
        this.insertionAdapter = new v0.b<UserAccount>(database2) {
            @Override
            public String c() {
                // There are 57 columns and 57 placeholders. Adding or removing a column means
                // changing the list, the placeholder count and every bind index after it.
                return "INSERT OR REPLACE INTO `LogInUserTable` (`UI`,`Name`,`Addressid`,`Address`,`UtilityPackages`,`SwipScreen`,`AN`,`TV`,`MeterType`,`HomeInfoStatus`,`LanguageCode`,`LT`,`ST`,`isEnableHideShow`,`CustomerType`,`isShowGallon`,`isShowHCF`,`PaymentMode`,`EmailID`,`IsDefaultAccount`,`timeOffset`,`CityName`,`UtilityAccountNumber`,`timeZone`,`TemplateTypeId_HomeBusiness`,`CustomerNo`,`CustomerTypeDesc`,`DefaultPaymentType`,`AccountID`,`IsExternalPowerRateLink`,`IsExternalWaterRateLink`,`IsExternalGasRateLink`,`IsExternalPaymentLink`,`DashboardView`,`ThermostatVersion`,`ExternalPowerRateLink`,`ExternalWaterRateLink`,`ExternalGasRateLink`,`ExternalPaymentLink`,`roleId`,`isModernStyle`,`FirstName`,`LastName`,`PrimeryContactNumber`,`AlternateContactNumber`,`UserName`,`IsCollective`,`BpNumber`,`PaperlessBill`,`IsCashOnly`,`encryptionKeys`,`PAYMENTCONFIG`,`ModuleId_HomeBusiness`,`UptoDecimalPlaces`,`IsCSRFirstLogin`,`StateName`,`CountryName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(a1.f supportSQLiteStatement, UserAccount userAccount) {
                // Position 1 is UI. Every binding that follows is offset by its position in the
                // column list, not by the order of the fields in the class.
                if (userAccount.ui == null) {
                    supportSQLiteStatement.d.bindNull(1);
                } else {
                    supportSQLiteStatement.d.bindString(1, userAccount.ui);
                }
                if (userAccount.name == null) {
                    supportSQLiteStatement.d.bindNull(2);
                } else {
                    supportSQLiteStatement.d.bindString(2, userAccount.name);
                }
                if (userAccount.addressId == null) {
                    supportSQLiteStatement.d.bindNull(3);
                } else {
                    supportSQLiteStatement.d.bindString(3, userAccount.addressId);
                }
                if (userAccount.address == null) {
                    supportSQLiteStatement.d.bindNull(4);
                } else {
                    supportSQLiteStatement.d.bindString(4, userAccount.address);
                }
                if (userAccount.utilityPackages == null) {
                    supportSQLiteStatement.d.bindNull(5);
                } else {
                    supportSQLiteStatement.d.bindString(5, userAccount.utilityPackages);
                }
                if (userAccount.swipScreen == null) {
                    supportSQLiteStatement.d.bindNull(6);
                } else {
                    supportSQLiteStatement.d.bindString(6, userAccount.swipScreen);
                }
                if (userAccount.an == null) {
                    supportSQLiteStatement.d.bindNull(7);
                } else {
                    supportSQLiteStatement.d.bindString(7, userAccount.an);
                }
                if (userAccount.tv == null) {
                    supportSQLiteStatement.d.bindNull(8);
                } else {
                    supportSQLiteStatement.d.bindString(8, userAccount.tv);
                }
                if (userAccount.meterType == null) {
                    supportSQLiteStatement.d.bindNull(9);
                } else {
                    supportSQLiteStatement.d.bindString(9, userAccount.meterType);
                }
                if (userAccount.homeInfoStatus == null) {
                    supportSQLiteStatement.d.bindNull(10);
                } else {
                    supportSQLiteStatement.d.bindString(10, userAccount.homeInfoStatus);
                }
                if (userAccount.languageCode == null) {
                    supportSQLiteStatement.d.bindNull(11);
                } else {
                    supportSQLiteStatement.d.bindString(11, userAccount.languageCode);
                }
                if (userAccount.lt == null) {
                    supportSQLiteStatement.d.bindNull(12);
                } else {
                    supportSQLiteStatement.d.bindString(12, userAccount.lt);
                }
                if (userAccount.st == null) {
                    supportSQLiteStatement.d.bindNull(13);
                } else {
                    supportSQLiteStatement.d.bindString(13, userAccount.st);
                }
                // Flags such as isEnableHideShow are stored as strings, not as 0/1, so queries
                // have to compare them with the stored text.
                if (userAccount.isEnableHideShow == null) {
                    supportSQLiteStatement.d.bindNull(14);
                } else {
                    supportSQLiteStatement.d.bindString(14, userAccount.isEnableHideShow);
                }
                if (userAccount.customerType == null) {
                    supportSQLiteStatement.d.bindNull(15);
                } else {
                    supportSQLiteStatement.d.bindString(15, userAccount.customerType);
                }
                if (userAccount.isShowGallon == null) {
                    supportSQLiteStatement.d.bindNull(16);
                } else {
                    supportSQLiteStatement.d.bindString(16, userAccount.isShowGallon);
                }
                if (userAccount.isShowHcf == null) {
                    supportSQLiteStatement.d.bindNull(17);
                } else {
                    supportSQLiteStatement.d.bindString(17, userAccount.isShowHcf);
                }
                if (userAccount.paymentMode == null) {
                    supportSQLiteStatement.d.bindNull(18);
                } else {
                    supportSQLiteStatement.d.bindString(18, userAccount.paymentMode);
                }
                if (userAccount.emailId == null) {
                    supportSQLiteStatement.d.bindNull(19);
                } else {
                    supportSQLiteStatement.d.bindString(19, userAccount.emailId);
                }
                if (userAccount.isDefaultAccount == null) {
                    supportSQLiteStatement.d.bindNull(20);
                } else {
                    // IsDefaultAccount is also bound as text, unlike the boolean columns bound as
                    // integers further down.
                    supportSQLiteStatement.d.bindString(20, userAccount.isDefaultAccount);
                }
                if (userAccount.timeOffset == null) {
                    supportSQLiteStatement.d.bindNull(21);
                } else {
                    supportSQLiteStatement.d.bindString(21, userAccount.timeOffset);
                }
                if (userAccount.cityName == null) {
                    supportSQLiteStatement.d.bindNull(22);
                } else {
                    supportSQLiteStatement.d.bindString(22, userAccount.cityName);
                }
                if (userAccount.utilityAccountNumber == null) {
                    supportSQLiteStatement.d.bindNull(23);
                } else {
                    supportSQLiteStatement.d.bindString(23, userAccount.utilityAccountNumber);
                }
                if (userAccount.timeZone == null) {
                    supportSQLiteStatement.d.bindNull(24);
                } else {
                    supportSQLiteStatement.d.bindString(24, userAccount.timeZone);
                }
                if (userAccount.templateTypeIdHomeBusiness == null) {
                    supportSQLiteStatement.d.bindNull(25);
                } else {
                    supportSQLiteStatement.d.bindString(25, userAccount.templateTypeIdHomeBusiness);
                }
                if (userAccount.customerNo == null) {
                    supportSQLiteStatement.d.bindNull(26);
                } else {
                    supportSQLiteStatement.d.bindString(26, userAccount.customerNo);
                }
                if (userAccount.customerTypeDesc == null) {
                    supportSQLiteStatement.d.bindNull(27);
                } else {
                    supportSQLiteStatement.d.bindString(27, userAccount.customerTypeDesc);
                }
                if (userAccount.defaultPaymentType == null) {
                    supportSQLiteStatement.d.bindNull(28);
                } else {
                    supportSQLiteStatement.d.bindString(28, userAccount.defaultPaymentType);
                }
                if (userAccount.accountId == null) {
                    supportSQLiteStatement.d.bindNull(29);
                } else {
                    supportSQLiteStatement.d.bindString(29, userAccount.accountId);
                }
                if (userAccount.isExternalPowerRateLink == null) {
                    supportSQLiteStatement.d.bindNull(30);
                } else {
                    supportSQLiteStatement.d.bindString(30, userAccount.isExternalPowerRateLink);
                }
                if (userAccount.isExternalWaterRateLink == null) {
                    supportSQLiteStatement.d.bindNull(31);
                } else {
                    supportSQLiteStatement.d.bindString(31, userAccount.isExternalWaterRateLink);
                }
                if (userAccount.isExternalGasRateLink == null) {
                    supportSQLiteStatement.d.bindNull(32);
                } else {
                    supportSQLiteStatement.d.bindString(32, userAccount.isExternalGasRateLink);
                }
                if (userAccount.isExternalPaymentLink == null) {
                    supportSQLiteStatement.d.bindNull(33);
                } else {
                    supportSQLiteStatement.d.bindString(33, userAccount.isExternalPaymentLink);
                }
                if (userAccount.dashboardView == null) {
                    supportSQLiteStatement.d.bindNull(34);
                } else {
                    supportSQLiteStatement.d.bindString(34, userAccount.dashboardView);
                }
                if (userAccount.thermostatVersion == null) {
                    supportSQLiteStatement.d.bindNull(35);
                } else {
                    supportSQLiteStatement.d.bindString(35, userAccount.thermostatVersion);
                }
                if (userAccount.externalPowerRateLink == null) {
                    supportSQLiteStatement.d.bindNull(36);
                } else {
                    supportSQLiteStatement.d.bindString(36, userAccount.externalPowerRateLink);
                }
                if (userAccount.externalWaterRateLink == null) {
                    supportSQLiteStatement.d.bindNull(37);
                } else {
                    supportSQLiteStatement.d.bindString(37, userAccount.externalWaterRateLink);
                }
                if (userAccount.externalGasRateLink == null) {
                    supportSQLiteStatement.d.bindNull(38);
                } else {
                    supportSQLiteStatement.d.bindString(38, userAccount.externalGasRateLink);
                }
                if (userAccount.externalPaymentLink == null) {
                    supportSQLiteStatement.d.bindNull(39);
                } else {
                    supportSQLiteStatement.d.bindString(39, userAccount.externalPaymentLink);
                }
                if (userAccount.roleId == null) {
                    supportSQLiteStatement.d.bindNull(40);
                } else {
                    supportSQLiteStatement.d.bindString(40, userAccount.roleId);
                }
                // isModernStyle is a primitive boolean and can never be null. It is stored as 1
                // for true and 0 for false.
                supportSQLiteStatement.d.bindLong(41, (long) (userAccount.isModernStyle ? 1 : 0));
                if (userAccount.firstName == null) {
                    supportSQLiteStatement.d.bindNull(42);
                } else {
                    supportSQLiteStatement.d.bindString(42, userAccount.firstName);
                }
                if (userAccount.lastName == null) {
                    supportSQLiteStatement.d.bindNull(43);
                } else {
                    supportSQLiteStatement.d.bindString(43, userAccount.lastName);
                }
                if (userAccount.primeryContactNumber == null) {
                    supportSQLiteStatement.d.bindNull(44);
                } else {
                    supportSQLiteStatement.d.bindString(44, userAccount.primeryContactNumber);
                }
                if (userAccount.alternateContactNumber == null) {
                    supportSQLiteStatement.d.bindNull(45);
                } else {
                    supportSQLiteStatement.d.bindString(45, userAccount.alternateContactNumber);
                }
                if (userAccount.userName == null) {
                    supportSQLiteStatement.d.bindNull(46);
                } else {
                    supportSQLiteStatement.d.bindString(46, userAccount.userName);
                }
                if (userAccount.isCollective == null) {
                    supportSQLiteStatement.d.bindNull(47);
                } else {
                    supportSQLiteStatement.d.bindString(47, userAccount.isCollective);
                }
                if (userAccount.bpNumber == null) {
                    supportSQLiteStatement.d.bindNull(48);
                } else {
                    supportSQLiteStatement.d.bindString(48, userAccount.bpNumber);
                }
                // PaperlessBill and IsCashOnly, at positions 49 and 50, use the same 1/0 encoding.
                // There is no NULL branch because the fields are primitive.
                supportSQLiteStatement.d.bindLong(49, (long) (userAccount.paperlessBill ? 1 : 0));
                supportSQLiteStatement.d.bindLong(50, (long) (userAccount.isCashOnly ? 1 : 0));
                // encryptionKeys is written exactly as held on the account, and the column ends up
                // NULL when the field is null.
                if (userAccount.encryptionKeys == null) {
                    supportSQLiteStatement.d.bindNull(51);
                } else {
                    supportSQLiteStatement.d.bindString(51, userAccount.encryptionKeys);
                }
                if (userAccount.paymentConfig == null) {
                    supportSQLiteStatement.d.bindNull(52);
                } else {
                    supportSQLiteStatement.d.bindString(52, userAccount.paymentConfig);
                }
                if (userAccount.moduleIdHomeBusiness == null) {
                    supportSQLiteStatement.d.bindNull(53);
                } else {
                    supportSQLiteStatement.d.bindString(53, userAccount.moduleIdHomeBusiness);
                }
                if (userAccount.uptoDecimalPlaces == null) {
                    supportSQLiteStatement.d.bindNull(54);
                } else {
                    supportSQLiteStatement.d.bindString(54, userAccount.uptoDecimalPlaces);
                }
                if (userAccount.isCsrFirstLogin == null) {
                    supportSQLiteStatement.d.bindNull(55);
                } else {
                    supportSQLiteStatement.d.bindString(55, userAccount.isCsrFirstLogin);
                }
                if (userAccount.stateName == null) {
                    supportSQLiteStatement.d.bindNull(56);
                } else {
                    supportSQLiteStatement.d.bindString(56, userAccount.stateName);
                }
                // CountryName is the last placeholder, number 57. A mismatch between the column
                // list and the placeholder count fails when the statement is prepared.
                if (userAccount.countryName == null) {
                    supportSQLiteStatement.d.bindNull(57);
                } else {
                    supportSQLiteStatement.d.bindString(57, userAccount.countryName);
                }
            }
        };
        // Removes every row in the table. It takes no parameters, so it cannot remove a single
        // user's row.
        this.deleteAllStatement = new v0.j_2(database2) {
            @Override
            public String c() {
                return "DELETE FROM LogInUserTable";
            }
        };
        new AtomicBoolean(false);
    }
}
