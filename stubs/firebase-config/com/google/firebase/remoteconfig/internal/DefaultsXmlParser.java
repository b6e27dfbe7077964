// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Reads defaults from an XML resource: entry elements holding a key and a value element. */
public class DefaultsXmlParser {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String XML_TAG_ENTRY = "entry";
    private static final String XML_TAG_KEY = "key";
    private static final String XML_TAG_VALUE = "value";

    /** Key to value; entries missing a key or value are skipped. */
    public static Map<String, String> getDefaultsFromXml(Context context, int resourceId) {
        Map<String, String> defaultsMap = new HashMap<>();
        try {
            // A null context, which the stub's FirebaseRemoteConfig can hold, gives an empty map
            // here. The library calls context.getResources() directly, which throws on null.
            Resources resources = context == null ? null : context.getResources();
            if (resources == null) {
                Log.e(TAG, "Could not find the resources of the current context while trying to set defaults from an XML.");
                return defaultsMap;
            }
            XmlResourceParser xmlParser = resources.getXml(resourceId);
            String curTag = null;
            String key = null;
            String value = null;
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    curTag = xmlParser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xmlParser.getName().equals(XML_TAG_ENTRY)) {
                        if (key != null && value != null) {
                            defaultsMap.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                    }
                    curTag = null;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (curTag != null) {
                        switch (curTag) {
                            case XML_TAG_KEY:
                                key = xmlParser.getText();
                                break;
                            case XML_TAG_VALUE:
                                value = xmlParser.getText();
                                break;
                            default:
                                Log.w(TAG, "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        }
        return defaultsMap;
    }
}
