/*
 * Holds the Room insert adapter and the two shared statements that write a user's service accounts
 * and payment configuration, all built once in the constructor against one database. The insert
 * adapter turns each AccountInfo into one row, binding its getters in the column order of its
 * query. deleteAllStatement empties ServiceAddress, while updateStatement writes into
 * LogInUserTable, a different table. The fields are public, so callers run the statements through
 * them.
 */
package app.database;

import app.account3.AccountInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for the user's service accounts (table ServiceAddress, one AccountInfo per row): a replacing
 * insert, a delete that clears the table, and the update of the payment configuration stored for
 * a utility account in LogInUserTable. The rows are read with "SELECT * FROM ServiceAddress" in
 * app.task.DatabaseQueryTask.
 */
public final class PaymentConfigDao implements GenericDataSource {
  /**
   * Every adapter and statement below was built with this database and runs against it.
   */
  public final RoomDatabase database;

  /**
   * Room's EntityInsertionAdapter compiles the INSERT once and reuses it, binding one entity per
   * insert.
   */
  public final EntityInsertionAdapter<AccountInfo> insertionAdapter;

  /**
   * SharedSQLiteStatement reuses one compiled statement: a caller takes it with acquire() and must
   * hand it back with release() when done.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement updateStatement;

  public PaymentConfigDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AccountInfo>(database) {
      @Override
      public String createQuery() {
        // Thirty columns and thirty placeholders: placeholder n takes column n of this list, so
        // bind must set index n for the column in the same place. OR REPLACE makes a row that
        // clashes with an existing key replace that row instead of failing.
        return "INSERT OR REPLACE INTO `ServiceAddress` (`DefaultPaymentType`,`CustomerTypeDesc`,`CustomerType`,`ElectricVehiclePlan`,`ElectricVehiclePlanid`,`GasPlanName`,`GasPlanId`,`WaterPlanName`,`WaterPlanId`,`PowerPlan`,`PowerPlanId`,`MeterType`,`UtilityAccountNumber`,`RoleId`,`accountNumber`,`DefaultAccountNumber`,`Latitude`,`Longitude`,`CustomerNumber`,`DefaultAddressId`,`AddressDetails`,`Address`,`AddressId`,`UserID`,`Country`,`cityname`,`ZipCode`,`IsDefaultAccount`,`AccountNickName`,`NickName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccountInfo entity) {
        // Each nullable text column follows this pattern: a null getter result binds SQL NULL,
        // otherwise the text is bound, since bindString rejects null.
        if (entity.getDefaultPaymentType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDefaultPaymentType());
        }
        if (entity.getCustomerTypeDesc() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCustomerTypeDesc());
        }
        if (entity.getCustomerType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCustomerType());
        }
        if (entity.getElectricVehiclePlan() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getElectricVehiclePlan());
        }
        if (entity.getElectricVehiclePlanId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getElectricVehiclePlanId());
        }
        if (entity.getGasPlanName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGasPlanName());
        }
        if (entity.getGasPlanId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGasPlanId());
        }
        if (entity.getWaterPlanName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWaterPlanName());
        }
        if (entity.getWaterPlanId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getWaterPlanId());
        }
        if (entity.getPowerPlan() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPowerPlan());
        }
        if (entity.getPowerPlanId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPowerPlanId());
        }
        if (entity.getMeterType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMeterType());
        }
        if (entity.getUtilityAccountNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUtilityAccountNumber());
        }
        // roleId is read from the field and bound as a number with no null branch, so this adapter
        // never stores RoleId as NULL.
        statement.bindLong(14, entity.roleId);
        // Placeholder 15, accountNumber, is a column separate from UtilityAccountNumber at
        // placeholder 13, and each comes from its own getter.
        if (entity.getAccountNumber() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAccountNumber());
        }
        if (entity.getDefaultAccountNumber() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDefaultAccountNumber());
        }
        // Latitude and Longitude are stored as the getters' text, not as numbers.
        if (entity.getLatitude() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLongitude());
        }
        if (entity.getCustomerNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCustomerNumber());
        }
        if (entity.getDefaultAddressId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDefaultAddressId());
        }
        if (entity.getAddressDetails() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAddressDetails());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getAddress());
        }
        if (entity.getAddressId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getAddressId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getUserId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCountry());
        }
        // The getter getCityName fills the column written as cityname.
        if (entity.getCityName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCityName());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getZipCode());
        }
        // The flag is stored as 1 for true and 0 for false.
        statement.bindLong(28, entity.isDefaultAccount() ? 1 : 0);
        if (entity.getAccountNickName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getAccountNickName());
        }
        // Placeholder 30 is the last one; adding a column means extending both the query and this
        // binding in the same order.
        if (entity.getNickName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getNickName());
        }
      }
    };
    // With no WHERE clause every row of ServiceAddress is removed; LogInUserTable is not touched.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM ServiceAddress";
      }
    };
    // Bound as 1 = the new payment config, 2 = the utility account number.
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Every LogInUserTable row with that account number gets the new value; if no row matches,
        // no rows change.
        return "UPDATE LogInUserTable SET PAYMENTCONFIG = ? WHERE UtilityAccountNumber = ?";
      }
    };
  }
}
