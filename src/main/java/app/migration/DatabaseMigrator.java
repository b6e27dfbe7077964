/*
 * Replaces the app's local data with a bundled database: migrate deletes older databases through
 * clearOldData, clears the "scm_shared_pref" preferences, copies the "sew_cosd.db" asset to dbPath
 * and then stores 73 under the "com.pelnelio.scm.db_old_version" session key. isOldVersionStored
 * reads that key back with a default of 0 and compares it with 73, so it reports whether a
 * migration ran through to its last step. dbPath is shared state that the copy depends on.
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.jvm.functions.Function1;

import com.pelnelio.scm.application.GlobalAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import session.SessionManager;

import checks.Preconditions;

public class DatabaseMigrator<T, A extends Context> {
    public Function1<? super A, ? extends T> initializer;
    public volatile T cachedInstance;
    /**
     * Target file for the asset copy; it has to hold a full file path before migrate or
     * copyDatabaseFromAssets runs.
     */
    public String dbPath = "";

    public DatabaseMigrator(Function1<? super A, ? extends T> initializer) {
        this.initializer = initializer;
    }


    public final void copyDatabaseFromAssets(Context context) throws IOException {
        InputStream inputStream = context.getAssets().open("sew_cosd.db");
        File file = new File(dbPath);
        // Parent directories are created first so createNewFile does not fail on a missing folder.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        file.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(file, true);
        byte[] bytes = new byte[1024];
        int i = 0;
        // Copies in 1024-byte chunks and writes only the count actually read, so a 2500-byte asset
        // goes out as 1024, 1024 and 452 bytes; the loop ends when read returns -1.
        while ((i = inputStream.read(bytes)) > 0) {
            outputStream.write(bytes, 0, i);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
        // requires the application instance to be set
        Preconditions.checkNotNull(GlobalAccess.instance);
    }


    /**
     * Order: old databases, then preferences, then the copy, and the version marker last, so the
     * preference clear does not wipe it and a failed step leaves no marker. Any exception stops
     * the remaining steps and is only printed, never rethrown.
     */
    public final void migrate(Context context) {
        try {
            String DATABASE_OLD_VERSION_KEY = "com.pelnelio.scm.db_old_version";
            clearOldData(context);
            SharedPreferences prefs = context.getSharedPreferences("scm_shared_pref", Context.MODE_PRIVATE);
            prefs.edit().clear().apply();
            copyDatabaseFromAssets(context);
            SessionManager.putValue(DATABASE_OLD_VERSION_KEY, 73, null, 4);
            Preconditions.checkNotNull(GlobalAccess.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void clearOldData(Context context) {
        context.deleteDatabase("susscmdb");
        boolean data = context.deleteDatabase("sew_cosd.db");
        boolean d2 = context.deleteDatabase("susscmdb");
        Log.e("RoomSingletonHolder", "SYstem data deleted " + data);
        Log.e("RoomSingletonHolder", "SYstem data deleted old " + d2);
    }

    public final boolean isOldVersionStored() {
        Preconditions.checkNotNullParameter("stored data " + ((Number) SessionManager.getValue("com.pelnelio.scm.db_old_version", 0, null, 4)).intValue(), "msg");
        Preconditions.checkNotNull(GlobalAccess.instance);
        // Uses the same key as migrate, with a default of 0, so this is true only after migrate
        // reached its marker step.
        return ((Number) SessionManager.getValue("com.pelnelio.scm.db_old_version", 0, null, 4)).intValue() == 73;
    }
}
