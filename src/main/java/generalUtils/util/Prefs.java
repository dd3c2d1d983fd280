/*
 * Reads and writes single values in the app's default SharedPreferences, found through the
 * application context. Some writers always commit, which writes to disk before returning. The
 * others use apply, which updates memory at once and writes to disk in the background, when
 * DefaultLanguage.useApply() is true, and commit otherwise. Each call fetches the preferences and
 * opens a new editor, so separate saves are separate writes.
 */
package generalUtils.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import generalUtils.settings.DefaultLanguage;
import generalUtils.ui.MyApplication;

@SuppressLint("NewApi")
public class Prefs {
    /**
     * Commits synchronously, blocking the calling thread until the write ends, as saveString does,
     * unlike the int, long and async boolean savers.
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(MyApplication.getContext()).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveBooleanAsync(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(MyApplication.getContext()).edit();
        editor.putBoolean(key, value);
        if (DefaultLanguage.useApply()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Reading a key stored under another type throws ClassCastException, so each key must keep one
     * type across these methods.
     */
    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return prefs.getBoolean(key, def);
    }


    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(MyApplication.getContext()).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return prefs.getString(key, defValue);
    }

    /**
     * Null means the key is absent; saving a null string with saveString removes the key, so it
     * also reads back as null.
     */
    public static String getStringOrNull(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return prefs.getString(key, null);
    }

    public static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(MyApplication.getContext()).edit();
        editor.putLong(key, value);
        if (DefaultLanguage.useApply()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Returns a boxed Long, which is never null here because the default fills in for a missing
     * key.
     */
    public static Long getLong(String key, long defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return prefs.getLong(key, defValue);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(MyApplication.getContext()).edit();
        editor.putInt(key, value);
        if (DefaultLanguage.useApply()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static int getInt(String key, int def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return prefs.getInt(key, def);
    }

    /**
     * Zero is returned for a missing key, so a stored zero and no value look the same.
     */
    public static int getIntOrZero(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return prefs.getInt(key, 0);
    }
}
