/*
 * Stand-in for Firebase remote config (com.google.firebase.remoteconfig.FirebaseRemoteConfig),
 * which can't be had here. There is no config server: a fetch hands over the values that a test
 * has put with putServerValue (none by default), and only activateFetched makes fetched values
 * active. A key with no active value gives false, 0 or "".
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> serverValues = new HashMap<>();
    private Map<String, String> fetchedValues = new HashMap<>();
    private Map<String, String> activeValues = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void putServerValue(String key, String value) {
        serverValues.put(key, value);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored; Firebase returns cached values until they expire.
        fetchedValues = new HashMap<>(serverValues);
        return new Task<>(true);
    }

    public boolean activateFetched() {
        activeValues = new HashMap<>(fetchedValues);
        return true;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(activeValues.get(key));
    }

    public double getDouble(String key) {
        String value = activeValues.get(key);
        return value == null ? 0 : Double.parseDouble(value);
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }
}
