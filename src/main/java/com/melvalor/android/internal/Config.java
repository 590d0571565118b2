/*
 * Holds the SDK's settings as five stacked JSON layers (defaults, client, SDK state, server, user
 * state) and resolves each key from the highest-numbered layer that has it. The constructor
 * rebuilds defaults in code, loads the client, SDK-state and server layers from a persisted file,
 * and makes sure an anonymous id exists in the SDK-state layer. Writers either replace a whole
 * layer or merge into one. Both drop values of unsupported types, stamp the layer with the current
 * time and rewrite the file. Most accessors assert the main thread, and the server layer's stamp
 * drives the expiry check against the configured maximum age.
 */
package com.melvalor.android.internal;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class Config {
    /**
     * Top-level section names in the persisted file; each section holds one layer's JSON object.
     */
    private static final String FILE_KEY_CLIENT = "client";
    private static final String FILE_KEY_SDK = "sdk";
    private static final String FILE_KEY_SERVER = "server";
    private static final String FILE_NAME = "Melvalor-config";

    /**
     * Keys prefixed with two underscores hold bookkeeping values rather than settings; of these,
     * this class itself writes __anonId and __updated.
     */
    static final String KEY_ACCOUNT = "account";
    static final String KEY_ANON_ID = "__anonId";
    static final String KEY_APP_STATE_THRESHOLD = "appStateThreshold";
    static final String KEY_APP_STATE_USE_TRIM = "appStateUseTrim";
    static final String KEY_CALL_HANDLERS_SAFELY = "callHandlersSafely";
    static final String KEY_CAMPAIGN_DISPATCH_TIMEOUT = "campaignDispatchTimeout";
    static final String KEY_CAMPAIGN_TTL = "campaignTTL";
    static final String KEY_CONFIG_MAX_AGE = "configMaxAge";
    static final String KEY_CONNECT_TIMEOUT = "connectTimeout";
    static final String KEY_CONTEXT_CHECKS_APP_STATE = "contextChecksAppState";
    static final String KEY_DATASET = "dataset";
    static final String KEY_DELAY_ON_RESUME = "delayOnResume";
    static final String KEY_DESIGNER_ALERT_TIME = "designerAlertTime";
    static final String KEY_DISABLE = "disable";
    static final String KEY_DOMAIN = "domain";
    static final String KEY_ENABLE_MANIFEST_COMPONENTS = "enableManifestComponents";
    static final String KEY_EVENT_THROTTLE_INTERVAL = "eventThrottleInterval";
    static final String KEY_EVENT_THROTTLE_LIMIT = "eventThrottleLimit";
    static final String KEY_IGNORABLE_CLASSES = "ignorableClasses";
    static final String KEY_LAST_APP_VERSION_CODE = "__lastAppVersionCode";
    static final String KEY_LAST_MODIFIED = "__lastModified";
    static final String KEY_LOG_LEVEL = "logLevel";
    static final String KEY_MAX_EVENTS_IN_QUEUE = "maxEventsInQueue";
    static final String KEY_MAX_SCREENS = "maxScreens";
    static final String KEY_PORT = "port";
    static final String KEY_PROTOCOL = "protocol";
    static final String KEY_READ_TIMEOUT = "readTimeout";
    static final String KEY_TAP_THRESHOLD = "tapThreshold";
    static final String KEY_TEST_EXPERIENCE_TIMEOUT = "testExperienceTimeout";
    static final String KEY_TIME_ON_PAGE_TIMEOUT = "timeOnPageTimeout";
    static final String KEY_TRACK_BACKGROUND = "trackBackground";
    static final String KEY_TRACK_FOREGROUND = "trackForeground";
    static final String KEY_TRACK_INSTALL_UPGRADE = "trackInstallUpgrade";
    static final String KEY_TRACK_LAUNCH = "trackLaunch";
    static final String KEY_TRACK_ORIENTATION = "trackOrientation";
    static final String KEY_UI_ANIM_ACROSS_ACTIVITIES = "uiAnimAcrossActivities";
    static final String KEY_UI_USE_DISPLAY_FRAME = "uiUseDisplayFrame";
    static final String KEY_UI_USE_DISPLAY_SIZE = "uiUseDisplaySize";
    static final String KEY_UI_USE_RAW_COORDS = "uiUseRawCoords";
    /**
     * Millisecond timestamp stamped into a layer by replaceConfiguration and setConfiguration; the
     * defaults layer carries 0L.
     */
    private static final String KEY_UPDATED = "__updated";
    static final String KEY_URI_CONFIG = "urlConfig";
    static final String KEY_URI_EVENTS = "urlEvents";
    static final String KEY_USE_CDN = "useCDN";
    static final String KEY_USE_PUSH_NOTIFICATIONS = "usePushNotifications";
    static final String KEY_VELOCITY_LOOKBACK_INTERVAL = "velLookbackInterval";
    static final String KEY_VELOCITY_MAX_SAMPLES = "velMaxSamples";
    static final String KEY_VISITOR_AFFINITY_ID = "__visitorAffinityId";

    /**
     * Indexes into configLayers; when objectForKey resolves a key, a layer with a larger number
     * overrides one with a smaller number. Source retention makes this a compile-time marker only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigurationLayer {
        int DEFAULTS = 0;
        int CLIENT = 1;
        int SDKSTATE = 2;
        int SERVER = 3;
        int USERSTATE = 4;
    }

    private static final String TAG = "Config";

    /**
     * Indexed by ConfigurationLayer. loadFromFile, called first in the constructor, puts a
     * non-null object in every slot, and later accessors rely on that.
     */
    private final JSONObject[] configLayers = new JSONObject[5];
    /**
     * Fixed for the object's lifetime; reset writes it back so the id survives a wipe of the
     * persisted file.
     */
    @NonNull
    private final String uniqueId;

    public Config() {
        loadFromFile();

        // Passes checkMain false, so this read skips the main-thread assertion that the public
        // accessors make.
        String anonId = (String) objectForKeyInLayer(String.class, KEY_ANON_ID, Config.ConfigurationLayer.SDKSTATE, false);
        if (anonId != null) {
            uniqueId = anonId;
        } else {
            // With no stored id, a random UUID goes into the SDK-state layer. The save is posted
            // to the main thread because saveToFile asserts it runs there.
            uniqueId = UUID.randomUUID().toString();
            JSONUtil.put(this.configLayers[Config.ConfigurationLayer.SDKSTATE], KEY_ANON_ID, uniqueId);
            Logger.log(3000, TAG, null, "Generated anon id: ", uniqueId);
            SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    saveToFile();
                }
            });
        }
    }

    /**
     * Builds the client-layer JSON from a ClientConfiguration; a null argument yields an empty
     * object. Push notifications are written only when set, so an unset value falls through to the
     * default false.
     */
    public static JSONObject clientConfigurationToJson(ClientConfiguration clientConfig) {
        JSONObject json = new JSONObject();
        if (clientConfig != null) {
            JSONUtil.put(json, KEY_ACCOUNT, clientConfig.getAccount());
            JSONUtil.put(json, KEY_DATASET, clientConfig.getDataset());
            if (clientConfig.usePushNotifications() != null) {
                JSONUtil.put(json, KEY_USE_PUSH_NOTIFICATIONS, clientConfig.usePushNotifications());
            }
        }
        return json;
    }

    /**
     * Rebuilt in code on every load and never written to the file, so a change here takes effect
     * at the next construction. This is the lowest-priority layer; its __updated of 0L makes
     * lastUpdatedForLayer(DEFAULTS) return 0.
     */
    private JSONObject defaults() {
        JSONObject json = new JSONObject();

        // Internal
        JSONUtil.put(json, KEY_UPDATED, 0L);

        // External
        JSONUtil.put(json, KEY_USE_PUSH_NOTIFICATIONS, false);
        JSONUtil.put(json, KEY_DISABLE, false);
        JSONUtil.put(json, KEY_TRACK_FOREGROUND, true);
        JSONUtil.put(json, KEY_TRACK_BACKGROUND, true);
        JSONUtil.put(json, KEY_TRACK_LAUNCH, true);
        JSONUtil.put(json, KEY_TRACK_INSTALL_UPGRADE, true);
        JSONUtil.put(json, KEY_TRACK_ORIENTATION, false);
        JSONUtil.put(json, KEY_CALL_HANDLERS_SAFELY, false);
        JSONUtil.put(json, KEY_PORT, 443);
        JSONUtil.put(json, KEY_PROTOCOL, "https");
        JSONUtil.put(json, KEY_CONFIG_MAX_AGE, 120);
        JSONUtil.put(json, KEY_TEST_EXPERIENCE_TIMEOUT, 1800);
        JSONUtil.put(json, KEY_DELAY_ON_RESUME, 0);

        // Dispatching outbound HTTP requests
        JSONUtil.put(json, KEY_USE_CDN, true);

        // Campaign Manager
        JSONUtil.put(json, KEY_TIME_ON_PAGE_TIMEOUT, 120);
        JSONUtil.put(json, KEY_MAX_SCREENS, 50);
        JSONUtil.put(json, KEY_MAX_EVENTS_IN_QUEUE, 1000);
        JSONUtil.put(json, KEY_CAMPAIGN_DISPATCH_TIMEOUT, 5);
        JSONUtil.put(json, KEY_CAMPAIGN_TTL, 300);
        JSONUtil.put(json, KEY_EVENT_THROTTLE_LIMIT, 50);
        JSONUtil.put(json, KEY_EVENT_THROTTLE_INTERVAL, 10);

        // Campaign Manager: App state tracking
        JSONUtil.put(json, KEY_CONTEXT_CHECKS_APP_STATE, true);
        JSONUtil.put(json, KEY_APP_STATE_THRESHOLD, 0.3);
        JSONUtil.put(json, KEY_APP_STATE_USE_TRIM, true);

        // Campaign Manager: UI features
        JSONUtil.put(json, KEY_UI_ANIM_ACROSS_ACTIVITIES, true);
        JSONUtil.put(json, KEY_UI_USE_RAW_COORDS, true);
        JSONUtil.put(json, KEY_UI_USE_DISPLAY_FRAME, true);
        JSONUtil.put(json, KEY_UI_USE_DISPLAY_SIZE, true);

        // Campaign Manager: Velocity tracking
        JSONUtil.put(json, KEY_VELOCITY_MAX_SAMPLES, 20);
        JSONUtil.put(json, KEY_VELOCITY_LOOKBACK_INTERVAL, 0.1);

        // HTTP timeouts
        JSONUtil.put(json, KEY_CONNECT_TIMEOUT, 15.0);
        JSONUtil.put(json, KEY_READ_TIMEOUT, 30.0);

        JSONUtil.put(json, KEY_DESIGNER_ALERT_TIME, 3.0);

        return json;
    }

    @Nullable
    private JSONObject filteredConfiguration(@NonNull JSONObject json, int type) {
        // Works on a shallow copy so that removing rejected entries does not alter the caller's
        // object; a null copy makes the callers skip the update entirely.
        JSONObject filteredJson = JSONUtil.shallowCopy(json);
        if (filteredJson == null) {
            return null;
        }

        // Iterates the original's keys while removing from the copy, so the removals never disturb
        // the iterator.
        for (Iterator<String> iterator = json.keys(); iterator.hasNext();) {
            String key = iterator.next();
            Object value = JSONUtil.get(filteredJson, key);
            if (StringUtil.isValid(key) && value != null) {
                // Explicit JSON nulls are kept
                if (value == JSONObject.NULL) {
                    continue;
                }
                // Class equality is exact, so a Float or any other Number subclass outside this
                // list is rejected even though it is numeric.
                Class valueClass = value.getClass();
                if (valueClass.equals(String.class) || valueClass.equals(Long.class)
                        || valueClass.equals(Double.class) || valueClass.equals(Integer.class)
                        || valueClass.equals(Boolean.class) || valueClass.equals(JSONObject.class)
                        || valueClass.equals(JSONArray.class)) {
                    continue;
                }
            }
            // Reached for an invalid key, a missing value, or a value of any type not listed
            // above; the entry is logged and dropped.
            Logger.log(2000, TAG, null, "Filter rejecting entry: layer ", Integer.toString(type), " key ", key, " value ", (value == null? null : value.toString()));
            filteredJson.remove(key);
        }

        return filteredJson;
    }

    /**
     * Every slot first gets a fresh object, so a missing file or a missing section leaves an empty
     * layer rather than null. The user-state layer is never read from the file and starts empty on
     * each load.
     */
    private void loadFromFile() {
        this.configLayers[ConfigurationLayer.DEFAULTS] = defaults();
        this.configLayers[ConfigurationLayer.CLIENT] = new JSONObject();
        this.configLayers[ConfigurationLayer.SDKSTATE] = new JSONObject();
        this.configLayers[ConfigurationLayer.SERVER] = new JSONObject();
        this.configLayers[ConfigurationLayer.USERSTATE] = new JSONObject();

        JSONObject json = Persistence.loadJSONFromFile(FILE_NAME);
        if (json != null) {
            JSONObject jsonClient = JSONUtil.getJSONObject(json, FILE_KEY_CLIENT);
            if (jsonClient != null) {
                this.configLayers[ConfigurationLayer.CLIENT] = jsonClient;
            }

            JSONObject jsonSDK = JSONUtil.getJSONObject(json, FILE_KEY_SDK);
            if (jsonSDK != null) {
                this.configLayers[ConfigurationLayer.SDKSTATE] = jsonSDK;
            }

            JSONObject jsonServer = JSONUtil.getJSONObject(json, FILE_KEY_SERVER);
            if (jsonServer != null) {
                this.configLayers[ConfigurationLayer.SERVER] = jsonServer;
            }
        }
    }

    /**
     * Writes only the client, SDK-state and server layers. User state lives in memory only, and
     * defaults are rebuilt in code.
     */
    @MainThread
    private void saveToFile() {
        SafetyUtil.assertOnMain();

        JSONObject json = new JSONObject();
        JSONUtil.put(json, FILE_KEY_CLIENT, this.configLayers[ConfigurationLayer.CLIENT]);
        JSONUtil.put(json, FILE_KEY_SDK, this.configLayers[ConfigurationLayer.SDKSTATE]);
        JSONUtil.put(json, FILE_KEY_SERVER, this.configLayers[ConfigurationLayer.SERVER]);

        String jsonString = json.toString();
        Logger.log(4000, TAG, null, "Saving: ", jsonString);
        Persistence.saveRawJSONToFile(FILE_NAME, jsonString);
    }

    @MainThread
    @Nullable
    public Boolean boolForKey(@NonNull String key) {
        return (Boolean)objectForKey(Boolean.class, key, true);
    }

    /**
     * Returns true only when the stored client layer already has an account or dataset and the new
     * config differs from it. Example: a stored account "a" with a new "b" gives true, and a new
     * config lacking account also gives true; on a first run with no stored account the result is
     * false.
     */
    public boolean clientConfigRequiresReset(@NonNull JSONObject clientConfig) {
        JSONObject old = this.configLayers[Config.ConfigurationLayer.CLIENT];
        String account = (String)JSONUtil.objectOfType(String.class, KEY_ACCOUNT, clientConfig);
        String dataset = (String)JSONUtil.objectOfType(String.class, KEY_DATASET, clientConfig);
        String oldAccount = (String)JSONUtil.objectOfType(String.class, KEY_ACCOUNT, old);
        String oldDataset = (String)JSONUtil.objectOfType(String.class, KEY_DATASET, old);
        if ((oldAccount != null && !oldAccount.equals(account))
                || (oldDataset != null && !oldDataset.equals(dataset))) {
            Logger.log(2000, TAG, null, "Will require reset to update from old client configuration: ", old.toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Account and dataset must be valid strings. Protocol, domain, port, useCDN and
     * usePushNotifications are optional but are checked when present. Every failing key is
     * collected, so one log line names all the problems.
     */
    public boolean clientConfigValid(@NonNull JSONObject clientConfig) {
        List<String> invalidKeys = new ArrayList<>();

        if (!StringUtil.isValid((String)JSONUtil.objectOfType(String.class, KEY_ACCOUNT, clientConfig))) {
            invalidKeys.add(KEY_ACCOUNT);
        }

        if (!StringUtil.isValid((String)JSONUtil.objectOfType(String.class, KEY_DATASET, clientConfig))) {
            invalidKeys.add(KEY_DATASET);
        }

        String protocol = (String)JSONUtil.objectOfType(String.class, KEY_PROTOCOL, clientConfig);
        // The raw get tells an absent key, which is allowed, from a present key of the wrong type
        // or value. Protocol accepts exactly "https" or "http".
        if (JSONUtil.get(clientConfig, KEY_PROTOCOL) != null
                && !"https".equals(protocol)
                && !"http".equals(protocol)) {
            invalidKeys.add(KEY_PROTOCOL);
        }

        String domain = (String)JSONUtil.objectOfType(String.class, KEY_DOMAIN, clientConfig);
        if (JSONUtil.get(clientConfig, KEY_DOMAIN) != null
                && !StringUtil.isValid(domain)) {
            invalidKeys.add(KEY_DOMAIN);
        }

        Integer port = (Integer)JSONUtil.objectOfType(Integer.class, KEY_PORT, clientConfig);
        if (JSONUtil.get(clientConfig, KEY_PORT) != null
                && port == null) {
            invalidKeys.add(KEY_PORT);
        }

        Boolean useCDN = (Boolean)JSONUtil.objectOfType(Boolean.class, KEY_USE_CDN, clientConfig);
        if (JSONUtil.get(clientConfig, KEY_USE_CDN) != null
                && useCDN == null) {
            invalidKeys.add(KEY_USE_CDN);
        }

        Boolean usePushNotifications = (Boolean)JSONUtil.objectOfType(Boolean.class, KEY_USE_PUSH_NOTIFICATIONS, clientConfig);
        if (JSONUtil.get(clientConfig, KEY_USE_PUSH_NOTIFICATIONS) != null
                && usePushNotifications == null) {
            invalidKeys.add(KEY_USE_PUSH_NOTIFICATIONS);
        }

        if (!invalidKeys.isEmpty()) {
            Logger.log(1000, TAG, null, "Invalid keys: ", invalidKeys.toString());
            return false;
        }

        return true;
    }

    @MainThread
    public void deleteFile() {
        SafetyUtil.assertOnMain();
        Persistence.deleteFilename(FILE_NAME);
    }

    @MainThread
    @Nullable
    public Double doubleForKey(@NonNull String key) {
        // Fetching as Number lets Integer, Long and Double values all satisfy the lookup; for
        // example, a stored 15 comes back as 15.0.
        Number value = (Number)objectForKey(Number.class, key, true);
        if (value == null) {
            return null;
        }
        return value.doubleValue();
    }

    /**
     * An index outside the five layers counts as empty. DEFAULTS is never empty, since defaults()
     * always fills it.
     */
    public boolean hasEmptyLayer(int type) {
        return type < 0 || type >= this.configLayers.length || this.configLayers[type].length() == 0;
    }

    @MainThread
    @Nullable
    public Integer intForKey(@NonNull String key) {
        // intValue truncates fractions, so the default appStateThreshold of 0.3 would come back as
        // 0.
        Number value = (Number)objectForKey(Number.class, key, true);
        if (value == null) {
            return null;
        }
        return value.intValue();
    }

    @MainThread
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();

        Integer maxAge = intForKey(KEY_CONFIG_MAX_AGE);
        // A missing or non-positive configMaxAge falls back to 120 seconds, matching the default.
        if (maxAge == null || maxAge <= 0) {
            maxAge = 120;
        }

        Long lastUpdated = lastUpdatedForLayer(Config.ConfigurationLayer.SERVER);
        // A server layer that has never been stamped counts as updated at time 0, so it reads as
        // expired.
        if (lastUpdated == null) {
            lastUpdated = 0L;
        }

        long timeElapsed = currentTime - lastUpdated;
        // The cast widens to long before multiplying, so a large age does not overflow int.
        // Example: 120 s becomes 120000 ms; a layer updated 100000 ms ago is not expired, and one
        // updated 130000 ms ago is.
        return timeElapsed >= maxAge * (long)1000;
    }

    @MainThread
    @Nullable
    public JSONArray jsonArrayForKey(@NonNull String key) {
        return (JSONArray)objectForKey(JSONArray.class, key, true);
    }

    @MainThread
    @Nullable
    public JSONObject jsonObjectForKey(@NonNull String key) {
        return (JSONObject)objectForKey(JSONObject.class, key, true);
    }

    @MainThread
    @Nullable
    public Long lastModified() {
        // Read from the server layer only; setExpired writes null for this key there.
        return (Long)objectForKeyInLayer(Long.class, KEY_LAST_MODIFIED, Config.ConfigurationLayer.SERVER, true);
    }

    /**
     * Returns one layer's __updated stamp, or null for an out-of-range index or a layer without a
     * stamp, such as user state right after a load.
     */
    @MainThread
    public Long lastUpdatedForLayer(int type) {
        SafetyUtil.assertOnMain();
        if (type < 0 || type >= this.configLayers.length) {
            return null;
        }

        Long value = (Long)JSONUtil.objectOfType(Long.class, KEY_UPDATED, this.configLayers[type]);
        if (value == null) {
            return null;
        }

        return value;
    }

    @MainThread
    @Nullable
    public Long longForKey(@NonNull String key) {
        // longValue truncates as well, so the default connectTimeout of 15.0 becomes 15.
        Number value = (Number)objectForKey(Number.class, key, true);
        if (value == null) {
            return null;
        }
        return value.longValue();
    }

    /**
     * Walks from USERSTATE down to DEFAULTS and returns the first non-null result. For example, a
     * port of 8443 in the server layer wins over 443 in defaults unless user state also sets a
     * port.
     */
    @Nullable
    public Object objectForKey(Class klass, String key, boolean checkMain) {
        if (checkMain) {
            SafetyUtil.assertOnMain();
        }

        if (!StringUtil.isValid(key)) {
            return null;
        }

        // Default assumption: use latest value. Search through newer layers first.
        Object value = null;
        for (int i = this.configLayers.length - 1; i >= 0; i--) {
            value = objectForKeyInLayer(klass, key, i, checkMain);
            if (value != null) {
                break;
            }
        }

        return value;
    }

    @Nullable
    public Object objectForKeyInLayer(Class klass, String key, int type, boolean checkMain) {
        if (checkMain) {
            SafetyUtil.assertOnMain();
        }

        // Returns null rather than throwing for an invalid key or an index outside the five
        // layers.
        if (!StringUtil.isValid(key) || type < 0 || type >= this.configLayers.length) {
            return null;
        }

        return JSONUtil.objectOfType(klass, key, this.configLayers[type]);
    }

    @SuppressLint({})
    @MainThread
    public void replaceConfiguration(@NonNull JSONObject json, int type) {
        SafetyUtil.assertOnMain();

        if (type != ConfigurationLayer.CLIENT && type != ConfigurationLayer.SERVER && type != ConfigurationLayer.USERSTATE) {
            Logger.log(2000, TAG, null, "Ignoring attempt to replace layer ", Integer.toString(type));
            return;
        }

        JSONObject filteredJson = filteredConfiguration(json, type);
        if (filteredJson == null) {
            return;
        }

        // The stamp is added after filtering, and it is what isExpired and lastUpdatedForLayer
        // read to measure this layer's age.
        JSONUtil.put(filteredJson, KEY_UPDATED, System.currentTimeMillis());

        this.configLayers[type] = filteredJson;
        saveToFile();
    }

    @MainThread
    public void reset() {
        SafetyUtil.assertOnMain();

        this.configLayers[ConfigurationLayer.USERSTATE] = new JSONObject();
        this.configLayers[ConfigurationLayer.SERVER] = new JSONObject();
        this.configLayers[ConfigurationLayer.SDKSTATE] = new JSONObject();
        this.configLayers[ConfigurationLayer.CLIENT] = new JSONObject();

        deleteFile();

        // Need to leave self with an anon id
        JSONUtil.put(this.configLayers[ConfigurationLayer.SDKSTATE], KEY_ANON_ID, this.uniqueId);
        saveToFile();
    }

    @SuppressLint({})
    @MainThread
    public void setConfiguration(@NonNull JSONObject json, int type) {
        SafetyUtil.assertOnMain();
        if (type != ConfigurationLayer.SDKSTATE && type != ConfigurationLayer.SERVER && type != ConfigurationLayer.USERSTATE) {
            Logger.log(2000, TAG, null, "Ignoring attempt to set layer ", Integer.toString(type));
            return;
        }

        JSONObject filteredJson = filteredConfiguration(json, type);
        if (filteredJson == null) {
            return;
        }

        JSONUtil.put(filteredJson, KEY_UPDATED, System.currentTimeMillis());

        JSONUtil.putAll(this.configLayers[type], filteredJson);
        saveToFile();
    }

    @MainThread
    public void setExpired() {
        SafetyUtil.assertOnMain();

        if (lastUpdatedForLayer(Config.ConfigurationLayer.SERVER) != null) {
            JSONUtil.put(this.configLayers[Config.ConfigurationLayer.SERVER], KEY_UPDATED, (long)0);
        }

        if (this.configLayers[ConfigurationLayer.SERVER] != null) {
            JSONUtil.put(this.configLayers[Config.ConfigurationLayer.SERVER], KEY_LAST_MODIFIED, null);
        }
    }

    @MainThread
    @Nullable
    public String stringForKey(@NonNull String key) {
        return (String)objectForKey(String.class, key, true);
    }

    @NonNull
    public String uniqueIdentifier() {
        return this.uniqueId;
    }
}
