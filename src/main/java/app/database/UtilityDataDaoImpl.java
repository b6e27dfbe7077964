/*
 * Maps one AccountDetails object onto a single UtilityData row through a Room insertion adapter
 * using INSERT OR REPLACE. The bind method walks the 59 columns in list order and picks a binding
 * by Java type: nullable strings get a null check and bindString or bindNull, booleans become 1 or
 * 0, whole numbers go through bindLong and the four coordinate values through bindDouble. Only
 * writing is defined here; callers drive the adapter and database through the public fields.
 */
package app.database;

import app.account3.AccountDetails;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UtilityDataDaoImpl implements UtilityDataDao {
  public final RoomDatabase database;

  /**
   * Room's insertion adapter reuses one compiled statement across insert calls, so many rows share
   * one prepare.
   */
  public final EntityInsertionAdapter<AccountDetails> insertionAdapter;

  public UtilityDataDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AccountDetails>(database) {
      @Override
      public String createQuery() {
        // The column order fixes every bind index below: position n in this list is bind index n,
        // from UtilityId at 1 to OnboardingNone at 59. Adding, removing or moving a column means
        // renumbering every later bind, or values land in the wrong columns. With REPLACE, writing
        // a row whose key already exists stores this one whole, so fields left null or zero
        // overwrite what was stored.
        return "INSERT OR REPLACE INTO `UtilityData` (`UtilityId`,`Logo`,`CopyRight`,`CustomerServiceNumber`,`CustomerServiceEmail`,`BillingEnquiriesNumber`,`BillingEnquiriesEmail`,`Facebook`,`Twitter`,`Youtube`,`RegistrationTermCond`,`RegistrationPrivacyPol`,`DefaultLoginPage`,`CompareChartType`,`ChartOrientation`,`IsExternalPowerRateLink`,`ExternalPowerRateLink`,`IsExternalWaterRateLink`,`ExternalWaterRateLink`,`IsExternalGasRateLink`,`ExternalGasRateLink`,`IsExternalCrashLog`,`EmailOption`,`IsModernStyle`,`MonthlyBudgetMaxLimit`,`NetUsageInversion`,`IMonthlyBudgetMaxLimit`,`ShowDecimal`,`UptoDecimalPlaces`,`WaterAllocationUnit`,`SolarDays`,`CalendarOrBilling`,`CopyRightES`,`UtilityName`,`DefaultLatitude`,`DefaultLongitude`,`Latitude`,`Longitude`,`TemplateMasterID`,`AMHTemplateTypeID`,`AMHTemplateTypeName`,`AMBTemplateTypeID`,`AMBTemplateTypeName`,`IsExternalPaymentLink`,`ExternalPaymentLink`,`UploadURL`,`DownloadURL`,`PdfBillUrl`,`FAQ`,`HelpUrl`,`CompanyUrl`,`TermsAndCondition`,`PrivacyPolicy`,`GreenButtonUrl`,`TimeOffset`,`dashBoardBannerContent`,`OnboardingPrelogin`,`OnboardingPostLogin`,`OnboardingNone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccountDetails entity) {
        // UtilityId is bound as a plain number from the entity with no null check, so the caller
        // supplies the key value.
        statement.bindLong(1, entity.getUtilityId());
        // bindString rejects null, so every nullable text column follows this pattern; a null
        // getter stores SQL NULL, not an empty string.
        if (entity.getLogo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLogo());
        }
        if (entity.getCopyRight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCopyRight());
        }
        if (entity.getCustomerServiceNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomerServiceNumber());
        }
        if (entity.getCustomerServiceEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomerServiceEmail());
        }
        if (entity.getBillingEnquiriesNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBillingEnquiriesNumber());
        }
        if (entity.getBillingEnquiriesEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBillingEnquiriesEmail());
        }
        if (entity.getFacebook() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFacebook());
        }
        if (entity.getTwitter() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTwitter());
        }
        if (entity.getYoutube() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getYoutube());
        }
        if (entity.getRegistrationTermCond() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRegistrationTermCond());
        }
        if (entity.getRegistrationPrivacyPol() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRegistrationPrivacyPol());
        }
        if (entity.getDefaultLoginPage() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDefaultLoginPage());
        }
        if (entity.getCompareChartType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCompareChartType());
        }
        // Numeric values such as ChartOrientation take bindLong with no null branch; an int widens
        // to long without loss.
        statement.bindLong(15, entity.getChartOrientation());
        // Boolean flags become 1 for true and 0 for false, since SQLite has no boolean type;
        // isExternalPowerRateLink true binds 1 at index 16.
        final int _tmp = entity.isExternalPowerRateLink() ? 1 : 0;
        statement.bindLong(16, _tmp);
        if (entity.getExternalPowerRateLink() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExternalPowerRateLink());
        }
        final int _tmp_1 = entity.isExternalWaterRateLink() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        if (entity.getExternalWaterRateLink() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getExternalWaterRateLink());
        }
        final int _tmp_2 = entity.isExternalGasRateLink() ? 1 : 0;
        statement.bindLong(20, _tmp_2);
        if (entity.getExternalGasRateLink() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getExternalGasRateLink());
        }
        final int _tmp_3 = entity.isExternalCrashLog() ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        // EmailOption is a number, not a flag, so it is bound as given rather than folded to 0 or
        // 1.
        statement.bindLong(23, entity.getEmailOption());
        final int _tmp_4 = entity.isModernStyle() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        // Indexes 25 and 27 are distinct columns with distinct getters; swapping them would raise
        // no error and would just store each value in the other column.
        statement.bindLong(25, entity.getMonthlyBudgetMaxLimit());
        final int _tmp_5 = entity.isNetUsageInversion() ? 1 : 0;
        statement.bindLong(26, _tmp_5);
        statement.bindLong(27, entity.getIMonthlyBudgetMaxLimit());
        final int _tmp_6 = entity.isShowDecimal() ? 1 : 0;
        statement.bindLong(28, _tmp_6);
        // UptoDecimalPlaces is stored as its own number beside the ShowDecimal flag at 28; neither
        // is checked against the other here.
        statement.bindLong(29, entity.getUptoDecimalPlaces());
        if (entity.getWaterAllocationUnit() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getWaterAllocationUnit());
        }
        // SolarDays and CalendarOrBilling are written as numbers with no range check.
        statement.bindLong(31, entity.getSolarDays());
        statement.bindLong(32, entity.getCalendarOrBilling());
        if (entity.getCopyRightEs() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getCopyRightEs());
        }
        if (entity.getUtilityName() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getUtilityName());
        }
        // The four coordinate columns use bindDouble, so fractional parts are kept instead of
        // being cut off as bindLong would do.
        statement.bindDouble(35, entity.getDefaultLatitude());
        statement.bindDouble(36, entity.getDefaultLongitude());
        statement.bindDouble(37, entity.getLatitude());
        statement.bindDouble(38, entity.getLongitude());
        // TemplateMasterID and the two template type ids are numbers; the type names at 41 and 43
        // are the nullable text beside them.
        statement.bindLong(39, entity.getTemplateMasterId());
        statement.bindLong(40, entity.getAmhTemplateTypeId());
        if (entity.getAmhTemplateTypeName() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getAmhTemplateTypeName());
        }
        statement.bindLong(42, entity.getAmbTemplateTypeId());
        if (entity.getAmbTemplateTypeName() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getAmbTemplateTypeName());
        }
        // Each external-link flag sits one index before its link text: 16/17, 18/19, 20/21 and
        // 44/45. Flag and text are stored independently, so a flag of 0 with a non-null link is
        // written as is.
        final int _tmp_7 = entity.isExternalPaymentLink() ? 1 : 0;
        statement.bindLong(44, _tmp_7);
        if (entity.getExternalPaymentLink() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getExternalPaymentLink());
        }
        if (entity.getUploadUrl() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getUploadUrl());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getDownloadUrl());
        }
        if (entity.getPdfBillUrl() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getPdfBillUrl());
        }
        if (entity.getFaq() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getFaq());
        }
        if (entity.getHelpUrl() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getHelpUrl());
        }
        if (entity.getCompanyUrl() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getCompanyUrl());
        }
        if (entity.getTermsAndCondition() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getTermsAndCondition());
        }
        if (entity.getPrivacyPolicy() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getPrivacyPolicy());
        }
        if (entity.getGreenButtonUrl() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getGreenButtonUrl());
        }
        // TimeOffset is bound as text, so no numeric conversion happens here.
        if (entity.getTimeOffset() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getTimeOffset());
        }
        if (entity.getDashBoardBannerContent() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getDashBoardBannerContent());
        }
        // The three onboarding flags close the list at 57, 58 and 59, each stored as 1 or 0
        // independently of the other two.
        final int _tmp_8 = entity.isOnboardingPrelogin() ? 1 : 0;
        statement.bindLong(57, _tmp_8);
        final int _tmp_9 = entity.isOnboardingPostLogin() ? 1 : 0;
        statement.bindLong(58, _tmp_9);
        final int _tmp_10 = entity.isOnboardingNone() ? 1 : 0;
        statement.bindLong(59, _tmp_10);
      }
    };
  }

}
