/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, behind a lazily created shared
 * instance. The constructor keeps only the application context, so passing an Activity does not
 * hold that Activity. Each savePref overload writes one typed value and commits it at once; the
 * getters return the given default when a key is missing. checkSettings reads two boolean flags
 * and counts both as on when they are unset.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPref  {
    public static final String IS_RATEUS_SHOWN = "is_rateus_shown";
    public static final String DB_VERSION = "db_version";
    public static final String IS_DAILY = "is_daily";
    public static final String IS_KEEP_HISTORY = "is_keep_history";


    private static final String PREF_NAME = "SharedPref";
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public static SharedPref sSharedPref;
    private SharedPref(Context context) {
        this._context =context.getApplicationContext();
        this.pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        this.editor = pref.edit();
    }
    /**
     * The first caller's context creates the instance; later calls ignore their context and return
     * the same object.
     */
    public static SharedPref getInstance(Context context) {
        if (sSharedPref == null) {
            sSharedPref = new SharedPref(context);
        }
        return sSharedPref;
    }
    /**
     * commit writes synchronously on the calling thread, so the value is stored before this
     * returns.
     */
    public void savePref(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
    public void savePref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
    public void savePref(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }
    public void savePref(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
    public String getStringPref(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }
    public int getIntPref(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }
    /**
     * The int default is widened to long, so 2 becomes 2L.
     */
    public long getLongPref(String key, int defaultValue) {
        return pref.getLong(key, defaultValue);
    }
    public boolean getBooleanPref(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    /**
     * Removes every key in this preferences file, not just the constants above.
     */
    public void clearStoredData() {
        editor.clear();
        editor.commit();
    }

    public HashMap<String, Boolean> checkSettings(){
        HashMap<String, Boolean> settings = new HashMap<>();
        // A missing flag defaults to true, so a fresh install reports IS_DAILY and IS_KEEP_HISTORY
        // both enabled.
        settings.put(IS_DAILY, pref.getBoolean(IS_DAILY, true));
        settings.put(IS_KEEP_HISTORY, pref.getBoolean(IS_KEEP_HISTORY, true));
        return settings;
    }
}
