/*
 * Wraps the app's default SharedPreferences, fetching them on first use from the application
 * instance. Every key is stored as group + "_" + key, with "default" as the group for the shorter
 * overloads, so putInt("count", 5) writes "default_count". Writes use commit, which runs
 * synchronously, when forceSynchronous is set or the SDK is below Gingerbread; otherwise they use
 * apply, which writes in the background.
 */
package com.caltabex.photo.startup;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.caltabex.photo.DuplicateApplication;

public class PreferenceHelper {

    private SharedPreferences prefs;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each public method calls this before touching prefs, so no caller has to set anything up
     * first.
     */
    private void ensurePrefs() {
        if (prefs != null) {
            return;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(DuplicateApplication.getInstance());
    }

    /**
     * apply exists only from Gingerbread on, so older devices must use commit.
     */
    private boolean isLegacySdk() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }

    public int getInt(String key, int value) {
        ensurePrefs();
        return getInt("default", key, value);
    }

    /**
     * The getters do not check for null, so a null group becomes the prefix "null_" through string
     * concatenation.
     */
    public int getInt(String group, String key, int value) {
        ensurePrefs();
        return prefs.getInt(group + "_" + key, value);
    }

    public String getString(String key, String value) {
        ensurePrefs();
        return getString("default", key, value);
    }

    public String getString(String group, String key, String value) {
        ensurePrefs();
        return prefs.getString(group + "_" + key, value);
    }

    /**
     * A null group or key makes the write a silent no-op.
     */
    public void putInt(String group, String key, int value, boolean forceSynchronous) {
        if (group == null) {
            return;
        }
        if (key == null) {
            return;
        }
        ensurePrefs();
        if (forceSynchronous || isLegacySdk()) {
            prefs.edit().putInt(group + "_" + key, value).commit();
        } else {
            prefs.edit().putInt(group + "_" + key, value).apply();
        }
    }

    public void putString(String group, String key, String value, boolean forceSynchronous) {
        if (group == null) {
            return;
        }
        if (key == null) {
            return;
        }
        ensurePrefs();
        if (forceSynchronous || isLegacySdk()) {
            prefs.edit().putString(group + "_" + key, value).commit();
        } else {
            prefs.edit().putString(group + "_" + key, value).apply();
        }
    }

    public void putBoolean(String group, String key, boolean value) {
        putBoolean(group, key, value, false);
    }

    /**
     * Prefs are loaded before the null checks here, unlike putInt and putString; a null group or
     * key still skips the write.
     */
    public void putBoolean(String group, String key, boolean value, boolean forceSynchronous) {
        ensurePrefs();
        if (group == null) {
            return;
        }
        if (key == null) {
            return;
        }
        if (forceSynchronous || isLegacySdk()) {
            prefs.edit().putBoolean(group + "_" + key, value).commit();
        } else {
            prefs.edit().putBoolean(group + "_" + key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        putBoolean("default", key, value);
    }

    // Stores the value in the default group and returns the key
    public String putString(String key, String value) {
        ensurePrefs();
        putString("default", key, value);
        return key;
    }

    public void putInt(String key, int value) {
        ensurePrefs();
        putInt("default", key, value);
    }

    public void putInt(String group, String key, int value) {
        ensurePrefs();
        putInt(group, key, value, false);
    }

    public void putString(String group, String key, String value) {
        ensurePrefs();
        putString(group, key, value, false);
    }

    private static class InstanceHolder {
        private static PreferenceHelper instance = new PreferenceHelper();
    }

}
