/*
 * Stores string and int values in the app's private SharedPreferences file, named after the
 * package, through one shared instance. setContext must run before any other call, because it sets
 * both the context and the file name that getPreferences uses; until then, every read or write
 * throws NullPointerException. Each write takes a new editor and commits only its own key.
 */
package com.obraro.flashlight.libs;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings
{
    public String PREF_NAME; //shared preferences file name, set to the package name
    public static final int MODE = Context.MODE_PRIVATE;
    Context context;
    private static Settings instance;

    public void setContext(Context con)
    {
        context = con;
        PREF_NAME = context.getPackageName();
    }

    public void writeString(String key, String value)
    {
        // commit writes to disk synchronously on the calling thread. deleteKey uses apply instead,
        // which returns at once and writes later.
        getEditor().putString(key, value).commit();
    }

    public String getString(String key, String defValue)
    {
        return getPreferences().getString(key, defValue);
    }

    public void writeInt(String key, int value)
    {
        getEditor().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue)
    {
        return getPreferences().getInt(key, defValue);
    }

    public void deleteKey(String key)
    {
        getEditor().remove(key).apply();
    }

    public boolean exist(String key)
    {
        if (getPreferences().contains(key)) return true;
        else return false;
    }

    public SharedPreferences.Editor getEditor()
    {
        return getPreferences().edit();
    }

    public SharedPreferences getPreferences()
    {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    //********************** implementation for singleton ********************************//

    public static Settings getInstance()
    {
        if (instance == null) instance = new Settings();
        return instance;
    }
}
