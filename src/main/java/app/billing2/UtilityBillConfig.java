/*
 * Turns a JSON billing response into a UtilityBillingResponse. parseResponse reads the "Table1"
 * array and builds one UtilityBillDataSet per row. It copies a few head ids into top-level
 * response fields and rewrites amount rows through formatAmount. It then groups rows by section
 * into two insertion-ordered maps: one holds every row, the other only rows whose IsShow is "1".
 * addToMap attaches each row to its section group. The static lists defaultMonths and
 * allowedMonths are shared by every parser instance. They decide which head ids set a section
 * total and which get amount formatting. allowedMonths is filled on the first parseResponse call.
 */
package app.billing2;

import app.common.CommonHelper;
import app.common.NumberSuffixFormat;
import app.common.ViewUtilsKt;
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds one shared parser and the static head-id lists that parser consults; nothing here is
 * per-instance state.
 */
public final class UtilityBillConfig {

    /**
     * parseResponse calls initAllowedMonths on this instance, and the lists it fills are static,
     * so one initialization serves every caller.
     */
    public static final UtilityBillParser parser = new UtilityBillParser(null);


    /**
     * Head ids whose row value becomes the section's total in addToMap; all four are also in
     * allowedMonths, so the total is the already formatted amount.
     */
    public static ArrayList<String> defaultMonths = new ArrayList();
    /**
     * Holds the same ids as defaultMonths except "24".
     */
    public static ArrayList<String> cashMonths = new ArrayList();

    static {
        defaultMonths.add("12");
        defaultMonths.add("6");
        defaultMonths.add("9");
        defaultMonths.add("24");

        cashMonths.add("12");
        cashMonths.add("6");
        cashMonths.add("9");
    }

    /**
     * Stays null until initAllowedMonths runs; parseResponse calls that first, so its contains
     * check never meets a null list.
     */
    public static ArrayList<String> allowedMonths;    // head ids whose values are formatted as amounts

    /**
     * Carries no fields of its own; all shared data lives in the enclosing class's static lists.
     */
    public static final class UtilityBillParser {

        /**
         * The marker argument is ignored; construction does no work.
         */
        public UtilityBillParser(DefaultConstructorMarker marker) {
        }

        /**
         * Produces the currency prefix, the scaled number and an optional " CR" suffix, or "" when
         * any step throws, after printing the stack trace. For example, a value ending in "CR"
         * gets the suffix without further checks. A value whose numeric part parses below zero
         * also gets it. A plain positive value gets no suffix.
         */
        public final String formatAmount(UtilityBillDataSet item) {
            try {
                // The display number is computed before the credit check, so a failure in any
                // helper here skips straight to the catch and returns "".
                String value = NumberSuffixFormat.formatter.formatScaled(ViewUtilsKt.parseDoubleOrZero(CommonHelper.helper.extractNumeric(item.getValue()), 0.0d, 1), 2);
                String amount = item.getValue();
                Preconditions.checkNotNullParameter(amount, "amount");

                // amounts ending in "CR" or below zero are shown as credits
                boolean isCR = StringUtils.endsWith(amount, "CR", false, 2);
                // Only evaluated when the value has no "CR" ending, so a credit value is never
                // parsed a second time.
                boolean isNegative = false;
                if (!isCR) {
                    String numeric = CommonHelper.helper.extractNumeric(amount);
                    // Double.parseDouble throws NumberFormatException on text it cannot read; the
                    // outer catch turns that into an empty result.
                    Double doubleOrNull = numeric != null ? Double.parseDouble(numeric) : null;
                    isNegative = doubleOrNull != null && doubleOrNull < 0.0d;
                }

                if (isCR || isNegative) {
                    value = value + " CR";
                }
                // The prefix goes on last, so the result reads prefix, number, then " CR" if it
                // applies.
                return CommonHelper.helper.getCurrencyFormat() + value;
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }


        /**
         * Idempotent: the first call fills the list with 22 head ids and every later call returns
         * at once, leaving the list unchanged.
         */
        public final void initAllowedMonths() {
            if (allowedMonths != null) {
                return;
            }
            allowedMonths = new ArrayList<>();
            allowedMonths.add("6");
            allowedMonths.add("9");
            allowedMonths.add("12");
            allowedMonths.add("55");
            allowedMonths.add("60");
            allowedMonths.add("65");
            allowedMonths.add("70");
            allowedMonths.add("75");
            allowedMonths.add("80");
            allowedMonths.add("85");

            allowedMonths.add("47");
            allowedMonths.add("48");
            allowedMonths.add("49");

            allowedMonths.add("14");
            allowedMonths.add("15");
            allowedMonths.add("16");

            allowedMonths.add("19");
            allowedMonths.add("20");
            allowedMonths.add("21");
            allowedMonths.add("22");
            allowedMonths.add("23");
            allowedMonths.add("24");
        }


        /**
         * JSONException never escapes. On a parse error the response built so far is returned, and
         * it may lack both section maps. Rows are processed in array order, and both maps keep
         * sections in the order they first appear.
         */
        public final UtilityBillingResponse parseResponse(String jsonResponse) {
            UtilityBillingResponse billingResponse2 = new UtilityBillingResponse();
            try {
                // Uses the shared static instance, not this, so the lazy list setup happens once
                // no matter which instance parses.
                UtilityBillParser parser2 = UtilityBillConfig.parser;
                parser2.initAllowedMonths();
                // LinkedHashMap keeps sections in first-seen order, which is the order the
                // response hands back.
                LinkedHashMap<String, UtilityBillMapDataSet> billingMapData = new LinkedHashMap<>();
                LinkedHashMap<String, UtilityBillMapDataSet> billingMapDataCashOnly = new LinkedHashMap<>();
                JSONObject jsonResObj = new JSONObject(jsonResponse);
                // getString throws when "Table1" is absent, so the catch skips both map setters.
                // The literal text "null" instead leaves both maps empty but still set.
                if (!jsonResObj.getString("Table1").equals("null")) {
                    // The array is re-parsed from its string form, which works whether "Table1"
                    // holds an array or a string containing array text.
                    JSONArray jsonArrayData = new JSONArray(jsonResObj.getString("Table1"));
                    // a single row carries only the status and message
                    if (jsonArrayData.length() == 1) {
                        JSONObject jsonStatusObject = jsonArrayData.getJSONObject(0);
                        String status = jsonStatusObject.optString("Status");
                        Preconditions.checkNotNullExpressionValue(status, "jsonStatusObject.optString(\"Status\")");
                        billingResponse2.setResponseStatus(status);
                        String message = jsonStatusObject.optString("Message");
                        Preconditions.checkNotNullExpressionValue(message, "jsonStatusObject.optString(\"Message\")");
                        billingResponse2.setNoDillDataMessage(message);

                        // This early return skips setCompleteMapList and setOnlyShowedItemMapList,
                        // unlike the "null" path, which sets empty maps.
                        return billingResponse2;
                    }
                    int length = jsonArrayData.length();
                    for (int index = 0; index < length; index++) {
                        // optString returns an empty string for a missing key, so none of the
                        // setters below receives null.
                        JSONObject jsonDataObject = jsonArrayData.getJSONObject(index);
                        UtilityBillDataSet item = new UtilityBillDataSet();
                        String headId = jsonDataObject.optString("HeadId");
                        Preconditions.checkNotNullExpressionValue(headId, "jsonDataObject.optString(\"HeadId\")");
                        item.setHeadId(headId);
                        String section = jsonDataObject.optString("Section");
                        Preconditions.checkNotNullExpressionValue(section, "jsonDataObject.optString(\"Section\")");
                        item.setSection(section);
                        String headerName = jsonDataObject.optString("HeaderName");
                        Preconditions.checkNotNullExpressionValue(headerName, "jsonDataObject.optString(\"HeaderName\")");
                        item.setHeaderName(headerName);
                        String sortOrder = jsonDataObject.optString("SortOrder");
                        Preconditions.checkNotNullExpressionValue(sortOrder, "jsonDataObject.optString(\"SortOrder\")");
                        item.setSortOrder(sortOrder);
                        String headerType = jsonDataObject.optString("HeaderType");
                        Preconditions.checkNotNullExpressionValue(headerType, "jsonDataObject.optString(\"HeaderType\")");
                        item.setHeaderType(headerType);
                        String colorCode = jsonDataObject.optString("ColorCode");
                        Preconditions.checkNotNullExpressionValue(colorCode, "jsonDataObject.optString(\"ColorCode\")");
                        item.setColorCode(colorCode);
                        String value = jsonDataObject.optString("Value");
                        Preconditions.checkNotNullExpressionValue(value, "jsonDataObject.optString(\"Value\")");
                        item.setValue(value);
                        String imagePath = jsonDataObject.optString("ImagePath");
                        Preconditions.checkNotNullExpressionValue(imagePath, "jsonDataObject.optString(\"ImagePath\")");
                        item.setImagePath(imagePath);
                        String toolTipTextKey = jsonDataObject.optString("ImageToolTipTextKey");
                        Preconditions.checkNotNullExpressionValue(toolTipTextKey, "jsonDataObject.optString(\"ImageToolTipTextKey\")");
                        item.setImageToolTipTextKey(toolTipTextKey);
                        String imageLinkPath = jsonDataObject.optString("ImageLinkPath");
                        Preconditions.checkNotNullExpressionValue(imageLinkPath, "jsonDataObject.optString(\"ImageLinkPath\")");
                        item.setImageLinkPath(imageLinkPath);
                        String isShow = jsonDataObject.optString("IsShow");
                        Preconditions.checkNotNullExpressionValue(isShow, "jsonDataObject.optString(\"IsShow\")");
                        item.setIsShow(isShow);
                        String billingId = jsonDataObject.optString("BillingId");
                        Preconditions.checkNotNullExpressionValue(billingId, "jsonDataObject.optString(\"BillingId\")");
                        item.setBillingId(billingId);
                        String lastRechargeAmount = jsonDataObject.optString("LastRechargeAmount");
                        Preconditions.checkNotNullExpressionValue(lastRechargeAmount, "jsonDataObject.optString(\"LastRechargeAmount\")");
                        item.setLastRechargeAmount(lastRechargeAmount);

                        String dbValue = jsonDataObject.optString("DBValue");
                        Preconditions.checkNotNullExpressionValue(dbValue, "jsonDataObject.optString(\"DBValue\")");
                        item.setDbValue(dbValue);

                        // A missing or non-boolean IsCashOnly reads as false.
                        item.setIsCashOnly(jsonDataObject.optBoolean("IsCashOnly"));

                        if (item.getHeadId().equals("25")) {
                            billingResponse2.setWarrantyInstallation(item.getValue());
                        }

                        if (item.getHeadId().equals("18")) {
                            billingResponse2.setBillDueDate(item.getValue());
                        }

                        if (item.getHeadId().equals("86")) {
                            billingResponse2.setIsoAmount(item.getValue());
                        }
                        // Overwritten on every row, so the response ends up with the last row's
                        // IsCashOnly.
                        billingResponse2.setIsCashOnly(item.getIsCashOnly());

                        if (item.getHeadId().equals("22")) {
                            // Head id "22" is also in allowedMonths, so formatAmount runs twice on
                            // the same raw value: once here, and once below for the row itself.
                            billingResponse2.setTestBillAmount(parser.formatAmount(item));
                        }

                        if (allowedMonths.contains(item.getHeadId())) {
                            // The formatted text replaces the row's value before grouping, so
                            // section totals and rows hold display strings. A formatting failure
                            // leaves the value as "".
                            item.setValue(parser.formatAmount(item));
                        }

                        // A new group is created only on the first row of a section. The put below
                        // stores new groups and re-stores existing ones unchanged.
                        UtilityBillMapDataSet group = billingMapData.get(item.getSection());
                        if (group == null) {
                            group = new UtilityBillMapDataSet();
                        }
                        addToMap(item, group);

                        billingMapData.put(item.getSection(), group);
                        // The second map uses separate group objects but the same item objects, so
                        // a section's header and total can differ between the two maps.
                        if (item.isShow().equals("1")) {
                            UtilityBillMapDataSet cashGroup = billingMapDataCashOnly.get(item.getSection());
                            if (cashGroup == null) {
                                cashGroup = new UtilityBillMapDataSet();
                            }
                            addToMap(item, cashGroup);

                            billingMapDataCashOnly.put(item.getSection(), cashGroup);
                        }

                    }

                }

                // Reached for both a multi-row array and a "null" table; in the latter case both
                // maps are empty.
                billingResponse2.setCompleteMapList(billingMapData);
                billingResponse2.setOnlyShowedItemMapList(billingMapDataCashOnly);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return billingResponse2;
        }

        // a blank value names the section; any other value is added to the section's rows
        public final void addToMap(UtilityBillDataSet item, UtilityBillMapDataSet groupItem) {
            if (ViewUtilsKt.isBlankString(item.getValue())) {
                groupItem.setHeaderName(item.getSection());
            } else {
                // Each matching row overwrites the total, so the last one in a section wins. For
                // example, rows with head ids "6" then "12" leave the "12" value as the total.
                if (defaultMonths.contains(item.getHeadId())) {
                    groupItem.setTotalAmountValue(item.getValue());
                }
                ArrayList<UtilityBillDataSet> sectionList = groupItem.getUtilityBillDataSetList();
                // The row list is created on the first non-blank row of a section and written back
                // after every add.
                if (sectionList == null) {
                    sectionList = new ArrayList<>();
                }
                sectionList.add(item);
                groupItem.setUtilityBillDataSetList(sectionList);
            }
        }

    }
}
