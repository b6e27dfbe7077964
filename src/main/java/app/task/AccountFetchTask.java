/*
 * Reads one UtilityData row by utility id through Room's low-level query helpers and copies each
 * column into a new AccountDetails, or returns null when no row matches. call() runs synchronously
 * on the calling thread. It takes the DAO from GlobalAccess.instance, binds the id into a pooled
 * RoomSQLiteQuery, opens a cursor, finds each column by name and maps the first row. Once the
 * cursor is open, it is closed and the query released on both the return path and the exception
 * path. The task holds only the final id, so every call queries the same row.
 */
package app.task;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.account3.AccountDetails;
import app.database.UtilityDataDaoImpl;
import checks.Preconditions;

/**
 * Loads the UtilityData row for the given utility id, or null when there is none.
 */
public final class AccountFetchTask implements Callable {
    /**
     * Bound as the single query parameter. It is fixed at construction, so repeated calls on one
     * task always read the same row.
     */
    public final int utilityId;

    @Override
    public final Object call() {
        int utilityId = this.utilityId;
        // Holds the OnboardingNone column as 0 or 1. Starting at 0 means a zero column value
        // leaves the flag false, and any nonzero value, such as 2, becomes 1 before it is turned
        // into a boolean.
        int onboardingNone = 0;
        GlobalAccess globalAccess = GlobalAccess.instance;
        // GlobalAccess.instance must be set before call() runs; this check fails before the DAO is
        // looked up.
        Preconditions.checkNotNull(globalAccess);

        // The cast to the implementation class gives access to its database field, which the raw
        // query below needs. It throws ClassCastException if utilityDataDao() returns any other
        // implementation.
        final UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) globalAccess.getDatabase().utilityDataDao();
        Objects.requireNonNull(utilityDataDao);
        // acquire takes a pooled statement sized for one bind argument. It is handed back with
        // release() after the cursor is closed, which both exits of the try block do.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UtilityData WHERE UtilityId = ?", 1);
        // SQLite bind positions are 1-based; the int id is widened to long.
        query.bindLong(1, utilityId);
        // Room check that rejects this blocking query when the thread is inside a suspending
        // transaction; it throws before any cursor exists.
        utilityDataDao.database.assertNotSuspendingTransaction();
        // Runs the SELECT on the calling thread. false asks Room not to copy the cursor into
        // memory, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(utilityDataDao.database, query, false, null);
        try {
            // Each column position is looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing from
            // the result, and the catch below handles that. The names must match the table
            // exactly, including the lower-case dashBoardBannerContent and the upper-case ID and
            // URL suffixes.
            int utilityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityId");
            int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Logo");
            int copyRightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CopyRight");
            int customerServiceNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerServiceNumber");
            int customerServiceEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerServiceEmail");
            int billingEnquiriesNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BillingEnquiriesNumber");
            int billingEnquiriesEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BillingEnquiriesEmail");
            int facebookIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Facebook");
            int twitterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Twitter");
            int youtubeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Youtube");
            int registrationTermCondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RegistrationTermCond");
            int registrationPrivacyPolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RegistrationPrivacyPol");
            int defaultLoginPageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultLoginPage");
            int compareChartTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CompareChartType");
            int chartOrientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ChartOrientation");
            int isExternalPowerRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPowerRateLink");
            int externalPowerRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPowerRateLink");
            int isExternalWaterRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalWaterRateLink");
            int externalWaterRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalWaterRateLink");
            int isExternalGasRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalGasRateLink");
            int externalGasRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalGasRateLink");
            int isExternalCrashLogIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalCrashLog");
            int emailOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EmailOption");
            int isModernStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsModernStyle");
            int monthlyBudgetMaxLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MonthlyBudgetMaxLimit");
            int netUsageInversionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NetUsageInversion");
            int iMonthlyBudgetMaxLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMonthlyBudgetMaxLimit");
            int showDecimalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ShowDecimal");
            int uptoDecimalPlacesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UptoDecimalPlaces");
            int waterAllocationUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "WaterAllocationUnit");
            int solarDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SolarDays");
            int calendarOrBillingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CalendarOrBilling");
            int copyRightEsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CopyRightES");
            int utilityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityName");
            int defaultLatitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultLatitude");
            int defaultLongitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultLongitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Longitude");
            int templateMasterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TemplateMasterID");
            int amhTemplateTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AMHTemplateTypeID");
            int amhTemplateTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AMHTemplateTypeName");
            int ambTemplateTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AMBTemplateTypeID");
            int ambTemplateTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AMBTemplateTypeName");
            int isExternalPaymentLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPaymentLink");
            int externalPaymentLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPaymentLink");
            int uploadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UploadURL");
            int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DownloadURL");
            int pdfBillUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PdfBillUrl");
            int faqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FAQ");
            int helpUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "HelpUrl");
            int companyUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CompanyUrl");
            int termsAndConditionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TermsAndCondition");
            int privacyPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PrivacyPolicy");
            int greenButtonUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "GreenButtonUrl");
            int timeOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TimeOffset");
            int dashBoardBannerContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dashBoardBannerContent");
            int onboardingPreloginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OnboardingPrelogin");
            int onboardingPostLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OnboardingPostLogin");
            int onboardingNoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OnboardingNone");
            AccountDetails result;
            // Only the first row is read. Extra rows for the same id are ignored, and an empty
            // result gives null.
            if (cursor.moveToFirst()) {
                AccountDetails details = new AccountDetails();
                details.setUtilityId(cursor.getInt(utilityIdIndex));
                details.setLogo(cursor.getString(logoIndex));
                details.setCopyRight(cursor.getString(copyRightIndex));
                details.setCustomerServiceNumber(cursor.getString(customerServiceNumberIndex));
                details.setCustomerServiceEmail(cursor.getString(customerServiceEmailIndex));
                details.setBillingEnquiriesNumber(cursor.getString(billingEnquiriesNumberIndex));
                details.setBillingEnquiriesEmail(cursor.getString(billingEnquiriesEmailIndex));
                details.setFacebook(cursor.getString(facebookIndex));
                details.setTwitter(cursor.getString(twitterIndex));
                details.setYoutube(cursor.getString(youtubeIndex));
                details.setRegistrationTermCond(cursor.getString(registrationTermCondIndex));
                details.setRegistrationPrivacyPol(cursor.getString(registrationPrivacyPolIndex));
                details.setDefaultLoginPage(cursor.getString(defaultLoginPageIndex));
                details.setCompareChartType(cursor.getString(compareChartTypeIndex));
                details.setChartOrientation(cursor.getInt(chartOrientationIndex));
                // Declared here but assigned only from the IsExternalPaymentLink column further
                // down. The if/else there applies the same nonzero-is-true rule as the other flag
                // columns.
                boolean isExternalPaymentLink;
                // SQLite has no boolean type, so flag columns are integers: 0 maps to false, and
                // any other value, such as 1 or -1, maps to true.
                details.setIsExternalPowerRateLink(cursor.getInt(isExternalPowerRateLinkIndex) != 0);
                details.setExternalPowerRateLink(cursor.getString(externalPowerRateLinkIndex));
                details.setIsExternalWaterRateLink(cursor.getInt(isExternalWaterRateLinkIndex) != 0);
                details.setExternalWaterRateLink(cursor.getString(externalWaterRateLinkIndex));
                details.setIsExternalGasRateLink(cursor.getInt(isExternalGasRateLinkIndex) != 0);
                details.setExternalGasRateLink(cursor.getString(externalGasRateLinkIndex));
                details.setIsExternalCrashLog(cursor.getInt(isExternalCrashLogIndex) != 0);
                details.setEmailOption(cursor.getInt(emailOptionIndex));
                details.setIsModernStyle(cursor.getInt(isModernStyleIndex) != 0);
                details.setMonthlyBudgetMaxLimit(cursor.getInt(monthlyBudgetMaxLimitIndex));
                details.setNetUsageInversion(cursor.getInt(netUsageInversionIndex) != 0);
                details.setIMonthlyBudgetMaxLimit(cursor.getInt(iMonthlyBudgetMaxLimitIndex));
                details.setShowDecimal(cursor.getInt(showDecimalIndex) != 0);
                details.setUptoDecimalPlaces(cursor.getInt(uptoDecimalPlacesIndex));
                details.setWaterAllocationUnit(cursor.getString(waterAllocationUnitIndex));
                details.setSolarDays(cursor.getInt(solarDaysIndex));
                details.setCalendarOrBilling(cursor.getInt(calendarOrBillingIndex));
                details.setCopyRightEs(cursor.getString(copyRightEsIndex));
                details.setUtilityName(cursor.getString(utilityNameIndex));
                // Coordinates are read as doubles. The default pair and the current pair are
                // separate columns and are copied independently.
                details.setDefaultLatitude(cursor.getDouble(defaultLatitudeIndex));
                details.setDefaultLongitude(cursor.getDouble(defaultLongitudeIndex));
                details.setLatitude(cursor.getDouble(latitudeIndex));
                details.setLongitude(cursor.getDouble(longitudeIndex));
                details.setTemplateMasterId(cursor.getInt(templateMasterIdIndex));
                details.setAmhTemplateTypeId(cursor.getInt(amhTemplateTypeIdIndex));
                details.setAmhTemplateTypeName(cursor.getString(amhTemplateTypeNameIndex));
                details.setAmbTemplateTypeId(cursor.getInt(ambTemplateTypeIdIndex));
                details.setAmbTemplateTypeName(cursor.getString(ambTemplateTypeNameIndex));
                if (cursor.getInt(isExternalPaymentLinkIndex) != 0) {
                    isExternalPaymentLink = true;
                } else {
                    isExternalPaymentLink = false;
                }
                details.setIsExternalPaymentLink(isExternalPaymentLink);
                details.setExternalPaymentLink(cursor.getString(externalPaymentLinkIndex));
                details.setUploadUrl(cursor.getString(uploadUrlIndex));
                details.setDownloadUrl(cursor.getString(downloadUrlIndex));
                details.setPdfBillUrl(cursor.getString(pdfBillUrlIndex));
                details.setFaq(cursor.getString(faqIndex));
                details.setHelpUrl(cursor.getString(helpUrlIndex));
                details.setCompanyUrl(cursor.getString(companyUrlIndex));
                details.setTermsAndCondition(cursor.getString(termsAndConditionIndex));
                details.setPrivacyPolicy(cursor.getString(privacyPolicyIndex));
                details.setGreenButtonUrl(cursor.getString(greenButtonUrlIndex));
                details.setTimeOffset(cursor.getString(timeOffsetIndex));
                details.setDashBoardBannerContent(cursor.getString(dashBoardBannerContentIndex));
                details.setOnboardingPrelogin(cursor.getInt(onboardingPreloginIndex) != 0);
                details.setOnboardingPostLogin(cursor.getInt(onboardingPostLoginIndex) != 0);
                // Same nonzero-is-true rule, applied through the onboardingNone local: a column
                // value of 3 sets it to 1, which gives true.
                if (cursor.getInt(onboardingNoneIndex) != 0) {
                    onboardingNone = 1;
                }
                details.setOnboardingNone(onboardingNone != 0);
                result = details;
            } else {
                // null means no UtilityData row exists for this id. Callers must check for it,
                // because the raw Callable return type is Object.
                result = null;
            }
            // Closed before returning, so the cursor never outlives call(); the returned object
            // holds plain values read from it.
            cursor.close();
            query.release();
            return result;
        } catch (Throwable th) {
            cursor.close();
            query.release();
            throw th;
        }
    }

    /**
     * Stores the id only; no database work happens until call().
     */
    public AccountFetchTask(int utilityId) {
        this.utilityId = utilityId;
    }
}
