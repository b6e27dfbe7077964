/*
 * Represents one choice of a form field, built either from a JSON option object by
 * CREATOR.parseOption or restored from a Parcel. Both parseOption and getDisplayName look up the
 * ML_KEY in the shared AppConfig.labels map, first filling that map with a blocking
 * FetchLanguageTask when it is empty. parseOption stores the resolved label, URL-decoded, as text,
 * while getDisplayName resolves it again on each call and falls back to name. writeToParcel and
 * the Parcel constructor must keep the same field order, and jsonSource is not carried across a
 * Parcel.
 */
package app.form;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.chooser.OptionItem;

import org.json.JSONObject;

import session.SessionManager;

import config.AppConfig;
import f9.FetchLanguageTask;
import app.log.ErrorLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.common.ViewUtilsKt;

public final class FieldOption extends OptionItem {
    public String text = "";
    public String name = "";
    public String mlKey = "";
    /**
     * Read from the JSON "checked" flag, false when absent; FormField takes the first checked
     * option's name as the field value.
     */
    public boolean checked;
    public String childFormName = "";
    public int childFormId;
    public int order;
    /**
     * Keeps the JSON object the option was parsed from; only parseOption sets it, so options built
     * by either constructor alone leave it null.
     */
    public JSONObject jsonSource;

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String getValue() {
        return null;
    }

    /**
     * Returns the localized label for mlKey. When no translation is found, the key itself is used,
     * and when that is empty too, the name is used.
     */
    // The option as OptionItem shows it: its text is the id, getDisplayName the title, no subtitle.
    @Override
    public String getOptionId() {
        return getText();
    }

    @Override
    public String getSubtitle() {
        return getValue();
    }

    @Override
    public String getTitle() {
        return getDisplayName();
    }

    /**
     * Reads the language code from session preferences, with "EN" as the fallback, and may block
     * the calling thread until the label map is loaded; a failed or interrupted load is only
     * logged, and the lookup then runs on whatever the map holds.
     */
    public String getDisplayName() {
        String controlId = this.mlKey;
        String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the label map for the current language while it is still empty.
        if (AppConfig.labels.isEmpty()) {
            FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // shutdown only stops new submissions; the task already queued still runs and the
            // worker thread ends afterwards.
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
        // Example: mlKey "K1" with labels holding K1 -> "Yes" gives "Yes"; with no entry it gives
        // "K1"; an empty mlKey with no label gives name.
        return ViewUtilsKt.isEmptyText(controlId) ? this.name : controlId;
    }

    public FieldOption() {
    }

    public static final class Companion implements Parcelable.Creator {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Missing keys leave strings empty and checked false, since optString and optBoolean
         * return defaults; text is set only after the label lookup and decode succeed, otherwise
         * it stays empty.
         */
        public final FieldOption parseOption(JSONObject jSONObject) {
            FieldOption fieldOption = new FieldOption();
            fieldOption.checked = jSONObject.optBoolean("checked");
            String optString = jSONObject.optString("ML_KEY");
            fieldOption.mlKey = optString;
            String optString2 = jSONObject.optString("name");
            fieldOption.name = optString2;
            String optString3 = jSONObject.optString("ChildFormName");
            fieldOption.childFormName = optString3;
            fieldOption.childFormId = ViewUtilsKt.parseIntOrZero(jSONObject.optString("ChildFormID"), 0, 1);
            fieldOption.order = ViewUtilsKt.parseIntOrZero(jSONObject.optString("order"), 0, 1);
            try {
                String optString4 = jSONObject.optString("ML_KEY");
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
                // Text falls back to the raw ML_KEY when no label is found.
                String localized = AppConfig.labels.get(optString4);
                if (!ViewUtilsKt.isEmptyText(localized)) {
                    optString4 = localized;
                }
                // URL-decoding turns "+" into a space and %XX escapes into characters, so
                // "Yes%2C+please" becomes "Yes, please"; a malformed escape throws
                // IllegalArgumentException, which is caught below.
                String decode = URLDecoder.decode(optString4, "UTF-8");
                fieldOption.text = decode;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                ErrorLogger.log(e);
            }
            fieldOption.jsonSource = jSONObject;
            return fieldOption;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new FieldOption(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new FieldOption[i];
        }
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild options from a
     * Parcel.
     */
    public static final Companion CREATOR = new Companion(null);

    /**
     * Reads in the exact order writeToParcel writes, turning null strings into empty ones;
     * jsonSource is not restored.
     */
    public FieldOption(Parcel parcel) {
        this.checked = parcel.readByte() != 0;
        String readString = parcel.readString();
        String str = "";
        this.name = readString == null ? str : readString;
        String readString2 = parcel.readString();
        this.text = readString2 == null ? str : readString2;
        String readString3 = parcel.readString();
        this.mlKey = readString3 == null ? str : readString3;
        String readString4 = parcel.readString();
        if (readString4 != null) {
            str = readString4;
        }
        this.childFormName = str;
        this.childFormId = parcel.readInt();
        this.order = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The boolean is written as one byte so the reading constructor can compare it with 0.
        parcel.writeByte(this.checked ? (byte) 1 : 0);
        parcel.writeString(this.name);
        parcel.writeString(this.text);
        parcel.writeString(this.mlKey);
        parcel.writeString(this.childFormName);
        parcel.writeInt(this.childFormId);
        parcel.writeInt(this.order);
    }
}
