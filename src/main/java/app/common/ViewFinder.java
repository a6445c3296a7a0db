/*
 * Wraps the private preferences file named by PREFS_NAME with typed getters and setters, all
 * reached through the static ShapeState.context, so that context must be set before any of them
 * runs. Setters use apply(), so the in-memory value changes at once and the disk write happens
 * later. getUserId caches the stored id in the volatile userId field. getDeviceId falls back to a
 * random 16-character id that is persisted under device_id. The version lookups catch every error
 * and return 0 or an empty string instead.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import shape.ShapeState;

/**
 * The app's preferences, all in the file "SHARE_PREFS", read through the context ShapeState
 * keeps; plus the ids and version the requests send.
 */
public final class ViewFinder {

    public static final String PREFS_NAME = "SHARE_PREFS";

    /** The user id once known; UserIdTask mode 1 sets it. */
    public static volatile String userId;

    public static SharedPreferences prefs() {
        return ShapeState.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The default comes first. */
    public static int getInt(int defValue, String key) {
        return prefs().getInt(key, defValue);
    }

    /** Returns a copy, so callers may change it and write it back. */
    public static HashSet getStringSet(String key, Set defValue) {
        // A null default tells a missing key apart from a stored set; when the key is missing,
        // defValue is copied, or an empty set is returned if defValue is null.
        Set<String> stored = prefs().getStringSet(key, null);
        if (stored == null) {
            return defValue == null ? new HashSet() : new HashSet(defValue);
        }
        return new HashSet(stored);
    }

    /** The cached id, else the stored one; null while none was read yet. */
    public static String getUserId(Context context) {
        String id = userId;
        // Only a null cache causes a read, and a null read leaves the cache null, so each later
        // call reads again until an id is stored.
        if (id == null) {
            // Reads through the context passed in, not through ShapeState.context.
            id = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("user_id", null);
            userId = id;
        }
        return id;
    }

    /** The device's Android id; where there is none, a random id kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null id, an empty id and a lookup that threw all take this fallback.
        if (id == null || id.isEmpty()) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                // A UUID without its dashes is 32 hex digits, and the first 16 are kept; storing
                // the id makes later calls return the same value.
                id = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    /** The app's version code. */
    public static int getVersionCode() {
        try {
            Context context = ShapeState.context;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // 0 stands for a failed lookup, since real version codes come from the package info.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
