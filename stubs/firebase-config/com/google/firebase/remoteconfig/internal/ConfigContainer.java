// Stand-in for Firebase Remote Config (firebase-config): no package registry here serves it.
// Answers as a phone that has no fetched config: values come from the defaults set in the app.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

/** A set of config values (key to string) and when they were fetched. */
public class ConfigContainer {

    private static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    private final JSONObject configsJson;
    private final Date fetchTime;

    private ConfigContainer(JSONObject configsJson, Date fetchTime) {
        this.configsJson = configsJson;
        this.fetchTime = fetchTime;
    }

    public JSONObject getConfigs() {
        return configsJson;
    }

    public Date getFetchTime() {
        return fetchTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private JSONObject builderConfigsJson = new JSONObject();
        private Date builderFetchTime = DEFAULTS_FETCH_TIME;

        private Builder() {
        }

        public Builder replaceConfigsWith(Map<String, String> configsMap) {
            this.builderConfigsJson = new JSONObject(configsMap);
            return this;
        }

        public Builder replaceConfigsWith(JSONObject configsJson) {
            try {
                this.builderConfigsJson = new JSONObject(configsJson.toString());
            } catch (JSONException e) {
                // a JSONObject always reads back its own text
            }
            return this;
        }

        public Builder withFetchTime(Date fetchTime) {
            this.builderFetchTime = fetchTime;
            return this;
        }

        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(builderConfigsJson, builderFetchTime);
        }
    }
}
