package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.efficiency2.CallbackDispatcher;

import com.google.gson.Gson;
import com.sus.scm_cosd.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets up the Remote Config instance with a 1200-second minimum fetch interval, loads bundled
 * defaults from XML, then starts a fetch.
 */
public final class RemoteConfigInitializer {
    public final q9.g_2 remoteConfig;

    public final long minimumFetchInterval;

    public RemoteConfigInitializer() {
        x7.e_2 firebaseApp = x7.e_2.b();
        firebaseApp.a();
        q9.g_2 instance = ((q9.j_2) firebaseApp.d.a(q9.j_2.class)).c();
        checks.Preconditions.g(instance, "getInstance()");
        this.remoteConfig = instance;
        new Gson();
        minimumFetchInterval = 1200L;
        q9.h_2.b settings = new q9.h_2.b();
        // The settings builder rejects negative intervals, so the fetch interval must stay zero or
        // positive.
        if (minimumFetchInterval < 0L) {
            throw new IllegalArgumentException(new StringBuilder()
                    .append("Minimum interval between fetches has to be a non-negative number. ").append(minimumFetchInterval)
                    .append(" is an invalid argument").toString());
        }
        settings.a = minimumFetchInterval;
        q9.h_2 configSettings = new q9.h_2(settings, null);
        w5.m_2.c(remoteConfig.c, new q9.d_2(remoteConfig, configSettings));

        // Read the default values from the bundled XML resource
        Context context = remoteConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                // The parser event codes used here are 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG and
                // 4 TEXT.
                for (; eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        currentTag = xml.getName();
                    } else if (eventType == 3) {
                        // A pair is stored only when both key and value were seen inside the same
                        // entry. Key and value are then reset, so a partial entry never leaks into
                        // the next one.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag at every end tag makes whitespace text between elements
                        // get ignored.
                        currentTag = null;
                    } else if (eventType == 4 && currentTag != null) {
                        int tagIndex = -1;
                        // The hash switch is the compiled form of a string switch. The equals
                        // check still decides the match.
                        int hashCode = currentTag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && currentTag.equals("value")) {
                                tagIndex = 1;
                            }
                        } else if (currentTag.equals("key")) {
                            tagIndex = 0;
                        }
                        if (tagIndex != 0) {
                            if (tagIndex != 1) {
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        applyDefaults: {
            com.google.firebase.remoteconfig.internal.b defaultsContainer;
            try {
                com.google.firebase.remoteconfig.internal.b.b_2 builder = com.google.firebase.remoteconfig.internal.b.b();
                // If the XML fails to parse, whatever pairs were read before the error are still
                // applied as defaults.
                builder.a = new JSONObject(defaults);
                defaultsContainer = builder.a();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                w5.m_2.e(null);
                break applyDefaults;
            }
            remoteConfig.f.c(defaultsContainer).p(f8.o_2.INSTANCE, x7.h_2.g);
        }
        // Fetching with the same minimum interval means cached values younger than 1200 seconds
        // are reused instead of being fetched again.
        remoteConfig.b(minimumFetchInterval).c(new CallbackDispatcher(this, 2));
    }

}
