/*
 * Reads and writes strings in the app's private SharedPreferences file through one shared
 * instance. setContext must run first, because it sets the context and the file name. Settings
 * also names its file after the package, so with the same app context a key written through one
 * class is read back by the other.
 */
package com.obraro.flashlight.libs;

import android.content.Context;
import android.content.SharedPreferences;

public class sharedPreferences
{
    public String PREF_NAME; //shared preferences file name, set to the package name
    public static final int MODE = Context.MODE_PRIVATE;
    Context context;
    private static sharedPreferences instance;

    public void setContext(Context con)
    {
        context = con;
        PREF_NAME = context.getPackageName();
    }

    public void writeString(String key, String value)
    {
        getEditor().putString(key, value).commit();
    }

    public String getString(String key, String defValue)
    {
        return getPreferences().getString(key, defValue);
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

    public static sharedPreferences getInstance()
    {
        if (instance == null) instance = new sharedPreferences();
        return instance;
    }
}
