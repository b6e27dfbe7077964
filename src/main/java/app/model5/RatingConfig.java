/*
 * Wraps a JSON rating configuration. The constructor reads the last rating time and status, builds
 * Module objects from "Modules" plus the subset that is enabled, and turns "CSPConfigDays" into
 * ConfigOption objects and an option-to-days map. isRatingDue measures whole days since the last
 * rating, in UTC, against the day count for a given option. Parcelling writes only the source JSON
 * text, and the creator runs the constructor again, so every derived list is rebuilt from that
 * text.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import common.value.KeyValue;

import collections.MapBuilder;

public final class RatingConfig implements Parcelable {

    public static final RatingConfigCreator CREATOR = new RatingConfigCreator(null);

    public static final class RatingConfigCreator implements Parcelable.Creator {

        public RatingConfigCreator(DefaultConstructorMarker marker) {
        }

        /**
         * A null string becomes an empty object, giving empty lists and an empty lastRatingTime. A
         * JSONException from the constructor is rethrown unchecked.
         */
        @Override
        public Object createFromParcel(Parcel parcel) {
            try {
                Preconditions.checkNotNullParameter(parcel, "parcel");
                String jsonText = parcel.readString();
                return new RatingConfig(new JSONObject(jsonText == null ? new JSONObject().toString() : jsonText));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object[] newArray(int size) {
            return new RatingConfig[size];
        }

        // rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Module {

        public final int moduleId;
        public final String screenName;
        public final boolean enabled;

        static {
            MapBuilder.mapOf(new KeyValue<>(1, "BillPay"), new KeyValue<>(2, "AddAccount"), new KeyValue<>(3, "ChangeUserName"),
                    new KeyValue<>(4, "ChangePassword"), new KeyValue<>(5, "FEEDBACK"));
        }

        /**
         * Missing keys default to 0, "" and false, so a module without IsEnable counts as
         * disabled.
         */
        public Module(JSONObject jsonObject) {
            this.moduleId = jsonObject.optInt("ModuleID");
            this.screenName = jsonObject.optString("ScreenName");
            this.enabled = jsonObject.optBoolean("IsEnable");
        }
    }

    public final JSONObject json;

    public final JSONArray modulesArray;
    public final List<Module> modules;
    public final List<Module> enabledModules;


    public final JSONArray cspConfigDays;

    public final List<ConfigOption> configOptions;
    public final Map<String, String> configMap;
    public String lastRatingTime;
    public final int lastAppRatingStatus;

    /**
     * getJSONObject throws when an entry of either array is not an object, and that aborts
     * construction.
     */
    public RatingConfig(JSONObject jsonObject) throws JSONException {
        this.json = jsonObject;
        String lastRating = jsonObject.optString("LastRatingTimeDateTime");
        Preconditions.checkNotNullExpressionValue(lastRating, "jsonObject.optString(\"LastRatingTimeDateTime\")");
        this.lastRatingTime = lastRating;
        this.lastAppRatingStatus = jsonObject.optInt("LastAppRatingStatus", 0);


        JSONArray modulesJson = jsonObject.optJSONArray("Modules");
        // A missing "Modules" array becomes an empty one, so both module lists end up empty
        // instead of null.
        this.modulesArray = modulesJson == null ? new JSONArray() : modulesJson;

        int length = modulesArray.length();
        ArrayList<Module> moduleList = new ArrayList<>(length);
        for (int index = 0; index < length; index++) {
            JSONObject moduleJson = modulesArray.getJSONObject(index);
            Preconditions.checkNotNullExpressionValue(moduleJson, "modulesArray.getJSONObject(index)");
            moduleList.add(new Module(moduleJson));
        }
        this.modules = moduleList;
        ArrayList<Module> enabledList = new ArrayList<>();
        // Keeps the order of "Modules", which sets which entry findEnabledModuleById returns
        // first.
        Iterator<Module> it = ((ArrayList) modules).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((Module) next).enabled) {
                enabledList.add((Module) next);
            }
        }
        this.enabledModules = enabledList;


        JSONArray cspConfigJson = json.optJSONArray("CSPConfigDays");
        this.cspConfigDays = cspConfigJson == null ? new JSONArray() : cspConfigJson;

        int optionCount = cspConfigDays.length();
        ArrayList<ConfigOption> optionList = new ArrayList<>(optionCount);
        for (int index = 0; index < optionCount; index++) {
            JSONObject optionJson = cspConfigDays.getJSONObject(index);
            Preconditions.checkNotNullExpressionValue(optionJson, "cspConfigArray.getJSONObject(index)");
            optionList.add(new ConfigOption(optionJson));
        }
        this.configOptions = optionList;


        // A repeated ConfigOption name keeps its first position in the map but takes the later
        // entry's NoDays value.
        this.configMap = new LinkedHashMap();
        for (ConfigOption option : configOptions) {
            this.configMap.put(option.configOption, option.noDays);
        }
    }

    public static final class ConfigOption {

        public final String configOption;
        public final String noDays;

        public ConfigOption(JSONObject jsonObject) {
            String configOptionValue = jsonObject.optString("ConfigOption");
            Preconditions.checkNotNullExpressionValue(configOptionValue, "jsonObject.optString(\"ConfigOption\")");
            this.configOption = configOptionValue;

            String noDaysValue = jsonObject.optString("NoDays");
            Preconditions.checkNotNullExpressionValue(noDaysValue, "jsonObject.optString(\"NoDays\")");
            this.noDays = noDaysValue;
        }
    }

    /**
     * Returns the first enabled module with the given id, or null. A disabled module with that id
     * is never returned.
     */
    public final Module findEnabledModuleById(int moduleId) {
        Object found = null;
        Iterator<Module> it = this.enabledModules.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((Module) next).moduleId == moduleId) {
                    found = next;
                    break;
                }
            } else {
                break;
            }
        }
        return (Module) found;
    }

    /**
     * An empty lastRatingTime means due. A missing option or a NoDays that is not an integer
     * counts as 0 days, which is due as soon as the time parses. Unparsable time text throws
     * ParseException to the caller. Elapsed time is truncated to whole days: 47 hours gives 1, so
     * NoDays "2" is not yet due, while 172,800,000 ms gives 2 and is due.
     */
    public final boolean isRatingDue(String configOption) throws ParseException {
        int days;
        if (lastRatingTime.length() == 0) {
            return true;
        }
        String noDays = configMap.get(configOption);
        if (noDays == null) {
            noDays = "0";
        }
        try {
            days = Integer.parseInt(noDays);
        } catch (Exception ex) {
            ex.printStackTrace();
            days = 0;
        }
        // Parsed in UTC with the AM/PM markers the backend writes ("AM"/"PM"), whatever the
        // device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date lastRatingDate = simpleDateFormat.parse(lastRatingTime);
        Date date = new Date();
        if (lastRatingDate == null) {
            return true;
        }
        // whole days elapsed since the last rating
        return (date.getTime() - lastRatingDate.getTime()) / 86400000L >= days;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        // Only the source JSON is written, so a value assigned to lastRatingTime after
        // construction is replaced by the JSON value when the object is read back.
        parcel.writeString(json.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
