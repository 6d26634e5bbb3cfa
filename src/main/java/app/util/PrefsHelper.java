/*
 * Static wrappers over SharedPreferences in private mode, keyed by a file name (category) and a
 * key. Reads return a fixed default when the key is absent: false, -1 or an empty string, so a
 * stored -1 or empty string cannot be told apart from a missing one. Writes use commit, which
 * saves synchronously on the calling thread.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static boolean getBooleanPref(Context c, String category, String key) {
        SharedPreferences prefs = c.getSharedPreferences(category, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();
        boolean value = false;
        if (prefs.contains(key)) {
            value = prefs.getBoolean(key, false);
        }

        return value;
    }

    public static int getIntPref(Context c, String category, String key) {
        SharedPreferences prefs = c.getSharedPreferences(category, Context.MODE_PRIVATE);
        int value = -1;
        if (prefs.contains(key)) {
            value = prefs.getInt(key, -1);
        }

        return value;
    }

    public static String getStringPref(Context c, String category, String key) {
        SharedPreferences prefs = c.getSharedPreferences(category, Context.MODE_PRIVATE);
        String value = "";
        if (prefs.contains(key)) {
            value = prefs.getString(key, "");
        }

        return value;
    }

    /**
     * An existing key is removed and committed before the new value is put and committed, so
     * overwriting a key costs two synchronous commits. The int and string writers below follow the
     * same steps.
     */
    public static void putBooleanPref(Context c, String category, String key, boolean value) {
        SharedPreferences prefs = c.getSharedPreferences(category, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();
        if (prefs.contains(key)) {
            prefsEdit.remove(key);
            prefsEdit.commit();
        }
        prefsEdit.putBoolean(key, value);
        prefsEdit.commit();
    }

    public static void putIntPref(Context c, String category, String key, int value) {
        SharedPreferences prefs = c.getSharedPreferences(category, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();
        if (prefs.contains(key)) {
            prefsEdit.remove(key);
            prefsEdit.commit();
        }
        prefsEdit.putInt(key, value);
        prefsEdit.commit();
    }

    public static void putStringPref(Context c, String category, String key, String value) {
        SharedPreferences prefs = c.getSharedPreferences(category, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();
        if (prefs.contains(key)) {
            prefsEdit.remove(key);
            prefsEdit.commit();
        }
        prefsEdit.putString(key, value);
        prefsEdit.commit();
    }
}
