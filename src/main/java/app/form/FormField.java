/*
 * Builds a form field description from API JSON and formats selected options for display.
 * createFromApiData reads the nested "field" object into flags, numeric limits, date rules, label
 * keys and option lists, then derives the field value from a default or from checked options and
 * builds localized labels through CommonHelper. Options come from FieldOption.CREATOR.parseOption,
 * so each one resolves its own localized text while being parsed. joinDisplayNames follows the
 * same pattern as FieldOption: it loads the AppConfig.labels map with a blocking FetchLanguageTask
 * when the map is empty, then looks up ML keys in it.
 */
package app.form;

import com.sus.scm_cosd.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import session.SessionManager;

import config.AppConfig;
import f9.FetchLanguageTask;
import app.log.ErrorLogger;

import app.common.CommonHelper;
import app.common.ViewUtilsKt;

public final class FormField {
    public boolean alphabetsOnly;
    public boolean numericOnly;
    public boolean allZero;
    public boolean selectedCheckboxStatus;
    public boolean dateOnly;
    public boolean currentDateTime;
    public boolean use24HourClock;
    public boolean readFromDatabase;
    public boolean bold;
    public boolean sectionSeparator;
    public JSONObject jsonField;
    public boolean enabled;
    public boolean preLogin;
    public boolean postLogin;
    public boolean enableMinMaxValues;
    public boolean infoCheckBox;
    public boolean futureOnly;
    public boolean previousOnly;
    public int daysToBeSkipped;
    public boolean dateOfBirth;
    public boolean allowHolidayList;
    public boolean hasOptionState;
    public int lineHeight;
    public boolean hasItems;
    /** Set once a submit found the form invalid; the field's cell then shows its validation message. */
    public boolean isHidden;
    /**
     * 256 and -1 are the fallbacks createFromApiData passes to parseIntOrDefault when filling
     * these four limits from "maximum" and "minimum".
     */
    public int maxLength = 256;
    public int minLength = -1;
    public int maxValue = -1;
    public int minValue = -1;
    public String value = "";
    public String infoTextMLKey = "";
    public String label = "";
    public String labelMLKey = "";
    public String tableName = "";
    public String fieldType = "";
    public String optionState = "";
    public String hyperlinkName = "";
    public String hyperlinkUrl = "";
    public ArrayList<FieldOption> items = new ArrayList<>();
    /**
     * Indexed 0 to 6; createFromApiData clears each index whose digit occurs in DaysNotToAllow.
     */
    public boolean[] allowedDays = {true, true, true, true, true, true, true};
    /**
     * -1 is the fallback passed to parseIntOrDefault when reading "decimal".
     */
    public int decimalPlaces = -1;
    public String dateFieldType = "";
    /**
     * displayLabel holds a prompt made of a select or enter prefix plus the localized label, and
     * translatedLabel the localized control text; both are set at the end of createFromApiData.
     */
    public String displayLabel = "";
    public String translatedLabel = "";

    /**
     * Joins the localized names of the listed options, skipping any option whose text or name is
     * empty; elements are cast to FieldOption, so other element types throw ClassCastException.
     * Example: options resolving to "Red" and "Blue" build "Red, Blue, ", which trims to "Red,
     * Blue," and loses the last comma to give "Red, Blue". An empty list, or one with no
     * qualifying option, yields an empty string.
     */
    public static final String joinDisplayNames(List list) {
        StringBuilder builder = new StringBuilder();
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                FieldOption option = (FieldOption) iterator.next();
                if (ViewUtilsKt.isNotEmptyText(option.text) && ViewUtilsKt.isNotEmptyText(option.name)) {
                    String controlId = option.mlKey;
                    // The language code is read again for each qualifying option, but the fetch
                    // runs only while the label map is still empty, and the wait blocks the
                    // calling thread.
                    String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the label map for the current language while it is still empty.
                    if (AppConfig.labels.isEmpty()) {
                        FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String localized = AppConfig.labels.get(controlId);
                    if (!ViewUtilsKt.isEmptyText(localized)) {
                        controlId = localized;
                    }
                    // Each entry falls back to the option's name when neither a label nor the
                    // mlKey is non-empty.
                    builder.append(ViewUtilsKt.isEmptyText(controlId) ? option.name : controlId);
                    builder.append(", ");
                }
            }
            String s = builder.toString();
            // Trimming first removes the trailing space, so the comma becomes the last character
            // the check below can strip.
            String result = StringUtils.trim(s).toString();
            if (StringUtils.endsWith(result, ",", false, 2)) {
                result = result.substring(0, result.length() - ",".length());
            }
            return result;
        }
        return "";
    }

    /**
     * Returns a field with only class defaults and a null jsonField when the input has no "field"
     * object. Otherwise later steps depend on earlier ones: value is first the defaultValue, may
     * then be replaced by the first checked option's name, and then by a join of the checked
     * options' texts.
     */
    public static final FormField createFromApiData(JSONObject jSONObject) {
        FormField field = new FormField();
        JSONObject optJSONObject = jSONObject.optJSONObject("field");
        field.jsonField = optJSONObject;

        if (optJSONObject != null) {
            field.enabled = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("enabled"), false, 1);
            ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("isRegField"), false, 1);
            field.bold = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("bold"), false, 1);
            field.sectionSeparator = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("sectionSeparator"), false, 1);
            // Pre- and post-login visibility default to true when the key is absent, but a present
            // key that does not parse as true gives false.
            field.preLogin = optJSONObject.has("PreLogin") ? ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("PreLogin"), false, 1) : true;
            field.postLogin = optJSONObject.has("PostLogin") ? ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("PostLogin"), false, 1) : true;
            field.enableMinMaxValues = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("enableMinMaxValues"), false, 1);
            if (optJSONObject.has("maximum") && !StringUtils.equalsIgnoreCase(optJSONObject.optString("maximum"), "null", true)) {
                optJSONObject.optString("maximum");
            }
            if (optJSONObject.has("minimum") && !StringUtils.equalsIgnoreCase(optJSONObject.optString("minimum"), "null", true)) {
                optJSONObject.optString("minimum");
            }
            // "maximum" feeds both maxValue and maxLength, and "minimum" both minValue and
            // minLength; for example, maximum "10" sets both to 10, while no parsable maximum
            // leaves maxValue at -1 and maxLength at 256.
            field.maxValue = ViewUtilsKt.parseIntOrDefault(optJSONObject.optString("maximum"), field.maxValue);
            field.minValue = ViewUtilsKt.parseIntOrDefault(optJSONObject.optString("minimum"), field.minValue);
            field.maxLength = ViewUtilsKt.parseIntOrDefault(optJSONObject.optString("maximum"), field.maxLength);
            field.minLength = ViewUtilsKt.parseIntOrDefault(optJSONObject.optString("minimum"), -1);
            optJSONObject.has("defaultValue");
            String str = optJSONObject.optString("defaultValue");
            // An absent defaultValue gives an empty value, which the option logic below may
            // replace.
            field.setValue(str);
            field.infoCheckBox = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("infoCheckBox"), false, 1);
            try {
                // A malformed percent escape is caught and logged, leaving infoTextMLKey empty.
                String decode = URLDecoder.decode(optJSONObject.optString("infoTxtMLKey"), "UTF-8");
                field.infoTextMLKey = decode;
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
            } catch (IllegalArgumentException e) {
                ErrorLogger.log(e);
            }
            field.futureOnly = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("futureOnlyDate"), false, 1);
            field.previousOnly = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("previousOnlyDate"), false, 1);
            // optInt gives 0 when the key is missing or not numeric.
            field.daysToBeSkipped = optJSONObject.optInt("DaysToBeSkipped", 0);
            String optString = optJSONObject.optString("DaysNotToAllow");
            // Weekday i is disallowed when DaysNotToAllow contains the digit i anywhere, so "0,6"
            // clears indexes 0 and 6; a missing key gives an empty string and leaves all seven
            // allowed.
            for (int i = 0; i < 7; i++) {
                boolean[] allowedDays = field.allowedDays;
                allowedDays[i] = !StringUtils.contains(optString, String.valueOf(i), false, 2);
            }
            field.use24HourClock = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("use24HourClock"), false, 1);
            field.dateOnly = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("dateOnly"), false, 1);
            field.currentDateTime = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("currentdatetime"), false, 1);
            String optString2 = optJSONObject.optString("DateFieldType");
            field.dateFieldType = optString2;
            // The match ignores case, so "dateofbirth" also sets dateOfBirth.
            field.dateOfBirth = StringUtils.equalsIgnoreCase(optJSONObject.optString("DateFieldType"), "DateOfBirth", true);
            StringUtils.equalsIgnoreCase(optJSONObject.optString("DateFieldType"), "MoveIn", true);
            StringUtils.equalsIgnoreCase(optJSONObject.optString("DateFieldType"), "MoveOut", true);
            field.allowHolidayList = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("AllowHolidayList"), false, 1);
            String optString3 = optJSONObject.optString("label");
            field.label = optString3;
            String optString4 = optJSONObject.optString("LABELML_Key");
            field.labelMLKey = optString4;
            // Only "YES" in any letter case sets this; other text or a missing key leaves it
            // false.
            field.readFromDatabase = StringUtils.equalsIgnoreCase(optJSONObject.optString("ReadFromDatabase"), "YES", true);
            optJSONObject.has("TableName");
            String optString5 = optJSONObject.optString("TableName");
            field.tableName = optString5;
            optJSONObject.has("txtFieldType");
            String optString6 = optJSONObject.optString("txtFieldType");
            // The "NAccount" type is stored as "Account"; every other type is kept as given.
            if ("NAccount".equals(optString6)) {
                optString6 = "Account";
            }
            field.fieldType = optString6;
            field.alphabetsOnly = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("alphabets"), false, 1);
            field.decimalPlaces = ViewUtilsKt.parseIntOrDefault(optJSONObject.optString("decimal"), -1);
            field.numericOnly = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("numeric"), false, 1);
            field.allZero = ViewUtilsKt.parseBooleanOrFalse(optJSONObject.optString("allzero"), false, 1);
            field.hasOptionState = optJSONObject.has("Option_State");
            String optString7 = optJSONObject.optString("Option_State");
            field.optionState = optString7;
            // hasOptionState ends true only for Radio, CheckBox or Dropdown, ignoring case; any
            // other non-empty Option_State turns it false and skips option parsing.
            field.hasOptionState = field.optionState.length() > 0;
            if (field.hasOptionState) {
                String optionState = field.optionState;
                field.hasOptionState = StringUtils.equalsIgnoreCase(optionState, "Radio", true) || StringUtils.equalsIgnoreCase(optionState, "CheckBox", true) || StringUtils.equalsIgnoreCase(optionState, "Dropdown", true);
            }
            if (field.hasOptionState) {
                try {
                    field.hasItems = optJSONObject.has("items");
                    // "items" must be an object whose "item" is either an array, where non-object
                    // entries are skipped, or a single object; any other shape adds no options.
                    if (field.hasItems && (optJSONObject.opt("items") instanceof JSONObject)) {
                        if (optJSONObject.getJSONObject("items").opt("item") instanceof JSONArray) {
                            ArrayList<FieldOption> arrayList = field.items;
                            FieldOption.Companion jSONObjectCreator = FieldOption.CREATOR;
                            JSONArray jSONArray = optJSONObject.getJSONObject("items").getJSONArray("item");
                            ArrayList<FieldOption> parsedOptions = new ArrayList<>();
                            if (jSONArray != null) {
                                int length = jSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    if (jSONArray.get(i) instanceof JSONObject) {
                                        JSONObject itemObject = jSONArray.getJSONObject(i);
                                        parsedOptions.add(jSONObjectCreator.parseOption(itemObject));
                                    }
                                }
                            }
                            // Options are added only after the whole array is parsed.
                            arrayList.addAll(parsedOptions);
                        } else if (optJSONObject.getJSONObject("items").opt("item") instanceof JSONObject) {
                            ArrayList<FieldOption> arrayList = field.items;
                            FieldOption.Companion jSONObjectCreator = FieldOption.CREATOR;
                            JSONObject jSONObject2 = optJSONObject.getJSONObject("items").getJSONObject("item");
                            arrayList.add(jSONObjectCreator.parseOption(jSONObject2));
                        }
                    }
                    // The first checked option's name becomes the value; with none checked, the
                    // defaultValue set earlier is kept.
                    FieldOption fieldOption = null;
                    Iterator<FieldOption> it = field.items.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        FieldOption next = it.next();
                        if (next.checked) {
                            fieldOption = next;
                            break;
                        }
                    }
                    FieldOption fieldOption2 = fieldOption;
                    String name = fieldOption2 == null ? null : fieldOption2.name;
                    if (name == null) {
                        name = field.value;
                    }
                    field.setValue(name);
                } catch (Exception e2) {
                    ErrorLogger.log(e2);
                }
                // Reached when the value is still empty, meaning no checked option and no default,
                // or a first checked option with an empty name. The texts of all checked options
                // are joined with "," and the trailing comma is removed, so texts "A" and "B" give
                // "A,B"; with none checked, the value stays empty.
                boolean z2 = field.value.length() == 0;
                if (z2 && field.items.size() > 0) {
                    StringBuilder sb = new StringBuilder("");
                    Iterator<FieldOption> it2 = field.items.iterator();
                    while (it2.hasNext()) {
                        FieldOption next2 = it2.next();
                        if (next2.checked) {
                            sb.append(next2.text);
                            sb.append(",");
                        }
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    String sb2 = sb.toString();
                    field.setValue(sb2);
                }
            }
            String optString8 = optJSONObject.optString("hyperlinkName");
            field.hyperlinkName = optString8;
            String optString9 = optJSONObject.optString("hyperlinkurl");
            field.hyperlinkUrl = optString9;
            // optInt gives 0 when lineHeight is missing or not numeric.
            field.lineHeight = optJSONObject.optInt("lineHeight");
            CommonHelper.Companion ctx = CommonHelper.helper;
            field.translatedLabel = ctx.getLocalizedControlText(field.labelMLKey);
            String localizedLabel = ctx.getLocalizedLabel(field.labelMLKey);
            // Option fields get the ML_PleaseSelectPrefix resource text and other fields the
            // getPleaseEnterPrefix text, each joined to the localized label with one space.
            String str2 = field.hasOptionState ? ctx.getResourceString(R.string.ML_PleaseSelectPrefix) + " " + localizedLabel : ctx.getPleaseEnterPrefix() + " " + localizedLabel;
            field.displayLabel = str2;
        }
        return field;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    public final void setFieldType(String str) {
        this.fieldType = str;
    }
}
