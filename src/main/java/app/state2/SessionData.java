/*
 * Session state with three jobs: reading cached or persisted lifecycle data, deciding whether the
 * app version changed since it was last stored, and building a nested map for an analytics event.
 * The fields are typed Object or Serializable, and each method casts them to the type it needs. A
 * field must therefore hold what the called method expects, or the cast throws ClassCastException.
 * getLifecycleData caches what it loads in cachedData, so later calls skip reading from
 * preferences.
 */
package app.state2;

import app.util.CommonUtils;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.measurement.W2_2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.environment.EnvironmentInfo;

import app.device.PackageUtils;

public final class SessionData {
    public Object lifecycleStore;
    public Object applicationInfo;
    public Object deviceInfo;
    public Object environmentInfo;
    public Serializable cachedData;

    // Returns the in-memory data if present, otherwise loads the persisted lifecycle data into the cache.
    public HashMap getLifecycleData() {
        // environmentInfo and cachedData must be non-null maps here, or isEmpty throws
        // NullPointerException.
        HashMap hashMap = (HashMap) this.environmentInfo;
        if (!hashMap.isEmpty()) {
            return hashMap;
        }
        // A non-empty cache from an earlier load is returned as is, without touching preferences.
        HashMap hashMap2 = (HashMap) this.cachedData;
        if (!hashMap2.isEmpty()) {
            return hashMap2;
        }
        app.lifecycle.LifecycleStore store = (app.lifecycle.LifecycleStore) this.lifecycleStore;
        HashMap hashMap3;
        if (store == null) {
            // With no store, an empty map is merged, so the call returns the empty cache and the
            // next call tries again.
            com.bumptech.glide.c_2.r("Failed to read lifecycle data from persistence %s (DataStore)",
                    "Unexpected Null Value");
            hashMap3 = new HashMap<>();
        } else {
            SharedPreferences preferences = (SharedPreferences) ((app.storage.PreferenceStore) store).preferences;
            HashMap parsed = null;
            // The data is kept as one JSON object string under LifecycleData; a missing key leaves
            // the map empty.
            String json = preferences.getString("LifecycleData", null);
            HashMap values = new HashMap<>();
            if (json != null) {
                try {
                    JSONObject object = new JSONObject(json);
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            // Each value is read with getString; a key that fails is logged and
                            // skipped, and the keys before and after it still load.
                            values.put(key, object.getString(key));
                        } catch (JSONException e) {
                            com.bumptech.glide.c_2.g("Unable to convert jsonObject key " + key + " into map, "
                                    + e.getLocalizedMessage());
                        }
                    }
                    // A partial map still counts as parsed, so one bad key does not discard the
                    // rest.
                    parsed = values;
                } catch (Exception e) {
                    // If the string is not a JSON object, the constructor throws, parsed stays
                    // null and an empty map is used.
                    com.bumptech.glide.c_2.g(W2_2.g("Failed to convert [", json, "] to String Map, ",
                            e.getLocalizedMessage()));
                }
            }
            // Example: a stored value of {"a":"1","b":"2"} gives a map of a to 1 and b to 2.
            hashMap3 = parsed != null ? parsed : new HashMap<>();
        }
        // Merging into cachedData rather than returning the new map is what makes later calls hit
        // the cache; an empty result leaves the cache empty, so the next call reloads.
        hashMap2.putAll(hashMap3);
        return hashMap2;
    }

    /**
     * True only when applicationInfo is set, a non-blank LastVersion was stored and it differs
     * from the installed versionName, ignoring case. For example, stored 5.1 with installed 5.2
     * gives true, while stored 5.2 with installed 5.2 gives false.
     */
    public boolean shouldSendVersionUpdate() {
        String lastVersion = "";
        app.lifecycle.LifecycleStore store = (app.lifecycle.LifecycleStore) this.lifecycleStore;
        // A missing store leaves lastVersion empty.
        if (store != null) {
            lastVersion = ((SharedPreferences) ((app.storage.PreferenceStore) store).preferences).getString("LastVersion", "");
        }
        if ((app.lifecycle.LifecycleSettings) this.applicationInfo != null && !CommonUtils.isBlankString(lastVersion)) {
            PackageInfo packageInfo = PackageUtils.getPackageInfo();
            // When package info is unavailable, the comparison is against null, which
            // equalsIgnoreCase treats as different, so the result is true.
            if (!lastVersion.equalsIgnoreCase(packageInfo != null ? packageInfo.versionName : null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the event payload with up to five top-level keys: application, device, environment,
     * eventType and timestamp. Each section appears only if at least one of its values was added,
     * so a section whose values are all null, false or zero is left out.
     */
    public HashMap toEventMap() {
        HashMap hashMap = new HashMap();
        app.tracking.ApplicationInfo application = (app.tracking.ApplicationInfo) this.applicationInfo;
        if (application != null) {
            HashMap hashMap2 = new HashMap();
            String id = application.id;
            if (id != null) {
                hashMap2.put("id", id);
            }
            String name = application.name;
            if (name != null) {
                hashMap2.put("name", name);
            }
            String version = application.version;
            if (version != null) {
                hashMap2.put("version", version);
            }
            // Booleans are added only when true, so a false flag and an absent flag look the same
            // to the receiver.
            boolean close = application.close;
            if (close) {
                hashMap2.put("isClose", Boolean.valueOf(close));
            }
            boolean install = application.install;
            if (install) {
                hashMap2.put("isInstall", Boolean.valueOf(install));
            }
            boolean launch = application.launch;
            if (launch) {
                hashMap2.put("isLaunch", Boolean.valueOf(launch));
            }
            boolean upgrade = application.upgrade;
            if (upgrade) {
                hashMap2.put("isUpgrade", Boolean.valueOf(upgrade));
            }
            int closeType = application.closeType;
            // closeType 0 means unset; 1 maps to close, 2 to unknown, and any other value throws
            // NullPointerException through throw null.
            if (closeType != 0) {
                String closeTypeName;
                if (closeType == 1) {
                    closeTypeName = "close";
                } else if (closeType == 2) {
                    closeTypeName = "unknown";
                } else {
                    throw null;
                }
                hashMap2.put("closeType", closeTypeName);
            }
            int sessionLength = application.sessionLength;
            // Only positive lengths are sent; zero or negative lengths are left out.
            if (sessionLength > 0) {
                hashMap2.put("sessionLength", Integer.valueOf(sessionLength));
            }
            app.locale.LanguageInfo languageInfo = application.languageInfo;
            if (languageInfo != null) {
                HashMap hashMap3 = new HashMap();
                hashMap3.put("language", languageInfo.language);
                // The language is nested one level down, under the _dc key.
                hashMap2.put("_dc", hashMap3);
            }
            if (!hashMap2.isEmpty()) {
                hashMap.put("application", hashMap2);
            }
        }
        app.tracking.DeviceInfo device = (app.tracking.DeviceInfo) this.deviceInfo;
        if (device != null) {
            HashMap hashMap4 = new HashMap();
            String manufacturer = device.manufacturer;
            if (manufacturer != null) {
                hashMap4.put("manufacturer", manufacturer);
            }
            String model = device.model;
            if (model != null) {
                hashMap4.put("model", model);
            }
            String modelNumber = device.modelNumber;
            if (modelNumber != null) {
                hashMap4.put("modelNumber", modelNumber);
            }
            int screenHeight = device.screenHeight;
            if (screenHeight > 0) {
                hashMap4.put("screenHeight", Integer.valueOf(screenHeight));
            }
            int screenWidth = device.screenWidth;
            if (screenWidth > 0) {
                hashMap4.put("screenWidth", Integer.valueOf(screenWidth));
            }
            int deviceType = device.type;
            // Device type follows the same rule: 0 is unset, 1 is mobile, 2 is tablet, and any
            // other value throws NullPointerException.
            if (deviceType != 0) {
                String deviceTypeName;
                if (deviceType == 1) {
                    deviceTypeName = "mobile";
                } else if (deviceType == 2) {
                    deviceTypeName = "tablet";
                } else {
                    throw null;
                }
                hashMap4.put("type", deviceTypeName);
            }
            if (!hashMap4.isEmpty()) {
                hashMap.put("device", hashMap4);
            }
        }
        EnvironmentInfo environment = (EnvironmentInfo) this.environmentInfo;
        if (environment != null) {
            HashMap hashMap5 = new HashMap();
            String carrier = environment.carrier;
            if (carrier != null) {
                hashMap5.put("carrier", carrier);
            }
            app.locale.LanguageInfo languageInfo = (app.locale.LanguageInfo) environment.languageInfo;
            if (languageInfo != null) {
                HashMap hashMap6 = new HashMap();
                hashMap6.put("language", languageInfo.language);
                hashMap5.put("_dc", hashMap6);
            }
            String operatingSystem = environment.operatingSystem;
            if (operatingSystem != null) {
                hashMap5.put("operatingSystem", operatingSystem);
            }
            String operatingSystemVersion = (String) environment.operatingSystemVersion;
            if (operatingSystemVersion != null) {
                hashMap5.put("operatingSystemVersion", operatingSystemVersion);
            }
            // Any non-zero environment type is sent as the single value application.
            if (environment.type != 0) {
                hashMap5.put("type", "application");
            }
            if (!hashMap5.isEmpty()) {
                hashMap.put("environment", hashMap5);
            }
        }
        String eventType = (String) this.lifecycleStore;
        if (eventType != null) {
            hashMap.put("eventType", eventType);
        }
        Date date = (Date) this.cachedData;
        if (date != null) {
            CommonUtils.isBlankString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Locale locale = Locale.US;
            // A fixed US-based locale keeps the output independent of the device locale; the Z is
            // a literal, which matches because the time zone is set to GMT next.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale(locale.getLanguage(), locale.getCountry(), "POSIX"));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Example: a Date at epoch millisecond 0 is formatted as 1970-01-01T00:00:00.000Z.
            hashMap.put("timestamp", simpleDateFormat.format(date));
        }
        return hashMap;
    }
}
