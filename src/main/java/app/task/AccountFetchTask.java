package app.task;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.account3.AccountDetails;
import app.database.UtilityDataDaoImpl;
import q.j_2;
import t6.e_2;
import v0.h_2;

/**
 * Loads the UtilityData row for the given utility id, or null when there is none.
 */
public final class AccountFetchTask implements Callable {
    public final int utilityId;

    /**
     * Returns the single UtilityData row for utilityId as AccountDetails, or null when no row
     * matches; the cursor and query are released on both the return path and the failure path.
     */
    @Override
    public final Object call() {
        int utilityId = this.utilityId;
        // Starts at 0 and becomes 1 only when the OnboardingNone column is non-zero; it is turned
        // into the boolean passed to setOnboardingNone.
        int onboardingNone = 0;
        GlobalAccess globalAccess = GlobalAccess.instance;
        e_2.e(globalAccess);

        // The cast to UtilityDataDaoImpl is what gives access to its database field, which the
        // following lines use directly.
        final UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) globalAccess.getDatabase().utilityDataDao();
        Objects.requireNonNull(utilityDataDao);
        // The statement has one ? placeholder, for the utility id.
        h_2 query = h_2.K("SELECT * FROM UtilityData WHERE UtilityId = ?", 1);
        query.P(1, utilityId);
        utilityDataDao.database.b();
        Cursor cursor = x0.b.a(utilityDataDao.database, query, false, null);
        // Everything that reads the cursor sits inside try, so a failure during mapping still
        // reaches the release code in catch.
        try {
            // All column indexes are resolved before any row is read. The names must match the
            // UtilityData columns exactly, including the lower-case start of
            // "dashBoardBannerContent".
            int utilityIdIndex = j_2.H(cursor, "UtilityId");
            int logoIndex = j_2.H(cursor, "Logo");
            int copyRightIndex = j_2.H(cursor, "CopyRight");
            int customerServiceNumberIndex = j_2.H(cursor, "CustomerServiceNumber");
            int customerServiceEmailIndex = j_2.H(cursor, "CustomerServiceEmail");
            int billingEnquiriesNumberIndex = j_2.H(cursor, "BillingEnquiriesNumber");
            int billingEnquiriesEmailIndex = j_2.H(cursor, "BillingEnquiriesEmail");
            int facebookIndex = j_2.H(cursor, "Facebook");
            int twitterIndex = j_2.H(cursor, "Twitter");
            int youtubeIndex = j_2.H(cursor, "Youtube");
            int registrationTermCondIndex = j_2.H(cursor, "RegistrationTermCond");
            int registrationPrivacyPolIndex = j_2.H(cursor, "RegistrationPrivacyPol");
            int defaultLoginPageIndex = j_2.H(cursor, "DefaultLoginPage");
            int compareChartTypeIndex = j_2.H(cursor, "CompareChartType");
            int chartOrientationIndex = j_2.H(cursor, "ChartOrientation");
            int isExternalPowerRateLinkIndex = j_2.H(cursor, "IsExternalPowerRateLink");
            int externalPowerRateLinkIndex = j_2.H(cursor, "ExternalPowerRateLink");
            int isExternalWaterRateLinkIndex = j_2.H(cursor, "IsExternalWaterRateLink");
            int externalWaterRateLinkIndex = j_2.H(cursor, "ExternalWaterRateLink");
            int isExternalGasRateLinkIndex = j_2.H(cursor, "IsExternalGasRateLink");
            int externalGasRateLinkIndex = j_2.H(cursor, "ExternalGasRateLink");
            int isExternalCrashLogIndex = j_2.H(cursor, "IsExternalCrashLog");
            int emailOptionIndex = j_2.H(cursor, "EmailOption");
            int isModernStyleIndex = j_2.H(cursor, "IsModernStyle");
            int monthlyBudgetMaxLimitIndex = j_2.H(cursor, "MonthlyBudgetMaxLimit");
            int netUsageInversionIndex = j_2.H(cursor, "NetUsageInversion");
            int iMonthlyBudgetMaxLimitIndex = j_2.H(cursor, "IMonthlyBudgetMaxLimit");
            int showDecimalIndex = j_2.H(cursor, "ShowDecimal");
            int uptoDecimalPlacesIndex = j_2.H(cursor, "UptoDecimalPlaces");
            int waterAllocationUnitIndex = j_2.H(cursor, "WaterAllocationUnit");
            int solarDaysIndex = j_2.H(cursor, "SolarDays");
            int calendarOrBillingIndex = j_2.H(cursor, "CalendarOrBilling");
            int copyRightEsIndex = j_2.H(cursor, "CopyRightES");
            int utilityNameIndex = j_2.H(cursor, "UtilityName");
            int defaultLatitudeIndex = j_2.H(cursor, "DefaultLatitude");
            int defaultLongitudeIndex = j_2.H(cursor, "DefaultLongitude");
            int latitudeIndex = j_2.H(cursor, "Latitude");
            int longitudeIndex = j_2.H(cursor, "Longitude");
            int templateMasterIdIndex = j_2.H(cursor, "TemplateMasterID");
            int amhTemplateTypeIdIndex = j_2.H(cursor, "AMHTemplateTypeID");
            int amhTemplateTypeNameIndex = j_2.H(cursor, "AMHTemplateTypeName");
            int ambTemplateTypeIdIndex = j_2.H(cursor, "AMBTemplateTypeID");
            int ambTemplateTypeNameIndex = j_2.H(cursor, "AMBTemplateTypeName");
            int isExternalPaymentLinkIndex = j_2.H(cursor, "IsExternalPaymentLink");
            int externalPaymentLinkIndex = j_2.H(cursor, "ExternalPaymentLink");
            int uploadUrlIndex = j_2.H(cursor, "UploadURL");
            int downloadUrlIndex = j_2.H(cursor, "DownloadURL");
            int pdfBillUrlIndex = j_2.H(cursor, "PdfBillUrl");
            int faqIndex = j_2.H(cursor, "FAQ");
            int helpUrlIndex = j_2.H(cursor, "HelpUrl");
            int companyUrlIndex = j_2.H(cursor, "CompanyUrl");
            int termsAndConditionIndex = j_2.H(cursor, "TermsAndCondition");
            int privacyPolicyIndex = j_2.H(cursor, "PrivacyPolicy");
            int greenButtonUrlIndex = j_2.H(cursor, "GreenButtonUrl");
            int timeOffsetIndex = j_2.H(cursor, "TimeOffset");
            int dashBoardBannerContentIndex = j_2.H(cursor, "dashBoardBannerContent");
            int onboardingPreloginIndex = j_2.H(cursor, "OnboardingPrelogin");
            int onboardingPostLoginIndex = j_2.H(cursor, "OnboardingPostLogin");
            int onboardingNoneIndex = j_2.H(cursor, "OnboardingNone");
            AccountDetails result;
            // Only the first row is mapped; any further rows are ignored, and an empty result
            // gives null.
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
                // ChartOrientation is read as an int, unlike the flag columns that follow.
                details.setChartOrientation(cursor.getInt(chartOrientationIndex));
                boolean isExternalPaymentLink;
                // Flag columns are stored as integers; any non-zero value reads as true and 0
                // reads as false.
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
                // The coordinate columns are read as doubles; all the other numeric columns are
                // read as ints.
                details.setDefaultLatitude(cursor.getDouble(defaultLatitudeIndex));
                details.setDefaultLongitude(cursor.getDouble(defaultLongitudeIndex));
                details.setLatitude(cursor.getDouble(latitudeIndex));
                details.setLongitude(cursor.getDouble(longitudeIndex));
                details.setTemplateMasterId(cursor.getInt(templateMasterIdIndex));
                details.setAmhTemplateTypeId(cursor.getInt(amhTemplateTypeIdIndex));
                details.setAmhTemplateTypeName(cursor.getString(amhTemplateTypeNameIndex));
                details.setAmbTemplateTypeId(cursor.getInt(ambTemplateTypeIdIndex));
                details.setAmbTemplateTypeName(cursor.getString(ambTemplateTypeNameIndex));
                // Same non-zero rule as the other flag columns: 1 or 2 gives true, 0 gives false.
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
                if (cursor.getInt(onboardingNoneIndex) != 0) {
                    onboardingNone = 1;
                }
                details.setOnboardingNone(onboardingNone != 0);
                result = details;
            } else {
                result = null;
            }
            // The cursor and query are released before the result is returned; the catch block
            // repeats the same two steps.
            cursor.close();
            query.S();
            return result;
        } catch (Throwable th) {
            cursor.close();
            query.S();
            // The original Throwable is rethrown unchanged after cleanup, so callers see the real
            // failure rather than a null result.
            throw th;
        }
    }

    public AccountFetchTask(int utilityId) {
        this.utilityId = utilityId;
    }
}
